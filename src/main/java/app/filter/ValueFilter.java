/*
 * Matches when its fixed string equals any entry of a comma-separated field; equality, hashing,
 * text and copies all derive from that one string.
 */
package app.filter;

public class ValueFilter implements Filter {

    private final String value;

    public ValueFilter(String value) {
        // Rejecting null here means matches, equals and hashCode can call methods on value without
        // a null check.
        if (value == null) {
            throw new IllegalArgumentException();
        }
        this.value = value;
    }

    @Override
    public boolean matches(String field) {
        // field is a comma-separated list; spaces are ignored
        for (String part : field.replaceAll(" ", "").split(",")) {
            // Example: field "x, y" becomes "x,y" and splits into x and y, so a filter with value
            // "y" returns true.
            if (value.equals(part)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            final Class clazz = o.getClass();
            // Exact class comparison, not instanceof, so an instance of a subclass never equals a
            // ValueFilter.
            if (ValueFilter.class == clazz) {
                ValueFilter filter = (ValueFilter) o;
                return value.equals(filter.value);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return getValue();
    }

    @Override
    public Filter copy() {
        return new ValueFilter(getValue());
    }
}
