/*
 * Predicate for the fragment's removeUser. b casts its argument to Profile and reports whether its
 * id equals the id of the profile captured at construction.
 */
package org.pelsarix.messenger.ui.blocked.view;

import app.chat.model.Profile;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class UserIdMatcher extends Lambda implements kotlin.r.c.l {
      final Profile profile;

      public final boolean matchesUser(Profile it) {
         Intrinsics.checkParameterIsNotNull(it, "it");
         // Compares boxed values, so two distinct profiles with id 5 match.
         return Long.valueOf(it.getId()).equals(profile.getId());
      }

      @Override
      public Object b(Object arg) {
         return Boolean.valueOf(this.matchesUser((Profile) arg));
      }

      UserIdMatcher(Profile profile) {
         super(1);
         this.profile = profile;
      }
   }
