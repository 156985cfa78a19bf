/*
 * Runs the settings screen for adding friends from the device contacts automatically. From it the
 * user picks one of three modes, starts a contacts import or opens the blocked-users list. The
 * layout builder passes the rows and text views back through the setters, and all of them must run
 * before onViewCreated attaches listeners. The chosen mode is stored as a long under the auto-add
 * mode key; that value selects the label in autoAddValues and is passed to the presenter's
 * onTabChanged. An import needs READ_CONTACTS first; once granted, it stores the current time,
 * refreshes the timestamp label and starts ImportContactsService.
 */
package org.pelsarix.messenger.ui.autoadd

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.image.PermissionCodes
import app.image.Preferences
import app.image.appTheme
import app.image.getString2
import app.image.setIconColor
import app.image.setRippleBorderless
import java.text.SimpleDateFormat
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alert
import org.jetbrains.anko.dip
import org.jetbrains.anko.noButton
import org.jetbrains.anko.okButton
import org.pelsarix.messenger.R
import org.pelsarix.messenger.network.intent_service.ImportContactsService
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.addfriend.FriendsPresenter
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.base.component.menu.BottomMenu
import org.pelsarix.messenger.ui.base.component.menu.BottomMenuItem
import org.pelsarix.messenger.ui.base.component.menu.BottomMenuListener
import org.pelsarix.messenger.ui.base.component.menu.ReportSheet
import org.pelsarix.messenger.ui.blocked.view.BlockedUsersFragment

class AutoAddFragment : BaseFragment(), FriendsView, BottomMenuListener {

    /**
     * The stored mode is used as an index into this array: 0 gives update_all, 1 gives update_new
     * and 2 gives disabled. A stored value outside 0..2 makes onViewCreated throw.
     */
    private var autoAddValues = arrayOf(R.string.update_all, R.string.update_new, R.string.disabled);

    override fun createView(context: Context): View {
        return FriendsSettingsLayout().createView(AnkoContext.Companion.create(context, this))
    }

    /**
     * All of these are lateinit and are filled by the setters below while the layout is built, so
     * reading them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var llAutoAdd: LinearLayout
    lateinit var llLastAutoAdd: LinearLayout
    lateinit var llBlockedUsers: LinearLayout

    lateinit var tvAutoAdd: TextView
    lateinit var tvLastAutoAdd: TextView

    /**
     * Created in onViewCreated, before any listener that calls onItemClick can fire.
     */
    lateinit var presenter: FriendsPresenter;

    /** The layout's names of the views above. */
    fun setAutoAddRow(view: LinearLayout) { llAutoAdd = view }
    fun setSyncRow(view: LinearLayout) { llLastAutoAdd = view }
    fun setBlockedUsersRow(view: LinearLayout) { llBlockedUsers = view }
    fun setAutoAddIndicator(view: TextView) { tvAutoAdd = view }
    fun setLastAutoAddView(view: TextView) { tvLastAutoAdd = view }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter = FriendsPresenter(this)
        presenter.showFriends();

        updateLastAutoAddText();

        // If no mode is stored, the default 0 shows the update_all label.
        tvAutoAdd.setText(getString2(autoAddValues[Preferences.prefs.getLong(appContext(),
            Preferences.prefs.autoAddModeKey(), 0L).toInt()]));

        // Reads the same preference again, so the presenter's state matches the label just set.
        presenter.onTabChanged(Preferences.prefs.getLong(appContext(),Preferences.prefs.autoAddModeKey(),0L).toInt())

        val friendsSheet = BottomMenu();

        // onItemClick stores each item's id as the mode, and the next onViewCreated uses it to
        // index autoAddValues, so these ids must match that array's order.
        friendsSheet.add(FriendsView.all,(getString2(R.string.update_all)),R.drawable.ic_group)
        friendsSheet.add(FriendsView.autoadd,(getString2(R.string.update_new)),R.drawable.ic_contact)
        friendsSheet.add(FriendsView.hide,(getString2(R.string.disabled)),R.drawable.ic_block)

        var friendsMenu = ReportSheet(getString2(R.string.auto_add_friends), friendsSheet)
        friendsMenu.show(this)

        llAutoAdd.setOnClickListener {
            // The cast throws if the fragment is detached or its host is not a MainActivity.
            var act = this.activityOrNull() as MainActivity
            act.showSheet(friendsMenu, true)
        }

        llLastAutoAdd.setOnClickListener {
            importContacts()
        }

        llBlockedUsers.setOnClickListener {
            var act = this.activityOrNull() as MainActivity
            act.showFragment(BlockedUsersFragment(), true)
        }
    }

    /**
     * Turns the title bar's control into a back button: a 56dp square with 16dp padding on each
     * side leaves 56 - 2*16 = 24dp for the icon.
     */
    override fun refresh() {
        titleBarView()?.let {
            it.ivControl.layoutParams = FrameLayout.LayoutParams(
                it.context.dip(56),
                it.context.dip(56)
            )

            it.ivControl.setPadding(
                it.context.dip(16),
                it.context.dip(16),
                it.context.dip(16),
                it.context.dip(16)
            )

            it.ivControl.setImageResource(R.drawable.ic_back)
            it.ivControl.setIconColor(it.context, it.context.appTheme().primaryColor())

            it.ivControl.setRippleBorderless()

            it.addView(it.ivControl)

            it.ivControl.setOnClickListener { v ->
                v.isClickable = false;
                navigateBack();
            }
        }
    }

    override fun setTitle(titleRes: Int) {
        titleBarView()?.let {
            it.title = (getString2(titleRes));
        }
    }

    override fun onStop() {
        super.onStop()

    }

    /**
     * The row stays clickable and fully opaque only while auto-add is on. Otherwise it is
     * disabled and drawn at 0.48 alpha.
     */
    override fun setAutoAddEnabled(enabled: Boolean) {
        llLastAutoAdd.isClickable = enabled;
        llLastAutoAdd.isEnabled = enabled;

        llLastAutoAdd.alpha = if (enabled) 1f else 0.48f
    }

    override fun onResume() {
        // The toolbar colours and navigation are set before the base class resumes.
        setToolbarColor(primaryColor())
        setToolbarTextColor(textColor())
        setNavigationEnabled(true)

        super.onResume()
    }

    /**
     * On API 23 and above, a missing READ_CONTACTS grant leads to a permission request and an
     * early return. onRequestPermissionsResult calls this method again once the grant succeeds.
     * Below API 23 the permission is granted at install time, so the import runs at once.
     */
    fun importContacts() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    appContext(),
                    Manifest.permission.READ_CONTACTS
                ) == PackageManager.PERMISSION_DENIED
            ) {
                this.activityOrNull()?.requestPermissions(
                    arrayOf(Manifest.permission.READ_CONTACTS),
                    PermissionCodes.contacts.requestCode()
                );
                return;
            }
        }

        // The timestamp is written before the service starts, so the label shows when the import
        // was requested, not when it finished.
        Preferences.prefs.setLong(
            appContext(),
            Preferences.prefs.lastAutoAddKey(),
            Preferences.prefs.nowMillis(appContext())
        )
        updateLastAutoAddText();


        var intent = Intent(
            appContext(),
            ImportContactsService::class.java
        ); // Build the intent for the service
        (activityOrNull() as MainActivity).startService(intent);
    }

    /**
     * A stored value of -1L means no import has run yet and shows "-". Any exception, for example
     * from an unset tvLastAutoAdd, is swallowed and leaves the label as it was.
     */
    private fun updateLastAutoAddText() {
        try {
            var formatter = SimpleDateFormat("MMMM dd yyyy, hh:mm");
            var time = Preferences.prefs.getLong(
                appContext(),
                Preferences.prefs.lastAutoAddKey(),
                -1L
            )

            if (time != -1L) {
                tvLastAutoAdd.setText(formatter.format(time));
            } else {
                tvLastAutoAdd.text = "-";
            }
        } catch (e: Exception) {

        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Results for other request codes are ignored here.
        if (requestCode == PermissionCodes.contacts.requestCode()) {
            // grantResults can be empty if the request was interrupted, which counts as not
            // granted.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                importContacts();
            } else {
                // On denial, OK opens the app's permission settings and then leaves this screen,
                // and No only leaves it.
                appContext().alert(R.string.give_permission_contacts) {
                    okButton {
                        // The !! throws if the fragment has already been detached when the user
                        // presses OK.
                        PermissionCodes.contacts.openSettings(activityOrNull()!!);
                        activityOrNull()?.onBackPressed();
                    }
                    noButton { activityOrNull()?.onBackPressed(); }
                }.show()
            }
        }
    }

    /**
     * Runs when a mode is picked from the sheet. It shows the item's text and stores its id, which
     * the next onViewCreated reads back. It then tells the presenter and asks the activity to
     * redraw.
     */
    override fun onItemClick(item: BottomMenuItem) {
        tvAutoAdd.text = item.text
        Preferences.prefs.setLong(appContext(),Preferences.prefs.autoAddModeKey(), item.id.toLong())

        presenter.onTabChanged(item.id.toInt())

        var act = this.activityOrNull() as MainActivity
        act.updateDisplay()
    }
}
