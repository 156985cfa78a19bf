/*
 * Wraps one boolean set in the constructor; getEnabled returns it unchanged.
 */
package org.pelsarix.messenger.network.model;

public final class FlagHolder {

    private boolean enabled;

    public final boolean getEnabled() {
        return this.enabled;
    }

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
