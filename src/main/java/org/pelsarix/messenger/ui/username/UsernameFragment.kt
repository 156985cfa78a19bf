/*
 * Builds the username editor in code: a title bar with back and tick icons over a single-line
 * field and a status line. The saved username is loaded into the field, and every edit is passed
 * to UsernameEditPresenter along with that saved name. The presenter answers through the view
 * methods below, which set the status text and show or hide the tick. The tick sends the trimmed
 * name to be saved and closes the screen.
 */
package org.pelsarix.messenger.ui.username

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.db.parsers.getProfile
import app.image.Preferences
import app.image.database
import app.image.getString2
import app.image.setIconColor
import app.image.setRippleBorderless
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.dip
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.base.component.TitleBarView
import org.pelsarix.messenger.ui.profile.edit.UsernameEditPresenter

/**
 * Edits the user's own username. The name typed is checked with the server once typing pauses
 * (UsernameEditPresenter); the tick, shown while the name may be saved, saves it and closes.
 */
class UsernameFragment : BaseFragment(), UsernameView {
    lateinit var usernameEdit: EditText
    lateinit var statusView: TextView
    lateinit var presenter: UsernameEditPresenter
    private lateinit var bar: TitleBarView
    /**
     * The username saved when the screen opened, or empty if there is none; edits are compared
     * against it.
     */
    private var current = ""

    override fun onCreateView(context: Context): View {
        val theme = getAppTheme()
        val root = FrameLayout(context)
        root.setBackgroundColor(ContextCompat.getColor(context, theme.backgroundColor))
        root.isClickable = true
        bar = TitleBarView(context)
        root.addView(bar, FrameLayout.LayoutParams(MATCH_PARENT, context.dip(56)))
        // Handing the bar to the base fragment lets its title and back handling use this
        // hand-built bar.
        titleBar = bar
        // Both icons get the same 56dp touch target, colour and ripple; back sits at the start and
        // the tick at the end.
        for ((icon, gravity) in listOf(bar.ivControl to Gravity.START, bar.ivMenu to Gravity.END)) {
            icon.setPadding(context.dip(16), context.dip(16), context.dip(16), context.dip(16))
            setIconColor(icon, context, theme.iconColor)
            setRippleBorderless(icon)
            bar.addView(icon, FrameLayout.LayoutParams(context.dip(56), context.dip(56), gravity))
        }
        bar.ivControl.setImageResource(R.drawable.ic_back)
        bar.ivControl.setOnClickListener { popBack() }
        bar.ivMenu.setImageResource(R.drawable.ic_done)
        // The tick stays hidden until the presenter calls enableSave.
        bar.ivMenu.visibility = View.GONE

        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.setPadding(context.dip(16), context.dip(72), context.dip(16), 0)
        usernameEdit = EditText(context)
        usernameEdit.setSingleLine()
        usernameEdit.hint = getString2(R.string.username)
        content.addView(usernameEdit, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        statusView = TextView(context)
        statusView.setTextColor(ContextCompat.getColor(context, theme.secondaryTextColor))
        content.addView(statusView, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        root.addView(content, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = UsernameEditPresenter(this)
        EventBus.getDefault().register(presenter)
        val ctx = requireContext()
        current = ctx.database().getProfile(Preferences.getUserId(ctx))?.username ?: ""
        usernameEdit.setText(current)
        usernameEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val name = s.toString().trim()
                // The presenter is told about every edit, including an empty name or the unchanged
                // current name, and those two are left to it to answer.
                presenter.onUsernameChanged(name, current)
                // Another name waits for the server's answer before it may be saved.
                if (name.isNotEmpty() && name != current) {
                    statusView.text = getString2(R.string.checking_for_username)
                    disableSave()
                }
            }
        })
        bar.ivMenu.setOnClickListener {
            // The name is trimmed the same way as in the check, so the checked name and the saved
            // name match.
            presenter.updateUsername(usernameEdit.text.toString().trim())
            // The screen closes right after the update call; the result of saving is not waited
            // for here.
            popBack()
        }
    }

    /**
     * The view decides when to drop the presenter from the bus, since registering happens in
     * onViewCreated.
     */
    override fun unregisterFromEventBus() {
        EventBus.getDefault().unregister(presenter)
    }

    override fun clearStatus() {
        statusView.text = ""
    }

    /** The check has answered: its "checking" line gives way to the answer. */
    override fun hideProgress() = clearStatus()

    override fun showAvailable() {
        statusView.text = getString2(R.string.username_is_available)
    }

    override fun showTaken() {
        statusView.text = getString2(R.string.check_username_already_taken)
    }

    override fun showEmpty() {
        statusView.text = getString2(R.string.username_cannot_be_empty)
    }

    override fun enableSave() {
        bar.ivMenu.visibility = View.VISIBLE
    }

    override fun disableSave() {
        bar.ivMenu.visibility = View.GONE
    }
}
