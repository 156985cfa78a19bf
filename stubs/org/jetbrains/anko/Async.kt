// Stand-in for Jetbrains Anko's doAsync/uiThread (AsyncKt), not the real Anko.
package org.jetbrains.anko

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** What a doAsync task runs in: a weak reference to the object that started it. */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>) : h_2<T>

/**
 * Anko's background executor is a scheduled pool of twice the processor count, with the default
 * factory's threads, which are not daemons; this stub's fixed pool runs daemon threads named
 * anko-async, so an unfinished task never keeps the JVM from exiting.
 */
private val backgroundExecutor: ExecutorService by lazy {
    Executors.newFixedThreadPool(2 * Runtime.getRuntime().availableProcessors()) { task ->
        Thread(task, "anko-async").apply { isDaemon = true }
    }
}

private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Runs f with the receiver on the main thread: at once when called there, else posted to the main
 * looper. Returns false, and runs nothing, when the receiver is already gone.
 */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val receiver = weakRef.get() ?: return false
    if (Looper.myLooper() == Looper.getMainLooper()) {
        f(receiver)
    } else {
        mainHandler.post { f(receiver) }
    }
    return true
}

/** Runs task on a background thread with an AnkoAsyncContext holding this weakly. */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> = doAsync(null, task)

/**
 * Runs task on a background thread. A throwable of the task goes to exceptionHandler when one is
 * given; otherwise the returned Future completes with it.
 */
fun <T> T.doAsync(
    exceptionHandler: ((Throwable) -> Unit)?,
    task: AnkoAsyncContext<T>.() -> Unit
): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return backgroundExecutor.submit<Unit> {
        try {
            context.task()
        } catch (thrown: Throwable) {
            if (exceptionHandler == null) throw thrown
            exceptionHandler(thrown)
        }
    }
}

/** doAsync as Java sees it with its defaults: bit 1 of mask leaves out exceptionHandler. */
fun <T> `doAsync$default`(
    receiver: T,
    exceptionHandler: ((Throwable) -> Unit)?,
    task: AnkoAsyncContext<T>.() -> Unit,
    mask: Int,
    marker: Any?
): Future<Unit> = receiver.doAsync(if (mask and 1 != 0) null else exceptionHandler, task)

/** Shrunk name of doAsync. */
fun <T> a(receiver: T, exceptionHandler: ((Throwable) -> Unit)?, task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> =
    receiver.doAsync(exceptionHandler, task)

/** Shrunk name of doAsync$default. */
fun <T> a(
    receiver: T,
    exceptionHandler: ((Throwable) -> Unit)?,
    task: AnkoAsyncContext<T>.() -> Unit,
    mask: Int,
    marker: Any?
): Future<Unit> = `doAsync$default`(receiver, exceptionHandler, task, mask, marker)

/** Shrunk name of uiThread. */
fun <T> a(receiver: AnkoAsyncContext<T>, f: (T) -> Unit): Boolean = receiver.uiThread(f)
