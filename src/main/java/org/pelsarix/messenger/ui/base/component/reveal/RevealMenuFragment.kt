/*
 * Shows a menu as a card of list rows over a transparent full-screen layer, revealed in a circle
 * from (centerX, centerY). onCreateView builds the layer, the card and the RecyclerView.
 * onViewCreated binds a MenuAdapter with menu and listener and runs a reveal sized to the screen
 * diagonal. onStart runs a second, card-sized reveal on the content view each time the fragment
 * starts, and onStop calls closeMenu(false). Reveals run only on Lollipop and later.
 */
package org.pelsarix.messenger.ui.base.component.reveal

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.animation.getLongDuration

/**
 * centerX and centerY are truncated to Int pixel coordinates within the revealed view; the default
 * 0,0 is its top-left corner.
 */
class RevealMenuFragment(
        var menu: MenuModel,
        var centerX: Float = 0f,
        var centerY: Float = 0f
) : BaseFragment() {
    private lateinit var cardView: CardView
    private lateinit var recyclerView: RecyclerView

    /**
     * Handed to the adapter only once, in onViewCreated, so it must be assigned before the view is
     * created to take effect.
     */
    var listener: OnItemClickListener? = null
    private lateinit var adapter: MenuAdapter

    override fun onStop() {
        super.onStop()
        closeMenu(false)
    }

    override fun onStart() {
        super.onStart()
        val cx = centerX.toInt()
        val cy = centerY.toInt()

        val size = Point()

        getHostActivity()?.windowManager?.defaultDisplay?.getSize(size)

        // Open from (centerX, centerY), out to the card's diagonal
        val radius = Math.hypot(getContentView().context.dip(184).toDouble(), menu.itemCount * getContentView().context.dip(48).toDouble()).toFloat()

        // The radius is the card's own diagonal: 184dp wide by itemCount rows of 48dp. The reveal
        // grows from 0 to it.
        val animator = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ViewAnimationUtils.createCircularReveal(getContentView(), cx, cy, 0f, radius) else null
        // Example at density 1 with 3 items: hypot(184, 144) ≈ 233.7 px. Decelerate makes the
        // circle grow fast, then slow down.
        animator?.interpolator = DecelerateInterpolator()
        animator?.duration =  getLongDuration
        animator?.start()
    }

    override fun onCreateView(context: Context): View {
        val layout = FrameLayout(context)
        layout.layoutParams = ViewGroup.LayoutParams(matchParent, matchParent)

        layout.setBackgroundResource(android.R.color.transparent)

        // The clickable root consumes taps outside the card so they don't reach views beneath.
        layout.isClickable = true

        cardView = CardView(context)
        // The card wraps the list; with 8dp margins and END gravity, it sits in the top end corner
        // of the layer.
        cardView.layoutParams = FrameLayout.LayoutParams(wrapContent, wrapContent)

        (cardView.layoutParams as FrameLayout.LayoutParams).setMargins(context.dip(8), context.dip(8), context.dip(8), context.dip(8))
        (cardView.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.END

        cardView.cardElevation = cardView.context.dip(4).toFloat()
        cardView.setCardBackgroundColor(ContextCompat.getColor(context, getAppTheme().getMenuBackgroundColor()))

        recyclerView = RecyclerView(context)
        // This 184dp width is the same width that onStart uses for its reveal radius.
        recyclerView.layoutParams = FrameLayout.LayoutParams(context.dip(184), wrapContent)

        recyclerView.layoutManager = LinearLayoutManager(context)

        cardView.addView(recyclerView)
        layout.addView(cardView)
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = MenuAdapter(menu)
        recyclerView.adapter = adapter

        adapter.setListener(listener)

        /**Animacija otvaranja menija*/
        val cx = centerX.toInt()
        val cy = centerY.toInt()

        val size = Point()

        getHostActivity()?.windowManager?.defaultDisplay?.getSize(size)
        // A screen diagonal covers the layer from any start point on screen; for example,
        // 1080×1920 gives hypot ≈ 2202.9 px.
        val radius = Math.hypot(size.x.toDouble(), size.y.toDouble()).toFloat()

        val animator = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ViewAnimationUtils.createCircularReveal(view, cx, cy, 0f, radius) else null
        // Accelerate starts slowly and ends fast; below Lollipop the animator is null and the view
        // appears at once.
        animator?.interpolator = AccelerateInterpolator()
        animator?.duration =  getLongDuration
        animator?.start()
    }
}
