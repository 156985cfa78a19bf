package org.pelsarix.messenger.ui.conversation.photos;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.internals.AnkoInternals;

/**
 * Builds the photo item, a single image view that is also the item's root.
 */
public final class ConversationPhotoItemUI {
    /**
     * A fixed id shared with the adapter's view holder lookup. Change it only through getIvId
     * users.
     */
    private static int ivId = 1122;
    public static final Companion Companion = new Companion();

    public View createView(AnkoContext<? extends ViewGroup> ui) {
        Function1<Context, ImageView> imageViewFactory = org.jetbrains.anko.b.l_2.d();
        View view = imageViewFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(ui), 0));
        ImageView imageView = (ImageView) view;
        // Width and height use the same value, 100, so items are square.
        int width = q.a(imageView.getContext(), 100);
        int height = q.a(imageView.getContext(), 100);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        p.f(imageView, q.a(imageView.getContext(), 8));
        imageView.setLayoutParams(params);
        // The view holder looks the image view up by this id
        imageView.setId(ivId);
        AnkoInternals.INSTANCE.addView(ui, view);
        return imageView;
    }


    public static final class Companion {
        public final int getIvId() {
            return ConversationPhotoItemUI.ivId;
        }

        private Companion() {
        }

    }
}
