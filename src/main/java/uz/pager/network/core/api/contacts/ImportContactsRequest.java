/*
 * Carries contacts to import under one of two constructor ids, full or only-new. The factories
 * choose the id. The body is the contact list alone in both cases, so the mode is carried only by
 * the id.
 */
package uz.pager.network.core.api.contacts;

import java.util.List;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.Contact;

public class ImportContactsRequest extends StreamObject {

    public List<Contact> contacts;

    /**
     * Accepts any id. An id outside the two factory ids still serializes the list, but toString
     * prints it without a mode suffix.
     */
    public ImportContactsRequest(int id, List<Contact> contacts) {
        this.id = id;
        this.contacts = contacts;
    }

    public static ImportContactsRequest createFull(List<Contact> contacts) {
        return new ImportContactsRequest(-1475359340, contacts);
    }

    /** Adds the contacts given (a profile's "add friend", a contact's new name). */
    public static ImportContactsRequest create(List<Contact> contacts) {
        // Delegates to createOnlyNew, so the request carries id 1538245837 and not the full-import
        // id.
        return createOnlyNew(contacts);
    }

    public static ImportContactsRequest createOnlyNew(List<Contact> contacts) {
        return new ImportContactsRequest(1538245837, contacts);
    }

    @Override
    protected void readBody(StreamData data) {
        contacts = data.readObjectList(Contact.class);
    }

    @Override
    public void writeBody(StreamData data) {
        data.writeObjects(contacts);
    }

    @Override
    public String toString() {
        String _name;
        // Ids other than the two factory ids print as plain ImportContactsRequest.
        switch ((int) id) {
            case -1475359340:
                _name = "\"ImportContactsRequest.full\"";
                break;
            case 1538245837:
                _name = "\"ImportContactsRequest.onlyNew\"";
                break;
            default:
                _name = "\"ImportContactsRequest\"";
        }
        return "{constructor=" + _name + "; contacts=" + contacts + "}";
    }
}
