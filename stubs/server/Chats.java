// Stand-in for the messenger server, not the real server: making groups and channels; their usernames and private links, joining chats by them and looking chats and accounts up by them.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uz.pager.network.core.api.CreateChatRequest;
import uz.pager.network.core.api.CreateChatResponse;
import uz.pager.network.core.api.GetChatRequest;
import uz.pager.network.core.api.GetChatResponse;
import uz.pager.network.core.api.JoinChatRequest;
import uz.pager.network.core.api.account.GetByUsernameRequest;
import uz.pager.network.core.api.account.GetByUsernameResponse;
import uz.pager.network.core.media.Account;
import uz.pager.network.core.media.ChatMembers;
import uz.pager.network.core.media.FullChat;
import uz.pager.network.core.media.MessageAction;
import uz.pager.network.core.updates.Update;
import uz.pager.network.core.updates.UpdateMany;
import uz.pager.network.core.api2.RpcError;

/**
 * CreateChatRequest makes a group (its createSupergroup form) or a channel (its createChat form): see
 * {@link #create}. The public side of the groups and channels in {@link Dialogs} ({@link Dialogs#setLink} gives them a
 * username and a private link). JoinChatRequest (by username or by private link) makes the account a
 * member: the answer is an UpdateMany with chatMemberAdd and the chat, which also goes to the account's
 * other sessions, and the other members get chatMemberAdd with the new member's account.
 * GetByUsernameRequest finds an account (with the asker's notify setting for it) or a chat (FullChat);
 * GetChatRequest finds a chat by its private link. A chat the asker is not a member of comes as a
 * preview: a FullChat with the chat alone (no notify setting, members, accounts or private link), since
 * neither FullChat nor Chat has a field that says so. The state is the one of {@link Dialogs}, under
 * its lock.
 */
class Chats {
    static final int JOIN_BY_USERNAME = 0x59060BE9;
    static final int JOIN_BY_LINK = 0x19DAEF1B;
    static final int GET_BY_USERNAME = 1546668514;
    static final int GET_CHAT = 0x93AC4C34;
    static final int CREATE_GROUP = 0x1D1C4A11;
    static final int CREATE_CHANNEL = 0xE190929F;
    /** The service message's action: the chat was made. */
    static final int CHAT_CREATED = -1685421659;

    /** Wire ids the app reads: GetByUsernameResponse account / chat / empty, GetChatResponse chat / empty. */
    static final int BY_USERNAME_ACCOUNT = 22206431;
    static final int BY_USERNAME_CHAT = -1120574112;
    static final int BY_USERNAME_NONE = 202242056;
    static final int CHAT_FOUND = 0xA2CE2771;
    static final int CHAT_NONE = 0xDD8FC19B;

    private final Dialogs dialogs;

    Chats(Dialogs dialogs, Handlers handlers) {
        this.dialogs = dialogs;
        handlers.register((session, constructor, body) -> {
            JoinChatRequest request = JoinChatRequest.byUsername(null);
            request.deserializeWithId(constructor, body);
            int account = dialogs.accounts().require(session);
            synchronized (dialogs) {
                Dialogs.Room room = constructor == JOIN_BY_USERNAME
                        ? dialogs.roomOfUsername(request.username) : dialogs.roomOfLink(request.privateLink);
                if (room == null) {
                    throw new RpcException(404, Dialogs.NOT_FOUND);
                }
                return join(account, room, session);
            }
        }, JOIN_BY_USERNAME, JOIN_BY_LINK);
        handlers.register((session, constructor, body) -> {
            GetByUsernameRequest request = GetByUsernameRequest.ofUsername(null);
            request.deserializeWithId(constructor, body);
            return byUsername(dialogs.accounts().require(session), request.username);
        }, GET_BY_USERNAME);
        handlers.register((session, constructor, body) -> {
            GetChatRequest request = new GetChatRequest();
            request.deserializeWithId(constructor, body);
            int account = dialogs.accounts().require(session);
            synchronized (dialogs) {
                Dialogs.Room room = dialogs.roomOfLink(request.privateLink);
                GetChatResponse answer = new GetChatResponse();
                answer.id = room == null ? CHAT_NONE : CHAT_FOUND;
                answer.fullChat = room == null ? null : full(account, room);
                return answer;
            }
        }, GET_CHAT);
        handlers.register((session, constructor, body) -> {
            CreateChatRequest request = CreateChatRequest.createChat(null, null, null);
            request.deserializeWithId(constructor, body);
            return create(dialogs.accounts().require(session), constructor == CREATE_CHANNEL, request, session);
        }, CREATE_GROUP, CREATE_CHANNEL);
    }

    /**
     * A group or channel with the title and description, owned by the asker, with the accounts named
     * (those that exist and whose Groups level lets the asker in) as members; a blank title is refused (EMPTY_FIELDS). Its first message, a
     * service message that it was made, goes with the chat to the members' sessions (but the asking
     * one) as a new message does; the answer holds both.
     */
    private CreateChatResponse create(int account, boolean channel, CreateChatRequest request, Session session) throws RpcException {
        if (request.title == null || request.title.trim().isEmpty()) {
            throw new RpcException(400, RpcError.EMPTY_FIELDS);
        }
        synchronized (this.dialogs) {
            List<Integer> members = new ArrayList<>(Collections.singletonList(account));
            for (int id : request.accountIds) {
                if (this.dialogs.accounts().account(id) != null && !members.contains(id) && this.dialogs.allows(id, Settings.UPDATE_GROUPS, account)) {
                    members.add(id);
                }
            }
            long chatId = this.dialogs.createChat(request.title.trim(), channel, members.stream().mapToInt(Integer::intValue).toArray());
            this.dialogs.room(chatId).description = request.description == null ? "" : request.description;
            MessageAction action = new MessageAction();
            action.id = CHAT_CREATED;
            CreateChatResponse answer = new CreateChatResponse();
            answer.message = this.dialogs.post(account, chatId, action, session);
            answer.chat = this.dialogs.chat(chatId);
            return answer;
        }
    }

    /**
     * Makes the account a member (again showing the dialog it may have deleted, which then ends with the
     * chat's newest message); joining a chat one is a member of changes nothing and tells no one.
     */
    private UpdateMany join(int account, Dialogs.Room room, Session session) {
        boolean added = room.members.add(account);
        Dialogs.View view = this.dialogs.view(account, true, room.id);
        view.visible = true;
        view.lastMessageId = Math.max(view.lastMessageId, this.dialogs.lastOf(room.id));
        UpdateMany answer = this.memberAdded(room, account, Collections.emptyList());
        if (added) {
            this.dialogs.push(account, answer, session);
            for (int member : room.members) {
                if (member != account) {
                    this.dialogs.push(member, this.memberAdded(room, account,
                            Collections.singletonList(this.dialogs.person(member, account))), null);
                }
            }
        }
        return answer;
    }

    UpdateMany memberAdded(Dialogs.Room room, int account, List<Account> accounts) {
        Update update = this.dialogs.update(Dialogs.MEMBER_ADDED, u -> {
            u.chatId = room.id;
            u.accountId = account;
        });
        UpdateMany push = new UpdateMany();
        push.updates = new ArrayList<>(Collections.singletonList(update));
        push.chats = new ArrayList<>(Collections.singletonList(this.dialogs.chat(room.id)));
        push.accounts = new ArrayList<>(accounts);
        push.date = System.currentTimeMillis() / 1000L;
        return push;
    }

    /** An account first, then a chat, holding the username (any case). */
    private GetByUsernameResponse byUsername(int viewer, String username) {
        synchronized (this.dialogs) {
            GetByUsernameResponse answer = new GetByUsernameResponse();
            int id = this.dialogs.accounts().idOfUsername(username);
            Dialogs.Room room = this.dialogs.roomOfUsername(username);
            if (id != 0) {
                answer.id = BY_USERNAME_ACCOUNT;
                answer.account = id == viewer ? this.dialogs.accounts().account(id) : this.dialogs.person(viewer, id);
                answer.notifySetting = this.dialogs.notifyOf(viewer, false, id);
            } else if (room != null) {
                answer.id = BY_USERNAME_CHAT;
                answer.fullChat = this.full(viewer, room);
            } else {
                answer.id = BY_USERNAME_NONE;
            }
            return answer;
        }
    }

    /** The chat as {@code viewer} sees it: with its notify setting, members, their accounts and private link for a member; else a preview. */
    FullChat full(int viewer, Dialogs.Room room) {
        FullChat full = new FullChat();
        full.flags = FullChat.FLAG_CHAT;
        full.chat = this.dialogs.chat(room.id);
        if (!room.members.contains(viewer)) {
            return full;
        }
        full.flags |= FullChat.FLAG_NOTIFY_SETTINGS | FullChat.FLAG_MEMBERS | FullChat.FLAG_ACCOUNTS;
        full.notifySettings = this.dialogs.notifyOf(viewer, true, room.id);
        List<Integer> ids = new ArrayList<>(room.members);
        Collections.sort(ids);
        ChatMembers members = new ChatMembers();
        members.flags = ChatMembers.chatIdFlag | ChatMembers.ownerIdFlag | ChatMembers.typeFlag | ChatMembers.memberIdsFlag;
        members.chatId = room.id;
        members.ownerId = room.owner;
        members.type = full.chat.type;
        members.memberIds = ids;
        full.members = members;
        full.accounts = new ArrayList<>();
        for (int id : ids) {
            full.accounts.add(id == viewer ? this.dialogs.accounts().account(id) : this.dialogs.person(viewer, id));
        }
        if (room.privateLink != null) {
            full.flags |= FullChat.FLAG_PRIVATE_LINK;
            full.privateLink = room.privateLink;
        }
        return full;
    }
}
