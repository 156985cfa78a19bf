/*
 * Holds the view and, once constructed, immediately titles it with the edit-photo string resource.
 */
package org.pelsarix.messenger.ui.editphoto.presenter;

import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.editphoto.TitleView;

public final class CropPresenter {
  private TitleView view;

  public CropPresenter(TitleView view) {
    this.view = view;
    view.setTitle(R.string.edit_photo);
  }
}
