package app.channel

import java.util.concurrent.CancellationException

import kotlin.coroutines.experimental.CoroutineContext

import kotlinx.coroutines.experimental.CompletableDeferred
import kotlinx.coroutines.experimental.CompletionHandler
import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.DisposableHandle
import kotlinx.coroutines.experimental.k0
import kotlinx.coroutines.experimental.channels.d_2

/**
 * Every Deferred member forwards to deferred, so completion and cancellation state lives only
 * there; channel is touched only by send.
 */
class ChannelDeferredJob(private val channel: d_2<Any?> = d_2(),
						 private val deferred: CompletableDeferred<Boolean> = CompletableDeferred())
	: Deferred<Boolean> {

	override val isActive: Boolean
		get() = deferred.isActive

	override val key: CoroutineContext.Key<*>
		get() = deferred.key

	override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
		return deferred.fold(initial, operation)
	}

	override suspend fun await(): Boolean {
		return deferred.await()
	}

	override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
		return deferred.get(key)
	}

	override fun plus(context: CoroutineContext): CoroutineContext {
		return deferred.plus(context)
	}

	override fun invokeOnCompletion(handler: CompletionHandler): DisposableHandle {
		return deferred.invokeOnCompletion(handler)
	}

	override fun attachChild(child: k0): DisposableHandle {
		return deferred.attachChild(child)
	}

	override fun invokeOnCompletion(onCancelling: Boolean, invokeImmediately: Boolean, handler: CompletionHandler): DisposableHandle {
		return deferred.invokeOnCompletion(onCancelling, invokeImmediately, handler)
	}

	// Marks the deferred as completed before handing the element to the channel
	suspend fun send(element: Any?) {
		// Only the first call has an effect: later sends, or a send after cancel, leave the result
		// unchanged. Awaiters may resume before any receiver takes the element, and the deferred
		// stays true even if the channel send below fails or is cancelled.
		deferred.complete(true)
		channel.send(element)
	}

	override fun getCompleted(): Boolean {
		return deferred.getCompleted()
	}

	override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
		return deferred.minusKey(key)
	}

	/**
	 * This cancels only the deferred; the channel stays open and send can still deliver to it.
	 */
	override fun cancel(cause: Throwable?): Boolean {
		return deferred.cancel(cause)
	}

	override val isCancelled: Boolean
		get() = deferred.isCancelled

	override fun getCancellationException(): CancellationException {
		return deferred.getCancellationException()
	}

	override fun start(): Boolean {
		return deferred.start()
	}
}
