/*
 * Posts a list of profiles to the default EventBus as one ProfileList2 event when run as a
 * one-argument Kotlin function.
 */
package app.db.parsers;

import app.chat.model.ProfileList2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;

final class PostConversationListP extends Lambda implements Function1 {

	public final void dispatch(PagerDbHelper receiver) {
		// The helper is only checked for null; the posted event depends on the profiles given at
		// construction.
		Intrinsics.checkParameterIsNotNull(receiver, "it");
		EventBus.getDefault().post(new ProfileList2(this.profiles));
	}

	PostConversationListP(List profiles) {
		super(1);
		this.profiles = profiles;
	}

	@Override
	public Object invoke(Object helper) {
		this.dispatch((PagerDbHelper) helper);
		return Unit.INSTANCE;
	}

	final List profiles;
}
