/*
 * A message with no body, identified only by the constructor id set in its no-argument
 * constructor. Reading and writing touch no body bytes.
 */
package uz.pager.network.core.api.accounts;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class EmptyAccountsObject extends StreamObject {
    public EmptyAccountsObject() {
        this.id = -771293544;
    }

    @Override
    protected void readBody(StreamData stream) {
        // reading nothing
    }

    @Override
    public void writeBody(StreamData stream) {
        // writing nothing
    }
}
