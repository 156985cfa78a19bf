// Stand-in for the messenger server, not the real server: dialogs, messages, friends and blocks per account, with the updates pushed to the accounts a change concerns.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import uz.pager.network.core.StreamObject;
import uz.pager.network.core.api.DeleteDialogRequest;
import uz.pager.network.core.api.DeleteHistoryRequest;
import uz.pager.network.core.api.DeleteMessagesRequest;
import uz.pager.network.core.api.DialogsResponse;
import uz.pager.network.core.api.EditMessageRequest;
import uz.pager.network.core.api.ForwardRequest;
import uz.pager.network.core.api.GetDialogsRequest;
import uz.pager.network.core.api.GetHistoryRequest;
import uz.pager.network.core.api.GetPeerDetailsRequest;
import uz.pager.network.core.api.MessageStateResponse;
import uz.pager.network.core.api.MessagesResponse;
import uz.pager.network.core.api.PeerDetailsResponse;
import uz.pager.network.core.api.ReadMessageRequest;
import uz.pager.network.core.api.SendMessageRequest;
import uz.pager.network.core.api.SendMessageResponse;
import uz.pager.network.core.api.SetSendActionRequest;
import uz.pager.network.core.api.SpamRequest;
import uz.pager.network.core.api.UpdateNotifySettingRequest;
import uz.pager.network.core.api.account.PrivacySetting;
import uz.pager.network.core.api.account.UpdateOnlineRequest;
import uz.pager.network.core.api.accounts.BlockAccountRequest;
import uz.pager.network.core.api.common.BooleanResponse;
import uz.pager.network.core.api.contacts.DeleteContactsRequest;
import uz.pager.network.core.api.contacts.GetFriendsResponse;
import uz.pager.network.core.api.contacts.ImportContactsRequest;
import uz.pager.network.core.api.contacts.ImportContactsResponse;
import uz.pager.network.core.api2.RpcError;
import uz.pager.network.core.media.Account;
import uz.pager.network.core.media.ActiveState;
import uz.pager.network.core.media.Chat;
import uz.pager.network.core.media.Contact;
import uz.pager.network.core.media.Dialog;
import uz.pager.network.core.media.Message2;
import uz.pager.network.core.media.MessageAction;
import uz.pager.network.core.media.MessageAttachment;
import uz.pager.network.core.media.Peer;
import uz.pager.network.core.media.SendAction;
import uz.pager.network.core.search.SearchRequest;
import uz.pager.network.core.search.SearchResponse;
import uz.pager.network.core.updates.Update;
import uz.pager.network.core.updates.UpdateMany;
import uz.pager.network.core.updates.UpdateSingle;

/**
 * The chats of every account: private dialogs between two accounts and group or channel chats with
 * members. Each account has its own view of a dialog (last message, read marks, unread count, notify
 * setting, history cleared up to a message, deleted until the next message). Requests answer from
 * that view; a change is pushed as UpdateSingle / UpdateMany to the other sessions of the account
 * that made it and to the sessions of the accounts it concerns. Messages are sent plain, as replies
 * (the dialog is the replied message's), with an attachment or as forwarded copies; the sender edits
 * them; they are deleted for one account (hidden) or, by their sender, for all. Typing and online
 * state go to the accounts concerned; SearchRequest finds the messages an account sees; spam reports
 * are recorded; ImportContactsRequest befriends the accounts of the phone numbers, which then show to the
 * importer under the names it gave them. Usernames and
 * private links of groups and channels are served by {@link Chats}, managing them by {@link Groups}, an account's name, status and username by {@link Profiles}. Tests set up data with
 * {@link #befriend}, {@link #createChat}, {@link #setLink} and {@link #send}.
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
    static final int SEND_REPLY = 0x1383FC8B;
    static final int FORWARD = 0xF3D2917F;
    static final int EDIT_MESSAGE = 0x0F8D92A9;
    static final int DELETE_MESSAGES = 0x56BCF061;
    static final int SEND_ACTION = 0x8CFC6F58;
    static final int GO_ONLINE = -1327307433;
    static final int GO_OFFLINE = 2023444767;
    static final int SEARCH = -921825675;
    static final int SEARCH_PEER = -368957257;
    static final int SPAM = 0x05129B1C;
    static final int IMPORT_FULL = -1475359340;
    static final int IMPORT_NEW = 1538245837;

    /** Wire ids the app reads: Account kinds, a plain message, the message reply, peer details with account, update kinds. */
    static final int FRIEND = -133062379;
    static final int FOREIGN = 170746281;
    static final int REQUEST = -1089383864;
    static final int MESSAGE = -888356692;
    static final int REPLY = 1903914588;
    static final int SERVICE = -522517597;
    static final int FORWARDED_ACCOUNT = -2117777904;
    static final int FORWARDED_CHAT = 1445150924;
    static final int SENT = 0x4e9c94bb;
    static final int SENT_MANY = 0x22CBDD1B;
    static final int DELETED_SOME = 0xE699785A;
    static final int DELETED_NONE = 1902404481;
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
    static final int EDITED = -1719240140;
    static final int DELETED = 513821306;
    static final int ACCOUNT_ACTION = 1699639763;
    static final int CHAT_ACTION = 1033859027;
    static final int ACTIVE_STATE = -1587813278;
    static final int MEMBER_ADDED = -1954930967;

    /** RpcError kinds that RpcError does not make public. */
    static final int NOT_FOUND = StandInServer.NOT_FOUND;

    /** Chat ids lie above every account id, so a chat and an account never share a conversation id. */
    private static final long FIRST_CHAT = 1L << 32;

    /**
     * A stored message; {@code to} is an account id or, when {@code toChat}, a chat id. A reply names
     * the message it answers, a forwarded copy the account or channel it came from; {@code edited} is
     * the date of the last edit (0: never edited).
     */
    private static final class Msg {
        long id;
        int from;
        boolean toChat;
        long to;
        long date;
        long randomId;
        String text;
        long replyId;
        int forwardedFromAccount;
        long forwardedFromChat;
        MessageAttachment attachment;
        long edited;
        MessageAction action;
    }

    /** A group or channel; the first member it was made with owns it. A null username or link: none. */
    static final class Room {
        long id;
        String title;
        String description = "";
        boolean channel;
        int owner;
        long date;
        String username;
        String privateLink;
        final Set<Integer> members = new HashSet<>();
        /** What {@link Groups} changes beside the description: the members' access bits (8/4/2/1) and the photos, newest first. */
        short access;
        final List<uz.pager.network.core.media.Photo> photos = new ArrayList<>();
    }

    /** One account's view of one dialog. */
    static final class View {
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
    /** The name each account gave a contact when importing it (first and last), shown to that account only. */
    private final Map<Integer, Map<Integer, String[]>> contactNames = new HashMap<>();
    private final Map<Integer, Set<Integer>> blocked = new HashMap<>();
    /** The messages each account deleted for itself only. */
    private final Map<Integer, Set<Long>> hidden = new HashMap<>();
    /** The peers each account reported as spam, in order. */
    private final Map<Integer, List<Peer>> spam = new HashMap<>();
    private long lastMessageId;
    private long lastChatId = FIRST_CHAT;
    private long sequence;
    private Groups groups;
    Chats chats;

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
            Msg msg = send(accounts().require(session), request, session);
            SendMessageResponse answer = new SendMessageResponse();
            answer.id = SENT;
            answer.id10 = msg.id;
            answer.randomId = msg.randomId;
            answer.date = msg.date;
            return answer;
        }, SEND_MESSAGE, SEND_REPLY);
        handlers.register((session, constructor, body) -> {
            ReadMessageRequest request = new ReadMessageRequest(null, 0L);
            request.deserializeWithId(constructor, body);
            read(accounts().require(session), request.peer, request.maxMessageId);
            return yes();
        }, READ_MESSAGES);
        handlers.register((session, constructor, body) -> {
            DeleteDialogRequest request = new DeleteDialogRequest();
            request.deserializeWithId(constructor, body);
            if (request.peer != null && request.peer.isChat()) {
                synchronized (this) {
                    this.groups.deleteDialog(accounts().require(session), request.peer.chatId, session);
                }
                return yes();
            }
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
        handlers.register((session, constructor, body) -> {
            ForwardRequest request = new ForwardRequest();
            request.deserializeWithId(constructor, body);
            SendMessageResponse answer = new SendMessageResponse();
            answer.id = SENT_MANY;
            answer.messages = new ArrayList<>();
            for (Msg msg : forward(accounts().require(session), request.peer, request.messageIds, session)) {
                answer.messages.add(wire(msg));
            }
            return answer;
        }, FORWARD);
        handlers.register((session, constructor, body) -> {
            EditMessageRequest request = new EditMessageRequest();
            request.deserializeWithId(constructor, body);
            edit(accounts().require(session), request.peer, request.messageId, request.text, session);
            return yes();
        }, EDIT_MESSAGE);
        handlers.register((session, constructor, body) -> {
            DeleteMessagesRequest request = new DeleteMessagesRequest();
            request.deserializeWithId(constructor, body);
            return delete(accounts().require(session), request.forAll, request.ids, session);
        }, DELETE_MESSAGES);
        handlers.register((session, constructor, body) -> {
            SetSendActionRequest request = new SetSendActionRequest(null, null);
            request.deserializeWithId(constructor, body);
            sendAction(accounts().require(session), request.peer, request.action);
            return yes();
        }, SEND_ACTION);
        handlers.register((session, constructor, body) -> {
            UpdateOnlineRequest request = new UpdateOnlineRequest(constructor);
            request.deserializeWithId(constructor, body);
            online(accounts().require(session), constructor == GO_ONLINE);
            return yes();
        }, GO_ONLINE, GO_OFFLINE);
        handlers.register((session, constructor, body) -> {
            SearchRequest request = SearchRequest.create(null, 0, 0, 0L);
            request.deserializeWithId(constructor, body);
            return search(accounts().require(session), request);
        }, SEARCH, SEARCH_PEER);
        handlers.register((session, constructor, body) -> {
            SpamRequest request = SpamRequest.createAccountSpam(null);
            request.deserializeWithId(constructor, body);
            report(accounts().require(session), request.peer);
            return yes();
        }, SPAM);
        handlers.register((session, constructor, body) -> {
            ImportContactsRequest request = new ImportContactsRequest(constructor, null);
            request.deserializeWithId(constructor, body);
            return importContacts(accounts().require(session), request.contacts);
        }, IMPORT_FULL, IMPORT_NEW);
        this.chats = new Chats(this, handlers);
        new Profiles(this, handlers);
        new Photos(this, server, handlers);
        this.groups = new Groups(this, handlers);
        new Cloud(this, server, handlers);
    }

    // ---- for tests and the start command ----

    /** Makes two accounts friends of each other (the friends tab lists them). */
    public synchronized void befriend(int a, int b) {
        this.friends.computeIfAbsent(a, k -> new HashSet<>()).add(b);
        this.friends.computeIfAbsent(b, k -> new HashSet<>()).add(a);
    }

    /** Makes a group (or channel) with these members, owned by the first; returns its id. */
    public synchronized long createChat(String title, boolean channel, int... members) {
        Room room = new Room();
        room.id = ++this.lastChatId;
        room.title = title;
        room.channel = channel;
        room.owner = members.length > 0 ? members[0] : 0;
        room.date = System.currentTimeMillis() / 1000L;
        for (int member : members) {
            room.members.add(member);
            this.view(member, true, room.id);
        }
        this.rooms.put(room.id, room);
        return room.id;
    }

    /**
     * Gives a group or channel a username (public: JoinChatRequest.byUsername, GetByUsernameRequest)
     * and a private link (JoinChatRequest.byPrivateLink, GetChatRequest); null takes one away. A
     * username or link that another chat or an account holds is refused.
     */
    public synchronized void setLink(long chatId, String username, String privateLink) {
        Room room = this.rooms.get(chatId);
        Room named = this.roomOfUsername(username);
        Room linked = this.roomOfLink(privateLink);
        if (room == null || (named != null && named != room) || (linked != null && linked != room)
                || (username != null && this.accounts().idOfUsername(username) != 0)) {
            throw new IllegalArgumentException("chat " + chatId + " cannot take " + username + " / " + privateLink);
        }
        room.username = username;
        room.privateLink = privateLink;
    }

    /** Account {@code from} sends {@code text} to an account or a chat, as SendMessageRequest does; returns the message id. */
    public synchronized long send(int from, Peer to, String text) {
        return this.store(from, to, text, 0L, null).id;
    }

    /** A group or channel as it is kept, null for none. */
    synchronized Room room(long chatId) {
        return this.rooms.get(chatId);
    }

    /** Account {@code from} posts a service message (its action) to a chat, pushed as a message is; returns it as it goes on the wire. */
    synchronized Message2 post(int from, long chatId, MessageAction action, Session except) {
        Msg msg = this.draft(from, Peer.createChat(chatId), "", 0L);
        msg.action = action;
        return wire(this.store(msg, except));
    }

    /** Account {@code from} sends {@code text} with an attachment (e.g. stored by {@code Media.put}), as SendMessageRequest does; returns the message id. */
    public synchronized long send(int from, Peer to, String text, MessageAttachment attachment) {
        Msg msg = this.draft(from, to, text, 0L);
        msg.attachment = copy(attachment);
        return this.store(msg, null).id;
    }

    /** The group and channel part: its reports (for tests). */
    public Groups getGroups() {
        return this.groups;
    }


    /** The peers {@code account} has reported as spam (SpamRequest), oldest report first. */
    public synchronized List<Peer> spamReports(int account) {
        return new ArrayList<>(this.spam.getOrDefault(account, Collections.emptyList()));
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

    /** The newest message of the dialog that the account sees, as it goes on the wire; null for none. */
    public synchronized Message2 lastMessage(int account, Peer peer) {
        List<Msg> list = this.visible(account, peer.isChat(), peerId(peer));
        return list.isEmpty() ? null : wire(list.get(list.size() - 1));
    }

    /** The messages of the dialog that the account sees, oldest first, as they go on the wire. */
    public synchronized List<Message2> history(int account, Peer peer) {
        List<Message2> history = new ArrayList<>();
        for (Msg msg : this.visible(account, peer.isChat(), peerId(peer))) history.add(wire(msg));
        return history;
    }

    /** Whether {@code other} is a friend (a contact) of {@code account}. */
    public synchronized boolean isFriend(int account, int other) {
        return this.friends.getOrDefault(account, Collections.emptySet()).contains(other);
    }

    /**
     * Whether the account's privacy level of this kind ({@link Settings#UPDATE_LAST_SEEN}, {@code UPDATE_GROUPS},
     * {@code UPDATE_CALLS}) lets {@code other} in: everybody, its friends (My contacts), or nobody but itself.
     */
    boolean allows(int account, int kind, int other) {
        int level = this.server.getSettings().privacy(account, kind).getCode();
        return account == other || level == PrivacySetting.everyone().getCode()
                || level == PrivacySetting.contacts().getCode() && this.isFriend(account, other);
    }

    /** The account's online state as {@code viewer} may see it: "recently" (no time) where its Last seen level leaves the viewer out. */
    ActiveState stateFor(int viewer, int account) {
        ActiveState state = this.accounts().activeState(account);
        if (state != null && !this.allows(account, Settings.UPDATE_LAST_SEEN, viewer)) {
            state = new ActiveState();
            state.id = Accounts.RECENTLY;
        }
        return state;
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
            Msg last = this.message(view.lastMessageId);
            if (last == null) {
                continue;
            }
            answer.dialogs.add(this.dialog(view));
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

    /**
     * SendMessageRequest: the plain form names the peer; the reply form names none, so the message goes
     * to the dialog of the message it answers (as the sender sees it), which the sender must see.
     */
    private synchronized Msg send(int account, SendMessageRequest request, Session session) throws RpcException {
        Peer to = request.peer;
        if (request.id == SEND_REPLY) {
            Msg answered = this.message(request.replyId);
            if (answered == null || !this.canSee(account, answered)) {
                throw new RpcException(404, NOT_FOUND);
            }
            to = this.peerOf(account, answered);
        }
        this.checkPeer(account, to);
        Msg msg = this.draft(account, to, request.text, request.randomId);
        msg.replyId = request.id == SEND_REPLY ? request.replyId : 0L;
        msg.attachment = copy(request.attachment);
        return this.store(msg, session);
    }

    /**
     * ForwardRequest: a copy of each named message the account sees (in the order named) goes to the
     * peer, with its text and attachment, forwarded from the account that wrote it or, for a channel
     * post, from the channel; a copy of a forwarded message keeps where that one came from.
     */
    private synchronized List<Msg> forward(int account, Peer to, List<Long> ids, Session session) throws RpcException {
        this.checkPeer(account, to);
        List<Msg> originals = new ArrayList<>();
        for (long id : ids) {
            Msg msg = this.message(id);
            if (msg != null && this.canSee(account, msg) && !originals.contains(msg)) {
                originals.add(msg);
            }
        }
        if (originals.isEmpty()) {
            throw new RpcException(404, NOT_FOUND);
        }
        List<Msg> copies = new ArrayList<>();
        for (Msg original : originals) {
            Msg msg = this.draft(account, to, original.text, 0L);
            msg.attachment = copy(original.attachment);
            if (original.forwardedFromAccount != 0 || original.forwardedFromChat != 0L) {
                msg.forwardedFromAccount = original.forwardedFromAccount;
                msg.forwardedFromChat = original.forwardedFromChat;
            } else if (original.toChat && this.rooms.get(original.to).channel) {
                msg.forwardedFromChat = original.to;
            } else {
                msg.forwardedFromAccount = original.from;
            }
            copies.add(this.store(msg, session));
        }
        return copies;
    }

    /** EditMessageRequest: only the sender edits; the new text and edit date go to every member who sees the message. */
    private synchronized void edit(int account, Peer peer, long id, String text, Session session) throws RpcException {
        Msg msg = this.message(id);
        if (msg == null || !this.canSee(account, msg) || !samePeer(this.peerOf(account, msg), peer)) {
            throw new RpcException(404, NOT_FOUND);
        }
        if (msg.from != account) {
            throw new RpcException(403, RpcError.FORBIDDEN);
        }
        msg.text = text == null ? "" : text;
        msg.edited = System.currentTimeMillis() / 1000L;
        for (int member : this.members(msg)) {
            if (this.canSee(member, msg)) {
                this.push(member, single(this.update(EDITED, u -> u.message = wire(msg))), session);
            }
        }
    }

    /**
     * DeleteMessagesRequest over the messages the account sees (ids it does not see are passed over).
     * For the account alone they are hidden from it and its other sessions are told; for all (only the
     * account's own messages, else FORBIDDEN and nothing changes) they are removed and every member
     * who saw them is told. Answers the ids deleted with the sequence of the account's update, or
     * "unchanged" when there were none.
     */
    private synchronized MessageStateResponse delete(int account, boolean forAll, List<Long> ids, Session session) throws RpcException {
        List<Msg> found = new ArrayList<>();
        for (long id : ids) {
            Msg msg = this.message(id);
            if (msg != null && this.canSee(account, msg) && !found.contains(msg)) {
                if (forAll && msg.from != account) {
                    throw new RpcException(403, RpcError.FORBIDDEN);
                }
                found.add(msg);
            }
        }
        MessageStateResponse answer = new MessageStateResponse();
        answer.id = DELETED_NONE;
        if (found.isEmpty()) {
            return answer;
        }
        Map<Integer, List<Msg>> concerned = new LinkedHashMap<>();
        concerned.put(account, new ArrayList<>());
        for (Msg msg : found) {
            for (int member : forAll ? this.members(msg) : Collections.singleton(account)) {
                if (this.canSee(member, msg)) {
                    concerned.computeIfAbsent(member, k -> new ArrayList<>()).add(msg);
                }
            }
        }
        if (forAll) {
            this.messages.removeAll(found);
        } else {
            for (Msg msg : found) {
                this.hidden.computeIfAbsent(account, k -> new HashSet<>()).add(msg.id);
            }
        }
        answer.id = DELETED_SOME;
        answer.messageIds = new ArrayList<>();
        for (Msg msg : found) {
            answer.messageIds.add(msg.id);
        }
        for (Map.Entry<Integer, List<Msg>> entry : concerned.entrySet()) {
            List<Long> gone = new ArrayList<>();
            for (Msg msg : entry.getValue()) {
                this.forget(entry.getKey(), msg);
                gone.add(msg.id);
            }
            Update update = this.update(DELETED, u -> u.messageIds = gone);
            this.push(entry.getKey(), single(update), session);
            if (entry.getKey() == account) {
                answer.ms = update.sequence;
            }
        }
        return answer;
    }

    /**
     * SetSendActionRequest: the action goes to the other account of a private dialog (not when it has
     * blocked the sender, nor to oneself) or to the other members of a group or channel.
     */
    private synchronized void sendAction(int account, Peer peer, SendAction action) throws RpcException {
        this.checkPeer(account, peer);
        if (peer.isChat()) {
            for (int member : this.rooms.get(peer.chatId).members) {
                if (member != account) {
                    this.push(member, single(this.update(CHAT_ACTION, u -> {
                        u.chatId = peer.chatId;
                        u.accountId = account;
                        u.action = new SendAction(action.id);
                    })), null);
                }
            }
        } else if (peer.accountId != account && !this.isBlocked(peer.accountId, account)) {
            this.push(peer.accountId, single(this.update(ACCOUNT_ACTION, u -> {
                u.accountId = account;
                u.action = new SendAction(action.id);
            })), null);
        }
    }

    /** UpdateOnlineRequest, and the last session of an account closing: the new state goes to the accounts it has dialogs with. */
    private synchronized void online(int account, boolean online) {
        this.accounts().setOnline(account, online);
        this.pushState(account);
    }

    /** The account's online state goes to the accounts it has dialogs with, each as its Last seen level lets it see it. */
    synchronized void pushState(int account) {
        for (int other : this.partners(account)) {
            this.push(other, single(this.update(ACTIVE_STATE, u -> {
                u.accountId = account;
                u.state = this.stateFor(other, account);
            })), null);
        }
    }

    /** A session closed: an account that was online and has no other session left goes offline. */
    synchronized void closed(Session session) {
        int account = this.accounts().accountOf(session);
        if (account == 0 || !this.accounts().isOnline(account)) {
            return;
        }
        for (Session other : this.server.getSessions()) {
            if (other != session && this.accounts().accountOf(other) == account) {
                return;
            }
        }
        this.online(account, false);
    }

    /**
     * SearchRequest: the messages the account sees (of one dialog in the peer form) whose text holds
     * the query, in any case, newest first, paged as history is; with the accounts and chats they
     * name. The form without a peer also finds the other accounts whose name or username holds the
     * query (as the account sees them) and the chats it belongs to or public ones whose title or
     * username does. An empty query finds nothing.
     */
    private synchronized SearchResponse search(int account, SearchRequest request) {
        String query = request.query == null ? "" : request.query.toLowerCase(Locale.ROOT);
        List<Msg> found = new ArrayList<>();
        for (Msg msg : this.messages) {
            if (!query.isEmpty() && this.canSee(account, msg) && msg.text.toLowerCase(Locale.ROOT).contains(query)
                    && (request.id != SEARCH_PEER || samePeer(this.peerOf(account, msg), request.peer))) {
                found.add(msg);
            }
        }
        Collections.reverse(found);
        SearchResponse answer = new SearchResponse();
        answer.resultMessages = new ArrayList<>();
        answer.resultChats = new ArrayList<>();
        answer.resultAccounts = new ArrayList<>();
        Map<Integer, Account> people = new LinkedHashMap<>();
        Map<Long, Chat> chats = new LinkedHashMap<>();
        for (Msg msg : page(found, request.topMessageId, request.offset, request.limit, m -> m.id)) {
            answer.resultMessages.add(wire(msg));
            this.addPeople(account, msg, people, chats);
        }
        answer.accounts = new ArrayList<>(people.values());
        answer.chats = new ArrayList<>(chats.values());
        if (request.id == SEARCH_PEER || query.isEmpty()) {
            return answer;
        }
        // Accounts are numbered from 1 in the order they were made.
        for (int id = 1; this.accounts().account(id) != null; id++) {
            Account person = id == account ? null : this.person(account, id);
            if (person != null && holds(query, person.firstName + " " + person.lastName, person.username)) {
                answer.resultAccounts.add(person);
            }
        }
        for (Room room : new TreeMap<>(this.rooms).values()) {
            if ((room.members.contains(account) || room.username != null) && holds(query, room.title, room.username)) {
                answer.resultChats.add(this.chat(room.id));
            }
        }
        return answer;
    }

    /** Whether one of the texts (a null one aside) holds the lower-case query, in any case. */
    private static boolean holds(String query, String... texts) {
        for (String text : texts) {
            if (text != null && text.toLowerCase(Locale.ROOT).contains(query)) {
                return true;
            }
        }
        return false;
    }

    private synchronized void report(int account, Peer peer) {
        this.spam.computeIfAbsent(account, k -> new ArrayList<>())
                .add(peer.isChat() ? Peer.createChat(peer.chatId) : Peer.createAccount(peer.accountId));
    }

    /**
     * ImportContactsRequest (full or only new): each phone number with an account (not one's own)
     * makes that account a friend of the importing one; the answer holds those accounts, and the
     * numbers that have none.
     */
    private synchronized ImportContactsResponse importContacts(int account, List<Contact> contacts) {
        Set<Integer> found = new LinkedHashSet<>();
        List<Long> missing = new ArrayList<>();
        for (Contact contact : contacts) {
            int other = this.accounts().idOfPhone(contact.phoneNumber);
            if (other == 0 || other == account) {
                missing.add(contact.phoneNumber);
            } else {
                this.friends.computeIfAbsent(account, k -> new HashSet<>()).add(other);
                if (contact.firstName != null && !contact.firstName.isEmpty()) {
                    this.contactNames.computeIfAbsent(account, k -> new HashMap<>())
                            .put(other, new String[] {contact.firstName, contact.lastName == null ? "" : contact.lastName});
                }
                found.add(other);
            }
        }
        ImportContactsResponse answer = new ImportContactsResponse();
        answer.accounts = new Account[found.size()];
        int i = 0;
        for (int other : found) {
            answer.accounts[i++] = this.person(account, other);
        }
        answer.notImportedPhoneNumbers = new long[missing.size()];
        for (i = 0; i < missing.size(); i++) {
            answer.notImportedPhoneNumbers[i] = missing.get(i);
        }
        return answer;
    }

    /** Stores a message, moves every member's dialog to it and pushes it to all their sessions but {@code except}. */
    private synchronized Msg store(int from, Peer to, String text, long randomId, Session except) {
        return this.store(this.draft(from, to, text, randomId), except);
    }

    /** A new message with the next id, not stored yet. */
    private Msg draft(int from, Peer to, String text, long randomId) {
        Msg msg = new Msg();
        msg.id = ++this.lastMessageId;
        msg.from = from;
        msg.toChat = to.isChat();
        msg.to = peerId(to);
        msg.date = System.currentTimeMillis() / 1000L;
        msg.randomId = randomId == 0L ? msg.id : randomId;
        msg.text = text == null ? "" : text;
        return msg;
    }

    private synchronized Msg store(Msg msg, Session except) {
        int from = msg.from;
        this.messages.add(msg);
        for (int member : this.members(msg)) {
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
            if (member != from && view.notify != -1 && this.server.getSettings().notifiesAll(member)) {
                this.server.getPushes().message(member, wire(msg), push.accounts, push.chats);
            }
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
            this.contactNames.getOrDefault(account, new HashMap<>()).remove(other);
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

    Accounts accounts() {
        return this.server.getAccounts();
    }

    private static long peerId(Peer peer) {
        return peer.isChat() ? peer.chatId : peer.accountId;
    }

    private static String key(boolean chat, long peer) {
        return (chat ? "c" : "a") + peer;
    }

    View view(int account, boolean chat, long peer) {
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
        Set<Long> hidden = this.hidden.getOrDefault(account, Collections.emptySet());
        List<Msg> list = new ArrayList<>();
        for (Msg msg : this.messages) {
            boolean inDialog = chat ? msg.toChat && msg.to == peer
                    : !msg.toChat && ((msg.from == account && msg.to == peer) || (msg.from == peer && msg.to == account));
            if (inDialog && msg.id > cleared && !hidden.contains(msg.id)) {
                list.add(msg);
            }
        }
        return list;
    }

    /** The dialog a message belongs to as {@code account} sees it: its chat, or the other account (oneself for saved messages). */
    private Peer peerOf(int account, Msg msg) {
        if (msg.toChat) {
            return Peer.createChat(msg.to);
        }
        return Peer.createAccount(msg.from == account ? (int) msg.to : msg.from);
    }

    private static boolean samePeer(Peer a, Peer b) {
        return a != null && b != null && a.isChat() == b.isChat() && peerId(a) == peerId(b);
    }

    /** Whether the account sees the message: in its dialog (a chat it is a member of), not cleared away, not hidden. */
    private boolean canSee(int account, Msg msg) {
        if (msg.toChat ? !this.rooms.get(msg.to).members.contains(account) : msg.from != account && msg.to != account) {
            return false;
        }
        View view = this.views.getOrDefault(account, Collections.emptyMap()).get(key(msg.toChat, peerId(this.peerOf(account, msg))));
        return (view == null || msg.id > view.clearedUpTo) && !this.hidden.getOrDefault(account, Collections.emptySet()).contains(msg.id);
    }

    /** The accounts of a message's dialog: the chat's members, or the two accounts. */
    private Set<Integer> members(Msg msg) {
        return msg.toChat ? this.rooms.get(msg.to).members : new HashSet<>(Arrays.asList(msg.from, (int) msg.to));
    }

    /** A peer the account may send to: an account that exists, or a chat it is a member of. */
    private void checkPeer(int account, Peer peer) throws RpcException {
        if (peer == null || (peer.isChat() ? !this.rooms.containsKey(peer.chatId) : this.accounts().account(peer.accountId) == null)) {
            throw new RpcException(404, NOT_FOUND);
        }
        if (peer.isChat() && !this.rooms.get(peer.chatId).members.contains(account)) {
            throw new RpcException(403, RpcError.FORBIDDEN);
        }
    }

    /**
     * A message the account no longer sees (deleted or hidden): it no longer counts as unread, and a
     * dialog that ended with it ends with the last message still seen.
     */
    private void forget(int account, Msg msg) {
        View view = this.views.getOrDefault(account, Collections.emptyMap()).get(key(msg.toChat, peerId(this.peerOf(account, msg))));
        if (view == null) {
            return;
        }
        if (msg.from != account && msg.id > view.readBySelf && view.unread > 0) {
            view.unread--;
        }
        if (view.lastMessageId == msg.id) {
            List<Msg> left = this.visible(account, view.chat, view.peer);
            view.lastMessageId = left.isEmpty() ? view.clearedUpTo : left.get(left.size() - 1).id;
        }
    }

    /** The accounts this account has a private dialog with, either way round. */
    private Set<Integer> partners(int account) {
        Set<Integer> partners = new HashSet<>();
        for (View view : this.views.getOrDefault(account, Collections.emptyMap()).values()) {
            if (!view.chat) {
                partners.add((int) view.peer);
            }
        }
        for (Map.Entry<Integer, Map<String, View>> entry : this.views.entrySet()) {
            if (entry.getValue().containsKey(key(false, account))) {
                partners.add(entry.getKey());
            }
        }
        partners.remove(account);
        return partners;
    }

    Room roomOfUsername(String username) {
        for (Room room : this.rooms.values()) {
            if (username != null && username.equalsIgnoreCase(room.username)) {
                return room;
            }
        }
        return null;
    }

    Room roomOfLink(String privateLink) {
        for (Room room : this.rooms.values()) {
            if (privateLink != null && privateLink.equals(room.privateLink)) {
                return room;
            }
        }
        return null;
    }

    /** The notify setting the account holds for a dialog, 0 when it has no view of it (none is made). */
    short notifyOf(int account, boolean chat, long peer) {
        View view = this.views.getOrDefault(account, Collections.emptyMap()).get(key(chat, peer));
        return view == null ? 0 : view.notify;
    }

    /** The newest message of a chat, 0 when it has none. */
    long lastOf(long chatId) {
        long last = 0L;
        for (Msg msg : this.messages) {
            if (msg.toChat && msg.to == chatId) {
                last = Math.max(last, msg.id);
            }
        }
        return last;
    }

    private interface Key<T> {
        long of(T item);
    }

    /**
     * One page of a newest-first list, {@code limit} items from {@code offset} past the first item
     * older than {@code top} (0: from the newest). Offset 0 gives the items older than top; a negative
     * offset moves toward newer items, so (top, -limit, limit) gives top and the items newer than it.
     * Items beyond either end are left out; the window does not slide. A top that no item has (a chat whose
     * last message it was has a newer one now) holds its place between the newer and the older items.
     */
    private static <T> List<T> page(List<T> list, long top, int offset, int limit, Key<T> key) {
        List<T> placed = new ArrayList<>(list);
        int anchor = 0;
        boolean held = false;
        if (top != 0L) {
            while (anchor < list.size() && key.of(list.get(anchor)) >= top) {
                held |= key.of(list.get(anchor)) == top;
                anchor++;
            }
            if (!held) {
                placed.add(anchor++, null);
            }
        }
        int start = Math.max(0, Math.min(placed.size(), anchor + offset));
        int end = Math.max(start, Math.min(placed.size(), anchor + offset + Math.max(0, limit)));
        List<T> page = new ArrayList<>(placed.subList(start, end));
        page.remove(null);
        return page;
    }

    /** The account as {@code viewer} sees it: a friend or a foreign account. */
    Account person(int viewer, int id) {
        Account account = this.accounts().account(id);
        if (account != null) {
            // Someone who is no friend but has a private dialog with the viewer comes as a request (phone shown).
            boolean dialog = this.views.getOrDefault(viewer, Collections.emptyMap()).containsKey(key(false, id));
            account.id = this.friends.getOrDefault(viewer, Collections.emptySet()).contains(id) ? FRIEND : dialog ? REQUEST : FOREIGN;
            account.activeState = this.stateFor(viewer, id);
            // A contact shows under the name the viewer gave it.
            String[] name = this.contactNames.getOrDefault(viewer, Collections.emptyMap()).get(id);
            if (account.id == FRIEND && name != null) {
                account.firstName = name[0];
                account.lastName = name[1];
            }
        }
        return account;
    }

    /** A chat as the server sends it; one with a username is public (flag bit 8). */
    Chat chat(long id) {
        Room room = this.rooms.get(id);
        Chat chat = new Chat();
        chat.chatId = id;
        chat.flags = Chat.hasOwnerId | Chat.hasTitle | Chat.hasDescription | Chat.hasType | Chat.hasMembersCount | Chat.hasDate;
        chat.ownerId = room.owner;
        chat.title = room.title;
        chat.description = room.description;
        chat.flags |= room.access;
        chat.type = (short) (room.channel ? 2 : 1);
        chat.membersCount = room.members.size();
        chat.date = room.date;
        if (room.username != null) {
            chat.flags |= Chat.hasUsername | 0x100;
            chat.username = room.username;
        }
        if (!room.photos.isEmpty()) {
            chat.flags |= Chat.hasPhoto;
            chat.photo = room.photos.get(0);
        }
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

    /** The message on the wire: a reply, a copy forwarded from an account or a chat, or a plain message. */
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
        if (msg.replyId != 0L) {
            wire.id = REPLY;
            wire.flags |= Message2.hasReplyId;
            wire.replyId = msg.replyId;
        }
        if (msg.forwardedFromChat != 0L) {
            wire.id = FORWARDED_CHAT;
            wire.flags |= Message2.hasForwardedChatId;
            wire.forwardedFromChatId = msg.forwardedFromChat;
        } else if (msg.forwardedFromAccount != 0) {
            wire.id = FORWARDED_ACCOUNT;
            wire.flags |= Message2.hasForwardedAccountId;
            wire.forwardedFromAccountId = msg.forwardedFromAccount;
        }
        if (msg.attachment != null) {
            wire.flags |= Message2.hasAttachment;
            wire.attachment = copy(msg.attachment);
        }
        if (msg.action != null) {
            wire.id = SERVICE;
            wire.flags |= Message2.hasAction;
            wire.action = msg.action;
        }
        if (msg.edited != 0L) {
            wire.flags |= Message2.hasDateEdited;
            wire.dateEdited = msg.edited;
        }
        return wire;
    }

    /** A fresh copy of an attachment (null: none), so that each message sent works out its own length. */
    private static MessageAttachment copy(MessageAttachment attachment) {
        if (attachment == null) {
            return null;
        }
        MessageAttachment copy = new MessageAttachment(attachment.id);
        copy.flags = attachment.flags;
        copy.name = attachment.name;
        copy.location = attachment.location;
        copy.thumbnail = attachment.thumbnail;
        copy.size = attachment.size;
        copy.blur = attachment.blur;
        copy.whRatio = attachment.whRatio;
        copy.length4 = attachment.length4;
        copy.lat = attachment.lat;
        copy.lon = attachment.lon;
        copy.firstName = attachment.firstName;
        copy.lastName = attachment.lastName;
        copy.phone = attachment.phone;
        return copy;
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

    interface Fill {
        void fill(Update update);
    }

    Update update(int kind, Fill fill) {
        Update update = new Update();
        update.id = kind;
        update.sequence = ++this.sequence;
        fill.fill(update);
        return update;
    }

    static UpdateSingle single(Update update) {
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

    /** Pushes an update about the account to its other sessions, its friends and the accounts it has a private dialog with. */
    synchronized void pushAbout(int account, Update update, Session except) {
        Set<Integer> people = this.partners(account);
        people.addAll(this.friends.getOrDefault(account, Collections.emptySet()));
        this.push(account, single(update), except);
        for (int other : people) {
            this.push(other, single(update), null);
        }
    }

    /** Pushes to every session signed in to the account but {@code except}. */
    void push(int account, StreamObject object, Session except) {
        for (Session session : this.server.getSessions()) {
            if (session != except && this.accounts().accountOf(session) == account) {
                this.server.push(session, object);
            }
        }
    }
}
