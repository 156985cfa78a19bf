package org.pelsarix.messenger.ui.chatbackground

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.Preferences
import app.image.setRippleBorderless
import org.jetbrains.anko.AnkoContext
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.base.component.GlideHelper
import org.pelsarix.messenger.ui.settings.presenter.ChatBackgroundPresenter

/**
 * The chat background: a preview of the one chosen, the built-in ones below it (the first tile
 * clears it) and, from the title bar's button, the server's ones. The choice is kept in
 * Preferences.backgroundKey (an address Glide loads; empty: none), which the chat screen shows.
 */
class ChatBackgroundFragment : BaseFragment(), BackgroundView, BackgroundAdapter.OnBackgroundClickListener {
    lateinit var backgroundImage: ImageView
    lateinit var onlineButton: AppCompatImageView
    lateinit var recyclerView: RecyclerView
    private val adapter = BackgroundAdapter()

    override fun createView(context: Context): View = BackgroundSettingsUI().createView(AnkoContext.create(context, this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ChatBackgroundPresenter(this).initView()
        recyclerView.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        adapter.setClickListener(this)
        recyclerView.adapter = adapter
        onlineButton.setRippleBorderless()
        onlineButton.setOnClickListener { (hostActivity as MainActivity).showFragment(BackgroundPickerActivity()) }
        show(Preferences.getString(view.context, Preferences.backgroundKey, ""))
    }

    /** The title bar's control finishes this screen. */
    override fun finish() = showBackControl()

    override fun onBackgroundSelected(background: String) {
        Preferences.setBackground(requireContext(), Preferences.backgroundKey, background)
        show(background)
    }

    override fun onClearBackground() {
        Preferences.setBackground(requireContext(), Preferences.backgroundKey, "")
        show("")
    }

    private fun show(background: String) {
        adapter.currentBackground = background
        adapter.notifyDataSetChanged()
        if (background.isEmpty()) backgroundImage.setImageDrawable(null)
        else GlideHelper.getRequestManager(backgroundImage).load(background).centerCrop().into(backgroundImage)
    }
}
