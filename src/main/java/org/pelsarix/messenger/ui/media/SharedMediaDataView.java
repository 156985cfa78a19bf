package org.pelsarix.messenger.ui.media;

import app.chat.model.Message2;

import java.io.File;

public interface SharedMediaDataView {
    void showMessage(Message2 message);

    void openFile(File file);

    /** A tap on a message whose file is on the device (the adapters call it). */
    void openFile(Message2 message);

    void shareFile(File file);

    /**
     * SharedMediaPresenter passes positions mirrored from the end of its photo list.
     */
    void scrollToPosition(int position);

    void deleteMessage(Message2 message);
}
