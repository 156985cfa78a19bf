/*
 * Filters test a name, expose a value and copy themselves.
 */
package app.filter;

public interface Filter {

    Filter copy();

    boolean matches(String name);

    String getValue();

    @Override
    String toString();
}
