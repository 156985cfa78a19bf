// Stand-in for the shrunk name of AndroidX RecyclerView, not the real class: it hands on to androidx.recyclerview.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class m extends RecyclerView {
    public m(Context context) {
        super(context);
    }

    public m(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shrunk RecyclerView.Adapter. */
    public abstract static class g_2<VH extends d0> extends RecyclerView.Adapter<VH> {
        public abstract int a();

        public abstract void b(VH holder, int position);

        public abstract VH b(ViewGroup parent, int viewType);

        public final void c() {
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return a();
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            b(holder, position);
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return b(parent, viewType);
        }
    }

    /** Shrunk RecyclerView.ViewHolder. */
    public abstract static class d0 extends RecyclerView.ViewHolder {
        /** The shrunk name of itemView: the same view. */
        public final View l;

        public d0(View itemView) {
            super(itemView);
            this.l = itemView;
        }

        public final int f() {
            return getAdapterPosition();
        }
    }
}
