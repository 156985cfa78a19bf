/*
 * An AlertDialog that shows a message beside a progress bar, styled by a ChatTheme. Its content
 * view is the row that MessageDialogUi builds during construction.
 */
package org.pelsarix.messenger.ui.base.component.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import org.jetbrains.anko.i_2;
import org.pelsarix.messenger.ui.base.component.theme.ChatTheme;

public final class MessageDialog extends AlertDialog {
    private final String message;
    private final ChatTheme theme;

    public MessageDialog(Context context, String message, ChatTheme theme) {
        super(context);
        this.message = message;
        this.theme = theme;
        // The fields are assigned first because createView reads getMessage and getTheme from the
        // MessageDialog it reaches through the ui argument, which is built here with this.
        setView(new MessageDialogUi().createView(i_2.a.a(i_2.e, context, this, false, 4, null)));
    }

    public final String getMessage() {
        return this.message;
    }

    public final ChatTheme getTheme() {
        return this.theme;
    }

    public MessageDialog(Context context, int messageResId, ChatTheme theme) {
        this(context, ViewUtilsKt.getString(context, messageResId), theme);
    }

    public final void setMessageView(TextView textView) {
        // The view is not kept.
    }
}
