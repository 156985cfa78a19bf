/*
 * Shows the version name and description handed to newInstance, with a button that opens the app
 * link in a browser. newInstance stores both strings in the arguments under the keys onViewCreated
 * reads back, and the view built in onCreateView must assign the three lateinit views before
 * onViewCreated uses them. Each time the view is created, notifications are cleared and the
 * database tables are reset.
 */
package org.pelsarix.messenger.ui.about

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.image.Preferences
import app.image.database
import app.image.getString2
import org.jetbrains.anko.AnkoContext
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment

class AboutFragment : BaseFragment() {
    companion object {
        fun newInstance(versionName: String, description: String): AboutFragment {
            val fragment = AboutFragment()
            val bundle = Bundle().apply {
                putString("versionName", versionName)
                putString("description", description)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
    lateinit var versionApp: TextView
    lateinit var tvDescription:TextView
    lateinit var btnOk:Button


    override fun onCreateView(context: Context): View? {
        return OutdatedAppUi().createView(AnkoContext.create(context, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments the text is set to null, which a TextView shows as empty.
        versionApp.text = arguments?.getString("versionName")
        tvDescription.text  = arguments?.getString("description")
        btnOk.setOnClickListener {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(getString2(R.string.app_link)))
            (activity as MainActivity).startActivity(browserIntent)
        }
        Preferences.clearNotifications(ctx)
        database(ctx).resetTables()
    }


}
