/*
 * Takes an int at construction but keeps nothing and exposes nothing.
 */
package app.chat.model;

public final class Placeholder {
    public Placeholder(int value) {
    }
}
