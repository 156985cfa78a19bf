// Stand-in for the messenger server, not the real server: an account's profile photos (uploaded over HTTP to Media, then named by their locations), its main photo, and the changes pushed to the accounts concerned.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uz.pager.network.core.api2.RpcError;
import uz.pager.network.core.media.Account;
import uz.pager.network.core.media.Photo;
import uz.pager.network.core.photos.GetAccountPhotosRequest;
import uz.pager.network.core.photos.PhotoResponse;
import uz.pager.network.core.photos.PhotosResponse;
import uz.pager.network.core.photos.UpdateProfilePhotoRequest;

/**
 * Each account keeps its photos main first: the account's photo is its first one. UpdateProfilePhotoRequest
 * by location (photo and thumbnail stored by Media) puts a new photo first (SET_NEW) or next after the main one
 * (ADD: into the album, answered with PhotoResponse); by photo id it makes one of the account's photos the main
 * one (SET_MAIN) or deletes it (DELETE, the next one becomes main). The other kinds are answered with the
 * account (Account.self); a change of the main photo is pushed as accountPhoto to the account's other sessions,
 * its friends and the accounts it has a private dialog with. GetAccountPhotosRequest answers an account's
 * photos (PhotosResponse).
 */
class Photos {
    static final int ADD = -214152267;
    static final int SET_NEW = -1113894340;
    static final int SET_MAIN = -1578505092;
    static final int DELETE = 1707901286;
    static final int GET = -2124919840;
    static final int ACCOUNT_PHOTO = -1955483527;

    private final Map<Integer, List<Photo>> photos = new HashMap<>();
    private long lastId;

    Photos(Dialogs dialogs, StandInServer server, Handlers handlers) {
        handlers.register((session, constructor, body) -> {
            UpdateProfilePhotoRequest request = UpdateProfilePhotoRequest.forPhotoId(0L);
            request.deserializeWithId(constructor, body);
            int account = dialogs.accounts().require(session);
            synchronized (dialogs) {
                List<Photo> own = this.photos.computeIfAbsent(account, k -> new ArrayList<>());
                Photo main = own.isEmpty() ? null : own.get(0);
                Photo photo = null;
                if (constructor == ADD || constructor == SET_NEW) {
                    if (request.location == null || request.thumbnail == null
                            || server.getMedia().get(request.location) == null || server.getMedia().get(request.thumbnail) == null) {
                        throw new RpcException(400, RpcError.MALFORMED_INPUT);
                    }
                    photo = new Photo(++this.lastId, request.location, request.thumbnail, new Date());
                    own.add(constructor == ADD && !own.isEmpty() ? 1 : 0, photo);
                } else {
                    for (Photo each : own) {
                        if (each.photoId == request.photoId) {
                            photo = each;
                        }
                    }
                    if (photo == null) {
                        throw new RpcException(404, Dialogs.NOT_FOUND);
                    }
                    own.remove(photo);
                    if (constructor == SET_MAIN) {
                        own.add(0, photo);
                    }
                }
                Photo now = own.isEmpty() ? null : own.get(0);
                if (now != main) {
                    dialogs.accounts().setPhoto(account, now);
                    dialogs.pushAbout(account, dialogs.update(ACCOUNT_PHOTO, u -> {
                        u.accountId = account;
                        u.photo = now;
                    }), session);
                }
                if (constructor != ADD) {
                    return dialogs.accounts().account(account);
                }
                PhotoResponse answer = new PhotoResponse();
                answer.photo = photo;
                answer.accounts = Collections.singletonList(dialogs.accounts().account(account));
                return answer;
            }
        }, ADD, SET_NEW, SET_MAIN, DELETE);
        handlers.register((session, constructor, body) -> {
            GetAccountPhotosRequest request = new GetAccountPhotosRequest(0);
            request.deserializeWithId(constructor, body);
            int viewer = dialogs.accounts().require(session);
            synchronized (dialogs) {
                Account person = dialogs.person(viewer, request.accountId);
                if (person == null) {
                    throw new RpcException(404, Dialogs.NOT_FOUND);
                }
                PhotosResponse answer = new PhotosResponse();
                answer.photos = new ArrayList<>(this.photos.getOrDefault(request.accountId, Collections.emptyList()));
                answer.accounts = Collections.singletonList(person);
                return answer;
            }
        }, GET);
    }
}
