/*
 * Runs the profile details screen for one profile at a time. bind stores the profile and an
 * optional conversation, derives the peer, fills the view and rebuilds the action menu. User
 * actions (block, report, call, delete, import, mute) then build network requests from that state
 * and post them on the default EventBus inside holder events. Results come back as bus events on
 * the main thread: a call response starts a call, matching conversation and profile updates rebind
 * or refresh the actions, and photo responses fill the album. bind must run before the actions for
 * them to target the right account.
 */
package org.pelsarix.messenger.ui.profile.edit;

import app.chat.model.Conversation;
import app.chat.model.Profile;
import app.chat.model.ProfileList2;
import app.profile.event.ProfileLoaded;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.holders.ProfileStreamPair;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import org.pelsarix.messenger.network.holders.ConversationStreamPair;
import org.pelsarix.messenger.ui.profile.AlbumScreen;

import uz.pager.network.core.api.accounts.BlockAccountRequest;
import uz.pager.network.core.call.CallRequest;
import uz.pager.network.core.call.CallResponse;
import uz.pager.network.core.call.CallType;
import uz.pager.network.core.call.InputCall;
import uz.pager.network.core.call.PhoneCall;
import uz.pager.network.core.call.PhoneCallProtocolParams;
import uz.pager.network.core.api.contacts.DeleteContactsRequest;
import uz.pager.network.core.api.contacts.ImportContactsRequest;
import uz.pager.network.core.media.Contact;
import uz.pager.network.core.media.Peer;
import uz.pager.network.core.media.Photo;
import uz.pager.network.core.api.SpamRequest;
import uz.pager.network.core.api.UpdateNotifySettingRequest;
import uz.pager.network.core.photos.GetAccountPhotosRequest;
import uz.pager.network.core.photos.PhotosResponse;

public final class ProfileDetailsPresenter {
    private AlbumScreen view;
    private Profile profile;
    private Conversation conversation;
    private Peer peer;

    public ProfileDetailsPresenter(AlbumScreen view) {
        super();
        Intrinsics.checkParameterIsNotNull(view, "view");
        // profile and peer start non-null, with a profile of id 0 and an empty Peer, so getters,
        // toggles and updateActions have state to read before bind supplies the real profile.
        profile = new Profile(0, null, null, null, null, null, null, null, 0, 0, 0, false, false, 8191, null);
        peer = new Peer();
        this.view = view;
        // Toolbar and views are set up once here, before any bind fills them.
        this.view.setupToolbar();
        this.view.setupViews();
        System.currentTimeMillis();
    }

    public final Profile getProfile() {
        return profile;
    }

    /** The profile screen's names: load binds, block and unblock both toggle (the menu offers the one that applies). */
    public final void load(Profile profile, Conversation conversation) {
        bind(profile, conversation);
    }

    public final void block() {
        toggleBlock();
    }

    public final void unblock() {
        toggleBlock();
    }

    public final void startPagerCall() {
        requestCall();
    }

    public final void deleteAccount() {
        deleteContact();
    }

    /** Reports the account as spam. */
    public final void report() {
        // Targets peer, which bind sets from the profile id; before any bind it is the empty Peer
        // from the constructor.
        EventBus.getDefault().post(new GroupPhotoUploadEvent(SpamRequest.createAccountSpam(peer), true));
    }

    public final void toggleBlock() {
        // isVerified picks the direction: true sends unblock and false sends block, each paired
        // with the profile in a ProfileStreamPair; updateActions labels the menu entry by the same
        // test.
        if (profile.isVerified()) {
            EventBus eventBus = EventBus.getDefault();
            Profile profile = this.profile;
            BlockAccountRequest unblock = BlockAccountRequest.unblock((int) profile.getId());
            Intrinsics.checkExpressionValueIsNotNull((Object) unblock, "BlockAccountRequest.unblock(profile.id.toInt())");
            eventBus.post(new ProfileStreamPair(profile, unblock));
        } else {
            EventBus eventBus = EventBus.getDefault();
            Profile profile = this.profile;
            BlockAccountRequest block = BlockAccountRequest.block((int) profile.getId());
            Intrinsics.checkExpressionValueIsNotNull((Object) block, "BlockAccountRequest.block(profile.id.toInt())");
            eventBus.post(new ProfileStreamPair(profile, block));
        }

    }

    public final void requestCall() {
        // Asks for an audio call to the bound peer; the reply comes back as a CallResponse handled
        // by onCallRequested, which opens the call.
        CallRequest r = CallRequest.request(peer, CallType.audio(), PhoneCallProtocolParams.create());
        EventBus eventBus = EventBus.getDefault();
        Intrinsics.checkExpressionValueIsNotNull(r, "r");
        eventBus.post(new GroupPhotoUploadEvent(r, false));
    }

    public final void deleteContact() {
        // A phone that does not parse as a whole number, such as "12 34", is sent as -1.
        Long phone = StringsKt.toLongOrNull(profile.getPhone());
        DeleteContactsRequest request = new DeleteContactsRequest(CollectionsKt.listOf((phone != null ? phone.longValue() : -1L)));


        EventBus.getDefault().post(new GroupPhotoUploadEvent(request, true));
        // ProfileLoaded with the current profile is posted right after the delete request, without
        // waiting for its result.
        EventBus.getDefault().post(new ProfileLoaded(profile));
    }

    public final void importContact() {
        String firstname = profile.getFirstname();
        String lastname = profile.getLastname();
        // Non-digit characters are dropped; a phone left without a usable number falls back to -1,
        // as in deleteContact.
        Long parsedPhone = StringsKt.toLongOrNull(profile.getPhone().replaceAll("[^0-9]", ""));
        // For example "(555) 01-23" is stripped to "5550123" before parsing, whereas deleteContact
        // parses the raw phone.
        long phone = parsedPhone != null ? parsedPhone.longValue() : -1L;
        ImportContactsRequest r = ImportContactsRequest.create(CollectionsKt.listOf(new Contact(firstname, lastname, phone)));

        EventBus eventBus = EventBus.getDefault();
        Intrinsics.checkExpressionValueIsNotNull(r, "r");
        eventBus.post(new GroupPhotoUploadEvent(r, true));
    }

    public final void toggleNotifySetting() {
        // With no conversation bound, nothing is sent.
        Conversation conversation = this.conversation;
        if (conversation != null) {
            UpdateNotifySettingRequest r;
            // Sends -1 when notifications are on and 1 when they are off, paired with the
            // conversation in a ConversationStreamPair.
            if (conversation.isNotifyEnabled()) {
                r = UpdateNotifySettingRequest.create(peer, (short) -1);
            } else {
                r = UpdateNotifySettingRequest.create(peer, (short) 1);
            }

            EventBus eventBus = EventBus.getDefault();
            Intrinsics.checkExpressionValueIsNotNull(r, "r");
            eventBus.post(new ConversationStreamPair(conversation, r));
        }

    }

    public final void updateActions() {
        // The list is rebuilt from scratch, so this can run after every bind or conversation
        // change without duplicating entries.
        view.clearActions();
        // The self profile gets five editing actions and nothing more, since the block and report
        // pair at the end is also skipped for self.
        if (Intrinsics.areEqual(profile.getType(), Profile.Companion.getTypeSelf())) {
            view.addAction(AlbumScreen.actions.getEditName(), R.string.edit_name);
            view.addAction(AlbumScreen.actions.getSetPhoto(), R.string.set_profile_photo);
            view.addAction(AlbumScreen.actions.getEditUsername(), R.string.edit_username);
            view.addAction(AlbumScreen.actions.getEditStatus(), R.string.edit_status);
            view.addAction(AlbumScreen.actions.getAlbum(), R.string.album);
        } else {
            if (Intrinsics.areEqual(profile.getType(), Profile.Companion.getTypeContact())) {
                // A contact with a blank phone gets no edit, delete or mute entries, only the
                // block and report pair below.
                if (!StringsKt.isBlank(profile.getPhone())) {
                    view.addAction(AlbumScreen.actions.getEdit(), R.string.edit);
                    view.addAction(AlbumScreen.actions.getDelete(), R.string.delete);
                    Conversation conversation = this.conversation;
                    if (conversation != null) {
                        // Mute and unmute share the getMute action; only the label follows the
                        // current notify state, matching what toggleNotifySetting will send.
                        if (conversation.isNotifyEnabled()) {
                            view.addAction(AlbumScreen.actions.getMute(), R.string.mute);
                        } else {
                            view.addAction(AlbumScreen.actions.getMute(), R.string.unmute);
                        }
                    }
                }
            } else if (!StringsKt.isBlank(profile.getPhone())) {
                // Any other type gets add friend only when it has a phone.
                view.addAction(AlbumScreen.actions.getAddFriend(), R.string.add_friend);
            }
        }

        // Every non-self profile ends with block or unblock plus report; a contact with a phone
        // and notifications off, for example, yields edit, delete, unmute, then block or unblock,
        // then report.
        if (!Intrinsics.areEqual(profile.getType(), Profile.Companion.getTypeSelf())) {
            if (profile.isVerified()) {
                view.addAction(AlbumScreen.actions.getBlock(), R.string.unblock);
            } else {
                view.addAction(AlbumScreen.actions.getBlock(), R.string.block);
            }
            view.addAction(AlbumScreen.actions.getReport(), R.string.report);
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onCallRequested(CallResponse response) {
        Intrinsics.checkParameterIsNotNull(response, "response");
        // Only react to the expected response and call kinds
        if (response.id == 251099870 && response.call.id == -1517700856) {
            AlbumScreen view = this.view;
            long profileId = this.profile.getId();
            PhoneCall phoneCall = response.call;
            InputCall inputCall = InputCall.inputCall(phoneCall.id3, phoneCall.accessKey);
            Intrinsics.checkExpressionValueIsNotNull((Object) inputCall, "InputCall.inputCall(resp\u2026 response.call.accessKey)");
            view.startCall(profileId, inputCall);
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onConversationUpdated(Conversation updated) {
        Intrinsics.checkParameterIsNotNull(updated, "updated");
        // Updates for other conversations, or any update while none is bound, are ignored.
        Conversation conversation = this.conversation;
        if (conversation != null) {
            if (conversation == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            if (conversation.getId() != updated.getId()) {
                return;
            }
            // The stored conversation is replaced before updateActions so the mute label reflects
            // the new notify state.
            this.conversation = updated;
            updateActions();
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onGetProfilePhotos(PhotosResponse response) {
        Intrinsics.checkParameterIsNotNull(response, "response");
        List<Photo> photos = response.photos;
        // A null photo list leaves the view unchanged; otherwise the photos are copied into a new
        // list before being shown.
        if (photos != null) {
            view.showPhotos(CollectionsKt.toList(CollectionsKt.toList((Iterable) photos)));
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onProfileUpdated(Profile updatedProfile) {
        Intrinsics.checkParameterIsNotNull(updatedProfile, "updatedProfile");
        // Events for other profiles are dropped; the stored conversation is passed back so bind
        // keeps it.
        if (updatedProfile.getId() != profile.getId()) {
            return;
        } else {
            bind(updatedProfile, conversation);
            // After rebinding, the photos are requested again; the reply arrives in
            // onGetProfilePhotos.
            GetAccountPhotosRequest request = new GetAccountPhotosRequest((int) profile.getId());
            EventBus.getDefault().post(new GroupPhotoUploadEvent(request, true));
            return;
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onProfilesUpdate(ProfileList2 profiles) {
        Intrinsics.checkParameterIsNotNull(profiles, "profiles");
        // Only a list holding exactly the current profile is forwarded; a list of two or more is
        // ignored even if it contains it.
        if (profiles.getProfiles().size() == 1 && profiles.getProfiles().get(0).getId() == profile.getId()) {
            onProfileUpdated(profiles.getProfiles().get(0));
        } else {
            return;
        }
    }

    public final void bind(Profile updatedProfile, Conversation updatedConversation) {
        Intrinsics.checkParameterIsNotNull(updatedProfile, "updatedProfile");
        profile = updatedProfile;
        // A null conversation keeps the previous one, which is how onProfileUpdated rebinds
        // without losing it.
        if (updatedConversation != null) {
            conversation = updatedConversation;
        }

        Peer account = Peer.account((int) profile.getId());
        Intrinsics.checkExpressionValueIsNotNull((Object) account, "Peer.account(profile.id.toInt())");
        // peer is rebuilt on every bind, so report, requestCall and toggleNotifySetting target
        // whichever profile was bound last.
        peer = account;
        view.showPhotoDetail(profile.getPhoto(), profile.getFullName());
        view.openUrl(profile.getFirstname(), profile.getLastname());
        view.removePhoto(profile.getLastOnlineAt());
        // The fields below share one rule for other users' profiles: a blank phone, username or
        // status calls closeScreen, showProgress or goBack in place of showing the value.
        if (!Intrinsics.areEqual(profile.getType(), Profile.Companion.getTypeSelf())) {
            view.refresh();
        }

        if (!Intrinsics.areEqual(profile.getType(), Profile.Companion.getTypeSelf()) && StringsKt.isBlank(profile.getPhone())) {
            view.closeScreen();
        } else {
            view.showTitle(profile.getPhone());
        }

        if (!Intrinsics.areEqual(profile.getType(), Profile.Companion.getTypeSelf()) && StringsKt.isBlank(profile.getUsername())) {
            view.showProgress();
        } else {
            // The self profile always gets a value here, with "-" for a blank username; the status
            // below works the same way.
            view.showMessage(!StringsKt.isBlank(profile.getUsername()) ? profile.getUsername() : "-");
        }

        if (!Intrinsics.areEqual(profile.getType(), Profile.Companion.getTypeSelf()) && StringsKt.isBlank(profile.getStatus())) {
            view.goBack();
        } else {
            view.showToast(!StringsKt.isBlank(profile.getStatus()) ? profile.getStatus() : "-");
        }

        // Actions are rebuilt last so they see the newly stored profile and conversation.
        updateActions();
    }
}
