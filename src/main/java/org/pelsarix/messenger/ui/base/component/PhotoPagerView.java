package org.pelsarix.messenger.ui.base.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The photo viewer's pager (GalleryLayout): one full-screen photo a page, swiped sideways to the
 * next.
 */
public class PhotoPagerView extends ViewPager {

    public PhotoPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
