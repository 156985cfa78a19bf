/*
 * Shows the four app languages as radio rows and saves the one tapped as the language setting.
 * reset reads the saved value and ticks its row. A tap saves the choice first and then replaces
 * this screen with a fresh copy, whose texts then load in the new language.
 */
package org.pelsarix.messenger.ui.language

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import app.image.Preferences
import org.jetbrains.anko.AnkoContext
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.settings.presenter.LanguagePresenter

/**
 * The language of the app's texts, the setting that the welcome screen's language menu keeps. A
 * picked language rebuilds this screen in it; every other screen takes it when it is shown again.
 */
class LanguageFragment : BaseFragment(), LanguageView {
    lateinit var uzbekItem: LinearLayout
    lateinit var uzbekButton: RadioButton
    lateinit var karakalpakItem: LinearLayout
    lateinit var karakalpakButton: RadioButton
    lateinit var russianItem: LinearLayout
    lateinit var russianButton: RadioButton
    lateinit var englishItem: LinearLayout
    lateinit var englishButton: RadioButton

    override fun createView(context: Context): View = LanguageLayout().createView(AnkoContext.create(context, this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LanguagePresenter(this).initView()
        uzbekItem.setOnClickListener { pick(Preferences.uzbek) }
        karakalpakItem.setOnClickListener { pick(Preferences.karakalpak) }
        russianItem.setOnClickListener { pick(Preferences.russian) }
        englishItem.setOnClickListener { pick(Preferences.english) }
    }

    /** Sets the title bar's back control and marks the language in use. */
    override fun reset() {
        showBackControl()
        // When no language is saved, the default language is ticked; a stored value that matches
        // none of the four leaves every row unticked.
        val language = Preferences.getString(viewContext, Preferences.languageKey, Preferences.defaultLanguage)
        uzbekButton.isChecked = language == Preferences.uzbek
        karakalpakButton.isChecked = language == Preferences.karakalpak
        russianButton.isChecked = language == Preferences.russian
        englishButton.isChecked = language == Preferences.english
    }

    private fun pick(language: String) {
        // Saved before the screen is replaced, so the new copy reads the new language when it is
        // built.
        Preferences.save(viewContext, Preferences.languageKey, language)
        (hostActivity as MainActivity).replaceFragment(LanguageFragment())
    }
}
