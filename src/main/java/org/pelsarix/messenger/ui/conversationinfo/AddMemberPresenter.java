/*
 * Drives the add-members screen over the default EventBus. requestChatInfo posts a full-chat
 * request; the ProfileList that comes back is stored as groupMembers and handed to the view. A
 * later ProfileList2 of candidate profiles is then filtered against those members before
 * showFriends. addMembers posts one member-add request per selected profile, while the title
 * tracks connection state and member-add error counts become messages. groupMembers must be set
 * before getGroupMembers is called or a non-empty ProfileList2 arrives, else a Kotlin
 * UninitializedPropertyAccessException is thrown.
 */
package org.pelsarix.messenger.ui.conversationinfo;

import app.chat.model.CountHolder;
import app.chat.model.Profile;
import app.chat.model.ProfileList;
import app.chat.model.ProfileList2;
import app.profile.event.MessageStatus;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import org.pelsarix.messenger.ui.addmembers.AddMembersView;

import uz.pager.network.core.api.GetFullChatRequest;
import uz.pager.network.core.api.UpdateChatMemberRequest;
import uz.pager.network.core.media.Account;

public final class AddMemberPresenter {

    /**
     * Null until the first onGetChatInfoResponse; each later response replaces it.
     */
    public ProfileList groupMembers;
    private AddMembersView view;

    /**
     * Starts the title at the add-new-member string; onConnectionEvent may later swap it and
     * restores it on Connected or Synced.
     */
    public AddMemberPresenter(AddMembersView view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
        this.view.setTitle(R.string.add_new_member);
    }

    public final ProfileList getGroupMembers() {
        ProfileList profileList = this.groupMembers;
        if (profileList != null) {
            return profileList;
        }
        Intrinsics.throwUninitializedPropertyAccessException("groupMembers");
        throw null;
    }

    /**
     * Only counts 3001 and 3002 produce a message; any other count is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void error(CountHolder errorAddMember) {
        Intrinsics.checkParameterIsNotNull(errorAddMember, "errorAddMember");
        int count = errorAddMember.getCount();
        if (count == 3001) {
            this.view.showMessage(R.string.you_do_not_have_permission_to_add_members_to_the_group);
        } else if (count == 3002) {
            this.view.showMessage(R.string.this_user_has_restricted_the_addition_of_groups);
        }
    }

    /**
     * WaitingForNetwork and Disconnected both show the waiting-for-connection title; a status
     * matching none of the six values leaves the title as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onConnectionEvent(MessageStatus event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        byte value = event.getValue();
        if (value == MessageStatus.Companion.getUpdating()) {
            this.view.setTitle(R.string.updating);
        } else if (value == MessageStatus.Companion.getConnected() || value == MessageStatus.Companion.getSynced()) {
            this.view.setTitle(R.string.add_new_member);
        } else if (value == MessageStatus.Companion.getConnecting()) {
            this.view.setTitle(R.string.connecting);
        } else if (value == MessageStatus.Companion.getWaitingForNetwork()) {
            this.view.setTitle(R.string.waiting_for_connection);
        } else if (value == MessageStatus.Companion.getDisconnected()) {
            this.view.setTitle(R.string.waiting_for_connection);
        }
    }

    /**
     * The view is told before groupMembers is assigned, so inside onMembersLoaded the field still
     * holds the previous list, or nothing on the first call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onGetChatInfoResponse(ProfileList members) {
        Intrinsics.checkParameterIsNotNull(members, "members");
        this.view.onMembersLoaded(members);
        this.groupMembers = members;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onProfilesResponse(ProfileList2 profiles) {
        Intrinsics.checkParameterIsNotNull(profiles, "profiles");
        // Filtering works on a copy so the loop can walk the original list while removing from
        // this one; for example ids 1, 5 and 7 against member account 5 leave only 7. An empty
        // profile list shows an empty result without reading groupMembers.
        ArrayList<Profile> list = new ArrayList<>();
        list.addAll(profiles.getProfiles());
        // Leave out profiles that are already group members, and the profile with id 1
        for (Profile next : profiles.getProfiles()) {
            ProfileList profileList = this.groupMembers;
            if (profileList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("groupMembers");
                throw null;
            }
            for (Account account : profileList.getProfiles()) {
                if (next.getId() == account.accountId || next.getId() == 1L) {
                    list.remove(next);
                }
            }
        }
        this.view.showFriends(list);
    }

    /**
     * A null chatId throws a NullPointerException through Intrinsics.throwNpe and posts nothing.
     */
    public final void requestChatInfo(Long chatId) {
        if (chatId != null) {
            GetFullChatRequest request = new GetFullChatRequest(chatId);
            EventBus.getDefault().post(new GroupPhotoUploadEvent(request, false, 2, null));
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Posts one request per profile in list order, passing the id as an int; an empty list posts
     * nothing, and the view is not updated here.
     */
    public final void addMembers(long chatId, ArrayList<Profile> selectedMembers) {
        Intrinsics.checkParameterIsNotNull(selectedMembers, "selectedMembers");
        Iterator<Profile> it = selectedMembers.iterator();
        while (it.hasNext()) {
            Profile next = it.next();
            UpdateChatMemberRequest request = UpdateChatMemberRequest.createAdd(chatId, (int) next.getId());
            EventBus eventBus = EventBus.getDefault();
            Intrinsics.checkExpressionValueIsNotNull(request, "request");
            eventBus.post(new GroupPhotoUploadEvent(request, false, 2, null));
        }
    }


    /** The add-members screen's name for addMembers. */
    public final void addMembersToGroup(long chatId, ArrayList<Profile> selectedMembers) {
        addMembers(chatId, selectedMembers);
    }
}
