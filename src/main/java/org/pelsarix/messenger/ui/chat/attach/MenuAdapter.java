/*
 * Feeds a RecyclerView with a list of menu entries, each holding an icon resource, a background
 * resource and a label. Entries are appended through addItem. onCreateViewHolder builds every row
 * with MenuItemUi, and ItemHolder finds the icon and title again through the ids MenuItemUi
 * exposes. A tap on a row sends that row's adapter position to the IntListener given to the
 * constructor, so the caller maps positions back to the order in which it added items.
 */
package org.pelsarix.messenger.ui.chat.attach;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.jetbrains.anko.AnkoContext;
import org.pelsarix.messenger.ui.attach.IntListener;

public final class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ItemHolder> {

    /**
     * Read on each click rather than stored in the holders; a null listener makes taps do nothing.
     */
    private IntListener listener = null;
    private ArrayList<MenuItem> items = new ArrayList<>();

    public static final class MenuItem {
        private int icon;
        private int background;
        private String label;

        public MenuItem(int icon, int background, String text) {
            this.icon = icon;
            this.background = background;
            this.label = text;
        }

        public final int getBackground() {
            return background;
        }

        public final int getIcon() {
            return icon;
        }

        public final String getLabel() {
            return label;
        }
    }

    /**
     * The position of an entry equals the order of calls here, so the first entry added is
     * position 0.
     */
    public final void addItem(int icon, int background, String text) {
        items.add(new MenuItem(icon, background, text));
    }

    public final IntListener getListener() {
        return listener;
    }

    public MenuAdapter(IntListener _listener) {
        super();
        listener = _listener;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        TextView title = holder.getTitle();
        if (title != null) {
            title.setText(items.get(position).getLabel());
        }
        // The same ImageView takes both resources: the background resource is drawn behind the
        // image resource set below, so the icon sits on top of its background.
        ImageView icon = holder.getIcon();
        if (icon != null) {
            icon.setBackgroundResource(items.get(position).getBackground());
        }
        ImageView icon2 = holder.getIcon();
        if (icon2 != null) {
            icon2.setImageResource(items.get(position).getIcon());
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MenuItemUi menuItemUi = new MenuItemUi();
        AnkoContext.Companion companion = AnkoContext.Companion;
        Context context = parent.getContext();
        View view = menuItemUi.createView(AnkoContext.Companion.a(companion, context, parent, false, 4, null));
        return new ItemHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView icon;
        private TextView title;

        public ItemHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            icon = itemView.findViewById(MenuItemUi.Companion.getIconId());
            title = itemView.findViewById(MenuItemUi.Companion.getTitleId());
        }

        public final ImageView getIcon() {
            return icon;
        }

        public final TextView getTitle() {
            return title;
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION while the row is being removed,
            // and that value is passed on unchanged.
            IntListener listener = MenuAdapter.this.getListener();
            if (listener != null) {
                listener.onIntValue(getAdapterPosition());
            }
        }
    }
}
