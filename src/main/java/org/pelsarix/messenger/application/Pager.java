/*
 * The application object. onCreate stores this object in a static field for code with no Context,
 * then initializes the country repository and enables AppCompat vector resources. It then hands
 * emoji installation to a background thread. startPushService and stopPushService start and stop
 * NetworkService through explicit intents on the application context. serviceRunning is only
 * stored here, for other code to set and read, and the Companion exposes the log tag.
 */
package org.pelsarix.messenger.application;

import android.content.Intent;
import android.os.Debug;

import androidx.appcompat.app.AppCompatDelegate;

import androidx.multidex.MultiDexApplication;

import app.image.CountryRepository;
import app.image.ExtensionsKt;

import org.jetbrains.anko.AsyncKt;
import org.pelsarix.messenger.network.NetworkService;

public final class Pager extends MultiDexApplication {
    /**
     * volatile, so a value written on one thread is visible to reads on another. start and stop do
     * not update it.
     */
    private volatile boolean serviceRunning;
    private static String TAG = "PAGERAPP";
    public static final String tag = TAG; // the log tag for Kotlin callers (Pager.tag)
    private boolean debugTracing;
    /** The running application, for code that has no Context of its own (MediaUrls). */
    private static Pager instance;

    public final void startPushService() {
        ExtensionsKt.noOp("NetworkService startPushService()");
        getApplicationContext().startService(new Intent(getApplicationContext(), NetworkService.class));
    }

    public final void stopPushService() {
        ExtensionsKt.noOp("NetworkService stopPushService()");
        getApplicationContext().stopService(new Intent(getApplicationContext(), NetworkService.class));
    }

    @Override
    public void onCreate() {
        // Tracing begins before super.onCreate so that it covers the rest of start-up, and only
        // when debugTracing is true.
        if (this.debugTracing) {
            Debug.startMethodTracing("PagerX");
        }
        super.onCreate();
        // This is set before the repository and emoji steps, so getInstance is already non-null
        // for any code those steps reach.
        instance = this;
        CountryRepository.INSTANCE.init(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // onCreate does not wait for the emoji install. The null argument means doAsync gets no
        // exception handler.
        AsyncKt.doAsync(this, null, EmojiSetup.INSTANCE);
    }

    @Override
    public void onTerminate() {
        stopPushService();

        super.onTerminate();
    }

    /** The running application (null before onCreate). */
    public static Pager getInstance() {
        return instance;
    }

    public final boolean getDebugTracing() {
        return debugTracing;
    }

    public final boolean getServiceRunning() {
        return serviceRunning;
    }

    public final void setServiceRunning(boolean serviceRunning) {
        this.serviceRunning = serviceRunning;
    }

    /**
     * Each getter, getDebugTracing included, returns the same TAG value.
     */
    public static final class Companion {
        private Companion() {
        }

        public final String getTAG() {
            return TAG;
        }

        // The log tag under the names that callers use.
        public final String getTag() {
            return TAG;
        }

        public final String getDebugTracing() {
            return TAG;
        }
    }

    public static final Companion Companion = new Companion();
}
