/*
 * Builds the QR code screen for a QrCodeFragment and returns its clickable root FrameLayout. A
 * title bar sits at the top with a thin strip directly below it, and a RelativeLayout pushed down
 * by the same top offset holds the reader view, the ViewPager, an image view and a text view. Each
 * widget is handed to the fragment through a setter right after it is attached, so the fragment
 * can use them only once this method has run.
 */
package org.pelsarix.messenger.ui.camera.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.jetbrains.anko.i_2;
import org.jetbrains.anko.m0.a;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

public final class PagerLayout {

	public View createView(final i_2<QrCodeFragment> ui) {
		final FrameLayout frameLayoutRef =
				(FrameLayout) org.jetbrains.anko.c_2.f_4.a().b(a.a.a(a.a.a(ui), 0));

		frameLayoutRef.setLayoutParams(new FrameLayout.LayoutParams(o.a(), o.a()));

		p.a(frameLayoutRef, ui
			.c()
			.T1()
			.n());

		frameLayoutRef.setClickable(true);

		final BaseFragment baseFragment = ui.c();

		final TitleBarView titleBarViewRef = new TitleBarView(a.a.a(a.a.a(frameLayoutRef), 0));

		p.a(titleBarViewRef, R.color.transparent);

		titleBarViewRef.setLayoutParams(new FrameLayout.LayoutParams(
				o.a(), q.a(titleBarViewRef.getContext(), 56)));

		a.a.a(frameLayoutRef, titleBarViewRef);

		// The same ui.c() result is used here as a BaseFragment and below as a QrCodeFragment, so
		// its type must fit both.
		baseFragment.setTitleBar(titleBarViewRef);

		final View childRef = org.jetbrains.anko.b.l_2.k().b(a.a.a(a.a.a(frameLayoutRef), 0));

		final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(o.a(), q.a(childRef.getContext(), 2));
		// Top margin equals the title bar height of 56, so this strip of height 2 starts exactly
		// where the bar ends.
		lp.topMargin = q.a(childRef.getContext(), 56);
		childRef.setLayoutParams(lp);

		r.b(childRef, R.drawable.pre_lollipop_elevation);

		a.a.a(frameLayoutRef, childRef);

		final RelativeLayout relativeLayoutRef =
				(RelativeLayout) org.jetbrains.anko.c_2.f_4.d().b(a.a.a(a.a.a(frameLayoutRef), 0));

		final FrameLayout.LayoutParams fLayout = new FrameLayout.LayoutParams(o.a(), o.a());
		// The same 56 offset keeps the content area below the title bar instead of under it.
		fLayout.topMargin = q.a(relativeLayoutRef.getContext(), 56);
		relativeLayoutRef.setLayoutParams(fLayout);

		QrCodeFragment qrCodeFragment = ui.c();

		final e.a.a.b childRef1 = new e.a.a.b(a.a.a(a.a.a(relativeLayoutRef), 0), null);

		childRef1.setLayoutParams(new RelativeLayout.LayoutParams(o.a(), o.a()));

		// Children go in as reader, pager, image, then text; RelativeLayout draws later children
		// above earlier ones, so the text ends up on top.
		a.a.a(relativeLayoutRef, childRef1);

		qrCodeFragment.setQrCodeReader(childRef1);

		qrCodeFragment = ui.c();

		final View childRef2 = org.jetbrains.anko.o0.a.a.d_4.c().b(a.a.a(a.a.a(relativeLayoutRef), 0));

		childRef2.setLayoutParams(new RelativeLayout.LayoutParams(o.a(), o.a()));

		a.a.a(relativeLayoutRef, childRef2);

		// The cast throws ClassCastException if the factory result is not a ViewPager.
		qrCodeFragment.setViewPager((ViewPager) childRef2);

		qrCodeFragment = ui.c();

		final androidx.appcompat.widget.AppCompatImageView imageViewRef =
				new androidx.appcompat.widget.AppCompatImageView(a.a.a(a.a.a(relativeLayoutRef), 0), null);

		final RelativeLayout.LayoutParams imageParams =
				new RelativeLayout.LayoutParams(o.a(), q.a(imageViewRef.getContext(), 48));
		// In the raw values passed to q.a, the text below reaches 36 plus its 16 margin, which is
		// 52; this margin of 64 leaves 12 between the text and this 48-high image.
		imageParams.bottomMargin = q.a(imageViewRef.getContext(), 64);
		// Rules 9, 11 and 12 are RelativeLayout's ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT and
		// ALIGN_PARENT_BOTTOM, which pin the view to both sides and the bottom edge.
		imageParams.addRule(9);
		imageParams.addRule(11);
		imageParams.addRule(12);
		imageViewRef.setLayoutParams(imageParams);

		a.a.a(relativeLayoutRef, imageViewRef);

		qrCodeFragment.setQrImageView(imageViewRef);

		qrCodeFragment = ui.c();

		final TextView childRef3 = (TextView) org.jetbrains.anko.b.l_2.j().b(a.a.a(a.a.a(relativeLayoutRef), 0));

		final RelativeLayout.LayoutParams textParams =
				new RelativeLayout.LayoutParams(o.a(), q.a(childRef3.getContext(), 36));

		childRef3.setGravity(80);

		textParams.bottomMargin = q.a(childRef3.getContext(), 16);

		o.a(textParams, q.a(childRef3.getContext(), 24));
		p.a(childRef3, R.color.colorPrimary);

		// Same three rules as the image view, so the text also spans the width at the bottom,
		// lifted only by its smaller bottom margin.
		textParams.addRule(9);
		textParams.addRule(11);
		textParams.addRule(12);
		childRef3.setLayoutParams(textParams);

		childRef3.setGravity(1);
		p.a(childRef3, R.color.colorPrimary);

		a.a.a(relativeLayoutRef, childRef3);

		qrCodeFragment.setTvScanner(childRef3);

		// The content area joins the root only after all four of its children are attached.
		a.a.a(frameLayoutRef, relativeLayoutRef);

		a.a.a(ui, frameLayoutRef);

		return frameLayoutRef;
	}

}
