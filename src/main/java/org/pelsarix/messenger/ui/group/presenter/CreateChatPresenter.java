/*
 * Turns a title, description and user id strings into a create-chat request posted on the default
 * EventBus, and pushes title-driven state to a CreateChannelListener view. createChat is the only
 * method that sends anything; onTitleChanged and reset only call the view.
 */
package org.pelsarix.messenger.ui.group.presenter;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import org.pelsarix.messenger.ui.channel.create.CreateChannelListener;
import uz.pager.network.core.api.CreateChatRequest;

public final class CreateChatPresenter {
    private CreateChannelListener view;

    public CreateChatPresenter(CreateChannelListener view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
    }

    public final void createChat(String title, String description, ArrayList<String> users) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(description, "description");
        Intrinsics.checkParameterIsNotNull(users, "users");
        // An empty or whitespace-only title returns silently: no request is posted and the view is
        // not told. An empty users list still goes ahead.
        if (StringsKt.isBlank(title)) {
            return;
        }
        ArrayList<Integer> arrayList = new ArrayList<>();
        Iterator<String> it = users.iterator();
        while (it.hasNext()) {
            // Each id string is parsed as an int, for example "42" becomes 42; a non-numeric or
            // out-of-int-range id throws NumberFormatException before anything is posted.
            arrayList.add(Integer.valueOf(Integer.parseInt(it.next())));
        }
        CreateChatRequest createChat = CreateChatRequest.createChat(title, description, arrayList);
        EventBus eventBus = EventBus.getDefault();
        Intrinsics.checkExpressionValueIsNotNull((Object) createChat, "createChat");
        eventBus.post(new GroupPhotoUploadEvent(createChat, false, 2, null));
        // The view gets the loading string only after the request has been posted.
        this.view.setPrivacy(R.string.loading);
    }

    public final void onTitleChanged(String title) {
        // A null title counts as blank; for example "  " or null gives setPublic(false), and null
        // is passed on as an empty name.
        if (title != null ? StringsKt.isBlank(title) : true) {
            this.view.setPublic(false);
        } else {
            this.view.setPublic(true);
        }
        CreateChannelListener createChannelListener = this.view;
        if (title == null) {
            title = "";
        }
        createChannelListener.setName(title);
    }

    public final void reset() {
        this.view.onCreateClicked();
    }
}
