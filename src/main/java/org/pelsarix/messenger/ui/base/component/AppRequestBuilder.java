/*
 * Extends Glide's RequestBuilder so that each chained option call returns the app's own builder
 * type instead of the base type, keeping fluent chains typed all the way through. Most overrides
 * delegate to the superclass and cast its result back. addListener and the three load overloads
 * instead call the superclass and return this. AppRequestManager.as() creates the instances
 * through the package-private constructor, so every builder the manager hands out already has this
 * runtime type.
 */
package org.pelsarix.messenger.ui.base.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Package-private, so code outside this package gets builders from AppRequestManager rather
     * than constructing them directly.
     */
    AppRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public AppRequestBuilder<TranscodeType> optionalCenterCrop() {
        // The cast holds because the superclass returns either this builder or a copy made by
        // clone(), and a clone keeps its runtime class; the overrides below rely on the same
        // reasoning.
        return (AppRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public AppRequestBuilder<TranscodeType> optionalCenterInside() {
        return (AppRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public AppRequestBuilder<TranscodeType> optionalFitCenter() {
        return (AppRequestBuilder) super.optionalFitCenter();
    }

    @Override
    public AppRequestBuilder<TranscodeType> dontAnimate() {
        return (AppRequestBuilder) super.dontAnimate();
    }

    @Override
    public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        return (AppRequestBuilder) super.skipMemoryCache(skipMemoryCache);
    }

    /**
     * Named wrapper around the superclass centerCrop(); it adds no behavior of its own.
     */
    public AppRequestBuilder<TranscodeType> thumbnailOnly() {
        return (AppRequestBuilder) super.centerCrop();
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // The copy stays an AppRequestBuilder, so it can be configured independently and still
        // return the app type from every chained call.
        return (AppRequestBuilder) super.clone();
    }

    @Override
    public AppRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return (AppRequestBuilder) super.listener(requestListener);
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
    public AppRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        return (AppRequestBuilder) super.placeholder(drawable);
    }

    @Override
    public AppRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (AppRequestBuilder) super.placeholder(resourceId);
    }

    @Override
    public AppRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean skipCache) {
        return (AppRequestBuilder) super.onlyRetrieveFromCache(skipCache);
    }

    @Override
    public AppRequestBuilder<TranscodeType> override(int width, int height) {
        return (AppRequestBuilder) super.override(width, height);
    }

    @Override
    public AppRequestBuilder<TranscodeType> format(DecodeFormat format) {
        return (AppRequestBuilder) super.format(format);
    }

    @Override
    public <Y> AppRequestBuilder<TranscodeType> set(Option<Y> key, Y value) {
        // The type parameter ties the value to its Option key, so a mismatched value fails at
        // compile time rather than at decode.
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
    public AppRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        // Only Bitmap transformations are accepted here, so a transformation written for another
        // resource type cannot be passed through this override.
        return (AppRequestBuilder) super.transform(transformation);
    }

    @Override
    public AppRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> other) {
        // Merges the settings of any options object into this builder. That includes an
        // AppRequestOptions, whose methods return the same app type.
        return (AppRequestBuilder) super.apply(other);
    }

    @Override
    public AppRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        // The superclass return value is ignored and this is returned. Listeners therefore
        // accumulate on this builder, whereas listener() replaces them.
        super.addListener(requestListener);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(Object model) {
        // Returning this rather than casting keeps the chain on the app type for any model object.
        super.load(model);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(String string) {
        // The String and File overloads let callers with those static types stay on the app
        // builder instead of resolving to load(Object).
        super.load(string);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(File file) {
        super.load(file);
        return this;
    }
}
