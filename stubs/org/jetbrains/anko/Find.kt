// Stand-in for Jetbrains Anko's find helper, not the real Anko.
@file:JvmName("FindKt")

package org.jetbrains.anko

import android.view.View

/** The descendant view with [id], cast to [T]; fails when there is none. */
inline fun <reified T : View> View.find(id: Int): T =
    findViewById(id) ?: throw IllegalArgumentException("No view with id $id")
