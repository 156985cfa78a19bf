/*
 * An empty subclass of Glide's AppGlideModule that overrides nothing from its base.
 */
package org.pelsarix.messenger.ui.base.component;

public final class AppGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
