/*
 * Hosts every screen in one FrameLayout and keeps its own ordered lists instead of the
 * FragmentManager back stack. screens runs from bottom to top and only its last entry is attached:
 * showFragment detaches or removes the old top, closeFragment and clearBackStack remove screens
 * and reattach the new top, and changeFragment replaces them all. Sheets and the reveal menu are
 * added to the same container above the top screen and belong to it, so any call that changes the
 * top screen strips them in the same transaction. Each operation builds one transaction, commits
 * it with commitAllowingStateLoss and updates the lists at once.
 */
package org.pelsarix.messenger.ui.animation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import app.image.Preferences
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.base.component.menu.ReportSheet
import org.pelsarix.messenger.ui.base.component.reveal.MenuModel
import org.pelsarix.messenger.ui.base.component.reveal.OnItemClickListener
import org.pelsarix.messenger.ui.base.component.reveal.RevealMenuFragment

/**
 * The activity of the app: one container view holding the screens (plain Fragments) and a stack of
 * them, the last one on top. A covered screen is detached, as with Android's back stack: it stops and
 * its view goes; uncovered, it makes its view again (onCreateView, onViewCreated) and starts.
 * Overlays (the reveal menu, bottom sheets, popups) lie over the top screen without hiding it.
 */
open class BaseActivity : AppCompatActivity() {
    /**
     * Bottom to top; every entry has been added to the container, and all but the last are
     * detached.
     */
    private val screens = ArrayList<Fragment>()
    /**
     * Sheets and popups in the order they were laid; the last one is what Back closes. The reveal
     * menu is kept apart, in menuFragment.
     */
    private val overlays = ArrayList<Fragment>()
    /**
     * The open reveal menu, or null; there is at most one, since showMenu closes any earlier menu
     * first.
     */
    private var menuFragment: RevealMenuFragment? = null

    /** Set by the lock screen once the passcode or the fingerprint is accepted. */
    var appUnlocked = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        // The screens are set up again by the activity on every start, so the FragmentManager does
        // not restore the old ones (most screens take constructor arguments and can't be rebuilt).
        super.onCreate(null)
        // Every transaction adds to this id, so screens, sheets and the menu all stack in one
        // FrameLayout, with the latest drawn on top.
        val container = FrameLayout(this)
        container.id = R.id.fragment_container
        setContentView(container)
    }

    /**
     * Shows [fragment] as the new top screen. With [addToBackStack] the current screen stays below
     * it for Back; without, the fragment takes the current screen's place. A sheet (ReportSheet) is
     * laid over the top screen instead (showBottomSheet).
     */
    fun showFragment(fragment: Fragment, addToBackStack: Boolean = true) {
        // A bottom sheet is laid over the top screen, whichever way it is shown.
        if (fragment is ReportSheet) return showBottomSheet(fragment, true)
        // setCustomAnimations applies to operations added after it: the enter animation goes to
        // the added fragment and 0 goes to the old top's detach or remove. animation() turns the
        // resource into 0 when the user has switched animations off.
        val transaction = supportFragmentManager.beginTransaction()
        removeOverlays(transaction)
        (fragment as? BaseFragment)?.let { transaction.setCustomAnimations(animation(it.enterAnimationRes), 0) }
        val top = screens.lastOrNull()
        if (top != null) {
            // Example: with screens [A, B] and C shown, addToBackStack detaches B and the list
            // becomes [A, B, C]; without it, B is removed for good and the list becomes [A, C].
            if (addToBackStack) {
                transaction.detach(top)
            } else {
                transaction.remove(top)
                screens.removeAt(screens.size - 1)
            }
        }
        transaction.add(R.id.fragment_container, fragment)
        screens.add(fragment)
        // Commits even after the activity has saved its state, where commit() would throw;
        // onCreate ignores saved state anyway.
        transaction.commitAllowingStateLoss()
    }

    /** A screen's animation, none when the transition animations are switched off (the theme screen's switch). */
    private fun animation(res: Int): Int = if (Preferences.getBoolean(this, Preferences.getAnimationsKey(), true)) res else 0

    /**
     * These names all call showFragment with addToBackStack true by default; replaceFragment and
     * replaceScreen below differ only in defaulting it to false.
     */
    fun pushFragment(fragment: Fragment, addToBackStack: Boolean = true) = showFragment(fragment, addToBackStack)

    fun presentFragment(fragment: Fragment, addToBackStack: Boolean = true) = showFragment(fragment, addToBackStack)

    fun openFragment(fragment: Fragment, addToBackStack: Boolean = true) = showFragment(fragment, addToBackStack)

    fun navigateTo(fragment: Fragment, addToBackStack: Boolean = true) = showFragment(fragment, addToBackStack)

    fun openScreen(fragment: Fragment, addToBackStack: Boolean = true) = showFragment(fragment, addToBackStack)

    fun replaceFragmentRight(fragment: Fragment, addToBackStack: Boolean = true) = showFragment(fragment, addToBackStack)

    fun newRootFragment(fragment: Fragment, addToBackStack: Boolean = true) = showFragment(fragment, addToBackStack)

    fun addFragment(fragment: Fragment, addToBackStack: Boolean = true) = showFragment(fragment, addToBackStack)

    /**
     * Puts [fragment] in the place of the current screen (at the start it becomes the root); with
     * [addToBackStack] the current screen stays below it instead.
     */
    fun replaceFragment(fragment: Fragment, addToBackStack: Boolean = false) = showFragment(fragment, addToBackStack)

    fun replaceScreen(fragment: Fragment, addToBackStack: Boolean = false) = showFragment(fragment, addToBackStack)

    /**
     * Drops every screen; [fragment] becomes the only one.
     */
    fun changeFragment(fragment: Fragment) {
        // Removes the detached screens as well as the top one, plus any sheets and menu; e.g. [A,
        // B, C] with D becomes [D].
        val transaction = supportFragmentManager.beginTransaction()
        removeOverlays(transaction)
        for (screen in screens) transaction.remove(screen)
        screens.clear()
        transaction.add(R.id.fragment_container, fragment)
        screens.add(fragment)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Closes [fragment], an overlay or a screen; when it was the top screen the one below shows
     * again. Closing the last screen finishes the activity.
     */
    fun closeFragment(fragment: Fragment) {
        // Checks the reveal menu, then the sheets, then the screens, since a fragment is kept in
        // at most one of them.
        if (fragment === menuFragment) {
            dismissMenu()
            return
        }
        if (overlays.remove(fragment)) {
            supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            return
        }
        // A fragment in none of the lists, such as a pager page, is ignored.
        val index = screens.indexOf(fragment)
        if (index < 0) return
        // The last screen is not removed; the activity finishes with it still in place.
        if (screens.size == 1) {
            finish()
            return
        }
        // Enter 0 and the closing screen's exit animation: the exit runs on its remove, and the
        // reattach below it is not animated.
        val transaction = supportFragmentManager.beginTransaction()
        (fragment as? BaseFragment)?.let { transaction.setCustomAnimations(0, animation(it.exitAnimationRes)) }
        // Sheets belong to the top screen, so they go only when that screen closes; closing a
        // lower screen leaves them over the unchanged top.
        if (index == screens.size - 1) removeOverlays(transaction)
        transaction.remove(fragment)
        screens.removeAt(index)
        // When the top screen closed, this reattaches the one below, which rebuilds its view and
        // starts; otherwise the last entry is the same top as before.
        transaction.attach(screens.last())
        transaction.commitAllowingStateLoss()
    }

    /**
     * Closes what is on top: the overlay laid last, else the top screen; at the root the activity finishes.
     */
    fun popFragment() {
        // A sheet closes before any screen does; the reveal menu is not among the overlays, and
        // closing the top screen removes it along with the rest.
        if (overlays.isNotEmpty()) return hideBottomSheet(true)
        val top = screens.lastOrNull()
        // With no screens at all, the activity finishes.
        if (top != null) closeFragment(top) else finish()
    }

    fun popBackStack() = popFragment()

    /**
     * Closes every screen above the root.
     */
    fun clearBackStack() {
        // With zero or one screen there is nothing above the root to close.
        if (screens.size < 2) return
        val transaction = supportFragmentManager.beginTransaction()
        removeOverlays(transaction)
        // Removes from the top down until only the root is left, then reattaches it; e.g. [A, B,
        // C] ends as [A], with A rebuilding its view.
        while (screens.size > 1) transaction.remove(screens.removeAt(screens.size - 1))
        transaction.attach(screens[0])
        transaction.commitAllowingStateLoss()
    }

    @Suppress("OverridingDeprecatedMember")
    override fun onBackPressed() {
        // Checks the innermost layer first: the menu, then the last sheet. A BaseFragment on top
        // handles Back itself, and by default closes through closeFragment.
        when {
            menuFragment != null -> dismissMenu()
            overlays.isNotEmpty() -> hideBottomSheet(true)
            screens.isEmpty() -> finish()
            else -> {
                val top = screens.last()
                if (top is BaseFragment) top.onBackPressed() else closeFragment(top)
            }
        }
    }

    /**
     * Opens [menu] over the top screen, revealed from ([x], [y]). A tapped item closes the menu and
     * goes to that screen.
     */
    fun showMenu(menu: MenuModel, x: Float, y: Float) {
        // One menu at a time: an open menu is removed first.
        closeMenu()
        // The target is whichever screen is on top when the menu opens, not when an item is
        // tapped.
        val target = screens.lastOrNull()
        val fragment = RevealMenuFragment(menu, x, y)
        // On a tap the menu closes first, then the item goes to the target: to its
        // OnItemClickListener if it has one, else to BaseFragment.onMenuItemClick. Any other kind
        // of screen gets nothing.
        fragment.listener = OnItemClickListener { item ->
            dismissMenu()
            if (target is OnItemClickListener) target.onItemClick(item)
            else (target as? BaseFragment)?.onMenuItemClick(item)
        }
        menuFragment = fragment
        // The menu is not added to overlays, so hideBottomSheet leaves it alone; Back and
        // dismissMenu reach it through menuFragment.
        supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss()
    }

    fun showRevealMenu(menu: MenuModel, x: Float, y: Float) = showMenu(menu, x, y)

    fun openMenu(menu: MenuModel, x: Float, y: Float) = showMenu(menu, x, y)

    /** Closes the reveal menu; with none open, the sheet laid last over the top screen. */
    fun dismissMenu() {
        if (!closeMenu()) hideBottomSheet(true)
    }

    /** Closes the reveal menu; false when none is open. */
    fun closeMenu(): Boolean {
        val menu = menuFragment ?: return false
        // Cleared before the commit, so a repeated call returns false instead of removing the menu
        // twice.
        menuFragment = null
        supportFragmentManager.beginTransaction().remove(menu).commitAllowingStateLoss()
        return true
    }

    /**
     * Lays [sheet] over the top screen, which stays visible below it; Back closes the sheet.
     */
    fun showBottomSheet(sheet: Fragment, animated: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        // Only the enter animation is set; the top screen underneath is neither detached nor
        // animated.
        if (animated) transaction.setCustomAnimations(BaseFragment.ANIMATION_ENTER, 0)
        transaction.add(R.id.fragment_container, sheet)
        // Sheets stack: an earlier sheet stays and is closed after this one.
        overlays.add(sheet)
        transaction.commitAllowingStateLoss()
    }

    fun showPopup(popup: Fragment, animated: Boolean) = showBottomSheet(popup, animated)

    fun showSheet(sheet: Fragment, animated: Boolean) = showBottomSheet(sheet, animated)

    /**
     * Closes the overlay laid last over the top screen.
     */
    fun hideBottomSheet(animated: Boolean) {
        // With no sheet open, no transaction is made.
        val sheet = overlays.lastOrNull() ?: return
        overlays.removeAt(overlays.size - 1)
        val transaction = supportFragmentManager.beginTransaction()
        if (animated) transaction.setCustomAnimations(0, BaseFragment.ANIMATION_EXIT)
        transaction.remove(sheet)
        transaction.commitAllowingStateLoss()
    }

    /** After a choice in a bottom sheet (the auto-add mode): the sheet closes over the screen that shows the choice. */
    fun updateDisplay() = hideBottomSheet(true)

    /**
     * Only queues removals on the caller's transaction, which the caller commits; the lists are
     * cleared at once.
     */
    private fun removeOverlays(transaction: androidx.fragment.app.FragmentTransaction) {
        menuFragment?.let { transaction.remove(it) }
        menuFragment = null
        for (overlay in overlays) transaction.remove(overlay)
        overlays.clear()
    }

    /** The answer of an app that a screen opened through this activity (the ringtone picker) goes to the top screen. */
    @Suppress("OVERRIDE_DEPRECATION", "DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        screens.lastOrNull()?.onActivityResult(requestCode, resultCode, data)
    }

    /** Locks (false) or frees the main screen's navigation drawer, the root view of that screen while it shows. */
    fun setDrawerEnabled(enabled: Boolean) {
        val mode = if (enabled) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED
        // Detached screens have no view, so only a shown DrawerLayout root is changed.
        screens.forEach { (it.view as? DrawerLayout)?.setDrawerLockMode(mode) }
    }

    fun hideKeyboard() {
        // With nothing focused, the decor view still gives a window token, so the keyboard is
        // hidden either way.
        val view = currentFocus ?: window.decorView
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Remembers when the app was last in front; the passcode lock times out from then.
     */
    fun handlePause() {
        // Stored as milliseconds since the epoch, from the system clock.
        Preferences.putLong(this, Preferences.keyLastActiveTime(), System.currentTimeMillis())
    }

    /**
     * Open for subclasses; an override that does not call through leaves appUnlocked as it was,
     * since its setter is private.
     */
    open fun setUnlocked(unlocked: Boolean) {
        appUnlocked = unlocked
    }
}
