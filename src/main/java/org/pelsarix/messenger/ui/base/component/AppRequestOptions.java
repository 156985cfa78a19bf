package org.pelsarix.messenger.ui.base.component;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Options type whose overrides only narrow the return type, so chained calls keep the
 * AppRequestOptions type.
 */
public final class AppRequestOptions extends com.bumptech.glide.q.f_2 implements Cloneable {
    @Override
    public AppRequestOptions D() {
        // This override returns this instead of the superclass result, so the call is assumed to
        // mutate in place.
        super.D();
        return this;
    }

    @Override
    public AppRequestOptions E() {
        return (AppRequestOptions) super.E();
    }

    @Override
    public AppRequestOptions F() {
        return (AppRequestOptions) super.F();
    }

    @Override
    public AppRequestOptions G() {
        return (AppRequestOptions) super.G();
    }

    @Override
    public AppRequestOptions b(boolean skipMemoryCache) {
        return (AppRequestOptions) super.b(skipMemoryCache);
    }

    @Override
    public AppRequestOptions c() {
        return (AppRequestOptions) super.c();
    }

    /**
     * Cloning keeps the subclass type, so copies can still be chained with the narrowed methods.
     */
    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public AppRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public AppRequestOptions priority(Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @Override
    public AppRequestOptions a(Drawable drawable) {
        return (AppRequestOptions) super.a(drawable);
    }

    @Override
    public AppRequestOptions a(int resourceId) {
        return (AppRequestOptions) super.a(resourceId);
    }

    @Override
    public AppRequestOptions a(boolean skipCache) {
        return (AppRequestOptions) super.a(skipCache);
    }

    @Override
    public AppRequestOptions override(int width, int height) {
        return (AppRequestOptions) super.override(width, height);
    }

    @Override
    public AppRequestOptions a(com.bumptech.glide.load.f_2 format) {
        return (AppRequestOptions) super.a(format);
    }

    @Override
    public <Y> AppRequestOptions set(Option<Y> key, Y value) {
        return (AppRequestOptions) super.set(key, value);
    }

    @Override
    public AppRequestOptions decode(Class<?> resourceClass) {
        return (AppRequestOptions) super.decode(resourceClass);
    }

    @Override
    public AppRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (AppRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public AppRequestOptions a(Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.a(transformation);
    }

    /**
     * Merges the other options into these; set values in the argument win over the current ones.
     */
    @Override
    public AppRequestOptions apply(com.bumptech.glide.q.a<?> other) {
        return (AppRequestOptions) super.apply(other);
    }

    @Override
    public AppRequestOptions a() {
        return (AppRequestOptions) super.a();
    }
}
