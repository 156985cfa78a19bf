/*
 * Glide RequestManager that hands out AppRequestBuilder instances and keeps its default options as
 * AppRequestOptions. asDrawable, asBitmap, load and loadFile all reach the overridden as(), which
 * builds the app builder, and then cast the result back to it.
 */
package org.pelsarix.messenger.ui.base.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class AppRequestManager extends RequestManager {
    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder) super.asDrawable();
    }

    /**
     * Every typed request goes through here, which is why the casts in asDrawable(), asBitmap()
     * and load() succeed.
     */
    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new AppRequestBuilder(this.glide, this, resourceClass, this.context);
    }

    @Override
    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder) super.asBitmap();
    }

    @Override
    public AppRequestBuilder<Drawable> load(String s) {
        return (AppRequestBuilder) super.load(s);
    }

    /**
     * A separate name rather than an override of load(File). The base load builds a Drawable
     * request, so the result is typed as a Drawable builder.
     */
    public AppRequestBuilder<Drawable> loadFile(File file) {
        return (AppRequestBuilder) super.load(file);
    }

    // Options of another type are copied into the app's own options type before use
    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        // Options that are already the app type are used as given; anything else is rebuilt by
        // applying its settings onto a fresh AppRequestOptions.
        if (requestOptions instanceof AppRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(requestOptions));
        }

    }
}
