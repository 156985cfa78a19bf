/*
 * Drives a conversation-info view for one chat: updateConversation writes the chat's title, photo,
 * counts, links and description into the view, with one branch for groups and one for channels and
 * broadcasts. Requests go out as wrapper objects posted on the default EventBus. Replies come back
 * through the @Subscribe methods on the main thread, which update the stored conversation or the
 * view. The conversation, peer and uid fields are shared state set by updateConversation. The link
 * field, set by requestInviteLink, lets a later event for a different chat with the same link open
 * that chat. The subscriber methods receive events only while the instance is registered on the
 * default EventBus.
 */
package org.pelsarix.messenger.ui.conversationinfo;

import app.chat.model.Conversation;
import app.profile.event.ConversationClosed;
import app.profile.event.ConversationOpened;
import app.profile.event.ProfileUpdated;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import org.pelsarix.messenger.network.holders.ProfileRequestHolder;
import org.pelsarix.messenger.network.holders.StreamObjectHolder;
import org.pelsarix.messenger.network.model.LinkHolder;
import org.pelsarix.messenger.ui.chatinfo.PermissionsView;

import uz.pager.network.core.api.ChatPhotos;
import uz.pager.network.core.api.DeleteDialogRequest;
import uz.pager.network.core.api.GetChatPhotosRequest;
import uz.pager.network.core.api.GetFullChatRequest;
import uz.pager.network.core.api.JoinChatRequest;
import uz.pager.network.core.api.ReportChatRequest;
import uz.pager.network.core.media.Peer;
import uz.pager.network.core.media.Photo;
import uz.pager.network.core.api.account.GetByUsernameRequest;
import uz.pager.network.core.api2.RpcError;

public final class ConversationInfoPresenter {
    private PermissionsView view;
    /**
     * Last link given to requestInviteLink; it starts empty, and while it is blank
     * onConversationUpdated never opens a different chat.
     */
    private String link;

    /**
     * Non-null from construction on; replaced by updateConversation and by onConversationUpdated
     * when the ids match.
     */
    private Conversation conversation;
    /**
     * Rebuilt with Peer.chat from the conversation id on every updateConversation;
     * leaveChatRequest addresses its delete request to it.
     */
    private Peer peer;
    /** The user's id, as updateConversation was given it. */
    private long uid;

    /**
     * Shows the loading state at once, because the view gets its data only when updateConversation
     * is first called.
     */
    public ConversationInfoPresenter(PermissionsView view) {
        this.view = view;
        conversation = new Conversation();
        peer = new Peer();

        view.showLoading();
        link = "";
    }


    /**
     * Stores uid, conversation and peer before touching the view. Types that match neither branch
     * get only the common calls and refresh.
     */
    public void updateConversation(long uid, Conversation updatedConversation) {
        this.uid = uid;
        this.conversation = updatedConversation;
        peer = Peer.chat(updatedConversation.getId());
        view.showConfirm(conversation.getPhoto(), conversation.getTitle());
        view.showMessage(conversation.getTitle());
        view.removeMember(0);
        // Groups: the owner check compares getOwnerId with the stored uid, and the long flags are
        // narrowed to int for setPermissions.
        if (conversation.getType()==Conversation.COMPANION.getTypeGroup()) {
            view.setEnabledState(false);
            view.showContent();
            view.hideProgress();
            view.showGroupInfo(R.string.members, conversation.getMemberCount());
            view.showError((int) conversation.getMemberCount());
            view.setPermissions(conversation.getOwnerId()==uid,
                    (int) conversation.getFlags());
            String description = conversation.getDescription();
            // Empty or whitespace-only descriptions are not shown.
            if (!StringsKt.isBlank(description)) view.showName(description);


        } else if(conversation.getType() == Conversation.COMPANION.getTypeChannel() || conversation.getType() == Conversation.TYPE_BROADCAST) {
            view.dismissDialog();
            // Owners get the member-count call, while other users get finishScreen instead.
            if (conversation.getOwnerId() == uid) {
                view.showError((int) conversation.getMemberCount());
            } else {
                view.finishScreen();
            }
            // The view is enabled only when getDegree returns exactly 1.
            view.setEnabledState(conversation.getDegree() == 1);
            view.showSavedMessage();
            view.showGroupInfo(R.string.subscribers, conversation.getMemberCount());
            String inviteLink = conversation.getLink();
            if (!StringsKt.isBlank(inviteLink)) {
                // Verified channels are reached by username, the others by an invite link
                if (conversation.isVerified()) view.showWarning("https://chat.example/"+inviteLink);
                else {
                    view.showWarning("https://chat.example/joinchat/"+inviteLink);
                    // Non-owners of a channel that is not verified also get showContent; verified
                    // channels never reach this call.
                    if (conversation.getOwnerId() != uid) view.showContent();
                }
            }
            if (conversation.isVerified()) view.showTitle(R.string.channel_username);
            else view.showTitle(R.string.channel_link);
            String description = conversation.getDescription();
            if (!StringsKt.isBlank(description)) view.showName(description);
        }
        // Runs for every conversation type, including those that match neither branch.
        view.refresh();
    }

    /**
     * Posts a photos request for the stored conversation id; ChatPhotos events are handled in
     * onGetConversationPhotos.
     */
    public void requestChatInfo() {
        GetChatPhotosRequest request = GetChatPhotosRequest.create(conversation.getId());
        EventBus.getDefault().post(new GroupPhotoUploadEvent(request));
    }

    public final Conversation getConversation() {
        return conversation;
    }



    /**
     * Does nothing for verified conversations; otherwise it shows the loading text and then posts
     * the full-chat request.
     */
    public void loadFullChat() {
        if (!conversation.isVerified()) {
            view.showAccessError(R.string.loading);
            GetFullChatRequest request = new GetFullChatRequest(conversation.getId());
            EventBus.getDefault().post(new GroupPhotoUploadEvent(request));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void errorReport(RpcError i) {
        // Only errors whose type equals 4001 show the already-reported message; every other
        // RpcError is ignored.
        if (i.type == 4001)
            view.showPhoto(R.string.you_already_reported);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationUpdated(Conversation updatedConversation) {
        // Example: after requestInviteLink("abc", true), an event for another chat whose getLink()
        // is "abc" and whose type is group or channel opens that chat; any other foreign chat is
        // ignored.
        if (conversation.getId() != updatedConversation.getId()) {
            if (!StringsKt.isBlank(link) && updatedConversation.getLink().equals(link) && (updatedConversation.getType() == Conversation.COMPANION.getTypeChannel() || updatedConversation.getType() == Conversation.COMPANION.getTypeGroup())) {
                view.openGroup(updatedConversation.getId());
            }
            return;
        }
        if (updatedConversation.getId() == conversation.getId()) {
            conversation = updatedConversation;
            // Re-renders with the stored uid, which is 0 until updateConversation has been called
            // once, and then refetches photos.
            updateConversation(uid, conversation);
            requestChatInfo();
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetChatLinkResponse(LinkHolder link) {
        // Ignored for verified conversations. A non-blank link is stored on the conversation
        // before it is shown; a blank one shows the not-set text.
        if (!conversation.isVerified()) {
            if (!StringsKt.isBlank(link.getLink())) {
                conversation.setLink(link.getLink());
                view.hideLoading();
                view.showWarning("https://chat.example/joinchat/" + conversation.getLink());
            } else {
                view.showAccessError(R.string.not_set);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetConversationPhotos(ChatPhotos response) {

        List<Photo> photos = response.photos;
        // A null photo list leaves the view unchanged; otherwise the view gets a new list copied
        // from it.
        if (photos != null) {
            view.showMembers(CollectionsKt.toList(CollectionsKt.toList((Iterable) photos)));
        }
    }

    /**
     * EventBus picks between the two onPreviewConversation methods by parameter type:
     * ConversationClosed opens a group, ProfileUpdated opens a profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreviewConversation(ConversationClosed previewConversation) {
        view.openGroup(previewConversation.getConversation().getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreviewConversation(ProfileUpdated previewProfile) {
        view.openProfile(previewProfile.getProfile().getId());
    }



    /**
     * Starts from the pornography request and replaces it when the reason equals one of the
     * PermissionsView.reasons values, compared null-safely; an unmatched reason keeps that
     * default. It is posted in a StreamObjectHolder rather than a GroupPhotoUploadEvent.
     */
    public void sendReport(String reason , long chatId) {
        ReportChatRequest request = ReportChatRequest.pornography(chatId, reason);
        if (Intrinsics.areEqual(reason, PermissionsView.reasons.getSpam())) {
            request = ReportChatRequest.spam(chatId, reason);
        } else if (Intrinsics.areEqual(reason, PermissionsView.reasons.getPornography2())) {
            request = ReportChatRequest.pornography2(chatId, reason);
        } else if (Intrinsics.areEqual(reason, PermissionsView.reasons.getViolence())) {
            request = ReportChatRequest.violence(chatId, reason);
        } else if (Intrinsics.areEqual(reason, PermissionsView.reasons.getPornography())) {
            request = ReportChatRequest.pornography(chatId, reason);
        }
        EventBus.getDefault().post(new StreamObjectHolder(request));
    }


    /**
     * Posts the delete request for peer first and then a ConversationOpened event carrying the
     * current conversation. Before updateConversation, peer is the empty Peer made in the
     * constructor.
     */
    public void leaveChatRequest() {
        DeleteDialogRequest r = DeleteDialogRequest.create(peer);
        EventBus.getDefault().post(new GroupPhotoUploadEvent(r));
        EventBus.getDefault().post(new ConversationOpened(conversation));
    }

    /** The chat-info screen's delete item: the local row is gone, so the server is asked to leave or delete. */
    public void requestConversation() {
        leaveChatRequest();
    }

    public void requestInviteLink(String link, boolean isTextLink) {
        // The link is stored before posting so that onConversationUpdated can match the joined
        // chat. Passing true joins by private link, and false joins by username.
        this.link = link;
        JoinChatRequest r = isTextLink ?
                JoinChatRequest.byPrivateLink(link) :
                JoinChatRequest.byUsername(link);
        EventBus.getDefault().post(new ProfileRequestHolder(r));
    }

    public void checkUsername(String username) {
        GetByUsernameRequest r = GetByUsernameRequest.ofUsername(username);
        EventBus.getDefault().post(new GroupPhotoUploadEvent(r));
    }
}
