/*
 * A RecyclerView adapter that renders each MenuItem of a MenuModel as one fixed-height text row
 * and reports taps to an OnItemClickListener. onCreateViewHolder builds a FrameLayout wrapping a
 * TextView tagged with menuId, and ItemHolder finds that view by the same id. On a click, the
 * holder looks the item up again by its current adapter position. onBindViewHolder only sets the
 * row text, and the listener may be set or replaced at any time because it is read at click time.
 */
package org.pelsarix.messenger.ui.base.component.reveal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ViewUtilsKt;

import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;

public final class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ItemHolder> {
    private OnItemClickListener listener;
    private MenuModel menu;
    private final int menuId;

    public final class ItemHolder extends RecyclerView.ViewHolder {
        private TextView label;

        public ItemHolder(View itemView) {
            super(itemView);
            // This lookup depends on onCreateViewHolder giving the TextView menuId; if the ids
            // differ, label is null and binding fails.
            View labelView = itemView.findViewById(MenuAdapter.this.getMenuId());
            this.label = (TextView) labelView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The item is looked up at click time. getAdapterPosition returns NO_POSITION
                    // (-1) during layout changes, getItem returns null for it, and the tap is
                    // ignored.
                    MenuItem item = MenuAdapter.this.getMenu().getItem(ItemHolder.this.getAdapterPosition());
                    if (item != null) {
                        OnItemClickListener itemClickListener = MenuAdapter.this.getListener();
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(item);
                        }
                    }
                }
            });
            ViewUtilsKt.setRippleEffect(itemView);
        }

        public final TextView getLabel() {
            return this.label;
        }
    }

    public MenuAdapter(MenuModel menuModel) {
        super();
        this.menu = menuModel;
        // The same id is given to every row's TextView and is used by ItemHolder to find it.
        this.menuId = 1995;
    }

    public final void setListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public final MenuModel getMenu() {
        return this.menu;
    }

    public final OnItemClickListener getListener() {
        return this.listener;
    }

    public final int getMenuId() {
        return this.menuId;
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int position) {
        MenuItem item = this.menu.getItem(position);
        // A null item leaves a recycled row showing its previous text.
        if (item != null) {
            itemHolder.getLabel().setText(item.getText());
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        FrameLayout frameLayout = new FrameLayout(viewGroup.getContext());
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(o.a(), o.b()));
        TextView textView = new TextView(viewGroup.getContext());
        textView.setId(this.menuId);
        int width = o.a();
        Context context = textView.getContext();
        int height = q.a(context, 48);
        textView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        Context context2 = textView.getContext();
        int padding = q.a(context2, 16);
        Context context3 = textView.getContext();
        textView.setPadding(padding, 0, q.a(context3, 16), 0);
        // Gravity 16 is Gravity.CENTER_VERTICAL, which centres the label within its row height.
        textView.setGravity(16);
        Context context4 = viewGroup.getContext();
        ViewUtilsKt.setTextStyle(textView, context4, android.R.style.TextAppearance_DeviceDefault_Widget_TextView_PopupMenu);
        Context context5 = viewGroup.getContext();
        p.a(textView, ViewUtilsKt.getAppTheme(context5).getForegroundColor());
        frameLayout.addView(textView);
        return new ItemHolder(frameLayout);
    }

    @Override
    public int getItemCount() {
        // The count is read from the menu on each call; the adapter itself sends no change
        // notifications when items are added or cleared.
        return this.menu.getItemCount();
    }
}
