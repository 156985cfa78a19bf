// Stand-in for the shrunk name of Glide's AppGlideModule, not the real class: it hands on to com.bumptech.glide.module.
package com.bumptech.glide.o;

import com.bumptech.glide.module.AppGlideModule;

public abstract class a extends AppGlideModule {
}
