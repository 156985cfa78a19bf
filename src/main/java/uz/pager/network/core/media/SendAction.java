/*
 * Carries no fields, since readBody and writeBody do nothing. An instance is told apart only by
 * its inherited id, which create fixes to one value and toString prints.
 */
package uz.pager.network.core.media;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class SendAction extends StreamObject {

    public SendAction() {
    }

    @Override
    protected void readBody(StreamData stream) {
    }

    @Override
    public void writeBody(StreamData stream) {
    }

    @Override
    public String toString() {
        return "SendAction{" +
                "constructor=" + id +
                '}';
    }

    public static SendAction create() {
        return new SendAction(913981494);
    }

    public SendAction(int id) {
        this.id = id;
    }
}
