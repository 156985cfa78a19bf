package org.pelsarix.messenger.ui.main.presenter;

import app.chat.model.Conversation;
import app.chat.model.ConversationList;
import app.chat.model.Message2;
import app.chat.model.Profile;
import app.chat.model.ProfileList2;
import app.image.DateFormatter;
import app.profile.event.ConversationOpened;
import app.profile.event.MessageStatus;
import app.profile.event.PlayEvent;
import app.profile.event.ProfileLoaded;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.holders.ProfileStreamPair;
import org.pelsarix.messenger.network.holders.ConversationRequestPair;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import org.pelsarix.messenger.network.holders.ConversationStreamPair;
import org.pelsarix.messenger.ui.home.ListViewCallbacks;

import uz.pager.network.core.api.accounts.BlockAccountRequest;
import uz.pager.network.core.call.InputCall;
import uz.pager.network.core.call.PhoneCall;
import uz.pager.network.core.api.DeleteDialogRequest;
import uz.pager.network.core.api.DeleteHistoryRequest;
import uz.pager.network.core.api.UpdateNotifySettingRequest;
import uz.pager.network.core.api.contacts.DeleteContactsRequest;
import uz.pager.network.core.media.Peer;

public final class MainPresenter {
    private ListViewCallbacks view;
    private Profile owner;
    private final Integer[] tabTitles = new Integer[]{R.string.friends, R.string.messages, R.string.groups, R.string.channel, R.string.more};
    private final Integer[] tabIcons = new Integer[]{R.drawable.ic_add_friend, R.drawable.ic_write, R.drawable.ic_new_group, R.drawable.ic_channel, R.drawable.ic_write};
    private final Boolean[] tabEnabled = new Boolean[]{true, true, true, true, true};
    private Peer currentPeer = new Peer();
    // one map per conversation type: conversation id -> unread count
    private final ArrayList<HashMap<Long, Long>> unreadCounts = CollectionsKt.arrayListOf(new HashMap<>(),
            new HashMap<>(), new HashMap<>(), new HashMap<>());

    public MainPresenter(ListViewCallbacks view, Profile owner) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(owner, "owner");

        this.view = view;
        this.owner = owner;
    }

    public final Integer[] getTabIcons() {
        return tabIcons;
    }

    public final Boolean[] getTabEnabled() {
        return tabEnabled;
    }

    public final Integer[] getTabTitles() {
        return tabTitles;
    }

    public final void refresh() {
        view.onKeyboardShown();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onCallRequested(PhoneCall pncall) {
        Intrinsics.checkParameterIsNotNull(pncall, "pncall");

        // only this call type, and only when the call comes from another account
        if (pncall.id == (-1517700856) && pncall.memberId != ((int) owner.getId())) {
            view.onItemUpdated(pncall.memberId, InputCall.inputCall(pncall.id3, pncall.accessKey));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onConnectionEvent(MessageStatus event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        byte value = event.getValue();

        if (value == MessageStatus.Companion.getUpdating()) {
            view.setTitle(R.string.updating);

        } else if (value == MessageStatus.Companion.getSynced() || value == MessageStatus.Companion.getConnected()) {
            view.setTitle(R.string.app_name);
            view.onLoadEnd();

        } else if (value == MessageStatus.Companion.getConnecting()) {
            view.setTitle(R.string.connecting);

        } else if (value == MessageStatus.Companion.getWaitingForNetwork()) {
            view.setTitle(R.string.waiting_for_connection);

        } else if (value == MessageStatus.Companion.getDisconnected()) {
            view.setTitle(R.string.waiting_for_connection);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onConversation(Conversation conversation) {
        Intrinsics.checkParameterIsNotNull(conversation, "conversation");
        view.showItem(conversation);
        view.onLoadStart();
        updateUnreadCounts(CollectionsKt.listOf(conversation));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onConversationDeleted(ConversationOpened event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        view.hideItem(event.getConversation());
        view.onLoadStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onConversations(ConversationList conversations) {
        Intrinsics.checkParameterIsNotNull(conversations, "conversations");
        view.showDialog(conversations);
        view.onLoadStart();
        updateUnreadCounts(conversations.getItems());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessage(Message2 m) {
        Intrinsics.checkParameterIsNotNull(m, "m");

        view.bindView(m);

        if (m.getType() == Message2.COMPANION.getTypeFile() || m.getType() == Message2.COMPANION.getTypeAudio()) {
            if (m.getSortKey() == Message2.COMPANION.getTypeVoice() || m.getSortKey() == Message2.COMPANION.getTypeVideo()) {
                String label = m.getAttachmentName();
                if (label == null || StringsKt.isBlank(label)) {
                    label = DateFormatter.INSTANCE.format(m.getDate());
                    if (label == null) label = "";
                }
                view.setLabel(label, m.getSortKey() == Message2.COMPANION.getTypeVoice());
            }
        }
    }

    public final void updateLockIcon(boolean unlocked) {
        if (unlocked) {
            view.setScrollPosition(R.drawable.ic_lock_open_black_24dp);
        } else {
            view.setScrollPosition(R.drawable.pad_unlock);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPlayEvent(PlayEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        if (event.getSeekCurrent() == event.getSeekMax()) {
            view.onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onProfile(Profile profile) {
        Intrinsics.checkParameterIsNotNull(profile, "profile");

        if (Intrinsics.areEqual((Object) profile.getType(), (Object) Profile.Companion.getTypeBot()) ||
                Intrinsics.areEqual((Object) profile.getType(), (Object) Profile.Companion.getTypeChannel())) {
            view.showContent(profile);
        }

        if (owner.getId() == profile.getId()) {
            owner = profile;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onProfileDeleted(ProfileLoaded event) {
        Intrinsics.checkParameterIsNotNull(event, "event");

        if (Intrinsics.areEqual((Object) event.getProfile().getType(), (Object) Profile.Companion.getTypeBot())) {
            view.showError(event.getProfile());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onProfiles(ProfileList2 profiles) {

        Intrinsics.checkParameterIsNotNull(profiles, "profiles");

        for (Profile profile : profiles.getProfiles()) {
            if (!Intrinsics.areEqual((Object) profile.getType(), (Object) Profile.Companion.getTypeBot()) &&
                    !Intrinsics.areEqual((Object) profile.getType(), (Object) Profile.Companion.getTypeChannel())) continue;
            onProfile(profile);
        }
        view.onLoadStart();
    }

    public final void toggleNotification(Conversation conversation) {
        Intrinsics.checkParameterIsNotNull(conversation, "conversation");

        UpdateNotifySettingRequest r;
        if (conversation.getType() == Conversation.COMPANION.getTypeAccount()) {
            currentPeer = Peer.account((int) conversation.getId());
        } else {
            currentPeer = Peer.chat(conversation.getId());
        }

        if (conversation.isNotifyEnabled()) {
            r = UpdateNotifySettingRequest.create(currentPeer, (short) -1);
        } else {
            r = UpdateNotifySettingRequest.create(currentPeer, (short) 1);
        }
        EventBus.getDefault().post(new ConversationStreamPair(conversation, r));
    }

    public final void clearChat(Conversation c) {
        Intrinsics.checkParameterIsNotNull(c, "c");

        DeleteHistoryRequest clear;
        if (c.getType() == Conversation.COMPANION.getTypeAccount()) {
            currentPeer = Peer.account((int) c.getId());
        } else {
            currentPeer = Peer.chat(c.getId());
        }
        clear = DeleteHistoryRequest.createDeleteHistory(currentPeer);
        EventBus.getDefault().post(new ConversationRequestPair(clear, c));
    }

    public final void deleteChat(Conversation c) {
        Intrinsics.checkParameterIsNotNull(c, "c");
        DeleteDialogRequest r;
        if (c.getType() == Conversation.COMPANION.getTypeAccount()) {
            currentPeer = Peer.account((int) c.getId());
        } else {
            currentPeer = Peer.chat(c.getId());
        }
        r = DeleteDialogRequest.create(currentPeer);
        EventBus.getDefault().post(new GroupPhotoUploadEvent(r, false, 2, null));
        EventBus.getDefault().post(new ConversationOpened(c));
    }

    public final void deleteChatById(long id) {
        List<Long> longList = CollectionsKt.listOf(Long.valueOf(id));

        DeleteContactsRequest r = new DeleteContactsRequest(longList);
        EventBus.getDefault().post(new GroupPhotoUploadEvent(r, false, 2, null));
    }

    public final void toggleBlock(Profile profile) {
        Intrinsics.checkParameterIsNotNull(profile, "profile");
        if (profile.isBlocked()) {
            EventBus.getDefault().post(new ProfileStreamPair(profile, BlockAccountRequest.unblock((int) profile.getId())));
            view.setSelection(R.string.user_unblocked);
        } else {
            EventBus.getDefault().post(new ProfileStreamPair(profile, BlockAccountRequest.block((int) profile.getId())));
            view.setSelection(R.string.user_has_been_blocked);
        }
    }

    public final void setLoading(boolean show) {
        if (show)
            view.onBindHeader();
        else view.onHide();
    }

    public final void updateUnreadCounts(List<Conversation> conversations) {
        Intrinsics.checkParameterIsNotNull(conversations, "conversations");
        for (Conversation conversation : conversations) {
            // A channel the user reads counts on the channels' tab.
            int type = (int) Math.min(conversation.getType(), Conversation.TYPE_CHANNEL);
            if (conversation.getUnreadCount() > 0) {
                unreadCounts.get(type).put(conversation.getId(), conversation.getUnreadCount());
            } else {
                unreadCounts.get(type).remove(conversation.getId());
            }
        }
        int i = 0;
        for (Object data : unreadCounts) {
            int j = i++;
            if (j < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            HashMap data1 = (HashMap) data;
            view.setItemState(j, !data1.isEmpty());
        }
    }
}
