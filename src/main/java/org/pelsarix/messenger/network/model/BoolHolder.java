/*
 * Carries one boolean, fixed by the constructor and read back through getActive.
 */
package org.pelsarix.messenger.network.model;

public final class BoolHolder {

    private boolean active;

    public final boolean getActive() {
        return this.active;
    }

    public BoolHolder(boolean active) {
        this.active = active;
    }
}
