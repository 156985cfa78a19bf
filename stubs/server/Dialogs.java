// Stand-in for the messenger server, not the real server: dialogs, messages, friends and blocks per account, with the updates pushed to the accounts a change concerns.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import uz.pager.network.core.StreamObject;
import uz.pager.network.core.api.DeleteDialogRequest;
import uz.pager.network.core.api.DeleteHistoryRequest;
import uz.pager.network.core.api.DialogsResponse;
import uz.pager.network.core.api.GetDialogsRequest;
import uz.pager.network.core.api.GetHistoryRequest;
import uz.pager.network.core.api.GetPeerDetailsRequest;
import uz.pager.network.core.api.MessagesResponse;
import uz.pager.network.core.api.PeerDetailsResponse;
import uz.pager.network.core.api.ReadMessageRequest;
import uz.pager.network.core.api.SendMessageRequest;
import uz.pager.network.core.api.SendMessageResponse;
import uz.pager.network.core.api.UpdateNotifySettingRequest;
import uz.pager.network.core.api.accounts.BlockAccountRequest;
import uz.pager.network.core.api.common.BooleanResponse;
import uz.pager.network.core.api.contacts.DeleteContactsRequest;
import uz.pager.network.core.api.contacts.GetFriendsResponse;
import uz.pager.network.core.media.Account;
import uz.pager.network.core.media.Chat;
import uz.pager.network.core.media.Dialog;
import uz.pager.network.core.media.Message2;
import uz.pager.network.core.media.Peer;
import uz.pager.network.core.updates.Update;
import uz.pager.network.core.updates.UpdateMany;
import uz.pager.network.core.updates.UpdateSingle;

/**
 * The chats of every account: private dialogs between two accounts and group or channel chats with
 * members. Each account has its own view of a dialog (last message, read marks, unread count, notify
 * setting, history cleared up to a message, deleted until the next message). Requests answer from
 * that view; a change is pushed as UpdateSingle / UpdateMany to the other sessions of the account
 * that made it and to the sessions of the accounts it concerns. Tests set up data with
 * {@link #befriend}, {@link #createChat} and {@link #send}.
 */
public class Dialogs {
    static final int GET_ACCOUNT_DIALOGS = 0x3719D1B4;
    static final int GET_GROUP_DIALOGS = 0x9DA7A094;
    static final int GET_ALL_DIALOGS = 0xDA18C3D9;
    static final int GET_CHANNEL_DIALOGS = 0x5050D244;
    static final int GET_HISTORY = 0x6A8D7EDF;
    static final int SEND_MESSAGE = 0x04e087a3;
    static final int READ_MESSAGES = 0xB177E0ED;
    static final int DELETE_DIALOG = 0xfefde491;
    static final int DELETE_HISTORY = 0xb4482461;
    static final int NOTIFY_SETTING = 0x865BD6B2;
    static final int BLOCK = -1475773150;
    static final int UNBLOCK = -1438321214;
    static final int DELETE_CONTACTS = -1168644786;
    static final int GET_FRIENDS = -771293544;
    static final int GET_PEER_DETAILS = 0xDC2EAB65;

    /** Wire ids the app reads: Account kinds, a plain message, the message reply, peer details with account, update kinds. */
    static final int FRIEND = -133062379;
    static final int FOREIGN = 170746281;
    static final int MESSAGE = -888356692;
    static final int SENT = 0x4e9c94bb;
    static final int PEER_DETAILS = 0x1E3DBB0E;
    static final int NEW_MESSAGE = 784681232;
    static final int READ_OTHERS = -2085843523;
    static final int READ_OTHERS_CHAT = -288659122;
    static final int DIALOG_DELETED = 435250849;
    static final int DIALOG_DELETED_CHAT = 464861039;
    static final int HISTORY_DELETED = 2086699101;
    static final int HISTORY_DELETED_CHAT = 2121394378;
    static final int NOTIFY_CHANGED = -1136712911;
    static final int NOTIFY_CHANGED_CHAT = 1681085710;
    static final int BLOCKED = -1363061273;

    /** Chat ids lie above every account id, so a chat and an account never share a conversation id. */
    private static final long FIRST_CHAT = 1L << 32;

    /** A stored message; {@code to} is an account id or, when {@code toChat}, a chat id. */
    private static final class Msg {
        long id;
        int from;
        boolean toChat;
        long to;
        long date;
        long randomId;
        String text;
    }

    /** A group or channel. */
    private static final class Room {
        long id;
        String title;
        boolean channel;
        final Set<Integer> members = new HashSet<>();
    }

    /** One account's view of one dialog. */
    private static final class View {
        boolean chat;
        long peer;
        long lastMessageId;
        long readBySelf;
        long readByOthers;
        int unread;
        short notify;
        long clearedUpTo;
        boolean visible = true;
    }

    private final StandInServer server;
    private final List<Msg> messages = new ArrayList<>();
    private final Map<Long, Room> rooms = new HashMap<>();
    private final Map<Integer, Map<String, View>> views = new HashMap<>();
    private final Map<Integer, Set<Integer>> friends = new HashMap<>();
    private final Map<Integer, Set<Integer>> blocked = new HashMap<>();
    private long lastMessageId;
    private long lastChatId = FIRST_CHAT;
    private long sequence;

    Dialogs(StandInServer server) {
        this.server = server;
        Handlers handlers = server.getHandlers();
        handlers.register((session, constructor, body) -> {
            GetDialogsRequest request = GetDialogsRequest.allDialogs(0, 0);
            request.deserializeWithId(constructor, body);
            return dialogs(accounts().require(session), constructor, request);
        }, GET_ACCOUNT_DIALOGS, GET_GROUP_DIALOGS, GET_ALL_DIALOGS, GET_CHANNEL_DIALOGS);
        handlers.register((session, constructor, body) -> {
            GetHistoryRequest request = new GetHistoryRequest(null, 0L, 0, 0);
            request.deserializeWithId(constructor, body);
            return history(accounts().require(session), request);
        }, GET_HISTORY);
        handlers.register((session, constructor, body) -> {
            SendMessageRequest request = new SendMessageRequest(null, null, 0L);
            request.deserializeWithId(constructor, body);
            Msg msg = store(accounts().require(session), request.peer, request.text, request.randomId, session);
            SendMessageResponse answer = new SendMessageResponse();
            answer.id = SENT;
            answer.id10 = msg.id;
            answer.randomId = msg.randomId;
            answer.date = msg.date;
            return answer;
        }, SEND_MESSAGE);
        handlers.register((session, constructor, body) -> {
            ReadMessageRequest request = new ReadMessageRequest(null, 0L);
            request.deserializeWithId(constructor, body);
            read(accounts().require(session), request.peer, request.maxMessageId);
            return yes();
        }, READ_MESSAGES);
        handlers.register((session, constructor, body) -> {
            DeleteDialogRequest request = new DeleteDialogRequest();
            request.deserializeWithId(constructor, body);
            clear(accounts().require(session), request.peer, true, session);
            return yes();
        }, DELETE_DIALOG);
        handlers.register((session, constructor, body) -> {
            DeleteHistoryRequest request = DeleteHistoryRequest.createDeleteHistory(null);
            request.deserializeWithId(constructor, body);
            clear(accounts().require(session), request.peer, false, session);
            return yes();
        }, DELETE_HISTORY);
        handlers.register((session, constructor, body) -> {
            UpdateNotifySettingRequest request = new UpdateNotifySettingRequest();
            request.deserializeWithId(constructor, body);
            notifySetting(accounts().require(session), request.peer, request.notifySetting, session);
            return yes();
        }, NOTIFY_SETTING);
        handlers.register((session, constructor, body) -> {
            BlockAccountRequest request = new BlockAccountRequest(constructor, 0);
            request.deserializeWithId(constructor, body);
            block(accounts().require(session), request.accountId, constructor == BLOCK, session);
            return yes();
        }, BLOCK, UNBLOCK);
        handlers.register((session, constructor, body) -> {
            DeleteContactsRequest request = new DeleteContactsRequest(null);
            request.deserializeWithId(constructor, body);
            unfriend(accounts().require(session), request.phoneNumbers);
            return yes();
        }, DELETE_CONTACTS);
        handlers.register((session, constructor, body) -> {
            GetFriendsResponse answer = new GetFriendsResponse();
            answer.accounts = friendsOf(accounts().require(session));
            return answer;
        }, GET_FRIENDS);
        handlers.register((session, constructor, body) -> {
            GetPeerDetailsRequest request = new GetPeerDetailsRequest(null);
            request.deserializeWithId(constructor, body);
            return details(accounts().require(session), request.peer);
        }, GET_PEER_DETAILS);
    }

    // ---- for tests and the start command ----

    /** Makes two accounts friends of each other (the friends tab lists them). */
    public synchronized void befriend(int a, int b) {
        this.friends.computeIfAbsent(a, k -> new HashSet<>()).add(b);
        this.friends.computeIfAbsent(b, k -> new HashSet<>()).add(a);
    }

    /** Makes a group (or channel) with these members; returns its id. */
    public synchronized long createChat(String title, boolean channel, int... members) {
        Room room = new Room();
        room.id = ++this.lastChatId;
        room.title = title;
        room.channel = channel;
        for (int member : members) {
            room.members.add(member);
            this.view(member, true, room.id);
        }
        this.rooms.put(room.id, room);
        return room.id;
    }

    /** Account {@code from} sends {@code text} to an account or a chat, as SendMessageRequest does; returns the message id. */
    public synchronized long send(int from, Peer to, String text) {
        return this.store(from, to, text, 0L, null).id;
    }

    /** The notify setting that account holds for the dialog (0 default, -1 muted, 1 all). */
    public synchronized short notifySetting(int account, Peer peer) {
        return this.view(account, peer.isChat(), peerId(peer)).notify;
    }

    /** Whether the dialog is in the account's list (false after the account deleted it). */
    public synchronized boolean hasDialog(int account, Peer peer) {
        View view = this.views.getOrDefault(account, Collections.emptyMap()).get(key(peer.isChat(), peerId(peer)));
        return view != null && view.visible && view.lastMessageId > view.clearedUpTo;
    }

    /** How many messages of the dialog the account still sees. */
    public synchronized int historySize(int account, Peer peer) {
        return this.visible(account, peer.isChat(), peerId(peer)).size();
    }

    /** Whether {@code account} has blocked {@code other}. */
    public synchronized boolean isBlocked(int account, int other) {
        return this.blocked.getOrDefault(account, Collections.emptySet()).contains(other);
    }

    // ---- requests ----

    private synchronized DialogsResponse dialogs(int account, int kind, GetDialogsRequest request) {
        List<View> list = new ArrayList<>();
        for (View view : this.views.getOrDefault(account, Collections.emptyMap()).values()) {
            boolean channel = view.chat && this.rooms.get(view.peer).channel;
            boolean wanted = kind == GET_ALL_DIALOGS || (kind == GET_ACCOUNT_DIALOGS && !view.chat)
                    || (kind == GET_GROUP_DIALOGS && view.chat && !channel) || (kind == GET_CHANNEL_DIALOGS && channel);
            if (wanted && view.visible && view.lastMessageId > view.clearedUpTo) {
                list.add(view);
            }
        }
        list.sort((a, b) -> Long.compare(b.lastMessageId, a.lastMessageId));
        List<View> page = page(list, request.topMessageId, request.offset, request.limit, v -> v.lastMessageId);
        DialogsResponse answer = new DialogsResponse();
        answer.count = list.size();
        answer.dialogs = new ArrayList<>();
        answer.messages = new ArrayList<>();
        Map<Integer, Account> people = new LinkedHashMap<>();
        Map<Long, Chat> chats = new LinkedHashMap<>();
        for (View view : page) {
            answer.dialogs.add(this.dialog(view));
            Msg last = this.message(view.lastMessageId);
            answer.messages.add(wire(last));
            this.addPeople(account, last, people, chats);
        }
        answer.accounts = new ArrayList<>(people.values());
        answer.chats = new ArrayList<>(chats.values());
        return answer;
    }

    private synchronized MessagesResponse history(int account, GetHistoryRequest request) {
        List<Msg> list = this.visible(account, request.peer.isChat(), peerId(request.peer));
        Collections.reverse(list);
        MessagesResponse answer = new MessagesResponse();
        answer.messages = new ArrayList<>();
        Map<Integer, Account> people = new LinkedHashMap<>();
        Map<Long, Chat> chats = new LinkedHashMap<>();
        for (Msg msg : page(list, request.topMessageId, request.offset, request.limit, m -> m.id)) {
            answer.messages.add(wire(msg));
            this.addPeople(account, msg, people, chats);
        }
        answer.accounts = new ArrayList<>(people.values());
        answer.chats = new ArrayList<>(chats.values());
        return answer;
    }

    /** Stores a message, moves every member's dialog to it and pushes it to all their sessions but {@code except}. */
    private synchronized Msg store(int from, Peer to, String text, long randomId, Session except) {
        Msg msg = new Msg();
        msg.id = ++this.lastMessageId;
        msg.from = from;
        msg.toChat = to.isChat();
        msg.to = peerId(to);
        msg.date = System.currentTimeMillis() / 1000L;
        msg.randomId = randomId == 0L ? msg.id : randomId;
        msg.text = text == null ? "" : text;
        this.messages.add(msg);
        Set<Integer> members = msg.toChat ? this.rooms.get(msg.to).members : new HashSet<>(Arrays.asList(from, (int) msg.to));
        for (int member : members) {
            if (member != from && this.isBlocked(member, from)) {
                continue;
            }
            View view = this.view(member, msg.toChat, msg.toChat ? msg.to : (member == from ? msg.to : from));
            view.lastMessageId = msg.id;
            view.visible = true;
            if (member != from) {
                view.unread++;
            }
            Map<Integer, Account> people = new LinkedHashMap<>();
            Map<Long, Chat> chats = new LinkedHashMap<>();
            this.addPeople(member, msg, people, chats);
            UpdateMany push = new UpdateMany();
            push.updates = new ArrayList<>(Collections.singletonList(this.update(NEW_MESSAGE, u -> u.message = wire(msg))));
            push.chats = new ArrayList<>(chats.values());
            push.accounts = new ArrayList<>(people.values());
            push.date = msg.date;
            this.push(member, push, except);
        }
        return msg;
    }

    private synchronized void read(int account, Peer peer, long maxId) {
        View view = this.view(account, peer.isChat(), peerId(peer));
        view.readBySelf = Math.max(view.readBySelf, maxId);
        view.unread = 0;
        if (!peer.isChat()) {
            View other = this.view(peer.accountId, false, account);
            other.readByOthers = Math.max(other.readByOthers, maxId);
            this.push(peer.accountId, single(this.update(READ_OTHERS, u -> {
                u.accountId = account;
                u.lastReadMessageIdOthers = maxId;
            })), null);
        } else {
            for (int member : this.rooms.get(peer.chatId).members) {
                if (member != account) {
                    this.push(member, single(this.update(READ_OTHERS_CHAT, u -> {
                        u.chatId = peer.chatId;
                        u.lastReadMessageIdOthers = maxId;
                    })), null);
                }
            }
        }
    }

    /** Clears the account's history of the dialog; {@code delete} also takes the dialog off its list. */
    private synchronized void clear(int account, Peer peer, boolean delete, Session session) {
        View view = this.view(account, peer.isChat(), peerId(peer));
        view.clearedUpTo = view.lastMessageId;
        view.unread = 0;
        if (delete) {
            view.visible = false;
            this.push(account, single(this.update(peer.isChat() ? DIALOG_DELETED_CHAT : DIALOG_DELETED, u -> {
                u.accountId = peer.accountId;
                u.chatId = peer.chatId;
            })), session);
        } else {
            this.push(account, single(this.update(peer.isChat() ? HISTORY_DELETED_CHAT : HISTORY_DELETED, u -> {
                u.accountId = peer.accountId;
                u.chatId = peer.chatId;
                u.messageId = view.lastMessageId;
            })), session);
        }
    }

    private synchronized void notifySetting(int account, Peer peer, short setting, Session session) {
        this.view(account, peer.isChat(), peerId(peer)).notify = setting;
        this.push(account, single(this.update(peer.isChat() ? NOTIFY_CHANGED_CHAT : NOTIFY_CHANGED, u -> {
            u.accountId = peer.accountId;
            u.chatId = peer.chatId;
            u.notifySetting = setting;
        })), session);
    }

    private synchronized void block(int account, int other, boolean block, Session session) {
        Set<Integer> set = this.blocked.computeIfAbsent(account, k -> new HashSet<>());
        if (block) {
            set.add(other);
        } else {
            set.remove(other);
        }
        this.push(account, single(this.update(BLOCKED, u -> {
            u.accountId = other;
            u.blockType = (short) (block ? 2 : 0);
        })), session);
    }

    /** DeleteContactsRequest names the contacts by phone number. */
    private synchronized void unfriend(int account, List<Long> phones) {
        for (long phone : phones) {
            int other = this.accounts().idOfPhone(phone);
            this.friends.getOrDefault(account, new HashSet<>()).remove(other);
        }
    }

    private synchronized List<Account> friendsOf(int account) {
        List<Account> list = new ArrayList<>();
        for (int friend : this.friends.getOrDefault(account, Collections.emptySet())) {
            list.add(this.person(account, friend));
        }
        return list;
    }

    private synchronized PeerDetailsResponse details(int account, Peer peer) {
        PeerDetailsResponse answer = new PeerDetailsResponse();
        View view = this.view(account, peer.isChat(), peerId(peer));
        Account person = peer.isChat() ? null : this.person(account, peer.accountId);
        answer.id = person != null ? PEER_DETAILS : 0;
        answer.account = person;
        answer.lastMessageId = view.lastMessageId;
        answer.unreadCount = view.unread;
        answer.notifySetting = view.notify;
        return answer;
    }

    // ---- helpers ----

    private Accounts accounts() {
        return this.server.getAccounts();
    }

    private static long peerId(Peer peer) {
        return peer.isChat() ? peer.chatId : peer.accountId;
    }

    private static String key(boolean chat, long peer) {
        return (chat ? "c" : "a") + peer;
    }

    private View view(int account, boolean chat, long peer) {
        return this.views.computeIfAbsent(account, k -> new HashMap<>()).computeIfAbsent(key(chat, peer), k -> {
            View view = new View();
            view.chat = chat;
            view.peer = peer;
            return view;
        });
    }

    private Msg message(long id) {
        for (Msg msg : this.messages) {
            if (msg.id == id) {
                return msg;
            }
        }
        return null;
    }

    /** The messages of a dialog that the account still sees, oldest first. */
    private List<Msg> visible(int account, boolean chat, long peer) {
        long cleared = this.view(account, chat, peer).clearedUpTo;
        List<Msg> list = new ArrayList<>();
        for (Msg msg : this.messages) {
            boolean inDialog = chat ? msg.toChat && msg.to == peer
                    : !msg.toChat && ((msg.from == account && msg.to == peer) || (msg.from == peer && msg.to == account));
            if (inDialog && msg.id > cleared) {
                list.add(msg);
            }
        }
        return list;
    }

    private interface Key<T> {
        long of(T item);
    }

    /**
     * One page of a newest-first list: it starts at the first item at or below {@code top} (0: the
     * newest), moved by {@code offset} (negative: toward newer items), and holds up to {@code limit}.
     */
    private static <T> List<T> page(List<T> list, long top, int offset, int limit, Key<T> key) {
        int start = 0;
        if (top != 0L) {
            while (start < list.size() && key.of(list.get(start)) > top) {
                start++;
            }
        }
        start = Math.max(0, Math.min(list.size(), start + offset));
        return new ArrayList<>(list.subList(start, Math.min(list.size(), start + Math.max(0, limit))));
    }

    /** The account as {@code viewer} sees it: a friend or a foreign account. */
    private Account person(int viewer, int id) {
        Account account = this.accounts().account(id);
        if (account != null) {
            account.id = this.friends.getOrDefault(viewer, Collections.emptySet()).contains(id) ? FRIEND : FOREIGN;
        }
        return account;
    }

    private Chat chat(long id) {
        Room room = this.rooms.get(id);
        Chat chat = new Chat();
        chat.chatId = id;
        chat.flags = Chat.hasTitle | Chat.hasDescription | Chat.hasType | Chat.hasMembersCount;
        chat.title = room.title;
        chat.description = "";
        chat.type = (short) (room.channel ? 2 : 1);
        chat.membersCount = room.members.size();
        return chat;
    }

    /** The accounts and chat a message names, as {@code viewer} sees them. */
    private void addPeople(int viewer, Msg msg, Map<Integer, Account> people, Map<Long, Chat> chats) {
        List<Integer> ids = msg.toChat ? Collections.singletonList(msg.from) : Arrays.asList(msg.from, (int) msg.to);
        for (int id : ids) {
            Account person = id == viewer ? null : this.person(viewer, id);
            if (person != null) {
                people.put(id, person);
            }
        }
        if (msg.toChat) {
            chats.put(msg.to, this.chat(msg.to));
        }
    }

    private static Message2 wire(Msg msg) {
        Message2 wire = new Message2();
        wire.id = MESSAGE;
        wire.messageId = msg.id;
        wire.flags = Message2.hasFromId | Message2.hasToPeer | Message2.hasDate | Message2.hasRandomId | Message2.hasText;
        wire.fromId = msg.from;
        wire.toPeer = msg.toChat ? Peer.createChat(msg.to) : Peer.createAccount((int) msg.to);
        wire.date = msg.date;
        wire.randomId = msg.randomId;
        wire.text = msg.text;
        return wire;
    }

    private Dialog dialog(View view) {
        Dialog dialog = new Dialog();
        dialog.flags = Dialog.FLAG_PEER | Dialog.FLAG_LAST_MESSAGE_ID | Dialog.FLAG_LAST_READ_BY_OTHERS
                | Dialog.FLAG_LAST_READ_BY_SELF | Dialog.FLAG_UNREAD_COUNT | Dialog.FLAG_NOTIFY_SETTING;
        dialog.peer = view.chat ? Peer.createChat(view.peer) : Peer.createAccount((int) view.peer);
        dialog.lastMessageId = view.lastMessageId;
        dialog.lastReadMessageIdByOthers = view.readByOthers;
        dialog.lastReadMessageIdBySelf = view.readBySelf;
        dialog.unreadCount = view.unread;
        dialog.notifySetting = view.notify;
        return dialog;
    }

    private interface Fill {
        void fill(Update update);
    }

    private Update update(int kind, Fill fill) {
        Update update = new Update();
        update.id = kind;
        update.sequence = ++this.sequence;
        fill.fill(update);
        return update;
    }

    private static UpdateSingle single(Update update) {
        UpdateSingle push = new UpdateSingle();
        push.update = update;
        push.date = System.currentTimeMillis() / 1000L;
        return push;
    }

    private static BooleanResponse yes() {
        BooleanResponse answer = new BooleanResponse();
        answer.id = Accounts.BOOLEAN_TRUE;
        return answer;
    }

    /** Pushes to every session signed in to the account but {@code except}. */
    private void push(int account, StreamObject object, Session except) {
        for (Session session : this.server.getSessions()) {
            if (session != except && this.accounts().accountOf(session) == account) {
                this.server.push(session, object);
            }
        }
    }
}
