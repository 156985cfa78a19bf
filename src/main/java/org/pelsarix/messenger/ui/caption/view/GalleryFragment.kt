/*
 * Lists the device's images through an ImagePickerPresenter, lets the user select some, and hands
 * the selection to a batch callback. onViewCreated builds the presenter, the back control in the
 * title bar, the CaptionImageAdapter and the fab handler. It then registers the presenter on the
 * default EventBus. onStart makes sure the presenter is registered and asks for images, first
 * checking the storage permission on API 23 and above. The presenter answers through the
 * CaptionView methods, whose images are appended to the adapter one at a time, and image taps go
 * back to the presenter through onImageClick.
 */
package org.pelsarix.messenger.ui.caption.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.ImageItem
import app.image.PermissionHelper
import app.image.getAppTheme
import app.image.getString2
import app.image.setIconColor
import app.image.setRippleBorderless
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alert
import org.jetbrains.anko.dip
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.animation.shortDuration
import org.pelsarix.messenger.ui.attach.BatchListener
import org.pelsarix.messenger.ui.caption.image.CaptionImageAdapter
import org.pelsarix.messenger.ui.caption.image.CaptionImageAdapter.CaptionImageListener
import org.pelsarix.messenger.ui.caption.input.CaptionFragment
import org.pelsarix.messenger.ui.caption.presenter.ImagePickerPresenter

class GalleryFragment : BaseFragment(), CaptionView, CaptionImageListener {

    /**
     * Receives the selected images when the fab is tapped; while it is null the selection is
     * dropped.
     */
    var callback: BatchListener? = null

    private lateinit var presenter: ImagePickerPresenter
    /**
     * Must be assigned while the view is built in onCreateView, because onViewCreated reads it and
     * a lateinit read before assignment throws; the same holds for fab.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var fab: FloatingActionButton
    lateinit var controller: CaptionImageAdapter

    override fun onResume() {
        statusBarColor = BaseFragment.statusBarColor
        navigationBarColor = BaseFragment.navigationBarColor
        titleBarVisible = true
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        // Unregistering here stops the presenter from receiving events while the fragment is not
        // visible; onStart registers it again.
        EventBus.getDefault().unregister(presenter)
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered check is needed because onViewCreated has already registered the
        // presenter before the first onStart, and EventBus throws when a subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(presenter)) EventBus.getDefault().register(presenter)
        // This runs on every start, not only the first, so images are requested again each time
        // the fragment comes back to the foreground.
        requestImages()
    }

    /**
     * Before API 23 the permission is granted at install, so images load at once; from API 23 a
     * denied READ_EXTERNAL_STORAGE triggers a request, and loading then waits for
     * onRequestPermissionsResult.
     */
    fun requestImages() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                // The code from PermissionHelper.requestCode() is the one
                // onRequestPermissionsResult checks the result against.
                activity?.requestPermissions(arrayOf( Manifest.permission.READ_EXTERNAL_STORAGE), PermissionHelper.requestCode())
            } else {
                presenter.loadImages(requireContext())
            }
        } else {
            presenter.loadImages(requireContext())
        }

    }

    override fun showImageUpdate(captionImage: ImageItem) {
        // showImages routes each image of a list through here, so single updates and whole lists
        // both end up appended to the adapter.
        controller.addItem(captionImage)
    }

    /**
     * The host activity must be a MainActivity for this cast; the CaptionFragment opens as a popup
     * for the chosen image.
     */
    override fun onSelectorClick(captionImage: ImageItem) {
        (activity as MainActivity).showPopup(CaptionFragment.FACTORY.newInstance(captionImage), true)
    }

    override fun showImages(list: List<ImageItem>) {
        list.forEach { showImageUpdate(it) }
    }


    override fun setTitle(titleRes: Int) {
        titleBar?.setTitle(getString2(titleRes))
    }

    /**
     * The fab is the done action that sends the batch, so it is shown only while sending is
     * enabled.
     */
    override fun setDoneEnabled(enabled: Boolean) {
        if (enabled) {
            fab.show()
        } else {
            fab.hide()
        }
    }


    override fun onCreateView(context: Context): View? {
        return CaptionUi().createView(AnkoContext.create(context, this))
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created before anything that uses it, including the EventBus registration at the end of
        // this method and onStart, which follows onViewCreated.
        presenter = ImagePickerPresenter(this)

        titleBar?.let {
            // A 56dp square with 16dp padding on each side leaves a 24dp area for the back icon.
            it.ivControl.layoutParams = FrameLayout.LayoutParams(it.context.dip(56), it.context.dip(56))
            it.ivControl.setPadding(it.context.dip(16), it.context.dip(16), it.context.dip(16), it.context.dip(16))
            it.ivControl.setImageResource(R.drawable.ic_back)
            it.ivControl.setIconColor(it.context, it.context.getAppTheme().iconColor)
            it.ivControl.setRippleBorderless()
            it.addView(it.ivControl)
            it.ivControl.setOnClickListener {
                // Turning off clicks on the first tap keeps repeated taps from calling
                // navigateBack more than once.
                it.isClickable = false
                navigateBack()
            }
        }

        controller = CaptionImageAdapter()
        controller.listener = this
        recyclerView.adapter = controller

        fab.setOnClickListener {
            navigateBack()
            // The selection is read when the delayed task runs, shortDuration after navigating
            // back, not at the moment of the tap.
            Handler().postDelayed({
                callback?.onBatch(presenter.images.selectedItems())
            }, shortDuration)

        }

        // Registered here and unregistered in onStop; onStart registers it again when the
        // fragment restarts without recreating the view.
        EventBus.getDefault().register(presenter)
    }

    /**
     * If the request is denied, an alert offers the app settings screen, and both of its buttons
     * leave this screen through onBackPressed.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (PermissionHelper.isGranted(requestCode, grantResults, PermissionHelper.requestCode())) {
            presenter.loadImages(requireContext())
        } else {
            requireContext().alert (R.string.give_permission_storage){
                positiveButton(R.string.yes) {
                    // activity!! throws if the fragment is detached by the time the button is
                    // tapped.
                    PermissionHelper.openAppSettings(activity!!)
                    activity?.onBackPressed()
                }
                negativeButton(R.string.no_sorry) {
                    activity?.onBackPressed()
                }
            }.show()
        }
    }



    override fun onImageClick(captionImage: ImageItem) {
        // The presenter holds the selected set that the fab later reads through
        // presenter.images.selectedItems().
        presenter.updateImage(captionImage)

    }
}
