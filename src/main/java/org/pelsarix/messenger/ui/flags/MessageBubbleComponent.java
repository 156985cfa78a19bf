/*
 * Builds the nested Android view tree for one chat message. The tree's shape is chosen by an int
 * of message flags and its colors come from a ChatTheme. The constructor only stores the flags and
 * the theme, and createView does all the work, querying MessageFlags at each decision and creating
 * every child with a context obtained by passing its parent through the m0 helper. The root holds
 * either a single unsupported-message text, or an optional avatar followed by a content container
 * whose sections are appended in a fixed order: reply label, button row, bot media, isMedia box,
 * isLocation box, isContact box, hasSpecial box, text, quote. Views get ids from UiConstants,
 * several ids repeat across sections, and most text views start empty or with a placeholder
 * string.
 */
package org.pelsarix.messenger.ui.flags;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import app.image.Preferences;
import app.image.ViewUtilsKt;

import kotlin.r.c.l;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.d0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.AvatarView;
import org.pelsarix.messenger.ui.base.component.CircleProgressView;
import org.pelsarix.messenger.ui.base.component.dropcap.DropCapTextView;
import org.pelsarix.messenger.ui.base.component.theme.ChatTheme;

/**
 * Instances hold only per-message inputs that never change after construction, so createView can
 * be called more than once; each call creates a new set of views. Across calls and instances it
 * shares only the static MEDIA_WIDTH and the UiConstants and Preferences singletons it reads.
 */
public final class MessageBubbleComponent {
    /**
     * Width argument, 200 once class initialization ends. It is passed through q.a for the bot
     * media layout when hasAmount is false, and for the text flex when isBot is set and hasAmount
     * is false. Both paths read the same value, so a caption under bot media gets the media's
     * width. It is static and not final, so a change affects every instance and every later
     * createView call.
     */
    private static int MEDIA_WIDTH;
    /**
     * Flag value queried through MessageFlags at every branch of createView. It is fixed at
     * construction, so one instance always builds the same tree shape.
     */
    private final int messageFlags;
    /**
     * Source of night mode and all color values used here. In the text section getAccentColor is
     * resolved with ContextCompat.getColor, which shows it is a color resource id; the same id is
     * passed to p.a and setIconColor elsewhere.
     */
    private final ChatTheme theme;

    static {
        MEDIA_WIDTH = 200;
        new Companion(null);
        MEDIA_WIDTH = 200;
    }

    /**
     * A null theme fails Kotlin's parameter check with an exception before either field is set.
     * messageFlags has no range check: any int is accepted and is interpreted only by
     * MessageFlags.
     */
    public MessageBubbleComponent(int messageFlags, ChatTheme theme) {
        Intrinsics.checkParameterIsNotNull(theme, "theme");
        this.messageFlags = messageFlags;
        this.theme = theme;
    }

    /**
     * Builds the whole tree under ui and returns its root after attaching it. ui is used in two
     * ways: it is the parent whose context starts the chain, and ui.b() is the context argument
     * for setIconColor, ContextCompat.getColor, the quote's localized string and the message text
     * size preference.
     */
    public View createView(i_2<? extends ViewGroup> ui) {
        Intrinsics.checkParameterIsNotNull(ui, "ui");
        // The root comes from the c_2.f_4 factory, which also supplies the button row, the date
        // overlay, the media, isLocation, isContact and hasSpecial boxes, their inner rows and
        // every stamp row. Its b call receives a context obtained from ui through the m0 helper
        // with a second argument of 0. Every child in this method repeats that pattern, except the
        // name label and the quote author, which pass R.style.NavMenuText instead of 0.
        l<Context, b0> layoutFactory = org.jetbrains.anko.c_2.f_4.b();
        org.jetbrains.anko.m0.a ankoHelper = org.jetbrains.anko.m0.a.a;
        View view = layoutFactory.b(ankoHelper.a(ankoHelper.a(ui), 0));
        b0 bubble = (b0) view;
        // getTypeText is the root's id. It is set before any child exists, so the root carries it
        // whichever branch the flags take, including the unsupported-message branch.
        bubble.setId(UiConstants.INSTANCE.getTypeText());

        // The root's params use o.a() for width and o.b() for height. The top margin is written
        // into this object before it is applied, so the margin travels with it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(o.a(), o.b());

        // Only messages for which hasFlags is true get the top margin, with argument 2 passed
        // through q.a. Otherwise the params keep their constructor defaults.
        if (MessageFlags.hasFlags(messageFlags)) {
            Context context = bubble.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            params.topMargin = q.a(context, 2);
        }
        kotlin.Unit unit = kotlin.Unit.INSTANCE;

        // Applied once, after the optional margin, so the root keeps a single params object
        // holding both its size and its margin.
        bubble.setLayoutParams(params);

        // Flagged messages also get p.g with argument 2 and then p.f and p.d, whose arguments 8
        // and 64 swap with the group flag, as does the gravity. isGroup true gives p.f 8, p.d 64
        // and Gravity.RIGHT. isGroup false gives p.f 64, p.d 8 and Gravity.LEFT. Unflagged
        // messages skip all of this, and the root keeps its default gravity.
        if (MessageFlags.hasFlags(messageFlags)) {
            Context context = bubble.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            p.g(bubble, q.a(context, 2));

            if (MessageFlags.isGroup(messageFlags)) {
                Context context1 = bubble.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context1, "context");
                p.f(bubble, q.a(context1, 8));
                Context context2 = bubble.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context2, "context");
                p.d(bubble, q.a(context2, 64));
                bubble.setGravity(Gravity.RIGHT);
            } else {
                Context context1 = bubble.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context1, "context");
                p.f(bubble, q.a(context1, 64));
                Context context2 = bubble.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context2, "context");
                p.d(bubble, q.a(context2, 8));
                bubble.setGravity(Gravity.LEFT);
            }
        }

        // isNoFlags replaces the whole layout. Only a fixed unsupported-message text is added; no
        // avatar, content container or section is built, so none of the section ids exist in this
        // tree.
        if (MessageFlags.isNoFlags(messageFlags)) {
            org.jetbrains.anko.m0.a ankoHelper2 = org.jetbrains.anko.m0.a.a;
            Context context = ankoHelper2.a(ankoHelper2.a(bubble), 0);
            // DropCapTextView is constructed directly with a null attribute set, not through a
            // factory. Its context still comes from the root through the m0 helper, like every
            // other child.
            DropCapTextView unsupportedText = new DropCapTextView(context, null);
            // getIdDivider is the only id assigned in this branch, apart from the root's
            // getTypeText.
            unsupportedText.setId(UiConstants.INSTANCE.getIdDivider());

            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(o.a(), o.b());
            Context context1 = unsupportedText.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context1, "context");
            // topMargin gets argument 4. Then o.a is called on the same params object with
            // argument 56, and only after that is the object applied to the text.
            textParams.topMargin = q.a(context1, 4);
            Context context2 = unsupportedText.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context2, "context");
            o.a(textParams, q.a(context2, 56));
            kotlin.Unit unit1 = kotlin.Unit.INSTANCE;

            unsupportedText.setLayoutParams(textParams);
            // The text color goes through r.c with -1. setTextSize(float) takes scaled pixels, so
            // 14 follows the user's font scale.
            r.c(unsupportedText, -1);
            unsupportedText.setTextSize(14.0f);

            Context context3 = unsupportedText.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context3, "context");
            // The string is resolved now from R.string.unsupported_message_sent, using the text's
            // own context. This text is therefore complete when createView returns, unlike most
            // labels elsewhere, which start empty.
            unsupportedText.setText(ViewUtilsKt.getLocalizedString(context3, R.string.unsupported_message_sent));
            // Attaching the text ends this branch, and control goes straight to attaching the root
            // to ui.
            org.jetbrains.anko.m0.a.a.a(bubble, unsupportedText);
        } else {
            // An avatar is added only when the message is outgoing and not group; group messages
            // and non-outgoing ones get none. It is attached before content, so in the root it
            // comes before the content container.
            if (!MessageFlags.isGroup(messageFlags) && MessageFlags.isOutgoing(messageFlags)) {
                org.jetbrains.anko.m0.a ankoHelper3 = org.jetbrains.anko.m0.a.a;
                Context context = ankoHelper3.a(ankoHelper3.a(bubble), 0);
                AvatarView avatar = new AvatarView(context, null);
                avatar.setId(UiConstants.INSTANCE.getTypeLocation());

                Context context1 = avatar.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context1, "context");
                // Width and height both pass argument 36 through q.a with the avatar's context.
                int size = q.a(context1, 36);
                Context context2 = avatar.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context2, "context");

                LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(size, q.a(context2, 36));
                // Gravity.BOTTOM is the avatar's layout gravity inside the root. rightMargin, with
                // argument 6, separates it from the content that follows.
                avatarParams.gravity = Gravity.BOTTOM;
                Context context3 = avatar.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context3, "context");
                avatarParams.rightMargin = q.a(context3, 6);
                kotlin.Unit unit2 = kotlin.Unit.INSTANCE;

                avatar.setLayoutParams(avatarParams);
                // The avatar's text starts empty. Its inner text view is sized with setTextSize(2,
                // 14.0f), the unit-taking overload, as is done for the isLocation avatar.
                avatar.setText("");
                avatar.getTextView().setTextSize(2, 14.0f);
                org.jetbrains.anko.m0.a.a.a(bubble, avatar);
            }

            // content comes from the a.c_4 factory. The same factory makes textColumn,
            // boxTextView, fileTextView, contactTextView, callTextView and quoteColumn, while the
            // rows nested inside those columns come from c_2.f_4.
            l<Context, b0> contentFactory = org.jetbrains.anko.a.c_4.b();
            org.jetbrains.anko.m0.a ankoHelper4 = org.jetbrains.anko.m0.a.a;
            View contentView = contentFactory.b(ankoHelper4.a(ankoHelper4.a(bubble), 0));
            b0 content = (b0) contentView;
            // getTypeImage names the content container itself, not an image view.
            content.setId(UiConstants.INSTANCE.getTypeImage());
            // content gets o.a() width when any of isMedia, isLocation, isContact or hasSpecial is
            // set; each of those sections builds a box whose own width is o.a(). Otherwise content
            // uses o.b() for both sides. For example, a message with only hasText takes the o.b()
            // pair.
            content.setLayoutParams((MessageFlags.isMedia(messageFlags) || MessageFlags.isLocation(messageFlags) || MessageFlags.isContact(messageFlags) || MessageFlags.hasSpecial(messageFlags)) ? new LinearLayout.LayoutParams(o.a(), o.b()) : new LinearLayout.LayoutParams(o.b(), o.b()));

            int paddingSmall = UiConstants.INSTANCE.getPaddingSmall();
            Context context = content.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            int paddingPx = q.a(context, paddingSmall);
            // One small padding value, passed through q.a, is used on all four sides. The reply
            // label, the button row, the message text and the quote row derive their padding from
            // getPaddingSmall the same way.
            content.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);

            // Bubble background depends on direction, media content and night mode
            int drawableRes;
            // Eight branches cover every combination of isGroup, isBot and night mode. isGroup
            // selects the message_outcoming family, isBot adds the _media variant, and night mode
            // adds the _night suffix. For example, isGroup false, isBot true and night mode on
            // give message_incoming_media_night.
            if (MessageFlags.isGroup(messageFlags) && MessageFlags.isBot(messageFlags) && theme.isNightMode()) {
                drawableRes = R.drawable.message_outcoming_media_night;
            } else if (MessageFlags.isGroup(messageFlags) && MessageFlags.isBot(messageFlags) && !theme.isNightMode()) {
                drawableRes = R.drawable.message_outcoming_media;
            } else if (MessageFlags.isGroup(messageFlags) && !MessageFlags.isBot(messageFlags) && theme.isNightMode()) {
                drawableRes = R.drawable.message_outcoming_night;
            } else if (MessageFlags.isGroup(messageFlags) && !MessageFlags.isBot(messageFlags) && !theme.isNightMode()) {
                drawableRes = R.drawable.message_outcoming;
            } else if (!MessageFlags.isGroup(messageFlags) && MessageFlags.isBot(messageFlags) && theme.isNightMode()) {
                drawableRes = R.drawable.message_incoming_media_night;
            } else if (!MessageFlags.isGroup(messageFlags) && MessageFlags.isBot(messageFlags) && !theme.isNightMode()) {
                drawableRes = R.drawable.message_incoming_media;
            } else if (!MessageFlags.isGroup(messageFlags) && !MessageFlags.isBot(messageFlags) && theme.isNightMode()) {
                drawableRes = R.drawable.message_incoming_night;
            } else {
                if (!MessageFlags.isGroup(messageFlags) && !MessageFlags.isBot(messageFlags)) {
                    theme.isNightMode();
                }
                // Reached only when isGroup and isBot are both false and night mode is off,
                // because each of the other seven combinations matched above. It picks plain
                // message_incoming.
                drawableRes = R.drawable.message_incoming;
            }
            // The chosen drawable resource is handed to r.b together with content. The same r.b
            // later receives getWhiteColor for the bot media image, and the media_info_background
            // and media_date_background drawables for the bot media labels.
            r.b(content, drawableRes);

            // hasReplies adds one text view as content's first child, because this is the first
            // section appended.
            if (MessageFlags.hasReplies(messageFlags)) {
                l<Context, TextView> replyFactory = org.jetbrains.anko.b.l_2.j();
                org.jetbrains.anko.m0.a ankoHelper5 = org.jetbrains.anko.m0.a.a;
                View replyView;
                View replyLabel = replyView = replyFactory.b(ankoHelper5.a(ankoHelper5.a(content), 0));
                TextView replyText = (TextView) replyView;
                // The reply label's id is getTypeFile. Its text is not set here, so it starts
                // empty.
                replyText.setId(UiConstants.INSTANCE.getTypeFile());
                // With isBot the label gets o.a() width, the same as the bot media below it;
                // otherwise it takes o.b() for both sides.
                replyText.setLayoutParams(MessageFlags.isBot(messageFlags) ? new FlexboxLayout.LayoutParams(o.a(), o.b()) : new FlexboxLayout.LayoutParams(o.b(), o.b()));
                int padding2 = UiConstants.INSTANCE.getPaddingSmall();
                Context context1 = replyText.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context1, "context");
                p.c(replyText, q.a(context1, padding2));
                // p.a receives the accent color resource id, the same id the message text's link
                // color resolves through ContextCompat.getColor. The text size comes from
                // UiConstants rather than a literal.
                p.a(replyText, theme.getAccentColor());
                replyText.setTextSize(UiConstants.INSTANCE.getTextSize());
                org.jetbrains.anko.m0.a.a.a(content, replyLabel);
            }

            // hasButtons adds a row made of a bar, a square image and a two-line column. It
            // follows the reply label when both flags are set.
            if (MessageFlags.hasButtons(messageFlags)) {
                l<Context, b0> buttonFactory = org.jetbrains.anko.c_2.f_4.b();
                org.jetbrains.anko.m0.a ankoHelper6 = org.jetbrains.anko.m0.a.a;
                View buttonView = buttonFactory.b(ankoHelper6.a(ankoHelper6.a(content), 0));
                b0 buttonLayout = (b0) buttonView;
                // The row's id is getTypeButton. Its width follows isBot the same way as the reply
                // label's and the quote row's.
                buttonLayout.setId(UiConstants.INSTANCE.getTypeButton());
                buttonLayout.setLayoutParams(MessageFlags.isBot(messageFlags) ? new LinearLayout.LayoutParams(o.a(), o.b()) : new LinearLayout.LayoutParams(o.b(), o.b()));
                int padding2 = UiConstants.INSTANCE.getPaddingSmall();
                Context context1 = buttonLayout.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context1, "context");
                int buttonPadding = q.a(context1, padding2);
                buttonLayout.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);

                org.jetbrains.anko.m0.a ankoHelper7 = org.jetbrains.anko.m0.a.a;
                Context context2 = ankoHelper7.a(ankoHelper7.a(buttonLayout), 0);
                // replyBar has no id. Its width is argument 2 through q.a and its height is o.a(),
                // and r.a gives it reply_message_indicator, the same drawable the quote section's
                // bar uses.
                androidx.appcompat.widget.AppCompatImageView replyBar = new androidx.appcompat.widget.AppCompatImageView(context2, null);
                Context context3 = replyBar.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context3, "context");
                int barWidth = q.a(context3, 2);
                int barHeight = o.a();
                replyBar.setLayoutParams(new LinearLayout.LayoutParams(barWidth, barHeight));
                r.a(replyBar, R.drawable.reply_message_indicator);
                org.jetbrains.anko.m0.a.a.a(buttonLayout, replyBar);

                org.jetbrains.anko.m0.a ankoHelper8 = org.jetbrains.anko.m0.a.a;
                Context context4 = ankoHelper8.a(ankoHelper8.a(buttonLayout), 0);
                // titleImage passes argument 40 for both sides and gets a left margin of the small
                // padding. CENTER_CROP scales the image uniformly until it covers the view and
                // crops the overflow, so any source aspect ratio fills the image without
                // distortion.
                androidx.appcompat.widget.AppCompatImageView titleImage = new androidx.appcompat.widget.AppCompatImageView(context4, null);
                titleImage.setId(UiConstants.INSTANCE.getTypeTitle());
                Context context5 = titleImage.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context5, "context");
                int imageWidth = q.a(context5, 40);
                Context context6 = titleImage.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context6, "context");
                int imageHeight = q.a(context6, 40);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(imageWidth, imageHeight);
                int padding3 = UiConstants.INSTANCE.getPaddingSmall();
                Context context7 = titleImage.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context7, "context");
                params1.leftMargin = q.a(context7, padding3);
                kotlin.Unit unit3 = kotlin.Unit.INSTANCE;

                titleImage.setLayoutParams(params1);
                titleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                org.jetbrains.anko.m0.a.a.a(buttonLayout, titleImage);

                // textColumn has no id. It is a c_4 view like content, uses o.b() for width and
                // o.a() for height, and is given gravity 16 as a raw int.
                l<Context, b0> textColumnFactory = org.jetbrains.anko.a.c_4.b();
                org.jetbrains.anko.m0.a ankoHelper9 = org.jetbrains.anko.m0.a.a;
                View textColumnView = textColumnFactory.b(ankoHelper9.a(ankoHelper9.a(buttonLayout), 0));
                b0 textColumn = (b0) textColumnView;
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(o.b(), o.a());
                int padding4 = UiConstants.INSTANCE.getPaddingSmall();
                Context context8 = textColumn.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context8, "context");
                params2.leftMargin = q.a(context8, padding4);
                kotlin.Unit unit4 = kotlin.Unit.INSTANCE;

                textColumn.setLayoutParams(params2);
                textColumn.setGravity(16);

                l<Context, TextView> nameFactory = org.jetbrains.anko.b.l_2.j();
                org.jetbrains.anko.m0.a ankoHelper10 = org.jetbrains.anko.m0.a.a;
                View nameView;
                // nameText gets its context with R.style.NavMenuText instead of 0. It is styled
                // through that context, as the quote author is, and then text size 12 and the
                // accent color are set on top.
                View nameLabel = nameView = nameFactory.b(ankoHelper10.a(ankoHelper10.a(textColumn), R.style.NavMenuText));
                TextView nameText = (TextView) nameView;
                nameText.setId(UiConstants.INSTANCE.getTypeSubtitle());
                nameText.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
                ViewUtilsKt.setSingleLineEllipsis(nameText);
                // Single-line ellipsis and the limit of 30 passed to setMaxLength both constrain
                // the name. The id is getTypeSubtitle.
                ViewUtilsKt.setMaxLength(nameText, 30);
                nameText.setTextSize(12.0f);
                p.a(nameText, theme.getAccentColor());
                org.jetbrains.anko.m0.a.a.a(textColumn, nameLabel);

                // timeText shares the single-line ellipsis but not the length limit. It uses the
                // secondary text color and the id getTypeTimer, and its text is not set here.
                l<Context, TextView> timeFactory = org.jetbrains.anko.b.l_2.j();
                org.jetbrains.anko.m0.a ankoHelper11 = org.jetbrains.anko.m0.a.a;
                View timeView;
                View timeLabel = timeView = timeFactory.b(ankoHelper11.a(ankoHelper11.a(textColumn), 0));
                TextView timeText = (TextView) timeView;
                timeText.setId(UiConstants.INSTANCE.getTypeTimer());
                timeText.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
                ViewUtilsKt.setSingleLineEllipsis(timeText);
                timeText.setTextSize(12.0f);
                p.a(timeText, theme.getSecondaryTextColor());
                org.jetbrains.anko.m0.a.a.a(textColumn, timeLabel);

                // Attachment runs innermost first: the column goes into buttonLayout here, and
                // buttonLayout goes into content right after. That keeps the row after the reply
                // label in content.
                org.jetbrains.anko.m0.a.a.a(buttonLayout, textColumnView);
                LinearLayout layout = (LinearLayout) textColumnView;

                org.jetbrains.anko.m0.a.a.a(content, buttonView);
                LinearLayout layout1 = (LinearLayout) buttonView;
            }

            // isBot adds the layout from f_4.d(), the only d0 view built here. Its children get
            // RelativeLayout params and rules, and it is cast to RelativeLayout when it is
            // attached.
            if (MessageFlags.isBot(messageFlags)) {
                l<Context, d0> mediaFactory = org.jetbrains.anko.c_2.f_4.d();
                org.jetbrains.anko.m0.a ankoHelper12 = org.jetbrains.anko.m0.a.a;
                View mediaLayoutView = mediaFactory.b(ankoHelper12.a(ankoHelper12.a(content), 0));
                d0 mediaLayout = (d0) mediaLayoutView;

                LinearLayout.LayoutParams mediaParams;
                // hasAmount gives o.a() width. Otherwise MEDIA_WIDTH (200) goes through q.a with
                // the media layout's context. Height is o.b() either way.
                if (MessageFlags.hasAmount(messageFlags)) {
                    mediaParams = new LinearLayout.LayoutParams(o.a(), o.b());
                } else {
                    int mediaWidth = MEDIA_WIDTH;
                    Context context1 = mediaLayout.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context1, "context");
                    int mediaWidthPx = q.a(context1, mediaWidth);
                    int mediaHeight = o.b();
                    mediaParams = new LinearLayout.LayoutParams(mediaWidthPx, mediaHeight);
                }
                mediaLayout.setLayoutParams(mediaParams);
                org.jetbrains.anko.m0.a ankoHelper13 = org.jetbrains.anko.m0.a.a;
                Context context1 = ankoHelper13.a(ankoHelper13.a(mediaLayout), 0);
                // mediaImage gets id getTypeAudio, FlexboxLayout params with o.a() width and o.b()
                // height, r.b with getWhiteColor, CENTER_CROP, and p.a with
                // R.color.colorAccent_summer.
                ImageView mediaImage = new androidx.appcompat.widget.AppCompatImageView(context1, null);
                mediaImage.setId(UiConstants.INSTANCE.getTypeAudio());
                mediaImage.setLayoutParams(new FlexboxLayout.LayoutParams(o.a(), o.b()));
                r.b(mediaImage, theme.getWhiteColor());
                mediaImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Only with hasAmount does the image adjust its view bounds. Combined with o.a()
                // width, its height then follows the drawable's aspect ratio; on the MEDIA_WIDTH
                // path the bounds stay as the params give them.
                if (MessageFlags.hasAmount(messageFlags)) {
                    mediaImage.setAdjustViewBounds(true);
                }
                p.a(mediaImage, R.color.colorAccent_summer);
                org.jetbrains.anko.m0.a.a.a(mediaLayout, mediaImage);

                org.jetbrains.anko.m0.a ankoHelper14 = org.jetbrains.anko.m0.a.a;
                Context context2 = ankoHelper14.a(ankoHelper14.a(mediaLayout), 0);
                // progress passes argument 36 for both sides and gets id getTypeLink. The isMedia
                // section gives its progressBox the same id, so a message with both isBot and
                // isMedia holds two views under getTypeLink.
                CircleProgressView progress = new CircleProgressView(context2, null);
                progress.setId(UiConstants.INSTANCE.getTypeLink());
                Context context3 = progress.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context3, "context");
                int progressWidth = q.a(context3, 36);
                Context context4 = progress.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context4, "context");
                int progressHeight = q.a(context4, 36);
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(progressWidth, progressHeight);
                // progress carries one RelativeLayout rule, 13, passed as a raw int. mediaImage
                // carries none, so the progress's position is set by that rule rather than by
                // child order.
                params2.addRule(13);
                kotlin.Unit unit5 = kotlin.Unit.INSTANCE;

                progress.setLayoutParams(params2);
                org.jetbrains.anko.m0.a.a.a(mediaLayout, progress);

                // isSticker adds a label with id getTypeGif over the media. It has bottom gravity,
                // size 10, empty text, the media_info_background drawable and padding from the
                // small value. Its RelativeLayout params have no rules.
                if (MessageFlags.isSticker(messageFlags)) {
                    l<Context, TextView> gifFactory = org.jetbrains.anko.b.l_2.j();
                    org.jetbrains.anko.m0.a ankoHelper15 = org.jetbrains.anko.m0.a.a;
                    View gifView;
                    View gifLabel = gifView = gifFactory.b(ankoHelper15.a(ankoHelper15.a(mediaLayout), 0));
                    TextView gifText = (TextView) gifView;
                    gifText.setId(UiConstants.INSTANCE.getTypeGif());
                    gifText.setLayoutParams(new RelativeLayout.LayoutParams(o.b(), o.b()));
                    r.b((View) gifText, R.drawable.media_info_background);
                    gifText.setGravity(Gravity.BOTTOM);
                    r.c(gifText, -1);
                    gifText.setTextSize(10.0f);
                    gifText.setText("");
                    int padding2 = UiConstants.INSTANCE.getPaddingSmall();
                    Context context5 = gifText.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context5, "context");
                    p.c(gifText, q.a(context5, padding2));
                    org.jetbrains.anko.m0.a.a.a(mediaLayout, gifLabel);
                }

                // Without hasText the time stamp is drawn on the media itself. With hasText this
                // overlay is skipped, and the text section, or the quote section when hasQuote is
                // set, carries the stamp.
                if (!MessageFlags.hasText(messageFlags)) {
                    l<Context, b0> dateFactory = org.jetbrains.anko.c_2.f_4.b();
                    org.jetbrains.anko.m0.a ankoHelper16 = org.jetbrains.anko.m0.a.a;
                    View dateView = dateFactory.b(ankoHelper16.a(ankoHelper16.a(mediaLayout), 0));
                    b0 dateLayout = (b0) dateView;
                    // The overlay's RelativeLayout params are o.b() on both sides, with two rules
                    // added as raw ints, 11 and 12, which place it within mediaLayout.
                    RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(o.b(), o.b());
                    params3.addRule(11);
                    params3.addRule(12);
                    kotlin.Unit unit6 = kotlin.Unit.INSTANCE;

                    dateLayout.setLayoutParams(params3);
                    Context context5 = dateLayout.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context5, "context");
                    // p.c receives argument 2 through q.a, and r.b gives the overlay
                    // media_date_background behind its time text and optional icon.
                    p.c(dateLayout, q.a(context5, 2));
                    r.b(dateLayout, R.drawable.media_date_background);

                    l<Context, TextView> dateTextFactory = org.jetbrains.anko.b.l_2.j();
                    org.jetbrains.anko.m0.a ankoHelper17 = org.jetbrains.anko.m0.a.a;
                    View dateTextView;
                    View dateTextLabel = dateTextView = dateTextFactory.b(ankoHelper17.a(ankoHelper17.a(dateLayout), 0));
                    TextView dateText = (TextView) dateTextView;
                    // getTypeSticker is the time text's id in every stamp: this overlay, the
                    // isMedia, isLocation, isContact and hasSpecial stamps, the text stamp and the
                    // quote stamp.
                    dateText.setId(UiConstants.INSTANCE.getTypeSticker());
                    dateText.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
                    r.c(dateText, -1);
                    dateText.setTextSize(10.0f);
                    dateText.setText("");
                    Context context6 = dateText.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context6, "context");
                    p.f(dateText, q.a(context6, 2));
                    org.jetbrains.anko.m0.a.a.a(dateLayout, dateTextLabel);

                    // Each stamp adds a status icon only for isGroup messages. The icon starts as
                    // ic_message_not_sent, is tinted with the accent color through setIconColor,
                    // and every such icon uses id getTypeVideo.
                    if (MessageFlags.isGroup(messageFlags)) {
                        org.jetbrains.anko.m0.a ankoHelper18 = org.jetbrains.anko.m0.a.a;
                        Context context7 = ankoHelper18.a(ankoHelper18.a(dateLayout), 0);
                        androidx.appcompat.widget.AppCompatImageView statusIcon = new androidx.appcompat.widget.AppCompatImageView(context7, null);
                        statusIcon.setId(UiConstants.INSTANCE.getTypeVideo());
                        Context context8 = statusIcon.getContext();
                        Intrinsics.checkExpressionValueIsNotNull(context8, "context");
                        int iconWidth = q.a(context8, 10);
                        Context context9 = statusIcon.getContext();
                        Intrinsics.checkExpressionValueIsNotNull(context9, "context");

                        // Argument 10 is used for both sides, and Gravity.BOTTOM sets the icon's
                        // layout gravity in the overlay. The isMedia, isLocation, isContact and
                        // hasSpecial icons also use 10 but no gravity; the text and quote icons
                        // use 12.
                        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(iconWidth, q.a(context9, 10));
                        params4.gravity = Gravity.BOTTOM;
                        kotlin.Unit unit7 = kotlin.Unit.INSTANCE;

                        statusIcon.setLayoutParams(params4);
                        r.a(statusIcon, R.drawable.ic_message_not_sent);
                        ViewUtilsKt.setIconColor(statusIcon, ui.b(), theme.getAccentColor());
                        org.jetbrains.anko.m0.a.a.a(dateLayout, statusIcon);
                    }

                    // The overlay is attached after the image, the progress and the optional
                    // sticker label, so it is mediaLayout's last child and the last one
                    // RelativeLayout draws.
                    org.jetbrains.anko.m0.a.a.a(mediaLayout, dateView);
                    LinearLayout layout = (LinearLayout) dateView;
                }

                // mediaLayout joins content after the reply label and button row when those exist,
                // and before every later section.
                org.jetbrains.anko.m0.a.a.a(content, mediaLayoutView);
                RelativeLayout layout = (RelativeLayout) mediaLayoutView;
            }

            // isMedia adds a box of height 56 through q.a, holding a progress view and a column of
            // two equal rows: the voice_message label, then the duration row.
            if (MessageFlags.isMedia(messageFlags)) {
                l<Context, b0> mediaBoxFactory = org.jetbrains.anko.c_2.f_4.b();
                org.jetbrains.anko.m0.a ankoHelper19 = org.jetbrains.anko.m0.a.a;
                View mediaBoxView = mediaBoxFactory.b(ankoHelper19.a(ankoHelper19.a(content), 0));
                b0 mediaBox = (b0) mediaBoxView;

                int boxWidth = o.a();
                Context context1 = mediaBox.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context1, "context");
                // Height is fixed by argument 56 and width is o.a(). The isLocation, isContact and
                // hasSpecial boxes use the same pair, so these boxes share one height.
                int boxHeight = q.a(context1, 56);
                mediaBox.setLayoutParams(new LinearLayout.LayoutParams(boxWidth, boxHeight));

                org.jetbrains.anko.m0.a ankoHelper20 = org.jetbrains.anko.m0.a.a;
                Context context2 = ankoHelper20.a(ankoHelper20.a(mediaBox), 0);
                // progressBox reuses getTypeLink from the bot media progress. Its margins are 8 on
                // the left and 10 on the right, where the contact and call icons use 8 and 8.
                CircleProgressView progressBox = new CircleProgressView(context2, null);
                progressBox.setId(UiConstants.INSTANCE.getTypeLink());
                Context context3 = progressBox.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context3, "context");
                int boxSize1 = q.a(context3, 36);
                Context context4 = progressBox.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context4, "context");
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(boxSize1, q.a(context4, 36));
                params1.gravity = Gravity.CENTER_VERTICAL;
                Context context5 = progressBox.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context5, "context");
                params1.leftMargin = q.a(context5, 8);
                Context context6 = progressBox.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context6, "context");
                params1.rightMargin = q.a(context6, 10);
                kotlin.Unit unit8 = kotlin.Unit.INSTANCE;

                progressBox.setLayoutParams(params1);
                org.jetbrains.anko.m0.a.a.a(mediaBox, progressBox);

                // boxTextView is the column, held as layout, with o.a() for both sides; the label
                // and the duration row are added to it.
                l<Context, b0> boxTextFactory = org.jetbrains.anko.a.c_4.b();
                org.jetbrains.anko.m0.a ankoHelper21 = org.jetbrains.anko.m0.a.a;
                View boxTextView = boxTextFactory.b(ankoHelper21.a(ankoHelper21.a(mediaBox), 0));
                LinearLayout layout = (b0) boxTextView;
                layout.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.a()));

                l<Context, TextView> labelFactory = org.jetbrains.anko.b.l_2.j();
                org.jetbrains.anko.m0.a ankoHelper22 = org.jetbrains.anko.m0.a.a;
                View labelView;
                View labelLabel = labelView = labelFactory.b(ankoHelper22.a(ankoHelper22.a(layout), 0));
                TextView labelText = (TextView) labelView;
                labelText.setId(UiConstants.INSTANCE.getTypeContact());
                // A height of 0 with weight 1 on both the label and the duration row splits the
                // column's height between them equally. For a column 112 px tall, each gets 56 px.
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(o.a(), 0);
                params2.weight = 1.0f;
                kotlin.Unit unit9 = kotlin.Unit.INSTANCE;

                labelText.setLayoutParams(params2);
                labelText.setGravity(Gravity.BOTTOM);
                p.a(labelText, theme.getPrimaryTextColor());
                labelText.setTextSize(14.0f);
                Context context7 = labelText.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context7, "context");
                p.f(labelText, q.a(context7, 8));
                Context context8 = labelText.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context8, "context");
                // The label text is resolved now from R.string.voice_message. Bottom gravity sets
                // it against the edge nearest the duration row.
                labelText.setText(ViewUtilsKt.getLocalizedString(context8, R.string.voice_message));
                ViewUtilsKt.setSingleLineEllipsis(labelText);
                org.jetbrains.anko.m0.a.a.a(layout, labelLabel);

                // The duration row holds the duration text and, without hasText, a stamp after it.
                l<Context, b0> durationFactory = org.jetbrains.anko.c_2.f_4.b();
                org.jetbrains.anko.m0.a ankoHelper23 = org.jetbrains.anko.m0.a.a;
                View durationView = durationFactory.b(ankoHelper23.a(ankoHelper23.a(layout), 0));
                LinearLayout layout1 = (b0) durationView;
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(o.a(), 0);
                params3.weight = 1.0f;
                kotlin.Unit unit10 = kotlin.Unit.INSTANCE;

                layout1.setLayoutParams(params3);
                l<Context, TextView> durationTextFactory = org.jetbrains.anko.b.l_2.j();
                org.jetbrains.anko.m0.a ankoHelper24 = org.jetbrains.anko.m0.a.a;
                View durationTextView;
                View durationTextLabel = durationTextView = durationTextFactory.b(ankoHelper24.a(ankoHelper24.a(layout1), 0));
                TextView durationText = (TextView) durationTextView;
                // getTypeGif again: the duration text shares this id with the sticker label, the
                // isLocation info text, the isContact sub text and the hasSpecial info text.
                durationText.setId(UiConstants.INSTANCE.getTypeGif());
                // A width of 0 with weight 1 gives the duration text all the width left after the
                // stamp, which keeps its o.b() width. Without a stamp, the text takes the whole
                // row.
                LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(0, o.a());
                params4.weight = 1.0f;
                kotlin.Unit unit11 = kotlin.Unit.INSTANCE;

                durationText.setLayoutParams(params4);
                p.a(durationText, theme.getPrimaryTextColor());
                durationText.setTextSize(12.0f);
                Context context9 = durationText.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context9, "context");
                p.f(durationText, q.a(context9, 8));
                org.jetbrains.anko.m0.a.a.a(layout1, durationTextLabel);

                // The same hasText rule as the bot overlay applies: the stamp appears in this row
                // only when there is no message text.
                if (!MessageFlags.hasText(messageFlags)) {
                    l<Context, b0> stampFactory = org.jetbrains.anko.c_2.f_4.b();
                    org.jetbrains.anko.m0.a ankoHelper25 = org.jetbrains.anko.m0.a.a;
                    View stampView = stampFactory.b(ankoHelper25.a(ankoHelper25.a(layout1), 0));
                    b0 stampLayout = (b0) stampView;
                    int stampWidth = o.b();
                    stampLayout.setLayoutParams(new LinearLayout.LayoutParams(stampWidth, o.a()));
                    // The stamp row gets gravity 8388693 as a raw int, the same value the text and
                    // quote stamps use. The isLocation, isContact and hasSpecial stamps pass 85
                    // instead.
                    stampLayout.setGravity(8388693);
                    Context context10 = stampLayout.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context10, "context");
                    p.c(stampLayout, q.a(context10, 2));

                    l<Context, TextView> stampTextFactory = org.jetbrains.anko.b.l_2.j();
                    org.jetbrains.anko.m0.a ankoHelper26 = org.jetbrains.anko.m0.a.a;
                    View stampTextView;
                    View stampTextLabel = stampTextView = stampTextFactory.b(ankoHelper26.a(ankoHelper26.a(stampLayout), 0));
                    TextView stampText = (TextView) stampTextView;
                    stampText.setId(UiConstants.INSTANCE.getTypeSticker());
                    stampText.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
                    p.a(stampText, theme.getSecondaryTextColor());
                    stampText.setTextSize(10.0f);
                    Context context11 = stampText.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context11, "context");
                    p.f(stampText, q.a(context11, 2));
                    org.jetbrains.anko.m0.a.a.a(stampLayout, stampTextLabel);

                    // Same status icon as the overlay's, including the id getTypeVideo and the 10
                    // size argument, but without Gravity.BOTTOM in its params.
                    if (MessageFlags.isGroup(messageFlags)) {
                        org.jetbrains.anko.m0.a ankoHelper27 = org.jetbrains.anko.m0.a.a;
                        Context context12 = ankoHelper27.a(ankoHelper27.a(stampLayout), 0);
                        androidx.appcompat.widget.AppCompatImageView statusIcon2 = new androidx.appcompat.widget.AppCompatImageView(context12, null);
                        statusIcon2.setId(UiConstants.INSTANCE.getTypeVideo());
                        Context context13 = statusIcon2.getContext();
                        Intrinsics.checkExpressionValueIsNotNull(context13, "context");
                        int iconWidth2 = q.a(context13, 10);
                        Context context14 = statusIcon2.getContext();
                        Intrinsics.checkExpressionValueIsNotNull(context14, "context");

                        statusIcon2.setLayoutParams(new LinearLayout.LayoutParams(iconWidth2, q.a(context14, 10)));
                        r.a(statusIcon2, R.drawable.ic_message_not_sent);
                        ViewUtilsKt.setIconColor(statusIcon2, ui.b(), theme.getAccentColor());
                        org.jetbrains.anko.m0.a.a.a(stampLayout, statusIcon2);
                    }

                    org.jetbrains.anko.m0.a.a.a(layout1, stampView);
                    LinearLayout layout2 = (LinearLayout) stampView;
                }

                // Attachment again runs innermost first: the duration row goes into the column,
                // the column into mediaBox, and mediaBox into content. Each parent receives its
                // children only after they are configured.
                org.jetbrains.anko.m0.a.a.a(layout, durationView);
                LinearLayout layout2 = (LinearLayout) durationView;
                org.jetbrains.anko.m0.a.a.a(mediaBox, boxTextView);
                LinearLayout layout3 = (LinearLayout) boxTextView;
                org.jetbrains.anko.m0.a.a.a(content, mediaBoxView);
                LinearLayout layout4 = (LinearLayout) mediaBoxView;
            }

            // isLocation builds a box of height 56: an AvatarView, then a column with a title row
            // (title text and ic_menu icon) and an info row (accent text and an optional stamp).
            if (MessageFlags.isLocation(messageFlags)) {
                l<Context, b0> fileFactory = org.jetbrains.anko.c_2.f_4.b();
                org.jetbrains.anko.m0.a ankoHelper37 = org.jetbrains.anko.m0.a.a;
                View fileView = fileFactory.b(ankoHelper37.a(ankoHelper37.a(content), 0));
                b0 fileBox = (b0) fileView;

                int fileWidth = o.a();
                Context context1 = fileBox.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context1, "context");
                int fileHeight = q.a(context1, 56);
                fileBox.setLayoutParams(new LinearLayout.LayoutParams(fileWidth, fileHeight));

                org.jetbrains.anko.m0.a ankoHelper38 = org.jetbrains.anko.m0.a.a;
                Context context2 = ankoHelper38.a(ankoHelper38.a(fileBox), 0);
                AvatarView fileAvatar = new AvatarView(context2, null);
                // fileAvatar gets id getTypeAttachmentAvatar, argument 36 for both sides, vertical
                // centering, and o.a called on its params with argument 8. Its text starts empty,
                // as the root avatar's does.
                fileAvatar.setId(UiConstants.INSTANCE.getTypeAttachmentAvatar());
                Context context3 = fileAvatar.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context3, "context");
                int avatarWidth = q.a(context3, 36);
                Context context4 = fileAvatar.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context4, "context");
                int avatarHeight = q.a(context4, 36);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(avatarWidth, avatarHeight);
                params1.gravity = Gravity.CENTER_VERTICAL;
                Context context5 = fileAvatar.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context5, "context");
                o.a(params1, q.a(context5, 8));
                kotlin.Unit unit15 = kotlin.Unit.INSTANCE;

                fileAvatar.setLayoutParams(params1);
                fileAvatar.setText("");
                fileAvatar.getTextView().setTextSize(2, 14.0f);
                org.jetbrains.anko.m0.a.a.a(fileBox, fileAvatar);

                l<Context, b0> fileTextFactory = org.jetbrains.anko.a.c_4.b();
                org.jetbrains.anko.m0.a ankoHelper39 = org.jetbrains.anko.m0.a.a;
                View fileTextView = fileTextFactory.b(ankoHelper39.a(ankoHelper39.a(fileBox), 0));
                LinearLayout layout = (b0) fileTextView;
                layout.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.a()));

                l<Context, b0> fileTitleRowFactory = org.jetbrains.anko.c_2.f_4.b();
                org.jetbrains.anko.m0.a ankoHelper40 = org.jetbrains.anko.m0.a.a;
                View fileTitleRowView = fileTitleRowFactory.b(ankoHelper40.a(ankoHelper40.a(layout), 0));
                LinearLayout layout1 = (b0) fileTitleRowView;
                // The title row and the info row below each take a height of 0 with weight 1, so
                // they share the column height equally, as in the isMedia section.
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(o.a(), 0);
                params2.weight = 1.0f;
                kotlin.Unit unit16 = kotlin.Unit.INSTANCE;

                layout1.setLayoutParams(params2);
                l<Context, TextView> fileTitleFactory = org.jetbrains.anko.b.l_2.j();
                org.jetbrains.anko.m0.a ankoHelper41 = org.jetbrains.anko.m0.a.a;
                View fileTitleView;
                View fileTitleLabel = fileTitleView = fileTitleFactory.b(ankoHelper41.a(ankoHelper41.a(layout1), 0));
                TextView fileTitleText = (TextView) fileTitleView;
                // The title shares getTypeContact with the voice_message label, the isContact name
                // and the hasSpecial title. A width of 0 with weight 1 leaves the menu icon its
                // o.b() width.
                fileTitleText.setId(UiConstants.INSTANCE.getTypeContact());
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, o.a());
                params3.weight = 1.0f;
                kotlin.Unit unit17 = kotlin.Unit.INSTANCE;

                fileTitleText.setLayoutParams(params3);
                fileTitleText.setGravity(Gravity.BOTTOM);
                p.a(fileTitleText, theme.getPrimaryTextColor());
                fileTitleText.setTextSize(14.0f);
                Context context6 = fileTitleText.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context6, "context");
                p.f(fileTitleText, q.a(context6, 8));
                // The title is set to empty text explicitly here, while the voice_message,
                // location and pager_call titles in the other sections get localized strings.
                fileTitleText.setText("");
                ViewUtilsKt.setSingleLineEllipsis(fileTitleText);
                org.jetbrains.anko.m0.a.a.a(layout1, fileTitleLabel);

                org.jetbrains.anko.m0.a ankoHelper42 = org.jetbrains.anko.m0.a.a;
                Context context7 = ankoHelper42.a(ankoHelper42.a(layout1), 0);
                // menuIcon gets id getTypeMenu and is tinted with the theme's menu icon color, not
                // the accent. p.d with 8 and p.h with 4 apply to the view; Gravity.RIGHT goes into
                // params4, which is applied after the icon is tinted.
                androidx.appcompat.widget.AppCompatImageView menuIcon = new androidx.appcompat.widget.AppCompatImageView(context7, null);
                menuIcon.setId(UiConstants.INSTANCE.getTypeMenu());
                LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(o.b(), o.a());
                Context context8 = menuIcon.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context8, "context");
                p.d(menuIcon, q.a(context8, 8));
                Context context9 = menuIcon.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context9, "context");
                p.h(menuIcon, q.a(context9, 4));
                params4.gravity = Gravity.RIGHT;
                ViewUtilsKt.setIconColor(menuIcon, ui.b(), theme.getMenuIconColor());
                kotlin.Unit unit18 = kotlin.Unit.INSTANCE;

                menuIcon.setLayoutParams(params4);
                r.a(menuIcon, R.drawable.ic_menu);
                org.jetbrains.anko.m0.a.a.a(layout1, menuIcon);
                org.jetbrains.anko.m0.a.a.a(layout, fileTitleRowView);
                LinearLayout layout2 = (LinearLayout) fileTitleRowView;

                // The info row follows the isMedia duration row's layout: a text with weight 1 and
                // an optional stamp. Here the text uses the accent color and is set to empty.
                l<Context, b0> fileInfoRowFactory = org.jetbrains.anko.c_2.f_4.b();
                org.jetbrains.anko.m0.a ankoHelper43 = org.jetbrains.anko.m0.a.a;
                View fileInfoRowView = fileInfoRowFactory.b(ankoHelper43.a(ankoHelper43.a(layout), 0));
                LinearLayout layout3 = (b0) fileInfoRowView;
                LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(o.a(), 0);
                params5.weight = 1.0f;
                kotlin.Unit unit19 = kotlin.Unit.INSTANCE;

                layout3.setLayoutParams(params5);
                l<Context, TextView> fileInfoFactory = org.jetbrains.anko.b.l_2.j();
                org.jetbrains.anko.m0.a ankoHelper44 = org.jetbrains.anko.m0.a.a;
                View fileInfoView;
                View fileInfoLabel = fileInfoView = fileInfoFactory.b(ankoHelper44.a(ankoHelper44.a(layout3), 0));
                TextView fileInfoText = (TextView) fileInfoView;
                fileInfoText.setId(UiConstants.INSTANCE.getTypeGif());
                LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(0, o.a());
                params6.weight = 1.0f;
                kotlin.Unit unit20 = kotlin.Unit.INSTANCE;

                fileInfoText.setLayoutParams(params6);
                p.a(fileInfoText, theme.getAccentColor());
                fileInfoText.setTextSize(12.0f);
                Context context10 = fileInfoText.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context10, "context");
                p.f(fileInfoText, q.a(context10, 8));
                fileInfoText.setText("");
                org.jetbrains.anko.m0.a.a.a(layout3, fileInfoLabel);

                // This stamp matches the isMedia one except that it uses gravity 85 and explicitly
                // sets its time text to empty.
                if (!MessageFlags.hasText(messageFlags)) {
                    l<Context, b0> fileStampFactory = org.jetbrains.anko.c_2.f_4.b();
                    org.jetbrains.anko.m0.a ankoHelper45 = org.jetbrains.anko.m0.a.a;
                    View fileStampView = fileStampFactory.b(ankoHelper45.a(ankoHelper45.a(layout3), 0));
                    b0 fileStamp = (b0) fileStampView;
                    int fileStampWidth = o.b();
                    int fileStampHeight = o.a();
                    fileStamp.setLayoutParams(new LinearLayout.LayoutParams(fileStampWidth, fileStampHeight));
                    fileStamp.setGravity(85);
                    Context context11 = fileStamp.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context11, "context");
                    p.c(fileStamp, q.a(context11, 2));

                    l<Context, TextView> fileStampTextFactory = org.jetbrains.anko.b.l_2.j();
                    org.jetbrains.anko.m0.a ankoHelper46 = org.jetbrains.anko.m0.a.a;
                    View fileStampTextView;
                    View fileStampTextLabel = fileStampTextView = fileStampTextFactory.b(ankoHelper46.a(ankoHelper46.a(fileStamp), 0));
                    TextView fileStampText = (TextView) fileStampTextView;
                    fileStampText.setId(UiConstants.INSTANCE.getTypeSticker());
                    fileStampText.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
                    p.a(fileStampText, theme.getSecondaryTextColor());
                    fileStampText.setTextSize(10.0f);
                    fileStampText.setText("");
                    Context context12 = fileStampText.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context12, "context");
                    p.f(fileStampText, q.a(context12, 2));
                    org.jetbrains.anko.m0.a.a.a(fileStamp, fileStampTextLabel);

                    if (MessageFlags.isGroup(messageFlags)) {
                        org.jetbrains.anko.m0.a ankoHelper47 = org.jetbrains.anko.m0.a.a;
                        Context context13 = ankoHelper47.a(ankoHelper47.a(fileStamp), 0);
                        androidx.appcompat.widget.AppCompatImageView statusIcon4 = new androidx.appcompat.widget.AppCompatImageView(context13, null);
                        statusIcon4.setId(UiConstants.INSTANCE.getTypeVideo());
                        Context context14 = statusIcon4.getContext();
                        Intrinsics.checkExpressionValueIsNotNull(context14, "context");
                        int iconWidth4 = q.a(context14, 10);
                        Context context15 = statusIcon4.getContext();
                        Intrinsics.checkExpressionValueIsNotNull(context15, "context");
                        int iconHeight4 = q.a(context15, 10);
                        statusIcon4.setLayoutParams(new LinearLayout.LayoutParams(iconWidth4, iconHeight4));
                        r.a(statusIcon4, R.drawable.ic_message_not_sent);
                        ViewUtilsKt.setIconColor(statusIcon4, ui.b(), theme.getAccentColor());
                        org.jetbrains.anko.m0.a.a.a(fileStamp, statusIcon4);
                    }

                    org.jetbrains.anko.m0.a.a.a(layout3, fileStampView);
                    LinearLayout layout4 = (LinearLayout) fileStampView;
                }

                org.jetbrains.anko.m0.a.a.a(layout, fileInfoRowView);
                LinearLayout layout4 = (LinearLayout) fileInfoRowView;
                org.jetbrains.anko.m0.a.a.a(fileBox, fileTextView);
                LinearLayout layout5 = (LinearLayout) fileTextView;
                org.jetbrains.anko.m0.a.a.a(content, fileView);
                LinearLayout layout6 = (LinearLayout) fileView;
            }

            // isContact builds the same box shape as isMedia and isLocation. It leads with an
            // ImageView showing ic_location, tinted through setTintColor with -65536 instead of a
            // theme color.
            if (MessageFlags.isContact(messageFlags)) {
                l<Context, b0> contactFactory = org.jetbrains.anko.c_2.f_4.b();
                org.jetbrains.anko.m0.a ankoHelper28 = org.jetbrains.anko.m0.a.a;
                View contactView = contactFactory.b(ankoHelper28.a(ankoHelper28.a(content), 0));
                b0 contactBox = (b0) contactView;

                int contactWidth = o.a();
                Context context1 = contactBox.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context1, "context");
                int contactHeight = q.a(context1, 56);
                contactBox.setLayoutParams(new LinearLayout.LayoutParams(contactWidth, contactHeight));

                org.jetbrains.anko.m0.a ankoHelper29 = org.jetbrains.anko.m0.a.a;
                Context context2 = ankoHelper29.a(ankoHelper29.a(contactBox), 0);
                androidx.appcompat.widget.AppCompatImageView contactIcon = new androidx.appcompat.widget.AppCompatImageView(context2, null);
                // The icon's id is getTypeLocationIcon. It uses argument 36 for both sides,
                // vertical centering, and margins of 8 on each side.
                contactIcon.setId(UiConstants.INSTANCE.getTypeLocationIcon());
                Context context3 = contactIcon.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context3, "context");
                int cSize1 = q.a(context3, 36);
                Context context4 = contactIcon.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context4, "context");

                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(cSize1, q.a(context4, 36));
                params1.gravity = Gravity.CENTER_VERTICAL;
                Context context5 = contactIcon.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context5, "context");
                params1.leftMargin = q.a(context5, 8);
                Context context6 = contactIcon.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context6, "context");
                params1.rightMargin = q.a(context6, 8);
                kotlin.Unit unit11 = kotlin.Unit.INSTANCE;

                contactIcon.setLayoutParams(params1);
                r.a(contactIcon, R.drawable.ic_location);
                ViewUtilsKt.setTintColor(contactIcon, -65536);
                org.jetbrains.anko.m0.a.a.a(contactBox, contactIcon);

                l<Context, b0> contactTextFactory = org.jetbrains.anko.a.c_4.b();
                org.jetbrains.anko.m0.a ankoHelper30 = org.jetbrains.anko.m0.a.a;
                View contactTextView = contactTextFactory.b(ankoHelper30.a(ankoHelper30.a(contactBox), 0));
                LinearLayout layout = (b0) contactTextView;
                layout.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.a()));

                l<Context, TextView> contactNameFactory = org.jetbrains.anko.b.l_2.j();
                org.jetbrains.anko.m0.a ankoHelper31 = org.jetbrains.anko.m0.a.a;
                View contactNameView;
                View contactNameLabel = contactNameView = contactNameFactory.b(ankoHelper31.a(ankoHelper31.a(layout), 0));
                TextView contactNameText = (TextView) contactNameView;
                contactNameText.setId(UiConstants.INSTANCE.getTypeContact());
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(o.a(), 0);
                params2.weight = 1.0f;
                kotlin.Unit unit12 = kotlin.Unit.INSTANCE;

                contactNameText.setLayoutParams(params2);
                contactNameText.setGravity(Gravity.BOTTOM);
                p.a(contactNameText, theme.getPrimaryTextColor());
                contactNameText.setTextSize(14.0f);

                Context context7 = contactNameText.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context7, "context");
                p.f(contactNameText, q.a(context7, 8));
                Context context8 = contactNameText.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context8, "context");
                // The name is resolved now from R.string.location, and the row below starts with
                // R.string.loading, so both lines show text before anything else sets them.
                contactNameText.setText(ViewUtilsKt.getLocalizedString(context8, R.string.location));
                ViewUtilsKt.setSingleLineEllipsis(contactNameText);
                org.jetbrains.anko.m0.a.a.a(layout, contactNameLabel);

                l<Context, b0> contactSubFactory = org.jetbrains.anko.c_2.f_4.b();
                org.jetbrains.anko.m0.a ankoHelper32 = org.jetbrains.anko.m0.a.a;
                View contactSubView = contactSubFactory.b(ankoHelper32.a(ankoHelper32.a(layout), 0));
                LinearLayout layout1 = (b0) contactSubView;
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(o.a(), 0);
                params3.weight = 1.0f;
                kotlin.Unit unit13 = kotlin.Unit.INSTANCE;

                layout1.setLayoutParams(params3);
                l<Context, TextView> contactSubTextFactory = org.jetbrains.anko.b.l_2.j();
                org.jetbrains.anko.m0.a ankoHelper33 = org.jetbrains.anko.m0.a.a;
                View contactSubTextView;
                View contactSubTextLabel = contactSubTextView = contactSubTextFactory.b(ankoHelper33.a(ankoHelper33.a(layout1), 0));
                TextView contactSubText = (TextView) contactSubTextView;
                contactSubText.setId(UiConstants.INSTANCE.getTypeGif());
                LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(0, o.a());
                params4.weight = 1.0f;
                kotlin.Unit unit14 = kotlin.Unit.INSTANCE;

                contactSubText.setLayoutParams(params4);
                p.a(contactSubText, theme.getAccentColor());
                contactSubText.setTextSize(12.0f);
                Context context9 = contactSubText.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context9, "context");
                p.f(contactSubText, q.a(context9, 8));
                Context context10 = contactSubText.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context10, "context");
                contactSubText.setText(ViewUtilsKt.getLocalizedString(context10, R.string.loading));
                org.jetbrains.anko.m0.a.a.a(layout1, contactSubTextLabel);

                // Same stamp as the isLocation section: o.b() width, o.a() height, gravity 85,
                // argument 2 for p.c, empty time text and a group-only status icon of size 10.
                if (!MessageFlags.hasText(messageFlags)) {
                    l<Context, b0> contactStampFactory = org.jetbrains.anko.c_2.f_4.b();
                    org.jetbrains.anko.m0.a ankoHelper34 = org.jetbrains.anko.m0.a.a;
                    View contactStampView = contactStampFactory.b(ankoHelper34.a(ankoHelper34.a(layout1), 0));
                    b0 contactStamp = (b0) contactStampView;
                    int stampW = o.b();
                    contactStamp.setLayoutParams(new LinearLayout.LayoutParams(stampW, o.a()));
                    contactStamp.setGravity(85);
                    Context context11 = contactStamp.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context11, "context");
                    p.c(contactStamp, q.a(context11, 2));

                    l<Context, TextView> contactStampTextFactory = org.jetbrains.anko.b.l_2.j();
                    org.jetbrains.anko.m0.a ankoHelper35 = org.jetbrains.anko.m0.a.a;
                    View contactStampTextView;
                    View contactStampTextLabel =
                            contactStampTextView = contactStampTextFactory.b(
                                    ankoHelper35.a(ankoHelper35.a(contactStamp), 0)
                            );
                    TextView contactStampText = (TextView) contactStampTextView;
                    contactStampText.setId(UiConstants.INSTANCE.getTypeSticker());
                    contactStampText.setLayoutParams(
                            new LinearLayout.LayoutParams(o.b(), o.b()));
                    p.a(contactStampText, theme.getSecondaryTextColor());
                    contactStampText.setTextSize(10.0f);
                    contactStampText.setText("");
                    Context context12 = contactStampText.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context12, "context");
                    p.f(contactStampText, q.a(context12, 2));
                    org.jetbrains.anko.m0.a.a.a(contactStamp, contactStampTextLabel);

                    if (MessageFlags.isGroup(messageFlags)) {
                        org.jetbrains.anko.m0.a ankoHelper36 = org.jetbrains.anko.m0.a.a;
                        Context context13 = ankoHelper36.a(ankoHelper36.a(contactStamp), 0);
                        androidx.appcompat.widget.AppCompatImageView statusIcon3 = new androidx.appcompat.widget.AppCompatImageView(context13, null);
                        statusIcon3.setId(UiConstants.INSTANCE.getTypeVideo());
                        Context context14 = statusIcon3.getContext();
                        Intrinsics.checkExpressionValueIsNotNull(context14, "context");
                        int iconWidth3 = q.a(context14, 10);
                        Context context15 = statusIcon3.getContext();
                        Intrinsics.checkExpressionValueIsNotNull(context15, "context");
                        statusIcon3.setLayoutParams(
                                new LinearLayout.LayoutParams(iconWidth3, q.a(context15, 10)));
                        r.a(statusIcon3, R.drawable.ic_message_not_sent);
                        ViewUtilsKt.setIconColor(statusIcon3, ui.b(), theme.getAccentColor());
                        org.jetbrains.anko.m0.a.a.a(contactStamp, statusIcon3);
                    }

                    org.jetbrains.anko.m0.a.a.a(layout1, contactStampView);
                    LinearLayout layout2 = (LinearLayout) contactStampView;
                }

                org.jetbrains.anko.m0.a.a.a(layout, contactSubView);
                LinearLayout layout2 = (LinearLayout) contactSubView;

                org.jetbrains.anko.m0.a.a.a(contactBox, contactTextView);
                LinearLayout layout3 = (LinearLayout) contactTextView;

                org.jetbrains.anko.m0.a.a.a(content, contactView);
                LinearLayout layout4 = (LinearLayout) contactView;
            }

            // hasSpecial repeats the box shape. It has an ic_call icon tinted with the accent
            // color through setIconColor, a R.string.pager_call title and an info line that starts
            // as R.string.loading.
            if (MessageFlags.hasSpecial(messageFlags)) {
                l<Context, b0> callFactory = org.jetbrains.anko.c_2.f_4.b();
                org.jetbrains.anko.m0.a ankoHelper48 = org.jetbrains.anko.m0.a.a;
                View callView = callFactory.b(ankoHelper48.a(ankoHelper48.a(content), 0));
                b0 callBox = (b0) callView;

                int callWidth = o.a();
                Context context1 = callBox.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context1, "context");
                int callHeight = q.a(context1, 56);
                callBox.setLayoutParams(new LinearLayout.LayoutParams(callWidth, callHeight));

                org.jetbrains.anko.m0.a ankoHelper49 = org.jetbrains.anko.m0.a.a;
                Context context2 = ankoHelper49.a(ankoHelper49.a(callBox), 0);
                androidx.appcompat.widget.AppCompatImageView callIcon = new androidx.appcompat.widget.AppCompatImageView(context2, null);
                // The icon's id is getTypeCallIcon. The size, centering and 8 and 8 margins match
                // the isContact icon's.
                callIcon.setId(UiConstants.INSTANCE.getTypeCallIcon());
                Context context3 = callIcon.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context3, "context");
                int callIconWidth = q.a(context3, 36);
                Context context4 = callIcon.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context4, "context");
                int callIconHeight = q.a(context4, 36);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(callIconWidth, callIconHeight);
                params1.gravity = Gravity.CENTER_VERTICAL;
                Context context5 = callIcon.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context5, "context");
                params1.leftMargin = q.a(context5, 8);
                Context context6 = callIcon.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context6, "context");
                params1.rightMargin = q.a(context6, 8);
                kotlin.Unit unit21 = kotlin.Unit.INSTANCE;

                callIcon.setLayoutParams(params1);
                r.a(callIcon, R.drawable.ic_call);
                ViewUtilsKt.setIconColor(callIcon, ui.b(), theme.getAccentColor());
                org.jetbrains.anko.m0.a.a.a(callBox, callIcon);

                l<Context, b0> callTextFactory = org.jetbrains.anko.a.c_4.b();
                org.jetbrains.anko.m0.a ankoHelper50 = org.jetbrains.anko.m0.a.a;
                View callTextView = callTextFactory.b(ankoHelper50.a(ankoHelper50.a(callBox), 0));
                LinearLayout layout = (b0) callTextView;
                layout.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.a()));

                l<Context, TextView> callTitleFactory = org.jetbrains.anko.b.l_2.j();
                org.jetbrains.anko.m0.a ankoHelper51 = org.jetbrains.anko.m0.a.a;
                View callTitleView;
                View callTitleLabel = callTitleView = callTitleFactory.b(ankoHelper51.a(ankoHelper51.a(layout), 0));
                TextView callTitleText = (TextView) callTitleView;
                callTitleText.setId(UiConstants.INSTANCE.getTypeContact());
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(o.a(), 0);
                params2.weight = 1.0f;
                kotlin.Unit unit22 = kotlin.Unit.INSTANCE;

                callTitleText.setLayoutParams(params2);
                callTitleText.setGravity(Gravity.BOTTOM);
                p.a(callTitleText, theme.getPrimaryTextColor());
                callTitleText.setTextSize(14.0f);
                Context context7 = callTitleText.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context7, "context");
                p.f(callTitleText, q.a(context7, 8));
                Context context8 = callTitleText.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context8, "context");
                callTitleText.setText(ViewUtilsKt.getLocalizedString(context8, R.string.pager_call));
                ViewUtilsKt.setSingleLineEllipsis(callTitleText);
                org.jetbrains.anko.m0.a.a.a(layout, callTitleLabel);

                l<Context, b0> callInfoRowFactory = org.jetbrains.anko.c_2.f_4.b();
                org.jetbrains.anko.m0.a ankoHelper52 = org.jetbrains.anko.m0.a.a;
                View callInfoRowView = callInfoRowFactory.b(ankoHelper52.a(ankoHelper52.a(layout), 0));
                LinearLayout layout1 = (b0) callInfoRowView;
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(o.a(), 0);
                params3.weight = 1.0f;
                kotlin.Unit unit23 = kotlin.Unit.INSTANCE;

                layout1.setLayoutParams(params3);
                l<Context, TextView> callInfoFactory = org.jetbrains.anko.b.l_2.j();
                org.jetbrains.anko.m0.a ankoHelper53 = org.jetbrains.anko.m0.a.a;
                View callInfoView;
                View callInfoLabel = callInfoView = callInfoFactory.b(ankoHelper53.a(ankoHelper53.a(layout1), 0));
                TextView callInfoText = (TextView) callInfoView;
                callInfoText.setId(UiConstants.INSTANCE.getTypeGif());
                LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(0, o.a());
                params4.weight = 1.0f;
                kotlin.Unit unit24 = kotlin.Unit.INSTANCE;

                callInfoText.setLayoutParams(params4);
                p.a(callInfoText, theme.getAccentColor());
                callInfoText.setTextSize(12.0f);
                Context context9 = callInfoText.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context9, "context");
                p.f(callInfoText, q.a(context9, 8));
                Context context10 = callInfoText.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context10, "context");
                callInfoText.setText(ViewUtilsKt.getLocalizedString(context10, R.string.loading));
                org.jetbrains.anko.m0.a.a.a(layout1, callInfoLabel);

                // Same stamp layout as the isLocation and isContact sections, gated on the absence
                // of hasText like them.
                if (!MessageFlags.hasText(messageFlags)) {
                    l<Context, b0> callStampFactory = org.jetbrains.anko.c_2.f_4.b();
                    org.jetbrains.anko.m0.a ankoHelper54 = org.jetbrains.anko.m0.a.a;
                    View callStampView = callStampFactory.b(ankoHelper54.a(ankoHelper54.a(layout1), 0));
                    b0 callStamp = (b0) callStampView;
                    int callStampWidth = o.b();
                    int callStampHeight = o.a();
                    callStamp.setLayoutParams(new LinearLayout.LayoutParams(callStampWidth, callStampHeight));
                    callStamp.setGravity(85);
                    Context context11 = callStamp.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context11, "context");
                    p.c(callStamp, q.a(context11, 2));

                    l<Context, TextView> callStampTextFactory = org.jetbrains.anko.b.l_2.j();
                    org.jetbrains.anko.m0.a ankoHelper55 = org.jetbrains.anko.m0.a.a;
                    View callStampTextView;
                    View callStampTextLabel = callStampTextView = callStampTextFactory.b(ankoHelper55.a(ankoHelper55.a(callStamp), 0));
                    TextView callStampText = (TextView) callStampTextView;
                    callStampText.setId(UiConstants.INSTANCE.getTypeSticker());
                    callStampText.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
                    p.a(callStampText, theme.getSecondaryTextColor());
                    callStampText.setTextSize(10.0f);
                    callStampText.setText("");
                    Context context12 = callStampText.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context12, "context");
                    p.f(callStampText, q.a(context12, 2));
                    org.jetbrains.anko.m0.a.a.a(callStamp, callStampTextLabel);

                    if (MessageFlags.isGroup(messageFlags)) {
                        org.jetbrains.anko.m0.a ankoHelper56 = org.jetbrains.anko.m0.a.a;
                        Context context13 = ankoHelper56.a(ankoHelper56.a(callStamp), 0);
                        androidx.appcompat.widget.AppCompatImageView statusIcon5 = new androidx.appcompat.widget.AppCompatImageView(context13, null);
                        statusIcon5.setId(UiConstants.INSTANCE.getTypeVideo());
                        Context context14 = statusIcon5.getContext();
                        Intrinsics.checkExpressionValueIsNotNull(context14, "context");
                        int iconWidth5 = q.a(context14, 10);
                        Context context15 = statusIcon5.getContext();
                        Intrinsics.checkExpressionValueIsNotNull(context15, "context");
                        int iconHeight5 = q.a(context15, 10);
                        statusIcon5.setLayoutParams(new LinearLayout.LayoutParams(iconWidth5, iconHeight5));
                        r.a(statusIcon5, R.drawable.ic_message_not_sent);
                        ViewUtilsKt.setIconColor(statusIcon5, ui.b(), theme.getAccentColor());
                        org.jetbrains.anko.m0.a.a.a(callStamp, statusIcon5);
                    }

                    org.jetbrains.anko.m0.a.a.a(layout1, callStampView);
                    LinearLayout layout2 = (LinearLayout) callStampView;
                }

                org.jetbrains.anko.m0.a.a.a(layout, callInfoRowView);
                LinearLayout layout2 = (LinearLayout) callInfoRowView;
                org.jetbrains.anko.m0.a.a.a(callBox, callTextView);
                LinearLayout layout3 = (LinearLayout) callTextView;
                org.jetbrains.anko.m0.a.a.a(content, callView);
                LinearLayout layout4 = (LinearLayout) callView;
            }

            // hasText adds a FlexboxLayout that holds the EmojiTextView and, unless hasQuote is
            // set, the time stamp as a second flex item. It is built after every media section, so
            // the text follows them in content.
            if (MessageFlags.hasText(messageFlags)) {
                org.jetbrains.anko.m0.a ankoHelper57 = org.jetbrains.anko.m0.a.a;
                Context context1 = ankoHelper57.a(ankoHelper57.a(content), 0);
                FlexboxLayout textFlex = new FlexboxLayout(context1, null);
                int flexWidth;
                // hasAmount gives o.a(); otherwise isBot gives MEDIA_WIDTH through q.a, the same
                // 200 as the bot media layout; otherwise o.b(). For example, isBot without
                // hasAmount gives the media and the text the same width argument, 200.
                if (MessageFlags.hasAmount(messageFlags)) {
                    flexWidth = o.a();
                } else if (MessageFlags.isBot(messageFlags)) {
                    int mediaWidth = MEDIA_WIDTH;
                    Context context2 = textFlex.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context2, "context");
                    flexWidth = q.a(context2, mediaWidth);
                } else {
                    flexWidth = o.b();
                }
                int flexHeight = o.b();
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(flexWidth, flexHeight);
                // The layout gravity 8388613 is passed as a raw int. The three flex settings below
                // are raw ints as well, and the stamp's placement relative to the text depends on
                // them.
                params1.gravity = 8388613;
                kotlin.Unit unit25 = kotlin.Unit.INSTANCE;

                textFlex.setLayoutParams(params1);
                textFlex.setFlexDirection(0);
                textFlex.setFlexWrap(1);
                textFlex.setJustifyContent(1);
                // Only bot messages get p.g on the flex container, with the small padding value.
                if (MessageFlags.isBot(messageFlags)) {
                    p.g(textFlex, UiConstants.INSTANCE.getPaddingSmall());
                }

                org.jetbrains.anko.m0.a ankoHelper58 = org.jetbrains.anko.m0.a.a;
                Context context2 = ankoHelper58.a(ankoHelper58.a(textFlex), 0);
                // messageText gets id getTypeMessageText and FlexboxLayout params with o.b() for
                // both sides. It starts without text.
                com.vanniktech.emoji.EmojiTextView messageText = new com.vanniktech.emoji.EmojiTextView(context2, null);
                messageText.setId(UiConstants.INSTANCE.getTypeMessageText());
                messageText.setLayoutParams(new FlexboxLayout.LayoutParams(o.b(), o.b()));
                p.a(messageText, theme.getPrimaryTextColor());
                // The text size is read from Preferences on each createView call, so a changed
                // preference affects only bubbles built after the change.
                messageText.setTextSize(Preferences.INSTANCE.getMessageTextSize(ui.b()));
                // Links get the accent color, resolved through ContextCompat.getColor, but the
                // TextView itself does not make them clickable.
                messageText.setLinksClickable(false);
                int padding2 = UiConstants.INSTANCE.getPaddingSmall();
                Context context3 = messageText.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context3, "context");
                p.c(messageText, q.a(context3, padding2));
                messageText.setLinkTextColor(androidx.core.content.ContextCompat.getColor(ui.b(), theme.getAccentColor()));
                org.jetbrains.anko.m0.a.a.a(textFlex, messageText);

                // The stamp goes here only when there is no quote; with hasQuote it is built after
                // the quote. When hasText is set, the media stamps are all skipped, so the bubble
                // holds exactly one stamp, either here or after the quote.
                if (!MessageFlags.hasQuote(messageFlags)) {
                    l<Context, b0> textStampFactory = org.jetbrains.anko.c_2.f_4.b();
                    org.jetbrains.anko.m0.a ankoHelper59 = org.jetbrains.anko.m0.a.a;
                    View textStampView = textStampFactory.b(ankoHelper59.a(ankoHelper59.a(textFlex), 0));
                    b0 textStamp = (b0) textStampView;
                    textStamp.setLayoutParams(new FlexboxLayout.LayoutParams(o.b(), o.b()));
                    Context context4 = textStamp.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context4, "context");
                    p.d(textStamp, q.a(context4, 2));
                    // p.d with argument 2, then the raw gravity 8388693 shared with the isMedia
                    // and quote stamps.
                    textStamp.setGravity(8388693);

                    // isEdited puts an ic_edit_black_24dp icon, 12 by 12 with a right margin of 2,
                    // before the time text. The icon has no id and is tinted with the accent
                    // color.
                    if (MessageFlags.isEdited(messageFlags)) {
                        org.jetbrains.anko.m0.a ankoHelper60 = org.jetbrains.anko.m0.a.a;
                        Context context5 = ankoHelper60.a(ankoHelper60.a(textStamp), 0);
                        androidx.appcompat.widget.AppCompatImageView editIcon = new androidx.appcompat.widget.AppCompatImageView(context5, null);
                        Context context6 = editIcon.getContext();
                        Intrinsics.checkExpressionValueIsNotNull(context6, "context");
                        int editWidth = q.a(context6, 12);
                        Context context7 = editIcon.getContext();
                        Intrinsics.checkExpressionValueIsNotNull(context7, "context");
                        int editHeight = q.a(context7, 12);
                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(editWidth, editHeight);
                        Context context8 = editIcon.getContext();
                        Intrinsics.checkExpressionValueIsNotNull(context8, "context");
                        params2.rightMargin = q.a(context8, 2);
                        kotlin.Unit unit26 = kotlin.Unit.INSTANCE;

                        editIcon.setLayoutParams(params2);
                        r.a(editIcon, R.drawable.ic_edit_black_24dp);
                        Context context9 = editIcon.getContext();
                        Intrinsics.checkExpressionValueIsNotNull(context9, "context");
                        p.b(editIcon, q.a(context9, 2));
                        ViewUtilsKt.setIconColor(editIcon, ui.b(), theme.getAccentColor());
                        org.jetbrains.anko.m0.a.a.a(textStamp, editIcon);
                    }

                    // Unlike the media stamps, this time text is not set to empty. It still uses
                    // id getTypeSticker, the secondary color and size 10.
                    l<Context, TextView> textStampTextFactory = org.jetbrains.anko.b.l_2.j();
                    org.jetbrains.anko.m0.a ankoHelper61 = org.jetbrains.anko.m0.a.a;
                    View textStampTextView;
                    View textStampTextLabel = textStampTextView = textStampTextFactory.b(ankoHelper61.a(ankoHelper61.a(textStamp), 0));
                    TextView textStampText = (TextView) textStampTextView;
                    textStampText.setId(UiConstants.INSTANCE.getTypeSticker());
                    textStampText.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
                    p.a(textStampText, theme.getSecondaryTextColor());
                    textStampText.setTextSize(10.0f);
                    Context context5 = textStampText.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context5, "context");
                    p.f(textStampText, q.a(context5, 2));
                    org.jetbrains.anko.m0.a.a.a(textStamp, textStampTextLabel);

                    // The text stamp's status icon uses size argument 12, larger than the 10 in
                    // the media stamps, and otherwise matches them.
                    if (MessageFlags.isGroup(messageFlags)) {
                        org.jetbrains.anko.m0.a ankoHelper62 = org.jetbrains.anko.m0.a.a;
                        Context context6 = ankoHelper62.a(ankoHelper62.a(textStamp), 0);
                        androidx.appcompat.widget.AppCompatImageView statusIcon6 = new androidx.appcompat.widget.AppCompatImageView(context6, null);
                        statusIcon6.setId(UiConstants.INSTANCE.getTypeVideo());
                        Context context7 = statusIcon6.getContext();
                        Intrinsics.checkExpressionValueIsNotNull(context7, "context");
                        int iconWidth6 = q.a(context7, 12);
                        Context context8 = statusIcon6.getContext();
                        Intrinsics.checkExpressionValueIsNotNull(context8, "context");
                        int iconHeight6 = q.a(context8, 12);
                        statusIcon6.setLayoutParams(new LinearLayout.LayoutParams(iconWidth6, iconHeight6));
                        r.a(statusIcon6, R.drawable.ic_message_not_sent);
                        ViewUtilsKt.setIconColor(statusIcon6, ui.b(), theme.getAccentColor());
                        org.jetbrains.anko.m0.a.a.a(textStamp, statusIcon6);
                    }

                    org.jetbrains.anko.m0.a.a.a(textFlex, textStampView);
                    LinearLayout layout = (LinearLayout) textStampView;
                }

                // The flex container joins content after every media section and before the quote.
                org.jetbrains.anko.m0.a.a.a(content, textFlex);
            }

            // hasQuote adds a quote row and then a separate stamp row directly in content. That
            // stamp is not gated on hasText, so a message with hasQuote, no hasText and a media
            // section gets both that section's stamp and this one.
            if (MessageFlags.hasQuote(messageFlags)) {
                l<Context, b0> quoteFactory = org.jetbrains.anko.c_2.f_4.b();
                org.jetbrains.anko.m0.a ankoHelper63 = org.jetbrains.anko.m0.a.a;
                View quoteView = quoteFactory.b(ankoHelper63.a(ankoHelper63.a(content), 0));
                b0 quoteLayout = (b0) quoteView;
                quoteLayout.setId(UiConstants.INSTANCE.getTypeQuote());
                // The width follows isBot, as for the reply label and the button row. The padding
                // is the small value through q.a on all four sides.
                quoteLayout.setLayoutParams(MessageFlags.isBot(messageFlags) ? new LinearLayout.LayoutParams(o.a(), o.b()) : new LinearLayout.LayoutParams(o.b(), o.b()));
                int padding2 = UiConstants.INSTANCE.getPaddingSmall();
                Context context1 = quoteLayout.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context1, "context");
                int quotePadding = q.a(context1, padding2);
                quoteLayout.setPadding(quotePadding, quotePadding, quotePadding, quotePadding);

                org.jetbrains.anko.m0.a ankoHelper64 = org.jetbrains.anko.m0.a.a;
                Context context2 = ankoHelper64.a(ankoHelper64.a(quoteLayout), 0);
                // quoteBar matches the button row's replyBar: no id, width argument 2, o.a()
                // height and reply_message_indicator.
                androidx.appcompat.widget.AppCompatImageView quoteBar = new androidx.appcompat.widget.AppCompatImageView(context2, null);
                Context context3 = quoteBar.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context3, "context");
                int barWidth = q.a(context3, 2);
                int barHeight = o.a();
                quoteBar.setLayoutParams(new LinearLayout.LayoutParams(barWidth, barHeight));
                r.a(quoteBar, R.drawable.reply_message_indicator);
                org.jetbrains.anko.m0.a.a.a(quoteLayout, quoteBar);

                l<Context, b0> quoteColumnFactory = org.jetbrains.anko.a.c_4.b();
                org.jetbrains.anko.m0.a ankoHelper65 = org.jetbrains.anko.m0.a.a;
                View quoteColumnView = quoteColumnFactory.b(ankoHelper65.a(ankoHelper65.a(quoteLayout), 0));
                b0 quoteColumn = (b0) quoteColumnView;
                // quoteColumn uses o.a() width and o.b() height, the reverse of the button row's
                // textColumn. Its left margin is the small padding, and it gets gravity 16 as a
                // raw int.
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(o.a(), o.b());
                int padding3 = UiConstants.INSTANCE.getPaddingSmall();
                Context context4 = quoteColumn.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context4, "context");
                params1.leftMargin = q.a(context4, padding3);
                kotlin.Unit unit27 = kotlin.Unit.INSTANCE;

                quoteColumn.setLayoutParams(params1);
                quoteColumn.setGravity(16);

                l<Context, TextView> quoteAuthorFactory = org.jetbrains.anko.b.l_2.j();
                org.jetbrains.anko.m0.a ankoHelper66 = org.jetbrains.anko.m0.a.a;
                View quoteAuthorView;
                // Like nameText, the author label gets its context with R.style.NavMenuText. Its
                // id is getTypeQuoteAuthor, it uses the accent color, and its text is not set
                // here.
                View quoteAuthorLabel = quoteAuthorView = quoteAuthorFactory.b(ankoHelper66.a(ankoHelper66.a(quoteColumn), R.style.NavMenuText));
                TextView quoteAuthorText = (TextView) quoteAuthorView;
                quoteAuthorText.setId(UiConstants.INSTANCE.getTypeQuoteAuthor());
                quoteAuthorText.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
                quoteAuthorText.setTextSize(12.0f);
                p.a(quoteAuthorText, theme.getAccentColor());
                org.jetbrains.anko.m0.a.a.a(quoteColumn, quoteAuthorLabel);

                l<Context, TextView> quoteTextFactory = org.jetbrains.anko.b.l_2.j();
                org.jetbrains.anko.m0.a ankoHelper67 = org.jetbrains.anko.m0.a.a;
                View quoteTextView;
                View quoteTextLabel = quoteTextView = quoteTextFactory.b(ankoHelper67.a(ankoHelper67.a(quoteColumn), 0));
                TextView quoteText = (TextView) quoteTextView;
                quoteText.setId(UiConstants.INSTANCE.getTypeQuoteText());
                // The quote text starts as R.string.loading, resolved with ui.b() rather than with
                // the label's own context as the other labels are.
                quoteText.setText(ViewUtilsKt.getLocalizedString(ui.b(), R.string.loading));
                quoteText.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
                quoteText.setTextSize(12.0f);
                p.a(quoteText, theme.getSecondaryTextColor());
                // setMaxLines(5) lets the quote wrap to at most five lines, unlike the single-line
                // ellipsized labels elsewhere.
                quoteText.setMaxLines(5);
                org.jetbrains.anko.m0.a.a.a(quoteColumn, quoteTextLabel);

                org.jetbrains.anko.m0.a ankoHelper68 = org.jetbrains.anko.m0.a.a;
                Context context5 = ankoHelper68.a(ankoHelper68.a(quoteColumn), 0);
                androidx.appcompat.widget.AppCompatImageView quoteImage = new androidx.appcompat.widget.AppCompatImageView(context5, null);
                quoteImage.setId(UiConstants.INSTANCE.getTypeQuoteImage());
                int quoteImageWidth = o.a();
                Context context6 = quoteImage.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context6, "context");
                // The height is 200 through q.a, a literal separate from MEDIA_WIDTH, and the
                // width is o.a(). The image has id getTypeQuoteImage and is cropped to center.
                int quoteImageHeight = q.a(context6, 200);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(quoteImageWidth, quoteImageHeight);
                kotlin.Unit unit28 = kotlin.Unit.INSTANCE;

                quoteImage.setLayoutParams(params2);
                quoteImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // p.a receives the theme's image placeholder color, which is set on the image
                // before anything loads into it.
                p.a(quoteImage, theme.getImagePlaceholderColor());
                org.jetbrains.anko.m0.a.a.a(quoteColumn, quoteImage);

                org.jetbrains.anko.m0.a.a.a(quoteLayout, quoteColumnView);
                LinearLayout layout = (LinearLayout) quoteColumnView;
                // The quote row is attached to content before its stamp is built, so the stamp row
                // follows the quote.
                org.jetbrains.anko.m0.a.a.a(content, quoteView);
                LinearLayout layout1 = (LinearLayout) quoteView;

                l<Context, b0> quoteStampFactory = org.jetbrains.anko.c_2.f_4.b();
                org.jetbrains.anko.m0.a ankoHelper69 = org.jetbrains.anko.m0.a.a;
                View quoteStampView = quoteStampFactory.b(ankoHelper69.a(ankoHelper69.a(content), 0));
                b0 quoteStamp = (b0) quoteStampView;
                // The quote stamp spans o.a() width in content, while the text stamp keeps o.b()
                // width inside the flex container; both use gravity 8388693.
                quoteStamp.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
                Context context7 = quoteStamp.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context7, "context");
                p.d(quoteStamp, q.a(context7, 2));
                quoteStamp.setGravity(8388693);

                // The edit icon matches the text stamp's: 12 by 12, right margin 2, p.b with 2 and
                // the accent tint.
                if (MessageFlags.isEdited(messageFlags)) {
                    org.jetbrains.anko.m0.a ankoHelper70 = org.jetbrains.anko.m0.a.a;
                    Context context8 = ankoHelper70.a(ankoHelper70.a(quoteStamp), 0);
                    androidx.appcompat.widget.AppCompatImageView editIcon2 = new androidx.appcompat.widget.AppCompatImageView(context8, null);
                    Context context9 = editIcon2.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context9, "context");
                    int editWidth2 = q.a(context9, 12);
                    Context context10 = editIcon2.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context10, "context");
                    int editHeight2 = q.a(context10, 12);
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(editWidth2, editHeight2);
                    Context context11 = editIcon2.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context11, "context");
                    params3.rightMargin = q.a(context11, 2);
                    kotlin.Unit unit29 = kotlin.Unit.INSTANCE;

                    editIcon2.setLayoutParams(params3);
                    r.a(editIcon2, R.drawable.ic_edit_black_24dp);
                    Context context12 = editIcon2.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context12, "context");
                    p.b(editIcon2, q.a(context12, 2));
                    ViewUtilsKt.setIconColor(editIcon2, ui.b(), theme.getAccentColor());
                    org.jetbrains.anko.m0.a.a.a(quoteStamp, editIcon2);
                }

                l<Context, TextView> quoteStampTextFactory = org.jetbrains.anko.b.l_2.j();
                org.jetbrains.anko.m0.a ankoHelper71 = org.jetbrains.anko.m0.a.a;
                View quoteStampTextView;
                View quoteStampTextLabel = quoteStampTextView = quoteStampTextFactory.b(ankoHelper71.a(ankoHelper71.a(quoteStamp), 0));
                TextView quoteStampText = (TextView) quoteStampTextView;
                quoteStampText.setId(UiConstants.INSTANCE.getTypeSticker());
                quoteStampText.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
                p.a(quoteStampText, theme.getSecondaryTextColor());
                quoteStampText.setTextSize(10.0f);
                Context context8 = quoteStampText.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context8, "context");
                p.f(quoteStampText, q.a(context8, 2));
                org.jetbrains.anko.m0.a.a.a(quoteStamp, quoteStampTextLabel);

                // The status icon is added for group messages with size 12, the same as in the
                // text stamp.
                if (MessageFlags.isGroup(messageFlags)) {
                    org.jetbrains.anko.m0.a ankoHelper72 = org.jetbrains.anko.m0.a.a;
                    Context context9 = ankoHelper72.a(ankoHelper72.a(quoteStamp), 0);
                    androidx.appcompat.widget.AppCompatImageView statusIcon7 = new androidx.appcompat.widget.AppCompatImageView(context9, null);
                    statusIcon7.setId(UiConstants.INSTANCE.getTypeVideo());
                    Context context10 = statusIcon7.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context10, "context");
                    int iconWidth7 = q.a(context10, 12);
                    Context context11 = statusIcon7.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context11, "context");
                    int iconHeight7 = q.a(context11, 12);
                    statusIcon7.setLayoutParams(new LinearLayout.LayoutParams(iconWidth7, iconHeight7));
                    r.a(statusIcon7, R.drawable.ic_message_not_sent);
                    ViewUtilsKt.setIconColor(statusIcon7, ui.b(), theme.getAccentColor());
                    org.jetbrains.anko.m0.a.a.a(quoteStamp, statusIcon7);
                }

                // The stamp is content's last child, so it follows every section.
                org.jetbrains.anko.m0.a.a.a(content, quoteStampView);
                LinearLayout layout2 = (LinearLayout) quoteStampView;
            }

            // content is attached to the root only after every section is in it. With the avatar
            // attached earlier, the root holds the avatar and then content.
            org.jetbrains.anko.m0.a.a.a(bubble, contentView);
            LinearLayout layout = (LinearLayout) contentView;
        }

        // The root is attached to ui only once its subtree is complete, on both branches. The same
        // object is then returned, cast to LinearLayout.
        org.jetbrains.anko.m0.a.a.a(ui, view);
        return (LinearLayout) view;
    }

    /**
     * Companion holds no state or members. Its public constructor takes a DefaultConstructorMarker
     * and delegates to the private one, and the static initializer creates one instance through
     * that path.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
