/*
 * Holds one colour scheme: an id, a title string resource, a selected flag and a set of colour
 * resource ids, exposed through a getter per field plus many alias getters that map
 * screen-specific names onto the same fields. The nested ThemeFactory, shared as FACTORY, builds
 * the presets: each starts from the mask constructor with every default applied except the id,
 * then overrides a few fields through setters. getThemeById picks a preset by id and falls back to
 * the classic theme for any id it does not recognise. Each create call returns a new object, so
 * setters on one theme leave the others unchanged.
 */
package org.pelsarix.messenger.ui.base.component.theme;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.pelsarix.messenger.R;

public final class ChatTheme {
    /**
     * The factory and the no-argument constructor fill each colour field with an R.color resource
     * id, not a resolved ARGB value, so callers resolve it against resources before drawing.
     */
    private int accentAlphaColor;
    private int accentColor;
    private int blackColor;
    private int dividerColor;
    private int dividerLightColor;
    private int iconActiveColor;
    private int iconInactiveColor;
    /**
     * Compared against the preset id constants by isNightMode and by ThemeFactory.getThemeById.
     */
    private long id;
    private int primaryColor;
    private int primaryDarkColor;
    private int primaryTextColor;
    private int secondaryTextColor;
    /**
     * Set only by the constructors and select(); no method here clears it.
     */
    private boolean selected;
    private int titleRes;
    private int whiteColor;
    public static final ThemeFactory FACTORY;
    /**
     * Preset ids: DEFAULT_ID is a compile-time constant, the others are mutable statics that the
     * static block sets again to the same values, from 1 for night up to 6 for the telegram
     * preset.
     */
    private static final long DEFAULT_ID = 0;
    private static long NIGHT_ID = 1;
    private static long SPRING_ID = 2;
    private static long SUMMER_ID = 3;
    private static long ROSE_ID = 4;
    private static long DARK_BLUE_ID = 5;
    private static long TELEGRAM_ID = 6;

    /**
     * Takes every value in field order; Java has no default arguments, so the factory goes through
     * the mask constructor instead of this one.
     */
    public ChatTheme(long id, int titleRes, boolean selected, int primaryColor, int primaryDarkColor, int accentColor, int accentAlphaColor, int outcomingMessageColor, int outcomingMessageBorderColor, int iconActiveColor, int iconInactiveColor, int primaryTextColor, int secondaryTextColor, int dividerColor, int dividerLightColor, int whiteColor, int blackColor) {
        this.id = id;
        this.titleRes = titleRes;
        this.selected = selected;
        this.primaryColor = primaryColor;
        this.primaryDarkColor = primaryDarkColor;
        this.accentColor = accentColor;
        this.accentAlphaColor = accentAlphaColor;
        this.iconActiveColor = iconActiveColor;
        this.iconInactiveColor = iconInactiveColor;
        this.primaryTextColor = primaryTextColor;
        this.secondaryTextColor = secondaryTextColor;
        this.dividerColor = dividerColor;
        this.dividerLightColor = dividerLightColor;
        this.whiteColor = whiteColor;
        this.blackColor = blackColor;
    }

    /**
     * These static getters read the id fields at call time; ThemeFactory's id methods delegate to
     * them.
     */
    public static final long getDefaultId() {
        return DEFAULT_ID;
    }

    public static final long getDarkBlueId() {
        return DARK_BLUE_ID;
    }

    public static final long getNightId() {
        return NIGHT_ID;
    }

    public static final long getRoseId() {
        return ROSE_ID;
    }

    public static final long getSpringId() {
        return SPRING_ID;
    }

    public static final long getSummerId() {
        return SUMMER_ID;
    }

    public static final long getTelegramId() {
        return TELEGRAM_ID;
    }

    public final int getBlackColor() {
        return blackColor;
    }

    public final int getAccentColor() {
        return accentColor;
    }

    public final int getAccentAlphaColor() {
        return accentAlphaColor;
    }

    public final int getDividerColor() {
        return dividerColor;
    }

    public final int getDividerLightColor() {
        return dividerLightColor;
    }

    public final int getIconActiveColor() {
        return iconActiveColor;
    }

    public final int getIconInactiveColor() {
        return iconInactiveColor;
    }

    public final int getPrimaryColor() {
        return primaryColor;
    }

    public final int getPrimaryDarkColor() {
        return primaryDarkColor;
    }

    /** Status bar colour of this theme. */
    public final int statusBarColor() {
        // Same field as getPrimaryDarkColor and navBarColor, so setPrimaryDarkColor recolours both
        // bars at once.
        return primaryDarkColor;
    }

    /** Navigation bar colour of this theme. */
    public final int navBarColor() {
        return primaryDarkColor;
    }

    public final void setPrimaryColor(int color) {
        primaryColor = color;
    }

    public final void setPrimaryDarkColor(int color) {
        primaryDarkColor = color;
    }

    public final long getId() {
        return id;
    }

    public final int getTitleRes() {
        return titleRes;
    }

    public final void setTitleRes(int res) {
        titleRes = res;
    }

    public final void setWhiteColor(int color) {
        whiteColor = color;
    }

    public final boolean isSelected() {
        return selected;
    }

    /**
     * Marks this theme selected and returns the same object, so it can be chained, for example
     * FACTORY.getThemeById(id).select().
     */
    public final ChatTheme select() {
        selected = true;
        return this;
    }

    public final void setAccentColor(int color) {
        accentColor = color;
    }

    public final void setAccentAlphaColor(int color) {
        accentAlphaColor = color;
    }

    public final void setOutcomingMessageColor(int outcomingMessageColor) {
    }

    public final void setOutcomingMessageBorderColor(int outcomingMessageBorderColor) {
    }

    public final void setDividerColor(int color) {
        dividerColor = color;
    }

    public final void setDividerLightColor(int color) {
        dividerLightColor = color;
    }

    public final void setIconActiveColor(int color) {
        iconActiveColor = color;
    }

    public final void setIconInactiveColor(int color) {
        iconInactiveColor = color;
    }

    public final int getPrimaryTextColor() {
        return primaryTextColor;
    }

    public final int getSecondaryTextColor() {
        return secondaryTextColor;
    }

    public final void setPrimaryTextColor(int color) {
        primaryTextColor = color;
    }

    public final void setSecondaryTextColor(int color) {
        secondaryTextColor = color;
    }

    public final int getWhiteColor() {
        return whiteColor;
    }

    public final void setBlackColor(int color) {
        blackColor = color;
    }

    /**
     * True only for id 1; among the factory presets only createNightMode produces it, whatever its
     * colours were later changed to.
     */
    public final boolean isNightMode() {
        return id == NIGHT_ID;
    }

    // The names that screens use for the colours above: text, icons, backgrounds (white is the
    // background and black the foreground in every theme, night included) and lines.

    public final int getTextColor() {
        // Every alias returns a field directly, so one setter changes all aliases of that field
        // together; setPrimaryTextColor, for example, moves getTextColor, getTitleColor and
        // getTabTextColor at once.
        return primaryTextColor;
    }

    public final int textColor() {
        return primaryTextColor;
    }

    public final int getTextPrimaryColor() {
        return primaryTextColor;
    }

    public final int getTextColorPrimary() {
        return primaryTextColor;
    }

    public final int getTitleColor() {
        return primaryTextColor;
    }

    public final int getTitle() {
        return primaryTextColor;
    }

    public final int getTitleTextColor() {
        return primaryTextColor;
    }

    public final int getTabTextColor() {
        return primaryTextColor;
    }

    public final int getChatListNameText() {
        return primaryTextColor;
    }

    /**
     * Secondary-text aliases all read secondaryTextColor, including getHintColorRes, whose Res
     * suffix adds no conversion.
     */
    public final int getTextSecondaryColor() {
        return secondaryTextColor;
    }

    public final int getTextColorSecondary() {
        return secondaryTextColor;
    }

    public final int getSubtitleColor() {
        return secondaryTextColor;
    }

    public final int getHintColor() {
        return secondaryTextColor;
    }

    public final int getHintColorRes() {
        return secondaryTextColor;
    }

    public final int getChatSeenTimeText() {
        return secondaryTextColor;
    }

    /**
     * Accent aliases read accentColor; getRippleColor and getAccentPressedColor below read the
     * separate accentAlphaColor instead.
     */
    public final int accentColor() {
        return accentColor;
    }

    public final int getAccent() {
        return accentColor;
    }

    public final int getTextColorAccent() {
        return accentColor;
    }

    public final int getActionTextColor() {
        return accentColor;
    }

    public final int getButtonColor() {
        return accentColor;
    }

    public final int getHeaderColor() {
        return accentColor;
    }

    public final int getPanelColor() {
        return accentColor;
    }

    public final int getRippleColor() {
        return accentAlphaColor;
    }

    public final int getAccentPressedColor() {
        return accentAlphaColor;
    }

    /**
     * Toolbar aliases read primaryColor, not primaryDarkColor.
     */
    public final int primaryColor() {
        return primaryColor;
    }

    public final int getToolbarColor() {
        return primaryColor;
    }

    /**
     * Active-icon aliases; getSecondaryIconColor, getInactiveColor, getAttachIconColor and
     * getDisabled read iconInactiveColor instead.
     */
    public final int getIconColor() {
        return iconActiveColor;
    }

    public final int iconColor() {
        return iconActiveColor;
    }

    public final int getColor() {
        return iconActiveColor;
    }

    public final int controlColor() {
        return iconActiveColor;
    }

    public final int getMenuIconColor() {
        return iconActiveColor;
    }

    public final int getToolbarIconColor() {
        return iconActiveColor;
    }

    public final int getPrimaryIconColor() {
        return iconActiveColor;
    }

    public final int getSecondaryIconColor() {
        return iconInactiveColor;
    }

    public final int getInactiveColor() {
        return iconInactiveColor;
    }

    public final int getAttachIconColor() {
        return iconInactiveColor;
    }

    public final int getDisabled() {
        return iconInactiveColor;
    }

    /**
     * Each background alias returns whiteColor directly; n() below is the only one that goes
     * through another getter.
     */
    public final int getBackgroundColor() {
        return whiteColor;
    }

    /** The background colour under the shrunk name the QR screen's layout calls. */
    public final int n() {
        return getBackgroundColor();
    }

    public final int backgroundColor() {
        return whiteColor;
    }

    public final int getBackground() {
        return whiteColor;
    }

    /** The attach menu's grid background, also the tint of its icons on their coloured circles. */
    public final int getTextSize() {
        return whiteColor;
    }

    /** The attach menu's item captions. */
    public final int getTypeGroup() {
        return primaryTextColor;
    }

    public final int getBackgroundRes() {
        return whiteColor;
    }

    public final int getWindowBackground() {
        return whiteColor;
    }

    public final int getListBackgroundColor() {
        return whiteColor;
    }

    public final int getItemBackground() {
        return whiteColor;
    }

    public final int getChatBackgroundColor() {
        return whiteColor;
    }

    public final int getVerseInputsColor() {
        return whiteColor;
    }

    public final int getSurfaceColor() {
        return whiteColor;
    }

    public final int getCardColor() {
        return whiteColor;
    }

    public final int getMenuBackgroundColor() {
        return whiteColor;
    }

    public final int getPanelBackgroundColor() {
        return whiteColor;
    }

    /**
     * Button and badge text read whiteColor, the same field as the backgrounds.
     */
    public final int getButtonText() {
        return whiteColor;
    }

    public final int getBadgeTextColor() {
        return whiteColor;
    }

    /** The drawable an avatar without a photo shows. */
    public final int defaultAvatar() {
        // Same drawable for every theme; it reads no field.
        return org.pelsarix.messenger.R.drawable.circle;
    }

    public final int getTextColorInverse() {
        return whiteColor;
    }

    public final int getTextColorPrimaryInverse() {
        return whiteColor;
    }

    /**
     * Both foreground names read blackColor, which the night preset replaces with
     * R.color.black_NIGHT.
     */
    public final int getForegroundColor() {
        return blackColor;
    }

    public final int foregroundColor() {
        return blackColor;
    }

    /**
     * Divider aliases, also used for placeholders; getPlaceholderRes returns the same value as
     * getPlaceholderColor.
     */
    public final int dividerColor() {
        return dividerColor;
    }

    public final int getColorDivider() {
        return dividerColor;
    }

    public final int getSeparatorColor() {
        return dividerColor;
    }

    public final int getPlaceholderColor() {
        return dividerColor;
    }

    public final int getImagePlaceholderColor() {
        return dividerColor;
    }

    public final int getPlaceholderRes() {
        return dividerColor;
    }

    /**
     * Lighter divider shade for section backgrounds and input fields; the dark-blue, rose and
     * night presets override it.
     */
    public final int getSectionBackgroundColor() {
        return dividerLightColor;
    }

    public final int getSectionSpacerColor() {
        return dividerLightColor;
    }

    public final int getInputBackground() {
        return dividerLightColor;
    }

    public ChatTheme() {
        // Mask 131071 is 0x1FFFF, all seventeen bits set, so every argument is replaced: id 0,
        // title R.string.classic, not selected and the default colours, the same values
        // createDefault uses.
        this(0, 0, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 131071, null);
    }

    // Every argument whose bit is set in mask is replaced by its default value.
    public ChatTheme(long idx, int titleRes, boolean selected, int primaryColor, int primaryDarkColor, int accentColor, int accentAlphaColor, int outcomingMessageColor, int outcomingMessageBorderColor, int iconActiveColor, int iconInactiveColor, int primaryTextColor, int secondaryTextColor, int dividerColor, int dividerLightColor, int whiteColor, int blackColor, int mask, DefaultConstructorMarker marker) {
        // Bit n maps to the nth argument: 0x1 id, 0x2 titleRes, 0x4 selected, then 0x8 through
        // 0x10000 the colours in declared order. The factory's 131070 is 0x1FFFE, which keeps only
        // the id and defaults the rest. The 0x400 test is written the other way round but has the
        // same effect.
        this((mask & 1) != 0 ? DEFAULT_ID : idx, (mask & 2) != 0 ? R.string.classic : titleRes, (mask & 4) != 0 ? false : selected, (mask & 8) != 0 ? R.color.colorPrimary : primaryColor, (mask & 0x10) != 0 ? R.color.colorPrimaryDark : primaryDarkColor, (mask & 0x20) != 0 ? R.color.colorAccent : accentColor, (mask & 0x40) != 0 ? R.color.colorAccentAlpha : accentAlphaColor, (mask & 0x80) != 0 ? R.color.colorOutcomingMessage : outcomingMessageColor, (mask & 0x100) != 0 ? R.color.colorOutcomingMessageBorder : outcomingMessageBorderColor, (mask & 0x200) != 0 ? R.color.colorIconActive : iconActiveColor, (mask & 0x400) == 0 ? iconInactiveColor : R.color.colorIconInactive, (mask & 0x800) != 0 ? R.color.colorPrimaryText : primaryTextColor, (mask & 0x1000) != 0 ? R.color.colorSecondaryText : secondaryTextColor, (mask & 0x2000) != 0 ? R.color.colorDivider : dividerColor, (mask & 0x4000) != 0 ? R.color.colorDividerLight : dividerLightColor, (mask & 0x8000) != 0 ? R.color.white : whiteColor, (mask & 0x10000) != 0 ? R.color.black : blackColor);
    }

    /**
     * Stateless preset builder; its no-argument constructor is private, the marker constructor
     * only delegates to it, and the one instance lives in ChatTheme.FACTORY.
     */
    public static final class ThemeFactory {
        private ThemeFactory() {
        }

        public final ChatTheme getThemeById(long id) {
            // Checks ids in the order night, spring, summer, rose, dark blue, telegram; any other
            // value, DEFAULT_ID included, yields the classic theme, so id 4 returns a new rose
            // theme and id 42 a new default one.
            return id == nightId() ? createNightMode() : id == springId() ? createSpring() : id == summerId() ? createSummer() : id == roseId() ? createRose() : id == darkBlueId() ? createDarkBlue() : id == telegramId() ? createTelegram() : createDefault();
        }

        public final ChatTheme createDefault() {
            // All bits set, so id 0 and every default, as in ChatTheme().
            return new ChatTheme(0, 0, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 131071, null);
        }

        public final ChatTheme createDarkBlue() {
            // Mask 131070 keeps the dark-blue id and defaults everything else; only the title,
            // accent and light divider are then replaced.
            ChatTheme theme = new ChatTheme(darkBlueId(), 0, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 131070, null);
            theme.setTitleRes(R.string.dark_blue);
            theme.setAccentColor(R.color.colorAccent_darkblue);
            theme.setDividerLightColor(R.color.colorDividerLight_darkblue);
            return theme;
        }

        public final long defaultId() {
            return ChatTheme.getDefaultId();
        }

        public final long darkBlueId() {
            return ChatTheme.getDarkBlueId();
        }

        public final long nightId() {
            return ChatTheme.getNightId();
        }

        public final long roseId() {
            return ChatTheme.getRoseId();
        }

        public final long springId() {
            return ChatTheme.getSpringId();
        }

        public final long summerId() {
            return ChatTheme.getSummerId();
        }

        public final long telegramId() {
            return ChatTheme.getTelegramId();
        }

        public final ChatTheme createTelegram() {
            // Differs from the default only in title, accent and inactive icon colour.
            ChatTheme theme = new ChatTheme(telegramId(), 0, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 131070, null);
            theme.setTitleRes(R.string.telegram);
            theme.setAccentColor(R.color.colorAccent_telegram);
            theme.setIconInactiveColor(R.color.colorIconInactive_telegram);
            return theme;
        }

        public final ChatTheme createNightMode() {
            // Replaces the title and every colour field with its _NIGHT resource, so no colour of
            // the classic palette remains.
            ChatTheme theme = new ChatTheme(nightId(), 0, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 131070, null);
            theme.setTitleRes(R.string.night_mode);
            theme.setPrimaryColor(R.color.colorPrimary_NIGHT);
            theme.setPrimaryDarkColor(R.color.colorPrimaryDark_NIGHT);
            theme.setAccentColor(R.color.colorAccent_NIGHT);
            theme.setAccentAlphaColor(R.color.colorAccentAlpha_NIGHT);
            theme.setOutcomingMessageColor(R.color.colorOutcomingMessage_NIGHT);
            theme.setOutcomingMessageBorderColor(R.color.colorOutcomingMessageBorder_NIGHT);
            theme.setIconActiveColor(R.color.colorIconActive_NIGHT);
            theme.setIconInactiveColor(R.color.colorIconInactive_NIGHT);
            theme.setPrimaryTextColor(R.color.colorPrimaryText_NIGHT);
            theme.setSecondaryTextColor(R.color.colorSecondaryText_NIGHT);
            theme.setDividerColor(R.color.colorDivider_NIGHT);
            theme.setDividerLightColor(R.color.colorDividerLight_NIGHT);
            theme.setWhiteColor(R.color.white_NIGHT);
            theme.setBlackColor(R.color.black_NIGHT);
            return theme;
        }

        public final ChatTheme createRose() {
            // Overrides the title, accent, inactive icon and light divider colours.
            ChatTheme theme = new ChatTheme(roseId(), 0, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 131070, null);
            theme.setTitleRes(R.string.rose);
            theme.setAccentColor(R.color.colorAccent_rose);
            theme.setIconInactiveColor(R.color.colorIconInactive_rose);
            theme.setDividerLightColor(R.color.colorDividerLight_rose);
            return theme;
        }

        public final ChatTheme createSummer() {
            // Differs from the default only in title and accent.
            ChatTheme theme = new ChatTheme(summerId(), 0, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 131070, null);
            theme.setTitleRes(R.string.summer);
            theme.setAccentColor(R.color.colorAccent_summer);
            return theme;
        }

        public final ChatTheme createSpring() {
            // Same shape as createSummer with the spring id, title and accent.
            ChatTheme theme = new ChatTheme(springId(), 0, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 131070, null);
            theme.setTitleRes(R.string.spring);
            theme.setAccentColor(R.color.colorAccent_spring);
            return theme;
        }

        // The theme picker's names for the presets; its "white" theme is the TELEGRAM_ID preset.

        public final ChatTheme springTheme() {
            // Each picker alias builds a fresh preset through the matching create method.
            return createSpring();
        }

        public final ChatTheme summerTheme() {
            return createSummer();
        }

        public final ChatTheme roseTheme() {
            return createRose();
        }

        public final ChatTheme darkBlueTheme() {
            return createDarkBlue();
        }

        public final ChatTheme nightTheme() {
            return createNightMode();
        }

        public final ChatTheme whiteTheme() {
            return createTelegram();
        }

        /**
         * Returns 6, the telegram id, matching whiteTheme above.
         */
        public final long whiteId() {
            return telegramId();
        }

        /**
         * Lets the static block build FACTORY; the marker argument is not used.
         */
        public ThemeFactory(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        // FACTORY is created first; the id fields it reads already hold their initialiser values,
        // and the reassignments below keep those same values.
        ThemeFactory factory = new ThemeFactory(null);
        FACTORY = factory;
        NIGHT_ID = 1;
        SPRING_ID = 2;
        SUMMER_ID = 3;
        ROSE_ID = 4;
        DARK_BLUE_ID = 5;
        TELEGRAM_ID = 6;
    }
}
