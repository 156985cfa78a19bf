/*
 * Builds a supergroup request with an empty description from a title and user id strings, posts it
 * on the default EventBus, and drives a GroupCreateView. The other methods only forward state to
 * the view: selected ids become a member list, search text toggles create and is echoed back, and
 * reset shows loading.
 */
package org.pelsarix.messenger.ui.group.presenter;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import org.pelsarix.messenger.ui.group.create.GroupCreateView;
import uz.pager.network.core.api.CreateChatRequest;

public final class GroupCreatePresenter {
    private GroupCreateView view;

    public GroupCreatePresenter(GroupCreateView view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
    }

    public final void createChat(String title, ArrayList<String> users) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(users, "users");
        // Nothing is posted when the title is blank or no user is chosen.
        if (StringsKt.isBlank(title) || users.isEmpty()) {
            return;
        }
        ArrayList<Integer> arrayList = new ArrayList<>();
        Iterator<String> it = users.iterator();
        while (it.hasNext()) {
            // Ids are parsed as int here but as long in onContactsSelected, so an id such as
            // "3000000000" is shown as a member there yet throws NumberFormatException here.
            arrayList.add(Integer.valueOf(Integer.parseInt(it.next())));
        }
        CreateChatRequest supergroupRequest = CreateChatRequest.createSupergroup(title, "", arrayList);
        EventBus eventBus = EventBus.getDefault();
        Intrinsics.checkExpressionValueIsNotNull((Object) supergroupRequest, "createChat");
        eventBus.post(new GroupPhotoUploadEvent(supergroupRequest, false, 2, null));
        // The loading string goes to the view only after the request is posted.
        this.view.showMemberCount(R.string.loading);
    }

    public final void onContactsSelected(ArrayList<String> selectedContactsId) {
        Intrinsics.checkParameterIsNotNull(selectedContactsId, "selectedContactsId");
        ArrayList<Long> arrayList = new ArrayList<>();
        Iterator<String> it = selectedContactsId.iterator();
        while (it.hasNext()) {
            arrayList.add(Long.valueOf(Long.parseLong(it.next())));
        }
        this.view.showMembers(arrayList);
    }

    public final void onSearchChanged(String initChars) {
        // Only null or zero length disables create; unlike the title check in createChat,
        // whitespace counts as text, so " " enables it.
        if (initChars == null || initChars.length() == 0) {
            this.view.setCreateEnabled(false);
        } else {
            this.view.setCreateEnabled(true);
        }
        GroupCreateView groupCreateView = this.view;
        if (initChars == null) {
            // Null is passed on as an empty string so the view never receives null.
            initChars = "";
        }
        groupCreateView.showError(initChars);
    }

    public final void reset() {
        this.view.showLoading();
    }
}
