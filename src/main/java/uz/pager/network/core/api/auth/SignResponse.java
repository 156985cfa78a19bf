/*
 * Reply carrying one Account under a fixed constructor id. readBody reads it with readObject and
 * writeBody writes it with writeObject, so the body is that single nested object.
 */
package uz.pager.network.core.api.auth;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.Account;

public class SignResponse extends StreamObject {

    public Account account;

    public SignResponse() {
        this.id = 761488749;
    }

    @Override
    protected void readBody(StreamData stream) {
        this.account = stream.readObject(Account.class);
    }

    @Override
    public void writeBody(StreamData stream) {
        stream.writeObject(this.account);
    }

    @Override
    public String toString() {
        return "SignResponse{" +
                "account=" + account +
                '}';
    }
}
