/*
 * Extension accessors that reach the app-wide LinkManager, MediaTransferManager and MusicPlayer
 * from any Context. Each call passes applicationContext to the manager's getInstance. The property
 * forms only call the functions, so nothing is cached in these accessors.
 */
@file:JvmName("ExtensionsKt")
@file:JvmMultifileClass

package app.image

import android.content.Context
import org.pelsarix.messenger.network.LinkManager
import org.pelsarix.messenger.network.MediaTransferManager
import org.pelsarix.messenger.network.MusicPlayer

// The shared managers, part of ExtensionsKt like Extensions.kt; each is made with the application
// context.

/**
 * @receiver The context which to use for obtaining application context
 * @return instance of `LinkManager`
 * @see LinkManager
 */
fun Context.linkManager(): LinkManager = LinkManager.Companion.getInstance(applicationContext)

val Context.linkManager: LinkManager
    get() = linkManager()

fun Context.cloudManager(): MediaTransferManager = MediaTransferManager.Instance.getInstance(applicationContext)

fun Context.musicPlayer(): MusicPlayer = MusicPlayer.Companion.getInstance(applicationContext)

/**
 * Without JvmName, this plain overload and the extension would both compile to a static
 * musicPlayer(Context) and clash.
 */
@JvmName("musicPlayerOf")
fun musicPlayer(ctx: Context): MusicPlayer = ctx.musicPlayer()

val Context.musicPlayer: MusicPlayer
    get() = musicPlayer()
