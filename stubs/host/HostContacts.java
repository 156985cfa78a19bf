// Stand-in for the device's address book (Android's contacts provider), not the real provider: contacts with their phone numbers in memory, as ContactsContract reads them.
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * The address book under {@link ContactsContract#AUTHORITY}: {@code Contacts.CONTENT_URI} lists the
 * contacts (_id, display_name, has_phone_number) and {@code Phone.CONTENT_URI} their numbers (contact_id,
 * data1 the number). A contact comes in as an insert into {@code Contacts.CONTENT_URI} of its display
 * name and its number ({@code Phone.NUMBER}), as the host's {@code contact} command adds it.
 */
public class HostContacts extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, has_phone_number INTEGER)");
        db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, contact_id INTEGER, data1 TEXT)");
        return true;
    }

    private static String table(Uri uri) {
        if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) return "contacts";
        if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) return "phones";
        throw new IllegalArgumentException("The address book here has no " + uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return db.query(table(uri), projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Either address adds a new contact with one number; the real provider refuses inserts
        // into Contacts.
        table(uri);
        ContentValues contact = new ContentValues();
        contact.put(ContactsContract.Contacts.DISPLAY_NAME, values.getAsString(ContactsContract.Contacts.DISPLAY_NAME));
        contact.put(ContactsContract.Contacts.HAS_PHONE_NUMBER, 1);
        long id = db.insert("contacts", null, contact);
        ContentValues phone = new ContentValues();
        phone.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, id);
        phone.put(ContactsContract.CommonDataKinds.Phone.NUMBER, values.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER));
        db.insert("phones", null, phone);
        return Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Nothing changes here, while the real provider updates the matched rows.
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Null here; the real provider gives each address its MIME type.
        return null;
    }
}
