/*
 * A RecyclerView whose measured height is capped, while its width follows the spec the parent
 * passes in.
 */
package org.pelsarix.messenger.ui.base.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.anko.q;

public final class AppRecyclerView extends RecyclerView {
    // The height is measured with a fixed upper bound
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // AT_MOST lets the list come out shorter than the bound when its content is smaller; the
        // width spec is passed through unchanged.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(q.a(getContext(), 138), MeasureSpec.AT_MOST));
    }

    public AppRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
