// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessagingService, not the real library: a Service that no push message ever reaches here.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
