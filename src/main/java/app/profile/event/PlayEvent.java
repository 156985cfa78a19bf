/*
 * Event carrying a playback position and its maximum as ints, under two pairs of getter names.
 */
package app.profile.event;

public final class PlayEvent
{
    private int seekCurrent;
    private int seekMax;

    public PlayEvent(int seekCurrent, int seekMax) {
        this.seekCurrent = seekCurrent;
        this.seekMax = seekMax;
    }

    public final int getSeekCurrent() {
        return this.seekCurrent;
    }

    public final int getSeekMax() {
        return this.seekMax;
    }

    public String toString() {
        // Prints only the two ints, for example "PlayEvent(seekCurrent=5, seekMax=10)".
        return "PlayEvent(seekCurrent=" + this.seekCurrent + ", seekMax=" + this.seekMax + ")";
    }

    /** The chat screen's names: the playback position and the length of the track. */
    public final int getPosition() {
        return this.seekCurrent;
    }

    public final int getDuration() {
        return this.seekMax;
    }
}
