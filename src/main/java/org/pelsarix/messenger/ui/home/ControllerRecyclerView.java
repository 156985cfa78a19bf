/*
 * Shows a given RecyclerView adapter inside a fragment view. createView builds a fresh
 * RecyclerView and gives it a linear layout manager, or a three-column grid when the adapter is a
 * FeaturedChatsAdapter. It then attaches the adapter, turns off item animations and padding
 * clipping, stores the view in a field and returns it. scrollToTop reuses that stored view, so
 * createView must have run first.
 */
package org.pelsarix.messenger.ui.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.contacts.FeaturedChatsAdapter;

public final class ControllerRecyclerView extends BaseFragment {
   /**
    * Fixed at construction; the same adapter is attached to every RecyclerView that createView
    * builds.
    */
   private final RecyclerView.Adapter<?> controller;
   /**
    * Null until createView runs; each createView call replaces it with a new view.
    */
   private RecyclerView recyclerView;

   public ControllerRecyclerView(RecyclerView.Adapter<?> controller) {
      super();
      Intrinsics.checkParameterIsNotNull(controller, "controller");
      this.controller = controller;
   }

   @Override
   public View createView(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      RecyclerView rv = new RecyclerView(context);
      ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(o.a(), o.a());
      rv.setLayoutParams(lp);
      this.recyclerView = rv;
      RecyclerView current = this.recyclerView;
      if (current != null) {
         current.setLayoutManager(new LinearLayoutManager(context));
         // the contacts grid is shown in three columns
         if (this.controller instanceof FeaturedChatsAdapter) {
            current = this.recyclerView;
            if (current != null) {
               current.setLayoutManager(new GridLayoutManager(context, 3));
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("rv");
            }
         }

         current = this.recyclerView;
         if (current != null) {
            current.setAdapter(this.controller);
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("rv");
         }

         current = this.recyclerView;
         if (current != null) {
            // A null item animator means adapter changes appear without RecyclerView's default
            // add, remove and change animations.
            current.setItemAnimator(null);
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("rv");
         }

         p.b(current, q.a(context, 88));
         current = this.recyclerView;
         if (current != null) {
            // With padding clipping off, items can draw into the padding area while scrolling
            // instead of being cut off at its edge.
            current.setClipToPadding(false);
            RecyclerView result = this.recyclerView;
            if (result != null) {
               return result;
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("rv");
               throw null;
            }
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("rv");
            throw null;
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("rv");
         throw null;
      }
   }

   public final void scrollToTop() {
      RecyclerView current = this.recyclerView;
      if (current != null) {
         // Animates to the first item; if this is called before createView, the stored view is
         // null and the uninitialized-property exception is thrown.
         current.smoothScrollToPosition(0);
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("rv");
      }
   }
}
