/*
 * Pager adapter that turns each BaseFragment in a list into a page by calling its lifecycle
 * methods directly. instantiateItem builds and adds the fragment's view and returns that View as
 * the page key; isViewFromObject matches keys to views by equality, destroyItem removes the view
 * and calls onDestroyView, and setPrimaryItem reports the shown page through onPageSelected.
 */
package org.pelsarix.messenger.ui.base.component.tabs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.pelsarix.messenger.ui.animation.BaseFragment;

public class ViewPagerAdapter extends PagerAdapter {
    private Activity activity;

    /**
     * The caller's list object is stored as given, so after changing it the pager needs
     * notifyDataSetChanged to see the new count.
     */
    private List<? extends BaseFragment> fragments;

    public ViewPagerAdapter(Activity activity, List<? extends BaseFragment> fragments) {
        super();
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(fragments, "fragments");
        this.activity = activity;
        this.fragments = fragments;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Intrinsics.checkParameterIsNotNull(container, "container");
        Intrinsics.checkParameterIsNotNull(object, "object");
        super.setPrimaryItem(container, position, object);
        // ViewPager can call this repeatedly for the same page, so onPageSelected may run more
        // than once per selection.
        fragments.get(position).onPageSelected();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        Intrinsics.checkParameterIsNotNull(container, "container");
        // Order matters: attach, onAttach and onStart run before createView, and onViewCreated
        // receives the view, with the fragment's arguments, only once it is in the container.
        fragments.get(position).attach(activity);
        fragments.get(position).onAttach(activity);
        fragments.get(position).onStart();
        View view = fragments.get(position).createView(activity);
        container.addView(view);
        fragments.get(position).onViewCreated(view, fragments.get(position).getArguments());
        if (view == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The returned View is the key the pager later passes back to isViewFromObject and
        // destroyItem.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Intrinsics.checkParameterIsNotNull(container, "container");
        Intrinsics.checkParameterIsNotNull(object, "object");
        // The cast holds because instantiateItem returns the View itself as the key.
        container.removeView((View) object);
        // The fragment for this position is looked up by index, so onDestroyView runs after its
        // view is removed.
        BaseFragment fragment = fragments.get(position);
        if (fragment != null) {
            fragment.onDestroyView();
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are only the index, so the third page is titled "Position 2".
        return "Position " + position;
    }

    @Override
    public boolean isViewFromObject(View p0, Object p1) {
        Intrinsics.checkParameterIsNotNull(p0, "p0");
        Intrinsics.checkParameterIsNotNull(p1, "p1");
        // areEqual is a null-safe equals, so a page view matches exactly the key instantiateItem
        // returned for it.
        return Intrinsics.areEqual(p0, p1);
    }
}
