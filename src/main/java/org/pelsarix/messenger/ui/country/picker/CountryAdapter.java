/*
 * Shows a list of Country objects in a RecyclerView, one plain TextView row per entry, and reports
 * the tapped row's Country to a CountrySelectListener. onCreateViewHolder builds each row in code,
 * the holder attaches the click handler once, and onBindViewHolder writes the country name into
 * the row. The list and listener are set in the constructor and read by every holder through
 * getItems and getListener.
 */
package org.pelsarix.messenger.ui.country.picker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.Country;
import app.image.ViewUtilsKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.pelsarix.messenger.R;

public final class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {

    private List<Country> items;

    private CountrySelectListener listener;

    public final class CountryViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;

        public CountryViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The position is read when the tap happens, not when the row is bound, so a
                    // recycled holder reports the country it currently shows.
                    CountryAdapter.this.getListener().onCountrySelected(CountryAdapter.this.getItems().get(CountryViewHolder.this.getAdapterPosition()));
                }
            });
        }

        public final TextView getTextView() {
            return this.textView;
        }
    }

    public CountryAdapter(List<Country> list, CountrySelectListener view) {
        // A null list or listener throws here, and the list is then used as given for every
        // position lookup.
        Intrinsics.checkParameterIsNotNull(list, "arrayList");
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.items = list;
        this.listener = view;
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // Positions index straight into items; getItemCount reports items.size(), so RecyclerView
        // only asks for indexes inside the list.
        holder.getTextView().setText(this.items.get(position).getCountryName());
    }

    public final List<Country> getItems() {
        return this.items;
    }

    public final CountrySelectListener getListener() {
        return this.listener;
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so no holder is created or bound.
        return this.items.size();
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        TextView textView = new TextView(parent.getContext());
        textView.setTextSize(20.0f);
        // The theme's selectableItemBackground is resolved through a one-entry attribute array, so
        // index 0 is that attribute's drawable, which gives rows the standard pressed feedback.
        textView.setBackground(textView.getContext()
                .obtainStyledAttributes(kotlin.collections.ArraysKt.toIntArray(new Integer[]{Integer.valueOf(R.attr.selectableItemBackground)}))
                .getDrawable(0));
        Context context = textView.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context, "context");
        int padding = q.a(context, 16);
        textView.setPadding(padding, padding, padding, padding);
        // Clickable so the row takes taps for the holder's listener and shows its pressed state.
        textView.setClickable(true);
        textView.setLayoutParams(new ViewGroup.LayoutParams(o.a(), o.b()));
        Context parentContext = parent.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) parentContext, "parent.context");
        // The text color comes from the app theme of the parent's context, so rows follow the
        // current theme rather than a fixed color.
        p.a(textView, ViewUtilsKt.getAppTheme(parentContext).getTextColor());
        return new CountryViewHolder(textView);
    }
}
