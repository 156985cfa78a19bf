/*
 * Pairs an int count with a boolean flag, both set once by the constructor and exposed only
 * through getters.
 */
package org.pelsarix.messenger.network.model;

public final class CountFlagPair {

    private int count;
    private boolean enabled;

    public final int getCount() {
        return this.count;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public CountFlagPair(int count, boolean enabled) {
        this.count = count;
        this.enabled = enabled;
    }
}
