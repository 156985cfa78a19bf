// Stand-in for the shrunk name of AndroidX ViewPager's PagerAdapter, not the real class: it hands on to androidx.viewpager.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class a extends PagerAdapter {
    public abstract int a();

    public abstract boolean a(View view, Object object);

    public Object a(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    public void a(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    public void b(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    public CharSequence a(int position) {
        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        return a();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return a(view, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return a(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        a(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        b(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return a(position);
    }
}
