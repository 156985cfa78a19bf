/*
 * Posts the stored items as a CloudMediaList on the default EventBus each time it is invoked with
 * a PagerDbHelper.
 */
package app.db.parsers;

import app.chat.model.CloudMediaList;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;

final class PostMessageSetF extends Lambda implements Function1 {

	public final void dispatch(PagerDbHelper receiver) {
		// The helper is checked for null and otherwise unused.
		Intrinsics.checkParameterIsNotNull(receiver, "it");
		EventBus.getDefault().post(new CloudMediaList(this.items));
	}

	PostMessageSetF(List items) {
		super(1);
		this.items = items;
	}

	@Override
	public Object invoke(Object helper) {
		this.dispatch((PagerDbHelper) helper);
		return Unit.INSTANCE;
	}

	final List items;
}
