/*
 * Decides whether a message type passes a filter made of one master switch and one switch per
 * type. isEnabledFor checks the master switch first, then matches the type against the Message2
 * type numbers in a fixed order.
 */
package org.pelsarix.messenger.ui.chat.messages;

import app.chat.model.Message2;

public final class MessageFilter {
    private boolean enabled = false;
    private boolean fileEnabled = false;
    private boolean linkEnabled = false;
    private boolean mediaEnabled = false;
    private boolean audioEnabled = false;
    private boolean textEnabled = false;
    private boolean stickerEnabled = false;
    private boolean otherEnabled = false;

    /**
     * The argument order is enabled, text, media, sticker, other, audio, file, link, which differs
     * from the field order, so check positions when calling.
     */
    public MessageFilter(boolean enabled, boolean textEnabled, boolean mediaEnabled, boolean stickerEnabled, boolean otherEnabled, boolean audioEnabled, boolean fileEnabled, boolean linkEnabled) {
        this.enabled = enabled;
        this.textEnabled = textEnabled;
        this.mediaEnabled = mediaEnabled;
        this.stickerEnabled = stickerEnabled;
        this.otherEnabled = otherEnabled;
        this.audioEnabled = audioEnabled;
        this.fileEnabled = fileEnabled;
        this.linkEnabled = linkEnabled;
    }

    /**
     * Returns false for every type when the filter is off; for a type not listed below it returns
     * otherEnabled.
     */
    public final boolean isEnabledFor(long type) {
        if (!enabled) {
            return false;
        }
        // The checks run in this order, so if two Message2 type getters returned the same number
        // the earlier branch would decide. With the filter on, an audio type returns audioEnabled.
        if (type == Message2.COMPANION.getTypeText()) {
            return textEnabled;
        }
        if (type == Message2.COMPANION.getTypeMedia()) {
            return mediaEnabled;
        }
        if (type == Message2.COMPANION.getTypeSticker()) {
            return stickerEnabled;
        }
        if (type == Message2.COMPANION.getTypeAudio()) {
            return audioEnabled;
        }
        if (type == Message2.COMPANION.getTypeFile()) {
            return fileEnabled;
        }
        if (type == Message2.COMPANION.getTypeLink()) {
            return linkEnabled;
        }
        return otherEnabled;
    }
}
