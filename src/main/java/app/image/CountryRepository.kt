/*
 * Reads the country list from a raw JSON resource on first use and keeps it in memory, and stores
 * the chosen country id through Preferences. init must run before anything else, because
 * countries() and savedCountryId both read appContext, which throws
 * UninitializedPropertyAccessException while unset. Lookups scan the cached list and return the
 * first match, so a duplicate resolves to the earlier entry in file order. The get- and
 * set-prefixed functions only forward to the lookups and the property.
 */
package app.image

import android.content.Context
import app.chat.model.Country
import org.json.JSONArray
import org.pelsarix.messenger.R

/**
 * The countries that a phone number can belong to, with their dial codes and number masks (an X
 * per digit), read once from res/raw/countries.json. The country the user last matched is kept in
 * Preferences for the next launch.
 */
object CountryRepository {
    private const val selectedCountryKey = "selected_country_id"

    private lateinit var appContext: Context
    /**
     * Null until the first countries() call, after which the same list is returned every time.
     */
    private var list: List<Country>? = null

    /** Called once when the application starts. */
    fun init(context: Context) {
        appContext = context.applicationContext
    }

    /** In file order: for a dial code that several countries share, its main country comes first. */
    fun countries(): List<Country> {
        list?.let { return it }
        val json = appContext.resources.openRawResource(R.raw.countries).bufferedReader().use { it.readText() }
        val array = JSONArray(json)
        val loaded = ArrayList<Country>(array.length())
        for (i in 0 until array.length()) {
            val item = array.getJSONObject(i)
            // Every entry needs id, code, iso, name and mask, since getLong and getString throw
            // JSONException when a key is missing.
            loaded.add(Country(item.getLong("id"), item.getString("code"), item.getString("iso"),
                    item.getString("name"), item.getString("mask")))
        }
        list = loaded
        return loaded
    }

    fun getCountries(): List<Country> = countries()

    /** [iso] is the two-letter ISO 3166 code, e.g. "UZ". */
    fun findCountryByCode(iso: String): Country? = countries().firstOrNull { it.shortName == iso }

    fun getCountryByIso(iso: String): Country? = findCountryByCode(iso)

    fun findCountryById(id: Long): Country? = countries().firstOrNull { it.id == id }

    fun getCountryById(id: Long): Country? = findCountryById(id)

    /**
     * -1 stands for no selection: any stored value below zero reads back as null, and setting null
     * writes -1.
     */
    var savedCountryId: Long?
        get() = Preferences.getLong(appContext, selectedCountryKey, -1L).takeIf { it >= 0 }
        set(id) = Preferences.putLong(appContext, selectedCountryKey, id ?: -1L)

    fun getSelectedCountryId(): Long? = savedCountryId

    fun setSelectedCountryId(id: Long?) {
        savedCountryId = id
    }
}
