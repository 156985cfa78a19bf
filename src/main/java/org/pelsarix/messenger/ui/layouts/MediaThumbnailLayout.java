/*
 * Builds a media thumbnail cell in code: a padded RelativeLayout holding a center-cropped image, a
 * CircleProgressView centered on the image, and a small text label. It attaches that tree to the
 * given AnkoContext and returns the root. Children are added in drawing order, so the button and
 * the label are drawn over the image. The static ids can be read directly or through the
 * Companion, and let callers find the three children in the returned tree; the ids are distinct
 * only within one built tree.
 */
package org.pelsarix.messenger.ui.layouts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko._RelativeLayout;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.anko.p;
import org.jetbrains.anko.r;
import org.jetbrains.annotations.NotNull;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.CircleProgressView;

public final class MediaThumbnailLayout {
   public static final MediaThumbnailLayout.Companion companion = new MediaThumbnailLayout.Companion();
   /** The companion under the name the shared media adapters use. */
   public static final MediaThumbnailLayout.Companion Companion = companion;
   /**
    * Ids 1, 2 and 3 are plain integers, not generated resource ids, so lookups must start from the
    * root returned by createView.
    */
   private static int IMAGE_ID = 1;
   private static int BUTTON_ID = 2;
   private static int INFO_ID = 3;

   /**
    * Each child is created from its parent's context passed through wrapContextIfNeeded with theme
    * 0, and is added to its parent before the next child is built; the root is attached to ui only
    * after it is complete.
    */
   public View createView(@NotNull AnkoContext<? extends ViewGroup> ui) {
      Function1<Context, _RelativeLayout> relativeFactory = org.jetbrains.anko.c_2.f_4.d();
      View rootView = relativeFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(ui), 0));
      _RelativeLayout root = (_RelativeLayout) rootView;
      // Because the height wraps its content, the cell is as tall as its tallest child, which in
      // practice is the image with its minimum height.
      root.setLayoutParams(new RelativeLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), CustomLayoutPropertiesKt.getWrapContent()));
      int rootPadding = DimensionsKt.a(root.getContext(), 2);
      root.setPadding(rootPadding, rootPadding, rootPadding, rootPadding);

      Function1<Context, ImageView> imageFactory = org.jetbrains.anko.b.l_2.d();
      View imageView = imageFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(root), 0));
      ImageView image = (ImageView) imageView;
      image.setLayoutParams(new RelativeLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), CustomLayoutPropertiesKt.getWrapContent()));
      // With wrap-content height and no drawable yet, the ImageView would measure to zero height;
      // this minimum gives the cell a visible size before the image loads.
      image.setMinimumHeight(DimensionsKt.a(image.getContext(), 128));
      image.setId(IMAGE_ID);
      // CENTER_CROP fills the full width without distorting the picture and crops whatever
      // overflows the bounds.
      image.setScaleType(ImageView.ScaleType.CENTER_CROP);
      AnkoInternals.INSTANCE.addView(root, imageView);

      // Progress button centered over the image
      Context buttonContext = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(root), 0);
      CircleProgressView button = new CircleProgressView(buttonContext, null);
      button.setId(BUTTON_ID);
      RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(DimensionsKt.a(button.getContext(), 48), DimensionsKt.a(button.getContext(), 48));
      // Rule 13 is RelativeLayout.CENTER_IN_PARENT, and no anchor ids are given, so the button is
      // centered on the root; because the image fills the root's width, the button also sits over
      // the image.
      buttonParams.addRule(13);
      button.setLayoutParams(buttonParams);
      button.setProgress(0.0D, 100.0D);
      AnkoInternals.INSTANCE.addView(root, button);

      Function1<Context, TextView> infoFactory = org.jetbrains.anko.b.l_2.j();
      View infoView = infoFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(root), 0));
      TextView info = (TextView) infoView;
      info.setId(INFO_ID);
      // No position rules are added, so RelativeLayout places the label at the root's top-left
      // corner, over the image.
      info.setLayoutParams(new RelativeLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), CustomLayoutPropertiesKt.getWrapContent()));
      r.b((View) info, R.drawable.media_info_background);
      // Gravity 80 is Gravity.BOTTOM, which keeps the text at the bottom edge of the label's own
      // box.
      info.setGravity(80);
      r.c(info, -1);
      info.setTextSize(10.0F);
      info.setText("");
      p.c(info, DimensionsKt.a(info.getContext(), 4));
      AnkoInternals.INSTANCE.addView(root, infoView);

      AnkoInternals.INSTANCE.addView(ui, rootView);
      return rootView;
   }

   public static final int getImageId() {
      return IMAGE_ID;
   }

   public static final int getButtonId() {
      return BUTTON_ID;
   }

   public static final int getInfoId() {
      return INFO_ID;
   }

   public static final class Companion {
      public final int getImageId() {
         // Both branches of the conditional call getImageId(), so the result is IMAGE_ID whatever
         // the button id is.
         return MediaThumbnailLayout.getButtonId() == BUTTON_ID ? MediaThumbnailLayout.getImageId() : MediaThumbnailLayout.getImageId();
      }

      public final int getButtonId() {
         return MediaThumbnailLayout.getButtonId();
      }

      public final int getInfoId() {
         return MediaThumbnailLayout.getInfoId();
      }

      private Companion() {
      }
   }
}
