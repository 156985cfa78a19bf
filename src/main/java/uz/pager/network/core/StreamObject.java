package uz.pager.network.core;

public abstract class StreamObject {

    public int id;
    public int length;

    public static short TYPE_FIRST = 1;
    public static short TYPE_SECOND = 2;
    public static short TYPE_THIRD = 3;

    /**
     * Written in place of the id when the object is null; a real object must not use this id.
     */
    public static int NULL_ID = -1;

    protected abstract void writeBody(StreamData sp);

    protected abstract void readBody(StreamData sp);

    public final int getId() {
        return this.id;
    }

    public void serialize(StreamData sp) {

        sp.writeInt(this.id);

        // A length of 0 is written as 0 and then computed from the body; it is not written back
        // into the stream, so the receiver sees 0.
        sp.writeInt(this.length);

        if (this.length == 0 || sp instanceof SizeCalculator)
        {

            int startPos = sp.position();

            this.writeBody(sp);

            // Stored on the object and measured again on every measuring pass, so the writing pass writes the current length.
            this.length = sp.position() - startPos;
        }
        else
        {
            this.writeBody(sp);
        }
    }

    public void deserialize(StreamData sp) {

        this.id = sp.readInt();
        this.length = sp.readInt();

        // Knowing the body's end lets an older reader skip fields it does not read, as long as
        // length covers the body.
        int endPos = (sp.position() + this.length);
        this.readBody(sp);
        if (sp.position() < endPos)
        {
            // Skip body bytes that were not read
            sp.seek(endPos);
        }
    }

    public void deserializeWithId(int id, StreamData sp) {

        this.id = id;
        this.length = sp.readInt();

        int endPos = (sp.position() + this.length);
        this.readBody(sp);
        if (sp.position() < endPos)
        {
            // Skip body bytes that were not read
            sp.seek(endPos);
        }
    }


    /** The chat screen's name of id. */
    public final int getTypeId() {
        return id;
    }
}
