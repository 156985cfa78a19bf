/*
 * Operations a pager view exposes: toolbar visibility, icon and title resources, padding and size.
 */
package org.pelsarix.messenger.ui.camera.layout;

public interface PagerView {

	void hideToolbar();

	void showToolbar();

	void setIconResource(int resource);

	void setTitle(int resource);

	void setPadding(int dx, int dy);

	void setSize(int area, int height);
}
