/*
 * Event with no fields; only its type carries meaning.
 */
package app.profile.event;

public final class EmptyEvent
{
}
