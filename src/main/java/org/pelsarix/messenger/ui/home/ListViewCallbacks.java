/*
 * Declares the callbacks a conversation list screen implements: message binding, showing or hiding
 * conversations, loading start and end, refresh, selection and scroll position, titles, labels,
 * dialogs, and error or content display. A nested holder, ListViewType, supplies fixed integer
 * view-type codes through getters. The interface constant TYPES points at its sole instance, so
 * the codes are reachable through the interface itself.
 */
package org.pelsarix.messenger.ui.home;

import app.chat.model.Conversation;
import app.chat.model.ConversationList;
import app.chat.model.Message2;
import app.chat.model.Profile;
import uz.pager.network.core.call.InputCall;

public interface ListViewCallbacks {
   /**
    * Same object as ListViewType.INSTANCE.
    */
   ListViewCallbacks.ListViewType TYPES = ListViewCallbacks.ListViewType.INSTANCE;

   void bindView(Message2 message);

   void hideItem(Conversation conversation);

   void onBindHeader();

   void onHide();

   void onItemUpdated(long id, InputCall call);

   void onKeyboardShown();

   void onLoadEnd();

   void onLoadStart();

   void onRefresh();

   void setItemState(int position, boolean state);

   void setLabel(String label, boolean visible);

   void setScrollPosition(int position);

   void setSelection(int position);

   void setTitle(int titleRes);

   void showContent(Profile profile);

   void showDialog(ConversationList list);

   void showError(Profile profile);

   void showItem(Conversation conversation);

   public static final class ListViewType {
      private static int CONTENT;
      private static int DIVIDER;
      private static int EMPTY;
      private static int ERROR;
      private static int FOOTER;
      private static int HEADER;
      static final ListViewCallbacks.ListViewType INSTANCE;
      private static int LIST;
      private static int LOADING;
      private static int ANY;
      private static int GRID;
      private static final int NONE;
      private static int VIEW_TYPE_LABEL;

      static {
         // Codes run from 0 for none up to 11 for the label type, and each is distinct; only this
         // block assigns them, so they stay fixed after class load.
         NONE = 0;
         INSTANCE = new ListViewCallbacks.ListViewType();
         LIST = 1;
         CONTENT = 2;
         ANY = 3;
         LOADING = 4;
         EMPTY = 5;
         DIVIDER = 6;
         ERROR = 7;
         FOOTER = 8;
         HEADER = 9;
         GRID = 10;
         VIEW_TYPE_LABEL = 11;
      }

      /**
       * Private, so INSTANCE is the only instance.
       */
      private ListViewType() {
      }

      /**
       * Each getter just returns its code; for example, getAnyType gives 3 and getGridType gives
       * 10.
       */
      public final int getAnyType() {
         return ANY;
      }

      public final int getContentType() {
         return CONTENT;
      }

      public final int getDividerType() {
         return DIVIDER;
      }

      public final int getEmptyType() {
         return EMPTY;
      }

      public final int getErrorType() {
         return ERROR;
      }

      public final int getFooterType() {
         return FOOTER;
      }

      public final int getGridType() {
         return GRID;
      }

      public final int getHeaderType() {
         return HEADER;
      }

      public final int getListType() {
         return LIST;
      }

      public final int getLoadingType() {
         return LOADING;
      }

      public final int getNoneType() {
         return NONE;
      }

      public final int getViewTypeLabel() {
         return VIEW_TYPE_LABEL;
      }
   }
}
