/*
 * Sets the view's title to the select-files string when constructed, and keeps no reference to the
 * view afterwards.
 */
package org.pelsarix.messenger.ui.filepicker.presenter;

import kotlin.jvm.internal.Intrinsics;

import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.filepicker.view.FileSelectView;

/**
 * Presenter for Select files fragment
 */
public final class SelectFilesPresenter {

    public SelectFilesPresenter(FileSelectView view) {
      Intrinsics.checkParameterIsNotNull(view, "view");

      view.setTitle(R.string.select_files);
    }
}
