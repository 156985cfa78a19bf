/*
 * Backs the members screen. requestMembers prepares the view and posts a full-chat request.
 * ProfileList events are mapped from Account to Profile and shown as the whole list, and
 * ProfileHolder events add one member. changeMemberRole posts a member-delete request. The title
 * starts as Members and follows the connection state in the same way as the group edit screen. All
 * requests go out as GroupPhotoUploadEvent wrappers on the default EventBus.
 */
package org.pelsarix.messenger.ui.conversationinfo;

import app.db.parsers.EntityMappers;
import app.chat.model.Profile;
import app.chat.model.ProfileHolder;
import app.chat.model.ProfileList;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import org.pelsarix.messenger.ui.groupinfo.GroupView;

import uz.pager.network.core.api.GetFullChatRequest;
import uz.pager.network.core.api.UpdateChatMemberRequest;
import uz.pager.network.core.media.Account;

public final class MembersPresenter {

    private GroupView view;

    public MembersPresenter(GroupView view) {
        this.view = view;
        this.view.setTitle(R.string.Members);
    }





    public void changeMemberRole(long id ,Profile profile) {
        // Builds a delete request for the given profile in chat id. The profile id is narrowed to
        // int, so for example 2147483648 becomes -2147483648.
        UpdateChatMemberRequest request = UpdateChatMemberRequest.createDelete(id, (int) profile.getId());
        EventBus.getDefault().post(new GroupPhotoUploadEvent(request));
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deletedSuccesfully(ProfileHolder members) {
        // Each ProfileHolder event adds a single profile to the view and does not replace the
        // list.
        view.addMember(members.getProfile());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionEvent(app.profile.event.MessageStatus event) {
        // Same title mapping as the group edit screen, but the connected and synced states restore the
        // Members title.
        byte state = event.getValue();
        if (state == app.profile.event.MessageStatus.Companion.getUpdating())
            view.setTitle(R.string.updating);
        else if (state == app.profile.event.MessageStatus.Companion.getConnected() || state == app.profile.event.MessageStatus.Companion.getSynced())
            view.setTitle(R.string.Members);
        else if (state == app.profile.event.MessageStatus.Companion.getConnecting())
            view.setTitle(R.string.connecting);
        else if (state == app.profile.event.MessageStatus.Companion.getWaitingForNetwork())
            view.setTitle(R.string.waiting_for_connection);
        else if (state == app.profile.event.MessageStatus.Companion.getDisconnected())
            view.setTitle(R.string.waiting_for_connection);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetChatInfoResponse(ProfileList members) {
        // Maps each Account in order through EntityMappers.asProfile into a new list; an empty
        // member list shows an empty list.
        List<Account> members1 = members.getProfiles();
        ArrayList<Profile> profiles = new ArrayList<>();
        for (Account member : members1) {
            profiles.add(EntityMappers.asProfile(member));
        }
        view.showMembers(profiles);
    }

    public void requestMembers(long id) {
        // initGroup runs before the request is posted.
        view.initGroup();
        GetFullChatRequest request = new GetFullChatRequest(id);
        EventBus.getDefault().post(new GroupPhotoUploadEvent(request));
    }


}
