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

	/** The presenter's names: an error shown, the saved contact opened, the done button shown or hidden. */
	default void showError(int message) {
		showMessage(message);
	}

	default void onSaved(long userId) {
		setUserId(userId);
	}

	default void enableSave() {
		hideProgress();
	}

	default void disableSave() {
		showProgress();
	}
}
