/*
 * Handles Firebase's token-refresh callback: it asks the instance for its current token, then
 * writes one debug line under the app's shared tag.
 */
package org.pelsarix.messenger.network.service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import kotlin.jvm.internal.Intrinsics;

import org.pelsarix.messenger.application.Pager;

public final class PagerFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        FirebaseInstanceId instance = FirebaseInstanceId.getInstance();
        // A null from getInstance fails here, and the error message quotes this expression.
        Intrinsics.checkExpressionValueIsNotNull(instance, "FirebaseInstanceId.getInstance()");
        // The token is requested but its value is kept out of the log
        instance.getToken();
        Log.d(Pager.Companion.getTag(), "Refreshed token");
    }
}
