/*
 * Shows the chat attachment menu as a list of eight entries, camera through voice, each with an
 * icon, a circle background and a label. onCreateView builds the layout from MenuListUi.
 * onViewCreated then fills the list through a MenuAdapter that is handed the sender listener.
 * Tapping the fragment's root view dismisses it.
 */
package org.pelsarix.messenger.ui.chat.attach

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.image.getString2
import org.jetbrains.anko.AnkoContext
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.attach.IntListener

class AttachMenuFragment : BaseFragment() {
    companion object {
    }

    /**
     * Must be assigned before onViewCreated runs, since that method sets the adapter on it;
     * reading it earlier throws.
     */
    lateinit var rv: RecyclerView

    /** MenuListUi's name of rv. */
    var recyclerView: RecyclerView
        get() = rv
        set(value) {
            rv = value
        }
    var sender: IntListener? = null

    override fun onStart() {
        anim = BaseFragment.defaultAnim()
        nextAnim = BaseFragment.defaultNextAnim()
        setPrecedeAnim(false)
        super.onStart()
    }

    override fun onCreateView(context: Context): View? {
        return MenuListUi().createView(AnkoContext.create(context, this))
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        (hostActivity() as MainActivity).hideKeyboard()
        v?.setOnClickListener { dismiss() }
        // The adapter receives the sender value held at this moment, so sender must be set before
        // the view is created; reassigning the field later does not reach this adapter.
        val adapter = MenuAdapter(sender)
        rv.adapter = adapter
        adapter.addItem(R.drawable.ic_camera, R.drawable.circle_attach_camera, getString2(R.string.camera))
        adapter.addItem(R.drawable.ic_photo, R.drawable.circle_attach_photo, getString2(R.string.photo))
        adapter.addItem(R.drawable.ic_video, R.drawable.circle_attach_video, getString2(R.string.video))
        adapter.addItem(R.drawable.ic_music, R.drawable.circle_attach_music, getString2(R.string.music))
        adapter.addItem(R.drawable.ic_file, R.drawable.circle_attach_file, getString2(R.string.file))
        adapter.addItem(R.drawable.ic_location, R.drawable.circle_attach_location, getString2(R.string.location))
        adapter.addItem(R.drawable.ic_contact, R.drawable.circle_attach_contact, getString2(R.string.contact))
        adapter.addItem(R.drawable.ic_voice, R.drawable.circle_attach_voice, getString2(R.string.voice))
        // Refreshes the list once, after all eight entries have been added in the order shown
        // above.
        adapter.notifyDataSetChanged()
    }
}
