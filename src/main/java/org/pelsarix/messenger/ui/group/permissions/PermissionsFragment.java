/*
 * Edits a group's access mask through four switch rows and hands the result to
 * GroupAccessPresenter. Companion.newInstance stores the group id and starting mask in the
 * fragment's arguments. onViewCreated sets up a back control in the title bar, reads both values
 * back, creates the presenter and checks each switch from one bit of the mask. A row tap flips its
 * switch, has updateAccessFlags rebuild accessFlags from all four switches, then shows the done
 * icon if accessFlags differs from initialAccess and hides it otherwise. Tapping done passes
 * groupId and accessFlags to updateAccess and closes the fragment.
 */
package org.pelsarix.messenger.ui.group.permissions;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatImageView;

import app.image.ViewUtilsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.i_2;
import org.jetbrains.anko.q;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;
import org.pelsarix.messenger.ui.conversationinfo.GroupAccessPresenter;

public final class PermissionsFragment extends BaseFragment implements GroupAccessView {
    /**
     * Built eagerly through the marker constructor with a null argument; the static newInstance
     * below and callers of Companion.newInstance reach this same object.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * The view fields start null and must be set, directly or through the setters below, before
     * onViewCreated runs. That method checks the rows, the switches and ivDone in turn and throws
     * UninitializedPropertyAccessException naming the first one still unset.
     */
    public LinearLayout llAddMember;
    public LinearLayout llChangeName;
    public LinearLayout llChangePhoto;
    public LinearLayout llRemoveMember;
    public Switch switchAddMember;
    public Switch switchChangeName;
    public Switch switchChangePhoto;
    public Switch switchRemoveMember;
    /**
     * Assigned a new GroupAccessPresenter on each onViewCreated, with this fragment as its view;
     * getPresenter throws if it is read before that.
     */
    public GroupAccessPresenter presenter;
    public AppCompatImageView ivDone;
    /**
     * The mask the done button sends. It starts equal to initialAccess, and once a row is tapped
     * it is rebuilt from the four switches rather than edited bit by bit.
     */
    private int accessFlags;
    private long groupId;
    /**
     * The mask read from the arguments, kept unchanged as the baseline that decides whether the
     * done icon shows.
     */
    private int initialAccess;

    public final int getAccessFlags() {
        return this.accessFlags;
    }

    public final long getGroupId() {
        return this.groupId;
    }

    public final int getInitialAccess() {
        return this.initialAccess;
    }

    public final GroupAccessPresenter getPresenter() {
        GroupAccessPresenter groupAccessPresenter = this.presenter;
        if (groupAccessPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }

        return groupAccessPresenter;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // getTitleBar can return null; then the back control is skipped, but the arguments,
        // switches and listeners below are still set up.
        TitleBarView titleView = this.getTitleBar();
        if (titleView != null) {
            ImageView ivControl = titleView.getIvControl();

            Context context = titleView.getContext();
            // The same call with 56 gives both width and height, so the control is square; the
            // four paddings below use 16 the same way.
            int widthSize = q.a(context, 56);

            Context context2 = titleView.getContext();
            int heightSize = q.a(context2, 56);

            ivControl.setLayoutParams(new FrameLayout.LayoutParams(widthSize, heightSize));

            int paddingLeftSize = q.a(
                    titleView.getContext(),
                    16
            );
            int paddingTopSize = q.a(
                    titleView.getContext(),
                    16
            );
            int paddingRightSize = q.a(
                    titleView.getContext(),
                    16
            );
            int paddingBottomSize = q.a(titleView.getContext(), 16);
            ivControl.setPadding(
                    paddingLeftSize,
                    paddingTopSize,
                    paddingRightSize,
                    paddingBottomSize);

            // The back icon is set before setIconColor, which then tints the control with the app
            // theme's icon color.
            titleView.getIvControl().setImageResource(R.drawable.ic_back);

            AppCompatImageView controlIcon = titleView.getIvControl();

            Context context3 = titleView.getContext();

            Context context4 = titleView.getContext();
            ViewUtilsKt.setIconColor(
                    controlIcon,
                    context3,
                    ViewUtilsKt.getAppTheme(context4).getIconColor());

            ViewUtilsKt.setRippleBorderless(titleView.getIvControl());
            titleView.addView(titleView.getIvControl());

            titleView.getIvControl().setOnClickListener(
                    (new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            Intrinsics.checkExpressionValueIsNotNull(it, "it");
                            // Clicks are turned off first, so further taps on the control do
                            // nothing while the fragment closes.
                            it.setClickable(false);
                            PermissionsFragment.this.close();
                        }
                    })
            );
        }

        // Both values come from the arguments, which newInstance wrote, read through bundle. If that
        // Bundle is null, the group id is 0 and the mask is 0, so every switch starts off. The key
        // "groudId" must match the one written in newInstance.
        bundle = getArguments();
        this.groupId = bundle != null ? bundle.getLong("groudId") : 0L;
        this.initialAccess = bundle != null ? bundle.getInt("access") : 0;
        // Created before any listener below is set, so the done listener's getPresenter call
        // cannot hit an unset field.
        this.presenter = new GroupAccessPresenter(this);
        // Because accessFlags starts equal to initialAccess, a row tapped twice brings the mask
        // back to the baseline, and the comparison in the listeners finds no change.
        this.accessFlags = this.initialAccess;

        // checked is reused for the first three switches; changeNameChecked starts false and
        // becomes true only when bit 1 is set.
        boolean checked;
        boolean changeNameChecked = false;
        Switch switchView = this.switchRemoveMember;
        if (switchView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("switchRemoveMember");
            throw null;
        } else {
            // Access bits: 8 remove member, 4 add member, 2 change photo, 1 change name
            if ((this.initialAccess & 8) >= 1) {
                checked = true;
            } else {
                checked = false;
            }

            switchView.setChecked(checked);
            switchView = this.switchAddMember;
            if (switchView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("switchAddMember");
                throw null;
            } else {
                if ((this.initialAccess & 4) >= 1) {
                    checked = true;
                } else {
                    checked = false;
                }

                switchView.setChecked(checked);
                switchView = this.switchChangePhoto;
                if (switchView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("switchChangePhoto");
                    throw null;
                } else {
                    if ((this.initialAccess & 2) >= 1) {
                        checked = true;
                    } else {
                        checked = false;
                    }

                    switchView.setChecked(checked);
                    switchView = this.switchChangeName;
                    if (switchView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("switchChangeName");
                        throw null;
                    } else {
                        if ((this.initialAccess & 1) >= 1) {
                            changeNameChecked = true;
                        }

                        switchView.setChecked(changeNameChecked);
                        LinearLayout row = this.llRemoveMember;
                        if (row == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("llRemoveMember");
                            throw null;
                        } else {
                            // Tapping anywhere on the row flips its switch; the four row listeners
                            // differ only in which switch they flip.
                            row.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View v) {
                                    Switch toggled = PermissionsFragment.this.
                                            getSwitchRemoveMember();
                                    // true ^ isChecked() is the negation, so each tap toggles the
                                    // switch.
                                    toggled.setChecked(
                                            true ^ PermissionsFragment.this
                                                    .getSwitchRemoveMember().isChecked());
                                    // Must follow setChecked, because updateAccessFlags reads the
                                    // switches; in the other order the mask would be rebuilt from
                                    // the state before the tap.
                                    PermissionsFragment.this.updateAccessFlags();
                                    AppCompatImageView doneView = PermissionsFragment.this.getIvDone();
                                    boolean changed = true;
                                    // Example with initialAccess 10: tapping this row turns remove
                                    // off and accessFlags becomes 2, which differs, so the done
                                    // icon is shown. Tapping again restores 10 and hides it.
                                    if (PermissionsFragment.this.getAccessFlags()
                                            == PermissionsFragment.this.getInitialAccess()) {
                                        changed = false;
                                    }

                                    // changed ^ true is !changed, so the icon is GONE when the
                                    // mask matches the baseline and VISIBLE otherwise.
                                    doneView.setVisibility(changed ^ true ? View.GONE : View.VISIBLE);
                                }
                            });
                            row = this.llAddMember;
                            if (row == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("llAddMember");
                                throw null;
                            } else {
                                row.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public final void onClick(View v) {
                                        Switch toggled = PermissionsFragment.this
                                                .getSwitchAddMember();
                                        // Same toggle for add member; with initialAccess 10, one
                                        // tap sets bit 4, giving accessFlags 14 and showing the
                                        // done icon.
                                        toggled.setChecked(
                                                true ^ PermissionsFragment.this.getSwitchAddMember()
                                                        .isChecked());
                                        PermissionsFragment.this.updateAccessFlags();
                                        AppCompatImageView doneView = PermissionsFragment.this.getIvDone();
                                        boolean changed = true;
                                        if (PermissionsFragment.this.getAccessFlags()
                                                == PermissionsFragment.this.getInitialAccess()) {
                                            changed = false;
                                        }

                                        doneView.setVisibility(changed ^ true ? View.GONE : View.VISIBLE);
                                    }
                                });
                                row = this.llChangePhoto;
                                if (row == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("llChangePhoto");
                                    throw null;
                                } else {
                                    row.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public final void onClick(View v) {
                                            Switch toggled = PermissionsFragment.this
                                                    .getSwitchChangePhoto();
                                            // Same toggle for change photo; with initialAccess 10,
                                            // one tap clears bit 2 and gives accessFlags 8.
                                            toggled.setChecked(
                                                    true ^ PermissionsFragment.this
                                                            .getSwitchChangePhoto().isChecked());
                                            PermissionsFragment.this.updateAccessFlags();
                                            AppCompatImageView doneView = PermissionsFragment.this.getIvDone();
                                            boolean changed = true;
                                            if (PermissionsFragment.this.getAccessFlags()
                                                    == PermissionsFragment.this.getInitialAccess()) {
                                                changed = false;
                                            }

                                            // unchanged is !changed, giving the same visibility
                                            // rule as the two rows above.
                                            boolean unchanged = changed ^ true;
                                            doneView.setVisibility(unchanged ? View.GONE : View.VISIBLE);
                                        }
                                    });
                                    row = this.llChangeName;
                                    if (row == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("llChangeName");
                                        throw null;
                                    } else {
                                        row.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public final void onClick(View v) {
                                                Switch toggled = PermissionsFragment.this
                                                        .getSwitchChangeName();
                                                // Same toggle for change name; with initialAccess
                                                // 10, one tap sets bit 1 and gives accessFlags 11.
                                                toggled.setChecked(
                                                        true ^ PermissionsFragment.this
                                                                .getSwitchChangeName().isChecked());
                                                PermissionsFragment.this.updateAccessFlags();
                                                AppCompatImageView doneView = PermissionsFragment.this.getIvDone();
                                                boolean changed = true;
                                                if (PermissionsFragment.this.getAccessFlags()
                                                        == PermissionsFragment.this.getInitialAccess()) {
                                                    changed = false;
                                                }

                                                boolean unchanged = changed ^ true;
                                                doneView.setVisibility(unchanged ? View.GONE : View.VISIBLE);
                                            }
                                        });
                                        AppCompatImageView doneButton = this.ivDone;
                                        if (doneButton == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("ivDone");
                                            throw null;
                                        } else {
                                            // This is the only updateAccess call in this fragment;
                                            // row taps change just the local accessFlags.
                                            doneButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public final void onClick(View v) {
                                                    // Sends the group id and the mask as they stand at
                                                    // the tap, both read through the getters at that
                                                    // moment.
                                                    PermissionsFragment.this.getPresenter()
                                                            .updateAccess(
                                                                    PermissionsFragment.this
                                                                            .getGroupId(),
                                                                    PermissionsFragment.this
                                                                            .getAccessFlags());
                                                    // close is called right after updateAccess returns,
                                                    // within the same tap.
                                                    PermissionsFragment.this.close();
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each switch getter returns its field or throws UninitializedPropertyAccessException naming
     * it; the row listeners read the switches through these getters.
     */
    public final Switch getSwitchAddMember() {
        Switch switchView = this.switchAddMember;
        if (switchView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("switchAddMember");
            throw null;
        } else {
            return switchView;
        }
    }

    public final Switch getSwitchChangeName() {
        Switch switchView = this.switchChangeName;
        if (switchView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("switchChangeName");
            throw null;
        } else {
            return switchView;
        }
    }

    public final Switch getSwitchChangePhoto() {
        Switch switchView = this.switchChangePhoto;
        if (switchView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("switchChangePhoto");
            throw null;
        } else {
            return switchView;
        }
    }

    public final Switch getSwitchRemoveMember() {
        Switch switchView = this.switchRemoveMember;
        if (switchView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("switchRemoveMember");
            throw null;
        } else {
            return switchView;
        }
    }

    @Override
    public void onStart() {
        // Runs on each start, so the default title bar type, the default navigation mode and a
        // visible title bar are applied again each time, ahead of the base class's onStart.
        this.setTitleBarType(BaseFragment.Companion.getTitleBarTypeDefault());
        this.setNavigationMode(BaseFragment.Companion.getNavigationModeDefault());
        this.setTitleBarVisible(true);
        super.onStart();
    }


    public final void updateAccessFlags() {
        // The reset is needed because bits are only OR-ed in below; without it, an unchecked
        // switch could not clear a bit left from an earlier call.
        this.accessFlags = 0;
        // Example: remove on, add off, photo on and name on give 0|8|2|1 = 11. If a switch is
        // unset, the method throws partway, leaving accessFlags at 0 or only partly rebuilt.
        Switch switchView = this.switchRemoveMember;
        if (switchView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("switchRemoveMember");
            throw null;
        } else {
            if (switchView.isChecked()) {
                this.accessFlags = this.accessFlags
                        | 8;
            }

            switchView = this.switchAddMember;
            if (switchView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("switchAddMember");
                throw null;
            } else {
                if (switchView.isChecked()) {
                    this.accessFlags = this.accessFlags
                            | 4;
                }

                switchView = this.switchChangePhoto;
                if (switchView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("switchChangePhoto");
                    throw null;
                } else {
                    if (switchView.isChecked()) {
                        this.accessFlags = this.accessFlags
                                | 2;
                    }

                    switchView = this.switchChangeName;
                    if (switchView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("switchChangeName");
                        throw null;
                    } else {
                        if (switchView.isChecked()) {
                            this.accessFlags = this.accessFlags
                            | 1;
                        }

                    }
                }
            }
        }
    }

    @Override
    public View createView(Context context) {
        // A null context is rejected with an exception before anything is built.
        Intrinsics.checkParameterIsNotNull(context, "context");
        // GroupPermissionsUi builds and returns the view from what i_2.a.a produces for this
        // context and fragment.
        return (new GroupPermissionsUi()).createView(
                i_2.a.a(
                        i_2.e,
                        context,
                        this,
                        false,
                        4,
                        null));
    }

    @Override
    public void setTitle(int titleRes) {
        // Without a title bar the call does nothing; otherwise the resource id is first turned
        // into text through getLocalizedString.
        TitleBarView titleView = this.getTitleBar();
        if (titleView != null) {
            titleView.setTitle(
                    ViewUtilsKt.getLocalizedString(
                            this,
                            titleRes));
        }
    }

    /**
     * Throws UninitializedPropertyAccessException if ivDone was never set; every row listener
     * calls this getter on each tap.
     */
    public final AppCompatImageView getIvDone() {
        AppCompatImageView doneView = this.ivDone;
        if (doneView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivDone");
            throw null;
        } else {
            return doneView;
        }
    }

    public final void setIvDone(AppCompatImageView value) {
        // Each setter rejects null with an exception before storing, so a view set through a
        // setter is never null.
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.ivDone = value;
    }

    public final void setLlAddMember(LinearLayout value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.llAddMember = value;
    }

    public final void setLlChangeName(LinearLayout value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.llChangeName = value;
    }

    public final void setLlChangePhoto(LinearLayout value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.llChangePhoto = value;
    }

    public final void setLlRemoveMember(LinearLayout value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.llRemoveMember = value;
    }

    public final void setSwitchAddMember(Switch value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.switchAddMember = value;
    }

    public final void setSwitchChangeName(Switch value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.switchChangeName = value;
    }

    public final void setSwitchChangePhoto(Switch value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.switchChangePhoto = value;
    }

    public final void setSwitchRemoveMember(Switch value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.switchRemoveMember = value;
    }

    /** The companion's newInstance as the chat-info screen calls it. */
    public static PermissionsFragment newInstance(long groupId, int access) {
        return Companion.newInstance(groupId, access);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The keys "groudId" and "access" are the ones onViewCreated reads. Example:
         * newInstance(42, 6) leads to groupId 42 and initialAccess 6, so the add-member and
         * change-photo switches start on.
         */
        public final PermissionsFragment newInstance(long groupId, int access) {
            PermissionsFragment fragment = new PermissionsFragment();
            Bundle arguments = new Bundle();
            arguments.putLong("groudId", groupId);
            arguments.putInt("access", access);
            fragment.setArguments(arguments);
            return fragment;
        }

        /**
         * The public marker constructor ignores its argument and defers to the private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
