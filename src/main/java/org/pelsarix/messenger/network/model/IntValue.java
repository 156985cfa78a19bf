/*
 * Boxes a single int value, set once in the constructor and read through getValue.
 */
package org.pelsarix.messenger.network.model;

public final class IntValue {

    private int value;

    public final int getValue() {
        return this.value;
    }

    public IntValue(int value) {
        this.value = value;
    }
}
