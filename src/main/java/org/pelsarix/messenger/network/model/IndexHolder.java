/*
 * Wraps one int index, assigned by the constructor, with no setter.
 */
package org.pelsarix.messenger.network.model;

public final class IndexHolder {

    private int index;

    public final int getIndex() {
        return this.index;
    }

    public IndexHolder(int index) {
        this.index = index;
    }
}
