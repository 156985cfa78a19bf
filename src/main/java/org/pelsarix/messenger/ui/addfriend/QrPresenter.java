/*
 * Drives a QR screen through a PagerView: showScanQr re-titles the toolbar and registers three
 * actions, while onModeChanged switches the page title and helper text between scanning a code
 * (mode 0) and showing the user's own code (mode 1).
 */
package org.pelsarix.messenger.ui.addfriend;

import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.camera.layout.PagerView;
import org.pelsarix.messenger.ui.camera.layout.QrCodeFragment;

public final class QrPresenter {
    private PagerView view;

    public QrPresenter(PagerView view) {
        this.view = view;
    }

    /**
     * Each QrCodeFragment action id is paired with its label string, one setSize call per action,
     * giving save to gallery, share and send.
     */
    private final void addActions() {
        PagerView qrView = this.view;
        qrView.setSize(QrCodeFragment.Companion.getSaveToGalleryAction(), R.string.save_to_gallery);
        qrView.setSize(QrCodeFragment.Companion.getShareAction(), R.string.share_to);
        qrView.setSize(QrCodeFragment.Companion.getSendAction(), R.string.send);
    }

    public final void showScanQr() {
        // The toolbar is hidden before the title changes and shown again afterwards, and the
        // actions are added only after that.
        this.view.hideToolbar();
        this.view.setTitle(R.string.scan_qr);
        this.view.showToolbar();
        addActions();
    }

    /** The screen's names: start shows the scanner's title bar, selectPage a page's title and text. */
    public final void start() {
        showScanQr();
    }

    public final void selectPage(int mode) {
        onModeChanged(mode);
    }

    public final void onModeChanged(int mode) {
        switch (mode) {
            case 0:
                // The mode goes to the view together with the title string, so mode 0 pairs the
                // scan title with the alignment instructions below.
                this.view.setPadding(R.string.scan_qr, mode);
                this.view.setIconResource(R.string.line_up_the_qr_code_scan_it_with_your_devices_camera);
                return;
            case 1:
                this.view.setPadding(R.string.my_qr_code, mode);
                this.view.setIconResource(R.string.have_someone_scan_your_qr_code_to_be_added_as_their_friend);
                return;
            // Any mode other than 0 or 1 leaves the current title and text as they were.
            default:
                return;
        }
    }
}
