/*
 * Wraps an ArrayList of profiles in a ProfileList2 and posts it on the default EventBus whenever
 * invoked.
 */
package app.db.parsers;

import app.chat.model.ProfileList2;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;

final class PostConversationListR extends Lambda implements Function1 {

	public final void dispatch(PagerDbHelper receiver) {
		Intrinsics.checkParameterIsNotNull(receiver, "it");
		EventBus.getDefault().post(new ProfileList2(this.profiles));
	}

	PostConversationListR(ArrayList profiles) {
		super(1);
		this.profiles = profiles;
	}

	@Override
	public Object invoke(Object helper) {
		// invoke casts its argument to PagerDbHelper, throwing ClassCastException for other types,
		// and returns Unit.
		this.dispatch((PagerDbHelper) helper);
		return Unit.INSTANCE;
	}

	final ArrayList profiles;
}
