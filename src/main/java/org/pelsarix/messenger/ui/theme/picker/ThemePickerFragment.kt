/*
 * Lists the chat themes, marks the one saved in preferences, and offers a toggle for the
 * animations preference. onViewCreated builds the list adapter and registers this fragment as its
 * listener. Each onResume hands the seven themes to the adapter, then passes a fresh copy of the
 * saved theme marked with select(), and remembers that id in lastTheme. Picking a theme saves its
 * id at once, and onThemeSelected compares it with lastTheme to decide whether the main tabs
 * screen is rebuilt.
 */
package org.pelsarix.messenger.ui.theme.picker

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.image.Preferences
import app.image.getAppTheme
import app.image.getString2
import app.image.setIconColor
import app.image.setRippleBorderless
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.dip
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.base.component.theme.ChatTheme
import org.pelsarix.messenger.ui.home.MainTabsFragment
import org.pelsarix.messenger.ui.theme.adapter.ThemeListAdapter
import org.pelsarix.messenger.ui.theme.presenter.ThemesPresenter

class ThemePickerFragment: BaseFragment(), ThemesView, ThemeListAdapter.ThemeSelectListener {

    lateinit var rv: RecyclerView
    lateinit var controller: ThemeListAdapter
    lateinit var llAnimations: LinearLayout
    lateinit var chbAnimations: CheckBox
    /**
     * Id of the theme that was saved when onResume last ran; it is 0 until then and is not changed
     * by onThemeSelected.
     */
    private var lastTheme = 0L

    override fun onStart() {
        setTopBarColor(defaultTopColor())
        setStatusBarColor(defaultStatusColor())
        setHomeEnabled(true)
        super.onStart()
    }

    override fun onResume() {
        // controller is assigned in onViewCreated, which must have run before this point or the
        // lateinit access throws. The adapter receives default, spring, summer, rose, dark blue,
        // night and white, in that order.
        val defTheme = ChatTheme()
        controller.getDiffer(defTheme)
        val springTheme = ChatTheme.FACTORY.springTheme()
        controller.getDiffer(springTheme)

        val summerTheme = ChatTheme.FACTORY.summerTheme()
        controller.getDiffer(summerTheme)

        val roseTheme = ChatTheme.FACTORY.roseTheme()
        controller.getDiffer(roseTheme)

        val darkBlueTheme = ChatTheme.FACTORY.darkBlueTheme()
        controller.getDiffer(darkBlueTheme)

        val nightTheme = ChatTheme.FACTORY.nightTheme()
        controller.getDiffer(nightTheme)

        val whiteTheme = ChatTheme.FACTORY.whiteTheme()
        controller.getDiffer(whiteTheme)

        // Falls back to the default id when nothing has been stored, so on a first run the default
        // theme is marked.
        val selectedId = Preferences.instance.getLong(appContext, Preferences.instance.getThemeKey(), ChatTheme.FACTORY.defaultId())
        lastTheme = selectedId
        // The saved id chooses which fresh theme instance gets select() and goes to the adapter a
        // second time; an id matching none of the seven branches marks nothing.
        if (selectedId == ChatTheme.FACTORY.defaultId()) {
            val selectedTheme = ChatTheme()
            selectedTheme.select()
            controller.getDiffer(selectedTheme)
        } else if (selectedId == ChatTheme.FACTORY.springId()) {
            val selectedTheme = ChatTheme.FACTORY.springTheme()
            selectedTheme.select()
            controller.getDiffer(selectedTheme)
        } else if (selectedId == ChatTheme.FACTORY.summerId()) {
            val selectedTheme = ChatTheme.FACTORY.summerTheme()
            selectedTheme.select()
            controller.getDiffer(selectedTheme)
        } else if (selectedId == ChatTheme.FACTORY.roseId()) {
            val selectedTheme = ChatTheme.FACTORY.roseTheme()
            selectedTheme.select()
            controller.getDiffer(selectedTheme)
        } else if (selectedId == ChatTheme.FACTORY.darkBlueId()) {
            val selectedTheme = ChatTheme.FACTORY.darkBlueTheme()
            selectedTheme.select()
            controller.getDiffer(selectedTheme)
        } else if (selectedId == ChatTheme.FACTORY.nightId()) {
            val selectedTheme = ChatTheme.FACTORY.nightTheme()
            selectedTheme.select()
            controller.getDiffer(selectedTheme)
        } else if (selectedId == ChatTheme.FACTORY.whiteId()) {
            val selectedTheme = ChatTheme.FACTORY.whiteTheme()
            selectedTheme.select()
            controller.getDiffer(selectedTheme)
        }
        // super.onResume runs only after the list has been filled.
        super.onResume()
    }

    /**
     * Turns the resource id received through the ThemesView interface into text for the title bar.
     */
    override fun setTitle(titleRes: Int) {
        titleBar?.setTitle(getString2(titleRes))
    }

    override fun onCreateView(context: Context): View {
        return ThemesLayout().createView(AnkoContext.Companion.create(context, this, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleBar?.let {
            val ivControl = it.ivControl
            val lp = FrameLayout.LayoutParams(
                it.context.dip(56),
                it.context.dip(56))
            ivControl.layoutParams = lp
            // A 56 dp square with 16 dp padding on each side leaves a 24 dp area for the back
            // icon.
            ivControl.setPadding(it.context.dip(16), it.context.dip(16),
                it.context.dip(16), it.context.dip(16))
            ivControl.setImageResource(org.pelsarix.messenger.R.drawable.ic_back)
            ivControl.setIconColor(it.context, it.context.getAppTheme().iconColor)
            ivControl.setRippleBorderless()
            it.addView(ivControl)

            ivControl.setOnClickListener {
                // Disabling clicks first makes a quick second tap do nothing while navigateBack
                // runs.
                it.isClickable = false
                navigateBack()
            }
        }

        val presenter = ThemesPresenter(this)
        controller = ThemeListAdapter()
        rv.setAdapter(controller)
        controller.setListener(this)


        //animations
        chbAnimations.isChecked = Preferences.instance.getBoolean(appContext, Preferences.instance.getAnimationsKey(), true)
        llAnimations.setOnClickListener {
            // Tapping anywhere on the row toggles the checkbox, and the new state is written at
            // once, so there is no separate save step.
            chbAnimations.isChecked = !chbAnimations.isChecked
            Preferences.instance.setBoolean(appContext, Preferences.instance.getAnimationsKey(), chbAnimations.isChecked)
        }
    }

    override fun onThemeSelected(theme: ChatTheme) {
        // The id is saved before the comparison, so reselecting the current theme still writes it
        // again.
        Preferences.instance.setLong(appContext, Preferences.instance.getThemeKey(), theme.id)
        // Example: if the spring theme was saved at the last resume, tapping spring only stores
        // the id, while tapping night stores it and swaps in a new MainTabsFragment. The cast
        // throws ClassCastException if the host activity is not a MainActivity.
        if (theme.id != lastTheme) {
            (hostActivity as MainActivity).replaceFragment(MainTabsFragment())
        }
    }
}
