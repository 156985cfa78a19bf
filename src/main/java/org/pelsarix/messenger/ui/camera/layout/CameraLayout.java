/*
 * Builds the camera screen's view tree in code for an ImageFragment and returns its clickable root
 * RelativeLayout. Each view is created from its parent's context, given layout params, filled with
 * its own children, and only then attached to the parent; the finished root is attached to ui
 * last. Weighted filler views surround a fixed-size square so it sits between equal shares of
 * leftover space. The fragment receives the inner image view through setIvCenter, so it can only
 * use that view after this method has run.
 */
package org.pelsarix.messenger.ui.camera.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.jetbrains.anko.i_2;
import org.jetbrains.anko.m0.a;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.pelsarix.messenger.R;

/**
 * 
 * Camera xml :
 * 
 * <RelativeLayout
 * android:layout_width="match_parent"
 * android:layout_height="match_parent"
 * android:clickable="true">
 * 
 * <LinearLayout
 * android:layout_width="match_parent"
 * android:layout_height="match_parent">
 * 
 * <View
 * android:layout_width="match_parent"
 * android:layout_height="0dp"
 * android:layout_weight="1"
 * android:background="@color/colorCameraBackground" />
 * 
 * <LinearLayout
 * android:layout_width="match_parent"
 * android:layout_height="256dp">
 * 
 * <View
 * android:layout_width="0dp"
 * android:layout_height="match_parent"
 * android:layout_weight="1"
 * android:background="@color/colorCameraBackground" />
 * 
 * <RelativeLayout
 * android:layout_width="256dp"
 * android:layout_height="256dp">
 * 
 * <ImageView
 * android:layout_width="match_parent"
 * android:layout_height="match_parent"
 * android:padding="4dp" />
 * 
 * <ImageView
 * android:layout_width="match_parent"
 * android:layout_height="match_parent"
 * android:background="@drawable/camera" />
 * </RelativeLayout>
 * 
 * <View
 * android:layout_width="0dp"
 * android:layout_height="match_parent"
 * android:layout_weight="1"
 * android:background="@color/colorCameraBackground" />
 * </LinearLayout>
 * 
 * <View
 * android:layout_width="match_parent"
 * android:layout_height="0dp"
 * android:layout_weight="1"
 * android:background="@color/colorCameraBackground" />
 * </LinearLayout>
 * </RelativeLayout>
 */
public final class CameraLayout {

	/**
	 * Each call builds a fresh tree and passes a fresh image view to the fragment.
	 */
	public View createView(final i_2<ImageFragment> ui) {
		final RelativeLayout relativeLayoutRef =
				(RelativeLayout) org.jetbrains.anko.c_2.f_4.d().b(a.a.a(a.a.a(ui), 0));

		relativeLayoutRef.setLayoutParams(new RelativeLayout.LayoutParams(o.a(), o.a()));
		// A clickable root consumes touches on it, so they do not fall through to views beneath
		// this screen.
		relativeLayoutRef.setClickable(true);

		final LinearLayout linearLayoutRef =
				(LinearLayout) org.jetbrains.anko.a.c_4.b().b(a.a.a(a.a.a(relativeLayoutRef), 0));

		linearLayoutRef.setLayoutParams(new RelativeLayout.LayoutParams(o.a(), o.a()));

		final View childRef = org.jetbrains.anko.b.l_2.k().b(a.a.a(a.a.a(linearLayoutRef), 0));

		final LinearLayout.LayoutParams childParams =
				new LinearLayout.LayoutParams(o.a(), q.a(childRef.getContext(), 0));
		// Weight 1 matches the closing filler's weight, so the two get equal shares of any
		// leftover space the LinearLayout hands out by weight.
		childParams.weight = 1.0F;
		childRef.setLayoutParams(childParams);

		p.a(childRef, R.color.colorCameraBackground);

		// Children are attached in order, so this filler must go in before the row to sit on the
		// row's leading side.
		a.a.a(linearLayoutRef, childRef);

		final LinearLayout cameraLayoutRef =
				(LinearLayout) org.jetbrains.anko.c_2.f_4.b().b(a.a.a(a.a.a(linearLayoutRef), 0));

		cameraLayoutRef.setLayoutParams(new LinearLayout.LayoutParams(
				o.a(), q.a(cameraLayoutRef.getContext(), 256)));

		final View childRef1 = org.jetbrains.anko.b.l_2.k().b(a.a.a(a.a.a(cameraLayoutRef), 0));

		final LinearLayout.LayoutParams childParams1 =
				new LinearLayout.LayoutParams(q.a(childRef1.getContext(), 0), o.a());
		// Same weight as the filler after the square, so the two flank it with equal shares.
		childParams1.weight = 1.0F;
		childRef1.setLayoutParams(childParams1);

		r.b(childRef1, R.color.colorCameraBackground);

		a.a.a(cameraLayoutRef, childRef1);

		final RelativeLayout childRef2 =
				(RelativeLayout) org.jetbrains.anko.c_2.f_4.d().b(a.a.a(a.a.a(cameraLayoutRef), 0));

		// Equal width and height make a square, and both image views inside fill it, so they
		// overlap exactly.
		childRef2.setLayoutParams(new LinearLayout.LayoutParams(
				q.a(childRef2.getContext(), 256), q.a(childRef2.getContext(), 256)));

		// The fragment is read from ui first, so the image view can be handed to it right after it
		// is attached.
		final ImageFragment imageFragment = ui.c();

		final androidx.appcompat.widget.AppCompatImageView ivCenterRef =
				new androidx.appcompat.widget.AppCompatImageView(a.a.a(a.a.a(childRef2), 0), null);

		ivCenterRef.setLayoutParams(new RelativeLayout.LayoutParams(o.a(), o.a()));

		final int padding = q.a(ivCenterRef.getContext(), 4);
		// Equal padding on all four sides insets this view's content inside the square, while the
		// overlay added next has no padding and covers the whole square.
		ivCenterRef.setPadding(padding, padding, padding, padding);

		a.a.a(childRef2, ivCenterRef);

		imageFragment.setIvCenter(ivCenterRef);

		// Added after the centered view, so RelativeLayout draws it above that view.
		final ImageView imageViewRef = (ImageView) org.jetbrains.anko.b.l_2.d().b(a.a.a(a.a.a(childRef2), 0));

		imageViewRef.setLayoutParams(new RelativeLayout.LayoutParams(o.a(), o.a()));
		r.b(imageViewRef, R.drawable.camera);

		a.a.a(childRef2, imageViewRef);

		// The square joins the row only after both overlays are in it, and before the trailing
		// filler, so it keeps its middle position.
		a.a.a(cameraLayoutRef, childRef2);

		final View childRef3 = org.jetbrains.anko.b.l_2.k().b(a.a.a(a.a.a(cameraLayoutRef), 0));

		final LinearLayout.LayoutParams childParams3 =
				new LinearLayout.LayoutParams(q.a(childRef3.getContext(), 0), o.a());
		childParams3.weight = 1.0F;
		childRef3.setLayoutParams(childParams3);

		r.b(childRef3, R.color.colorCameraBackground);

		a.a.a(cameraLayoutRef, childRef3);

		a.a.a(linearLayoutRef, cameraLayoutRef);

		final View childRef4 = org.jetbrains.anko.b.l_2.k().b(a.a.a(a.a.a(linearLayoutRef), 0));

		final LinearLayout.LayoutParams childParams4 =
				new LinearLayout.LayoutParams(o.a(), q.a(childRef4.getContext(), 0));
		childParams4.weight = 1.0F;
		childRef4.setLayoutParams(childParams4);

		r.b(childRef4, R.color.colorCameraBackground);

		a.a.a(linearLayoutRef, childRef4);

		a.a.a(relativeLayoutRef, linearLayoutRef);

		// The root is attached to ui only after its whole subtree is complete.
		a.a.a(ui, relativeLayoutRef);

		return relativeLayoutRef;
	}

}
