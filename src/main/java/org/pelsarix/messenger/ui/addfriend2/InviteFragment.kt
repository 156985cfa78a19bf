/*
 * Shows the ways to add a friend as four rows and routes each tap. The auto-add and phone-number
 * rows open other fragments on MainActivity. The QR row goes through a camera permission check,
 * and the answer comes back in onRequestPermissionsResult. The share row builds a three-item
 * BottomMenu and presents it in a ReportSheet with this fragment as listener, and onItemClick
 * turns the chosen id into an SMS, email or generic share intent. The row layouts must be handed
 * in through the setters before onViewCreated, which wires their click listeners.
 */
package org.pelsarix.messenger.ui.addfriend2

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.image.PermissionHelper
import app.image.getAppTheme
import app.image.getString
import app.image.setIconColor
import app.image.setRippleBorderless
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alert
import org.jetbrains.anko.q
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.base.component.menu.BottomMenu
import org.pelsarix.messenger.ui.base.component.menu.BottomMenuItem
import org.pelsarix.messenger.ui.base.component.menu.BottomMenuListener
import org.pelsarix.messenger.ui.base.component.menu.ReportSheet
import org.pelsarix.messenger.ui.addfriend.AddFriendPresenter
import org.pelsarix.messenger.ui.addcontact.AddContactFragment
import org.pelsarix.messenger.ui.autoadd.AutoAddFragment
import org.pelsarix.messenger.ui.camera.layout.QrCodeFragment

class InviteFragment : BaseFragment(), AddFriendView, BottomMenuListener {

    /**
     * Assigned in onViewCreated. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var addFriendPresenter: AddFriendPresenter

    lateinit var llByPhoneNumber: LinearLayout
    lateinit var llAutoAddFriends: LinearLayout
    lateinit var llByQRCode: LinearLayout
    lateinit var llShareTo: LinearLayout


    /** The layout's names of the rows above. */
    fun setAutoAddFriendsLayout(view: LinearLayout) { llAutoAddFriends = view }
    fun setByPhoneNumberLayout(view: LinearLayout) { llByPhoneNumber = view }
    fun setByQRCodeLayout(view: LinearLayout) { llByQRCode = view }
    fun setShareToLayout(view: LinearLayout) { llShareTo = view }

    /**
     * One menu instance is reused for every tap on the share row, which is why it is cleared
     * before being refilled.
     */
    val bottomMenu = BottomMenu()
    /**
     * These ids are what onItemClick compares against, so they must stay distinct from each other.
     */
    val smsMenuId = 1
    val emailMenuId = 2
    val shareMenuId = 3


    /**
     * Animations and toolbar visibility are configured before the base onStart runs.
     */
    override fun onStart() {
        setEnterAnimation(defaultEnterAnimation())
        setExitAnimation(defaultExitAnimation())
        setToolbarVisible(true)
        super.onStart()
    }

    override fun onCreateView(context: Context): View {
        return AddFriendLayout().createView(AnkoContext.a(context, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter gets this fragment as its view, so showAddFriend can call back into
        // setTitle and the other view methods.
        addFriendPresenter = AddFriendPresenter(this)
        addFriendPresenter.showAddFriend()

        // Each row handler casts hostActivity to MainActivity. Hosting this fragment in any other
        // activity makes a tap throw ClassCastException.
        llAutoAddFriends.setOnClickListener {
            (hostActivity as MainActivity).presentFragment(AutoAddFragment(), true)
        }

        llByPhoneNumber.setOnClickListener {
            (hostActivity as MainActivity).presentFragment(AddContactFragment(), true)
        }

        llByQRCode.setOnClickListener {
            checkCameraPermission()
        }

        llShareTo.setOnClickListener {
            // Clearing first makes each tap rebuild exactly the three items below, in this order.
            bottomMenu.clear()
            bottomMenu.add(smsMenuId, getString(this@InviteFragment, R.string.send_message), R.drawable.sms)
            bottomMenu.add(emailMenuId, getString(this@InviteFragment, R.string.email), R.drawable.ic_email_dark)
            bottomMenu.add(shareMenuId, getString(this@InviteFragment, R.string.share_to), R.drawable.ic_share)
            showBottomMenu(getString(this@InviteFragment, R.string.invite), bottomMenu)
        }
    }

    fun showBottomMenu(title:String, menu: BottomMenu) {
        val fragment = ReportSheet(title, menu)
        fragment.setListener(this)
        (hostActivity as MainActivity).presentFragment(fragment, true)
    }

    /**
     * An item whose id matches none of the three menu ids is ignored.
     */
    override fun onItemClick(item: BottomMenuItem) {
        val id = item.id
        if (id == emailMenuId) {
            shareByEmail()
        } else if (id == smsMenuId) {
            shareBySms()
        } else if (id == shareMenuId) {
            shareAppLink()
        }
    }

    /**
     * Does nothing while there is no titleBar. Otherwise it sizes the control icon to 56 with 16
     * padding on each side, using q.a with the context, tints it with the theme's title colour and
     * adds it to the bar.
     */
    override fun refresh() {
        if (titleBar != null) {
            titleBar!!.apply {
                ivControl.layoutParams = FrameLayout.LayoutParams(q.a(context, 56), q.a(context, 56))
                ivControl.setPadding(q.a(context, 16), q.a(context, 16), q.a(context, 16), q.a(context, 16))
                ivControl.setImageResource(R.drawable.ic_back)
                setIconColor(ivControl, context, getAppTheme(context).titleTextColor)
                setRippleBorderless(ivControl)

                addView(ivControl)
                ivControl.setOnClickListener {
                    // Clickability is turned off before navigating, so further taps on the same
                    // icon do nothing.
                    it.isClickable = false
                    navigateBack()
                }
            }
        }
    }

    /**
     * With no titleBar yet, the requested title is dropped rather than stored.
     */
    override fun setTitle(titleResId: Int) {
        if (titleBar != null) {
            titleBar!!.setTitle(getString(this, titleResId))
        }
    }

    /**
     * Only the first grant result is read, matching the single CAMERA permission requested below.
     * If it is granted, the QR screen opens. Otherwise an alert offers to request the permission
     * again.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == PermissionHelper.requestCode() && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                (hostActivity as MainActivity).presentFragment(QrCodeFragment())
            } else {
                hostContext.alert(R.string.give_permission_camera) {
                    a(R.string.yes) {
                        PermissionHelper.requestPermission(hostActivity!!)
                    }
                    b(R.string.no_sorry) { }
                }.a()
            }
        }
    }

    /**
     * On API 23 and above, a denied camera permission triggers the system request, whose answer
     * arrives in onRequestPermissionsResult with the same request code. An already granted
     * permission opens the QR screen directly.
     */
    private fun checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && androidx.core.content.ContextCompat.checkSelfPermission(hostContext, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_DENIED) {
            hostActivity?.requestPermissions(arrayOf(Manifest.permission.CAMERA), PermissionHelper.requestCode())
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && androidx.core.content.ContextCompat.checkSelfPermission(hostContext, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            (hostActivity as MainActivity).presentFragment(QrCodeFragment())
        }

    }

    /**
     * Both subject and body carry the app link. The send intent is wrapped in a chooser titled
     * with the email string.
     */
    fun shareByEmail() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "plain/text"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(""))
        intent.putExtra(Intent.EXTRA_SUBJECT, "${getString(this, R.string.app_link)}")
        intent.putExtra(Intent.EXTRA_TEXT, "${getString(this, R.string.app_link)}")
        hostActivity?.startActivity(Intent.createChooser(intent, getString(this, R.string.email)))
    }

    /**
     * The "sms:" URI names no recipient. The body is the invite text, a newline, then the app
     * link.
     */
    fun shareBySms() {
        val smsIntent = Intent(Intent.ACTION_VIEW).apply {
            this.data = Uri.parse("sms:")
            putExtra("sms_body", "${getString(this@InviteFragment, R.string.invite_to_pager)}" +
                    "\n${getString(this@InviteFragment, R.string.app_link)}")
        }
        // When hostActivity is null, no intent is started and the tap has no effect.
        hostActivity?.startActivity(smsIntent)
    }

    fun shareAppLink() {
        // Unlike shareByEmail, this intent is started without a chooser, so the system decides how
        // to pick the handling app.
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, "${getString(this@InviteFragment, R.string.app_link)}")
            type = "text/plain"
        }
        hostActivity?.startActivity(shareIntent)
    }



}
