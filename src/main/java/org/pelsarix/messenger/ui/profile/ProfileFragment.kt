/*
 * Shows one contact's profile screen, built from ProfileLayout and driven by a ProfilePresenter
 * that onViewCreated creates, registers on EventBus and loads with the profile and conversation
 * read from the database for the PROFILE_ID argument. The presenter reports back through the
 * AlbumScreen overrides, each of which shows or hides a row, sets a text, fills the toolbar
 * buttons or adds items to the toolbar menu. Taps on the phone, username and status rows fill the
 * shared bottomMenu and open it in a ReportSheet, whose choices come back to onItemClick2; toolbar
 * menu choices arrive at onItemClick. The views are lateinit and set while the layout is built,
 * and presenter is set only in onViewCreated, so no callback or click handler may run before those
 * two steps.
 */
package org.pelsarix.messenger.ui.profile

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.db.parsers.deleteContact
import app.db.parsers.getConversation
import app.db.parsers.getProfile
import app.db.parsers.getProfileConversation
import app.db.parsers.saveConversation
import app.chat.model.Profile
import app.image.DateFormatter
import app.image.PermissionHelper
import app.image.Preferences
import app.image.ShareHelper
import app.image.database
import app.image.formatPhoneNumber
import app.image.getAppTheme
import app.image.getString2
import app.image.setIconColor
import app.image.setRippleBorderless
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alert
import org.jetbrains.anko.dip
import org.pelsarix.messenger.R
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.attach.ChatFragment
import org.pelsarix.messenger.ui.base.component.AvatarView
import org.pelsarix.messenger.ui.base.component.menu.BottomMenu
import org.pelsarix.messenger.ui.base.component.menu.BottomMenuItem
import org.pelsarix.messenger.ui.base.component.menu.BottomMenuListener
import org.pelsarix.messenger.ui.base.component.menu.ReportSheet
import org.pelsarix.messenger.ui.base.component.reveal.MenuItem
import org.pelsarix.messenger.ui.base.component.reveal.MenuModel
import org.pelsarix.messenger.ui.call.screen2.CallFragment
import org.pelsarix.messenger.ui.camera.layout.QrCodeFragment
import org.pelsarix.messenger.ui.gallery.picker.GalleryPickerFragment
import org.pelsarix.messenger.ui.gallery2.PhotoViewerFragment
import org.pelsarix.messenger.ui.profile.edit.ProfileDetailsPresenter as ProfilePresenter
import org.pelsarix.messenger.ui.album.photos.PhotoAlbumFragment
import org.pelsarix.messenger.ui.contact.edit.AddFriendFragment
import org.pelsarix.messenger.ui.profile.edit2.EditNameFragment
import org.pelsarix.messenger.ui.profile.photos.ProfilePhotosAdapter
import org.pelsarix.messenger.ui.status.edit.EditStatusFragment
import org.pelsarix.messenger.ui.username.UsernameFragment
import uz.pager.network.core.call.InputCall
import uz.pager.network.core.media.Photo
import uz.pager.network.core.photos.GetAccountPhotosRequest

/**
 * Acts as the view for ProfilePresenter, as the listener for the bottom sheet, and as the tap
 * listener for the photo strip.
 */
class ProfileFragment:BaseFragment(), AlbumScreen, BottomMenuListener,
    ProfilePhotosAdapter.OnPhotoClickListener {
    lateinit var circlePV: AvatarView
    lateinit var fab: FloatingActionButton
    lateinit var tvFullname:TextView
    fun setTvName(view: TextView) { tvFullname = view }
    lateinit var tvOnline: TextView
    lateinit var tvPhone: TextView
    lateinit var tvUsername:TextView
    lateinit var tvStatus: TextView
    lateinit var llPhone: LinearLayout
    lateinit var llQRCode:LinearLayout
    lateinit var llUsername: LinearLayout
    lateinit var llStatus: LinearLayout
    lateinit var llAlbum: LinearLayout
    lateinit var rvProfilePhotos: RecyclerView
    lateinit var presenter: ProfilePresenter

    /**
     * Stays -1 until onViewCreated reads the argument, and -1 is also the fallback when the
     * argument is missing.
     */
    var profileId: Long = -1
    /**
     * Holds the text of the row whose bottom sheet was last opened, so the copy action knows what
     * to share.
     */
    private var title: String = ""
    lateinit var appBar: AppBarLayout

    /**
     * Toolbar overflow items: setGridSpacing appends to it, hideProgress empties it, and the menu
     * button set up in showError displays it.
     */
    val menu = MenuModel()
    /**
     * One instance is reused by every row tap, which is why each handler clears it before adding
     * items.
     */
    val bottomMenu = BottomMenu()
    /**
     * Decides what the floating button does: return to the chat it came from, or open a new chat.
     */
    var isFromChat = false
    // Assigned by the layout but not read here
    lateinit var tvQRCode: TextView

    /**
     * Hides only the username row; nothing else on screen changes.
     */
    override fun showProgress() {
        llUsername.visibility = View.GONE
    }
    override fun showEmptyState() {
        // Does nothing while toolbarView is null; otherwise sizes ivControl to 56dp with 16dp
        // padding on each side and makes it a back button.
        toolbarView?.let { toolbar ->
            toolbar.ivControl.layoutParams =
                FrameLayout.LayoutParams(toolbar.context.dip(56), toolbar.context.dip(56))
            toolbar.ivControl.setPadding(
                toolbar.context.dip(16),
                toolbar.context.dip(16),
                toolbar.context.dip(16),
                toolbar.context.dip(16)
            )
            toolbar.ivControl.setImageResource(R.drawable.ic_back)
            setIconColor(toolbar.ivControl, toolbar.context, getAppTheme(toolbar.context).iconColor)
            setRippleBorderless(toolbar.ivControl)
            toolbar.addView(toolbar.ivControl)
            toolbar.ivControl.setOnClickListener {
                // Turning off clickability on the first tap keeps a quick second tap from popping
                // a second screen.
                it.isClickable=false
                popBack()
            }
        }
    }

    override fun showError() {
        toolbarView?.let { toolbar ->
            toolbar.ivMenu.layoutParams =
                FrameLayout.LayoutParams(toolbar.context.dip(56), toolbar.context.dip(56)).apply {
                    gravity = Gravity.END
                }
            toolbar.ivMenu.setPadding(
                toolbar.context.dip(16),
                toolbar.context.dip(16),
                toolbar.context.dip(16),
                toolbar.context.dip(16)
            )
            toolbar.ivMenu.setImageResource(R.drawable.ic_menu)
            setIconColor(toolbar.ivMenu, toolbar.context, getAppTheme(toolbar.context).iconColor)
            setRippleBorderless(toolbar.ivMenu)
            // The parent check lets this run more than once without adding ivMenu again, because
            // Android will not add a view that already has a parent.
            if (toolbar.ivMenu.parent==null){
                toolbar.addView(toolbar.ivMenu)
            }
            toolbar.ivMenu.setOnClickListener {
                // Centre of the icon in its parent's coordinates, where the menu opens; for
                // example x 300 and width 56 give 328.
                val x = it.x + it.width / 2
                val y = it.y + it.height / 2
                (activity as MainActivity).showMenu(menu, x, y)
            }
        }
    }

    override fun unregisterFromEventBus() {
        EventBus.getDefault().unregister(presenter)
    }
    override fun requestUserInfo() {
        // Requests the profile's account photos by posting to EventBus; the id is converted to Int
        // for the request.
        EventBus.getDefault().post(
            GroupPhotoUploadEvent(
                GetAccountPhotosRequest(presenter.getProfile().id.toInt())
            )
        )
    }

    override fun hideProgress() {
        // Removes every toolbar menu item, so later setGridSpacing calls start from an empty menu.
        menu.clear()
    }

    override fun showBottomMenu(title: String, bottomMenu: BottomMenu) {
      val bottomSheetFragmentDialog =  ReportSheet(title,bottomMenu)

        bottomSheetFragmentDialog.setListener(this)

        // Stored before the sheet is shown, so a copy chosen in the sheet shares this text.
        this.title = title
        (activity as MainActivity).showFragment(bottomSheetFragmentDialog,true)
    }
    /**
     * Edit choices turn off the drawer and then go through onItemClick, so there is only one place
     * that opens the edit screens.
     */
    override fun onItemClick2(item: BottomMenuItem) {
        when(item.id){
            AlbumScreen.copy-> {
                // Shares the stored row text and then pops the top fragment.
                ShareHelper.share(title, activity as MainActivity)
                goBack2()
            }
            AlbumScreen.editStatus -> {
                (activity as MainActivity).setDrawerEnabled(false)
                onItemClick(MenuItem(AlbumScreen.editStatus, ""))
            }
            AlbumScreen.editUsername -> {
                (activity as MainActivity).setDrawerEnabled(false)
                onItemClick(MenuItem(AlbumScreen.editUsername, ""))
            }
            AlbumScreen.phoneCall -> {
                // If the phone is blank, the call choice does nothing.
                if (presenter.getProfile().phone.isNotBlank()) {
                    val callIntent = Intent(Intent.ACTION_DIAL)
                    callIntent.data =
                        Uri.parse("tel:+${Uri.encode(presenter.getProfile().phone)}")
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // has to place the call.
                    callIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity?.startActivity(callIntent)
                }
            }
            AlbumScreen.pagerCall -> presenter.startPagerCall()
        }
    }

    override fun showPhotos(photos: List<Photo>) {
        // The second argument is true only when this profile's id equals the user id stored in
        // Preferences.
        adapter = ProfilePhotosAdapter(
            photos,
            profileId == Preferences.getLong(requireContext(), Preferences.userIdKey, -1L)
        )
        adapter.setListener(this@ProfileFragment)
        rvProfilePhotos.adapter = adapter
    }

    /**
     * Set only by showPhotos; the click handlers read rvProfilePhotos.adapter with a safe cast
     * instead, so they do not fail before photos arrive.
     */
    lateinit var adapter: ProfilePhotosAdapter

    override fun showPhotoDetail(photo: String, title: String) {
        circlePV.load(photo, title, requireContext())
    }

    override fun removePhoto(userId: Long) {
        // Shows the online string for the user's own profile or a blocked one; in every other case
        // the passed value is formatted by DateFormatter.
        tvOnline.text = if (presenter.getProfile().id == Preferences.getUserId(requireContext())
                || presenter.getProfile().isBlocked) {
            getString2(R.string.online)
        } else {

            DateFormatter.format(userId,requireContext())
        }
    }

    override fun requestPhotoAction(photoId: Long, inputCall: InputCall) {
        (activity as MainActivity).showFragment(CallFragment.newInstance(photoId,false, inputCall))
    }
    override fun setGridSpacing(item: Int, itemTitle: Int) {
        // Resolves the string resource and appends it to the toolbar menu under the given id.
        menu.addItem(item, getString2(itemTitle))

    }

    override fun goBack() {
        llStatus.visibility = View.GONE
    }

    override fun refresh() {
        llQRCode.visibility = View.GONE
    }

    override fun showToast(status: String) {
        llStatus.visibility = View.VISIBLE
        tvStatus.text=status
    }
    private fun checkCameraPermission() {
        // Below API 23 neither branch runs, so nothing opens; on 23 and above a denied camera
        // permission is requested with the code that onRequestPermissionsResult matches, and a
        // granted one opens the QR screen straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_DENIED) {
            activity?.requestPermissions(
                arrayOf(Manifest.permission.CAMERA), PermissionHelper.requestCode
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED) {
            (activity as MainActivity).showFragment(QrCodeFragment(1))
        }
    }

    companion object Factory {
        /** The companion under the name the chat-info screen calls it by. */
        val FACTORY get() = this

        /**
         * Stores the arguments under the keys that onViewCreated reads back; isFromChat defaults
         * to false.
         */
        fun newInstance(
            profileId: Long,
            isFromChat: Boolean = false
        ): ProfileFragment {
            val fragment = ProfileFragment()
            val args = Bundle()
            args.putLong("PROFILE_ID", profileId)
            args.putBoolean("isFromChat", isFromChat)
            fragment.arguments = args
            return fragment
        }

        /**
         * Widens an Int id and delegates, so both overloads produce the same arguments.
         */
        fun newInstance(profileId: Int, isFromChat: Boolean) = newInstance(profileId.toLong(), isFromChat)
    }

    override fun setContentView(context: Context): View {

        // The layout is created with this fragment as its owner, which is where the lateinit views
        // are assigned.
        return ProfileLayout().createView(AnkoContext.createReusable(context, this))

    }

    override fun goBack2() {
        (activity as MainActivity).popFragment()
    }

    override fun onItemClick(item: MenuItem) {
        when(item.id){
            AlbumScreen.deleteAccount -> {

                // Asks for confirmation first; on yes it removes the contact row from the local
                // database, tells the presenter, and pops the screen.
                requireContext().alert {
                    message = getString2(R.string.are_you_sure_to_delete_this_account)
                    positiveButton(android.R.string.yes) {
                        ctx.database().deleteContact(presenter.getProfile().id)
                        presenter.deleteAccount()
                        popBack()
                    }
                    negativeButton(android.R.string.no) {
                        it.dismiss()
                    }

                }.show()
            }
            AlbumScreen.addContact ->{
                val fragment=AddFriendFragment.newInstance(presenter.getProfile().id)
                (activity as MainActivity).showFragment(fragment,true)
            }
            AlbumScreen.pickFromGallery-> {

                val mode = GalleryPickerFragment.defaultMode()
                // Opens the gallery picker in its default mode, with -1 as the first argument.
                val fragment = GalleryPickerFragment (-1, mode)
                (activity as  MainActivity).showFragment(fragment, true)
            }

            AlbumScreen.editName -> (activity as MainActivity).showFragment(EditNameFragment(presenter.getProfile()), true)

            AlbumScreen.editStatus -> (activity as MainActivity).showFragment(EditStatusFragment(), true)
            AlbumScreen.editUsername -> (activity as MainActivity).showFragment(UsernameFragment(), true)
            AlbumScreen.albumPhotos -> (activity as MainActivity).showFragment(PhotoAlbumFragment.newInstance(profileId), true)

            // Block, unblock, report and mute are handed to the presenter without any change here.
            AlbumScreen.block -> presenter.block()
            AlbumScreen.unblock -> presenter.unblock()

            AlbumScreen.report -> presenter.report()
            AlbumScreen.mute -> presenter.toggleNotifySetting()
        }
    }

    override fun closeScreen() {
        llPhone.visibility = View.GONE
    }

    override fun showTitle(phone: String) {
        llPhone.visibility = View.VISIBLE
        tvPhone.text = phone
        tvPhone.formatPhoneNumber()
    }

    override fun showMessage(username: String) {
        llUsername.visibility = View.VISIBLE
        tvUsername.text = username
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is created and registered before load, so it is already listening when the
        // data it asks for arrives.
        presenter = ProfilePresenter(this)
        EventBus.getDefault().register(presenter)

        // Uses the same keys as newInstance; missing arguments give -1 and false.
        profileId = arguments?.getLong("PROFILE_ID", -1) ?: -1
        isFromChat = arguments?.getBoolean("isFromChat") ?: false
        val profile = activity?.applicationContext?.
        database()?.getProfile(profileId)
        // If no profile is stored for this id, load is skipped and the screen keeps its layout
        // defaults.
        profile?.let {
            presenter.load(it, requireContext().database().getConversation(profileId))
        }


        circlePV.setOnClickListener {
            // Before any photos are shown, the cast gives null, so tapping the avatar does
            // nothing; an empty list does nothing either.
            val adapter = rvProfilePhotos.adapter as? ProfilePhotosAdapter
            adapter?.photos?.let { photos ->
                if (photos.isNotEmpty()) {
                    (activity as MainActivity).showFragment(
                        PhotoViewerFragment.newInstance(
                            profileId,
                            photos,
                            profileId == Preferences.getLong(
                                requireContext(),
                                Preferences.userIdKey,
                                -1L
                            )
                        ), true
                    )
                }
            }
        }
        fab.setOnClickListener {
            // Coming from a chat, the button only pops back to that chat. Otherwise the profile's
            // conversation is saved first, so the ChatFragment that replaces this screen can find
            // it.
            if (isFromChat) {
                popBack()
            } else {
                val conversation = requireContext().database().getProfileConversation(presenter.getProfile())
                requireContext().database().saveConversation(conversation)
                (activity as MainActivity)
                    .replaceFragment(ChatFragment.newInstance (profileId), true)
            }

        }
        llPhone.setOnClickListener {
            // The phone row offers copy, dial and in-app call, and passes the phone number as the
            // title that copy shares.
            bottomMenu.clear()
            bottomMenu.add(AlbumScreen.copy, getString2(R.string.copy), R.drawable.ic_copy)
            bottomMenu.add(AlbumScreen.phoneCall, getString2(R.string.phone_call), R.drawable.ic_phone)
            bottomMenu.add(AlbumScreen.pagerCall, getString2(R.string.pager_call), R.drawable.ic_video_call)

            showBottomMenu(presenter.getProfile().phone, bottomMenu)
        }
        llUsername.setOnClickListener {
            bottomMenu.clear()
            bottomMenu.add(AlbumScreen.copy, getString2(R.string.copy), R.drawable.ic_copy)
            // Editing the username is offered only when the profile has the own-profile type;
            // other profiles get copy only.
            if(presenter.getProfile().type == Profile.ownType){
                bottomMenu.add(AlbumScreen.editUsername, getString2(R.string.edit_username), R.drawable.ic_write)
            }

            showBottomMenu(presenter.getProfile().username, bottomMenu)
        }
        llStatus.setOnClickListener {
            bottomMenu.clear()
            bottomMenu.add(AlbumScreen.copy, getString2(R.string.copy), R.drawable.ic_copy)
            // The same rule applies to the status: only the own profile gets the edit choice.
            if(presenter.getProfile().type == Profile.ownType){
                bottomMenu.add(AlbumScreen.editStatus, getString2(R.string.edit_status), R.drawable.ic_write)
            }
            showBottomMenu(presenter.getProfile().status, bottomMenu)
        }
       llQRCode.setOnClickListener {
           // Opening the QR screen depends on the camera permission, so the tap goes through the
           // permission check.
           checkCameraPermission()
       }
        llAlbum.setOnClickListener {
            (activity as MainActivity).showFragment(PhotoAlbumFragment.newInstance(profileId), true)
        }


    }

    /**
     * Opens the viewer at the tapped position, using the adapter's full list and not just the
     * tapped photo.
     */
    override fun onItemClick(position: Int, photo: Photo) {
        val adapter = rvProfilePhotos.adapter as? ProfilePhotosAdapter
        adapter?.photos?.let { photos ->
            with(activity as MainActivity) {
                showFragment(PhotoViewerFragment.newInstance(profileId,
                    photos,
                    profileId == Preferences.getLong(
                        requireContext(),
                        Preferences.userIdKey,
                        -1L
                    ),position, false)
                )
            }
        }

    }

    override fun openUrl(firstname: String, lastname: String) {
        // Joins the two names with a space, so firstname "Ann" and an empty lastname give "Ann ".
        tvFullname.text = "$firstname $lastname"
    }

    override fun onResume() {
        // Title, subtitle and the toolbar flag are set again on every resume, not only the first
        // one.
        titleRes = titleResId
        subtitleRes = subtitleResId
        isToolbar = false
        super.onResume()

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            PermissionHelper.requestCode -> {
                // An empty result array, as when the request is cancelled, is treated as a denial
                // and shows the alert that offers to open the app settings.
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    (activity as MainActivity).showFragment(QrCodeFragment(1))
                } else {
                    requireContext().alert(R.string.give_permission_camera) {
                        positiveButton(R.string.yes) {
                            PermissionHelper.openSettings(activity!!)
                        }
                        negativeButton(R.string.no_sorry) {
                        }
                    }.show()
                }
            }
        }

    }

}
