/*
 * Builds one row of the blocked-users list in code. The row holds an avatar view followed by a
 * column, and the column stacks a name text, a phone text and a thin divider. Each looked-up child
 * gets an id from a static field, and BlockedUsersAdapter.ViewHolder later finds it by the same
 * value through the shared Ids object. Text and divider colors come from the app theme obtained
 * via ui.b(). Every view is created with a context derived from its parent, added to that parent,
 * and the finished row is added to ui and returned.
 */
package org.pelsarix.messenger.ui.blocked.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.c_2;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.pelsarix.messenger.ui.base.component.AvatarView;

public final class BlockedUsersItemUI {

   /**
    * This is the only Ids instance, since the constructor is private. The adapter reads the child
    * ids through it.
    */
   public static final BlockedUsersItemUI.Ids ids = new BlockedUsersItemUI.Ids();
   /**
    * The ids 1, 2 and 3 repeat in every row. That works because each lookup runs on a single row's
    * view, but within one row they must stay distinct.
    */
   private static int circleProfileViewId = 1;
   private static int tvNameId = 2;
   private static int tvPhoneId = 3;


   public View createView(i_2<? extends ViewGroup> ui) {
      Function1<Context, b0> rowFactory = c_2.f_4.b();
      org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;
      View rowView = rowFactory.invoke(internals.a(internals.a(ui), 0));
      b0 row = (b0)rowView;
      int rowWidth = o.a();
      int rowHeight = o.b();
      row.setLayoutParams(new LinearLayout.LayoutParams(rowWidth, rowHeight));
      // The ripple goes on the whole row because the adapter's click listener is attached to the
      // whole item view.
      ViewUtilsKt.setRippleEffect(row);
      org.jetbrains.anko.m0.a avatarInternals = org.jetbrains.anko.m0.a.a;
      Context avatarContext = avatarInternals.a(avatarInternals.a(row), 0);
      // The avatar has the same value for width and height and the same padding on all four sides.
      AvatarView avatarView = new AvatarView(avatarContext, null);
      int avatarWidth = q.a(avatarView.getContext(), 64);
      int avatarHeight = q.a(avatarView.getContext(), 64);
      LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(avatarWidth, avatarHeight);
      int avatarPadding = q.a(avatarView.getContext(), 12);
      avatarView.setPadding(avatarPadding, avatarPadding, avatarPadding, avatarPadding);
      avatarView.setLayoutParams(avatarParams);
      avatarView.setId(circleProfileViewId);
      // Adding the avatar before the column puts the avatar first in the row.
      org.jetbrains.anko.m0.a.a.a(row, avatarView);
      Function1<Context, b0> columnFactory = org.jetbrains.anko.a.c_4.b();
      org.jetbrains.anko.m0.a columnInternals = org.jetbrains.anko.m0.a.a;
      View columnView = columnFactory.invoke(columnInternals.a(columnInternals.a(row), 0));
      // The cast shows that b0 is assignable to LinearLayout, so LinearLayout params and weights
      // apply to its children.
      LinearLayout column = (b0)columnView;
      LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(o.a(), o.a());
      // 16 is Gravity.CENTER_VERTICAL
      columnParams.gravity = 16;
      column.setLayoutParams(columnParams);
      Function1<Context, TextView> nameFactory = org.jetbrains.anko.b.l_2.j();
      org.jetbrains.anko.m0.a nameInternals = org.jetbrains.anko.m0.a.a;
      View nameView = nameFactory.invoke(nameInternals.a(nameInternals.a(column), 0));
      TextView nameText = (TextView)nameView;
      int nameWidth = o.b();
      int nameHeight = q.a(nameText.getContext(), 0);
      LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(nameWidth, nameHeight);
      // The name and the phone both carry weight 1, so any space the column divides by weight is
      // shared equally between them.
      nameParams.weight = 1.0F;
      nameText.setLayoutParams(nameParams);
      // 80 is Gravity.BOTTOM
      nameText.setGravity(80);
      // The name uses the theme's primary text color and the phone uses the secondary one, so the
      // name stands out.
      p.a(nameText, ViewUtilsKt.getAppTheme(ui.b()).getPrimaryTextColor());
      nameText.setId(tvNameId);
      org.jetbrains.anko.m0.a.a.a(column, nameView);
      Function1<Context, TextView> phoneFactory = org.jetbrains.anko.b.l_2.j();
      org.jetbrains.anko.m0.a phoneInternals = org.jetbrains.anko.m0.a.a;
      View phoneView = phoneFactory.invoke(phoneInternals.a(phoneInternals.a(column), 0));
      TextView phoneText = (TextView)phoneView;
      int phoneWidth = o.b();
      int phoneHeight = q.a(phoneText.getContext(), 0);
      LinearLayout.LayoutParams phoneParams = new LinearLayout.LayoutParams(phoneWidth, phoneHeight);
      phoneParams.weight = 1.0F;
      phoneText.setLayoutParams(phoneParams);
      p.a(phoneText, ViewUtilsKt.getAppTheme(ui.b()).getSecondaryTextColor());
      phoneText.setId(tvPhoneId);
      org.jetbrains.anko.m0.a.a.a(column, phoneView);
      Function1<Context, View> dividerFactory = org.jetbrains.anko.b.l_2.k();
      org.jetbrains.anko.m0.a dividerInternals = org.jetbrains.anko.m0.a.a;
      View divider = dividerFactory.invoke(dividerInternals.a(dividerInternals.a(column), 0));
      // The height is a raw 1, which LinearLayout.LayoutParams reads as one pixel. Adding the
      // divider last places it under the phone text.
      divider.setLayoutParams(new LinearLayout.LayoutParams(o.a(), 1));
      r.b(divider, ViewUtilsKt.getAppTheme(ui.b()).getDividerColor());
      org.jetbrains.anko.m0.a.a.a(column, divider);
      // The column is attached to the row only after all of its children are in place, and the row
      // is then attached to ui.
      org.jetbrains.anko.m0.a.a.a(row, columnView);
      org.jetbrains.anko.m0.a.a.a(ui, rowView);
      // The cast holds because rowView is the b0 built above, which is a LinearLayout.
      return (LinearLayout)rowView;
   }

   /**
    * These static getters return values that nothing shown here changes, so each row gets the same
    * ids.
    */
   public static final int getCircleProfileViewId() {
      return circleProfileViewId;
   }

   public static final int getTvNameId() {
      return tvNameId;
   }

   public static final int getTvPhoneId() {
      return tvPhoneId;
   }

   public static final class Ids {

      private Ids() {}

      /**
       * Each Ids getter simply forwards to the matching static getter.
       */
      public final int getCircleProfileViewId() {
         return BlockedUsersItemUI.getCircleProfileViewId();
      }

      public final int getTvNameId() {
         return BlockedUsersItemUI.getTvNameId();
      }

      public final int getTvPhoneId() {
         return BlockedUsersItemUI.getTvPhoneId();
      }
   }
}
