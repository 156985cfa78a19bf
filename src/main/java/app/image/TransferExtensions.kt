/*
 * Three ways to reach the one shared MessageTransferManager: an extension function, a static
 * function for Java callers and an extension property, all ending in getInstance.
 */
@file:JvmName("ExtensionsKt")
@file:JvmMultifileClass

package app.image

import android.content.Context
import org.pelsarix.messenger.network.MessageTransferManager

// The message upload/download manager, part of ExtensionsKt like ManagerExtensions.kt; made with
// the application context.

fun Context.uploadDownloadManager(): MessageTransferManager = MessageTransferManager.getInstance(applicationContext)

/**
 * The JVM name avoids a clash: the extension function above also compiles to a static taking a
 * Context.
 */
@JvmName("uploadDownloadManagerOf")
fun uploadDownloadManager(ctx: Context): MessageTransferManager = ctx.uploadDownloadManager()

val Context.uploadDownloadManager: MessageTransferManager
    get() = uploadDownloadManager()
