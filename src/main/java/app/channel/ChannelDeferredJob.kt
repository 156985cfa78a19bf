/*
 * Exposes a Boolean Deferred whose completion signals that a value has been offered to a channel.
 * Every Deferred member forwards to the wrapped CompletableDeferred, so waiters, cancellation and
 * completion state all live in that one object. The only added operation, send, completes the
 * deferred with true and then suspends on the channel.
 */
@file:OptIn(InternalCoroutinesApi::class)

package app.channel

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CompletionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.Channel

/**
 * Each instance gets its own rendezvous channel and deferred unless callers pass shared ones.
 */
class ChannelDeferredJob(private val channel: Channel<Any?> = Channel(),
						 private val deferred: CompletableDeferred<Boolean> = CompletableDeferred())
	: Deferred<Boolean> by deferred {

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

	override fun invokeOnCompletion(onCancelling: Boolean, invokeImmediately: Boolean, handler: CompletionHandler): DisposableHandle {
		return deferred.invokeOnCompletion(onCancelling, invokeImmediately, handler)
	}

	// Marks the deferred as completed before handing the element to the channel
	suspend fun send(element: Any?) {
		// A second call returns false and leaves the value true. Awaiters resume here, before any
		// receiver has taken the element.
		deferred.complete(true)
		// On a rendezvous channel this suspends until a receiver takes the element.
		channel.send(element)
	}

	override fun getCompleted(): Boolean {
		return deferred.getCompleted()
	}

	override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
		return deferred.minusKey(key)
	}

	/**
	 * Only the deferred is cancelled, and the channel stays open.
	 */
	override fun cancel(cause: CancellationException?) {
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
