/*
 * A profile edit request with three variants chosen by id: name only, status only, or a third id
 * that carries name and status together, which no factory here builds. readBody and writeBody both
 * branch on id to decide which strings go over the stream. Whatever is sent keeps the order
 * firstName, lastName, status. An id that matches none of the branches reads and writes no body.
 * name and status are aliases of ofName and ofStatus.
 */
package uz.pager.network.core.api.account;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class UpdateProfileRequest extends StreamObject {
    public String firstName;
    public String lastName;
    public String status;

    /**
     * status is left null here; for this id only the two name strings are sent.
     */
    public static UpdateProfileRequest ofName(String firstName, String lastName) {
        UpdateProfileRequest updateProfileRequest = new UpdateProfileRequest();
        updateProfileRequest.id = 535658862;
        updateProfileRequest.firstName = firstName;
        updateProfileRequest.lastName = lastName;
        return updateProfileRequest;
    }

    /**
     * Both name fields are left null here; only status is sent.
     */
    public static UpdateProfileRequest ofStatus(String status) {
        UpdateProfileRequest updateProfileRequest = new UpdateProfileRequest();
        updateProfileRequest.id = -32241959;
        updateProfileRequest.status = status;
        return updateProfileRequest;
    }

    /** The factories under the names the edit screens' presenters use. */
    public static UpdateProfileRequest name(String firstName, String lastName) {
        return ofName(firstName, lastName);
    }

    public static UpdateProfileRequest status(String status) {
        return ofStatus(status);
    }

    @Override
    protected void readBody(StreamData stream) {
        if (id == -1439442232) {
            firstName = stream.readString();
            lastName = stream.readString();
            status = stream.readString();
        } else
        if (id == 535658862) {
            firstName = stream.readString();
            lastName = stream.readString();
        } else
        if (id == -32241959) {
            status = stream.readString();
        }
    }

    @Override
    public void writeBody(StreamData stream) {
        if (id == -1439442232) {
            // The first name is written with writeUtf8String and the rest with writeString,
            // chained because each call returns the stream. readBody reads all three with
            // readString.
            stream.writeUtf8String(firstName)
                    .writeString(lastName)
                    .writeString(status);
        } else
        if (id == 535658862) {
            stream.writeUtf8String(firstName)
                    .writeString(lastName);
        } else
        if (id == -32241959) {
            stream.writeString(status);
        }
    }

    @Override
    public String toString() {
        return "UpdateProfileRequest{" +
            "firstName='" + firstName + '\'' +
            ", lastName='" + lastName + '\'' +
            ", status='" + status + '\'' +
            ", constructor=" + id +
            '}';
    }
}
