package org.pelsarix.messenger.ui.base.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.io.File;

/**
 * Request builder whose overrides only narrow the return type so fluent chains stay typed as
 * AppRequestBuilder.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Package-private: instances come only from AppRequestManager.as, which keeps the casts below
     * valid.
     */
    AppRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public AppRequestBuilder<TranscodeType> E() {
        return (AppRequestBuilder) super.E();
    }

    @Override
    public AppRequestBuilder<TranscodeType> F() {
        return (AppRequestBuilder) super.F();
    }

    @Override
    public AppRequestBuilder<TranscodeType> G() {
        return (AppRequestBuilder) super.G();
    }

    @Override
    public AppRequestBuilder<TranscodeType> c() {
        return (AppRequestBuilder) super.c();
    }

    @Override
    public AppRequestBuilder<TranscodeType> b(boolean skipMemoryCache) {
        return (AppRequestBuilder) super.b(skipMemoryCache);
    }

    /**
     * Named wrapper around the no-argument superclass b(); it adds no behavior of its own.
     */
    public AppRequestBuilder<TranscodeType> thumbnailOnly() {
        return (AppRequestBuilder) super.b();
    }

    /**
     * Clones keep the subclass type, so one base request can be copied and altered without
     * touching the original.
     */
    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder) super.clone();
    }

    @Override
    public AppRequestBuilder<TranscodeType> b(com.bumptech.glide.q.e_2<TranscodeType> requestListener) {
        return (AppRequestBuilder) super.b(requestListener);
    }

    @Override
    public AppRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (AppRequestBuilder) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public AppRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> priority(Priority priority) {
        return (AppRequestBuilder) super.priority(priority);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(Drawable drawable) {
        return (AppRequestBuilder) super.a(drawable);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(int resourceId) {
        return (AppRequestBuilder) super.a(resourceId);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(boolean skipCache) {
        return (AppRequestBuilder) super.a(skipCache);
    }

    @Override
    public AppRequestBuilder<TranscodeType> override(int width, int height) {
        return (AppRequestBuilder) super.override(width, height);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(com.bumptech.glide.load.f_2 format) {
        return (AppRequestBuilder) super.a(format);
    }

    @Override
    public <Y> AppRequestBuilder<TranscodeType> set(Option<Y> key, Y value) {
        return (AppRequestBuilder) super.set(key, value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (AppRequestBuilder) super.decode(resourceClass);
    }

    @Override
    public AppRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (AppRequestBuilder) super.downsample(downsampleStrategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(Transformation<Bitmap> transformation) {
        return (AppRequestBuilder) super.a(transformation);
    }

    @Override
    public AppRequestBuilder<TranscodeType> apply(com.bumptech.glide.q.a<?> other) {
        return (AppRequestBuilder) super.apply(other);
    }

    /**
     * Returns this rather than casting the superclass result, so listener registration works in
     * place on this builder.
     */
    @Override
    public AppRequestBuilder<TranscodeType> a(com.bumptech.glide.q.e_2<TranscodeType> requestListener) {
        super.a(requestListener);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(Object model) {
        super.load(model);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(String string) {
        super.load(string);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(File file) {
        super.load(file);
        return this;
    }
}
