/*
 * Shows either an empty transparent view or a QR code of the current user's profile, depending on
 * the mode given to the constructor. On view creation it loads the profile for the stored
 * current-user id, falling back to 1. It then turns the id, phone and names into JSON with Gson,
 * encodes that with ByteCodec and renders it as a bitmap. ivCenter is set by the camera layout
 * during createView, which runs before onViewCreated.
 */
package org.pelsarix.messenger.ui.camera.layout

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.db.parsers.getProfile
import app.chat.model.QRProfile
import app.image.ByteCodec
import app.image.Preferences
import app.image.database
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.imageBitmap
import org.pelsarix.messenger.R
import org.pelsarix.messenger.application.Pager
import org.pelsarix.messenger.ui.animation.BaseFragment
import qrcode.android.bitmap.util.BitMapUtil

/**
 * Only modes 0 and 1 change ivCenter; any other value leaves it as the layout built it.
 */
class ImageFragment(private var mode: Int) : BaseFragment() {
    lateinit var ivCenter: AppCompatImageView

    override fun createView(context: Context): View {
        return CameraLayout().createView(AnkoContext.Companion.create(context, this))
    }

    private var bitmap: Bitmap? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = this.activityOrNull();
        // Throws if the fragment has no activity or the application is not a Pager.
        val p = ((activity?.application) as Pager).database().getProfile(
            Preferences.prefs.getLong(
                appContext(),
                Preferences.prefs.currentUserIdKey(),
                1L
            )
        );

        if (p != null) {
            val profile = QRProfile(
                user_id = p.id,
                phone = p.phone.toLong(),
                first_name = p.firstname,
                last_name = p.lastname
            );

            var gson = com.google.gson.Gson();
            var contentToSend = gson.toJson(profile);

            // Encode the profile and render it as a QR code bitmap
            bitmap = BitMapUtil.create2DCode(ByteCodec.instance.encode(contentToSend)).encodeAsBitmap();
        }

        // Mode 0 shows a transparent background, mode 1 the profile QR code
        when (mode) {
            // In mode 0 only the background is made transparent, and no image is set.
            0 -> {
                ivCenter.backgroundColorResource = R.color.transparent;
            }
            1 -> {
                // If no profile exists for the id, bitmap is still null, so the view shows no
                // image.
                ivCenter.imageBitmap = bitmap;
            }
        }


    }
}
