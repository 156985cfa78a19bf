/*
 * Forwards every Glide setup hook to one AppGlideModule created along with this object, so the
 * options and registered components come from that module. It also supplies a factory that builds
 * an AppRequestManager for each RequestManager Glide creates.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

import org.pelsarix.messenger.ui.base.component.AppRequestManager;

/**
 * The app's Glide module as Glide's annotation processor would make it: Glide finds it by this name,
 * applies the app's module (ui.base.component.AppGlideModule) and hands out the app's
 * AppRequestManager, whose builders are AppRequestBuilders (GlideHelper casts to it).
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final org.pelsarix.messenger.ui.base.component.AppGlideModule appGlideModule =
            new org.pelsarix.messenger.ui.base.component.AppGlideModule();

    /**
     * The Context parameter is the signature Glide looks up; it is not used.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Follows the app module's choice; when it is false, GlideModules declared in manifests
        // are skipped.
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // Empty, so no library module is excluded.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The constructor reference matches the factory's build signature, so every request
        // manager is an AppRequestManager.
        return AppRequestManager::new;
    }
}
