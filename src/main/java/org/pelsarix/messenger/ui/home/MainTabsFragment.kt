package org.pelsarix.messenger.ui.home

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.o
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.m
import androidx.viewpager.widget.ViewPager
import app.image.getString2
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.jetbrains.anko.AnkoContext
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.base.component.progress.ProgressIndicatorView

/**
 * The home screen after sign-in: title bar, five tabs (friends, chats, groups, channels, more),
 * pages, player bar and the navigation drawer, built by MainActivityLayout.
 */
class MainTabsFragment : BaseFragment() {

    lateinit var drawerLayout: DrawerLayout
    lateinit var drawerList: m
    lateinit var emptyView: TextView
    lateinit var fab: FloatingActionButton
    lateinit var lockIcon: o
    lateinit var menuButton: o
    lateinit var playButton: o
    lateinit var playerBar: LinearLayout
    lateinit var playerCloseButton: o
    lateinit var playerTitleView: TextView
    lateinit var progressView: ProgressIndicatorView
    lateinit var searchButton: o
    lateinit var titleView: TextView
    lateinit var viewPager: ViewPager

    /** Tab icons in visual order: 0 friends, 1 chats, 2 groups, 3 channels, 4 more. */
    val tabIcons = arrayOfNulls<o>(5)

    /** Unread badges: 0 chats, 1 groups, 2 channels. */
    val tabBadges = arrayOfNulls<o>(3)

    val layoutRoot: View
        get() = drawerLayout

    override fun onCreateView(context: Context): View? {
        return MainActivityLayout().createView(AnkoContext.create(context, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView.text = getString2(R.string.app_name)
    }
}
