/*
 * Sets the group-access screen's title when it is built, and sends access-level changes by posting
 * an UpdateChatAccessRequest, wrapped in a GroupPhotoUploadEvent, on the default EventBus.
 */
package org.pelsarix.messenger.ui.conversationinfo;

import org.greenrobot.eventbus.EventBus;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import org.pelsarix.messenger.ui.group.permissions.TitleHolder;

import uz.pager.network.core.api.UpdateChatAccessRequest;

public final class GroupAccessPresenter {

    private TitleHolder view;

    public GroupAccessPresenter(TitleHolder view) {
        this.view = view;
        this.view.setTitle(R.string.group_access);
    }


    public void updateAccess(long id ,int level) {
        // The level is narrowed to short, so values outside that range wrap; for example, 40000
        // becomes -25536.
        UpdateChatAccessRequest accessRequest = UpdateChatAccessRequest.create(id, (short)level);
        EventBus.getDefault().post(new GroupPhotoUploadEvent(accessRequest));
    }

}
