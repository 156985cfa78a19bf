package org.pelsarix.messenger.network.model;

/**
 * Pairs a timestamp with a flag; note the constructor takes the timestamp first.
 */
public final class TimedFlag {

    private boolean flag;
    private long timestamp;

    public final boolean getFlag() {
        return this.flag;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public TimedFlag(long timestamp, boolean flag) {
        this.timestamp = timestamp;
        this.flag = flag;
    }
}
