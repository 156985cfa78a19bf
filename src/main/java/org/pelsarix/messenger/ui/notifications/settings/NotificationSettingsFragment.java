/*
 * Shows and edits the notification settings screen: notification and vibration toggles, a
 * notification ringtone and a priority level, each persisted through Preferences. onViewCreated
 * creates the NotificationsPresenter, calls its initView and wires the row clicks, while refresh
 * reads the stored values back into the switches and labels. A ringtone is chosen with the system
 * ringtone picker, and its result comes back through onActivityResult under RINGTONE_REQUEST_CODE.
 * A priority is chosen in a dialog built by PriorityDialogBuilder and kept in the dialog field.
 * The radio button ids are kept equal to the stored priority values, so the dialog and its
 * listener can convert between them with a plain cast.
 */
package org.pelsarix.messenger.ui.notifications.settings;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.image.Preferences;
import app.image.ViewUtilsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.anko.g_2;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.q;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;
import org.pelsarix.messenger.ui.settings.presenter.NotificationsPresenter;

public final class NotificationSettingsFragment extends BaseFragment implements NotificationSettingsView {
    public static final Companion companion = new Companion(null);

    /**
     * These view fields are public and used without null checks, so they must be assigned, for
     * example through the setters, before onViewCreated or refresh runs.
     */
    public LinearLayout llNotification;

    public Switch switchNotification;

    public LinearLayout llVibration;

    public Switch switchVibration;

    public LinearLayout llRingtone;

    public TextView tvRingtone;

    public LinearLayout llPriority;

    public TextView tvPriority;

    public NotificationsPresenter presenter;
    // Priority values as stored in the preferences
    private static long PRIORITY_HIGH = 1L;
    private static long PRIORITY_MAX = 2L;
    /**
     * Defaults to 0, so low priority is stored as 0, matching index 0 of priorityLabels and
     * lowPriorityId.
     */
    private static long PRIORITY_LOW;
    // Radio button ids in the priority dialog
    private int highPriorityId = 1;
    /**
     * Each id equals the matching stored priority (low 0, high 1, max 2); PriorityGroupBuilder
     * relies on this when it calls check with the stored value cast to int.
     */
    private int lowPriorityId;
    private int maxPriorityId = 2;
    /**
     * Holds the open priority dialog so PriorityCheckListener can dismiss it; it is replaced each
     * time showPriorityDialog runs.
     */
    public DialogInterface dialog;

    /**
     * Ties the request sent by openRingtonePicker to the result check in onActivityResult.
     */
    private static int RINGTONE_REQUEST_CODE = 323;
    // Label for each stored priority value, indexed by that value
    private Integer[] priorityLabels = new Integer[]{R.string.low,
            R.string.high,
            R.string.max};

    @Override
    public View createView(Context ctx) {
        return new NotificationSettingsUi().a(i_2.a.a(i_2.e, ctx, this, false, 4, null));
    }

    @Override
    public void setTitle(int resourceValue) {
        TitleBarView headerView = this.getTitleBar();

        if (headerView != null) {
            headerView.setTitle(ViewUtilsKt.getLocalizedString(this, resourceValue));
        }
    }

    @Override
    public void setUpBackButton() {
        TitleBarView headerView = this.getTitleBar();

        if (headerView != null) {
            headerView.getIvControl().setLayoutParams(new FrameLayout.LayoutParams(q.a(headerView.getContext(), 56), q.a(headerView.getContext(), 56)));
            headerView.getIvControl().setPadding(q.a(headerView.getContext(), 16), q.a(headerView.getContext(), 16), q.a(headerView.getContext(), 16), q.a(headerView.getContext(), 16));
            headerView.getIvControl().setImageResource(R.drawable.ic_back);
            ViewUtilsKt.setIconColor(headerView.getIvControl(), headerView.getContext(), ViewUtilsKt.getAppTheme(headerView.getContext()).getAccentColor());
            ViewUtilsKt.setRippleBorderless(headerView.getIvControl());
            headerView.addView(headerView.getIvControl());
            headerView.getIvControl().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Disabling the button first keeps a quick second tap from calling
                    // navigateBack again.
                    it.setClickable(false);
                    navigateBack();
                }
            });
        }
    }

    @Override
    public void refresh() {
        // Both toggles default to on when nothing has been stored yet.
        Switch switchView = this.switchNotification;

        switchView.setChecked(Preferences.Companion.getBoolean(this.getHostActivity(),
                Preferences.Companion.getKeyNotifications(),
                true));
        switchView = this.switchVibration;

        switchView.setChecked(Preferences.Companion.getBoolean(this.getHostActivity(),
                Preferences.Companion.getKeyVibration(),
                true));
        // The stored ringtone string is parsed to a Uri and resolved by RingtoneManager, and the
        // ringtone's title becomes the label.
        Ringtone ringtone = RingtoneManager.getRingtone(this.getHostActivity(), Uri.parse(Preferences.Companion.getString(this.getHostActivity(),
                Preferences.Companion.getKeyRingtone(),
                "")));
        TextView view = this.tvRingtone;

        view.setText(ringtone.getTitle(this.getHostActivity()));
        TextView tvPriority = this.tvPriority;

        // The stored priority (default PRIORITY_LOW, 0) is cast to int and used as an index into
        // priorityLabels, so a stored 1 yields R.string.high; a value outside 0..2 would throw
        // ArrayIndexOutOfBoundsException.
        tvPriority.setText(ViewUtilsKt.getLocalizedString(this,
                priorityLabels[((int) Preferences.Companion.getLong(this.getHostActivity(),
                        Preferences.Companion.getKeyPriority(),
                        PRIORITY_LOW))]));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before any click listener below can run, since the notification
        // row calls getPresenter.
        this.presenter = new NotificationsPresenter(this);
        NotificationsPresenter notificationsPresenter = this.presenter;

        notificationsPresenter.initView();
        LinearLayout ringtoneLayout = this.llRingtone;

        ringtoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                NotificationSettingsFragment.onRingtoneClick(NotificationSettingsFragment.this);
            }
        });
        LinearLayout clickableLayout = this.llNotification;

        clickableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Tapping the row flips the switch, then stores the new state and passes it to the
                // presenter, so the switch, the preference and the presenter stay in step.
                Switch switchView = NotificationSettingsFragment.this.getSwitchNotification();
                switchView.setChecked(!switchView.isChecked());
                Preferences.Companion.putBoolean(NotificationSettingsFragment.this.requireHostContext(), Preferences.Companion.getKeyNotifications(),
                        NotificationSettingsFragment.this.getSwitchNotification().isChecked());
                NotificationSettingsFragment.this.getPresenter().updateNotifications(NotificationSettingsFragment.this.getSwitchNotification().isChecked());
            }
        });
        clickableLayout = this.llVibration;

        // The vibration row only flips and stores its switch; the presenter is not told.
        clickableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Switch switchView = NotificationSettingsFragment.this.getSwitchVibration();
                switchView.setChecked(!switchView.isChecked());
                Preferences.Companion.putBoolean(NotificationSettingsFragment.this.requireHostContext(), Preferences.Companion.getKeyVibration(),
                        NotificationSettingsFragment.this.getSwitchVibration().isChecked());
            }
        });
        clickableLayout = this.llPriority;

        clickableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                showPriorityDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled picks and results for other request codes are
        // ignored.
        if (resultCode == -1 && requestCode == RINGTONE_REQUEST_CODE) {
            Uri uri = null;
            if (data != null) {
                // The picker returns the chosen tone under EXTRA_RINGTONE_PICKED_URI; when data is
                // null, uri stays null.
                uri = (Uri) data.getParcelableExtra("android.intent.extra.ringtone.PICKED_URI");
            }

            Ringtone ringtoneColor = RingtoneManager.getRingtone(this.getHostActivity(), uri);
            TextView ringtoneView = this.tvRingtone;

            ringtoneView.setText(ringtoneColor.getTitle(this.getHostActivity()));
            // The label is updated first, then the URI string is saved so refresh can read it
            // later.
            Preferences.Companion.putString(this.requireHostContext(), Preferences.Companion.getKeyRingtone(), String.valueOf(uri));
        }
    }

    @Override
    public void onResume() {
        this.setEnterAnimation(BaseFragment.Companion.getDefaultEnterAnimation());
        this.setExitAnimation(BaseFragment.Companion.getDefaultExitAnimation());
        this.setAnimated(true);
        super.onResume();
    }

    private final void openRingtonePicker() {
        // Asks the system ringtone picker for notification tones (type 2 is
        // RingtoneManager.TYPE_NOTIFICATION), with a title string and no tone preselected.
        Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
        intent.putExtra("android.intent.extra.ringtone.TYPE", 2);
        intent.putExtra("android.intent.extra.ringtone.TITLE", R.string.selectTone);
        intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", (Parcelable) null);
        Activity activity = this.getHostActivity();
        // Without a host activity the picker is not launched and nothing changes.
        if (activity != null) {
            activity.startActivityForResult(intent, RINGTONE_REQUEST_CODE);
        }

    }

    /**
     * These static accessors let the Companion expose the private priority constants to
     * PriorityCheckListener and PriorityGroupBuilder.
     */
    public static final long priorityHigh() {
        return PRIORITY_HIGH;
    }

    public static final long priorityLow() {
        return PRIORITY_LOW;
    }

    public static final long priorityMax() {
        return PRIORITY_MAX;
    }

    /**
     * PriorityGroupBuilder reads these getters to assign button ids, and PriorityCheckListener
     * reads them to match the checked id.
     */
    public final int getLowPriorityId() {
        return this.lowPriorityId;
    }

    public final int getHighPriorityId() {
        return this.highPriorityId;
    }

    public final int getMaxPriorityId() {
        return this.maxPriorityId;
    }

    public final NotificationsPresenter getPresenter() {
        NotificationsPresenter notificationsPresenter = this.presenter;

        return notificationsPresenter;
    }

    public final Switch getSwitchNotification() {
        Switch switchView = this.switchNotification;

        return switchView;
    }

    public final void setSwitchNotification(Switch value) {
        this.switchNotification = value;
    }

    public final Switch getSwitchVibration() {
        Switch switchView = this.switchVibration;

        return switchView;
    }

    public final void setSwitchVibration(Switch value) {
        this.switchVibration = value;
    }

    public final void setLlNotification(LinearLayout value) {
        this.llNotification = value;
    }

    public final void setLlVibration(LinearLayout value) {
        this.llVibration = value;
    }

    public final void setLlRingtone(LinearLayout value) {
        this.llRingtone = value;
    }

    public final TextView getTvPriority() {
        TextView priorityView = this.tvPriority;

        return priorityView;
    }

    public final void setTvRingtone(TextView value) {
        this.tvRingtone = value;
    }

    public final void setLlPriority(LinearLayout value) {
        this.llPriority = value;
    }

    public final void setTvPriority(TextView value) {
        this.tvPriority = value;
    }

    public final void showPriorityDialog() {
        // PriorityDialogBuilder receives this fragment so it can read ids, the theme and the
        // labels, and the resulting DialogInterface is kept for PriorityCheckListener to dismiss.
        DialogInterface priorityDialog = g_2.a(this.requireHostContext(),
                        new PriorityDialogBuilder(this)).a();
        this.dialog = priorityDialog;
    }

    public final DialogInterface getDialog() {
        DialogInterface priorityDialog = this.dialog;

        return priorityDialog;
    }

    public static final void onRingtoneClick(NotificationSettingsFragment fragment) {
        fragment.openRingtonePicker();
    }

    /**
     * Gives code outside the fragment access to the three priority values through the static
     * companion field.
     */
    public static final class Companion {
        public final long getPriorityHigh() {
            return NotificationSettingsFragment.priorityHigh();
        }

        public final long getPriorityMax() {
            return NotificationSettingsFragment.priorityMax();
        }

        public final long getPriorityLow() {
            return NotificationSettingsFragment.priorityLow();
        }

        private Companion() {
        }

        /**
         * Takes a marker argument only to reach the private constructor; the static companion
         * field passes null.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
