/*
 * Builds the contact-editing screen as a view tree in code and hands each interactive piece to the
 * hosting AddFriendFragment through its setters, so the fragment keeps the references it later
 * updates. createView stacks a title bar, a done icon, a thin divider and a content container
 * inside one outer frame. The container holds an avatar beside a two-line text row, then a label
 * and an edit field for the first name and the same pair for the last name. The static name limits
 * are read once, while the fields are built, so a change to them reaches only views created
 * afterwards.
 */
package org.pelsarix.messenger.ui.contact.edit;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.r.c.l;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.AvatarView;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

/**
 * Holds no state apart from the two static length limits; each createView call builds a fresh,
 * independent tree for the given ui.
 */
public final class ContactEditLayout {

	/**
	 * Character limit given to the first-name field in createView; it is read at build time, so a
	 * new value reaches only fields built later.
	 */
	public static int firstNameMaxLength = 50;
	/**
	 * Same rule as the first-name limit, applied to the last-name field.
	 */
	public static int lastNameMaxLength = 50;

	/**
	 * Shared accessor object for the two limits; it holds no state of its own and reads the static
	 * fields on every call.
	 */
	public static final Limits limits = new Limits(null);

	/**
	 * Both getters delegate to the outer static getters, so they always report the current static
	 * values rather than values captured at construction.
	 */
	public static final class Limits {

		private Limits() {
		}

		public final int getFirstNameMaxLength() {
			return ContactEditLayout.getFirstNameMaxLength();
		}

		public final int getLastNameMaxLength() {
			return ContactEditLayout.getLastNameMaxLength();
		}

		// Constructor used by the static initializer; the marker is always null.
		public Limits(DefaultConstructorMarker marker) {
			// Delegates to the private no-argument constructor; the marker parameter is not used.
			this();
		}
	}

	/**
	 * Returns the live static value, so any earlier assignment to firstNameMaxLength is seen here
	 * and through Limits.
	 */
	public static final int getFirstNameMaxLength() {
		return ContactEditLayout.firstNameMaxLength;
	}

	public static final int getLastNameMaxLength() {
		return ContactEditLayout.lastNameMaxLength;
	}

	/**
	 * Builds and returns the whole screen for ui. ui.c() must return the AddFriendFragment that
	 * the widgets are registered with, because every setter call below goes to it and its palette
	 * supplies the colours. Each child is fully configured before it is passed with its parent to
	 * the attaching helper, and parents are attached after their children, ending with the outer
	 * frame itself.
	 */
	public View createView(i_2<AddFriendFragment> ui) {
		// Throws the Kotlin null-check exception when ui is null, before any view is created.
		Intrinsics.checkParameterIsNotNull(ui, "ui");
		l<Context, v> frameFactory = org.jetbrains.anko.c_2.f_4.a();
		org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
		View view = frameFactory.b(internals.a(internals.a(ui), 0));
		v frame = (v) view;
		int frameWidth = o.a();
		int frameHeight = o.a();
		frame.setLayoutParams(new FrameLayout.LayoutParams(frameWidth, frameHeight));
		// The background colour is taken from the fragment's palette at build time; later palette
		// changes are not applied to this frame.
		p.a(frame, ui.c().getPalette().getBackgroundColor());
		// A clickable root consumes touches on its empty areas, so they do not fall through to
		// views beneath this screen.
		frame.setClickable(true);
		// Same fragment as ui.c(), typed as BaseFragment to register the title bar; the cast
		// throws if ui.c() is not an AddFriendFragment.
		BaseFragment baseFragment = (AddFriendFragment) ui.c();
		org.jetbrains.anko.m0.a internalsFrame = org.jetbrains.anko.m0.a.a;
		Context context = internalsFrame.a(internalsFrame.a(frame), 0);
		TitleBarView titleBar = new TitleBarView(context);
		int titleBarWidth = o.a();
		Context titleBarContext = titleBar.getContext();
		Intrinsics.checkExpressionValueIsNotNull(titleBarContext, "context");
		int titleBarHeight = q.a(titleBarContext, 56);
		titleBar.setLayoutParams(new FrameLayout.LayoutParams(titleBarWidth, titleBarHeight));
		org.jetbrains.anko.m0.a.a.a(frame, titleBar);
		// The title bar is registered after it is attached to the frame, so the fragment receives
		// a view that is already in the tree.
		baseFragment.setTitleBar(titleBar);
		AddFriendFragment fabHost = ui.c();
		org.jetbrains.anko.m0.a internalsFab = org.jetbrains.anko.m0.a.a;
		Context fabContext = internalsFab.a(internalsFab.a(frame), 0);
		androidx.appcompat.widget.AppCompatImageView fab = new androidx.appcompat.widget.AppCompatImageView(fabContext, null);
		Context fabWidthContext = fab.getContext();
		Intrinsics.checkExpressionValueIsNotNull(fabWidthContext, "context");
		int fabWidth = q.a(fabWidthContext, 56);
		Context fabHeightContext = fab.getContext();
		Intrinsics.checkExpressionValueIsNotNull(fabHeightContext, "context");
		int fabHeight = q.a(fabHeightContext, 56);
		FrameLayout.LayoutParams fabParams = new FrameLayout.LayoutParams(fabWidth, fabHeight);
		// Gravity value 5 is Gravity.RIGHT, which pins the done icon to the right edge of the
		// frame's top area.
		fabParams.gravity = 5;
		kotlin.Unit fabUnit = kotlin.Unit.INSTANCE;
		fab.setLayoutParams(fabParams);
		Context fabPaddingContext = fab.getContext();
		Intrinsics.checkExpressionValueIsNotNull(fabPaddingContext, "context");
		int fabPadding = q.a(fabPaddingContext, 16);
		fab.setPadding(fabPadding, fabPadding, fabPadding, fabPadding);
		r.a(fab, R.drawable.ic_done);
		// The icon tint follows the palette's icon colour, so the done mark matches the rest of
		// the themed screen.
		ViewUtilsKt.setIconColor(fab, ui.b(), ui.c().getPalette().getIconColor());
		// 8 is View.GONE: the done icon starts hidden and takes no space until the fragment
		// changes it through the reference set below.
		fab.setVisibility(8);
		org.jetbrains.anko.m0.a.a.a(frame, fab);
		fabHost.setDoneButton(fab);
		l<Context, View> dividerFactory = org.jetbrains.anko.b.l_2.k();
		org.jetbrains.anko.m0.a internalsDivider = org.jetbrains.anko.m0.a.a;
		View divider = dividerFactory.b(internalsDivider.a(internalsDivider.a(frame), 0));
		int dividerWidth = o.a();
		Context dividerContext = divider.getContext();
		Intrinsics.checkExpressionValueIsNotNull(dividerContext, "context");
		int dividerHeight = q.a(dividerContext, 2);
		FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(dividerWidth, dividerHeight);
		Context dividerTopMarginContext = divider.getContext();
		Intrinsics.checkExpressionValueIsNotNull(dividerTopMarginContext, "context");
		// The same 56 used for the title bar height goes through the same helper, so the divider
		// begins exactly where the title bar ends.
		dividerParams.topMargin = q.a(dividerTopMarginContext, 56);
		kotlin.Unit dividerUnit = kotlin.Unit.INSTANCE;
		divider.setLayoutParams(dividerParams);
		r.b(divider, R.drawable.pre_lollipop_elevation);
		org.jetbrains.anko.m0.a.a.a(frame, divider);
		l<Context, b0> innerFactory = org.jetbrains.anko.a.c_4.b();
		org.jetbrains.anko.m0.a internalsInner = org.jetbrains.anko.m0.a.a;
		View innerView = innerFactory.b(internalsInner.a(internalsInner.a(frame), 0));
		b0 inner = (b0) innerView;
		FrameLayout.LayoutParams innerParams = new FrameLayout.LayoutParams(o.a(), o.a());
		Context innerContext = inner.getContext();
		Intrinsics.checkExpressionValueIsNotNull(innerContext, "context");
		// Offsets the content container by the same 56 as the title bar height, so the fields
		// start below the bar instead of under it.
		innerParams.topMargin = q.a(innerContext, 56);
		kotlin.Unit innerUnit = kotlin.Unit.INSTANCE;
		inner.setLayoutParams(innerParams);
		l<Context, b0> contentFactory = org.jetbrains.anko.c_2.f_4.b();
		org.jetbrains.anko.m0.a internalsContent = org.jetbrains.anko.m0.a.a;
		View contentView = contentFactory.b(internalsContent.a(internalsContent.a(inner), 0));
		LinearLayout content = (b0) contentView;
		content.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
		AddFriendFragment avatarHost = ui.c();
		org.jetbrains.anko.m0.a internalsAvatar = org.jetbrains.anko.m0.a.a;
		Context avatarContext = internalsAvatar.a(internalsAvatar.a(content), 0);
		AvatarView avatar = new AvatarView(avatarContext, null);
		Context avatarWidthContext = avatar.getContext();
		Intrinsics.checkExpressionValueIsNotNull(avatarWidthContext, "context");
		int avatarWidth = q.a(avatarWidthContext, 56);
		Context avatarHeightContext = avatar.getContext();
		Intrinsics.checkExpressionValueIsNotNull(avatarHeightContext, "context");
		int avatarHeight = q.a(avatarHeightContext, 56);
		LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(avatarWidth, avatarHeight);
		Context avatarMarginContext = avatar.getContext();
		Intrinsics.checkExpressionValueIsNotNull(avatarMarginContext, "context");
		// A single value of 16, converted by the same helper, is applied to the avatar's layout
		// parameters.
		o.b(avatarParams, q.a(avatarMarginContext, 16));
		kotlin.Unit avatarUnit = kotlin.Unit.INSTANCE;
		avatar.setLayoutParams(avatarParams);
		org.jetbrains.anko.m0.a.a.a(content, avatar);
		avatarHost.setAvatar(avatar);
		l<Context, b0> rowFactory = org.jetbrains.anko.a.c_4.b();
		org.jetbrains.anko.m0.a internalsRow = org.jetbrains.anko.m0.a.a;
		View rowView = rowFactory.b(internalsRow.a(internalsRow.a(content), 0));
		LinearLayout row = (b0) rowView;
		row.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.a()));
		// 16 is Gravity.CENTER_VERTICAL, which centres the two text lines vertically in the row
		// beside the avatar.
		row.setGravity(16);
		AddFriendFragment primaryHost = ui.c();
		l<Context, TextView> primaryFactory = org.jetbrains.anko.b.l_2.j();
		org.jetbrains.anko.m0.a internalsPrimary = org.jetbrains.anko.m0.a.a;
		View primaryTextRaw;
		View primaryTextView = primaryTextRaw = primaryFactory.b(internalsPrimary.a(internalsPrimary.a(row), 0));
		TextView primaryText = (TextView) primaryTextRaw;
		primaryText.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
		p.a(primaryText, ui.c().getPalette().getTextColor());
		// The primary line is sized 18 in scaled pixels, as TextView.setTextSize(float) uses,
		// while the secondary line keeps the default size.
		primaryText.setTextSize(18f);
		org.jetbrains.anko.m0.a.a.a(row, primaryTextView);
		primaryHost.setPrimaryText(primaryText);
		AddFriendFragment secondaryHost = ui.c();
		l<Context, TextView> secondaryFactory = org.jetbrains.anko.b.l_2.j();
		org.jetbrains.anko.m0.a internalsSecondary = org.jetbrains.anko.m0.a.a;
		View secondaryTextRaw;
		View secondaryTextView = secondaryTextRaw = secondaryFactory.b(internalsSecondary.a(internalsSecondary.a(row), 0));
		TextView secondaryText = (TextView) secondaryTextRaw;
		secondaryText.setLayoutParams(new LinearLayout.LayoutParams(o.b(), o.b()));
		p.a(secondaryText, ui.c().getPalette().getSecondaryTextColor());
		org.jetbrains.anko.m0.a.a.a(row, secondaryTextView);
		secondaryHost.setSecondaryText(secondaryText);
		// The row is attached to content only after both text views are in it, and content is then
		// attached to inner, keeping the bottom-up order.
		org.jetbrains.anko.m0.a.a.a(content, rowView);
		LinearLayout rowLayout = (LinearLayout) rowView;
		org.jetbrains.anko.m0.a.a.a(inner, contentView);
		LinearLayout contentLayout = (LinearLayout) contentView;
		AddFriendFragment firstLabelHost = ui.c();
		l<Context, TextView> firstLabelFactory = org.jetbrains.anko.b.l_2.j();
		org.jetbrains.anko.m0.a internalsFirstLabel = org.jetbrains.anko.m0.a.a;
		View firstLabelRaw;
		View firstLabelView = firstLabelRaw = firstLabelFactory.b(internalsFirstLabel.a(internalsFirstLabel.a(inner), 0));
		TextView firstLabel = (TextView) firstLabelRaw;
		LinearLayout.LayoutParams firstLabelParams = new LinearLayout.LayoutParams(o.a(), o.b());
		Context firstLabelContext = firstLabel.getContext();
		Intrinsics.checkExpressionValueIsNotNull(firstLabelContext, "context");
		// The label gets a right margin of 20, while the field below it gets 16 on each side, each
		// converted by the same helper.
		firstLabelParams.rightMargin = q.a(firstLabelContext, 20);
		kotlin.Unit firstLabelUnit = kotlin.Unit.INSTANCE;
		firstLabel.setLayoutParams(firstLabelParams);
		p.a(firstLabel, R.color.contact);
		// Gravity 5 (RIGHT) aligns the label's text to its right edge.
		firstLabel.setGravity(5);
		org.jetbrains.anko.m0.a.a.a(inner, firstLabelView);
		firstLabelHost.setFirstNameLabel(firstLabel);
		AddFriendFragment firstNameHost = ui.c();
		l<Context, EditText> firstNameFactory = org.jetbrains.anko.b.l_2.c();
		org.jetbrains.anko.m0.a internalsFirstName = org.jetbrains.anko.m0.a.a;
		View firstNameRaw;
		View firstNameView = firstNameRaw = firstNameFactory.b(internalsFirstName.a(internalsFirstName.a(inner), 0));
		EditText firstNameField = (EditText) firstNameRaw;
		LinearLayout.LayoutParams firstNameParams = new LinearLayout.LayoutParams(o.a(), o.b());
		Context firstNameLeftContext = firstNameField.getContext();
		Intrinsics.checkExpressionValueIsNotNull(firstNameLeftContext, "context");
		firstNameParams.leftMargin = q.a(firstNameLeftContext, 16);
		Context firstNameRightContext = firstNameField.getContext();
		Intrinsics.checkExpressionValueIsNotNull(firstNameRightContext, "context");
		firstNameParams.rightMargin = q.a(firstNameRightContext, 16);
		kotlin.Unit firstNameUnit = kotlin.Unit.INSTANCE;
		firstNameField.setLayoutParams(firstNameParams);
		// Applies the current static limit; with the default of 50, the first-name field is capped
		// at 50 characters.
		ViewUtilsKt.setMaxLength(firstNameField, firstNameMaxLength);
		// The hint string is resolved through the fragment, so it comes from the fragment's
		// resources.
		firstNameField.setHint(ViewUtilsKt.getString2(ui.c(), R.string.hint_edit_firstname));
		r.b(firstNameField, true);
		p.a(firstNameField, ui.c().getPalette().getTextColor());
		org.jetbrains.anko.m0.a.a.a(inner, firstNameView);
		// The fragment receives the field only after it has been attached to inner.
		firstNameHost.setFirstNameField(firstNameField);
		AddFriendFragment lastLabelHost = ui.c();
		l<Context, TextView> lastLabelFactory = org.jetbrains.anko.b.l_2.j();
		org.jetbrains.anko.m0.a internalsLastLabel = org.jetbrains.anko.m0.a.a;
		View lastLabelRaw;
		View lastLabelView = lastLabelRaw = lastLabelFactory.b(internalsLastLabel.a(internalsLastLabel.a(inner), 0));
		TextView lastLabel = (TextView) lastLabelRaw;
		LinearLayout.LayoutParams lastLabelParams = new LinearLayout.LayoutParams(o.a(), o.b());
		Context lastLabelRightContext = lastLabel.getContext();
		Intrinsics.checkExpressionValueIsNotNull(lastLabelRightContext, "context");
		lastLabelParams.rightMargin = q.a(lastLabelRightContext, 20);
		Context lastLabelTopContext = lastLabel.getContext();
		Intrinsics.checkExpressionValueIsNotNull(lastLabelTopContext, "context");
		// Unlike the first label, this one has a top margin of 16, separating the last-name pair
		// from the first-name field above it.
		lastLabelParams.topMargin = q.a(lastLabelTopContext, 16);
		kotlin.Unit lastLabelUnit = kotlin.Unit.INSTANCE;
		lastLabel.setLayoutParams(lastLabelParams);
		p.a(lastLabel, R.color.contact);
		lastLabel.setGravity(5);
		org.jetbrains.anko.m0.a.a.a(inner, lastLabelView);
		lastLabelHost.setLastNameLabel(lastLabel);
		AddFriendFragment lastNameHost = ui.c();
		l<Context, EditText> lastNameFactory = org.jetbrains.anko.b.l_2.c();
		org.jetbrains.anko.m0.a internalsLastName = org.jetbrains.anko.m0.a.a;
		View lastNameRaw;
		View lastNameView = lastNameRaw = lastNameFactory.b(internalsLastName.a(internalsLastName.a(inner), 0));
		EditText lastNameField = (EditText) lastNameRaw;
		LinearLayout.LayoutParams lastNameParams = new LinearLayout.LayoutParams(o.a(), o.b());
		Context lastNameLeftContext = lastNameField.getContext();
		Intrinsics.checkExpressionValueIsNotNull(lastNameLeftContext, "context");
		lastNameParams.leftMargin = q.a(lastNameLeftContext, 16);
		Context lastNameRightContext = lastNameField.getContext();
		Intrinsics.checkExpressionValueIsNotNull(lastNameRightContext, "context");
		lastNameParams.rightMargin = q.a(lastNameRightContext, 16);
		kotlin.Unit lastNameUnit = kotlin.Unit.INSTANCE;
		lastNameField.setLayoutParams(lastNameParams);
		// Same limit rule as the first-name field, using lastNameMaxLength, which also defaults to
		// 50.
		ViewUtilsKt.setMaxLength(lastNameField, lastNameMaxLength);
		lastNameField.setHint(ViewUtilsKt.getString2(ui.c(), R.string.hint_edit_lastname));
		r.b(lastNameField, true);
		p.a(lastNameField, ui.c().getPalette().getTextColor());
		org.jetbrains.anko.m0.a.a.a(inner, lastNameView);
		lastNameHost.setLastNameField(lastNameField);
		// Inner joins the frame last, after all of its children, so the frame is complete before
		// the final attach to ui.
		org.jetbrains.anko.m0.a.a.a(frame, innerView);
		LinearLayout innerLayout = (LinearLayout) innerView;
		// The root frame is passed to ui last; the returned view is that same frame, cast to
		// FrameLayout.
		org.jetbrains.anko.m0.a.a.a(ui, view);
		return (FrameLayout) view;
	}
}
