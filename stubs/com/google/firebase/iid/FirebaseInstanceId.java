// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId, not the real library: this process's push token, made once (random); the push stand-in (FirebaseMessagingService.deliver) reaches this app by it.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The token that names this app to the push service. */
    public String getToken() {
        // This token is never null, unlike the real one before its token is ready.
        return token;
    }
}
