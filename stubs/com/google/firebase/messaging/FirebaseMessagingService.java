// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessagingService, not the real library: a push for this process's token (deliver) starts the app's service, which hands it to onMessageReceived; no network push service here.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {
    /** The action that the app's messaging service is declared for in its manifest. */
    public static final String ACTION = "com.google.firebase.MESSAGING_EVENT";

    /**
     * The push service's part: a message from {@code from} with {@code data} for {@code token} starts the
     * app's messaging service, as Android does for a push, when the token is this process's; false when not.
     */
    public static boolean deliver(String from, String token, Map<String, String> data) {
        if (!FirebaseInstanceId.getInstance().getToken().equals(token)) {
            return false;
        }
        Context app;
        try {
            app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return false;
        }
        Intent intent = new Intent(ACTION).setPackage(app.getPackageName()).putExtra("from", from);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        return app.startService(intent) != null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    /** A delivered push: its sender and data go to onMessageReceived (here on the main thread), then the service stops. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION.equals(intent.getAction()) && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            Map<String, String> data = new HashMap<>();
            for (String key : extras.keySet()) {
                if (!"from".equals(key)) {
                    data.put(key, extras.getString(key));
                }
            }
            onMessageReceived(new RemoteMessage(extras.getString("from"), data, null));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
