/*
 * Shows a searchable list of countries and passes the one the user taps to a registered listener
 * before going back. On view creation it sorts the repository's countries by name and then by
 * code, shows them, and attaches a search watcher. Each text change filters the full list again
 * rather than the previous result, and sets a new CountryAdapter on the RecyclerView. The toolbar
 * gets a back icon that closes the screen through the host activity.
 */
package org.pelsarix.messenger.ui.country.picker

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.Country
import app.image.CountryRepository
import app.image.getAppTheme
import app.image.setIconColor
import app.image.setRippleBorderless
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.q
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.country.presenter.CountryPresenter

class CountryPickerFragment : BaseFragment(), CountrySelectListener {

	lateinit var recyclerView: RecyclerView
	lateinit var etSearch: EditText

	/**
	 * Set through setOnCountrySelectedListener; when it is null, a selection only closes the
	 * screen.
	 */
	private var onCountrySelectedListener : OnCountrySelectedListener? = null

	private var allCountries: List<Country> = ArrayList()
	private var filteredCountries: List<Country> = ArrayList()

	override fun onStart() {
		setEnterAnimation(BaseFragment.ANIMATION_ENTER)
		setExitAnimation(BaseFragment.ANIMATION_EXIT)
		setToolbarVisible(true)

		super.onStart()
	}

	override fun onCountrySelected(country: Country) {
		onCountrySelectedListener?.onCountrySelected(country)
		// Cleared after one call, so at most one selection is delivered even if another tap lands
		// before the screen closes.
		onCountrySelectedListener = null
		getHostActivity()?.onBackPressed()
	}

	fun filterCountries(charSequence: CharSequence?) {
		val list = ArrayList<Country>()
		// A null or empty query shows every country again.
		if (charSequence == null || charSequence.isEmpty()) {
			filteredCountries = allCountries
		} else {
			for (country in allCountries) {
				// Both sides are lower-cased and matched as substrings, so typing GER keeps
				// Germany and Algeria, since both names contain ger.
				if (country.countryName.toLowerCase().contains(charSequence.toString().toLowerCase())) list.add(country)
			}
			filteredCountries = list
		}

		// A fresh adapter is set on every change instead of updating the old one.
		recyclerView.adapter = CountryAdapter(filteredCountries, this)
	}

	fun showCountries(countriesList: List<Country>) {
		// allCountries is the source that later filtering searches; the list passed in is also
		// shown as given.
		allCountries = countriesList
		recyclerView.adapter = CountryAdapter(countriesList, this)
	}

	override fun onCreateView(context: Context): View? {
		return CountryPickerUi().createView(AnkoContext.a(context, this))
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		CountryPresenter(this)


		getToolbar()?.apply {
			ivControl.apply {
				layoutParams = FrameLayout.LayoutParams(
					q.a(context, 56), q.a(context, 56))

				setPadding(
					q.a(context, 16),
					q.a(context, 16),
					q.a(context, 16), q.a(context, 16))

				setImageResource(R.drawable.ic_back)
				setIconColor(context, getAppTheme(context).iconColor)
				setRippleBorderless()
			}

			addView(ivControl)

			ivControl.setOnClickListener(object : View.OnClickListener {
				override fun onClick(v: View?) {
					// Disabling the view first keeps a second tap from triggering another back
					// press.
					v?.isClickable = false
					(getHostActivity() as MainActivity).onBackPressed()
				}
			})
		}


		// Countries with the same countryName are ordered by countryCode, so the order stays
		// fixed.
		filteredCountries = CountryRepository.getCountries().sortedWith(compareBy<Country>({ it.countryName }, { it.countryCode }))
		showCountries(filteredCountries)

		etSearch.addTextChangedListener(object : TextWatcher {
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				// Runs for every edit, deletions included; because filtering starts from
				// allCountries, shortening the query widens the results again.
				filterCountries(s)
			}
			override fun afterTextChanged(s: Editable?) {}
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
		})
	}



	fun setOnCountrySelectedListener(onCountrySelectedListener: OnCountrySelectedListener){
		this.onCountrySelectedListener = onCountrySelectedListener
	}
	interface OnCountrySelectedListener {
		fun onCountrySelected(country : Country)
	}
}
