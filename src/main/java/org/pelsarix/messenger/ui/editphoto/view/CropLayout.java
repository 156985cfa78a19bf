/*
 * Builds the photo crop screen in code as one frame layout and hands each control it creates back
 * to the owning fragment through setters. The fragment later uses those views to wire clicks and
 * load the image. Children stack in this order: title bar, done icon at the bar's right end, a
 * divider under the bar, the crop view between top and bottom margins, then two rotate icons at
 * the bottom corners, each drawn over the ones added before it.
 */
package org.pelsarix.messenger.ui.editphoto.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.image.ViewUtilsKt;

import com.isseiaoki.simplecropview.CropImageView;

import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.b.l_2;
import org.jetbrains.anko.c_2;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

public final class CropLayout {
  /**
   * Must run before the owner's onViewCreated, which uses the title bar, done, crop and rotate
   * views stored here directly.
   */
  public View createView(AnkoContext<PhotoCropFragment> ui) {
    Function1<Context, v> frameFactory = c_2.f_4.a();
    View view = frameFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(ui), 0));
    v root = (v) view;
    root.setLayoutParams(new FrameLayout.LayoutParams(o.a(), o.a()));
    p.a(root, R.color.cropBackground);
    // A clickable root takes taps on its empty areas, so they are not passed on to whatever lies
    // behind this screen.
    root.setClickable(true);

    BaseFragment fragment = ui.getOwner();
    Context titleContext = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(root), 0);
    TitleBarView titleBar = new TitleBarView(titleContext);
    titleBar.setLayoutParams(new FrameLayout.LayoutParams(o.a(), q.a(titleBar.getContext(), 56)));
    AnkoInternals.INSTANCE.addView(root, titleBar);
    // Registering the bar lets the fragment's getTitleBar return it, which the presenter's title
    // and the back control setup both need.
    fragment.setTitleBar(titleBar);

    PhotoCropFragment doneOwner = ui.getOwner();
    Context doneContext = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(root), 0);
    androidx.appcompat.widget.AppCompatImageView ivDone = new androidx.appcompat.widget.AppCompatImageView(doneContext, null);
    FrameLayout.LayoutParams doneParams = new FrameLayout.LayoutParams(q.a(ivDone.getContext(), 56), q.a(ivDone.getContext(), 56));
    // Gravity 5 is Gravity.RIGHT, placing the done icon at the right end of the title bar row,
    // drawn over the bar because it is added later.
    doneParams.gravity = 5;
    ivDone.setLayoutParams(doneParams);
    int donePadding = q.a(ivDone.getContext(), 16);
    ivDone.setPadding(donePadding, donePadding, donePadding, donePadding);
    r.a(ivDone, R.drawable.ic_done);
    // Tints the done icon with the owner's theme primary color, the same color used below for the
    // crop frame, guides and handles.
    ViewUtilsKt.setIconColor(ivDone, ui.getCtx(), ui.getOwner().getAppTheme().getPrimaryColor());
    AnkoInternals.INSTANCE.addView(root, ivDone);
    doneOwner.setIvDone(ivDone);

    // Shadow line below the title bar.
    Function1<Context, View> viewFactory = l_2.k();
    View divider = viewFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(root), 0));
    FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(o.a(), q.a(divider.getContext(), 2));
    // The top margin is the same q.a(context, 56) value used for the title bar height, so the
    // divider starts right where the bar ends.
    dividerParams.topMargin = q.a(divider.getContext(), 56);
    divider.setLayoutParams(dividerParams);
    r.b(divider, R.drawable.pre_lollipop_elevation);
    AnkoInternals.INSTANCE.addView(root, divider);

    PhotoCropFragment cropOwner = ui.getOwner();
    Context cropContext = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(root), 0);
    CropImageView cropView = new CropImageView(cropContext, null);
    FrameLayout.LayoutParams cropParams = new FrameLayout.LayoutParams(o.a(), o.a());
    // Both margins use the title bar height value, keeping the crop area clear of the bar above
    // and of the rotate icons, whose boxes use the same value.
    cropParams.topMargin = q.a(cropView.getContext(), 56);
    cropParams.bottomMargin = q.a(cropView.getContext(), 56);
    cropView.setLayoutParams(cropParams);
    int cropPadding = q.a(cropView.getContext(), 24);
    cropView.setPadding(cropPadding, cropPadding, cropPadding, cropPadding);
    // FIT_IMAGE is only the initial mode; the fragment's loadImage switches to SQUARE before
    // loading a picture.
    cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
    cropView.setFrameColor(ui.getOwner().getAppTheme().getPrimaryColor());
    cropView.setFrameStrokeWeightInDp(1);
    cropView.setGuideColor(ui.getOwner().getAppTheme().getPrimaryColor());
    cropView.setGuideShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
    cropView.setGuideStrokeWeightInDp(1);
    cropView.setHandleColor(ui.getOwner().getAppTheme().getPrimaryColor());
    cropView.setHandleShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
    cropView.setHandleSizeInDp(14);
    cropView.setMinFrameSizeInDp(50);
    cropView.setOverlayColor(ContextCompat.getColor(cropView.getContext(), R.color.cropOverlay));
    cropView.setTouchPaddingInDp(8);
    AnkoInternals.INSTANCE.addView(root, cropView);
    cropOwner.setCropView(cropView);

    PhotoCropFragment leftOwner = ui.getOwner();
    Function1<Context, ImageView> leftFactory = l_2.d();
    ImageView ivLeft = leftFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(root), 0));
    FrameLayout.LayoutParams leftParams = new FrameLayout.LayoutParams(q.a(ivLeft.getContext(), 56), q.a(ivLeft.getContext(), 56));
    int leftPadding = q.a(ivLeft.getContext(), 16);
    ivLeft.setPadding(leftPadding, leftPadding, leftPadding, leftPadding);
    // Gravity 80 is Gravity.BOTTOM, which with no horizontal gravity leaves this icon in the
    // bottom-left corner.
    leftParams.gravity = 80;
    o.b(leftParams, q.a(ivLeft.getContext(), 16));
    ivLeft.setLayoutParams(leftParams);
    ViewUtilsKt.setRippleBorderless(ivLeft);
    r.a(ivLeft, R.drawable.ic_rotate_left);
    AnkoInternals.INSTANCE.addView(root, ivLeft);
    leftOwner.setIvLeft(ivLeft);

    PhotoCropFragment rightOwner = ui.getOwner();
    Function1<Context, ImageView> rightFactory = l_2.d();
    ImageView ivRight = rightFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(root), 0));
    FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams(q.a(ivRight.getContext(), 56), q.a(ivRight.getContext(), 56));
    int rightPadding = q.a(ivRight.getContext(), 16);
    ivRight.setPadding(rightPadding, rightPadding, rightPadding, rightPadding);
    // Gravity 85 is Gravity.BOTTOM | Gravity.RIGHT, the bottom-right corner, mirroring the left
    // rotate icon.
    rightParams.gravity = 85;
    o.b(rightParams, q.a(ivRight.getContext(), 16));
    ivRight.setLayoutParams(rightParams);
    ViewUtilsKt.setRippleBorderless(ivRight);
    r.a(ivRight, R.drawable.ic_rotate_right);
    AnkoInternals.INSTANCE.addView(root, ivRight);
    rightOwner.setIvRight(ivRight);

    // view and root are the same object, added to the Anko context before being returned.
    AnkoInternals.INSTANCE.addView(ui, view);
    return root;
  }
}
