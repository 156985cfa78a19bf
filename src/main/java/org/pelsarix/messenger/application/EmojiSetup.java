/*
 * Installs the Google emoji provider into EmojiManager when invoked with one argument, then
 * returns Unit. Pager.onCreate passes INSTANCE to Anko's doAsync, so the install runs on a
 * background thread.
 */
package org.pelsarix.messenger.application;

import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AnkoAsyncContext;

final class EmojiSetup extends Lambda implements Function1 {
    public static final EmojiSetup INSTANCE = new EmojiSetup();

    EmojiSetup() {
        super(1);
    }

    public final void configureEmoji(AnkoAsyncContext<Pager> receiver) {
        EmojiManager.install(new GoogleEmojiProvider());
    }

    @Override
    public Object invoke(Object receiver) {
        // The receiver is cast to the AnkoAsyncContext that doAsync supplies, and configureEmoji
        // never reads it.
        configureEmoji((AnkoAsyncContext<Pager>) receiver);
        return Unit.INSTANCE;
    }
}
