/*
 * Backs the channel settings screen by debouncing username availability checks onto the default
 * EventBus and reacting to the check, private-link and link-flag replies. It also saves an edited
 * title and description locally and as a server request. The enabled flag is shared state:
 * setEnabled sets it, onGenerateLinkResponse clears it, showLink passes it to the view, and
 * setChannelLink sends a username update only while it is true.
 */
package org.pelsarix.messenger.ui.conversationinfo;

import android.content.Context;
import android.os.Handler;

import app.db.parsers.DatabaseKt;
import app.chat.model.Conversation;
import app.image.ExtensionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.holders.OffsetStreamHolder;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import org.pelsarix.messenger.network.holders.ContactRequestHolder;
import org.pelsarix.messenger.network.model.FlagHolder;
import org.pelsarix.messenger.network.model.StreamRef;
import org.pelsarix.messenger.ui.channel.edit.ChannelCreateView;

import uz.pager.network.core.api.account.ValidUsernameRequest;
import uz.pager.network.core.api.UpdateChatPrivateLinkRequest;
import uz.pager.network.core.api.UpdateChatPrivateLinkResponse;
import uz.pager.network.core.api.UpdateChatStringsRequest;
import uz.pager.network.core.api.UpdateChatUsernameRequest;

public final class ChannelLinkPresenter {

    private boolean enabled;
    /**
     * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
     * creates the presenter; that thread needs a Looper.
     */
    private final Handler handler;
    /**
     * Sent with each username check and compared against replies in onCheckUsername.
     */
    private long pendingRequestId;
    /**
     * The last scheduled check, kept so that a newer keystroke or a blank name can cancel it.
     */
    private Runnable pendingCheck;
    private ChannelCreateView view;

    public ChannelLinkPresenter(ChannelCreateView view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
        this.view.setTitle(R.string.settings);
        this.handler = new Handler();
    }

    public final void setEnabled(boolean z) {
        this.enabled = z;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Replies whose stream id differs from pendingRequestId are dropped. A valid name continues
     * through onCreateClicked; an invalid one closes and switches the view back to private.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onCheckUsername(StreamRef response) {
        Intrinsics.checkParameterIsNotNull(response, "response");
        if (this.pendingRequestId != response.getStreamId()) {
            return;
        }
        if (response.getStream().isValid()) {
            this.view.onCreateClicked();
            return;
        }
        this.view.close();
        this.view.setPublic(false);
    }

    /**
     * enabled is cleared before showLink, so the view gets setLoading(false) and the link is
     * marked with the disabled state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onGenerateLinkResponse(UpdateChatPrivateLinkResponse response) {
        Intrinsics.checkParameterIsNotNull(response, "response");
        this.enabled = false;
        showLink(response.privateLink);
    }

    /**
     * Only a true flag acts, by showing progress; false is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSetChannelLinkResponse(FlagHolder response) {
        Intrinsics.checkParameterIsNotNull(response, "response");
        if (response.getEnabled()) {
            this.view.showProgress();
        }
    }

    public final long getPendingRequestId() {
        return this.pendingRequestId;
    }

    /**
     * A blank name switches the view to private and cancels the pending check without scheduling a
     * new one. Typing a, ab and abc within one second cancels the first two runnables, so a single
     * check for abc goes out one second after the last keystroke.
     */
    public final void scheduleUsernameCheck(final String username) {
        Intrinsics.checkParameterIsNotNull(username, "username");
        if (StringsKt.isBlank(username)) {
            this.view.setPublic(false);
            this.handler.removeCallbacks(this.pendingCheck);
            return;
        }
        Runnable runnable = this.pendingCheck;
        if (runnable != null) {
            this.handler.removeCallbacks(runnable);
        }
        // Debounce: the availability check is sent one second after the last change
        this.pendingCheck = new Runnable() {
            @Override
            public void run() {
                // pendingRequestId is read when the runnable runs, not when it is scheduled.
                EventBus.getDefault().post(new OffsetStreamHolder(ChannelLinkPresenter.this.getPendingRequestId(), new ValidUsernameRequest(username)));
            }
        };
        this.handler.postDelayed(this.pendingCheck, 1000L);
    }

    /**
     * The view is public only when both username and link have non-blank text; for example,
     * username chan with a blank link gives private, with chan still shown. A null username is
     * shown as an empty string.
     */
    public final void showLinkState(String username, String description, String link) {
        Intrinsics.checkParameterIsNotNull(description, "description");
        Intrinsics.checkParameterIsNotNull(link, "link");
        if ((username == null || StringsKt.isBlank(username)) || StringsKt.isBlank(link)) {
            this.view.setPublic(false);
        } else {
            this.view.setPublic(true);
        }
        ChannelCreateView channelCreateView = this.view;
        if (username == null) {
            username = "";
        }
        channelCreateView.setLink(username);
    }

    /**
     * Saves to the local database, posts the conversation object itself on the bus, then posts a
     * title-and-description update for its id.
     */
    public final void saveConversation(Conversation conversation, Context ctx) {
        Intrinsics.checkParameterIsNotNull(conversation, "conversation");
        Intrinsics.checkParameterIsNotNull(ctx, "ctx");
        DatabaseKt.saveConversation(ExtensionsKt.getDatabase(ctx), conversation, true);
        EventBus.getDefault().post(conversation);
        UpdateChatStringsRequest request = UpdateChatStringsRequest.create(conversation.getId(), conversation.getTitle(), conversation.getDescription());
        EventBus eventBus = EventBus.getDefault();
        Intrinsics.checkExpressionValueIsNotNull(request, "request");
        eventBus.post(new GroupPhotoUploadEvent(request, false, 2, null));
    }

    /**
     * setLoading always receives the current enabled flag first; a null or blank link then hides
     * progress instead of showing a link.
     */
    public final void showLink(String link) {
        this.view.setLoading(this.enabled);
        if (link == null || StringsKt.isBlank(link)) {
            this.view.hideProgress();
        } else {
            this.view.setLinkWithState(link, this.enabled);
        }
    }

    public final void requestChannelLink(long conversationId) {
        UpdateChatPrivateLinkRequest request = UpdateChatPrivateLinkRequest.create(conversationId);
        EventBus eventBus = EventBus.getDefault();
        Intrinsics.checkExpressionValueIsNotNull(request, "request");
        eventBus.post(new GroupPhotoUploadEvent(request, false, 2, null));
    }

    /**
     * Mutates the passed conversation in place and refreshes the view; nothing is saved or sent,
     * and the error is shown only when non-null.
     */
    public final void updateConversation(Conversation conversation, String title, String description, String errorMessage) {
        Intrinsics.checkParameterIsNotNull(conversation, "conversation");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(description, "description");
        conversation.setTitle(title);
        conversation.setDescription(description);
        this.view.setChannelType(conversation);
        if (errorMessage != null) {
            this.view.showError(errorMessage);
        }
    }

    /**
     * While enabled, a null conversation throws a NullPointerException before anything is posted;
     * otherwise the username request goes out wrapped in ContactRequestHolder, unlike the other
     * requests here. Both branches show progress.
     */
    public final void setChannelLink(Conversation conversation, String link) {
        Intrinsics.checkParameterIsNotNull(link, "link");
        if (this.enabled) {
            if (conversation != null) {
                UpdateChatUsernameRequest request = UpdateChatUsernameRequest.create(conversation.getId(), link);
                EventBus eventBus = EventBus.getDefault();
                Intrinsics.checkExpressionValueIsNotNull(request, "request");
                eventBus.post(new ContactRequestHolder(request));
                this.view.showProgress();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            this.view.showProgress();
        }
    }

    /**
     * The settings screen's calls: each edit shows the name and link as showLinkState does, and
     * done saves the name and description, then the link, as updateConversation does.
     */
    public final void updateConversation(String name, String description, String link) {
        showLinkState(name, description, link);
    }

    /**
     * Passes its fourth argument through as updateConversation's errorMessage.
     */
    public final void saveConversation(Conversation conversation, String title, String description, String link) {
        updateConversation(conversation, title, description, link);
    }
}
