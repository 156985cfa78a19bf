/*
 * Wraps the stored ArrayList of conversations in a ConversationBatch and posts it on the default
 * EventBus when invoked.
 */
package app.db.parsers;

import app.chat.model.ConversationBatch;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;

final class PostMessageBatchG extends Lambda implements Function1 {

	public final void dispatch(PagerDbHelper receiver) {
		Intrinsics.checkParameterIsNotNull(receiver, "it");
		EventBus.getDefault().post(new ConversationBatch(this.conversations));
	}

	PostMessageBatchG(ArrayList conversations) {
		super(1);
		this.conversations = conversations;
	}

	/**
	 * invoke casts its argument to PagerDbHelper, so another type throws ClassCastException; on
	 * success it returns Unit.
	 */
	@Override
	public Object invoke(Object helper) {
		this.dispatch((PagerDbHelper) helper);
		return Unit.INSTANCE;
	}

	final ArrayList conversations;
}
