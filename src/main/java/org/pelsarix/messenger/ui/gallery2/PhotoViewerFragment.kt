/*
 * Full-screen photo gallery: pages of PhotoItem in a ViewPager, a toolbar menu to save, delete or
 * act on the current photo, and a GalleryPresenter that does the data work. newInstance packs the
 * photos into the arguments bundle. onViewCreated creates the presenter, restores it from the
 * saved state or those arguments, and registers it with EventBus; onDetached unregisters it. The
 * GalleryView callbacks showPhotos, setOwnerControls and setSubtitle build the pages, the menu and
 * the page counter. currentIndex follows page selection and is the index the menu actions use, so
 * each action refers to the page last selected.
 */
package org.pelsarix.messenger.ui.gallery2

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.viewpager.widget.ViewPager
import app.image.ImageSaver
import app.image.PermissionHelper
import app.image.getAppTheme
import app.image.getString2
import app.image.setIconColor
import app.image.setRippleBorderless
import app.image.showToastResource
import com.google.android.material.snackbar.Snackbar
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alert
import org.jetbrains.anko.dip
import org.pelsarix.messenger.R
import org.pelsarix.messenger.application.Pager
import org.pelsarix.messenger.network.MediaUrls
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.base.component.reveal.MenuItem
import org.pelsarix.messenger.ui.base.component.reveal.MenuModel
import org.pelsarix.messenger.ui.base.component.tabs.ViewPagerAdapter
import org.pelsarix.messenger.ui.gallery.GalleryPresenter
import uz.pager.network.core.media.Photo

class PhotoViewerFragment : BaseFragment(), GalleryView {


    /**
     * One fragment per page, in the same order the pager adapter serves them; menu actions index
     * it with currentIndex.
     */
    private val photoItems = ArrayList<PhotoItem>()

    lateinit var viewPager : ViewPager


    lateinit var presenter : GalleryPresenter

    val menuModel = MenuModel()

    /**
     * Updated only from onPageSelected; starts at 0.
     */
    private var currentIndex = 0

    override fun closeMenu() {
        hideKeyboard()
    }

    /**
     * Fixed menu item ids 1, 2 and 3; setOwnerControls adds items under them and the getters
     * expose them.
     */
    companion object {
        private var saveId = 1
        private var deleteId = 2
        private var profileId = 3


        fun getDeleteId(): Int {
            return deleteId
        }

        fun getSaveId(): Int {
            return saveId
        }

        fun getProfileId(): Int {
            return profileId
        }

        /** The menu items as the presenter names them: save, delete, set as profile photo. */
        fun getPrimaryMenuId() = saveId

        fun getSecondaryMenuId() = deleteId

        fun getTertiaryMenuId() = profileId

        /**
         * The three lists are filled in step, so position i in photos, photosId and photoThumbnail
         * belongs to the same Photo; showPhotos relies on this when it pairs each url with its id.
         * Ids are stored as strings and parsed back with toLong. current picks the page first
         * shown; the remaining values are stored under their own keys unchanged.
         */
        fun newInstance(id : Long, photo : List<Photo>, isOwnerPhotos : Boolean = false, current : Int = 0
                        , isChannelAdmin : Boolean = false, isOfflineFiles: Boolean = false): PhotoViewerFragment {
            val screen = PhotoViewerFragment()
            val args = Bundle()
            val list = arrayListOf<String>()
            val idPhoto = arrayListOf<String>()
            val previewUrl = arrayListOf<String>()

            photo.forEach {
                list.add(it.location)
                idPhoto.add(it.id9.toString())
                previewUrl.add(it.thumbnail)
            }
            args.putLong("id", id)
            args.putStringArrayList("photos", list)
            args.putBoolean("isOwnerPhotos", isOwnerPhotos)
            args.putStringArrayList("photosId", idPhoto)
            args.putStringArrayList("photoThumbnail",previewUrl)
            args.putInt("current",current)
            args.putBoolean("isChannelAdmin",isChannelAdmin)
            args.putBoolean("isOfflineFiles",isOfflineFiles)
            screen.setArgs(args)
            return screen
        }


    }

    override fun onResume() {

        setStatusBarColor(BaseFragment.primaryBarColor)
        setNavigationBarColor(BaseFragment.secondaryBarColor)
        super.onResume()
    }

    override fun provideMenuModel(): MenuModel {
        return menuModel
    }


    /** GalleryLayout hands its pager over under this name. */
    fun setPhotoPager(pager: ViewPager) {
        viewPager = pager
    }

    fun setCurrentIndex(index: Int) {
        this.currentIndex = index
    }

    /**
     * Unregisters the presenter that onViewCreated registered, so the two registrations are
     * paired.
     */
    override fun onDetached() {
        // presenter is lateinit, so this check avoids an exception when the fragment detaches
        // before onViewCreated ran.
        if (::presenter.isInitialized) {
            EventBus.getDefault().unregister(presenter)
        }
    }

    override fun setupToolbar() {
        toolbar?.apply {
            // A 56dp square button at the end of the toolbar with 16dp padding on each side,
            // leaving a 24dp area for the icon.
            ivMenu.layoutParams = FrameLayout.LayoutParams(context.dip(56), context.dip(56)).apply {
                    gravity = Gravity.END
            }
            ivMenu.setPadding(context.dip(16), context.dip(16), context.dip(16), context.dip(16))
            ivMenu.setImageResource(R.drawable.ic_menu)
            setIconColor(ivMenu, context, getAppTheme(context).getActionTextColor())
            ivMenu.setRippleBorderless()
            // addView throws if the view already has a parent, so the button is added only the
            // first time setupToolbar runs.
            if (ivMenu.parent == null) {
                addView(ivMenu)
            }


            ivMenu.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    // the menu is revealed from the centre of the button
                    val x1:Float = (p0?.x!!).plus((p0?.width!!.div(2)))
                    // Width and height are halved with Int division before being added to the
                    // Float position; for x = 300 and width 57 the menu opens at x = 328.0.
                    val y1:Float = (p0?.y!!).plus((p0?.height!!.div(2)))
                    (this@PhotoViewerFragment.hostActivity() as MainActivity).openMenu(menuModel,x1,y1)
                }

            })


        }


    }


    override fun onSecondaryMenuAction() {
        // Deletion is left to the presenter, which receives only the page index.
        presenter.deletePhoto(currentIndex)
    }

    override fun setTitle(id: Int) {
        toolbar?.apply {
            setTitle(getString2(id))
        }
    }

    /**
     * The tertiary item (set as profile photo) asks the presenter to make the owner photo at the
     * current index the profile photo.
     */
    override fun onTertiaryMenuAction() {
        presenter.deleteOwnerPhoto(currentIndex)
    }

    override fun onPrimaryMenuAction() {
        // Nothing happens until the current page has finished loading its bitmap.
        if (photoItems[currentIndex].bitmap != null) {
            // Before Android 6.0 storage permission is granted at install, so only newer versions
            // check it at runtime; any status other than denied counts as allowed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || ContextCompat.checkSelfPermission(hostContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                try {

                    // Any failure while saving ends in the explorer toast instead of a crash.
                    val file = ImageSaver.saveToGallery(hostActivity(), photoItems[currentIndex].bitmap?: throw NullPointerException(), "")
                    Snackbar.make(viewPager, getString2(R.string.save_to_gallery), Snackbar.LENGTH_LONG).apply {
                        setAction("Open") { openFile(file!!) }
                        show()
                    }
                } catch (e: Exception) {

                    this.showToastResource(R.string.open_the_file_in_explorer)
                }
            } else {
                hostActivity()?.apply {
                    // The request carries the storage request code that onRequestPermissionsResult
                    // checks for.
                    requestPermissions( arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), PermissionHelper.storageRequestCode())
                }
            }

        }
    }



    override fun createView(context: Context) = GalleryLayout().createView(AnkoContext.Companion.create(context, this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = GalleryPresenter(this)
        // A saved state, when present, takes precedence over the construction arguments, so the
        // presenter resumes from it after recreation.
        presenter.restoreState(savedInstanceState ?: arguments)
        // Registration follows restoreState, so the presenter receives events only once its state
        // is set.
        EventBus.getDefault().register(presenter)
    }

    override fun setOwnerControls(isOwner : Boolean,isChannelAdmin: Boolean) {
        // Cleared first so repeated calls rebuild the menu rather than append to it. An owner gets
        // save, set as profile photo and delete; a channel admin who is not the owner gets save
        // and delete; anyone else gets save alone.
        menuModel.clear()
        menuModel.addItem(saveId, getString2(R.string.save_to_gallery))

        if (isOwner) {
            menuModel.addItem(profileId, getString2(R.string.set_as_profile_photo))
        }

        if (isChannelAdmin || isOwner) {
            menuModel.addItem(deleteId, getString2(R.string.delete))
        }
    }

    override fun setSubtitle(subtitle: String) {
        toolbar?.apply {
            setTitle(subtitle)
        }
    }

    override fun showProgress() {
        toolbar?.apply {
            // A back-style control sized like the menu button: 56dp square with 16dp padding.
            ivControl.layoutParams = FrameLayout.LayoutParams(context.dip(56), context.dip(56))
            ivControl.setPadding(context.dip(16), context.dip(16), context.dip(16), context.dip(16))
            ivControl.setImageResource(R.drawable.ic_back)
           setIconColor(ivControl, context, getAppTheme(context).getActionTextColor())

            ivControl.setRippleBorderless()

            addView(ivControl)
            ivControl.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    // The control disables its own clicks on the first tap, so further taps do
                    // nothing.
                    p0?.isClickable = false
                    hideKeyboard()
                }

            })
        }
    }

    override fun onMenuItemSelected(item: MenuItem) {
        presenter.onMenuItemSelected(item, hostActivity())
    }

    fun openFile(file : File) {
        Log.d(Pager.tag, "Open file: $file, filesize = ${file.length()}")
        // File.length() is 0 for a missing or empty file, so neither is handed to a viewer.
        if (file.length().equals(0L)) return
        val intent = Intent(Intent.ACTION_VIEW)
        // FileProvider turns the file into a content URI under this authority, which must match
        // the provider declared in the manifest, or getUriForFile throws.
        intent.setData( FileProvider.getUriForFile(hostActivity()?.applicationContext
                ?:throw NullPointerException(), "org.pelsarix.messenger.provider", file))
        // Grants the receiving app read access to this URI only.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
           // startActivity throws when no app can view the file; that case shows the explorer
           // toast.
           hostActivity()?.startActivity(intent)
        } catch (ex: Exception) {

            this@PhotoViewerFragment.showToastResource(R.string.open_the_file_in_explorer)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // When PermissionHelper.isGranted accepts the result for the storage request code, the
        // save from onPrimaryMenuAction is repeated. Otherwise an alert asks for storage
        // permission, and its OK button only closes it.
        if (PermissionHelper.isGranted(requestCode, grantResults, PermissionHelper.storageRequestCode())) {
            try {

                // The bitmap is not checked beforehand here; a null bitmap throws and lands in the
                // catch below.
                val file = ImageSaver.saveToGallery(hostActivity(), photoItems[currentIndex].bitmap?: throw NullPointerException(), "")
                Snackbar.make(viewPager,"Saved. Do you want open?",Snackbar.LENGTH_LONG).apply {
                    setAction("Open") { openFile(file!!) }
                    show()
                }
            } catch (e: Exception) {

                this@PhotoViewerFragment.showToastResource(R.string.open_the_file_in_explorer)
            }

        } else {
            hostContext().alert(R.string.give_permission_storage) {
                positiveButton(getString2(R.string.ok)) {

                }
            }.show()
        }



    }

    override fun showPhotos(index: Int, photos: ArrayList<String>, photosId: ArrayList<String>, isOwnerPhotos: Boolean) {
                    // The lambda's index shadows the function parameter: inside the loop it is the
                    // position in photos, while the page selected after the loop uses the
                    // parameter.
                    photos.forEachIndexed { index, s ->
                        val url = MediaUrls.buildUrl(s)
                        // photosId must be at least as long as photos and hold numeric strings, or
                        // this throws.
                        val id = photosId[index].toLong()
                        // Pages are appended to photoItems, which the adapter then serves.
                        photoItems.add(PhotoItem(url, id, isOwnerPhotos))
                    }

                    val adapter = ViewPagerAdapter(hostActivity() as MainActivity, photoItems)
                    viewPager.adapter = adapter
                    // Only page selection matters: it moves currentIndex and updates the counter,
                    // so position 2 of 5 pages gives "3 / 5".
                    viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener{
                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                        }

                        override fun onPageScrollStateChanged(state: Int) {

                        }

                        override fun onPageSelected(position: Int) {
                            setCurrentIndex(position)
                            setSubtitle("${position + 1} / ${adapter.count}")
                        }
                    })
                    // Set after the listener is attached, so a move away from page 0 reaches
                    // onPageSelected and currentIndex.
                    viewPager.currentItem = index


    }
}
