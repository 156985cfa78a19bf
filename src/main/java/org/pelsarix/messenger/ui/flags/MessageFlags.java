package org.pelsarix.messenger.ui.flags;

/**
 * MessageBubbleComponent's names of the flag tests in {@link MessageFlagsKt}. hasQuote is the
 * link-preview bit (MessageFlagsKt.hasExternalLink) and isEdited the edited bit (hasTimer).
 */
final class MessageFlags {
    private MessageFlags() {
    }

    static boolean hasFlags(int flags) {
        return MessageFlagsKt.hasFlags(flags);
    }

    static boolean isNoFlags(int flags) {
        return MessageFlagsKt.isNoFlags(flags);
    }

    static boolean isGroup(int flags) {
        return MessageFlagsKt.isGroup(flags);
    }

    static boolean isOutgoing(int flags) {
        return MessageFlagsKt.isOutgoing(flags);
    }

    static boolean hasReplies(int flags) {
        return MessageFlagsKt.hasReplies(flags);
    }

    static boolean hasButtons(int flags) {
        return MessageFlagsKt.hasButtons(flags);
    }

    static boolean isBot(int flags) {
        return MessageFlagsKt.isBot(flags);
    }

    static boolean isSticker(int flags) {
        return MessageFlagsKt.isSticker(flags);
    }

    static boolean isMedia(int flags) {
        return MessageFlagsKt.isMedia(flags);
    }

    static boolean isLocation(int flags) {
        return MessageFlagsKt.isLocation(flags);
    }

    static boolean isContact(int flags) {
        return MessageFlagsKt.isContact(flags);
    }

    static boolean hasText(int flags) {
        return MessageFlagsKt.hasText(flags);
    }

    static boolean hasAmount(int flags) {
        return MessageFlagsKt.hasAmount(flags);
    }

    static boolean isEdited(int flags) {
        return MessageFlagsKt.hasTimer(flags);
    }

    static boolean hasQuote(int flags) {
        return MessageFlagsKt.hasExternalLink(flags);
    }

    static boolean hasSpecial(int flags) {
        return MessageFlagsKt.hasSpecial(flags);
    }
}
