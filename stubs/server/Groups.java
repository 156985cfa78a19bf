// Stand-in for the messenger server, not the real server: managing groups and channels (details, members, access, title, username, invite link, photos, leaving, reports), with each change pushed to the members.
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uz.pager.network.core.StreamObject;
import uz.pager.network.core.api.ChatPhotos;
import uz.pager.network.core.api.GetChatPhotosRequest;
import uz.pager.network.core.api.GetFullChatRequest;
import uz.pager.network.core.api.ReportChatRequest;
import uz.pager.network.core.api.UpdateChatAccessRequest;
import uz.pager.network.core.api.UpdateChatMemberRequest;
import uz.pager.network.core.api.UpdateChatPhotoRequest;
import uz.pager.network.core.api.UpdateChatPrivateLinkRequest;
import uz.pager.network.core.api.UpdateChatPrivateLinkResponse;
import uz.pager.network.core.api.UpdateChatStringsRequest;
import uz.pager.network.core.api.UpdateChatUsernameRequest;
import uz.pager.network.core.api.common.BooleanResponse;
import uz.pager.network.core.api2.RpcError;
import uz.pager.network.core.media.Photo;
import uz.pager.network.core.updates.UpdateMany;

/**
 * The requests that manage a group or channel of {@link Dialogs}. Its owner (the first member) may do
 * everything; in a group the other members may change the name and description (access bit 1), the
 * photo (2), add members (4) and remove them (8) when the owner's access bits allow it; only the owner
 * sets the access bits, the username and the invite link. A request one may not make gets FORBIDDEN,
 * one about a chat one is not a member of NOT_FOUND. A changed chat goes to every member as an
 * UpdateMany holding it, which also answers the request (a username is answered yes, a new invite link,
 * which replaces the old one, by the link); a new member gets chatMemberAdd with the chat,
 * the others chatMemberAdd with the new member's account; a removed or leaving member's dialog goes
 * (deleteDialogChat) and the others get chatMemberDelete. DeleteDialogRequest on a chat leaves it, or
 * deletes it for everyone when its owner sends it. Reports are kept. The state is the one of
 * {@link Dialogs}, under its lock.
 */
public class Groups {
    static final int GET_FULL_CHAT = 0x4DA0B2D4;
    static final int STRINGS = 0x8c6d18fa;
    static final int TITLE = 0x565a619d;
    static final int DESCRIPTION = 0x6cf3e5d1;
    static final int ACCESS = 0x20d8f023;
    static final int ADD_MEMBER = 0x8aeaff75;
    static final int DELETE_MEMBER = 0xd05fcb95;
    static final int USERNAME = 0xb26947c8;
    static final int MAKE_LINK = 0x7f7cbf0e;
    static final int NEW_PHOTO = 0xc16abb8f;
    static final int GET_PHOTOS = 0xb39f45d0;
    static final int[] REPORTS = {0x73EC38A3, 0x3DAEE1AE, 0x29B86AF6, 0xED188486};

    static final int MEMBER_DELETED = -785456622;

    private static final String KEY_CHARS = "abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final Dialogs dialogs;
    private final SecureRandom random = new SecureRandom();
    private final List<String> reports = new ArrayList<>();

    Groups(Dialogs dialogs, Handlers handlers) {
        this.dialogs = dialogs;
        handlers.register((session, constructor, body) -> {
            GetFullChatRequest request = new GetFullChatRequest(0L);
            request.deserializeWithId(constructor, body);
            int account = dialogs.accounts().require(session);
            synchronized (dialogs) {
                return dialogs.chats.full(account, this.room(account, request.chatId));
            }
        }, GET_FULL_CHAT);
        handlers.register((session, constructor, body) -> {
            UpdateChatStringsRequest request = new UpdateChatStringsRequest(constructor);
            request.deserializeWithId(constructor, body);
            int account = dialogs.accounts().require(session);
            synchronized (dialogs) {
                Dialogs.Room room = this.allowed(account, request.chatId, 1);
                if (request.title != null && request.title.trim().isEmpty()) {
                    throw new RpcException(400, RpcError.EMPTY_FIELDS);
                }
                room.title = request.title != null ? request.title.trim() : room.title;
                room.description = request.description != null ? request.description : room.description;
                return this.changed(room, session);
            }
        }, STRINGS, TITLE, DESCRIPTION);
        handlers.register((session, constructor, body) -> {
            UpdateChatAccessRequest request = UpdateChatAccessRequest.create(0L, (short) 0);
            request.deserializeWithId(constructor, body);
            int account = dialogs.accounts().require(session);
            synchronized (dialogs) {
                Dialogs.Room room = this.owned(account, request.chatId);
                room.access = (short) (request.access & 15);
                return this.changed(room, session);
            }
        }, ACCESS);
        handlers.register((session, constructor, body) -> {
            UpdateChatMemberRequest request = UpdateChatMemberRequest.createAdd(0L, 0);
            request.deserializeWithId(constructor, body);
            int account = dialogs.accounts().require(session);
            synchronized (dialogs) {
                if (constructor == ADD_MEMBER) {
                    Dialogs.Room room = this.allowed(account, request.chatId, 4);
                    // The account's Groups level leaves out whoever it doesn't let add it.
                    if (!dialogs.allows(request.accountId, Settings.UPDATE_GROUPS, account)) {
                        throw new RpcException(403, RpcError.ACCOUNT_FORBIDS);
                    }
                    return this.add(room, request.accountId, session);
                }
                Dialogs.Room room = this.allowed(account, request.chatId, 8);
                if (request.accountId == room.owner || !room.members.contains(request.accountId)) {
                    throw new RpcException(403, RpcError.FORBIDDEN);
                }
                this.leave(room, request.accountId, null);
                return yes();
            }
        }, ADD_MEMBER, DELETE_MEMBER);
        handlers.register((session, constructor, body) -> {
            UpdateChatUsernameRequest request = new UpdateChatUsernameRequest();
            request.deserializeWithId(constructor, body);
            int account = dialogs.accounts().require(session);
            synchronized (dialogs) {
                Dialogs.Room room = this.owned(account, request.chatId);
                String username = request.username == null ? "" : request.username.trim();
                Dialogs.Room holder = dialogs.roomOfUsername(username);
                if ((holder != null && holder != room) || dialogs.accounts().idOfUsername(username) != 0) {
                    throw new RpcException(400, RpcError.DUPLICATE);
                }
                room.username = username.isEmpty() ? null : username;
                this.changed(room, session);
                return yes();
            }
        }, USERNAME);
        handlers.register((session, constructor, body) -> {
            UpdateChatPrivateLinkRequest request = UpdateChatPrivateLinkRequest.create(0L);
            request.deserializeWithId(constructor, body);
            int account = dialogs.accounts().require(session);
            synchronized (dialogs) {
                Dialogs.Room room = this.owned(account, request.chatId);
                // A new link replaces (revokes) the old one, which then leads nowhere.
                room.privateLink = this.newLink();
                UpdateChatPrivateLinkResponse answer = new UpdateChatPrivateLinkResponse();
                answer.chatId = room.id;
                answer.privateLink = room.privateLink;
                return answer;
            }
        }, MAKE_LINK);
        handlers.register((session, constructor, body) -> {
            UpdateChatPhotoRequest request = new UpdateChatPhotoRequest(constructor);
            request.deserializeWithId(constructor, body);
            int account = dialogs.accounts().require(session);
            synchronized (dialogs) {
                Dialogs.Room room = this.allowed(account, request.chatId, 2);
                long id = room.photos.isEmpty() ? 1L : room.photos.get(0).photoId + 1L;
                room.photos.add(0, new Photo(id, request.location, request.thumbnail, new java.util.Date()));
                return this.changed(room, session);
            }
        }, NEW_PHOTO);
        handlers.register((session, constructor, body) -> {
            GetChatPhotosRequest request = new GetChatPhotosRequest();
            request.deserializeWithId(constructor, body);
            int account = dialogs.accounts().require(session);
            synchronized (dialogs) {
                ChatPhotos answer = new ChatPhotos();
                answer.chatId = request.chatId;
                answer.photos = new ArrayList<>(this.room(account, request.chatId).photos);
                return answer;
            }
        }, GET_PHOTOS);
        handlers.register((session, constructor, body) -> {
            ReportChatRequest request = ReportChatRequest.spam(0L, null);
            request.deserializeWithId(constructor, body);
            int account = dialogs.accounts().require(session);
            synchronized (dialogs) {
                this.room(account, request.chatId);
                // One report of a chat by an account; a second is refused.
                String by = account + " " + request.chatId + " ";
                if (this.reports.stream().anyMatch(report -> report.startsWith(by))) {
                    throw new RpcException(429, RpcError.TOO_MANY);
                }
                this.reports.add(by + request.reason);
            }
            return yes();
        }, REPORTS);
    }

    /** DeleteDialogRequest on a chat: its owner deletes it, anyone else leaves it. */
    void deleteDialog(int account, long chatId, Session session) throws RpcException {
        Dialogs.Room room = this.room(account, chatId);
        if (room.owner == account) {
            this.delete(room, session);
        } else {
            this.leave(room, account, session);
        }
    }

    /** The reports made, oldest first, each as "account chat reason". */
    public List<String> reports() {
        synchronized (this.dialogs) {
            return new ArrayList<>(this.reports);
        }
    }

    /** The chat, which the account must be a member of. */
    private Dialogs.Room room(int account, long chatId) throws RpcException {
        Dialogs.Room room = this.dialogs.room(chatId);
        if (room == null || !room.members.contains(account)) {
            throw new RpcException(404, Dialogs.NOT_FOUND);
        }
        return room;
    }

    private Dialogs.Room owned(int account, long chatId) throws RpcException {
        Dialogs.Room room = this.room(account, chatId);
        if (room.owner != account) {
            throw new RpcException(403, RpcError.FORBIDDEN);
        }
        return room;
    }

    /** The chat, if the account owns it or it is a group whose access holds {@code bit}. */
    private Dialogs.Room allowed(int account, long chatId, int bit) throws RpcException {
        Dialogs.Room room = this.room(account, chatId);
        if (room.owner != account && (room.channel || (room.access & bit) == 0)) {
            throw new RpcException(403, RpcError.FORBIDDEN);
        }
        return room;
    }

    /** The chat as it now is, to every member's sessions but {@code session}, which gets it as the answer. */
    private UpdateMany changed(Dialogs.Room room, Session session) {
        UpdateMany push = new UpdateMany();
        push.updates = new ArrayList<>();
        push.chats = new ArrayList<>(Collections.singletonList(this.dialogs.chat(room.id)));
        push.accounts = new ArrayList<>();
        push.date = System.currentTimeMillis() / 1000L;
        for (int member : room.members) {
            this.dialogs.push(member, push, session);
        }
        return push;
    }

    /** A new member: its dialog shows (up to the chat's newest message); it and the others are told. */
    private UpdateMany add(Dialogs.Room room, int account, Session session) throws RpcException {
        if (this.dialogs.accounts().account(account) == null || room.members.contains(account)) {
            throw new RpcException(400, RpcError.MALFORMED_INPUT);
        }
        room.members.add(account);
        Dialogs.View view = this.dialogs.view(account, true, room.id);
        view.visible = true;
        view.lastMessageId = Math.max(view.lastMessageId, this.dialogs.lastOf(room.id));
        this.dialogs.push(account, this.dialogs.chats.memberAdded(room, account, Collections.emptyList()), null);
        UpdateMany answer = null;
        for (int member : room.members) {
            if (member != account) {
                UpdateMany push = this.dialogs.chats.memberAdded(room, account,
                        Collections.singletonList(this.dialogs.person(member, account)));
                this.dialogs.push(member, push, session);
                answer = this.dialogs.accounts().accountOf(session) == member ? push : answer;
            }
        }
        return answer;
    }

    /** A member goes: its dialog goes from its sessions but {@code session} (which asked), the others are told. */
    private void leave(Dialogs.Room room, int account, Session session) {
        room.members.remove(account);
        this.dialogs.view(account, true, room.id).visible = false;
        this.dialogs.push(account, Dialogs.single(this.dialogs.update(Dialogs.DIALOG_DELETED_CHAT, u -> u.chatId = room.id)), session);
        for (int member : room.members) {
            this.dialogs.push(member, Dialogs.single(this.dialogs.update(MEMBER_DELETED, u -> {
                u.chatId = room.id;
                u.accountId = account;
            })), null);
        }
    }

    /** The owner deletes the chat: every member's dialog goes, and no one can join it again. */
    private void delete(Dialogs.Room room, Session session) {
        for (int member : new ArrayList<>(room.members)) {
            this.dialogs.view(member, true, room.id).visible = false;
            this.dialogs.push(member, Dialogs.single(this.dialogs.update(Dialogs.DIALOG_DELETED_CHAT, u -> u.chatId = room.id)), session);
        }
        room.members.clear();
        room.username = null;
        room.privateLink = null;
    }

    private String newLink() {
        StringBuilder link = new StringBuilder();
        while (link.length() < 12) {
            link.append(KEY_CHARS.charAt(this.random.nextInt(KEY_CHARS.length())));
        }
        return link.toString();
    }

    private static BooleanResponse yes() {
        BooleanResponse answer = new BooleanResponse();
        answer.id = Accounts.BOOLEAN_TRUE;
        return answer;
    }
}
