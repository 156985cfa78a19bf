/*
 * Lets the user pick images from the device's media store in a two-column grid, then passes the
 * chosen paths on according to mode. loadOnStart checks the storage permission and requests it
 * when it is denied on API 23 or later. onRequestPermissionsResult loads the images on grant, or
 * else offers the settings screen. loadImages reads paths on a background thread and fills the
 * adapter on the UI thread. In the two send modes the fab sends each selected path to its own crop
 * screen. Any other mode gives the paths to listener and closes, as confirmSelection does.
 */
package org.pelsarix.messenger.ui.gallery.picker

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.FileIcons
import app.image.PermissionHelper as PermissionUtils
import app.image.getAppTheme
import app.image.getLocalizedString
import app.image.setIconColor
import app.image.setRippleBorderless
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alert
import org.jetbrains.anko.dip
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.animation.newRootFragment
import org.pelsarix.messenger.ui.attach.SelectionListener
import org.pelsarix.messenger.ui.photos.presenter.SelectPhotosPresenter
import org.pelsarix.messenger.ui.photos.view.adapter.PhotosAdapter
import org.pelsarix.messenger.ui.editphoto.view.PhotoCropFragment

class GalleryPickerFragment(
		val albumId: Long,
		val mode: Int = modePick,
		val isGroupOrChannel: Boolean = false) :
		BaseFragment(), PhotosView, PhotosAdapter.OnPhotoActionListener {

	var listener: SelectionListener? = null
	lateinit var recyclerView: RecyclerView
	lateinit var fab: FloatingActionButton
	/**
	 * One adapter serves the fragment's whole life. loadImages fills its paths and selections
	 * lists together.
	 */
	val adapter = PhotosAdapter()

	override fun applyTheme() {
		iconColor = BaseFragment.defaultIconColor()
		textColor = BaseFragment.defaultTextColor()
		setStatusBarColor(true)
		super.applyTheme()
	}

	override fun loadOnStart() {
		checkPermissionAndLoad()
	}

	override fun confirmSelection() {
		// If listener is null the selection is dropped, but the screen still closes.
		listener?.onSelected(adapter.selectedPaths, 1)
		close()
	}

	fun checkPermissionAndLoad() {
		// Below API 23, permissions are granted at install, so the check is skipped and loading
		// starts at once.
		if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(hostContext,
						Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
			hostActivity?.requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), PermissionUtils.storageRequestCode())
		} else loadImages()
	}

	fun loadImages() {
		recyclerView.adapter = adapter
		adapter.listener = this@GalleryPickerFragment
		// Image paths are read off the main thread; the grid is refreshed afterwards
		doAsync {
			val list = FileIcons.queryPaths(hostContext, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
			uiThread {
				adapter.paths.addAll(list)
				// One false flag per new path keeps selections index-aligned with paths, with
				// nothing preselected. For example, 40 images add 40 paths and 40 false flags.
				list.mapTo(adapter.selections) { false }
				adapter.notifyDataSetChanged()
			}
		}
	}

	override fun setTitle(titleRes: Int) {
		toolbar?.setTitle(getLocalizedString(titleRes))
	}

	override fun setFabShown(shown: Boolean) {
		if (shown)
			fab.show()
		else fab.hide()
	}

	override fun onCreateView(context: Context): View {
		return PhotosScreenUI().createView(AnkoContext.create(context,
				this@GalleryPickerFragment))
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The presenter object is not kept in this fragment; only its construction with this view
		// happens here.
		SelectPhotosPresenter(this)
		// The picker modes and the adapter's tap modes share values (see the companion), so mode
		// also sets how taps select.
		adapter.selectionMode = mode
		toolbar?.run {
			ivControl.layoutParams = FrameLayout.LayoutParams(context.dip(56), context.dip(56))
			ivControl.setPadding(context.dip(16), context.dip(16), context.dip(16), context.dip(16))

			ivControl.setImageResource(R.drawable.ic_back)
			ivControl.setIconColor(context, context.getAppTheme().iconColor)
			ivControl.setRippleBorderless()
			addView(ivControl)
			ivControl.setOnClickListener { it.isClickable = false;close() }
		}
		recyclerView.layoutManager = GridLayoutManager(hostContext, 2)
		fab.setOnClickListener {
			// Each selected path gets its own newRootFragment call with a crop screen. modeSend
			// passes album -1 and the group flag, while modeSendAlbum passes this picker's
			// albumId. With nothing selected, no screen opens.
			if (mode == modeSend)
				adapter.selectedPaths.forEach {
					(hostActivity as MainActivity)
							.newRootFragment(PhotoCropFragment.newInstance(it, -1L, isGroupOrChannel))
				}
			else if (mode == modeSendAlbum)
				adapter.selectedPaths.forEach {
					(hostActivity as MainActivity)
							.newRootFragment(PhotoCropFragment.newInstance(it, albumId))
				}
			else {
				// Pick mode and modeOther land here, handing the paths to listener with the same
				// second argument 1 as confirmSelection.
				listener?.onSelected(adapter.selectedPaths, 1)
				close()
			}
		}
	}

	override fun onRequestPermissionsResult(requestCode: Int,
	                                        permissions: Array<out String>,
	                                        grantResults: IntArray) {

		// The images load only for the storage request code with a grant. Otherwise the alert
		// appears, and both buttons leave the picker by going back, with yes opening settings
		// first.
		if (PermissionUtils.isGranted(requestCode, grantResults, PermissionUtils.storageRequestCode()))
			loadImages()
		else hostContext.alert(R.string.give_permission_storage) {
			positiveButton(R.string.yes) {
				PermissionUtils.openSettings(hostActivity!!)
				hostActivity?.onBackPressed()
			}
			negativeButton(R.string.no_sorry) { hostActivity?.onBackPressed() }
		}.show()
	}

	/**
	 * Because each alias shares its number, a mode check cannot tell the pairs apart. For example,
	 * modeSingle, modeSendAlbum and TYPE_CONVERSATION are all 3.
	 */
	companion object companion {
		// Selection modes: they decide what the fab does with the picked images
		val modePick = 1
		val modeSend = 2
		val modeSendAlbum = 3
		val modeOther = 4
		// The same modes as the adapter names them: how a tap selects
		val modeMultiple = modePick
		val modeCrop = modeSend
		val modeSingle = modeSendAlbum
		val modeSingleTap = modeOther
		// The own profile photo: the crop screen sets it through the profile photo service
		fun defaultMode() = modeSend
		// A group or channel photo: the crop screen gets the conversation id as albumId
		val TYPE_CONVERSATION = modeSendAlbum
	}

}
