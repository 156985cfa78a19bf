/*
 * Orders Message2 values by message id for SortedList: both callbacks return -1, 0 or 1 as the
 * first id is smaller than, equal to or larger than the second.
 */
package org.pelsarix.messenger.network;

import app.chat.model.Message2;

import org.pelsarix.messenger.ui.base.component.SortedList;

public final class MessageComparator implements SortedList.Callback<Message2> {
   MessageComparator() {
   }

   @Override
   public int areContentsTheSame(Message2 i1, Message2 i2) {
      long firstId = i1.getMessageId();
      long secondId = i2.getMessageId();
      // Example: ids 5 and 9 give -1, 9 and 5 give 1, and equal ids give 0.
      return firstId < secondId ? -1 : firstId == secondId ? 0 : 1;
   }

   @Override
   public int areItemsTheSame(Message2 oldItem, Message2 newItem) {
      long oldId = oldItem.getMessageId();
      long newId = newItem.getMessageId();
      return oldId < newId ? -1 : oldId == newId ? 0 : 1;
   }
}
