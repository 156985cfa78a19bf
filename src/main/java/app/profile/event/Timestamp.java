/*
 * Takes a time value but keeps nothing of it.
 */
package app.profile.event;

public final class Timestamp
{
    public Timestamp(long time) {
    }
}
