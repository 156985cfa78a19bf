package org.pelsarix.messenger.ui.contact.edit;

/**
 * Screen-side hooks; int arguments are resource ids.
 */
public interface ContactEditCallbacks {
	public void showMessage(int message);
	public void showProgress();
	public void hideProgress();
	public void setTitle(int title);
	public void setUserId(long userId);
}
