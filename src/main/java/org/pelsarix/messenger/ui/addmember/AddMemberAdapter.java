/*
 * Shows a list of profiles as checkable rows and passes taps to a listener. The adapter keeps a
 * boolean array parallel to the profile list and indexed by adapter position. Each ViewHolder
 * reads that array in bind to show or hide its check icon, and flips it in onClick before calling
 * the listener. Rows are built by AddMemberUI.createView, and the holder finds its child views by
 * the ids that class sets.
 */
package org.pelsarix.messenger.ui.addmember;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.Profile;
import app.image.DateFormatter;

import java.util.ArrayList;

import org.jetbrains.anko.i_2;
import org.pelsarix.messenger.ui.base.component.AvatarView;

public final class AddMemberAdapter extends RecyclerView.Adapter<AddMemberAdapter.ViewHolder> {

    /**
     * When true, a tap that would select a row is undone and reported through onSelectionBlocked,
     * while a tap that deselects still goes through.
     */
    private boolean selectionMode;
    private ArrayList<Profile> list;
    private SelectionListener listener;
    /**
     * Holds one flag per profile, sized from the list at construction and indexed by the same
     * position as list; getSelected returns this same array, so holders and callers share its
     * state.
     */
    private boolean[] selected;

    public AddMemberAdapter(ArrayList<Profile> profiles) {
        super();
        // Only the reference is stored, so getList returns the very list the adapter reads from.
        this.list = profiles;
        this.selected = new boolean[list.size()];
        for(int i=0; i < this.selected.length; i++) {
            this.selected[i] = false;
        }
    }

    public final void setSelectionMode(boolean status) {
        selectionMode = status;
    }

    public final ArrayList<Profile> getList() {
        return this.list;
    }

    public final SelectionListener getListener() {
        return this.listener;
    }

    /**
     * Fired from ViewHolder.onClick, which checks the listener for null before each call, so it
     * may stay unset.
     */
    public interface SelectionListener {
        void onProfileSelected(Profile profile);
        void onProfileDeselected(Profile profile);
        void onSelectionBlocked();

        /** The same three calls under the add-members screen's names. */
        void onFriendSelected(Profile profile);

        void onFriendDeselected(Profile profile);

        void showMaxMembersWarning();
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Profile profile = this.list.get(position);
        holder.bind(profile);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AddMemberUI addMemberUI = new AddMemberUI();
        Context context = parent.getContext();
        View view = addMemberUI.createView(i_2.e.a(context, parent, false));
        return new ViewHolder(view);
    }

    public final boolean isSelectionMode() {
        return this.selectionMode;
    }

    public final void setListener(SelectionListener selected) {
        this.listener = selected;
    }

    public final boolean[] getSelected() {
        return this.selected;
    }

    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private AvatarView avatarView;
        private AppCompatImageView checkIcon;
        private TextView nameText;
        private TextView phoneText;

        /**
         * The whole row is the click target; the casts rely on createView having put an
         * AvatarView, two TextViews and an AppCompatImageView under those ids.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            View findViewById = itemView.findViewById(AddMemberUI.Companion.getCircleProfileViewId());
            this.avatarView = (AvatarView) findViewById;
            View findViewById2 = itemView.findViewById(AddMemberUI.Companion.getTvPhoneId());
            this.phoneText = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(AddMemberUI.Companion.getTvNameId());
            this.nameText = (TextView) findViewById3;
            View findViewById4 = itemView.findViewById(AddMemberUI.Companion.getIvSelectId());
            this.checkIcon = (AppCompatImageView) findViewById4;
        }

        @Override
        public void onClick(View view) {
            boolean[] checked = getSelected();
            int position = getAdapterPosition();
            // NO_POSITION is -1; returning here keeps the array from being indexed with it while
            // the row has no adapter position.
            if (position == RecyclerView.NO_POSITION) return;
            boolean toggled = checked[position] ^ true;
            checked[position] = toggled;
            if (getSelected()[getAdapterPosition()]) {
                if (isSelectionMode()) {
                    // selecting is not allowed right now: undo the toggle and notify
                    boolean[] checked2 = getSelected();
                    int position2 = getAdapterPosition();
                    boolean reverted = checked2[position2] ^ true;
                    checked2[position2] = reverted;
                    SelectionListener listener = getListener();
                    if (listener != null) {
                        listener.onSelectionBlocked();
                        return;
                    }
                    return;
                }
                // 0 is View.VISIBLE; the 8 in the other branch is View.GONE, so a hidden icon
                // takes no room in the row.
                this.checkIcon.setVisibility(0);
                SelectionListener listener2 = getListener();
                if (listener2 != null) {
                    Profile obj = getList().get(getAdapterPosition());
                    listener2.onProfileSelected(obj);
                }
            } else {
                this.checkIcon.setVisibility(8);
                SelectionListener listener3 = getListener();
                if (listener3 != null) {
                    Profile obj2 = getList().get(getAdapterPosition());
                    listener3.onProfileDeselected(obj2);
                }
            }
        }

        /**
         * The name is first and last name joined by a space, and it is also passed to the avatar
         * along with the photo. The second line shows the phone with a leading "+", so "4477"
         * becomes "+4477"; an empty phone falls back to the formatted last-online time.
         */
        public final void bind(Profile profile) {
            String str;
            StringBuilder fullName = new StringBuilder();
            fullName.append(profile.getFirstname());
            fullName.append(" ");
            fullName.append(profile.getLastname());
            this.nameText.setText(new String(fullName));
            this.avatarView.setAvatar(profile.getPhoto(), this.nameText.getText().toString(), itemView.getContext());
            TextView textView = this.phoneText;
            if (profile.getPhone().length() > 0) {
                str = "+" + profile.getPhone();
            } else {
                Long lastOnlineAt = profile.getLastOnlineAt();
                Context context = itemView.getContext();
                str = DateFormatter.INSTANCE.formatLastOnline(lastOnlineAt, context);
            }
            textView.setText(str);
            // Rows are reused across positions, so the icon is set in both directions here rather
            // than only shown.
            if (getSelected()[getAdapterPosition()]) {
                this.checkIcon.setVisibility(0);
            } else {
                this.checkIcon.setVisibility(8);
            }
        }
    }

}
