/*
 * Represents a privacy level held entirely in its id, with an empty body. The of… factories and
 * their short-named aliases choose among three ids. getCode returns that id unchanged.
 */
package uz.pager.network.core.api.account;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class PrivacySetting extends StreamObject {
    /**
     * The public constructor leaves id at its default; the private one is the one the factories
     * use.
     */
    public PrivacySetting() {}

    private PrivacySetting(int id) {
        this.id = id;
    }

    @Override
    protected void readBody(StreamData stream) {

    }

    @Override
    public void writeBody(StreamData stream) {

    }

    @Override
    public String toString() {
        // The name starts as contacts, so any id other than the none and everyone ids prints as
        // contacts, including the id that ofContacts sets.
        String type = "contacts";

        switch (id) {
            case 1015478651:
                type = "none";
                break;
            case -1482924287:
                type = "everyone";
                break;
        }

        return "PrivacySetting{constructor=" + type + '}';
    }

    public static PrivacySetting ofContacts() {
        return new PrivacySetting(-127693727);
    }
    public static PrivacySetting ofEveryone() {
        return new PrivacySetting(-1482924287);
    }
    public static PrivacySetting ofNone() {
        return new PrivacySetting(1015478651);
    }

    /** The level as the privacy screen reads and names it: its constructor id. */
    public int getCode() {
        return id;
    }

    /**
     * These three methods are plain aliases of the of… factories, and each call builds a new
     * instance.
     */
    public static PrivacySetting contacts() {
        return ofContacts();
    }

    public static PrivacySetting everyone() {
        return ofEveryone();
    }

    public static PrivacySetting none() {
        return ofNone();
    }
}
