package org.pelsarix.messenger.ui.flags;

import app.chat.model.Conversation;
import app.chat.model.Message2;

import kotlin.text.StringsKt;

public final class MessageFlagsKt {
    // Packs the display properties of a message into a bit mask; 0 when nothing applies
    public static final int uiflags(Message2 $this$uiflags, long currentUserId, long peerType, boolean hasLinks) {
        if ($this$uiflags.isServiceAction() || $this$uiflags.getType() == Message2.COMPANION.getTypeService()) {
            return 0;
        }
        // A date row is a system row in every kind of chat (a channel's bits would give it a bubble).
        if ($this$uiflags.getType() == Message2.TYPE_DATE) {
            return 0;
        }
        // The sender being the current user adds bit 2, giving 3.
        int result = currentUserId == $this$uiflags.getFromId() ? 3 : 1;
        if (peerType == Conversation.COMPANION.getTypeChannel()) {
            result |= 4;
        }
        // Set for forwarded messages, and for channel messages written by someone else.
        if ($this$uiflags.getForwardId() > 0 || (peerType == Conversation.COMPANION.getTypeChannel() && currentUserId != $this$uiflags.getFromId())) {
            result |= 8;
        }
        if ($this$uiflags.getParent() != null) {
            result |= 16;
        }
        // Bit 32 (the image frame) covers photo and video messages; videos also get 64 (the
        // label on it).
        if ($this$uiflags.getType() == Message2.COMPANION.getTypePhoto() || $this$uiflags.getType() == Message2.COMPANION.getTypeVideo()) {
            result |= 32;
        }
        if ($this$uiflags.getType() == Message2.COMPANION.getTypeVideo()) {
            result |= 64;
        }
        if ($this$uiflags.getType() == Message2.COMPANION.getTypeFile() || $this$uiflags.getType() == Message2.COMPANION.getTypeMedia() || $this$uiflags.getType() == Message2.COMPANION.getTypeAudio() || $this$uiflags.getType() == Message2.COMPANION.getTypeVoice()) {
            result |= 128;
        }
        // Bit 256 is the card with an avatar (a contact), tested as isLocation; 512 the card
        // with a pin (a location), tested as isContact.
        if ($this$uiflags.getType() == Message2.COMPANION.getTypeContact()) {
            result |= 256;
        }
        if ($this$uiflags.getType() == Message2.COMPANION.getTypeLocation()) {
            result |= 512;
        }
        if (!StringsKt.isBlank($this$uiflags.getText())) {
            result |= 1024;
        }
        Double ratio = null;
        String attachmentWHRatio = $this$uiflags.getAttachmentWHRatio();
        if (attachmentWHRatio != null) {
            // A ratio string that does not parse leaves ratio null and the bit unset.
            ratio = kotlin.text.StringsKt.toDoubleOrNull(attachmentWHRatio);
        }
        // Width at least equal to height, e.g. "1.5" sets bit 2048 and "0.8" does not.
        if (ratio != null && ratio.doubleValue() >= 1.0d) {
            result |= 2048;
        }
        if ($this$uiflags.getEditedDate() > 0) {
            result |= 4096;
        }
        // Bit 8192 needs a link type, a non-blank location, hasLinks true, and a URL that does not
        // start with the prefix below.
        if ($this$uiflags.getType() == Message2.COMPANION.getTypeLink()) {
            // Links to the service's own API do not count as external
            String location = $this$uiflags.getAttachmentLocation();
            if (location != null && !StringsKt.isBlank(location) && hasLinks) {
                String url = $this$uiflags.getAttachmentLocation();
                if (url != null && !StringsKt.startsWith(url, "https://api.chatservice.example", false)) {
                    result |= 8192;
                }
            }
        }
        if ($this$uiflags.getType() == Message2.COMPANION.getTypeSpecial()) {
            result |= 16384;
        }
        // e.g. an incoming, non-channel photo with no text, ratio or edit date gives 1|32 = 33,
        // which is kept.
        return result == 1 ? 0 : result;
    }

    public static final boolean hasFlags(int $this$hasFlags) {
        return !isNoFlags($this$hasFlags);
    }

    /**
     * Each test masks one bit; "at least 1" is the same as "not zero" for these single positive
     * bits.
     */
    public static final boolean hasAmount(int $this$hasAmount) {
        return ($this$hasAmount & 2048) >= 1;
    }

    public static final boolean hasSpecial(int $this$hasSpecial) {
        return ($this$hasSpecial & 16384) >= 1;
    }

    public static final boolean isOutgoing(int $this$isOutgoing) {
        return ($this$isOutgoing & 4) >= 1;
    }

    public static final boolean isLocation(int $this$isLocation) {
        return ($this$isLocation & 256) >= 1;
    }

    public static final boolean isMedia(int $this$isMedia) {
        return ($this$isMedia & 128) >= 1;
    }

    public static final boolean hasReplies(int $this$hasReplies) {
        return ($this$hasReplies & 8) >= 1;
    }

    public static final boolean hasExternalLink(int $this$hasExternalLink) {
        return ($this$hasExternalLink & 8192) >= 1;
    }

    public static final boolean isContact(int $this$isContact) {
        return ($this$isContact & 512) >= 1;
    }

    public static final boolean isBot(int $this$isBot) {
        return ($this$isBot & 32) >= 1;
    }

    public static final boolean hasButtons(int $this$hasButtons) {
        return ($this$hasButtons & 16) >= 1;
    }

    public static final boolean hasText(int $this$hasText) {
        return ($this$hasText & 1024) >= 1;
    }

    public static final boolean isSticker(int $this$isSticker) {
        return ($this$isSticker & 64) >= 1;
    }

    public static final boolean hasTimer(int $this$hasTimer) {
        return ($this$hasTimer & 4096) >= 1;
    }

    public static final boolean isNoFlags(int $this$isNoFlags) {
        return $this$isNoFlags == 0;
    }

    /**
     * Bit 2 is set only when the current user sent the message.
     */
    public static final boolean isGroup(int $this$isGroup) {
        return ($this$isGroup & 2) >= 1;
    }
}
