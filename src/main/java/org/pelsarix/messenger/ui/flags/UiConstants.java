/*
 * Holds fixed numbers for the chat UI: a list limit, a text size, two paddings and a set of type
 * and id numbers, read through getters on the single INSTANCE. The fields are private static and
 * never reassigned in this class, so every getter returns its initial value for the life of the
 * process.
 */
package org.pelsarix.messenger.ui.flags;

public final class UiConstants {
    /**
     * The private constructor leaves this as the only instance, and every getter is an instance
     * method, so callers go through INSTANCE.
     */
    public static final UiConstants INSTANCE = new UiConstants();

    /**
     * Returned as is by getLimitMax; the class applies no limit itself.
     */
    private static int limitMax = 25;

    /**
     * Among the type and id fields each value is used once: 1, 2, 5 to 12, 14 to 33, 1000 and
     * 1001, with 3, 4 and 13 unused. A new field that repeats a value could not be told apart from
     * the other one by its number.
     */
    private static int idHeader = 1001;
    private static int typeImage = 2;
    private static int typeLink = 10;
    private static int typeLocation = 14;
    /**
     * paddingLarge and paddingSmall both hold 4, so at present the two getters return the same
     * value.
     */
    private static int paddingLarge = 4;
    private static int typeTag = 22;
    private static int idFooter = 15;
    private static int typeAudio = 9;
    private static int typeVideo = 8;
    private static int typeGroup = 20;
    private static int typeTitle = 17;
    private static int typeBadge = 21;
    private static int typeButton = 16;
    /**
     * 12.0f matches the title size MenuItemUi sets, but MenuItemUi uses its own literal and does
     * not read this field.
     */
    private static float textSize = 12.0f;
    private static int typeText = 1;
    private static int paddingSmall = 4;
    /**
     * The two id values, 1000 and 1001, lie far above the largest type number, 33.
     */
    private static int idDivider = 1000;
    private static int typeOther = 24;
    private static int typeNote = 23;
    private static int typeContact = 12;
    private static int typeGif = 11;
    private static int typeSticker = 7;
    private static int typeFile = 5;
    private static int typeVoice = 6;
    private static int typeTimer = 19;
    private static int typeSubtitle = 18;
    /**
     * Ids of the bubble parts that have no type number above: the contact card's avatar, the call
     * and location icons, the contact card's menu icon, the message text and the link preview
     * (block, title, text, image).
     */
    private static int typeAttachmentAvatar = 25;
    private static int typeCallIcon = 26;
    private static int typeLocationIcon = 27;
    private static int typeMenu = 28;
    private static int typeMessageText = 29;
    private static int typeQuote = 30;
    private static int typeQuoteAuthor = 31;
    private static int typeQuoteText = 32;
    private static int typeQuoteImage = 33;

    private UiConstants() {
    }

    public final int getIdHeader() {
        return idHeader;
    }

    public final int getTypeImage() {
        return typeImage;
    }

    public final int getTypeLink() {
        return typeLink;
    }

    public final int getTypeLocation() {
        return typeLocation;
    }

    public final int getPaddingLarge() {
        return paddingLarge;
    }

    public final int getLimitMax() {
        return limitMax;
    }

    public final int getTypeTag() {
        return typeTag;
    }

    public final int getIdFooter() {
        return idFooter;
    }

    public final int getTypeAudio() {
        return typeAudio;
    }

    public final int getTypeVideo() {
        return typeVideo;
    }

    public final int getTypeGroup() {
        return typeGroup;
    }

    public final int getTypeTitle() {
        return typeTitle;
    }

    public final int getTypeBadge() {
        return typeBadge;
    }

    public final int getTypeButton() {
        return typeButton;
    }

    public final float getTextSize() {
        return textSize;
    }

    public final int getTypeText() {
        return typeText;
    }

    public final int getPaddingSmall() {
        return paddingSmall;
    }

    public final int getIdDivider() {
        return idDivider;
    }

    public final int getTypeOther() {
        return typeOther;
    }

    public final int getTypeNote() {
        return typeNote;
    }

    public final int getTypeContact() {
        return typeContact;
    }

    public final int getTypeGif() {
        return typeGif;
    }

    public final int getTypeSticker() {
        return typeSticker;
    }

    public final int getTypeFile() {
        return typeFile;
    }

    public final int getTypeVoice() {
        return typeVoice;
    }

    public final int getTypeTimer() {
        return typeTimer;
    }

    public final int getTypeSubtitle() {
        return typeSubtitle;
    }

    public final int getTypeAttachmentAvatar() {
        return typeAttachmentAvatar;
    }

    public final int getTypeCallIcon() {
        return typeCallIcon;
    }

    public final int getTypeLocationIcon() {
        return typeLocationIcon;
    }

    public final int getTypeMenu() {
        return typeMenu;
    }

    public final int getTypeMessageText() {
        return typeMessageText;
    }

    public final int getTypeQuote() {
        return typeQuote;
    }

    public final int getTypeQuoteAuthor() {
        return typeQuoteAuthor;
    }

    public final int getTypeQuoteText() {
        return typeQuoteText;
    }

    public final int getTypeQuoteImage() {
        return typeQuoteImage;
    }
}
