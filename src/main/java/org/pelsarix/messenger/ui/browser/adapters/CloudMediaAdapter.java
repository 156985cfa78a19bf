/*
 * Feeds a RecyclerView with CloudMedia rows kept in a SortedList ordered by ItemDiffCallbacks'
 * descending callback. onCreateViewHolder builds each row from CloudMediaItemUI, and the
 * ViewHolder looks up the row's name, description, icon, actions, progress and offline views once
 * by id. bind turns one item into text and icons along one of three paths: a transfer in progress,
 * a folder, or a file. Taps and long presses go through the same holder, which reads the item at
 * its current position and forwards it to the single CloudItemActionListener, if one is set and
 * the item is idle.
 */
package org.pelsarix.messenger.ui.browser.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.CloudMedia;
import app.image.DateFormatter;
import app.image.FileIcons;
import app.image.ViewUtilsKt;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.anko.i_2;
import org.jetbrains.anko.r;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.SortedList;
import org.pelsarix.messenger.ui.cloud.browser.items.CloudMediaItemUI;

public final class CloudMediaAdapter extends RecyclerView.Adapter<CloudMediaAdapter.ViewHolder> {

    /**
     * The list is handed this adapter at construction. addItem and removeItem change it, while
     * getItemCount and onBindViewHolder read it, so row positions are positions in this sorted
     * order.
     */
    private SortedList<CloudMedia> items = new SortedList<>(ItemDiffCallbacks.descendingCallback()
            , this);
    /**
     * May be null. Every click path checks it and drops the event when it is unset.
     */
    private CloudItemActionListener listener;

    @Override
    public int getItemCount() {
        return items.getSize();
    }

    @Override
    public void onBindViewHolder(ViewHolder p0, int p1) {
        Intrinsics.checkParameterIsNotNull(p0, "p0");
        // p1 is the adapter position, and the item is fetched from the sorted list, so binding
        // follows the list's current order.
        p0.bind(items.get(p1));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup p0, int type) {
        Intrinsics.checkParameterIsNotNull(p0, "p0");
        // A fresh row UI is built for each holder. The ids that ViewHolder looks up come from
        // CloudMediaItemUI's companion, so the layout and the holder must agree on them.
        CloudMediaItemUI cloudMediaItemUI = new CloudMediaItemUI();
        i_2.a ankoFactory = i_2.e;
        Context context = p0.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "p0.context");
        View view = cloudMediaItemUI.createView(ankoFactory.a(context, p0, false));
        return new ViewHolder(view);
    }

    /**
     * One holder is the click and long-click listener both for its row and for its actions icon.
     * onClick tells the two apart by view id.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView nameView;
        private TextView descriptionView;
        private AppCompatImageView iconView;
        private AppCompatImageView actionsView;
        private ProgressBar progressBar;
        private AppCompatImageView offlineIndicator;

        public ViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            // Views are looked up once here and reused on every bind. Each cast assumes
            // CloudMediaItemUI gave that id to a view of the matching type.
            View findViewById = itemView.findViewById(CloudMediaItemUI.Companion.getTvNameId());
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(CloudMediaItemUI.tvNameId)");
            this.nameView = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(CloudMediaItemUI.Companion.getTvDescriptionId());
            Intrinsics.checkExpressionValueIsNotNull(findViewById2, "itemView.findViewById(Cl\u2026iaItemUI.tvDescriptionId)");
            this.descriptionView = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(CloudMediaItemUI.Companion.getIvIconId());
            Intrinsics.checkExpressionValueIsNotNull(findViewById3, "itemView.findViewById(CloudMediaItemUI.ivIconId)");
            this.iconView = (AppCompatImageView) findViewById3;
            View findViewById4 = itemView.findViewById(CloudMediaItemUI.Companion.getProgressId());
            Intrinsics.checkExpressionValueIsNotNull(findViewById4, "itemView.findViewById(CloudMediaItemUI.progressId)");
            this.progressBar = (ProgressBar) findViewById4;
            View findViewById5 = itemView.findViewById(CloudMediaItemUI.Companion.getIvActionsId());
            Intrinsics.checkExpressionValueIsNotNull(findViewById5, "itemView.findViewById(Cl\u2026dMediaItemUI.ivActionsId)");
            this.actionsView = (AppCompatImageView) findViewById5;
            View findViewById6 = itemView.findViewById(CloudMediaItemUI.Companion.getIvOfflineIndicatorId());
            Intrinsics.checkExpressionValueIsNotNull(findViewById6, "itemView.findViewById(Cl\u2026mUI.ivOfflineIndicatorId)");
            this.offlineIndicator = (AppCompatImageView) findViewById6;
            // The row and the actions icon share these listeners, and onLongClick treats both
            // alike.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            actionsView.setOnClickListener(this);
            actionsView.setOnLongClickListener(this);
        }

        /**
         * Holders are recycled, so any view not set on the path taken keeps the state it had for
         * the item this holder showed before.
         */
        public final void bind(CloudMedia c) {
            Intrinsics.checkParameterIsNotNull(c, "c");

            // A blank name falls back to the localized unknown text. For id 1 the name can be
            // overwritten further down.
            if (!StringsKt.isBlank(c.getName())) {
                nameView.setText(c.getName());
            } else {
                TextView textView = nameView;
                View view = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                Context context = view.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
                textView.setText(ViewUtilsKt.getLocalizedString(context, R.string.unknown));
            }

            // Folders get one fixed drawable. Files get an icon that FileIcons chooses from the
            // name.
            iconView.setImageResource(c.isFolder() ? R.drawable.extension_cloud_folder : FileIcons.INSTANCE.getIconResource(c.getName()));

            // Uploading and downloading share one path that shows transfer progress and returns
            // early. For such items the folder or file description, the actions icon and the cache
            // check are all skipped.
            if (c.getStatus() == CloudMedia.Companion.getUploading() || c.getStatus() == CloudMedia.Companion.getDownloading()) {
                int stringId = c.getStatus() == CloudMedia.Companion.getUploading() ? R.string.uploading :
                        R.string.downloading;
                TextView textView = descriptionView;
                View view = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                Context context = view.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
                // The text is the status label followed by width and height passed through
                // formatSize. For example, width 512 and height 2048 give the label, then
                // (formatted 512 / formatted 2048).
                StringBuilder sb = new StringBuilder();
                sb.append(ViewUtilsKt.getLocalizedString(context, stringId));
                sb.append(" (");
                FileIcons fileIcons = FileIcons.INSTANCE;
                sb.append(fileIcons.formatSize(c.getWidth()));
                sb.append(" / ");
                FileIcons fileIcons2 = FileIcons.INSTANCE;
                sb.append(fileIcons2.formatSize(c.getHeight()));
                sb.append(')');
                textView.setText(sb.toString());
                progressBar.setVisibility(View.VISIBLE);
                // Height is the bar's maximum and width its progress, so width 512 with height
                // 2048 leaves the bar a quarter full.
                progressBar.setMax(c.getHeight());
                progressBar.setProgress(c.getWidth());
                // The offline indicator is reused here to show the direction of the transfer,
                // upload or download.
                offlineIndicator.setVisibility(View.VISIBLE);
                r.a(offlineIndicator, c.getStatus() == CloudMedia.Companion.getUploading() ? R.drawable.ic_cloud_upload
                        : R.drawable.ic_cloud_download);
                return;
            }

            // INVISIBLE keeps the bar's space in the layout. The indicator stays GONE unless the
            // cache check below shows it for a file.
            progressBar.setVisibility(View.INVISIBLE);
            offlineIndicator.setVisibility(View.GONE);

            if (c.isFolder()) {
                String filesCountText = "";
                // A positive count gives the number, a space and the files text, so 3 gives 3
                // followed by files_lower. A count of zero or less gives the empty-folder text.
                if (c.getNumberOfFiles() > 0) {
                    long noOfFiles = (long) c.getNumberOfFiles();
                    StringBuilder sb = new StringBuilder();
                    sb.append(noOfFiles);
                    sb.append(' ');
                    View view = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                    Context context = view.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
                    sb.append(ViewUtilsKt.getLocalizedString(context, R.string.files_lower));
                    filesCountText = sb.toString();
                } else {
                    View view = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                    Context context = view.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
                    filesCountText = ViewUtilsKt.getLocalizedString(context, R.string.folder_is_empty);
                }

                // Id 1 shows only the count. Other folders also show their date after a comma.
                if (c.getId() == 1L) {
                    descriptionView.setText(filesCountText);
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(filesCountText);
                    sb.append(", ");
                    DateFormatter dateFormatter = DateFormatter.INSTANCE;
                    sb.append(dateFormatter.formatDate(c.getDate()));
                    descriptionView.setText(sb.toString());
                }
            } else {

                // Files show the localized type name, the formatted size and the date, separated
                // by commas.
                TextView textView = descriptionView;
                View view = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                Context context = view.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
                StringBuilder sb = new StringBuilder();
                sb.append(ViewUtilsKt.getLocalizedString(context, c.getTypeName()));
                sb.append(", ");
                FileIcons fileIcons = FileIcons.INSTANCE;
                sb.append(fileIcons.formatSize(c.getSize()));
                sb.append(", ");
                DateFormatter dateFormatter = DateFormatter.INSTANCE;
                sb.append(dateFormatter.formatDate(c.getDate()));
                textView.setText(sb.toString());
            }

            // A flagged item shows an accent-tinted check on the actions icon. Its offline
            // indicator stays GONE from above, because the cache check sits in the other branch.
            if (c.isFlagged()) {
                AppCompatImageView iconButton = actionsView;
                View view = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                Context context = view.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
                View view2 = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view2, "itemView");
                Context context2 = view2.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context2, "itemView.context");
                ViewUtilsKt.setIconColor(iconButton, context, ViewUtilsKt.getAppTheme(context2).getAccentColor());
                r.a(actionsView, R.drawable.ic_check_circle);
                actionsView.setVisibility(View.VISIBLE);
            } else {
                // Id 1 is relabelled with the saved-messages text, replacing the name set above,
                // and gets no actions icon. A flagged id 1 keeps its own name.
                if (c.getId() == 1L) {
                    TextView textView2 = nameView;
                    View view = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                    Context context = view.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
                    textView2.setText(ViewUtilsKt.getLocalizedString(context, R.string.saved_messages));
                    actionsView.setVisibility(View.GONE);
                } else {
                    // Other items get the menu icon tinted with the theme's icon color, which
                    // replaces any accent tint a flagged item left on this recycled view.
                    r.a(actionsView, R.drawable.ic_menu);
                    AppCompatImageView iconButton2 = actionsView;
                    View view = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                    Context context = view.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
                    View view2 = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view2, "itemView");
                    Context context2 = view2.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context2, "itemView.context");
                    ViewUtilsKt.setIconColor(iconButton2, context, ViewUtilsKt.getAppTheme(context2).getIconColor());
                    actionsView.setVisibility(View.VISIBLE);
                }

                // This check runs only for files. A cached copy, named by getUniqueKey in the app
                // cache dir, counts as present when its length equals getSize.
                if (!c.isFolder()) {
                    View view = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                    Context context = view.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
                    File cacheDir = context.getCacheDir();
                    String uniqueKey = c.getUniqueKey();
                    File file = new File(cacheDir, uniqueKey);
                    // File.length returns 0 for a missing file, so a missing copy matches only a
                    // size of zero.
                    if (file.length() == c.getSize()) {
                        r.a(offlineIndicator, R.drawable.ic_check_circle);
                        offlineIndicator.setVisibility(View.VISIBLE);
                    } else {
                        offlineIndicator.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            // -1 is RecyclerView.NO_POSITION. With no position there is no item to read, so the
            // tap is dropped.
            if (getAdapterPosition() == -1) {
                return;
            }
            // Only idle items react, so rows that are uploading or downloading ignore taps.
            if (items.get(getAdapterPosition()).getStatus() == CloudMedia.Companion.getIdle()) {
                // A tap on the actions icon goes to onActionsClick, and a tap on any other view of
                // the row goes to onItemClick2.
                if (v != null && v.getId() == actionsView.getId()) {
                    CloudItemActionListener cloudItemActionListener = listener;
                    if (cloudItemActionListener != null) {
                        cloudItemActionListener.onActionsClick(items.get(getAdapterPosition()));
                    }
                } else {
                    CloudItemActionListener cloudItemActionListener2 = listener;
                    if (cloudItemActionListener2 != null) {
                        cloudItemActionListener2.onItemClick2(items.get(getAdapterPosition()));
                    }
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press even when nothing is forwarded, so Android
            // does not also deliver a click for it.
            if (getAdapterPosition() == -1) {
                return true;
            }
            // Id 1 and items that are not idle are never reported as long-pressed.
            if (items.get(getAdapterPosition()).getId() != 1L && items.get(getAdapterPosition()).getStatus() == CloudMedia.Companion.getIdle()) {
                CloudItemActionListener cloudItemActionListener = listener;
                if (cloudItemActionListener != null) {
                    cloudItemActionListener.onItemLongClick(items.get(getAdapterPosition()));
                }
            }
            return true;
        }
    }

    /**
     * The item is placed by the descending callback's order rather than at the end, so its row
     * position depends on folder flag, date and id.
     */
    public final void addItem(CloudMedia c) {
        Intrinsics.checkParameterIsNotNull(c, "c");
        SortedList.add(items, c, false, 2, null);
    }

    /**
     * Removes c from the sorted list. How a match is found is left to SortedList and its callback.
     */
    public final void removeItem(CloudMedia c) {
        Intrinsics.checkParameterIsNotNull(c, "c");
        items.remove(c);
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it change what the rows
     * show.
     */
    public final SortedList<CloudMedia> getItems() {
        return this.items;
    }

    /**
     * Pass null to stop events from being forwarded.
     */
    public final void setListener(CloudItemActionListener cloudItemActionListener) {
        listener = cloudItemActionListener;
    }

    public final CloudItemActionListener getListener() {
        return this.listener;
    }

}
