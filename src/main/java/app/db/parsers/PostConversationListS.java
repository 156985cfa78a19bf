/*
 * Posts the stored profiles as a ProfileList2 and then a GroupPhotoUploadEvent, both on the
 * default EventBus, each time the function is invoked.
 */
package app.db.parsers;

import app.chat.model.ProfileList2;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import uz.pager.network.core.api.accounts.EmptyAccountsObject;

final class PostConversationListS extends Lambda implements Function1 {

	public final void dispatch(PagerDbHelper receiver) {
		Intrinsics.checkParameterIsNotNull(receiver, "it");
		EventBus.getDefault().post(new ProfileList2(this.profiles));
		// The second event carries a new EmptyAccountsObject with false, 2 and null passed as
		// given; it is posted after the profile list.
		EventBus.getDefault()
				.post(new GroupPhotoUploadEvent(new EmptyAccountsObject(), false, 2, null));
	}

	PostConversationListS(ArrayList profiles) {
		super(1);
		this.profiles = profiles;
	}

	@Override
	public Object invoke(Object helper) {
		this.dispatch((PagerDbHelper) helper);
		return Unit.INSTANCE;
	}

	final ArrayList profiles;
}
