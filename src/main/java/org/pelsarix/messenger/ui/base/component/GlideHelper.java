/*
 * Static entry points that fetch Glide request managers for a Context or View, typed as
 * AppRequestManager.
 */
package org.pelsarix.messenger.ui.base.component;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

public final class GlideHelper {
    public static AppRequestManager getRequestManager(Context context) {
        // The cast throws ClassCastException unless Glide creates AppRequestManager instances for
        // this context.
        return (AppRequestManager) Glide.with(context);
    }

    public static AppRequestManager with(Context context) {
        return getRequestManager(context);
    }

    public static AppRequestManager getRequestManager(View view) {
        return (AppRequestManager) Glide.with(view);
    }
}
