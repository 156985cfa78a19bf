package app.db.parsers;

import org.pelsarix.messenger.network.model.MessageList;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the messages as a network.model.MessageList; invoke casts its argument to
 * PagerDbHelper and always returns Unit.
 */
final class PostMessageListJ extends Lambda implements Function1 {

	public final void dispatch(PagerDbHelper receiver) {
		Intrinsics.checkParameterIsNotNull(receiver, "it");
		EventBus.getDefault().post(new MessageList(this.messages));
	}

	PostMessageListJ(List messages) {
		super(1);
		this.messages = messages;
	}

	@Override
	public Object invoke(Object helper) {
		this.dispatch((PagerDbHelper) helper);
		return Unit.INSTANCE;
	}

	final List messages;
}
