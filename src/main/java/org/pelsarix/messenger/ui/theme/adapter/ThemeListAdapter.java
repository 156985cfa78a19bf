/*
 * Lists chat themes in a RecyclerView backed by a SortedList that is built with ThemeDiffCallback
 * and this adapter. Themes enter through getDiffer, and ThemeItemLayout builds each row. A row is
 * bound with its localized title, its selection state and a radio tint. Tapping a row reports the
 * theme at that position to the listener, if one is set.
 */
package org.pelsarix.messenger.ui.theme.adapter;

import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ViewUtilsKt;
import org.jetbrains.anko.AnkoContext;
import org.pelsarix.messenger.ui.base.component.SortedList;
import org.pelsarix.messenger.ui.base.component.theme.ChatTheme;
import org.pelsarix.messenger.ui.theme.picker.item.ThemeItemLayout;

public final class ThemeListAdapter extends RecyclerView.Adapter<ThemeListAdapter.ThemeViewHolder> {

    private ThemeSelectListener listener;

    private final SortedList<ChatTheme> differ = new SortedList<>(new ThemeDiffCallback(), this);

    public interface ThemeSelectListener {
        void onThemeSelected(ChatTheme theme);
    }

    public final ThemeSelectListener getListener() {
        return listener;
    }

    public final void setListener(ThemeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Adds the theme to the sorted list. Because the callback compares ids, the theme's position
     * follows its id.
     */
    public final void getDiffer(ChatTheme theme) {
        // Kotlin default-argument form: the second parameter keeps its default value
        SortedList.add$default(differ, theme, false, 2, null);

    }

    @Override public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kotlin default-argument form of the context factory, with the parent as owner
        AnkoContext<ViewGroup> ui = AnkoContext.Companion.a(AnkoContext.Companion, parent.getContext(), parent, false, 4, null);
        View view = new ThemeItemLayout().createView(ui);
        return new ThemeViewHolder(view);
    }

    @Override public int getItemCount() {
        // An empty list gives zero rows.
        return differ.getSize();
    }

    @Override public void onBindViewHolder(ThemeViewHolder holder, int position) {

        holder.getTitleView().setText(ViewUtilsKt.getLocalizedString(holder.itemView.getContext(), differ.get(position).getTitleRes()));
        holder.getRadioButton().setChecked(differ.get(position).isSelected());

        // setButtonTintList exists only from Lollipop on, so older devices keep the default radio
        // tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Night-mode themes tint with their divider light colour and others with their accent
            // colour. Both are colour resource ids resolved through ContextCompat.
            if (!differ.get(position).isNightMode()) {
                holder.getRadioButton().setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.getContext(), differ.get(position).getAccentColor())));
            } else {
                holder.getRadioButton().setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.getContext(), differ.get(position).getDividerLightColor())));
            }
        }

    }


    public final class ThemeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout llTheme;
        private TextView tvTitle;
        private RadioButton rbSelected;

        public final RadioButton getRadioButton() {
            return rbSelected;
        }

        public final TextView getTitleView() {
            return tvTitle;
        }

        public ThemeViewHolder(View itemView) {
            super(itemView);
            // These ids must match the views ThemeItemLayout creates. If the row is not found,
            // findViewById gives null and setting the click listener below fails.
            llTheme = (LinearLayout) itemView.findViewById(ThemeItemLayout.Companion.getRowId());
            tvTitle = (TextView) itemView.findViewById(ThemeItemLayout.Companion.getTitleId());
            rbSelected = (RadioButton) itemView.findViewById(ThemeItemLayout.Companion.getCheckId());
            // The whole row reacts to taps, not only the radio button.
            llTheme.setOnClickListener(this);
        }

        @Override public void onClick(View view) {
            ThemeSelectListener listener = ThemeListAdapter.this.getListener();
            // With no listener set, taps are ignored.
            if (listener != null) {
                listener.onThemeSelected(differ.get(getAdapterPosition()));
            }
        }

    }
}
