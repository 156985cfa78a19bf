/*
 * A sign-out request with no body: only its constructor id, set in the constructor, identifies it.
 * create just returns a fresh instance.
 */
package uz.pager.network.core.api.auth;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class SignOutRequest extends StreamObject {

    public SignOutRequest() {
        this.id = 1522313955;
    }

    public static SignOutRequest create() {
        return new SignOutRequest();
    }

    @Override
    protected void readBody(StreamData stream) {
    }

    @Override
    public void writeBody(StreamData stream) {
    }

    @Override
    public String toString() {
        return "{constructor='SignOutRequest.signOut'}";
    }

}
