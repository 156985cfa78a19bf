/*
 * Shows CloudMedia folders by name, kept in a SortedList in ascending id order, and reports a
 * tapped row through OnItemClickListener. addItem returns the position where the item landed.
 * removeItemsAfter drops every item sorted after a given one, which cuts the list back to a chosen
 * entry.
 */
package org.pelsarix.messenger.ui.browser.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.CloudMedia;
import app.image.ViewUtilsKt;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.anko.i_2;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.SortedList;
import org.pelsarix.messenger.ui.cloud.browser.items.CloudFolderExplorerItemUI;

public final class FolderExplorerAdapter extends RecyclerView.Adapter<FolderExplorerAdapter.ViewHolder> {

    /**
     * Rows follow ascending id order: with ids 1, 5 and 9, id 1 is row 0 whatever order they were
     * added in.
     */
    private SortedList<CloudMedia> items = new SortedList<>(ItemDiffCallbacks.ascendingCallback(),
            this);
    private OnItemClickListener listener;

    @Override
    public int getItemCount() {
        return items.getSize();
    }

    @Override
    public void onBindViewHolder(ViewHolder p0, int p1) {
        Intrinsics.checkParameterIsNotNull(p0, "p0");
        p0.bind(items.get(p1));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup p0, int type) {
        Intrinsics.checkParameterIsNotNull(p0, "p0");
        CloudFolderExplorerItemUI folderExplorerItemUI = new CloudFolderExplorerItemUI();
        i_2.a ankoFactory = i_2.e;
        Context context = p0.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "p0.context");
        // Rows come from CloudFolderExplorerItemUI, and the holder finds its text view by that
        // UI's tvId.
        View view = folderExplorerItemUI.createView(ankoFactory.a(context, p0, false));
        return new ViewHolder(view);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            View findViewById = itemView.findViewById(CloudFolderExplorerItemUI.Companion.getTvId());
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(Cl\u2026olderExplorerItemUI.tvId)");
            this.nameView = (TextView) findViewById;
            itemView.setOnClickListener(this);
        }

        public final void bind(CloudMedia cFile) {
            Intrinsics.checkParameterIsNotNull(cFile, "cFile");

            // Id 1 always shows the saved-messages text, even when it has a name. Other items with
            // a blank name show the unknown text.
            if (cFile.getId() == 1L) {
                TextView textView = nameView;
                View view = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                Context context = view.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
                textView.setText(ViewUtilsKt.getLocalizedString(context, R.string.saved_messages));
            } else if (!StringsKt.isBlank(cFile.getName())) {
                nameView.setText(cFile.getName());
            } else {
                TextView textView = nameView;
                View view = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                Context context = view.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
                textView.setText(ViewUtilsKt.getLocalizedString(context, R.string.unknown));
            }
        }

        @Override
        public void onClick(View v) {
            OnItemClickListener onItemClickListener = listener;
            // The tap is dropped when no listener is set or when the holder has no position (-1,
            // RecyclerView.NO_POSITION).
            if (onItemClickListener != null && getAdapterPosition() != -1) {
                onItemClickListener.onItemClick(items.get(getAdapterPosition()));
            }
        }
    }

    public final int addItem(CloudMedia c) {
        Intrinsics.checkParameterIsNotNull(c, "c");
        // The index is read after insertion, so it gives the sorted place. For example, adding id
        // 5 to ids 1 and 9 returns 1.
        SortedList.add(items, c, false, 2, null);
        return items.indexOf(c);
    }

    public final void removeItem(CloudMedia c) {
        Intrinsics.checkParameterIsNotNull(c, "c");
        items.remove(c);
    }

    public final void removeItemsAfter(CloudMedia c) {
        Intrinsics.checkParameterIsNotNull(c, "c");
        int index = items.indexOf(c);
        // Items are copied out first and removed afterwards. Removing inside the index loop would
        // shift later items down and skip some of them while size stays stale.
        ArrayList array = new ArrayList();

        int size = items.getSize();
        // With ids 1, 5, 9 and 12 and c of id 5, index is 1, so 9 and 12 are collected and
        // removed, leaving 1 and 5.
        for (int i = (index + 1); i < size; i++) {
            array.add(items.get(i));
        }

        Iterator iterator = array.iterator();
        while (iterator.hasNext()) {
            CloudMedia item = (CloudMedia) iterator.next();
            removeItem(item);
        }
    }

    public final SortedList<CloudMedia> getItems() {
        return this.items;
    }

    public final void setListener(OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
    }

    public final OnItemClickListener getListener() {
        return this.listener;
    }

    /**
     * Receives the CloudMedia of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(CloudMedia c);
    }

}
