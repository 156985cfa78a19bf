/*
 * Builds the share-location screen in code for a LocationShareFragment: a clickable root frame
 * holding a title bar, a content layout with the map above a bottom panel, a marker icon and a
 * thin shadow strip. While building, it hands the title bar, map view, coordinate text view and
 * panel text block to the fragment through its setters, and the fragment's lifecycle methods later
 * depend on them. Colors come from the fragment's theme, and the returned root becomes the
 * fragment's view.
 */
package org.pelsarix.messenger.ui.share.location.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import com.google.android.gms.maps.d_2;

import kotlin.r.c.l;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.c_2;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

public final class LocationShareLayout {

    public View createLayout(i_2<LocationShareFragment> ui) {
        Intrinsics.checkParameterIsNotNull(ui, "ui");
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;

        l<Context, v> frameFactory = c_2.f_4.a();
        View root = frameFactory.b(internals.a(internals.a(ui), 0));
        FrameLayout rootLayout = (v) root;
        r.b(rootLayout, ui.c().getTheme().getWindowBackground());
        // A clickable root consumes touches landing on its empty parts instead of letting them
        // reach views behind the fragment.
        rootLayout.setClickable(true);

        // Title bar
        BaseFragment fragment = ui.c();
        TitleBarView titleBar = new TitleBarView(internals.a(internals.a(rootLayout), 0));
        titleBar.setLayoutParams(new FrameLayout.LayoutParams(o.a(), q.a(titleBar.getContext(), 56)));
        internals.a(rootLayout, titleBar);
        // The fragment's setTitle and onViewCreated look up this title bar, so it is registered
        // here while the view is built.
        fragment.setTitleBar(titleBar);

        // Content below the title bar: map and bottom panel
        l<Context, b0> contentFactory = org.jetbrains.anko.a.c_4.b();
        View content = contentFactory.b(internals.a(internals.a(rootLayout), 0));
        b0 contentLayout = (b0) content;
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(o.a(), o.a());
        // The top margin uses the same q.a(context, 56) value as the title bar's height so the
        // content starts below the bar; change both together.
        contentParams.topMargin = q.a(contentLayout.getContext(), 56);
        contentLayout.setLayoutParams(contentParams);

        d_2 mapView = new d_2(internals.a(internals.a(contentLayout), 0));
        // With a zero height and weight 1.0, the map's size comes from the weight, so it takes the
        // room the bottom panel leaves in contentLayout.
        LinearLayout.LayoutParams mapParams = new LinearLayout.LayoutParams(o.a(), 0);
        mapParams.weight = 1.0F;
        mapView.setLayoutParams(mapParams);
        internals.a(contentLayout, mapView);
        // Stored on the fragment, whose onViewCreated, onResume, onPause and onDestroyView all
        // call into it.
        ui.c().setMapView(mapView);

        // Bottom panel with the share action
        l<Context, b0> panelFactory = c_2.f_4.b();
        View panel = panelFactory.b(internals.a(internals.a(contentLayout), 0));
        LinearLayout panelLayout = (b0) panel;
        panelLayout.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        p.a(panelLayout, ui.c().getTheme().getAccentColor());

        androidx.appcompat.widget.AppCompatImageView icon = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(panelLayout), 0), null);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(q.a(icon.getContext(), 42),
                q.a(icon.getContext(), 42));
        o.b(iconParams, q.a(icon.getContext(), 12));
        icon.setLayoutParams(iconParams);
        r.a(icon, R.drawable.ic_location);
        ViewUtilsKt.setIconColor(icon, ui.b(), ui.c().getTheme().getAccentColor());
        int iconPadding = q.a(icon.getContext(), 9);
        icon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        r.b(icon, R.drawable.circle_attach_location);
        internals.a(panelLayout, icon);

        l<Context, b0> textBlockFactory = org.jetbrains.anko.a.c_4.b();
        View textBlock = textBlockFactory.b(internals.a(internals.a(panelLayout), 0));
        b0 textLayout = (b0) textBlock;
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(o.a(), o.b());
        // Gravity 17 is Gravity.CENTER, centering the text block within the panel.
        textParams.gravity = 17;
        textLayout.setLayoutParams(textParams);
        p.d(textLayout, q.a(textLayout.getContext(), 12));

        l<Context, TextView> textViewFactory = org.jetbrains.anko.b.l_2.j();
        View title = textViewFactory.b(internals.a(internals.a(textLayout), R.style.NavMenuText));
        TextView titleText = (TextView) title;
        titleText.setLayoutParams(new ViewGroup.LayoutParams(o.a(), o.b()));
        p.f(titleText, q.a(titleText.getContext(), 16));
        p.a(titleText, ui.c().getTheme().getTextPrimaryColor());
        titleText.setTextSize(14.0F);
        ViewUtilsKt.applyTypeface(titleText);
        titleText.setText(ViewUtilsKt.getString(ui.c(), R.string.share_location));
        internals.a(textLayout, title);

        View location = textViewFactory.b(internals.a(internals.a(textLayout), 0));
        TextView locationText = (TextView) location;
        locationText.setLayoutParams(new ViewGroup.LayoutParams(o.a(), o.b()));
        p.f(locationText, q.a(locationText.getContext(), 16));
        p.a(locationText, ui.c().getTheme().getTextSecondaryColor());
        locationText.setTextSize(12.0F);
        ViewUtilsKt.applyTypeface(locationText);
        // The fragment's camera-idle listener later replaces this starting string with the
        // formatted coordinates through getTvLocation.
        locationText.setText(ViewUtilsKt.getString(ui.c(), R.string.send_current_location));
        internals.a(textLayout, location);
        ui.c().setTvLocation(locationText);

        internals.a(panelLayout, textBlock);
        // Only the text block, not the icon, becomes llShareLocation, so the fragment's share
        // click listener fires on taps over the two text lines.
        ui.c().setLlShareLocation((LinearLayout) textBlock);
        internals.a(contentLayout, panel);
        internals.a(rootLayout, content);

        // Marker fixed at the center of the map
        androidx.appcompat.widget.AppCompatImageView marker = new androidx.appcompat.widget.AppCompatImageView(internals.a(internals.a(rootLayout), 0), null);
        FrameLayout.LayoutParams markerParams = new FrameLayout.LayoutParams(q.a(marker.getContext(), 24),
                q.a(marker.getContext(), 24));
        // The marker is centered in the root frame rather than in the map, then shifted up by its
        // own q.a(context, 24) height. A 24-high icon centered spans 12 above to 12 below the
        // center, so after the shift its lower edge sits 12 above the center.
        markerParams.gravity = 17;
        marker.setLayoutParams(markerParams);
        r.a(marker, R.drawable.ic_location);
        ViewUtilsKt.setTint(marker, -65536);
        marker.setTranslationY(-(float) q.a(marker.getContext(), 24));
        internals.a(rootLayout, marker);

        // Shadow under the title bar
        l<Context, View> viewFactory = org.jetbrains.anko.b.l_2.k();
        View shadow = viewFactory.b(internals.a(internals.a(rootLayout), 0));
        FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(o.a(), q.a(shadow.getContext(), 2));
        // Uses the same q.a(context, 56) offset as the title bar height, placing the strip
        // directly under the bar.
        shadowParams.topMargin = q.a(shadow.getContext(), 56);
        shadow.setLayoutParams(shadowParams);
        r.b(shadow, R.drawable.pre_lollipop_elevation);
        internals.a(rootLayout, shadow);

        internals.a(ui, root);
        return (FrameLayout) root;
    }
}
