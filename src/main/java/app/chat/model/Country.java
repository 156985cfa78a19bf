/*
 * Value type for a country entry: an id plus four non-null strings for code, short name, name and
 * mask. There are no setters, so the values stay as built. Equality and the hash code both cover
 * all five fields, so two entries match only when every field matches, which lets them serve as
 * keys in hash-based collections.
 */
package app.chat.model;

import kotlin.jvm.internal.Intrinsics;

public final class Country {
    private String countryCode;
    private String countryName;
    private long id;
    private String mask;
    private String shortName;

    /**
     * Each string argument is rejected with an exception when null, before any field is assigned.
     */
    public Country(long id, String countryCode, String shortName, String countryName, String mask) {
        Intrinsics.checkParameterIsNotNull(countryCode, "countryCode");
        Intrinsics.checkParameterIsNotNull(shortName, "shortName");
        Intrinsics.checkParameterIsNotNull(countryName, "countryName");
        Intrinsics.checkParameterIsNotNull(mask, "mask");
        this.id = id;
        this.countryCode = countryCode;
        this.shortName = shortName;
        this.countryName = countryName;
        this.mask = mask;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final String getCountryName() {
        return this.countryName;
    }

    public final long getId() {
        return this.id;
    }

    public final String getMask() {
        return this.mask;
    }

    public final String getShortName() {
        return this.shortName;
    }

    public boolean equals(Object other) {
        // The same reference short-circuits to true; otherwise the other object must be a Country
        // with an equal id and strings, compared with null-tolerant equality.
        if (this != other) {
            if (other instanceof Country) {
                Country country = (Country) other;
                if (this.id == country.id && Intrinsics.areEqual((Object) this.countryCode, (Object) country.countryCode) && Intrinsics.areEqual((Object) this.shortName, (Object) country.shortName) && Intrinsics.areEqual((Object) this.countryName, (Object) country.countryName) && Intrinsics.areEqual((Object) this.mask, (Object) country.mask)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A 31-multiplier fold: each step multiplies the running hash by 31 and adds the next
        // field's hash, and a null string adds 0. Example: id 5 gives a Long hash of 5, so the
        // start is 155.
        int idHash = Long.valueOf(this.id).hashCode() * 31;
        String countryCode = this.countryCode;
        int maskHash = 0;
        int withCountryCode = (idHash + (countryCode != null ? countryCode.hashCode() : 0)) * 31;
        String shortName = this.shortName;
        int withShortName = (withCountryCode + (shortName != null ? shortName.hashCode() : 0)) * 31;
        String countryName = this.countryName;
        int withCountryName = (withShortName + (countryName != null ? countryName.hashCode() : 0)) * 31;
        String mask = this.mask;
        // The last field is added without the trailing multiply by 31.
        if (mask != null) {
            maskHash = mask.hashCode();
        }
        return withCountryName + maskHash;
    }

    public String toString() {
        return "Country(id=" + this.id + ", countryCode=" + this.countryCode + ", shortName=" + this.shortName + ", countryName=" + this.countryName + ", mask=" + this.mask + ')';
    }
}
