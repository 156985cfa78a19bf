/*
 * Switches the media pager to the tab at this listener's fixed index when clicked.
 */
package org.pelsarix.messenger.ui.media

import android.view.View

internal class TabClickListener (
        private val index: Int,
        private val fragment: MediaFragment) : View.OnClickListener{
    override fun onClick(v: View?) {
        fragment.viewPager.currentItem = index
    }

}
