// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceIdService, not the real library: a Service that no token refresh ever reaches here.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
