/*
 * Holds the outcome of a contact import: the accounts that resolved and the phone numbers that
 * could not be imported. Both are arrays, read and written in the same order. The constructor
 * fixes the id.
 */
package uz.pager.network.core.api.contacts;

import java.util.Arrays;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.Account;

public class ImportContactsResponse extends StreamObject {

    public Account[] accounts;
    public long[] notImportedPhoneNumbers;

    public ImportContactsResponse() {
        id = -1600087490;
    }

    @Override
    protected void readBody(StreamData data) {
        // Accounts come first, then the leftover numbers. writeBody keeps that order, so the two
        // sides stay aligned.
        accounts = data.readObjectArray(Account.class);
        notImportedPhoneNumbers = data.readLongArray();
    }

    @Override
    public void writeBody(StreamData data) {
        data.writeObjectArray(accounts).writeLongArray(notImportedPhoneNumbers);
    }

    @Override
    public String toString() {
        return "ImportContactsResponse{" +
                "accounts=" + Arrays.toString(accounts) +
                ", notImportedPhoneNumbers=" + Arrays.toString(notImportedPhoneNumbers) +
                '}';
    }

}
