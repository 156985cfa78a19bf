/*
 * Backs the group edit screen. It enables the done action only for a non-blank name, mirrors the
 * connection state in the title, and posts the title and description as an
 * UpdateChatStringsRequest on the default EventBus. The title starts as edit_group_info and
 * returns to it whenever the state is connected or synced.
 */
package org.pelsarix.messenger.ui.conversationinfo;

import app.chat.model.Conversation;
import app.profile.event.MessageStatus;

import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import org.pelsarix.messenger.ui.group.edit.GroupEditView;

import uz.pager.network.core.api.UpdateChatStringsRequest;

public final class GroupInfoPresenter {
    private GroupEditView view;

    public GroupInfoPresenter(GroupEditView view) {
        this.view = view;
        this.view.setTitle(R.string.edit_group_info);
    }


    /**
     * Example: "" or "   " hides the done action, while "Team" shows it.
     */
    public void updateGroupName(String groupName) {
        if (StringsKt.isBlank(groupName))
            view.hideDone();
        else
            view.showDone();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionEvent(MessageStatus event) {
        // A state matching none of the five checks leaves the title unchanged; waiting-for-network
        // and disconnected show the same text.
        byte state = event.getValue();
        if (state == MessageStatus.Companion.getUpdating())
            view.setTitle(R.string.updating);
        else if (state == MessageStatus.Companion.getConnected() || state == MessageStatus.Companion.getSynced())
            view.setTitle(R.string.edit_group_info);
        else if (state == MessageStatus.Companion.getConnecting())
            view.setTitle(R.string.connecting);
        else if (state == MessageStatus.Companion.getWaitingForNetwork())
            view.setTitle(R.string.waiting_for_connection);
        else if (state == MessageStatus.Companion.getDisconnected())
            view.setTitle(R.string.waiting_for_connection);
    }


    public void updateGroup(Conversation conversation) {
        // The id, title and description are all read from the given conversation, so the caller
        // must set the edited strings on it first.
        UpdateChatStringsRequest t = UpdateChatStringsRequest.create(conversation.getId(), conversation.getTitle(), conversation.getDescription());
        EventBus.getDefault().post(new GroupPhotoUploadEvent(t));
    }
}
