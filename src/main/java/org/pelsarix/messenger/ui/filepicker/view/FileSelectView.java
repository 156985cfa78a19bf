package org.pelsarix.messenger.ui.filepicker.view;

import androidx.annotation.StringRes;

/**
 * Contract the presenter drives; FileSelectFragment is the implementation.
 */
public interface FileSelectView {

  /**
   * Set title
   * @param titleResource of title
   */
  void setTitle(@StringRes int titleResource);
}
