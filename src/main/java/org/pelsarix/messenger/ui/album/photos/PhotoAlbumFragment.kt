/*
 * Shows one album's photos in a three-column staggered grid and serves as the AlbumView that
 * AlbumPresenter is built with. onViewCreated creates the presenter, registers it on the default
 * EventBus and reads the album id and group flag from args. loadOnStart and unregisterEventBus use
 * that presenter, so they depend on onViewCreated having run. The view callbacks fill the grid,
 * prepend new photos and toggle the empty label, fab and back control. The adapter exists only
 * after showPhotos.
 */
package org.pelsarix.messenger.ui.album.photos

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.image.Preferences
import app.image.getAppTheme
import app.image.getLocalizedString
import app.image.setIconColor
import app.image.setRippleBorderless
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.dip
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.animation.pushFragment
import org.pelsarix.messenger.ui.gallery.picker.GalleryPickerFragment
import org.pelsarix.messenger.ui.gallery2.PhotoViewerFragment
import org.pelsarix.messenger.ui.album.presenter.AlbumPresenter
import uz.pager.network.core.media.Photo

class PhotoAlbumFragment : BaseFragment(), AlbumView, AlbumAdapter.OnPhotoClickListener {

	lateinit var rv: RecyclerView
	lateinit var presenter: AlbumPresenter
	lateinit var albumController: AlbumAdapter
	private var isGroupOrChannel: Boolean = false
	private var albumId: Long = -1L
	lateinit var fab: AppCompatImageView
	lateinit var tvNoPhotos: TextView

	override fun applyTheme() {
		iconColor = BaseFragment.defaultIconColor()
		textColor = BaseFragment.defaultTextColor()
		setStatusBarColor(true)
		super.applyTheme()
	}

	override fun unregisterEventBus() {
		EventBus.getDefault().unregister(presenter)
	}
	override fun loadOnStart() {
		presenter.requestPhoto(albumId, isGroupOrChannel)
	}

	override fun onCreateView(context: Context): View {
		return AlbumLayout().createView(AnkoContext.create(context, this@PhotoAlbumFragment))
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		presenter = AlbumPresenter(this)

		EventBus.getDefault().register(presenter)

		// A missing args bundle and a missing key both give album 1, not the field's initial -1.
		albumId = args?.getLong("id", 1) ?: 1
		isGroupOrChannel = args?.getBoolean("isGroupOrChannel", false)!!
		rv.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)

		// The presenter is told whether this album id equals the id Preferences.getUserId returns.
		presenter.setLoading(albumId == Preferences.getUserId(hostContext))

		// Opens the picker in send mode with album -1, so its fab passes each picked path to the
		// crop screen.
		fab.setOnClickListener {
			val sendFragment = GalleryPickerFragment(-1L, GalleryPickerFragment.modeSend, true)
			(hostActivity as MainActivity).showFragment(sendFragment, true)
		}
	}

	/** The grid and the no-photos label under the names AlbumLayout hands them on by. */
	fun setRecyclerView(view: RecyclerView) { rv = view }

	fun setNoPhotosView(view: TextView) { tvNoPhotos = view }

	override fun finishAddingPhoto() {
		tvNoPhotos.visibility = View.GONE
	}

	override fun addPhoto(photo: Photo) {
		// albumController is lateinit, so showPhotos must have run first. The photo goes to the
		// front, then the whole grid is redrawn.
		albumController.prependPhoto(photo)
		albumController.notifyDataSetChanged()
	}

	override fun showPhotos(photo: List<Photo>) {
		// The flag is true only when the album id equals the stored user album id. With nothing
		// stored, the default -1 matches only albumId -1.
		albumController = AlbumAdapter(photo, albumId == Preferences.getLong(hostContext, Preferences.userAlbumKey(), -1L))
		albumController.listener = this
		rv.adapter = albumController
	}

	override fun showEmpty() {
		tvNoPhotos.visibility = View.VISIBLE
	}

	override fun onPhotoClick(position: Int, photo: Photo) {
		(rv.adapter as? AlbumAdapter)?.photos?.let {
			(hostActivity as MainActivity).pushFragment(PhotoViewerFragment
					.newInstance(albumId, it, albumId == Preferences.getLong(hostContext,
							Preferences.userAlbumKey(), -1), position, false))
		}
	}

	override fun setTitle(titleRes: Int) {
		toolbar?.setTitle(getLocalizedString(titleRes))
	}

	override fun hideSpinner() {
		fab.visibility = View.GONE
	}

	override fun showLoading() {
		// Adds a 56dp back control with 16dp padding to the toolbar. A click first makes it
		// unclickable, so a quick second tap cannot call close again.
		toolbar?.run {
			ivControl.layoutParams = FrameLayout.LayoutParams(context.dip(56), context.dip(56))
			ivControl.setPadding(context.dip(16), context.dip(16), context.dip(16), context.dip(16))

			ivControl.setImageResource(R.drawable.ic_back)
			ivControl.setIconColor(context, context.getAppTheme().iconColor)
			ivControl.setRippleBorderless()
			addView(ivControl)
			ivControl.setOnClickListener { it.isClickable = false;close() }
		}
	}

	companion object {
		fun newInstance(id: Long, isGroupOrChannel: Boolean = false): PhotoAlbumFragment {
			// The keys written here are the ones onViewCreated reads back.
			return PhotoAlbumFragment().apply {
				args = Bundle().apply {
					putLong("id", id)
					putBoolean("isGroupOrChannel", isGroupOrChannel)
				}
			}
		}
	}

}
