/*
 * Exposes one stateless shared lambda instance; calling b with a DialogInterface cancels the
 * dialog and yields Kotlin's Unit as the result.
 */
package org.pelsarix.messenger.ui.home;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Dialog callback that cancels the dialog it is given.
final class CancelDialogLambda3 extends Lambda implements kotlin.r.c.l {
   public static final CancelDialogLambda3 INSTANCE = new CancelDialogLambda3();

   public final void cancelDialog(DialogInterface it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      it.cancel();
   }

   @Override
   public Object b(Object arg) {
      // An argument that is not a DialogInterface fails this cast with a ClassCastException.
      this.cancelDialog((DialogInterface)arg);
      return kotlin.Unit.INSTANCE;
   }

   CancelDialogLambda3() {
      super(1);
   }
}
