/*
 * Posts the stored profiles as a BlockedProfileList on the default EventBus each time it is
 * invoked with a PagerDbHelper.
 */
package app.db.parsers;

import app.chat.model.BlockedProfileList;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;

final class PostMessageGroupC extends Lambda implements Function1 {

	public final void dispatch(PagerDbHelper receiver) {
		// The helper only passes a null check; what gets posted is fixed by the list given at
		// construction.
		Intrinsics.checkParameterIsNotNull(receiver, "it");
		EventBus.getDefault().post(new BlockedProfileList(this.blockedProfiles));
	}

	PostMessageGroupC(ArrayList blockedProfiles) {
		super(1);
		this.blockedProfiles = blockedProfiles;
	}

	@Override
	public Object invoke(Object helper) {
		this.dispatch((PagerDbHelper) helper);
		return Unit.INSTANCE;
	}

	final ArrayList blockedProfiles;
}
