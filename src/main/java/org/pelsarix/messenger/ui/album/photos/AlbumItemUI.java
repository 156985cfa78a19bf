/*
 * Builds the view for one album cell: a padded root container with a single ImageView that fills
 * it. The image has a minimum height from q.a(context, 128) and crops its picture to fill. It also
 * carries the id that PhotoViewHolder looks up through the Companion.
 */
package org.pelsarix.messenger.ui.album.photos;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.anko.d0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.q;

public final class AlbumItemUI {
    public static final AlbumItemUI.Companion companion = new AlbumItemUI.Companion(null);
    /**
     * Set on each cell's ImageView and read back through Companion.getIvMainId, so changing it
     * here keeps creation and lookup in step.
     */
    private static int ivMainId = 1;

    public View createView(i_2<? extends ViewGroup> ui) {
        Function1<Context, d0> layoutFactory = org.jetbrains.anko.c_2.f_4.d();
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
        View destination = layoutFactory.invoke(internals.a(internals.a(ui), 0));
        d0 layout = (d0) destination;
        int width = o.a();
        int height = o.b();
        layout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

        Context context = layout.getContext();

        int px2dp = q.a(context, 2);
        layout.setPadding(px2dp, px2dp, px2dp, px2dp);

        Function1<Context, ImageView> imageFactory = org.jetbrains.anko.b.l_2.d();

        View v = imageFactory.invoke(internals.a(internals.a(layout), 0));
        ImageView imageView = (ImageView) v;

        imageView.setLayoutParams(new RelativeLayout.LayoutParams(o.a(), o.b()));

        Context context2 = imageView.getContext();
        imageView.setMinimumHeight(q.a(context2, 128));

        imageView.setId(ivMainId);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        internals.a(layout, v);
        internals.a(ui, destination);
        // The root is handed back as a RelativeLayout, the same type whose LayoutParams both the
        // root and the image were given.
        return (RelativeLayout) destination;
    }

    public static final class Companion {
        public final int getIvMainId() {
            return AlbumItemUI.ivMainId;
        }

        private Companion() {
        }

        /**
         * Takes a marker that it ignores and only forwards to the private constructor; the static
         * companion field is created through it with null.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
