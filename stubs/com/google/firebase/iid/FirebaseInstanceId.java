// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId, not the real library: there is no push service here, so there is no token.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** Always null: no push service has registered this app. */
    public String getToken() {
        return null;
    }
}
