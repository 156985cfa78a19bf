/*
 * Holds a single int code under a fixed constructor id. The body is exactly that int, read with
 * readInt and written with writeInt.
 */
package uz.pager.network.core.api.auth;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class GetCodeResponse extends StreamObject {
    public int code;

    public GetCodeResponse() {
        this.id = -1512612950;
    }

    @Override
    protected void readBody(StreamData stream) {
        this.code = stream.readInt();
    }

    @Override
    public void writeBody(StreamData stream) {
        stream.writeInt(this.code);
    }

    @Override
    public String toString() {
        return "GetCodeResponse{" +
                "code=" + code +
                '}';
    }
}
