/*
 * Carries one int count, fixed at construction and read through getCount.
 */
package app.chat.model;

public final class CountHolder {
    private int count;

    public CountHolder(int count) {
        this.count = count;
    }

    public final int getCount() {
        return this.count;
    }
}
