/*
 * Keeps the same elements in two sorted ArrayLists. One is ordered by the callback's content
 * comparison, and its positions are what the adapter shows. The other is ordered by the identity
 * comparison, so an element can still be found after its content changed. Every mutation
 * binary-searches both lists, edits them together and, when an adapter was given, reports the
 * exact position that changed. remove looks an element up by identity, then finds the stored
 * element by content; update overwrites in place when the new content matches an element,
 * otherwise it removes and reinserts through the static add.
 */
package org.pelsarix.messenger.ui.base.component;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Lambda;

import org.pelsarix.messenger.application.Pager;

public class SortedList<T> {

    // Ordered by the content comparison; this is what the adapter shows.
    private final ArrayList<T> items;
    // Same elements, ordered by the identity comparison.
    private final ArrayList<T> itemsByIdentity;
    private final Callback<T> callback;
    private final RecyclerView.Adapter<?> adapter;

    /**
     * Both methods return a comparison of a against b: negative, zero when they match, or
     * positive. The linear scan in remove relies on zero meaning equal contents, and every binary
     * search needs an order consistent with how the lists were filled.
     */
    public interface Callback<T> {
        int areItemsTheSame(T a, T b);
        int areContentsTheSame(T a, T b);
    }

    static {
        new Companion(null);
    }

    public SortedList(Callback<T> callback, RecyclerView.Adapter<?> adapter) {
        this.callback = callback;
        this.adapter = adapter;
        items = new ArrayList();
        itemsByIdentity = new ArrayList();
    }

    /**
     * Bit 2 of mask drops the given adapter, so mask 2 builds a list that changes with no
     * notifications at all.
     */
    public SortedList(Callback callback, RecyclerView.Adapter adapter, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this(callback, (mask & 2) != 0 ? null : adapter);
    }

    public final Callback<T> getCallback() {
        return this.callback;
    }

    public final T get(int index) {
        return items.get(index);
    }

    /**
     * Both lists are emptied together, and the adapter is told the whole data set changed because
     * no single range describes the removal.
     */
    public final void clear() {
        items.clear();
        itemsByIdentity.clear();
        RecyclerView.Adapter<?> currentAdapter = adapter;
        if (currentAdapter != null) {
            currentAdapter.notifyDataSetChanged();
        }
    }

    public final boolean isEmpty() {
        return getSize() <= 0;
    }

    public final boolean isNotEmpty() {
        return getSize() > 0;
    }

    /**
     * Returns the element taken out of the shown list, or null when either the identity lookup or
     * the content lookup fails.
     */
    public final T remove(T item) {
        int size;
        final class IdentityComparator extends Lambda implements kotlin.r.c.l {
            @Override
            public Object b(Object o) {
                return compare((T) o);
            }

            public final int compare(T insideItem) {
                return callback.areItemsTheSame(insideItem, item);
            }

            IdentityComparator() {
                super(1);
            }
        }

        // A negative result means no element has the item's identity, and the method returns null
        // without touching either list.
        int binarySearchOfItemsByIdentity = CollectionsKt.binarySearch(itemsByIdentity, 0, itemsByIdentity.size(), new IdentityComparator());
        if (binarySearchOfItemsByIdentity >= 0 && binarySearchOfItemsByIdentity < itemsByIdentity.size()) {
            T dataWithSameId = itemsByIdentity.get(binarySearchOfItemsByIdentity);
            itemsByIdentity.remove(binarySearchOfItemsByIdentity);
            final class ContentComparator extends Lambda implements kotlin.r.c.l {
                @Override
                public Object b(Object o) {
                    return compare((T) o);
                }

                public final int compare(T insideItem) {
                    return callback.areContentsTheSame(insideItem, dataWithSameId);
                }

                ContentComparator() {
                    super(1);
                }
            }

            // The search uses the stored element's content, not the argument's, because the caller
            // may pass a newer copy whose content, and so whose sorted position, has already
            // changed.
            size = CollectionsKt.binarySearch(items, 0, items.size(), new ContentComparator());
            if (size >= 0 && size < items.size()) {
                T removedItem = items.get(size);
                items.remove(size);
                RecyclerView.Adapter<?> currentAdapter = adapter;
                if (currentAdapter != null) {
                    currentAdapter.notifyItemRemoved(size);
                }
                return removedItem;
            } else {
                Log.d(Pager.Companion.getTag(), "couldn't binary search UI element(" + size + ", " + items.size() + ") = " + dataWithSameId);
                // Fall back to a linear scan when the content order no longer matches.
                int index = 0;
                // Stops at the first element whose content compares as zero, then removes that
                // element and reports its position.
                for (int s = items.size(); index < s; index++) {
                    if (callback.areContentsTheSame(items.get(index), dataWithSameId) == 0) {
                        Log.d(Pager.Companion.getTag(), "did linear search. removing element(" + index + ", " + items.size() + ") = " + items.get(index));
                        T removedItem = items.get(index);
                        items.remove(index);
                        RecyclerView.Adapter<?> currentAdapter = adapter;
                        if (currentAdapter != null) {
                            currentAdapter.notifyItemRemoved(index);
                        }
                        return removedItem;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Bit 2 of flag forces replace to true, so update's calls with flag 2 always remove the old
     * entry before inserting; a non-null marker is rejected with an exception.
     */
    public static void add(SortedList list, Object o, boolean replace, int flag, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: add");
        } else {
            if ((flag & 2) != 0) {
                replace = true;
            }
            list.add(o, replace);
        }
    }

    /** The same helper under the name Kotlin gives it. */
    public static void add$default(SortedList list, Object o, boolean replace, int flag, Object marker) {
        add(list, o, replace, flag, marker);
    }

    /**
     * Inserts item at its sorted position in both lists. With replace set, any element of the same
     * identity is removed first; with replace false, an element of equal identity stays and the
     * new one is inserted at the found index beside it.
     */
    public final void add(T item, boolean replace) {
        if (replace) {
            remove(item);
        }

        final class IdentityComparator extends Lambda implements kotlin.r.c.l {
            @Override
            public Object b(Object o) {
                return compare((T) o);
            }

            public final int compare(T insideItem) {
                return callback.areItemsTheSame(insideItem, item);
            }

            IdentityComparator() {
                super(1);
            }
        }

        int index = CollectionsKt.binarySearch(itemsByIdentity, 0, itemsByIdentity.size(), new IdentityComparator());
        if (index < 0) {
            // A negative result encodes the insertion point as -(point + 1).
            int insertionPoint = index + 1;
            // For example, a result of -3 gives insertionPoint -2 and index 2, so the item goes
            // before the element now at position 2.
            index = -insertionPoint;
        }
        itemsByIdentity.add(index, item);

        final class ContentComparator extends Lambda implements kotlin.r.c.l {
            @Override
            public Object b(Object o) {
                return compare((T) o);
            }

            public final int compare(T insideItem) {
                return callback.areContentsTheSame(insideItem, item);
            }

            ContentComparator() {
                super(1);
            }
        }

        // The index is reused for the content position because that is the position the adapter is
        // notified about; the identity position only serves the second list.
        index = CollectionsKt.binarySearch(items, 0, items.size(), new ContentComparator());
        if (index < 0) {
            int insertionPoint = index + 1;
            index = -insertionPoint;
        }
        items.add(index, item);
        RecyclerView.Adapter<?> currentAdapter = adapter;
        if (currentAdapter != null) {
            currentAdapter.notifyItemInserted(index);
        }
    }

    /**
     * Binary-searches the content-ordered list with the identity comparison. It returns the found
     * index, or -(insertion point + 1) when nothing compares as zero.
     */
    public final int findIndexOfSameItem(T item) {
        final class ItemComparator extends Lambda implements kotlin.r.c.l {
            @Override
            public Object b(Object o) {
                return compare((T) o);
            }

            public final int compare(T insideItem) {
                return callback.areItemsTheSame(insideItem, item);
            }

            ItemComparator() {
                super(1);
            }
        }

        return CollectionsKt.binarySearch(items, 0, items.size(), new ItemComparator());
    }

    /**
     * Returns the position of an element with equal content, or -(insertion point + 1); e.g. an
     * empty list gives -1.
     */
    public final int indexOf(T item) {
        final class ContentComparator extends Lambda implements kotlin.r.c.l {
            @Override
            public Object b(Object o) {
                return compare((T) o);
            }

            public final int compare(T insideItem) {
                return callback.areContentsTheSame(insideItem, item);
            }

            ContentComparator() {
                super(1);
            }
        }

        return CollectionsKt.binarySearch(items, 0, items.size(), new ContentComparator());
    }

    public final int getSize() {
        return items.size();
    }

    /** Kotlin callers' size() and add(item) (replace defaults to true, as in the static add). */
    public final int size() {
        return getSize();
    }

    public final void add(T item) {
        add(item, true);
    }

    /** The chat screen's name of findIndexOfSameItem. */
    public final int find(T item) {
        return findIndexOfSameItem(item);
    }

    /**
     * Out-of-range indexes, including negative search results, give null instead of an exception.
     */
    public final T getOrNull(int index) {
        return index >= 0 && index < items.size()?items.get(index):null;
    }

    /**
     * Copies into a new list, so later changes to this SortedList don't show in the result, and
     * edits to the result don't reach the adapter's data.
     */
    public final List<T> toList() {
        List l = new ArrayList();
        l.addAll(items);
        return l;
    }

    public final void update(T item) {
        final class IdentityComparator extends Lambda implements kotlin.r.c.l {
            @Override
            public Object b(Object o) {
                return compare((T) o);
            }

            public final int compare(T insideItem) {
                return callback.areItemsTheSame(insideItem, item);
            }

            IdentityComparator() {
                super(1);
            }
        }

        int binarySearchOfItemsByIdentity = CollectionsKt.binarySearch(itemsByIdentity, 0, itemsByIdentity.size(), new IdentityComparator());
        if (binarySearchOfItemsByIdentity >= 0 && binarySearchOfItemsByIdentity < itemsByIdentity.size()) {
            // The identity entry keeps the stored element until the content is found in place, so
            // the add below can still find and remove the old element when its content changed.

            final class ContentComparator extends Lambda implements kotlin.r.c.l {
                @Override
                public Object b(Object o) {
                    return compare((T) o);
                }

                public final int compare(T insideItem) {
                    return callback.areContentsTheSame(insideItem, item);
                }

                ContentComparator() {
                    super(1);
                }
            }

            int binarySearchOfItems = CollectionsKt.binarySearch(items, 0, items.size(), new ContentComparator());
            if(binarySearchOfItems >= 0 && binarySearchOfItems < items.size()) {
                // Both comparisons return zero at these positions, so overwriting keeps both lists
                // sorted without moving anything.
                itemsByIdentity.set(binarySearchOfItemsByIdentity, item);
                items.set(binarySearchOfItems, item);
                RecyclerView.Adapter<?> currentAdapter = adapter;
                if (currentAdapter != null) {
                    // Payload 0 marks a partial change, so the adapter may rebind the row instead
                    // of fully redrawing it.
                    currentAdapter.notifyItemChanged(binarySearchOfItems, Integer.valueOf(0));
                }
            } else {
                // No element has the new content, so the old element is removed by identity and
                // the new one is inserted at its sorted position.
                add(this, item, false, 2, null);
            }
        } else {
            // No element has this identity yet, so this is a plain insert; the replace that flag 2
            // forces finds nothing to remove.
            add(this, item, false, 2, null);
        }
    }

    /** The elements held, as the gallery names them: its list holds only the selected images. */
    public final List<T> selectedItems() {
        return toList();
    }

    /** The shrunk names the cloud screen calls: a() toList, a(i) get, b() clear, d() isEmpty, f() the size. */
    public final List<T> a() {
        return toList();
    }

    public final T a(int index) {
        return get(index);
    }

    public final void b() {
        clear();
    }

    public final boolean d() {
        return isEmpty();
    }

    public final int f() {
        return getSize();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
