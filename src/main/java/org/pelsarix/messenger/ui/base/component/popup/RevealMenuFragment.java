/*
 * Shows a MenuModel as a list in a card placed beside a point (x, y), animated with circular
 * reveals centred on that point. createView builds a clickable transparent frame that holds the
 * card and its RecyclerView, and stores the adapter. onViewCreated then gives the adapter the
 * listener and starts a reveal that grows from zero to the display diagonal. onResume starts a
 * reveal that shrinks from the menu's own diagonal to zero. Below API 21 no animator is created
 * and the views appear without animation.
 */
package org.pelsarix.messenger.ui.base.component.popup;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ExtensionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.anko.o;
import org.jetbrains.anko.q;
import org.pelsarix.messenger.ui.animation.AnimationsKt;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.reveal.MenuAdapter;
import org.pelsarix.messenger.ui.base.component.reveal.MenuModel;
import org.pelsarix.messenger.ui.base.component.reveal.OnItemClickListener;

public final class RevealMenuFragment extends BaseFragment {
    private MenuAdapter adapter;
    private CardView cardView;
    private OnItemClickListener listener;
    private MenuModel menu;
    private RecyclerView recyclerView;
    private int width;
    private int height;
    /**
     * x and y serve as the centre of both reveals and as the anchor for the card's position.
     */
    private float x;
    private float y;

    @Override
    public void onStart() {
        super.onStart();
        setShowing(true);
    }

    @Override
    public void onResume() {
        // Casting truncates to whole pixels; for example, x = 300.7 gives a centre of 300.
        int centerX = (int) this.x;
        int centerY = (int) this.y;
        Point point = new Point();
        Activity activity = getHostActivity();
        if (activity != null) {
            WindowManager windowManager = activity.getWindowManager();
            if (windowManager != null) {
                Display defaultDisplay = windowManager.getDefaultDisplay();
                if (defaultDisplay != null) {
                    defaultDisplay.getSize(point);
                }
            }
        }
        Context context = getRootView().getContext();
        double menuWidth = q.a(context, 184);
        double itemCount = this.menu.getItemCount();
        Context context2 = getRootView().getContext();
        double itemHeight = q.a(context2, 48);
        // The start radius is the diagonal of the menu's box: menuWidth wide by itemCount rows of
        // itemHeight. For example, with values 184 and 48 and 3 items, hypot(184, 144) ≈ 233.6; an
        // empty menu gives just menuWidth.
        float hypot = (float) Math.hypot(menuWidth, itemCount * itemHeight);
        Animator animator;
        // createCircularReveal exists only from API 21; below that, animator stays null and the
        // three guarded steps are skipped.
        if (Build.VERSION.SDK_INT >= 21) {
            animator = ViewAnimationUtils.createCircularReveal(getRootView(), centerX, centerY, hypot, 0.0f);
        } else {
            animator = null;
        }
        if (animator != null) {
            animator.setInterpolator(new DecelerateInterpolator());
        }
        if (animator != null) {
            animator.setDuration(AnimationsKt.getLongDuration());
        }
        if (animator != null) {
            animator.start();
        }
    }

    @Override
    public View createView(Context context) {
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(o.a(), o.a()));
        frameLayout.setBackgroundResource(android.R.color.transparent);
        // Because the frame is clickable, it consumes taps that miss the card, so they don't reach
        // the views beneath.
        frameLayout.setClickable(true);
        CardView cardView = new CardView(context);
        this.cardView = cardView;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(o.b(), o.b());
        layoutParams.setMargins(q.a(context, 8), q.a(context, 8), q.a(context, 8), q.a(context, 8));
        cardView.setLayoutParams(layoutParams);
        CardView cardView2 = this.cardView;
        Context context2 = cardView2.getContext();
        cardView2.setCardElevation(q.a(context2, 4));
        // getPrimaryColor is passed to ContextCompat.getColor, so it must be a colour resource id,
        // not a colour value.
        this.cardView.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(context, getChatTheme().getPrimaryColor()));
        RecyclerView recyclerView = new RecyclerView(context);
        this.recyclerView = recyclerView;
        // This 184 width matches the reveal radius in onResume and the card offset below; change
        // them together.
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(q.a(context, 184), o.b()));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        MenuAdapter menuAdapter = new MenuAdapter(this.menu);
        this.adapter = menuAdapter;
        this.recyclerView.setAdapter(menuAdapter);
        this.cardView.addView(this.recyclerView);
        frameLayout.addView(this.cardView);
        // The card's left edge sits q.a(context, 184) to the left of x and its top sits at y, so
        // the card opens leftward and downward from the point; for example, x = 500 with that
        // value at 184 puts the left edge at 316.
        float cardX = this.x - q.a(context, 184);
        float cardY = this.y;
        this.cardView.setX(cardX);
        this.cardView.setY(cardY);
        return frameLayout;
    }

    /**
     * width and height are only read when the string is built in onViewCreated.
     */
    public RevealMenuFragment(MenuModel menuModel, int width, int height, float x, float y) {
        super();
        this.menu = menuModel;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }

    // Each set bit of mask replaces the matching argument with its default.
    public RevealMenuFragment(MenuModel menuModel, int width, int height, float x, float y, int mask, DefaultConstructorMarker marker) {
        // menuModel has no default bit and is always passed through; for example, mask 6 resets
        // width and height to 0 and keeps x and y.
        this(menuModel, (mask & 2) != 0 ? 0 : width, (mask & 4) != 0 ? 0 : height, (mask & 8) != 0 ? 0.0f : x, (mask & 16) != 0 ? 0.0f : y);
    }

    /** Set before the view is created: onViewCreated hands it to the adapter. */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Animator animator = null;
        // adapter is created in createView, which must have run before this point; the listener is
        // copied to it only here.
        this.adapter.setListener(this.listener);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("x = ");
        stringBuilder.append(this.x);
        stringBuilder.append(", y = ");
        stringBuilder.append(this.y);
        stringBuilder.append(", width = ");
        stringBuilder.append(this.width);
        stringBuilder.append(", height = ");
        stringBuilder.append(this.height);
        ExtensionsKt.noOp(stringBuilder.toString());
        int centerX = (int) this.x;
        int centerY = (int) this.y;
        Point point = new Point();
        Activity activity = getHostActivity();
        if (activity != null) {
            WindowManager windowManager = activity.getWindowManager();
            if (windowManager != null) {
                Display defaultDisplay = windowManager.getDefaultDisplay();
                if (defaultDisplay != null) {
                    defaultDisplay.getSize(point);
                }
            }
        }
        // The end radius is the display diagonal, so the circle covers the screen from any centre;
        // for example, 1080 by 1920 gives about 2202.9. If no activity or display is found, point
        // stays 0 by 0 and the radius is 0.
        float hypot = (float) Math.hypot((double) point.x, (double) point.y);
        if (Build.VERSION.SDK_INT >= 21) {
            animator = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, 0.0f, hypot);
        }
        if (animator != null) {
            // The opening reveal accelerates, while the shrinking reveal in onResume decelerates.
            animator.setInterpolator(new AccelerateInterpolator());
        }
        if (animator != null) {
            animator.setDuration(AnimationsKt.getLongDuration());
        }
        if (animator != null) {
            animator.start();
        }
    }
}
