/*
 * Posts a ConversationBatch built from a snapshot of the stored conversations on the default
 * EventBus when invoked with a PagerDbHelper.
 */
package app.db.parsers;

import app.chat.model.ConversationBatch;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;

/**
 * Unlike PostMessageBatchE and G, passes the list through CollectionsKt.toList before wrapping it in a
 * ConversationBatch.
 */
final class PostMessageBatchO extends Lambda implements Function1 {

	public final void dispatch(PagerDbHelper receiver) {
		Intrinsics.checkParameterIsNotNull(receiver, "it");
		// toList builds a new list, so changes made to the ArrayList after posting do not show up
		// in the event.
		EventBus.getDefault().post(new ConversationBatch(CollectionsKt.toList(this.conversations)));
	}

	PostMessageBatchO(ArrayList conversations) {
		super(1);
		this.conversations = conversations;
	}

	@Override
	public Object invoke(Object helper) {
		this.dispatch((PagerDbHelper) helper);
		return Unit.INSTANCE;
	}

	final ArrayList conversations;
}
