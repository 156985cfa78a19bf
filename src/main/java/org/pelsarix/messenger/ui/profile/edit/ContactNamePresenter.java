/*
 * Backs the contact add and edit screen. It titles the view, enables save only while the first
 * name is non-blank, and on save turns a Profile into a one-contact ImportContactsRequest posted
 * on the default EventBus, then passes the profile id back through onSaved. saveContact and
 * addFriend first require a non-blank first name and post with the flag true; updateContact skips
 * that check and posts with false.
 */
package org.pelsarix.messenger.ui.profile.edit;

import app.chat.model.Profile;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import org.pelsarix.messenger.ui.contact.edit.ContactEditCallbacks;

import uz.pager.network.core.api.contacts.ImportContactsRequest;
import uz.pager.network.core.media.Contact;

public final class ContactNamePresenter {

    private ContactEditCallbacks view;

    public ContactNamePresenter(ContactEditCallbacks view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
        view.setTitle(R.string.edit);
    }

    /**
     * Shows the empty-name error itself, so callers need only return on false; null, "" and "   "
     * all fail.
     */
    private final boolean isFirstNameValid(String str) {
        if (str == null || StringsKt.isBlank(str)) {
            view.showError(R.string.firstname_cannot_be_empty);
            return false;
        }
        return true;
    }

    public final void saveContact(Profile profile) {

        // A null profile fails here too, because its first name is taken as null, so the error
        // shows and nothing is posted.
        if (!isFirstNameValid(profile != null ? profile.getFirstname() : null)) {
            return;
        }

        if (profile != null) {
            String firstname = profile.getFirstname();
            String lastname = profile.getLastname();
            // For example "12345" parses to 12345, while "12 345" gives null and so becomes -1.
            Long parsedPhone = StringsKt.toLongOrNull(profile.getPhone());
            // -1 when the phone is not a number
            long phone = parsedPhone != null ? parsedPhone.longValue() : -1;
            ImportContactsRequest r = ImportContactsRequest.create(CollectionsKt.listOf(new Contact(firstname, lastname, phone)));

            EventBus eventBus = EventBus.getDefault();
            Intrinsics.checkExpressionValueIsNotNull(r, "importContact");
            eventBus.post(new GroupPhotoUploadEvent(r, true));
            // onSaved runs right after the post, without waiting for any reply to the request.
            view.onSaved(profile.getId());
        }
    }

    /** The add-friend screen's name for saveContact. */
    public final void addFriend(Profile profile) {
        saveContact(profile);
    }

    /**
     * Unlike saveContact there is no first-name check here, so a blank name is still sent.
     */
    public final void updateContact(Profile profile) {

        if (profile == null) {
            return;
        }

        String firstname = profile.getFirstname();
        String lastname = profile.getLastname();
        Long parsedPhone = StringsKt.toLongOrNull(profile.getPhone());
        long phone = parsedPhone != null ? parsedPhone.longValue() : -1;

        ImportContactsRequest r = ImportContactsRequest.create(CollectionsKt.listOf(new Contact(firstname, lastname, phone)));

        EventBus eventBus = EventBus.getDefault();
        Intrinsics.checkExpressionValueIsNotNull(r, "importContact");
        eventBus.post(new GroupPhotoUploadEvent(r, false));
        view.onSaved(profile.getId());
    }


    public final void onFirstNameChanged(String firstName) {
        Intrinsics.checkParameterIsNotNull(firstName, "firstName");
        // Whitespace-only input counts as blank and keeps save disabled.
        if (StringsKt.isBlank(firstName)) {
            view.disableSave();
        } else {
            view.enableSave();
        }
    }

}
