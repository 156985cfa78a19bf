package app.db.parsers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.chat.model.CloudMedia;
import app.chat.model.CloudMediaList;
import app.chat.model.Conversation;
import app.chat.model.ConversationList;
import app.chat.model.Message2;
import app.chat.data.model.MessageList;
import app.chat.model.Profile;
import app.chat.data.model.events.CloudMediasDeleted;
import app.profile.event.ConversationOpened;
import app.chat.data.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.anko.AsyncKt;
import org.jetbrains.anko.db.RowParser;
import org.jetbrains.anko.db.SelectQueryBuilder;
import org.jetbrains.anko.db.SqlOrderDirection;
import org.jetbrains.anko.db.SqlParsersKt;
import org.pelsarix.messenger.application.Pager;
import org.pelsarix.messenger.network.events.GroupPhotoUploadEvent;
import org.pelsarix.messenger.ui.search.model.SearchConversation;

import uz.pager.network.core.media.Account;
import uz.pager.network.core.media.Contact;
import uz.pager.network.core.media.Peer;
import uz.pager.network.core.api.GetDialogsRequest;

/**
 * Static helpers that read and write profiles, conversations, messages and cloud media through the
 * DbHelper databases and announce results on the default EventBus. Methods named request* run
 * their work on a background task; the get* and save* helpers run on the calling thread and block
 * it.
 */
public final class DatabaseKt {

    /**
     * Page size for conversation queries and for the dialog requests sent when the local pages run
     * short. requestPrevConversations and requestNextConversations ask the server for one less
     * than this, so 24.
     */
    private static final int pageSize = 25;

    // bit 2 of the mask means "notify" was left at its default value (true)
    public static void saveProfile$default(DbHelper receiver$0, Profile p, boolean notify, int i, Object obj) {
        if ((i & 2) != 0)
            notify = true;
        saveProfile(receiver$0, p, notify);
    }

    /**
     * Saves each account as a profile inside a single transaction on a background task. When an
     * account's id matches an existing conversation, the conversation's title and photo are
     * refreshed from the profile.
     */
    public static final void saveAccounts(final DbHelper receiver$0, final Collection<? extends Account> list) {
        AsyncKt.a(receiver$0, null, receiver$02 -> {
            receiver$0.getWritableDatabase().beginTransaction();
            ArrayList<Profile> profiles = new ArrayList<>();
            ArrayList<Conversation> conversations = new ArrayList<>();
            for (Account account : list) {
                Profile p = EntityMappers.asProfile(account);
                // A self account is written only if no profile with that id exists yet, so an
                // existing self profile is never overwritten from here. Every other account
                // replaces its stored row each time.
                if (account.isSelf()) {
                    if (getProfile(receiver$0, account.id) == null) {
                        saveProfile(receiver$0, p, false);
                    }
                } else {
                    saveProfile(receiver$0, p, false);
                }
                // The profile is added to the posted list even when the self account was not
                // written. The UI therefore receives the mapped account, not the stored row.
                profiles.add(p);
                Conversation conversation = getConversation(receiver$0, account.id);
                if (conversation != null) {
                    conversation.setTitle(p.getFullName());
                    conversation.setPhoto(p.getPhoto());
                    // Notification is off because the whole batch is delivered at once through
                    // PostSavedAccounts after the commit.
                    saveConversation(receiver$0, conversation, false);
                    conversations.add(conversation);
                }
            }
            // The transaction is marked successful only after the loop finishes. If any save
            // inside the loop throws, endTransaction is never reached and the transaction stays
            // open on this connection.
            receiver$0.getWritableDatabase().setTransactionSuccessful();
            receiver$0.getWritableDatabase().endTransaction();
            AsyncKt.uiThread(receiver$02, new PostSavedAccounts(profiles));
            return Unit.INSTANCE;
        }, 1, null);
    }

    /**
     * A contact is never removed. Its profile is kept and given the deleted type, and the change
     * is posted as an event because the mask value 2 leaves notify at its default of true.
     */
    public static final void deleteContact(final DbHelper receiver$0, final long id) {
        AsyncKt.a(receiver$0, null, receiver$02 -> {
            Profile profile = getProfile(receiver$0, id);
            if (profile != null) {
                profile.setType(Profile.Companion.getTypeDeleted());
                saveProfile$default(receiver$0, profile, false, 2, null);
            }
            return Unit.INSTANCE;
        }, 1, null);
    }

    /**
     * Phone contacts are stored as profiles whose id is the negated phone number. For example,
     * phone number 998901234567 becomes id -998901234567. This keeps them apart from server
     * account ids, provided those are positive.
     */
    public static final void saveContacts(final DbHelper receiver$0, final Collection<? extends Contact> list) {
        AsyncKt.a(receiver$0, null, receiver$02 -> {
            receiver$0.getWritableDatabase().beginTransaction();
            ArrayList<Profile> profiles = new ArrayList<>();
            for (Contact contact : list) {
                long id = -contact.phoneNumber;
                String type = Profile.Companion.getTypePhoneContact();
                String firstName = contact.firstName;
                String lastName = contact.lastName;
                // Only the id, type and names are passed. The mask 8176 makes the remaining
                // constructor parameters take their default values.
                Profile profile = new Profile(id, type, firstName, lastName, null, null, null, null, 0L, 0L, 0L, false, false, 8176, null);
                // String.valueOf of a primitive long never returns null, so the empty-string
                // fallback below is never reached.
                String valueOf = String.valueOf(contact.phoneNumber);
                if (valueOf == null) {
                    valueOf = "";
                }
                profile.setPhone(valueOf);
                // Notify is false here; the whole list is posted once through PostSavedContacts
                // after the commit.
                saveProfile(receiver$0, profile, false);
                profiles.add(profile);
            }
            receiver$0.getWritableDatabase().setTransactionSuccessful();
            receiver$0.getWritableDatabase().endTransaction();
            AsyncKt.uiThread(receiver$02, new PostSavedContacts(profiles));
            return Unit.INSTANCE;
        }, 1, null);
    }

    /**
     * Collects candidates for adding to a group. The list starts with every saved contact, then
     * adds every peer of a private conversation that has at least one message and whose profile is
     * not already of contact type. That second condition prevents duplicates.
     */
    public static final void requestProfilesForAddMemberToGroup(final DbHelper receiver$0) {
        AsyncKt.a(receiver$0, null, receiver$02 -> {
            ArrayList<Profile> arrayList = new ArrayList<>();
            for (Profile profile2 : getProfiles(receiver$0, CollectionsKt.listOf(Profile.Companion.getTypeContact()))) {
                arrayList.add(profile2);
            }
            // Integer.MAX_VALUE as the limit means all private conversations are read with no
            // paging.
            for (Conversation conversation : getConversations(receiver$0, CollectionsKt.listOf(Long.valueOf(Conversation.Companion.getTypePrivate())), Integer.MAX_VALUE)) {
                if (conversation.getLastMessageId() != 0L) {
                    Profile profile = getProfile(receiver$0, conversation.getId());
                    if (profile != null && !TextUtils.equals(profile.getType(), Profile.Companion.getTypeContact())) {
                        arrayList.add(profile);
                    }
                }
            }
            AsyncKt.uiThread(receiver$02, new PostGroupMemberCandidates(arrayList));
            return Unit.INSTANCE;
        }, 1, null);
    }

    /**
     * Returns up to 100 messages of one type across all chats, newest message id first.
     */
    public static final List<Message2> getAllMessagesByType(DbHelper receiver$0, long type) {
        SQLiteDatabase readableDatabase = receiver$0.getReadableDatabase();
        SelectQueryBuilder query = app.db.parsers.DatabaseKt.select(readableDatabase, DbSchema.getMessageTableName());
        StringBuilder append = new StringBuilder().append(DbSchema.getMessageType()).append(" = ");
        query.a(append.append(type).toString());
        query.a(100);
        query.a(DbSchema.getMessageId(), SqlOrderDirection.DESC);
        RowParser<Message2> downloadParser = RowParsers.getDownloadParser();
        Cursor cursor = query.a();
        List<Message2> list;
        // Both branches close the cursor on success and on failure. On API 16 and up, closeFinally
        // is used, which keeps the parse exception as the primary one. On older versions a failure
        // in close is swallowed. The same pattern repeats in every query below.
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                list = SqlParsersKt.parseList(cursor, downloadParser);
            } catch (Throwable e) {
                CloseableKt.closeFinally(cursor, e);
                throw e;
            }
            CloseableKt.closeFinally(cursor, null);
        } else {
            try {
                list = SqlParsersKt.parseList(cursor, downloadParser);
            } finally {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // a failing close is ignored
                }
            }
        }
        return list;
    }

    /**
     * Returns every cloud media row whose folder id matches, in no specified order.
     */
    public static final List<CloudMedia> getCloudFolderContents(DbHelper receiver$0, long folderId) {
        SQLiteDatabase readableDatabase = receiver$0.getReadableDatabase();
        SelectQueryBuilder query = app.db.parsers.DatabaseKt.select(readableDatabase, DbSchema.getCloudMediaTableName());
        StringBuilder append = new StringBuilder().append(DbSchema.getFolderId()).append(" = ");
        query.a(append.append(folderId).toString());
        RowParser<CloudMedia> chapterParser = RowParsers.getChapterParser();
        Cursor cursor = query.a();
        List<CloudMedia> list;
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                list = SqlParsersKt.parseList(cursor, chapterParser);
            } catch (Throwable e) {
                CloseableKt.closeFinally(cursor, e);
                throw e;
            }
            CloseableKt.closeFinally(cursor, null);
        } else {
            try {
                list = SqlParsersKt.parseList(cursor, chapterParser);
            } finally {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // a failing close is ignored
                }
            }
        }
        return list;
    }

    /**
     * parseOpt yields null when no row has this id. It fails if more than one row matches, so the
     * id column is expected to be unique.
     */
    public static final CloudMedia getCloudMedia(DbHelper receiver$0, long id) {
        SQLiteDatabase readableDatabase = receiver$0.getReadableDatabase();
        SelectQueryBuilder query = app.db.parsers.DatabaseKt.select(readableDatabase, DbSchema.getCloudMediaTableName());
        StringBuilder append = new StringBuilder().append(DbSchema.getCloudMediaId()).append(" = ");
        query.a(append.append(id).toString());
        RowParser<CloudMedia> chapterParser = RowParsers.getChapterParser();
        Cursor cursor = query.a();
        CloudMedia cloudMedia;
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                cloudMedia = SqlParsersKt.parseOpt(cursor, chapterParser);
            } catch (Throwable e) {
                CloseableKt.closeFinally(cursor, e);
                throw e;
            }
            CloseableKt.closeFinally(cursor, null);
        } else {
            try {
                cloudMedia = SqlParsersKt.parseOpt(cursor, chapterParser);
            } finally {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // a failing close is ignored
                }
            }
        }
        return cloudMedia;
    }

    /**
     * Returns null when the conversation is absent. Otherwise its last message is attached, and
     * that message may itself be null when the row for lastMessageId is missing.
     */
    public static final Conversation getConversation(DbHelper receiver$0, long id) {
        SQLiteDatabase readableDatabase = receiver$0.getReadableDatabase();
        SelectQueryBuilder query = app.db.parsers.DatabaseKt.select(readableDatabase, DbSchema.getConversationTableName());
        StringBuilder append = new StringBuilder().append(DbSchema.getConversationId()).append(" = ");
        query.a(append.append(id).toString());
        RowParser<Conversation> sessionParser = RowParsers.getSessionParser();
        Cursor cursor = query.a();
        Conversation conversation;
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                conversation = SqlParsersKt.parseOpt(cursor, sessionParser);
            } catch (Throwable e) {
                CloseableKt.closeFinally(cursor, e);
                throw e;
            }
            CloseableKt.closeFinally(cursor, null);
        } else {
            try {
                conversation = SqlParsersKt.parseOpt(cursor, sessionParser);
            } finally {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // a failing close is ignored
                }
            }
        }
        if (conversation != null) {
            conversation.setMessage(getMessage(receiver$0, conversation.getLastMessageId()));
        }
        return conversation;
    }

    /**
     * Loads the 10 newest messages of a chat, by message id, and fills in sender, forwarded chat,
     * replied-to message and contact photo for each one.
     */
    public static final List<Message2> getLast10Messages(final DbHelper receiver$0, final long chatId) {
        // A transaction is opened on the readable database so the many follow-up profile and reply
        // lookups share one transaction. It is ended without being marked successful, which only
        // matters if something inside it wrote data.
        receiver$0.getReadableDatabase().beginTransaction();
        SQLiteDatabase readableDatabase = receiver$0.getReadableDatabase();
        SelectQueryBuilder query = app.db.parsers.DatabaseKt.select(readableDatabase, DbSchema.getMessageTableName());
        StringBuilder append = new StringBuilder().append(DbSchema.getToId()).append(" = ");
        query.a(append.append(chatId).toString());
        query.a(10);
        query.a(DbSchema.getMessageId(), SqlOrderDirection.DESC);
        RowParser<Message2> downloadParser = RowParsers.getDownloadParser();
        Cursor cursor = query.a();
        List<Message2> list;
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                list = SqlParsersKt.parseList(cursor, downloadParser);
            } catch (Throwable e) {
                CloseableKt.closeFinally(cursor, e);
                throw e;
            }
            CloseableKt.closeFinally(cursor, null);
        } else {
            try {
                list = SqlParsersKt.parseList(cursor, downloadParser);
            } finally {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // a failing close is ignored
                }
            }
        }
        // Enrichment order matters. applyAction must run before getParent, because the parent is
        // only set up from the loaded reply.
        for (Message2 message : list) {
            message.setSender(getProfile(receiver$0, message.getFromId()));
            // A forward id of 0 means the message was not forwarded, so no chat profile is looked
            // up.
            if (message.getForwardId() != 0L) {
                message.setChat(getProfile(receiver$0, message.getForwardId()));
            }
            // The reply is loaded directly rather than through getMessage, so the reply's own
            // reply is not resolved. Only one level is followed.
            if (message.getReplyId() != 0L) {
                SQLiteDatabase replyDatabase = receiver$0.getReadableDatabase();
                SelectQueryBuilder query2 = app.db.parsers.DatabaseKt.select(replyDatabase, DbSchema.getMessageTableName());
                StringBuilder append2 = new StringBuilder().append(DbSchema.getMessageId()).append(" = ");
                query2.a(append2.append(message.getReplyId()).toString());
                RowParser<Message2> downloadParser2 = RowParsers.getDownloadParser();
                Cursor cursor2 = query2.a();
                Message2 reply;
                if (Build.VERSION.SDK_INT >= 16) {
                    try {
                        reply = SqlParsersKt.parseOpt(cursor2, downloadParser2);
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(cursor2, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(cursor2, null);
                } else {
                    try {
                        reply = SqlParsersKt.parseOpt(cursor2, downloadParser2);
                    } finally {
                        try {
                            cursor2.close();
                        } catch (Exception e) {
                            // a failing close is ignored
                        }
                    }
                }
                message.applyAction(reply);
                Message2 parent = message.getParent();
                if (parent != null) {
                    // getParent is read twice. If it returned null the second time, the sender
                    // lookup would use profile id 0.
                    Message2 parent2 = message.getParent();
                    parent.setSender(getProfile(receiver$0, parent2 != null ? parent2.getFromId() : 0L));
                }
            }
            // For shared-contact messages, the photo link and account id come from a local profile
            // whose phone starts with the attached phone. When there is no match, the link is an
            // empty string and the account id is 0.
            if (message.getType() == Message2.Companion.getTypeContact()) {
                String attachmentPhone = message.getAttachmentPhone();
                // A null phone becomes an empty string. That turns the LIKE pattern into plain
                // '%', which matches the first profile row of any phone.
                if (attachmentPhone == null) {
                    attachmentPhone = "";
                }
                Profile profileByPhone = getProfileByPhone(receiver$0, attachmentPhone);
                String photo = profileByPhone != null ? profileByPhone.getPhoto() : null;
                String str = photo != null ? photo : "";
                message.setActionPhotoLink(str);
                message.setActionAccountId(Long.valueOf(profileByPhone != null ? profileByPhone.getId() : 0L));
            }
        }
        // The transaction is not ended if anything above throws.
        receiver$0.getReadableDatabase().endTransaction();
        return list;
    }

    /**
     * Picks the newest message of a chat by message id, with LIMIT 1, and enriches it in the same
     * way as getLast10Messages.
     */
    public static final Message2 getLastMessage(DbHelper receiver$0, long chatId) {
        SQLiteDatabase readableDatabase = receiver$0.getReadableDatabase();
        SelectQueryBuilder query = app.db.parsers.DatabaseKt.select(readableDatabase, DbSchema.getMessageTableName());
        StringBuilder append = new StringBuilder().append(DbSchema.getToId()).append(" = ");
        query.a(append.append(chatId).toString());
        query.a(DbSchema.getMessageId(), SqlOrderDirection.DESC);
        query.a(1);
        RowParser<Message2> downloadParser = RowParsers.getDownloadParser();
        Cursor cursor = query.a();
        Message2 message2;
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                message2 = SqlParsersKt.parseOpt(cursor, downloadParser);
            } catch (Throwable e) {
                CloseableKt.closeFinally(cursor, e);
                throw e;
            }
            CloseableKt.closeFinally(cursor, null);
        } else {
            try {
                message2 = SqlParsersKt.parseOpt(cursor, downloadParser);
            } finally {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // a failing close is ignored
                }
            }
        }
        if (message2 != null) {
            message2.setSender(getProfile(receiver$0, message2.getFromId()));
            if (message2.getForwardId() != 0L) {
                message2.setChat(getProfile(receiver$0, message2.getForwardId()));
            }
            if (message2.getReplyId() != 0L) {
                SQLiteDatabase replyDatabase = receiver$0.getReadableDatabase();
                SelectQueryBuilder query2 = app.db.parsers.DatabaseKt.select(replyDatabase, DbSchema.getMessageTableName());
                StringBuilder append2 = new StringBuilder().append(DbSchema.getMessageId()).append(" = ");
                query2.a(append2.append(message2.getReplyId()).toString());
                RowParser<Message2> downloadParser2 = RowParsers.getDownloadParser();
                Cursor cursor2 = query2.a();
                Message2 reply;
                if (Build.VERSION.SDK_INT >= 16) {
                    try {
                        reply = SqlParsersKt.parseOpt(cursor2, downloadParser2);
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(cursor2, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(cursor2, null);
                } else {
                    try {
                        reply = SqlParsersKt.parseOpt(cursor2, downloadParser2);
                    } finally {
                        try {
                            cursor2.close();
                        } catch (Exception e) {
                            // a failing close is ignored
                        }
                    }
                }
                message2.applyAction(reply);
                Message2 parent = message2.getParent();
                if (parent != null) {
                    Message2 parent2 = message2.getParent();
                    parent.setSender(getProfile(receiver$0, parent2 != null ? parent2.getFromId() : 0L));
                }
            }
            if (message2.getType() == Message2.Companion.getTypeContact()) {
                String attachmentPhone = message2.getAttachmentPhone();
                if (attachmentPhone == null) {
                    attachmentPhone = "";
                }
                Profile profileByPhone = getProfileByPhone(receiver$0, attachmentPhone);
                String photo = profileByPhone != null ? profileByPhone.getPhoto() : null;
                String str = photo != null ? photo : "";
                message2.setActionPhotoLink(str);
                message2.setActionAccountId(Long.valueOf(profileByPhone != null ? profileByPhone.getId() : 0L));
            }
        }
        return message2;
    }

    /**
     * Loads one message by id and resolves its sender, forward chat, one level of reply and
     * contact attachment. It returns null when the id is missing, including id 0.
     */
    public static final Message2 getMessage(DbHelper receiver$0, long id) {
        SQLiteDatabase readableDatabase = receiver$0.getReadableDatabase();
        SelectQueryBuilder query = app.db.parsers.DatabaseKt.select(readableDatabase, DbSchema.getMessageTableName());
        StringBuilder append = new StringBuilder().append(DbSchema.getMessageId()).append(" = ");
        query.a(append.append(id).toString());
        RowParser<Message2> downloadParser = RowParsers.getDownloadParser();
        Cursor cursor = query.a();
        Message2 message2;
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                message2 = SqlParsersKt.parseOpt(cursor, downloadParser);
            } catch (Throwable e) {
                CloseableKt.closeFinally(cursor, e);
                throw e;
            }
            CloseableKt.closeFinally(cursor, null);
        } else {
            try {
                message2 = SqlParsersKt.parseOpt(cursor, downloadParser);
            } finally {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // a failing close is ignored
                }
            }
        }
        if (message2 != null) {
            message2.setSender(getProfile(receiver$0, message2.getFromId()));
            if (message2.getForwardId() != 0L) {
                message2.setChat(getProfile(receiver$0, message2.getForwardId()));
            }
            if (message2.getReplyId() != 0L) {
                SQLiteDatabase replyDatabase = receiver$0.getReadableDatabase();
                SelectQueryBuilder query2 = app.db.parsers.DatabaseKt.select(replyDatabase, DbSchema.getMessageTableName());
                StringBuilder append2 = new StringBuilder().append(DbSchema.getMessageId()).append(" = ");
                query2.a(append2.append(message2.getReplyId()).toString());
                RowParser<Message2> downloadParser2 = RowParsers.getDownloadParser();
                Cursor cursor2 = query2.a();
                Message2 reply;
                if (Build.VERSION.SDK_INT >= 16) {
                    try {
                        reply = SqlParsersKt.parseOpt(cursor2, downloadParser2);
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(cursor2, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(cursor2, null);
                } else {
                    try {
                        reply = SqlParsersKt.parseOpt(cursor2, downloadParser2);
                    } finally {
                        try {
                            cursor2.close();
                        } catch (Exception e) {
                            // a failing close is ignored
                        }
                    }
                }
                message2.applyAction(reply);
                Message2 parent = message2.getParent();
                if (parent != null) {
                    Message2 parent2 = message2.getParent();
                    parent.setSender(getProfile(receiver$0, parent2 != null ? parent2.getFromId() : 0L));
                }
            }
            if (message2.getType() == Message2.Companion.getTypeContact()) {
                String attachmentPhone = message2.getAttachmentPhone();
                if (attachmentPhone == null) {
                    attachmentPhone = "";
                }
                Profile profileByPhone = getProfileByPhone(receiver$0, attachmentPhone);
                String photo = profileByPhone != null ? profileByPhone.getPhoto() : null;
                String str = photo != null ? photo : "";
                message2.setActionPhotoLink(str);
                message2.setActionAccountId(Long.valueOf(profileByPhone != null ? profileByPhone.getId() : 0L));
            }
        }
        return message2;
    }

    /**
     * Returns all messages of a chat, with no limit or ordering.
     */
    public static final List<Message2> getMessages(DbHelper receiver$0, long chatId) {
        SQLiteDatabase readableDatabase = receiver$0.getReadableDatabase();
        SelectQueryBuilder query = app.db.parsers.DatabaseKt.select(readableDatabase, DbSchema.getMessageTableName());
        StringBuilder append = new StringBuilder().append(DbSchema.getToId()).append(" = ");
        query.a(append.append(chatId).toString());
        RowParser<Message2> downloadParser = RowParsers.getDownloadParser();
        Cursor cursor = query.a();
        List<Message2> list;
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                list = SqlParsersKt.parseList(cursor, downloadParser);
            } catch (Throwable e) {
                CloseableKt.closeFinally(cursor, e);
                throw e;
            }
            CloseableKt.closeFinally(cursor, null);
        } else {
            try {
                list = SqlParsersKt.parseList(cursor, downloadParser);
            } finally {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // a failing close is ignored
                }
            }
        }
        for (Message2 message : list) {
            message.setSender(getProfile(receiver$0, message.getFromId()));
            if (message.getForwardId() != 0L) {
                message.setChat(getProfile(receiver$0, message.getForwardId()));
            }
            // getMessage is used here, so the replied-to message is fully enriched as well. Its
            // own reply is resolved too, which repeats along the whole reply chain.
            if (message.getReplyId() != 0L) {
                message.applyAction(getMessage(receiver$0, message.getReplyId()));
            }
            if (message.getType() == Message2.Companion.getTypeContact()) {
                String attachmentPhone = message.getAttachmentPhone();
                if (attachmentPhone == null) {
                    attachmentPhone = "";
                }
                Profile profileByPhone = getProfileByPhone(receiver$0, attachmentPhone);
                String photo = profileByPhone != null ? profileByPhone.getPhoto() : null;
                String str = photo != null ? photo : "";
                message.setActionPhotoLink(str);
                message.setActionAccountId(Long.valueOf(profileByPhone != null ? profileByPhone.getId() : 0L));
            }
        }
        return list;
    }

    /**
     * Looks up a profile by its primary key and returns null if there is none.
     */
    public static final Profile getProfile(DbHelper receiver$0, long id) {
        SQLiteDatabase readableDatabase = receiver$0.getReadableDatabase();
        SelectQueryBuilder query = app.db.parsers.DatabaseKt.select(readableDatabase, DbSchema.getProfileTableName());
        StringBuilder append = new StringBuilder().append(DbSchema.getProfileId()).append(" = ");
        query.a(append.append(id).toString());
        RowParser<Profile> bookmarkParser = RowParsers.getBookmarkParser();
        Cursor cursor = query.a();
        Profile profile;
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                profile = SqlParsersKt.parseOpt(cursor, bookmarkParser);
            } catch (Throwable e) {
                CloseableKt.closeFinally(cursor, e);
                throw e;
            }
            CloseableKt.closeFinally(cursor, null);
        } else {
            try {
                profile = SqlParsersKt.parseOpt(cursor, bookmarkParser);
            } finally {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // a failing close is ignored
                }
            }
        }
        return profile;
    }

    public static final void requestAllMessagesByType(final DbHelper receiver$0, final long type) {
        AsyncKt.a(receiver$0, null, receiver$02 -> {
            List<Message2> allMessagesByType = getAllMessagesByType(receiver$0, type);
            AsyncKt.uiThread(receiver$02, new PostAllMessagesByType(allMessagesByType));
            return Unit.INSTANCE;
        }, 1, null);
    }

    public static final void requestFolderContents(final DbHelper receiver$0, final long folderId) {
        AsyncKt.a(receiver$0, null, receiver$02 -> {
            List<CloudMedia> cloudFolderContents = getCloudFolderContents(receiver$0, folderId);
            AsyncKt.uiThread(receiver$02, new PostFolderContents(cloudFolderContents));
            return Unit.INSTANCE;
        }, 1, null);
    }

    public static final void requestMessages(final DbHelper receiver$0, final long chatId) {
        AsyncKt.a(receiver$0, null, receiver$02 -> {
            List<Message2> messages = getMessages(receiver$0, chatId);
            AsyncKt.uiThread(receiver$02, new PostMessages(messages));
            return Unit.INSTANCE;
        }, 1, null);
    }

    /**
     * Writes the profile with conflict algorithm 5, SQLiteDatabase.CONFLICT_REPLACE. Any existing
     * row with the same key is deleted and rewritten, so every column not set here falls back to
     * its default.
     */
    public static final void saveProfile(DbHelper receiver$0, Profile profile, boolean notify) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DbSchema.getProfileId(), Long.valueOf(profile.getId()));
        contentValues.put(DbSchema.getProfileType(), profile.getType());
        contentValues.put(DbSchema.getFirstname(), profile.getFirstname());
        contentValues.put(DbSchema.getLastname(), profile.getLastname());
        contentValues.put(DbSchema.getUsername(), profile.getUsername());
        contentValues.put(DbSchema.getProfileStatus(), profile.getStatus());
        contentValues.put(DbSchema.getPhone(), profile.getPhone());
        contentValues.put(DbSchema.getProfilePhoto(), profile.getPhoto());
        contentValues.put(DbSchema.getLastOnlineAt(), Long.valueOf(profile.getLastOnlineAt()));
        contentValues.put(DbSchema.getProfileFlags(), Long.valueOf(profile.getFlags()));
        // The profile's updatedAt value is stored in the column named by getProfileDegree.
        contentValues.put(DbSchema.getProfileDegree(), Long.valueOf(profile.getUpdatedAt()));
        receiver$0.getWritableDatabase().insertWithOnConflict(DbSchema.getProfileTableName(), null, contentValues, 5);
        // A private conversation shares its id with the peer's profile. Its title and photo are
        // kept in sync, and a conversation event is posted because mask 2 leaves notify true.
        Conversation conversation = getConversation(receiver$0, profile.getId());
        if (conversation != null) {
            conversation.setTitle(profile.getFullName());
            conversation.setPhoto(profile.getPhoto());
            saveConversation$default(receiver$0, conversation, false, 2, null);
        }
        // The profile event is posted on the calling thread, which may be a background thread.
        if (notify) {
            EventBus.getDefault().post(profile);
        }
    }

    /**
     * Finds a profile by phone prefix. Single quotes are doubled so the value stays inside the SQL
     * literal, but % and _ in the input still act as LIKE wildcards. If more than one row matches,
     * parseOpt fails.
     */
    public static final Profile getProfileByPhone(DbHelper receiver$0, String phone) {
        SQLiteDatabase readableDatabase = receiver$0.getReadableDatabase();
        SelectQueryBuilder query = app.db.parsers.DatabaseKt.select(readableDatabase, DbSchema.getProfileTableName());
        query.a(DbSchema.getPhone() + " LIKE '" + phone.replace("'", "''") + "%'");
        RowParser<Profile> bookmarkParser = RowParsers.getBookmarkParser();
        Cursor cursor = query.a();
        Profile profile;
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                profile = SqlParsersKt.parseOpt(cursor, bookmarkParser);
            } catch (Throwable e) {
                CloseableKt.closeFinally(cursor, e);
                throw e;
            }
            CloseableKt.closeFinally(cursor, null);
        } else {
            try {
                profile = SqlParsersKt.parseOpt(cursor, bookmarkParser);
            } finally {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // a failing close is ignored
                }
            }
        }
        return profile;
    }

    /**
     * Prefix search on username, last name or first name, limited to profile types stored as 1 or
     * 2. SQLite's LIKE ignores ASCII case by default, so "al" matches "Alex".
     */
    public static final List<Profile> getProfilesViaUsernameFirstnameLastname(DbHelper receiver$0, String s) {
        String escaped = s.replace("'", "''");
        String where = "(" + DbSchema.getUsername() + " LIKE '" + escaped + "%' OR " + DbSchema.getLastname() + " LIKE '" + escaped + "%' OR " + DbSchema.getFirstname()
                + " LIKE '" + escaped + "%')  AND (" + DbSchema.getProfileType() + "= 1 OR " + DbSchema.getProfileType() + "= 2)";
        SQLiteDatabase readableDatabase = receiver$0.getReadableDatabase();
        SelectQueryBuilder query = app.db.parsers.DatabaseKt.select(readableDatabase, DbSchema.getProfileTableName());
        query.a(where);
        RowParser<Profile> bookmarkParser = RowParsers.getBookmarkParser();
        Cursor cursor = query.a();
        List<Profile> list;
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                list = SqlParsersKt.parseList(cursor, bookmarkParser);
            } catch (Throwable e) {
                CloseableKt.closeFinally(cursor, e);
                throw e;
            }
            CloseableKt.closeFinally(cursor, null);
        } else {
            try {
                list = SqlParsersKt.parseList(cursor, bookmarkParser);
            } finally {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // a failing close is ignored
                }
            }
        }
        return list;
    }

    public static final void requestProfiles(final DbHelper receiver$0, final List<String> types) {
        AsyncKt.a(receiver$0, null, receiver$02 -> {
            List<Profile> profiles = getProfiles(receiver$0, types);
            AsyncKt.uiThread(receiver$02, new PostProfiles(profiles));
            return Unit.INSTANCE;
        }, 1, null);
    }

    /**
     * An empty list returns at once. This matters because the background task reads list.get(0) as
     * the starting candidate for the latest message.
     */
    public static final void saveMessages(final DbHelper receiver$0, final List<Message2> list) {
        if (list.isEmpty()) {
            return;
        }
        AsyncKt.a(receiver$0, null, receiver$02 -> {
            receiver$0.getWritableDatabase().beginTransaction();
            Message2 latest = list.get(0);
            for (Message2 message : list) {
                // Messages are enriched before saving so the MessageList posted afterwards carries
                // senders, replies and contact photos.
                message.setSender(getProfile(receiver$0, message.getFromId()));
                if (message.getForwardId() != 0L) {
                    message.setChat(getProfile(receiver$0, message.getForwardId()));
                }
                if (message.getReplyId() != 0L) {
                    message.applyAction(getMessage(receiver$0, message.getReplyId()));
                }
                if (message.getType() == Message2.Companion.getTypeContact()) {
                    String str = "";
                    String attachmentPhone = message.getAttachmentPhone();
                    if (attachmentPhone == null) {
                        attachmentPhone = "";
                    }
                    Profile profileByPhone = getProfileByPhone(receiver$0, attachmentPhone);
                    if (profileByPhone != null) {
                        String photo = profileByPhone.getPhoto();
                        if (photo != null) {
                            str = photo;
                        }
                    }
                    message.setActionPhotoLink(str);
                    message.setActionAccountId(Long.valueOf(profileByPhone != null ? profileByPhone.getId() : 0L));
                }
                // Saved without a per-message event; one MessageList is posted for the whole
                // batch.
                saveMessage(receiver$0, message, false);
                // Only messages in the first message's chat can become the latest, and only when
                // strictly newer by date. Messages for other chats never update their
                // conversation.
                if (message.getDate() > latest.getDate() && message.getChatId() == latest.getChatId()) {
                    latest = message;
                }
            }
            Conversation conversation = getConversation(receiver$0, latest.getChatId());
            // The conversation's last message moves forward only when the chosen message has a
            // higher id than the stored one. An older batch therefore never rewinds it.
            if (conversation != null && latest.getMessageId() > conversation.getLastMessageId()) {
                // The unread count is passed back unchanged.
                conversation.updateMessage(latest, conversation.getUnreadCount());
                saveConversation$default(receiver$0, conversation, false, 2, null);
            }
            receiver$0.getWritableDatabase().setTransactionSuccessful();
            receiver$0.getWritableDatabase().endTransaction();
            AsyncKt.uiThread(receiver$02, it -> {
                EventBus.getDefault().post(new MessageList(list));
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        }, 1, null);
    }

    /**
     * Posts every profile whose isVerified flag is set, as the blocked-profile list.
     */
    public static final void requestBlockedProfiles(final DbHelper receiver$0) {
        AsyncKt.a(receiver$0, null, receiver$02 -> {
            List<Profile> allProfiles = getAllProfiles(receiver$0);
            ArrayList<Profile> arrayList = new ArrayList<>();
            for (Profile profile : allProfiles) {
                if (profile.isVerified()) {
                    arrayList.add(profile);
                }
            }
            AsyncKt.uiThread(receiver$02, new PostBlockedProfiles(arrayList));
            return Unit.INSTANCE;
        }, 1, null);
    }

    /**
     * Deletes the conversation row only. Its messages stay in the message table.
     */
    public static final void deleteConversation(DbHelper receiver$0, long id) {
        receiver$0.getWritableDatabase().delete(DbSchema.getConversationTableName(), DbSchema.getConversationId() + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * After the delete, the newest remaining message becomes the conversation's last message, but
     * only if the deleted message was the last one. If the chat is now empty, lastMessage is null
     * and the stored id keeps pointing at the removed message.
     */
    public static final void deleteMessage(DbHelper receiver$0, long id) {
        Message2 message = getMessage(receiver$0, id);
        if (message != null) {
            receiver$0.getWritableDatabase().delete(DbSchema.getMessageTableName(), DbSchema.getMessageId() + " = ?", new String[]{String.valueOf(id)});
            Message2 lastMessage = getLastMessage(receiver$0, message.getChatId());
            Conversation conversation = getConversation(receiver$0, message.getChatId());
            if (conversation != null && lastMessage != null && conversation.getLastMessageId() == id) {
                conversation.setLastMessageId(lastMessage.getMessageId());
                saveConversation$default(receiver$0, conversation, false, 2, null);
            }
        }
    }

    /**
     * Builds a conversation for each matching profile. If there is no stored conversation, a blank
     * one filled from the profile is used.
     */
    public static final void requestProfileConversationViaSearch(final DbHelper receiver$0, final String s) {
        AsyncKt.a(receiver$0, null, receiver$02 -> {
            List<Profile> profilesViaUsernameFirstnameLastname = getProfilesViaUsernameFirstnameLastname(receiver$0, s);
            ArrayList<Conversation> arrayList = new ArrayList<>();
            for (Profile profile : profilesViaUsernameFirstnameLastname) {
                arrayList.add(getProfileConversation(receiver$0, profile));
            }
            AsyncKt.uiThread(receiver$02, new PostProfileConversations(arrayList));
            return Unit.INSTANCE;
        }, 1, null);
    }

    /**
     * Non-text messages still in waiting status, without enrichment.
     */
    public static final List<Message2> getWaitingMediaMessages(DbHelper receiver$0) {
        SQLiteDatabase readableDatabase = receiver$0.getReadableDatabase();
        SelectQueryBuilder query = app.db.parsers.DatabaseKt.select(readableDatabase, DbSchema.getMessageTableName());
        query.a(DbSchema.getMessageType() + " != " + Message2.Companion.getTypeText() + " AND " + DbSchema.getMessageStatus() + " = " + Message2.Companion.getStatusWaiting());
        RowParser<Message2> downloadParser = RowParsers.getDownloadParser();
        Cursor cursor = query.a();
        List<Message2> list;
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                list = SqlParsersKt.parseList(cursor, downloadParser);
            } catch (Throwable e) {
                CloseableKt.closeFinally(cursor, e);
                throw e;
            }
            CloseableKt.closeFinally(cursor, null);
        } else {
            try {
                list = SqlParsersKt.parseList(cursor, downloadParser);
            } finally {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // a failing close is ignored
                }
            }
        }
        return list;
    }

    /**
     * Text messages in waiting status, enriched like getMessages.
     */
    public static final List<Message2> getWaitingMessages(DbHelper receiver$0) {
        SQLiteDatabase readableDatabase = receiver$0.getReadableDatabase();
        SelectQueryBuilder query = app.db.parsers.DatabaseKt.select(readableDatabase, DbSchema.getMessageTableName());
        query.a(DbSchema.getMessageType() + " = " + Message2.Companion.getTypeText() + " AND " + DbSchema.getMessageStatus() + " = " + Message2.Companion.getStatusWaiting());
        RowParser<Message2> downloadParser = RowParsers.getDownloadParser();
        Cursor cursor = query.a();
        List<Message2> list;
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                list = SqlParsersKt.parseList(cursor, downloadParser);
            } catch (Throwable e) {
                CloseableKt.closeFinally(cursor, e);
                throw e;
            }
            CloseableKt.closeFinally(cursor, null);
        } else {
            try {
                list = SqlParsersKt.parseList(cursor, downloadParser);
            } finally {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // a failing close is ignored
                }
            }
        }
        for (Message2 message : list) {
            message.setSender(getProfile(receiver$0, message.getFromId()));
            if (message.getForwardId() != 0L) {
                message.setChat(getProfile(receiver$0, message.getForwardId()));
            }
            if (message.getReplyId() != 0L) {
                message.applyAction(getMessage(receiver$0, message.getReplyId()));
            }
            if (message.getType() == Message2.Companion.getTypeContact()) {
                String attachmentPhone = message.getAttachmentPhone();
                if (attachmentPhone == null) {
                    attachmentPhone = "";
                }
                Profile profileByPhone = getProfileByPhone(receiver$0, attachmentPhone);
                String photo = profileByPhone != null ? profileByPhone.getPhoto() : null;
                String str = photo != null ? photo : "";
                message.setActionPhotoLink(str);
                message.setActionAccountId(Long.valueOf(profileByPhone != null ? profileByPhone.getId() : 0L));
            }
        }
        return list;
    }

    /**
     * Unlike the other request methods, the result is posted from the background thread, not
     * through uiThread. The third list in SearchConversation is always empty.
     */
    public static final void requestProfilesAndConversationForSearch(final DbHelper receiver$0, final String s) {
        AsyncKt.a(receiver$0, null, receiver$02 -> {
            List<Profile> profilesViaUsernameFirstnameLastname = getProfilesViaUsernameFirstnameLastname(receiver$0, s);
            List<Conversation> conversationsByUsernameViaString = getConversationsByUsernameViaString(receiver$0,
                    CollectionsKt.listOf(Long.valueOf(Conversation.Companion.getTypePrivate()), Long.valueOf(Conversation.Companion.getTypeGroup()),
                            Long.valueOf(Conversation.Companion.getTypeChannel())), s);
            ArrayList<Conversation> arrayList = new ArrayList<>();
            for (Conversation conversation : conversationsByUsernameViaString) {
                arrayList.add(conversation);
            }
            // A copy of the matching conversations is posted without their last messages attached.
            EventBus.getDefault().post(new SearchConversation(arrayList, profilesViaUsernameFirstnameLastname, new ArrayList<Conversation>(), s));
            return Unit.INSTANCE;
        }, 1, null);
    }

    public static final void requestMessagesByType(final DbHelper receiver$0, final long chatId, final long type) {
        AsyncKt.a(receiver$0, null, receiver$02 -> {
            List<Message2> messagesByType = getMessagesByType(receiver$0, chatId, type);
            AsyncKt.uiThread(receiver$02, new PostMessagesByType(messagesByType));
            return Unit.INSTANCE;
        }, 1, null);
    }

    public static final List<Profile> getAllProfiles(DbHelper receiver$0) {
        // LIKE '%' matches every row with a non-null id, so this reads the whole profile table.
        String where = DbSchema.getProfileId() + " LIKE '%'";
        SQLiteDatabase readableDatabase = receiver$0.getReadableDatabase();
        SelectQueryBuilder query = app.db.parsers.DatabaseKt.select(readableDatabase, DbSchema.getProfileTableName());
        query.a(where);
        RowParser<Profile> bookmarkParser = RowParsers.getBookmarkParser();
        Cursor cursor = query.a();
        List<Profile> list;
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                list = SqlParsersKt.parseList(cursor, bookmarkParser);
            } catch (Throwable e) {
                CloseableKt.closeFinally(cursor, e);
                throw e;
            }
            CloseableKt.closeFinally(cursor, null);
        } else {
            try {
                list = SqlParsersKt.parseList(cursor, bookmarkParser);
            } finally {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // a failing close is ignored
                }
            }
        }
        return list;
    }

    public static final void requestMessagesByText(final DbHelper receiver$0, final long chatId, final String s) {
        AsyncKt.a(receiver$0, null, receiver$02 -> {
            List<Message2> messagesByText = getMessagesByText(receiver$0, chatId, s);
            AsyncKt.uiThread(receiver$02, new PostMessagesByText(messagesByText));
            return Unit.INSTANCE;
        }, 1, null);
    }

    /**
     * Paging runs in LoadOlderMessages; this call only starts it on a background task.
     */
    public static final void requestPreviousMessages(DbHelper receiver$0, Peer peer, long fromId, long chatId, int count, long offset) {
        AsyncKt.a(receiver$0, null, new LoadOlderMessages(receiver$0, chatId, fromId, count, peer, offset), 1, null);
    }

    /**
     * Loads the first page of conversations for the given types, newest by last message id.
     * Conversations whose last message is not stored are left out.
     */
    public static final void requestConversations(final DbHelper receiver$0, final List<Long> types) {
        AsyncKt.a(receiver$0, null, receiver$02 -> {
            List<Conversation> conversations = getConversations(receiver$0, types, getPageSize());
            final ArrayList<Conversation> arrayList = new ArrayList<>();
            for (Conversation conversation : conversations) {
                Message2 message = getMessage(receiver$0, conversation.getLastMessageId());
                if (message != null) {
                    conversation.setMessage(message);
                    arrayList.add(conversation);
                    continue;
                }
                Log.d(Pager.Companion.getTag(), "No message = " + conversation.toString());
            }
            AsyncKt.uiThread(receiver$02, it -> {
                EventBus.getDefault().post(new ConversationList(arrayList));
                // Only when nothing local can be shown is a first page requested from the server,
                // one request per type. Types other than private, group and channel ask for all
                // dialogs.
                if (arrayList.isEmpty()) {
                    for (Long type : types) {
                        long longValue = type.longValue();
                        GetDialogsRequest request;
                        if (longValue == Conversation.Companion.getTypePrivate()) {
                            request = GetDialogsRequest.accountDialogs(0, getPageSize());
                        } else if (longValue == Conversation.Companion.getTypeGroup()) {
                            request = GetDialogsRequest.groupDialogs(0, getPageSize());
                        } else if (longValue == Conversation.Companion.getTypeChannel()) {
                            request = GetDialogsRequest.channelDialogs(0, getPageSize());
                        } else {
                            request = GetDialogsRequest.allDialogs(0, getPageSize());
                        }
                        // The mask 2 passed to GroupPhotoUploadEvent leaves its second argument at
                        // the default.
                        EventBus.getDefault().post(new GroupPhotoUploadEvent(request, false, 2, null));
                    }
                }
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        }, 1, null);
    }

    /**
     * Unlike requestConversations, conversations without a stored last message are kept and given
     * an empty placeholder message, so every search match appears.
     */
    public static final void requestConversationsViaString(final DbHelper receiver$0, final List<Long> types, final String s) {
        AsyncKt.a(receiver$0, null, receiver$02 -> {
            List<Conversation> conversationsByUsernameViaString = getConversationsByUsernameViaString(receiver$0, types, s);
            ArrayList<Conversation> arrayList = new ArrayList<>();
            for (Conversation conversation : conversationsByUsernameViaString) {
                Message2 message = getMessage(receiver$0, conversation.getLastMessageId());
                if (message != null) {
                    conversation.setMessage(message);
                    arrayList.add(conversation);
                    continue;
                }
                // The trailing mask 7 makes the first three parameters use their defaults, which
                // override the zeros passed here.
                conversation.setMessage(new Message2(0L, 0L, 0L, 0L, 0L, 0L, null, 0L, 0L, 0L, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, 0L, 0L, 0, 0, false, false, 0L, null, null, null,
                        -1, 7, null));
                arrayList.add(conversation);
                Log.d(Pager.Companion.getTag(), "No message = " + conversation.toString());
            }
            AsyncKt.uiThread(receiver$02, new PostConversationsViaString(arrayList));
            return Unit.INSTANCE;
        }, 1, null);
    }

    public static final void deleteCloudMedia(DbHelper receiver$0, long id) {
        receiver$0.getWritableDatabase().delete(DbSchema.getCloudMediaTableName(), DbSchema.getCloudMediaId() + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Loads conversations of one type whose last message id is below lastMessageId, up to one
     * page, in ascending order. The ascending order returns the oldest matches first rather than
     * the ones nearest the cursor.
     */
    public static final void requestPrevConversations(final DbHelper receiver$0, final long type, final long lastMessageId, final long offsetId) {
        Logger.debug("requestPrevConversations " + type + ", " + lastMessageId);
        AsyncKt.a(receiver$0, null, receiver$02 -> {
            SQLiteDatabase readableDatabase = receiver$0.getReadableDatabase();
            SelectQueryBuilder query = app.db.parsers.DatabaseKt.select(readableDatabase, DbSchema.getConversationTableName());
            // The type is compared as a quoted string. SQLite's type affinity still matches it
            // against an integer column.
            query.a(DbSchema.getConversationType() + " = '" + type + "' AND " + DbSchema.getLastMessageId() + " < " + lastMessageId);
            query.a(getPageSize());
            query.a(DbSchema.getLastMessageId(), SqlOrderDirection.ASC);
            RowParser<Conversation> sessionParser = RowParsers.getSessionParser();
            Cursor cursor = query.a();
            List<Conversation> list;
            if (Build.VERSION.SDK_INT >= 16) {
                try {
                    list = SqlParsersKt.parseList(cursor, sessionParser);
                } catch (Throwable e) {
                    CloseableKt.closeFinally(cursor, e);
                    throw e;
                }
                CloseableKt.closeFinally(cursor, null);
            } else {
                try {
                    list = SqlParsersKt.parseList(cursor, sessionParser);
                } finally {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        // a failing close is ignored
                    }
                }
            }
            for (Conversation conversation : list) {
                conversation.setMessage(getMessage(receiver$0, conversation.getLastMessageId()));
            }
            final List<Conversation> list2 = list;
            AsyncKt.uiThread(receiver$02, it -> {
                EventBus.getDefault().post(new ConversationList(list2));
                // A short local page means older conversations may exist only on the server. The
                // request asks for pageSize - 1, that is 24, after offsetId, except for
                // all-dialogs, which ignores offsetId.
                if (list2.size() < getPageSize()) {
                    GetDialogsRequest request;
                    if (type == Conversation.Companion.getTypePrivate()) {
                        request = GetDialogsRequest.accountDialogs(0, getPageSize() - 1, offsetId);
                    } else if (type == Conversation.Companion.getTypeGroup()) {
                        request = GetDialogsRequest.groupDialogs(0, getPageSize() - 1, offsetId);
                    } else if (type == Conversation.Companion.getTypeChannel()) {
                        request = GetDialogsRequest.channelDialogs(0, getPageSize() - 1, offsetId);
                    } else {
                        request = GetDialogsRequest.allDialogs(0, getPageSize() - 1);
                    }
                    EventBus.getDefault().post(new GroupPhotoUploadEvent(request, false, 2, null));
                }
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        }, 1, null);
    }

    // bit 2 of the mask means "notify" was left at its default value (true)
    public static void saveMessage$default(DbHelper receiver$0, Message2 message, boolean notify, int i, Object obj) {
        if ((i & 2) != 0)
            notify = true;
        saveMessage(receiver$0, message, notify);
    }

    /**
     * Writes every message column with CONFLICT_REPLACE, keyed by message id. When notify is true,
     * the message is enriched after the write and posted.
     */
    public static final void saveMessage(DbHelper receiver$0, Message2 message, boolean notify) {
        SQLiteDatabase writableDatabase = receiver$0.getWritableDatabase();
        String messageTableName = DbSchema.getMessageTableName();
        ContentValues contentValues = new ContentValues();
        contentValues.put(DbSchema.getMessageId(), Long.valueOf(message.getMessageId()));
        contentValues.put(DbSchema.getMessageType(), Long.valueOf(message.getType()));
        contentValues.put(DbSchema.getFromId(), Long.valueOf(message.getFromId()));
        contentValues.put(DbSchema.getToId(), Long.valueOf(message.getChatId()));
        contentValues.put(DbSchema.getMessageDate(), Long.valueOf(message.getDate()));
        contentValues.put(DbSchema.getRandomId(), Long.valueOf(message.getRandomId()));
        contentValues.put(DbSchema.getMessageText(), message.getText());
        contentValues.put(DbSchema.getMessageStatus(), Long.valueOf(message.getStatus()));
        contentValues.put(DbSchema.getForwardId(), Long.valueOf(message.getForwardId()));
        contentValues.put(DbSchema.getReplyId(), Long.valueOf(message.getReplyId()));
        contentValues.put(DbSchema.getAttachmentName(), message.getAttachmentName());
        contentValues.put(DbSchema.getAttachmentLocation(), message.getAttachmentLocation());
        contentValues.put(DbSchema.getAttachmentThumbnail(), message.getAttachmentThumbnail());
        contentValues.put(DbSchema.getAttachmentSize(), message.getAttachmentSize());
        contentValues.put(DbSchema.getAttachmentBlur(), message.getAttachmentBlur());
        contentValues.put(DbSchema.getAttachmentWhratio(), message.getAttachmentWHRatio());
        contentValues.put(DbSchema.getAttachmentLength(), message.getAttachmentLength());
        contentValues.put(DbSchema.getAttachmentLat(), message.getAttachmentLat());
        contentValues.put(DbSchema.getAttachmentLong(), message.getAttachmentLong());
        contentValues.put(DbSchema.getAttachmentFirstname(), message.getAttachmentFirstname());
        contentValues.put(DbSchema.getAttachmentLastname(), message.getAttachmentLastname());
        contentValues.put(DbSchema.getAttachmentPhone(), message.getAttachmentPhone());
        contentValues.put(DbSchema.getActionTitle(), message.getActionTitle());
        contentValues.put(DbSchema.getActionPhotoLink(), message.getActionPhotoLink());
        contentValues.put(DbSchema.getActionAccountId(), message.getActionAccountId());
        contentValues.put(DbSchema.getEditedDate(), Long.valueOf(message.getEditedDate()));
        contentValues.put(DbSchema.getMessageFlags(), Long.valueOf(message.getFlags()));
        // The sender, reply and contact enrichment below never reaches the database. Only the
        // fields put above are stored.
        writableDatabase.insertWithOnConflict(messageTableName, null, contentValues, 5);
        if (notify) {
            message.setSender(getProfile(receiver$0, message.getFromId()));
            if (message.getForwardId() != 0L) {
                message.setChat(getProfile(receiver$0, message.getForwardId()));
            }
            if (message.getReplyId() != 0L) {
                SQLiteDatabase readableDatabase = receiver$0.getReadableDatabase();
                SelectQueryBuilder query = app.db.parsers.DatabaseKt.select(readableDatabase, DbSchema.getMessageTableName());
                StringBuilder append = new StringBuilder().append(DbSchema.getMessageId()).append(" = ");
                query.a(append.append(message.getReplyId()).toString());
                RowParser<Message2> downloadParser = RowParsers.getDownloadParser();
                Cursor cursor = query.a();
                Message2 reply;
                if (Build.VERSION.SDK_INT >= 16) {
                    try {
                        reply = SqlParsersKt.parseOpt(cursor, downloadParser);
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(cursor, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(cursor, null);
                } else {
                    try {
                        reply = SqlParsersKt.parseOpt(cursor, downloadParser);
                    } finally {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                            // a failing close is ignored
                        }
                    }
                }
                message.applyAction(reply);
                Message2 parent = message.getParent();
                if (parent != null) {
                    Message2 parent2 = message.getParent();
                    parent.setSender(getProfile(receiver$0, parent2 != null ? parent2.getFromId() : 0L));
                }
            }
            if (message.getType() == Message2.Companion.getTypeContact()) {
                String attachmentPhone = message.getAttachmentPhone();
                if (attachmentPhone == null) {
                    attachmentPhone = "";
                }
                Profile profileByPhone = getProfileByPhone(receiver$0, attachmentPhone);
                String photo = profileByPhone != null ? profileByPhone.getPhoto() : null;
                if (photo == null) {
                    photo = "";
                }
                message.setActionPhotoLink(photo);
                message.setActionAccountId(Long.valueOf(profileByPhone != null ? profileByPhone.getId() : 0L));
            }
            EventBus.getDefault().post(message);
        }
    }

    /**
     * Lists all conversations for forwarding. Those without a stored last message are kept with an
     * empty message and their id set to 0, so the receiver can tell them apart.
     */
    public static final void requestForwardConversations(final DbHelper receiver$0, final List<Long> types) {
        AsyncKt.a(receiver$0, null, receiver$02 -> {
            List<Conversation> conversations = getConversations(receiver$0, types, Integer.MAX_VALUE);
            ArrayList<Conversation> arrayList = new ArrayList<>();
            for (Conversation conversation : conversations) {
                Message2 message = getMessage(receiver$0, conversation.getLastMessageId());
                if (message != null) {
                    conversation.setMessage(message);
                    arrayList.add(conversation);
                    continue;
                }
                Message2 message2 = new Message2(0L, 0L, 0L, 0L, 0L, 0L, null, 0L, 0L, 0L, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, 0L, 0L, 0, 0, false, false, 0L, null, null,
                        null, -1, 7, null);
                conversation.setId(0L);
                conversation.setMessage(message2);
                arrayList.add(conversation);
                Log.d(Pager.Companion.getTag(), "No message = " + conversation.toString());
            }
            AsyncKt.uiThread(receiver$02, new PostForwardConversations(arrayList));
            return Unit.INSTANCE;
        }, 1, null);
    }

    /**
     * Saves all media in one transaction without per-item events.
     */
    public static final void saveCloudMedias(DbHelper receiver$0, Collection<CloudMedia> collection) {
        receiver$0.getWritableDatabase().beginTransaction();
        for (CloudMedia cloudMedia : collection) {
            saveCloudMedia$default(receiver$0, cloudMedia, false, 2, null);
        }
        receiver$0.getWritableDatabase().setTransactionSuccessful();
        receiver$0.getWritableDatabase().endTransaction();
        // The CloudMediaList is posted only when the collection is empty, so a non-empty save
        // posts nothing.
        if (collection.isEmpty()) {
            EventBus.getDefault().post(new CloudMediaList(CollectionsKt.toList(collection)));
        }
    }

    /**
     * The delete goes through getReadableDatabase. It works only because that database object is
     * writable in practice.
     */
    public static final void deleteAllMessages(DbHelper receiver$0, long chatId) {
        receiver$0.getReadableDatabase().delete(DbSchema.getMessageTableName(), DbSchema.getToId() + " = ?", new String[]{String.valueOf(chatId)});
    }

    /**
     * Returns up to 50 messages of one type in a chat, newest id first.
     */
    public static final List<Message2> getMessagesByType(DbHelper receiver$0, long chatId, long type) {
        SQLiteDatabase readableDatabase = receiver$0.getReadableDatabase();
        SelectQueryBuilder query = app.db.parsers.DatabaseKt.select(readableDatabase, DbSchema.getMessageTableName());
        query.a(DbSchema.getToId() + " = " + chatId + " AND " + DbSchema.getMessageType() + " = " + type);
        query.a(50);
        query.a(DbSchema.getMessageId(), SqlOrderDirection.DESC);
        RowParser<Message2> downloadParser = RowParsers.getDownloadParser();
        Cursor cursor = query.a();
        List<Message2> list;
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                list = SqlParsersKt.parseList(cursor, downloadParser);
            } catch (Throwable e) {
                CloseableKt.closeFinally(cursor, e);
                throw e;
            }
            CloseableKt.closeFinally(cursor, null);
        } else {
            try {
                list = SqlParsersKt.parseList(cursor, downloadParser);
            } finally {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // a failing close is ignored
                }
            }
        }
        for (Message2 message : list) {
            message.setSender(getProfile(receiver$0, message.getFromId()));
            if (message.getForwardId() != 0L) {
                message.setChat(getProfile(receiver$0, message.getForwardId()));
            }
            if (message.getReplyId() != 0L) {
                message.applyAction(getMessage(receiver$0, message.getReplyId()));
            }
            if (message.getType() == Message2.Companion.getTypeContact()) {
                String attachmentPhone = message.getAttachmentPhone();
                if (attachmentPhone == null) {
                    attachmentPhone = "";
                }
                Profile profileByPhone = getProfileByPhone(receiver$0, attachmentPhone);
                String photo = profileByPhone != null ? profileByPhone.getPhoto() : null;
                String str = photo != null ? photo : "";
                message.setActionPhotoLink(str);
                message.setActionAccountId(Long.valueOf(profileByPhone != null ? profileByPhone.getId() : 0L));
            }
        }
        return list;
    }

    /**
     * Substring search in one chat's message text, up to 100 results, newest first. Contact
     * attachments are not enriched here.
     */
    public static final List<Message2> getMessagesByText(DbHelper receiver$0, long chatId, String s) {
        SQLiteDatabase readableDatabase = receiver$0.getReadableDatabase();
        SelectQueryBuilder query = app.db.parsers.DatabaseKt.select(readableDatabase, DbSchema.getMessageTableName());
        query.a(DbSchema.getToId() + " = " + chatId + " AND " + DbSchema.getMessageText() + "  LIKE '%" + s.replace("'", "''") + "%'");
        query.a(100);
        query.a(DbSchema.getMessageId(), SqlOrderDirection.DESC);
        RowParser<Message2> downloadParser = RowParsers.getDownloadParser();
        Cursor cursor = query.a();
        List<Message2> list;
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                list = SqlParsersKt.parseList(cursor, downloadParser);
            } catch (Throwable e) {
                CloseableKt.closeFinally(cursor, e);
                throw e;
            }
            CloseableKt.closeFinally(cursor, null);
        } else {
            try {
                list = SqlParsersKt.parseList(cursor, downloadParser);
            } finally {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // a failing close is ignored
                }
            }
        }
        for (Message2 message : list) {
            message.setSender(getProfile(receiver$0, message.getFromId()));
            if (message.getForwardId() != 0L) {
                message.setChat(getProfile(receiver$0, message.getForwardId()));
            }
            if (message.getReplyId() != 0L) {
                message.applyAction(getMessage(receiver$0, message.getReplyId()));
            }
        }
        return list;
    }

    /**
     * Paging runs in LoadNewerMessages.
     */
    public static final void requestNextMessages(DbHelper receiver$0, Peer peer, long fromId, long chatId, int count, long offset) {
        AsyncKt.a(receiver$0, null, new LoadNewerMessages(receiver$0, chatId, fromId, count, peer, offset), 1, null);
    }

    // bit 2 of the mask means "notify" was left at its default value (true)
    public static void saveConversation$default(DbHelper receiver$0, Conversation conversation, boolean notify, int i, Object obj) {
        if ((i & 2) != 0)
            notify = true;
        saveConversation(receiver$0, conversation, notify);
    }

    /**
     * Replaces the conversation row, then re-reads its last message into the object. The posted
     * conversation therefore always carries the message currently stored for lastMessageId.
     */
    public static final void saveConversation(DbHelper receiver$0, Conversation conversation, boolean notify) {
        SQLiteDatabase writableDatabase = receiver$0.getWritableDatabase();
        String conversationTableName = DbSchema.getConversationTableName();
        ContentValues contentValues = new ContentValues();
        contentValues.put(DbSchema.getConversationId(), Long.valueOf(conversation.getId()));
        contentValues.put(DbSchema.getConversationType(), Long.valueOf(conversation.getType()));
        contentValues.put(DbSchema.getOwnerId(), Long.valueOf(conversation.getOwnerId()));
        contentValues.put(DbSchema.getTitle(), conversation.getTitle());
        contentValues.put(DbSchema.getDescription(), conversation.getDescription());
        contentValues.put(DbSchema.getPhoto(), conversation.getPhoto());
        contentValues.put(DbSchema.getLink(), conversation.getLink());
        contentValues.put(DbSchema.getMemberCount(), Long.valueOf(conversation.getMemberCount()));
        contentValues.put(DbSchema.getDegree(), Long.valueOf(conversation.getDegree()));
        contentValues.put(DbSchema.getCreatedDate(), Long.valueOf(conversation.getCreatedDate()));
        contentValues.put(DbSchema.getConversationFlags(), Long.valueOf(conversation.getFlags()));
        contentValues.put(DbSchema.getLastMessageId(), Long.valueOf(conversation.getLastMessageId()));
        contentValues.put(DbSchema.getLastReadMessageIdByOthers(), Long.valueOf(conversation.getLastReadMessageIdByOthers()));
        contentValues.put(DbSchema.getLastReadMessageIdBySelf(), Long.valueOf(conversation.getLastReadMessageIdBySelf()));
        contentValues.put(DbSchema.getUnreadCount(), Long.valueOf(conversation.getUnreadCount()));
        contentValues.put(DbSchema.getNotifySetting(), Long.valueOf(conversation.getNotifySetting()));
        writableDatabase.insertWithOnConflict(conversationTableName, null, contentValues, 5);
        conversation.setMessage(getMessage(receiver$0, conversation.getLastMessageId()));
        if (notify) {
            EventBus.getDefault().post(conversation);
        }
    }

    /**
     * The deletion is announced as a ConversationOpened event carrying the removed conversation.
     */
    public static final void deleteConversation(DbHelper receiver$0, Conversation conversation) {
        deleteConversation(receiver$0, conversation.getId());
        EventBus.getDefault().post(new ConversationOpened(conversation));
    }

    /**
     * Clears a chat's history but keeps a marker. The former last message is rewritten under id
     * offset with the history-cleared type, and the conversation points at it.
     */
    public static final void deleteConversationHistory(DbHelper receiver$0, Conversation conversation, long offset) {
        Message2 lastMessage = getMessage(receiver$0, conversation.getLastMessageId());
        // The old last message is read before this delete, which is why it can be reused as the
        // marker.
        deleteAllMessages(receiver$0, conversation.getId());
        conversation.setLastMessageId(offset);
        if (lastMessage != null) {
            lastMessage.setMessageId(offset);
            lastMessage.setType(Message2.Companion.getTypeHistoryCleared());
            lastMessage.setSortKey(Message2.Companion.getDefaultSortKey());
            saveMessage$default(receiver$0, lastMessage, false, 2, null);
            conversation.setMessage(lastMessage);
        }
        saveConversation$default(receiver$0, conversation, false, 2, null);
    }

    public static final Conversation getConversationByUsername(DbHelper receiver$0, String username) {
        SQLiteDatabase readableDatabase = receiver$0.getReadableDatabase();
        SelectQueryBuilder query = app.db.parsers.DatabaseKt.select(readableDatabase, DbSchema.getConversationTableName());
        StringBuilder append = new StringBuilder().append(DbSchema.getLink()).append(" = '");
        query.a(append.append(username.replace("'", "''")).append("'").toString());
        RowParser<Conversation> sessionParser = RowParsers.getSessionParser();
        Cursor cursor = query.a();
        Conversation conversation;
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                conversation = SqlParsersKt.parseOpt(cursor, sessionParser);
            } catch (Throwable e) {
                CloseableKt.closeFinally(cursor, e);
                throw e;
            }
            CloseableKt.closeFinally(cursor, null);
        } else {
            try {
                conversation = SqlParsersKt.parseOpt(cursor, sessionParser);
            } finally {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // a failing close is ignored
                }
            }
        }
        if (conversation != null) {
            conversation.setMessage(getMessage(receiver$0, conversation.getLastMessageId()));
        }
        return conversation;
    }

    /**
     * Always returns a conversation filled from the profile. The blank one built here uses mask
     * 2097151 so every constructor parameter takes its default.
     */
    public static final Conversation getProfileConversation(DbHelper receiver$0, Profile profile) {
        Conversation conversation = getConversation(receiver$0, profile.getId());
        if (conversation == null) {
            conversation = new Conversation(0L, 0L, 0L, null, null, null, null, false, false, false, false, 0L, 0L, 0L, 0L, 0L, 0L,
                    0L, 0L, 0L, null, 2097151, null);
        }
        conversation.fromProfile(profile);
        return conversation;
    }

    /**
     * Prefix search on title or link, limited to the given types. An empty types list leaves "AND
     * ()", which is invalid SQL and makes the query fail.
     */
    public static final List<Conversation> getConversationsByUsernameViaString(DbHelper receiver$0, List<Long> types, String s) {
        String escaped = s.replace("'", "''");
        String where = "(" + DbSchema.getTitle() + " LIKE '" + escaped + "%' OR " + DbSchema.getLink() + " LIKE '" + escaped + "%') AND (";
        int i = 0;
        for (Long type : types) {
            // types.get(i) is used rather than the loop variable. This relies on the index staying
            // in step with the iteration order, which holds for index-based lists.
            if (i == 0) {
                where = where + DbSchema.getConversationType() + " = '" + types.get(i).longValue() + "'";
            } else {
                where = where + " OR " + DbSchema.getConversationType() + " = '" + types.get(i).longValue() + "'";
            }
            i++;
        }
        String where2 = where + ")";
        SQLiteDatabase readableDatabase = receiver$0.getReadableDatabase();
        SelectQueryBuilder query = app.db.parsers.DatabaseKt.select(readableDatabase, DbSchema.getConversationTableName());
        query.a(where2);
        RowParser<Conversation> sessionParser = RowParsers.getSessionParser();
        Cursor cursor = query.a();
        List<Conversation> list;
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                list = SqlParsersKt.parseList(cursor, sessionParser);
            } catch (Throwable e) {
                CloseableKt.closeFinally(cursor, e);
                throw e;
            }
            CloseableKt.closeFinally(cursor, null);
        } else {
            try {
                list = SqlParsersKt.parseList(cursor, sessionParser);
            } finally {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // a failing close is ignored
                }
            }
        }
        return list;
    }

    public static final int getPageSize() {
        return pageSize;
    }

    // bit 2 of the mask means "notify" was left at its default value (true)
    public static void saveCloudMedia$default(DbHelper receiver$0, CloudMedia media, boolean notify, int i, Object obj) {
        if ((i & 2) != 0)
            notify = true;
        saveCloudMedia(receiver$0, media, notify);
    }

    /**
     * Replaces the media row, keyed by id, and optionally posts it.
     */
    public static final void saveCloudMedia(DbHelper receiver$0, CloudMedia cloudMedia, boolean notify) {
        SQLiteDatabase writableDatabase = receiver$0.getWritableDatabase();
        String cloudMediaTableName = DbSchema.getCloudMediaTableName();
        ContentValues contentValues = new ContentValues();
        contentValues.put(DbSchema.getCloudMediaId(), Long.valueOf(cloudMedia.getId()));
        contentValues.put(DbSchema.getCloudMediaType(), Long.valueOf(cloudMedia.getType()));
        contentValues.put(DbSchema.getFolderId(), Long.valueOf(cloudMedia.getFolderId()));
        contentValues.put(DbSchema.getCloudMediaDate(), Long.valueOf(cloudMedia.getDate()));
        contentValues.put(DbSchema.getName(), cloudMedia.getName());
        contentValues.put(DbSchema.getLocation(), cloudMedia.getLocation());
        contentValues.put(DbSchema.getThumbnail(), cloudMedia.getThumbnail());
        contentValues.put(DbSchema.getSize(), Long.valueOf(cloudMedia.getSize()));
        contentValues.put(DbSchema.getBlur(), cloudMedia.getBlur());
        contentValues.put(DbSchema.getWhratio(), cloudMedia.getWhRatio());
        contentValues.put(DbSchema.getLength(), Long.valueOf(cloudMedia.getLength()));
        contentValues.put(DbSchema.getNumOfFiles(), Long.valueOf(cloudMedia.getNumOfFiles()));
        writableDatabase.insertWithOnConflict(cloudMediaTableName, null, contentValues, 5);
        if (notify) {
            EventBus.getDefault().post(cloudMedia);
        }
    }

    /**
     * Moves each known media item to the folder in one transaction. Ids that are not found are
     * skipped.
     */
    public static final void moveCloudMediasToFolder(DbHelper receiver$0, Collection<Long> collection, long folderId) {
        receiver$0.getWritableDatabase().beginTransaction();
        for (Long id : collection) {
            CloudMedia cloudMedia = getCloudMedia(receiver$0, id.longValue());
            if (cloudMedia != null) {
                cloudMedia.setFolderId(folderId);
                saveCloudMedia$default(receiver$0, cloudMedia, false, 2, null);
            }
        }
        receiver$0.getWritableDatabase().setTransactionSuccessful();
        receiver$0.getWritableDatabase().endTransaction();
    }

    public static final void deleteCloudMedias(DbHelper receiver$0, Collection<Long> collection) {
        receiver$0.getWritableDatabase().beginTransaction();
        ArrayList<CloudMedia> arrayList = new ArrayList<>();
        for (Long id : collection) {
            long longValue = id.longValue();
            deleteCloudMedia(receiver$0, longValue);
            arrayList.add(new CloudMedia(longValue, 0L, 0L, 0L, null, null, null, 0L, null, null, 0L, 0L, 0, 0, 0, false, 65534, null));
        }
        receiver$0.getWritableDatabase().setTransactionSuccessful();
        receiver$0.getWritableDatabase().endTransaction();
        EventBus.getDefault().post(new CloudMediasDeleted(arrayList));
    }

    /**
     * Loads conversations newer than lastMessageId, one page, newest first. It always asks the
     * server for the page before offsetId, starting -pageSize, that is -25, from it, whatever the
     * local result was.
     */
    public static final void requestNextConversations(final DbHelper receiver$0, final long type, final long lastMessageId, final long offsetId) {
        Logger.debug("requestNextConversations " + type + ", " + lastMessageId);
        AsyncKt.a(receiver$0, null, receiver$02 -> {
            SQLiteDatabase readableDatabase = receiver$0.getReadableDatabase();
            SelectQueryBuilder query = app.db.parsers.DatabaseKt.select(readableDatabase, DbSchema.getConversationTableName());
            query.a(DbSchema.getConversationType() + " = '" + type + "' AND " + DbSchema.getLastMessageId() + " > " + lastMessageId);
            query.a(getPageSize());
            query.a(DbSchema.getLastMessageId(), SqlOrderDirection.DESC);
            RowParser<Conversation> sessionParser = RowParsers.getSessionParser();
            Cursor cursor = query.a();
            List<Conversation> list;
            if (Build.VERSION.SDK_INT >= 16) {
                try {
                    list = SqlParsersKt.parseList(cursor, sessionParser);
                } catch (Throwable e) {
                    CloseableKt.closeFinally(cursor, e);
                    throw e;
                }
                CloseableKt.closeFinally(cursor, null);
            } else {
                try {
                    list = SqlParsersKt.parseList(cursor, sessionParser);
                } finally {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        // a failing close is ignored
                    }
                }
            }
            for (Conversation conversation : list) {
                conversation.setMessage(getMessage(receiver$0, conversation.getLastMessageId()));
            }
            final List<Conversation> list2 = list;
            AsyncKt.uiThread(receiver$02, it -> {
                EventBus.getDefault().post(new ConversationList(list2));
                GetDialogsRequest request;
                if (type == Conversation.Companion.getTypePrivate()) {
                    request = GetDialogsRequest.accountDialogs(-getPageSize(), getPageSize() - 1, offsetId);
                } else if (type == Conversation.Companion.getTypeGroup()) {
                    request = GetDialogsRequest.groupDialogs(-getPageSize(), getPageSize() - 1, offsetId);
                } else if (type == Conversation.Companion.getTypeChannel()) {
                    request = GetDialogsRequest.channelDialogs(-getPageSize(), getPageSize() - 1, offsetId);
                } else {
                    request = GetDialogsRequest.allDialogs(-getPageSize(), getPageSize() - 1);
                }
                EventBus.getDefault().post(new GroupPhotoUploadEvent(request, false, 2, null));
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        }, 1, null);
    }

    /**
     * ORs together one equality per profile type. An empty list gives an empty where clause.
     */
    public static final List<Profile> getProfiles(DbHelper receiver$0, List<String> types) {
        String str = "";
        int i = 0;
        for (String type : types) {
            if (i == 0) {
                str = DbSchema.getProfileType() + " = '" + types.get(i) + "'";
            } else {
                str = str + " OR " + DbSchema.getProfileType() + " = '" + types.get(i) + "'";
            }
            i++;
        }
        SQLiteDatabase readableDatabase = receiver$0.getReadableDatabase();
        SelectQueryBuilder query = app.db.parsers.DatabaseKt.select(readableDatabase, DbSchema.getProfileTableName());
        query.a(str);
        RowParser<Profile> bookmarkParser = RowParsers.getBookmarkParser();
        Cursor cursor = query.a();
        List<Profile> list;
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                list = SqlParsersKt.parseList(cursor, bookmarkParser);
            } catch (Throwable e) {
                CloseableKt.closeFinally(cursor, e);
                throw e;
            }
            CloseableKt.closeFinally(cursor, null);
        } else {
            try {
                list = SqlParsersKt.parseList(cursor, bookmarkParser);
            } finally {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // a failing close is ignored
                }
            }
        }
        return list;
    }

    /**
     * Same OR filter over conversation types, newest first by last message id, capped at limit.
     * Callers pass Integer.MAX_VALUE for no cap.
     */
    public static final List<Conversation> getConversations(DbHelper receiver$0, List<Long> types, int limit) {
        String str = "";
        int i = 0;
        for (Long type : types) {
            if (i == 0) {
                str = DbSchema.getConversationType() + " = '" + types.get(i).longValue() + "'";
            } else {
                str = str + " OR " + DbSchema.getConversationType() + " = '" + types.get(i).longValue() + "'";
            }
            i++;
        }
        SQLiteDatabase readableDatabase = receiver$0.getReadableDatabase();
        SelectQueryBuilder query = app.db.parsers.DatabaseKt.select(readableDatabase, DbSchema.getConversationTableName());
        query.a(str);
        query.a(DbSchema.getLastMessageId(), SqlOrderDirection.DESC);
        query.a(limit);
        RowParser<Conversation> sessionParser = RowParsers.getSessionParser();
        Cursor cursor = query.a();
        List<Conversation> list;
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                list = SqlParsersKt.parseList(cursor, sessionParser);
            } catch (Throwable e) {
                CloseableKt.closeFinally(cursor, e);
                throw e;
            }
            CloseableKt.closeFinally(cursor, null);
        } else {
            try {
                list = SqlParsersKt.parseList(cursor, sessionParser);
            } finally {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // a failing close is ignored
                }
            }
        }
        return list;
    }
}
