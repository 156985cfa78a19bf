/*
 * Lets a presenter set a screen's title by string resource id.
 */
package org.pelsarix.messenger.ui.editphoto;

public interface TitleView {
  public void setTitle(int stringResId);
}
