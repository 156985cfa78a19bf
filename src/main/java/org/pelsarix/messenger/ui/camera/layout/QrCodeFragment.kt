/*
 * Shows two pages: one scans QR codes with the camera, the other shows the user's own profile as a
 * QR image that can be saved or shared. QrPresenter drives the screen through callbacks: setTitle,
 * setPadding, setSize and setIconResource set the title bar, the toggle image, the menu entries
 * and the scanner caption. onViewCreated creates and starts the presenter before any page is
 * selected, wires the pager and the scan listener, and then selects the starting page. A scanned
 * code is parsed into a QRProfile. A scan of the user's own profile returns to the previous
 * screen, and any other profile opens AddFriendFragment. Scanning starts on every resume once
 * camera permission is held.
 */
package org.pelsarix.messenger.ui.camera.layout

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.AnimatedVectorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson

import app.db.parsers.getProfile
import app.chat.model.QRProfile
import app.image.ByteCodec
import app.image.ImageSaver
import app.image.PermissionHelper
import app.image.Preferences
import app.image.database
import app.image.getAppTheme
import app.image.localizedString
import app.image.setIconColor
import app.image.setRippleBorderless
import app.image.showToastResource

import java.io.File
import java.io.FileOutputStream

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alert
import org.jetbrains.anko.dip
import org.pelsarix.messenger.R
import org.pelsarix.messenger.application.Pager
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.animation.addFragment
import org.pelsarix.messenger.ui.base.component.reveal.MenuItemModel
import org.pelsarix.messenger.ui.base.component.reveal.MenuModel
import org.pelsarix.messenger.ui.base.component.tabs.ViewPagerAdapter
import org.pelsarix.messenger.ui.addfriend.QrPresenter
import org.pelsarix.messenger.ui.contact.edit.AddFriendFragment
import org.pelsarix.messenger.ui.search.ShareFragment

class QrCodeFragment(
        private var initialPage: Int = 0
) : BaseFragment(), PagerView {

    /**
     * These lateinit views and the reader are not assigned in this class, yet onViewCreated,
     * startScanning and the presenter callbacks read them, so they must be set first or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var qrCodeReader: e.a.a.b
    val menu: MenuModel = MenuModel()
    lateinit var qrImageView: AppCompatImageView
    lateinit var viewPager: ViewPager
    lateinit var tvScanner: TextView
    lateinit var presenter: QrPresenter
    lateinit var adapter: ViewPagerAdapter
    /**
     * The same name is used when writing the cache file and when building the path passed to
     * ShareFragment, so both refer to one file.
     */
    private val imageFileName = "MyQrCode.jpg"

    /**
     * Runtime permissions exist only from API 23, so older devices return at once; startScanning
     * repeats the same check.
     */
    private fun requestCameraPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return

        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            activity?.requestPermissions(arrayOf(Manifest.permission.CAMERA), PermissionHelper.cameraRequestCode)
        }
    }

    private fun buildQrBitmap(): Bitmap? {
        // The cast throws if the fragment has no activity. A missing profile for the stored
        // account id makes the method return null, and every caller treats null as having no QR
        // image to offer.
        val profile = (activity?.application as Pager).database.getProfile(Preferences.get(ctx, Preferences.ACCOUNT_ID, 1L))
        profile?.run {
            val qrProfile = QRProfile(id, phone.toLong(), firstname, lastname)
            // The profile is serialized to JSON and encoded with ByteCodec; the scan listener
            // accepts this encoded form as well as plain JSON.
            val encrypt = ByteCodec.instance.encode(Gson().toJson(qrProfile))
            return h.a.a.a.c.b(encrypt).a()
        }
        return null
    }

    private fun saveQrToCache(): Boolean {
        var file = File(ctx.cacheDir, imageFileName)

        // A non-empty leftover file is deleted and the File object recreated before the new image
        // is written over it.
        if (file.length() > 0) {
            file.delete()
            file = File(ctx.cacheDir, imageFileName)
        }


        buildQrBitmap()?.run {
            try {
                val out = FileOutputStream(file)
                // JPEG at quality 100; success is judged only by the written file having a length
                // above zero, and any exception returns false.
                compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
                out.close()

                return file.length() > 0
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }
        return false
    }

    private fun shareQrImage() {
        // The bitmap is rebuilt here. A null path from insertImage means nothing was stored, and
        // then no chooser is shown.
        val path = MediaStore.Images.Media.insertImage(ctx.contentResolver, buildQrBitmap(), localizedString(R.string.my_qr_code), null)
        if (path != null) {
            val uri = Uri.parse(path)
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.type = "image/png"
            activity?.startActivity(Intent.createChooser(intent, localizedString(R.string.share_to)))
        }
    }

    override fun setIconResource(resId: Int) {
        // Called by the presenter; resId is a string resource that becomes the caption under the
        // scanner.
        tvScanner.text = localizedString(resId)
    }

    override fun onResume() {
        super.onResume()
        // Scanning restarts on every resume; startScanning returns quietly while camera permission
        // is missing.
        startScanning()
    }

    override fun showToolbar() {
        getTitleBar()?.run {
            // The button is a 56dp square with 16dp padding, pinned to the end of the title bar.
            ivMenu.layoutParams = FrameLayout.LayoutParams(context.dip(56), context.dip(56)).apply {
                gravity = Gravity.END
            }
            ivMenu.setPadding(context.dip(16), context.dip(16), context.dip(16), context.dip(16))
            ivMenu.setImageResource(R.drawable.ic_menu)
            setIconColor(ivMenu, context, context.getAppTheme().iconColor)
            setRippleBorderless(ivMenu)
            // Adding a view that already has a parent throws, so the icon is added only on the
            // first call.
            if (ivMenu.parent == null)
                addView(ivMenu)

            ivMenu.setOnClickListener {
                // The menu opens from the icon's centre: for x = 300 and width = 56, it opens at
                // 328.
                val x = it.x + it.width / 2
                val y = it.y + it.height / 2
                (activity as MainActivity).showMenu(menu, x, y)
            }
        }
    }

    override fun setSize(titleRes: Int, iconRes: Int) {
        // Appends one menu entry per presenter call, with titleRes as the id and the localized
        // iconRes text as the label.
        menu.addItem(titleRes, localizedString(iconRes))
    }

    override fun onMenuItemClick(item: MenuItemModel) {
        when {
            item.id == actionSave ->
                saveQrToGallery()

            // The share screen opens only if the cache file was written with non-zero length;
            // otherwise the choice does nothing.
            item.id == actionShareFile -> if (saveQrToCache())
                (activity as MainActivity).addFragment(ShareFragment.newInstance(File(ctx.cacheDir, imageFileName).path))

            item.id == actionShareImage -> shareQrImage()
        }
    }

    companion object {
        val actionSave = 1
        val actionShareFile = 2
        val actionShareImage = 3
        /** The presenter's names of the menu's actions: save, share the image to another app, send it in a chat. */
        val saveToGalleryAction = actionSave
        val shareAction = actionShareImage
        val sendAction = actionShareFile
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only the camera request is handled, and only its first result, since exactly one
        // permission is requested. On denial, both dialog buttons leave the screen; the positive
        // one also opens the app settings first.
        if (requestCode == PermissionHelper.cameraRequestCode && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScanning()
            } else {
                ctx.alert(R.string.give_permission_camera) {
                    positiveButton(R.string.yes) {
                        PermissionHelper.openAppSettings(activity!!)
                        activity?.onBackPressed()
                    }
                    negativeButton(R.string.no_sorry) { activity?.onBackPressed() }
                }.show()
            }
        }
    }

    fun openFile(file: File) {
        Log.d(Pager.tag, "Open file: $file, filesize = ${file.length()}")
        // An empty file is skipped silently.
        if (file.length() == 0L) return
        // The authority string must match a FileProvider declared in the manifest, or
        // getUriForFile throws.
        val fileUri = FileProvider.getUriForFile(
                activity?.applicationContext!!,
                "org.pelsarix.messenger.provider",
                file
        )
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = fileUri
            // The read grant lets the viewing app open the private URI; if no app can handle it, a
            // toast replaces the crash.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        try {
            activity?.startActivity(intent)
        } catch (e: Exception) {
            showToastResource(R.string.open_the_file_in_explorer)
        }
    }

    override fun createView(context: Context): View {
        return PagerLayout().createView(AnkoContext.create(context, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter must exist before selectPage is called, both from the page listener and at
        // the end of this method.
        presenter = QrPresenter(this)
        presenter.start()
        requestCameraPermission()
        qrImageView.setOnClickListener {
            // Tapping the image flips between pages 0 and 1, which assumes the pager holds exactly
            // the two fragments below.
            viewPager.currentItem = if (viewPager.currentItem == 0) 1 else 0
        }


        val list = listOf(
                ImageFragment(0),
                ImageFragment(1))


        adapter = ViewPagerAdapter(activity as MainActivity, list)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // Every page change is reported to the presenter, which then updates the title,
                // the image and the caption.
                presenter.selectPage(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }


        })

        qrCodeReader.setOnQRCodeReadListener { text, points ->
            // A code holds either plain JSON or its encoded form
            var profile: QRProfile? = null
            // Plain JSON is tried first. If Gson throws, the text is decoded with ByteCodec and
            // parsed again. If both attempts fail, profile stays null and the error toast below is
            // shown.
            try {
                profile = Gson().fromJson(text, QRProfile::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    val gson = Gson()
                    val decrypted = ByteCodec.instance.decode(text)
                    profile = gson.fromJson(decrypted, QRProfile::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            profile?.run {

                // The default of -1 differs from the 1 used in buildQrBitmap, so a profile id
                // matches only when an account id is actually stored.
                if (id == Preferences.get(ctx, Preferences.ACCOUNT_ID, -1L)) {
                    qrCodeReader.d()
                    goBack()
                } else {
                    qrCodeReader.d()
                    (activity as MainActivity).openFragment(
                            AddFriendFragment.newInstance(id, phoneNumber, firstName, lastName),
                            true
                    )
                }
            }

            if (profile == null) showToastResource(R.string.qr_code_error)


        }

        viewPager.currentItem = initialPage
        // The presenter is told the starting page directly, whether or not setting currentItem
        // fired the page listener.
        presenter.selectPage(initialPage)
    }

    override fun hideToolbar() {
        getTitleBar()?.run {
            // Unlike ivMenu, ivControl is added with no parent check.
            ivControl.layoutParams = FrameLayout.LayoutParams(context.dip(56), context.dip(56))
            ivControl.setPadding(context.dip(16), context.dip(16), context.dip(16), context.dip(16))
            ivControl.setImageResource(R.drawable.ic_back)
            setIconColor(ivControl, context, context.getAppTheme().iconColor)

                setRippleBorderless(ivControl)
                addView(ivControl)

            ivControl.setOnClickListener {
                // Clicking is disabled on the first tap so that a quick second tap cannot call
                // goBack twice.
                it.isClickable = false
                goBack()
            }
        }
    }

    override fun setPadding(resIdTitle: Int, resId: Int) {
        // A resId of 1 picks the left animation (or the QR icon before API 21); any other value
        // picks the right animation (or the scan icon).
        setTitle(resIdTitle)
        if (Build.VERSION.SDK_INT >= 21) {
            qrImageView.setImageResource(
                    if (resId == 1) R.drawable.qr_anim_left else R.drawable.qr_anim_right
            )
            // The casts rely on vector animations inflating as the platform class from API 24 and
            // as the compat class on API 21 to 23.
            if (Build.VERSION.SDK_INT >= 24) {
                (qrImageView.drawable as AnimatedVectorDrawable).start()
            } else {
                (qrImageView.drawable as AnimatedVectorDrawableCompat).start()
            }
        } else {
            qrImageView.setImageResource(if (resId == 1) R.drawable.ic_qr_code else R.drawable.ic_scan)
        }
    }

    fun startScanning() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_DENIED)
                return
        qrCodeReader.b()
        qrCodeReader.a()
        // The reader refocuses every 2000 ms.
        qrCodeReader.setAutofocusInterval(2000L)
        qrCodeReader.c()
    }

    fun saveQrToGallery() {
        // The bitmap is built once here just to confirm that a profile exists, then built again
        // for saving.
        if (buildQrBitmap() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_DENIED) {
                    // Without storage permission the request is sent and the method returns, so
                    // the user has to pick save again after granting it.
                    activity?.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            PermissionHelper.storageRequestCode)

                    return
                }
            }

            try {
                val file = ImageSaver.saveToGallery(
                        activity, buildQrBitmap()!!, "")
                // Failures from saving, including a null file, end in the toast; the snackbar's
                // Open action hands the saved file to openFile.
                Snackbar.make(viewPager, localizedString(R.string.save_to_gallery), Snackbar.LENGTH_LONG)
                        .setAction("Open") { openFile(file!!) }
                        .show()
            } catch (e: Exception) {
                showToastResource(R.string.open_the_file_in_explorer)
            }
        }
    }


    override fun setTitle(resId: Int) {
        // Does nothing when there is no title bar.
        getTitleBar()?.title = localizedString(resId)
    }



}
