/*
 * Shows one directory level as a selectable list of files for a RecyclerView. loadDirectory reads
 * a folder, builds a new ordered listing off the UI thread and swaps it into files and isParent.
 * These are two parallel lists that must stay the same length and index-aligned, since
 * onBindViewHolder reads both at one position. Tapping a directory row loads that directory and
 * empties selectedFiles, while tapping a file toggles it in selectedFiles and repaints its icon.
 * Selection changes go out through FileBrowserListener.onSelectionChanged, and an empty folder
 * goes to showMessage.
 */
package org.pelsarix.messenger.ui.files.browser;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.image.FileIcons;
import app.image.ViewUtilsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.AsyncKt;
import org.pelsarix.messenger.R;

public final class FileBrowserAdapter
    extends RecyclerView.Adapter<FileBrowserAdapter.FileViewHolder> {

  /**
   * Receiver of selection and message callbacks; it stays null until setOnItemClickListener, and
   * every callback site skips the call while it is null.
   */
  private FileBrowserListener listener;

  /**
   * Rows in display order; index i here matches index i in isParent.
   */
  private ArrayList<File> files = new ArrayList<>();
  // true marks the entry that leads to the parent directory
  private ArrayList<Boolean> isParent = new ArrayList<>();
  /**
   * Files the user has ticked, matched with File.equals; a file is held at most once because
   * onClick adds it only when it is not already present.
   */
  private ArrayList<File> selectedFiles = new ArrayList<>();

  public static interface FileBrowserListener {
    void onSelectionChanged(boolean hasSelection);

    void showMessage(int messageRes);
  }

  @Override
  public int getItemCount() {
    return this.files.size();
  }

  /**
   * Returns the live list, not a copy; the view holders read it by adapter position.
   */
  public final ArrayList<File> getFiles() {
    return this.files;
  }

  public final ArrayList<File> getSelectedFiles() {
    return this.selectedFiles;
  }

  public final ArrayList<Boolean> getParentFlags() {
    return this.isParent;
  }

  /**
   * Sends true for a non-empty selectedFiles and false otherwise; called after each file toggle
   * and whenever a view holder is created.
   */
  public final void updateSelectionState() {
    if (this.selectedFiles.isEmpty()) {
      FileBrowserListener fileBrowserListener = this.listener;
      if (fileBrowserListener != null) {
        fileBrowserListener.onSelectionChanged(false);
      }
    } else {
      FileBrowserListener fileBrowserListener2 = this.listener;
      if (fileBrowserListener2 != null) {
        fileBrowserListener2.onSelectionChanged(true);
      }
    }
  }

  @Override
  public void onBindViewHolder(FileViewHolder fileViewHolder, int position) {
    File file = this.files.get(position);
    // The flag decides whether the row is drawn as the link to the parent folder.
    fileViewHolder.bind(file, this.isParent.get(position)
        .booleanValue());
  }

  /**
   * Does nothing for a path that is unreadable or not a directory; an empty readable folder only
   * raises the folder_is_empty message and keeps the current listing.
   */
  public final void loadDirectory(File file) {
    if (file.canRead()) {
      if (file.isDirectory()) {
        // listFiles() can return null on an I/O error; that is treated like an empty folder.
        if (file.isDirectory() && (file.listFiles() == null || file.listFiles().length == 0)) {
          FileBrowserListener fileBrowserListener = this.listener;
          if (fileBrowserListener != null) {
            fileBrowserListener.showMessage(R.string.folder_is_empty);
          }
        } else {
          // The new listing is built on a background thread and swapped into the lists on the UI
          // thread right before notifyDataSetChanged runs.
          // Directories come first, then files, each sorted by name
          AsyncKt.doAsync(this, null, asyncContext -> {
            ArrayList<File> newFiles = new ArrayList<>();
            ArrayList<Boolean> newParentFlags = new ArrayList<>();
            // Listed again here on the background thread; children that are not readable are
            // dropped in both passes below.
            File[] childFiles = file.listFiles();
            Collection<File> directories = new ArrayList<>();
            for (File child : childFiles) {
              if (child.isDirectory() && child.canRead()) {
                directories.add(child);
              }
            }
            List<File> sortedDirectories =
                CollectionsKt.sortedWith(directories, new FolderFirstComparator<File>());
            Collection<File> regularFiles = new ArrayList<>();
            for (File child : childFiles) {
              if (!child.isDirectory() && child.canRead()) {
                regularFiles.add(child);
              }
            }
            List<File> sortedFiles =
                CollectionsKt.sortedWith(regularFiles, new FileNameComparator<File>());
            // Every folder except the external storage root gets a first row pointing to its
            // parent, flagged true.
            if (!file.equals(Environment.getExternalStorageDirectory())) {
              newFiles.add(file.getParentFile());
              newParentFlags.add(true);
            }
            // For children A (dir), .git (dir), b.txt and .env (file), the rows become parent, A,
            // .env, b.txt: only hidden directories are filtered, and '.' sorts before 'b'.
            for (File directory : sortedDirectories) {
              // Hidden directories are skipped
              if (!StringsKt.startsWith(directory.getName(), ".", false)) {
                newFiles.add(directory);
                newParentFlags.add(false);
              }
            }
            for (File regularFile : sortedFiles) {
              newFiles.add(regularFile);
              newParentFlags.add(false);
            }
            // Both lists are cleared and refilled together on the UI thread so they never differ
            // in size when the RecyclerView binds.
            AsyncKt.uiThread(asyncContext, adapter -> {
              this.files.clear();
              this.isParent.clear();
              this.files.addAll(newFiles);
              this.isParent.addAll(newParentFlags);
              notifyDataSetChanged();
              return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
          });
        }
      }
    }
  }

  @Override
  public FileViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // Each row is built in code by FileItemUI and not attached to the parent here; the
    // RecyclerView attaches it.
    FileItemUI itemUI = new FileItemUI();
    AnkoContext.Companion companion = AnkoContext.Companion;
    Context context = viewGroup.getContext();
    return new FileViewHolder(itemUI.createView(companion.create(context, viewGroup, false)));
  }

  public final void setOnItemClickListener(FileBrowserListener fileBrowserListener) {
    this.listener = fileBrowserListener;
  }

  /**
   * Holds the three views of one row, found by the fixed ids from FileItemUI, and handles taps on
   * the whole row.
   */
  public final class FileViewHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener {

    private TextView tvName;
    private TextView tvDescription;
    private AppCompatImageView ivIcon;

    public FileViewHolder(View view) {
      super(view);
      View findViewById = view.findViewById(FileItemUI.Companion.getTvNameId());
      this.tvName = (TextView) findViewById;
      View findViewById2 = view.findViewById(FileItemUI.Companion.getTvDescriptionId());
      this.tvDescription = (TextView) findViewById2;
      View findViewById3 = view.findViewById(FileItemUI.Companion.getIvIconId());
      this.ivIcon = (AppCompatImageView) findViewById3;
      view.setOnClickListener(this);
      FileBrowserAdapter.this.updateSelectionState();
    }

    public final void bind(File file, boolean isParentEntry) {
      String name = file.getName();
      // The storage root and any parent entry both show three dots in place of a name.
      if (file.equals(Environment.getExternalStorageDirectory())) {
        this.tvName.setText("...");
      } else if (isParentEntry) {
        this.tvName.setText("...");
      } else {
        this.tvName.setText(name);
      }
      if (file.isDirectory()) {
        if (isParentEntry) {
          // A parent entry shows its full path as the description, other folders a localized
          // folder label.
          this.tvDescription.setText(file.getPath());
        } else {
          TextView textView = this.tvDescription;
          View view = this.itemView;
          Context context = view.getContext();
          textView.setText(ViewUtilsKt.getLocalizedString(context, R.string.folder));
        }
        this.ivIcon.setImageResource(R.drawable.extension_folder);
        // A recycled view may still carry the accent tint from a selected file, so the filter is
        // cleared for folders.
        this.ivIcon.clearColorFilter();
        return;
      }
      // A regular file shows its formatted size and either its type icon or, when selected, a
      // check icon tinted with the theme accent.
      this.tvDescription.setText(FileIcons.INSTANCE.formatSize(file.length()));
      if (!FileBrowserAdapter.this.getSelectedFiles()
          .contains(file)) {
        this.ivIcon.setImageResource(FileIcons.INSTANCE.getIconRes(file));
        this.ivIcon.clearColorFilter();
        return;
      }
      this.ivIcon.setImageResource(R.drawable.ic_check_circle);
      AppCompatImageView icon = this.ivIcon;
      View view2 = this.itemView;
      Context context2 = view2.getContext();
      View view3 = this.itemView;
      Context context3 = view3.getContext();
      ViewUtilsKt.setIconColor(icon, context2, ViewUtilsKt.getAppTheme(context3)
          .getAccentColor());
    }

    @Override
    public void onClick(View view) {
      // The position is read again at each use below; getFiles() returns the same list each time,
      // so these reads all refer to the tapped row.
      File file = FileBrowserAdapter.this.getFiles()
          .get(getAdapterPosition());
      if (file.isDirectory()) {
        FileBrowserAdapter fileBrowserAdapter = FileBrowserAdapter.this;
        File file2 = fileBrowserAdapter.getFiles()
            .get(getAdapterPosition());
        // Loading runs asynchronously, so the selection is emptied before the new listing is
        // swapped in.
        fileBrowserAdapter.loadDirectory(file2);
        FileBrowserAdapter.this.getSelectedFiles()
            .clear();
        return;
      }
      // A selected file is removed and gets its type icon back; an unselected one is added and
      // shown with the tinted check icon, matching what bind draws.
      if (FileBrowserAdapter.this.getSelectedFiles()
          .contains(FileBrowserAdapter.this.getFiles()
              .get(getAdapterPosition()))) {
        FileBrowserAdapter.this.getSelectedFiles()
            .remove(FileBrowserAdapter.this.getFiles()
                .get(getAdapterPosition()));
        AppCompatImageView icon = this.ivIcon;
        FileIcons fileIcons = FileIcons.INSTANCE;
        File file3 = FileBrowserAdapter.this.getFiles()
            .get(getAdapterPosition());
        icon.setImageResource(fileIcons.getIconRes(file3));
        this.ivIcon.clearColorFilter();
      } else {
        FileBrowserAdapter.this.getSelectedFiles()
            .add(FileBrowserAdapter.this.getFiles()
                .get(getAdapterPosition()));
        this.ivIcon.setImageResource(R.drawable.ic_check_circle);
        AppCompatImageView icon2 = this.ivIcon;
        View view2 = this.itemView;
        Context context = view2.getContext();
        View view3 = this.itemView;
        Context context2 = view3.getContext();
        ViewUtilsKt.setIconColor(icon2, context, ViewUtilsKt.getAppTheme(context2)
            .getAccentColor());
      }
      // Only the file-toggle path reaches this call; the directory path returns above.
      FileBrowserAdapter.this.updateSelectionState();
    }
  }
}
