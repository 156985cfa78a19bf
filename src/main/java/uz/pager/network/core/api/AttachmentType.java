/*
 * Attachment type with an empty body, so reading or writing it adds nothing of its own.
 */
package uz.pager.network.core.api;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class AttachmentType extends StreamObject {

    @Override
    protected void readBody(StreamData s) {
    }

    @Override
    public void writeBody(StreamData s) {
    }
}
