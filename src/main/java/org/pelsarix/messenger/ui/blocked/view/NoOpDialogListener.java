/*
 * One-argument callback that ignores the DialogInterface it receives beyond a non-null check. A
 * single shared instance is built in the static initializer and used as the fragment's no_sorry
 * handler.
 */
package org.pelsarix.messenger.ui.blocked.view;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NoOpDialogListener extends Lambda implements kotlin.r.c.l {
      public static final NoOpDialogListener INSTANCE;

      /**
       * Casts its argument to DialogInterface and always returns Unit.
       */
      @Override
      public Object b(Object arg) {
         this.onClick((DialogInterface) arg);
         return kotlin.Unit.INSTANCE;
      }

      NoOpDialogListener() {
         super(1);
      }

      public final void onClick(DialogInterface it) {
         Intrinsics.checkParameterIsNotNull(it, "it");
      }

      static {
         NoOpDialogListener instance = new NoOpDialogListener();
         INSTANCE = instance;
      }
   }
