/*
 * Reads a boolean reply that has no body, so the whole value is its constructor id. readBody and
 * writeBody write and read nothing, and only the id crosses the stream.
 */
package uz.pager.network.core.api.common;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class BooleanResponse extends StreamObject {

    public boolean isTrue() {
        // Only id 1552741180 counts as true. Every other id counts as false.
        return id == 1552741180;
    }

    /** The answer of an availability check (a username is free). */
    public boolean isValid() {
        return isTrue();
    }

    @Override
    protected void readBody(StreamData data) {

    }

    @Override
    public void writeBody(StreamData data) {

    }

    @Override
    public String toString() {
        // Uses the same id test as isTrue to pick the printed label.
        return "{constructor=\"BooleanResponse." + (id == 1552741180 ? "withTrue" : "withFalse") + "\"}";
    }
}
