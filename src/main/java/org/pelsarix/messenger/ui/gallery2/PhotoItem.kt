/*
 * Shows one photo in the gallery pager and keeps the loaded Bitmap so the hosting screen can save
 * it. For owner photos it reads the chat message by id from the local database. It then either
 * loads the fully downloaded cache file through Glide, or shows the blurred preview and starts a
 * download. For other photos it loads the url as a bitmap. While attached it stays registered with
 * EventBus, and onMessage loads the cache file once a matching message arrives carrying the
 * downloaded sort key.
 */
package org.pelsarix.messenger.ui.gallery2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import app.image.BitmapUtil
import app.image.database
import app.image.showToastResource
import app.image.uploadDownloadManager
import app.chat.model.Message2
import app.db.parsers.getMessage
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import e.c.a.a.k
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.AnkoContext
import org.pelsarix.messenger.R
import org.pelsarix.messenger.application.Pager
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.base.component.GlideHelper

@SuppressLint("ValidFragment")
class PhotoItem (

        private val url: String,

        private val messageId: Long,

        private val isOwnerPhotos: Boolean) : BaseFragment() {
        /**
         * Set only for owner photos; while it is null onMessage ignores every event.
         */
        private var chatMessage: Message2? = null
        private var file: File? = null
        /**
         * Last image a listener received; it stays null until a load succeeds, and
         * PhotoViewerFragment saves to the gallery only when it is non-null.
         */
        var bitmap: Bitmap? = null
        /**
         * Must be assigned before onViewCreated starts a load, since reading a lateinit property
         * earlier throws.
         */
        lateinit var photoView: k

        /**
         * Used for remote urls loaded with asBitmap. Returning true from both callbacks tells
         * Glide the listener handled the event, so Glide does not set the resource or error state
         * on the target itself; that is why onResourceReady sets photoView directly.
         */
        private fun bitmapListener(): RequestListener<Bitmap> {
                return object : RequestListener<Bitmap> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                                // A failed load only shows the waiting-for-connection toast; the
                                // view keeps whatever it showed before.
                                showToastResource(R.string.waiting_for_connection)
                                return true
                        }

                        override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                photoView.setImageBitmap(resource)
                                bitmap = resource
                                Log.d(Pager.tag, "bitmap is null? = ${bitmap == null}")

                                return true
                        }

                }
        }

        /**
         * Used for cache files; the drawable is unwrapped to its Bitmap so the bitmap field is
         * filled the same way as for remote urls.
         */
        private fun drawableListener(): RequestListener<Drawable> {
                return object : RequestListener<Drawable> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                showToastResource(R.string.waiting_for_connection)
                                return true
                        }

                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                bitmap = (resource as BitmapDrawable).bitmap
                                photoView.setImageBitmap(bitmap)
                                Log.d(Pager.tag, "bitmap is null? = ${bitmap == null}")

                                return true
                        }

                }
        }



        override fun onAttached() {
                // Guarded because onViewCreated registers too, and EventBus throws when the same
                // subscriber is registered twice.
                if (!EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().register(this)
                }
        }

        override fun createView(context: Context) = ContentLayout().createView(AnkoContext.Companion.create(context, this))
        override fun onDetached() {
                // Unconditional, ending the registration made in onAttached or onViewCreated.
                EventBus.getDefault().unregister(this)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
                if (isOwnerPhotos) {
                         chatMessage= database(hostContext()).getMessage(messageId)
                        chatMessage?.apply {
                                // a fully cached file is shown at once; otherwise the blurred preview is shown and the download started
                                file = File(hostContext().cacheDir, fileName)
                                // Both conditions must hold: the cached file length must equal the
                                // recorded attachment size and the message must carry the
                                // downloaded sort key. A missing file reports length 0.
                                if (file?.length()!!.equals(attachmentSize)&& sortKey == Message2.downloadedSortKey()) {
                                        GlideHelper.getRequestManager(hostContext())
                                                .load(file?:throw NullPointerException())
                                                .dontAnimate()
                                                .listener(drawableListener())
                                                .into(photoView)
                                        // Because apply is inline, this return leaves
                                        // onViewCreated itself, so the registration at the end is
                                        // skipped on this path and only the one from onAttached
                                        // applies.
                                        return

                                } else {
                                        photoView.setImageBitmap(BitmapUtil.INSTANCE.fromBase64(attachmentBlur))
                                        // The blurred base64 preview stays until onMessage sees
                                        // this message marked as downloaded.
                                        uploadDownloadManager(hostContext()).download(this)
                                }
                        }


                } else {
                        GlideHelper.getRequestManager(hostContext())
                                .asBitmap()
                                .dontAnimate()
                                .load(url)
                                .listener(bitmapListener())
                                .into(photoView)


                }
                // Same guard as onAttached, so a subscriber already registered there is not
                // registered again.
                if (!EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().register(this)
                }

        }

        /**
         * Runs on the main thread because it touches photoView. Inside apply, messageId and
         * fileName resolve to the loaded message, so an event for another message, or one not yet
         * marked downloaded, changes nothing.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)

        fun onMessage(message: Message2) {
                chatMessage?.apply {
                        if (isOwnerPhotos &&
                                (message.messageId == messageId && message.sortKey == Message2.downloadedSortKey())) {

                                file = File(hostContext().cacheDir, fileName)
                                GlideHelper.getRequestManager(hostContext())
                                        .load(file?:throw NullPointerException())
                                        .dontAnimate()
                                        .listener(drawableListener())
                                        .into(photoView)


                        }
                }

        }


}
