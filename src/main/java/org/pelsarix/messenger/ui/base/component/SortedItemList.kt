package org.pelsarix.messenger.ui.base.component

/** A list kept in the callback's order (no adapter), as the chat screen's selection keeps messages. */
class SortedItemList<T>(private val callback: Callback<T>) {

    interface Callback<T> {
        /** The order of two items. */
        fun compare(i1: T, i2: T): Int

        /** Zero when both stand for the same item. */
        fun compareItems(oldItem: T, newItem: T): Int
    }

    private val items = ArrayList<T>()

    fun add(item: T) {
        remove(item)
        val index = items.indexOfFirst { callback.compare(item, it) < 0 }
        items.add(if (index < 0) items.size else index, item)
    }

    fun remove(item: T) {
        items.indexOfFirst { callback.compareItems(it, item) == 0 }.takeIf { it >= 0 }?.let { items.removeAt(it) }
    }

    fun get(index: Int): T = items[index]

    fun size(): Int = items.size

    fun clear() = items.clear()
}
