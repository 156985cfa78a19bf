package app.db.parsers;

import app.chat.model.CloudMedia;
import app.chat.model.Conversation;
import app.chat.model.Message2;
import app.chat.model.Profile;

import app.image.ExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import org.pelsarix.messenger.network.MediaUrls;

import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.Account;
import uz.pager.network.core.media.ActiveState;
import uz.pager.network.core.media.Chat;
import uz.pager.network.core.media.CloudFile;
import uz.pager.network.core.media.Message;
import uz.pager.network.core.media.Peer;
import uz.pager.network.core.media.Photo;

/**
 * Maps network-layer objects to local model objects, replacing null strings with "" so the models
 * never hold null text.
 */
public final class EntityMappers {

    public static final Profile asProfile(Account $this$asProfile) {
        Intrinsics.checkParameterIsNotNull($this$asProfile, "$this$asProfile");
        // Every model field starts at its default value, and the setters below fill only what the
        // account provides.
        Profile profile = new Profile(0L, null, null, null, null, null, null, null, 0L, 0L, 0L, false, false, 8191, null);
        profile.setId($this$asProfile.accountId);
        String type;
        // The account's id picks the profile type, and any id not listed falls back to the default
        // type.
        switch ($this$asProfile.id) {
            case -1189761455:
                type = Profile.Companion.getTypeFirst();
                break;
            case -1089383864:
                type = Profile.Companion.getTypeSecond();
                break;
            case -133062379:
                type = Profile.Companion.getTypeThird();
                break;
            case 170746281:
                type = Profile.Companion.getTypeFourth();
                break;
            default:
                type = Profile.Companion.getTypeDefault();
                break;
        }

        profile.setType(type);

        String firstName = $this$asProfile.firstName;
        if (firstName == null) {
            firstName = "";
        }
        profile.setFirstname(firstName);

        String lastName = $this$asProfile.lastName;
        if (lastName == null) {
            lastName = "";
        }
        profile.setLastname(lastName);

        String username = $this$asProfile.username;
        if (username == null) {
            username = "";
        }
        profile.setUsername(username);

        String status = $this$asProfile.status;
        if (status == null) {
            status = "";
        }
        profile.setStatus(status);

        // the phone is hidden for the fourth profile type and when it is not set
        profile.setPhone(Intrinsics.areEqual(profile.getType(), Profile.Companion.getTypeFourth()) || $this$asProfile.phone == 0L ? "" : String.valueOf($this$asProfile.phone));
        ActiveState activeState = $this$asProfile.activeState;
        if (activeState != null) {
            profile.setLastOnlineAt(activeState.lastOnlineAt);
        }
        Photo photo = $this$asProfile.photo;
        if (photo != null) {
            MediaUrls mediaUrls = MediaUrls.INSTANCE;
            profile.setPhoto(mediaUrls.resolveUrl(photo.thumbnail));
        } else {
            profile.setPhoto("");
        }

        // The account's degree is stored as the verified flag.
        profile.setVerified($this$asProfile.degree);
        // activeState is read again and passed whole to updateLastOnlineAt after lastOnlineAt has
        // already been copied.
        activeState = $this$asProfile.activeState;
        if (activeState != null) {
            Intrinsics.checkExpressionValueIsNotNull(activeState, "this.activeState");
            profile.updateLastOnlineAt(activeState);
        }
        return profile;
    }

    public static final Conversation asConversation(Chat $this$asConversation) {
        Intrinsics.checkParameterIsNotNull($this$asConversation, "$this$asConversation");
        // The chat id goes in through the constructor, and every other field is set by the lines
        // below.
        Conversation conversation = new Conversation($this$asConversation.chatId, 0L, 0L, null, null, null, null, false, false, false, false, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, null, 2097150, null);
        String type;
        if ($this$asConversation.isChannel()) {
            type = Conversation.Companion.getTypeChannel();
        } else {
            type = Conversation.Companion.getTypeGroup();
        }
        conversation.setType(type);
        conversation.setOwnerId($this$asConversation.ownerId);
        String title = $this$asConversation.title;
        // Title and description must be non-null, unlike username, which falls back to "".
        Intrinsics.checkExpressionValueIsNotNull(title, "this.title");
        conversation.setTitle(title);
        String description = $this$asConversation.description;
        Intrinsics.checkExpressionValueIsNotNull(description, "this.description");
        conversation.setDescription(description);
        MediaUrls mediaUrls = MediaUrls.INSTANCE;
        Photo photo = $this$asConversation.photo;
        String thumbUrl;
        // A missing photo or thumbnail still goes through resolveUrl, just with "".
        if (photo == null || (thumbUrl = photo.thumbnail) == null) {
            thumbUrl = "";
        }

        conversation.setPhoto(mediaUrls.resolveUrl(thumbUrl));
        String username = $this$asConversation.username;
        conversation.setLink(username != null ? username : "");
        conversation.setMemberCount($this$asConversation.membersCount);
        conversation.setDegree($this$asConversation.degree);
        conversation.setCreatedDate($this$asConversation.date);
        conversation.setFlags($this$asConversation.flags);
        return conversation;
    }

    /**
     * chatId is passed in because the message is stored under the chat given by the caller.
     */
    public static final Message2 asMessage(Message $this$asMessage, long chatId) {
        Intrinsics.checkParameterIsNotNull($this$asMessage, "$this$asMessage");
        Message2 message2 = new Message2(0L, 0L, 0L, 0L, 0L, 0L, null, 0L, 0L, 0L, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0L, 0L, 0, 0, false, false, 0L, null, null, null, -1, 7, null);
        message2.setMessageId($this$asMessage.messageId);
        message2.setType(type($this$asMessage));
        message2.setFromId($this$asMessage.fromId);
        message2.setChatId(chatId);
        message2.setDate($this$asMessage.date);
        message2.setRandomId($this$asMessage.randomId);
        // A randomId of 0 means the sender gave none, so messageId is used in its place to keep
        // the field filled.
        if ($this$asMessage.randomId == 0L) {
            message2.setRandomId($this$asMessage.messageId);
        }
        message2.setReplyId($this$asMessage.replyId);
        message2.setForwardId($this$asMessage.forwardedFromAccountId);
        String text = $this$asMessage.text;
        if (text == null) {
            text = "";
        }

        message2.setText(text);
        // Every mapped message is stored with regular status.
        message2.setStatus(Message2.Companion.getTypeRegular());
        message2.applyAttachment($this$asMessage.attachment);
        message2.applyAction($this$asMessage.action);
        // plain text messages may carry a link in their text
        if ($this$asMessage.attachment == null && $this$asMessage.action == null) {
            message2.setAttachmentLocation(ExtensionsKt.extractLink(message2.getText()));
        }

        message2.setEditedDate($this$asMessage.dateEdited);
        message2.setFlags($this$asMessage.flags);
        return message2;
    }

    public static final CloudMedia asCloudMedia(CloudFile $this$asCloudMedia) {
        Intrinsics.checkParameterIsNotNull($this$asCloudMedia, "$this$asCloudMedia");
        CloudMedia media = new CloudMedia(0L, 0L, 0L, 0L, null, null, null, 0L, null, null, 0L, 0L, 0, 0, 0, false, 65535, null);
        media.setId($this$asCloudMedia.fileId);
        long type;
        // The file's id picks the media type, and any id not listed falls back to the default
        // status.
        switch ($this$asCloudMedia.id) {
            case -1403244502:
                type = CloudMedia.Companion.getStatusFirst();
                break;
            case -838444615:
                type = CloudMedia.Companion.getStatusSecond();
                break;
            case -312988506:
                type = CloudMedia.Companion.getStatusThird();
                break;
            case 1716968050:
                type = CloudMedia.Companion.getStatusFourth();
                break;
            case 1735774089:
                type = CloudMedia.Companion.getStatusFifth();
                break;
            default:
                type = CloudMedia.Companion.getStatusDefault();
                break;
        }

        media.setType(type);
        media.setFolderId($this$asCloudMedia.folderId);

        media.setDate($this$asCloudMedia.date);
        // The file with id 1 gets the largest possible date, so it sorts after every real date in
        // a newest-first or oldest-first order.
        if (media.getId() == 1L) {
            media.setDate(Long.MAX_VALUE);
        }

        String name = $this$asCloudMedia.name;
        if (name == null) {
            name = "";
        }
        media.setName(name);

        String location = $this$asCloudMedia.location;
        if (location == null) {
            location = "";
        }
        media.setLocation(location);

        String thumbnail = $this$asCloudMedia.thumbnail;
        if (thumbnail == null) {
            thumbnail = "";
        }
        media.setThumbnail(thumbnail);
        media.setSize($this$asCloudMedia.size);

        String link = $this$asCloudMedia.link;
        if (link == null) {
            link = "";
        }

        media.setGeneratedLink(link);
        // String.valueOf on a number never returns null, so the fallback to "" below never
        // applies; a ratio of 1.5 is stored as "1.5".
        String whRatio = String.valueOf($this$asCloudMedia.whRatio);
        if (whRatio == null) {
            whRatio = "";
        }

        media.setWhRatio(whRatio);
        media.setLength($this$asCloudMedia.length);
        media.setNumberOfFiles($this$asCloudMedia.numberOfFiles);
        return media;
    }

    /**
     * Returns the chat id for a chat peer; for an account peer returns the other side's id,
     * using peerId when the peer is the current account.
     */
    public static final long toID(Peer $this$toID, long selfId, long peerId) {
        Intrinsics.checkParameterIsNotNull($this$toID, "$this$toID");

        // A chat peer returns its chatId, and selfId and peerId are not used.
        if ($this$toID.isChat()) {
            return $this$toID.chatId;
        }
        int id = $this$toID.accountId;
        // The int accountId is widened to long before it is compared with selfId. With selfId 7
        // and peerId 42, an account peer 7 returns 42 and an account peer 9 returns 9.
        if (selfId == (long) id) {
            return peerId;
        }
        return (long) id;
    }

    /**
     * Works out the stored message type from the attachment's id or the action's id. Attachment
     * checks take priority, so a message with both is typed by its attachment.
     */
    public static final long type(Message $this$type) {
        long type;
        StreamObject atm;
        Intrinsics.checkParameterIsNotNull($this$type, "$this$type");
        if ($this$type.hasMedia() || $this$type.hasDocument() || $this$type.hasGeo() || $this$type.hasContact()) {
            atm = $this$type.attachment;
            // A has-flag can be set while attachment is null, and that case returns the none type
            // instead of unknown.
            if (atm != null) {
                switch (atm.id) {
                    case -1662800573:
                        type = Message2.Companion.getAttachmentPhoto();
                        break;
                    case -182137699:
                        type = Message2.Companion.getAttachmentVideo();
                        break;
                    case 618245868:
                        type = Message2.Companion.getAttachmentAudio();
                        break;
                    case 1713679264:
                        type = Message2.Companion.getAttachmentDocument();
                        break;
                    case 1744242997:
                        type = Message2.Companion.getAttachmentLocation();
                        break;
                    case 1773600601:
                        type = Message2.Companion.getAttachmentContact();
                        break;
                    case 2035635306:
                        type = Message2.Companion.getAttachmentSticker();
                        break;
                    // An attachment id not listed here is stored as the unknown type, not as none.
                    default:
                        type = Message2.Companion.getTypeUnknown();
                        break;
                }

                return type;
            } else {
                return Message2.Companion.getTypeNone();
            }
        } else if ($this$type.hasAction()) {
            // hasAction() is trusted to mean action is non-null, so it is dereferenced here
            // without a check.
            switch ($this$type.action.id) {
                case -1685421659:
                    type = Message2.Companion.getActionChatCreate();
                    break;
                case -1422445277:
                    type = Message2.Companion.getActionChatEdit();
                    break;
                case -285077952:
                    type = Message2.Companion.getActionChatDelete();
                    break;
                case -126261909:
                    type = Message2.Companion.getActionUserJoin();
                    break;
                case 500324438:
                    type = Message2.Companion.getActionUserLeave();
                    break;
                case 939653579:
                    type = Message2.Companion.getActionPhotoEdit();
                    break;
                case 1100967955:
                    type = Message2.Companion.getActionPhotoDelete();
                    break;
                case 1341717581:
                    type = Message2.Companion.getActionPinned();
                    break;
                case 1728168196:
                    type = Message2.Companion.getActionCustom();
                    break;
                default:
                    type = Message2.Companion.getTypeUnknown();
                    break;
            }

            return type;
        } else {
            // A message with no attachment flags and no action, such as plain text, is given the
            // unknown type.
            return Message2.Companion.getTypeUnknown();
        }
    }
}
