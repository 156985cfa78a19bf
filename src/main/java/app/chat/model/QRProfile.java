/*
 * Carries one profile's id, phone number and names. The Gson annotations map each field to the
 * JSON keys "id", "phone", "firstname" and "lastname", and @Expose marks all four fields for
 * serialization.
 */
package app.chat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class QRProfile
{
    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("phone")
    private Long phoneNumber;
    @Expose
    @SerializedName("firstname")
    private String firstName;
    @Expose
    @SerializedName("lastname")
    private String lastName;

    public QRProfile(long id, Long phoneNumber, String firstName, String lastName) {
        this.id = id;
        this.phoneNumber = phoneNumber;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final long getId() {
        return this.id;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final Long getPhoneNumber() {
        return this.phoneNumber;
    }

    public String toString() {
        return "QRProfile(id=" + this.id + ", phoneNumber=" + this.phoneNumber + ", firstName=" + this.firstName + ", lastName=" + this.lastName + ")";
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public QRProfile(long id, Long phoneNumber, String firstName, String lastName, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2, 4 and 8 replace id, phone, first name and last name; the defaults are id 1,
        // phone 1L and empty strings.
        this((mask & 1) != 0 ? 1 : id, (mask & 2) != 0 ? Long.valueOf(1L) : phoneNumber, (mask & 4) != 0 ? "" : firstName, (mask & 8) != 0 ? "" : lastName);
    }

    public QRProfile() {
        // Mask 15 replaces all four arguments, so this object has id 1, phone 1L and empty first
        // and last names, not the 0 and nulls passed here.
        this(0L, null, null, null, 15, (DefaultConstructorMarker)null);
    }
}
