// Stand-in for the shrunk name of Jetbrains Anko's AnkoAsyncContext, not the real Anko.
package org.jetbrains.anko;

/** The context a doAsync task runs in; AnkoAsyncContext is the one implementation. */
public interface h_2<T> {
}
