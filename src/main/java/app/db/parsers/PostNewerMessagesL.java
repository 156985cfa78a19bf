/*
 * Runs on the UI thread after LoadNewerMessages: posts the loaded messages as a MessageList, then
 * posts a GroupPhotoUploadEvent holding a GetHistoryRequest built from the loader's peer and
 * lastId.
 */
package app.db.parsers;

import org.pelsarix.messenger.network.model.MessageList;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import uz.pager.network.core.api.GetHistoryRequest;

final class PostNewerMessagesL extends Lambda implements Function1 {

	public final void dispatch(PagerDbHelper receiver) {
		Intrinsics.checkParameterIsNotNull(receiver, "it");
		EventBus.getDefault().post(new MessageList(this.messages));
		LoadNewerMessages loader = this.outer;
		// The values -50 and 50 are fixed, while PostOlderMessagesN passes 0 and 50; the request
		// is posted after the MessageList.
		GetHistoryRequest request = new GetHistoryRequest(
				loader.peer,
				loader.lastId,
				-50,
				50
		);
		EventBus.getDefault().post(new GroupPhotoUploadEvent(request, false, 2, null));
	}

	PostNewerMessagesL(LoadNewerMessages outer, List messages) {
		super(1);
		this.outer = outer;
		this.messages = messages;
	}

	@Override
	public Object invoke(Object helper) {
		this.dispatch((PagerDbHelper) helper);
		return Unit.INSTANCE;
	}

	final LoadNewerMessages outer;
	final List messages;
}
