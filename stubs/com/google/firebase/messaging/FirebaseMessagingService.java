// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessagingService, not the real library: a push for this process's token (deliver) starts the app's service, which hands it to onMessageReceived; a push for another process's token goes through a folder (the system property firebase.spool) that that process reads (receive); no network push service here.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FirebaseMessagingService extends Service {
    /** The action that the app's messaging service is declared for in its manifest. */
    public static final String ACTION = "com.google.firebase.MESSAGING_EVENT";
    /** The folder, one folder a token in it, through which pushes reach the apps of other processes (unset: none). */
    public static final String SPOOL_PROPERTY = "firebase.spool";

    /**
     * The push service's part: a message from {@code from} with {@code data} for {@code token} starts the
     * app's messaging service, as Android does for a push, when the token is this process's; false when not.
     */
    public static boolean deliver(String from, String token, Map<String, String> data) {
        if (!FirebaseInstanceId.getInstance().getToken().equals(token)) {
            return spool(from, token, data);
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

    /** A push for another process's token: a file in that token's folder, when its process listens there; false when none does. */
    private static boolean spool(String from, String token, Map<String, String> data) {
        String spool = System.getProperty(SPOOL_PROPERTY);
        File folder = spool == null ? null : new File(spool, token);
        if (folder == null || !folder.isDirectory()) {
            return false;
        }
        Properties push = new Properties();
        push.putAll(data);
        push.setProperty("from", from);
        // The push is written under .part and then renamed, so receive, which lists only .push
        // files, never loads a half-written push.
        File part = new File(folder, System.nanoTime() + ".part");
        try (OutputStream out = new FileOutputStream(part)) {
            push.store(out, null);
        } catch (IOException e) {
            return false;
        }
        return part.renameTo(new File(folder, part.getName().replace(".part", ".push")));
    }

    /**
     * This process's part of the push service: it listens in its token's folder (made on the first call, removed
     * when the process ends) and delivers the pushes that have come there, oldest first.
     */
    public static void receive() {
        String spool = System.getProperty(SPOOL_PROPERTY);
        if (spool == null) {
            return;
        }
        String token = FirebaseInstanceId.getInstance().getToken();
        File folder = new File(spool, token);
        if (folder.mkdirs()) {
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                File[] left = folder.listFiles();
                for (File file : left != null ? left : new File[0]) {
                    file.delete();
                }
                folder.delete();
            }, "push-unlisten"));
        }
        File[] pushes = folder.listFiles((dir, name) -> name.endsWith(".push"));
        if (pushes == null) {
            return;
        }
        Arrays.sort(pushes);
        for (File file : pushes) {
            Properties push = new Properties();
            try (InputStream in = new FileInputStream(file)) {
                push.load(in);
            } catch (IOException e) {
                continue;
            }
            // The file is deleted before deliver runs, so a push whose delivery fails is not
            // retried.
            file.delete();
            Map<String, String> data = new HashMap<>();
            for (String key : push.stringPropertyNames()) {
                data.put(key, push.getProperty(key));
            }
            deliver(data.remove("from"), token, data);
        }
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
            // This call is made on the main thread, whereas the real service calls
            // onMessageReceived on a background thread. The notification is always null, so only
            // data pushes arrive, and only String extras survive, since extras.getString gives
            // null for other types.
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
