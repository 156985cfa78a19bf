/*
 * Shows the intro screen: a four-page slide pager with dot indicators, a language menu in the
 * title bar, and a button that moves on to phone entry. IntroUi builds the view. onViewCreated
 * then sets up the title bar icon and the start button. onIntroFinished later fills the pager and
 * keeps the dots in step with the selected page. Picking a language stores it in Preferences and
 * swaps in a new WelcomeFragment, so every string loads again in that language.
 */
package org.pelsarix.messenger.ui.intro.page

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import app.image.Preferences
import app.image.getLocalizedString
import app.image.setIconColor
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.imageResource
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.base.component.reveal.MenuItem
import org.pelsarix.messenger.ui.base.component.reveal.MenuModel
import org.pelsarix.messenger.ui.base.component.tabs.ViewPagerAdapter
import org.pelsarix.messenger.ui.intro.page.slide.IntroSlideFragment
import org.pelsarix.messenger.ui.phone.confirm.PhoneFragment
import org.pelsarix.messenger.ui.presenter.phone.VerifyPresenter

class WelcomeFragment : BaseFragment(), IntroStarter {
  lateinit var presenter: VerifyPresenter
  lateinit var btnStartMessaging: Button
  lateinit var viewPager: ViewPager
  /**
   * Holds one slot per intro slide, and its indices must match pager positions 0 to 3. The safe
   * calls below skip any slot left null.
   */
  val dotViews = arrayOfNulls<ImageView>(4)

  /**
   * Menu ids 0 to 3 are the keys that onMenuItemClick maps to stored language values, so the two
   * lists must stay in step.
   */
  override fun createMenu(): MenuModel {
    return MenuModel().apply {
      addItem(0, getLocalizedString(R.string.english))
      addItem(1, getLocalizedString(R.string.uzbek))
      addItem(2, getLocalizedString(R.string.russian))
      addItem(3, getLocalizedString(R.string.karakalpak))
    }
  }

  override fun onIntroFinished() {
    viewPager.adapter = ViewPagerAdapter(hostActivity as BaseActivity, listOf(
        IntroSlideFragment(0),
        IntroSlideFragment(1),
        IntroSlideFragment(2),
        IntroSlideFragment(3)
    ))

    // Marks the starting page's dot, because onPageSelected only fires when the page later
    // changes.
    dotViews[viewPager.currentItem]?.isSelected = true
    viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

      }

      override fun onPageSelected(position: Int) {
        for (dotView in dotViews) dotView?.isSelected = false
        dotViews[position]?.isSelected = true
      }

      override fun onPageScrollStateChanged(state: Int) {

      }
    })
  }

  /**
   * An id outside 0 to 3 saves nothing but still rebuilds the screen.
   */
  override fun onMenuItemClick(item: MenuItem) {
    when (item.id) {
      0 -> Preferences.save(viewContext, Preferences.language, Preferences.english)
      1 -> Preferences.save(viewContext, Preferences.language, Preferences.uzbek)
      2 -> Preferences.save(viewContext, Preferences.language, Preferences.russian)
      3 -> Preferences.save(viewContext, Preferences.language, Preferences.karakalpak)
    }
    (hostActivity as MainActivity).replaceFragment(WelcomeFragment())
  }

  override fun onCreateView(context: Context): View?
      = IntroUi().createView(AnkoContext.create(context, this))

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    presenter = VerifyPresenter(this)
    presenter.onDestroy()

    titleBar?.ivMenu?.let {
      it.imageResource = R.drawable.ic_language
    }
    titleBar?.ivMenu?.setIconColor(viewContext, themeModel.color)
    btnStartMessaging.setOnClickListener {
      openPhoneScreen()
    }
  }

  override fun openPhoneScreen() {
    (hostActivity as MainActivity).addFragment(PhoneFragment(), true)
  }
}
