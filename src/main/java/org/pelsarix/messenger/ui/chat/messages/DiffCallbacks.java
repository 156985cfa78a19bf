/*
 * Supplies two ordering callbacks for a sorted list of messages. Each method returns a
 * comparator-style int (negative, zero or positive) rather than a yes or no, whatever its name
 * says. timeCallback orders by date and then message id, and idCallback orders by the formatted
 * date text.
 */
package org.pelsarix.messenger.ui.chat.messages;

import app.chat.model.Message2;
import app.image.DateFormatter;

import org.pelsarix.messenger.ui.base.component.SortedList;

public final class DiffCallbacks {
    public static final SortedList.Callback<Message2> timeCallback = new SortedList.Callback<Message2>() {
        @Override
        public int areContentsTheSame(Message2 first, Message2 second) {
            // The arguments are reversed, so a newer first message gives a negative result: with
            // dates 200 and 100, Long.compare(100, 200) returns -1. Equal dates fall back to the
            // message id, compared the same way.
            int byDate = Long.compare(second.getDate(), first.getDate());
            return byDate != 0 ? byDate : Long.compare(second.getMessageId(), first.getMessageId());
        }

        @Override
        public int areItemsTheSame(Message2 oldItem, Message2 newItem) {
            long newId = newItem.getMessageId();
            long oldId = oldItem.getMessageId();
            // Compares the new item against the old one in ascending order: new id 5 against old
            // id 7 gives -1.
            if (newId < oldId) {
                return -1;
            }
            return newId == oldId ? 0 : 1;
        }
    };

    public static final SortedList.Callback<Message2> idCallback = new SortedList.Callback<Message2>() {
        @Override
        public int areContentsTheSame(Message2 first, Message2 second) {
            String secondDate = String.valueOf(DateFormatter.INSTANCE.formatDate(Long.valueOf(second.getDate())));
            String firstDate = String.valueOf(DateFormatter.INSTANCE.formatDate(Long.valueOf(first.getDate())));
            // Compares the formatted strings character by character, so two messages whose dates
            // format to the same text give 0, whatever their exact times.
            return secondDate.compareTo(firstDate);
        }

        @Override
        public int areItemsTheSame(Message2 oldItem, Message2 newItem) {
            String newDate = String.valueOf(DateFormatter.INSTANCE.formatDate(Long.valueOf(newItem.getDate())));
            String oldDate = String.valueOf(DateFormatter.INSTANCE.formatDate(Long.valueOf(oldItem.getDate())));
            return newDate.compareTo(oldDate);
        }
    };

    public static final SortedList.Callback<Message2> getIdCallback() {
        return idCallback;
    }

    public static final SortedList.Callback<Message2> getTimeCallback() {
        return timeCallback;
    }
}
