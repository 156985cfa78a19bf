/*
 * Shows a BottomMenu in a RecyclerView, one row per item, with rows built in code by
 * BottomMenuItemUI. Each ViewHolder finds the row's icon and title through the ids
 * BottomMenuItemUI assigns and fills them from the item at its position. On a tap, the holder
 * looks the item up again by the row's current adapter position and hands it to the listener. The
 * listener may be null, in which case taps do nothing.
 */
package org.pelsarix.messenger.ui.base.component.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.i_2;
import org.jetbrains.anko.r;
import org.pelsarix.messenger.R;

public final class BottomMenuAdapter extends RecyclerView.Adapter<BottomMenuAdapter.ViewHolder> {

    private BottomMenu menu;
    private BottomMenuListener listener;

    public final BottomMenu getMenu() {
        return this.menu;
    }

    public final BottomMenuListener getListener() {
        return this.listener;
    }

    /**
     * The count is read live from the menu, so after the menu changes the adapter must be notified
     * before the list shows it.
     */
    @Override
    public int getItemCount() {
        return menu.getSize();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        BottomMenuItem item = menu.getItem(position);
        if (item != null) {
            holder.bind(item.getText(), item.getIcon());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        BottomMenuItemUI ui = new BottomMenuItemUI();
        i_2.a companion = i_2.e;
        Context context = parent.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");
        View view = ui.createView(i_2.a.a(companion, context, parent, false, 4, null));
        return new ViewHolder(view);
    }

    public BottomMenuAdapter(BottomMenu bottomMenu, BottomMenuListener listener) {
        super();
        Intrinsics.checkParameterIsNotNull(bottomMenu, "bottomMenu");
        this.menu = bottomMenu;
        this.listener = listener;
    }

    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private AppCompatImageView icon;
        private TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            // The whole row is the tap target, and the holder itself handles the tap.
            itemView.setOnClickListener((View.OnClickListener)this);
            // These lookups depend on the ids set in BottomMenuItemUI.createView; a mismatch
            // returns null and fails the check below.
            View found = itemView.findViewById(BottomMenuItemUI.IDS.getIvId());
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(BottomMenuItemUI.ivId)");
            icon = (AppCompatImageView)found;
            found = itemView.findViewById(BottomMenuItemUI.IDS.getTvId());
            Intrinsics.checkExpressionValueIsNotNull(found, "itemView.findViewById(BottomMenuItemUI.tvId)");
            title = (TextView)found;
        }

        public final void bind(String title, int icon) {
            Intrinsics.checkParameterIsNotNull(title, "title");
            this.title.setText((CharSequence)title);
            // An icon equal to R.color.transparent hides the icon view (8 is View.GONE); any other
            // icon shows it again (0 is View.VISIBLE). The reset matters because holders are
            // reused for other items.
            if (icon == R.color.transparent) {
                this.icon.setVisibility(8);
            } else {
                this.icon.setVisibility(0);
            }

            r.a(this.icon, icon);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return -1 while the adapter is updating; getItem returns null
            // for it, so such a tap is dropped.
            BottomMenuItem item = getMenu().getItem(getAdapterPosition());
            if (item != null) {
                BottomMenuListener listener = getListener();
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }

        }
    }
}
