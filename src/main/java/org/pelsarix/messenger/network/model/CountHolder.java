/*
 * Wraps one int count, set at construction and exposed read-only.
 */
package org.pelsarix.messenger.network.model;

public final class CountHolder {

    private int count;

    public final int getCount() {
        return this.count;
    }

    public CountHolder(int count) {
        this.count = count;
    }
}
