/*
 * Posts the stored messages as a MessageList on the default EventBus each time it is invoked with
 * a PagerDbHelper.
 */
package app.db.parsers;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;
import org.pelsarix.messenger.network.model.MessageList;

final class PostMessagesI extends Lambda implements Function1 {

	public final void dispatch(PagerDbHelper receiver) {
		Intrinsics.checkParameterIsNotNull(receiver, "it");
		EventBus.getDefault().post(new MessageList(this.messages));
	}

	PostMessagesI(List messages) {
		super(1);
		this.messages = messages;
	}

	@Override
	public Object invoke(Object helper) {
		// invoke casts to PagerDbHelper, throwing ClassCastException for other types, and returns
		// Unit after posting.
		this.dispatch((PagerDbHelper) helper);
		return Unit.INSTANCE;
	}

	final List messages;
}
