package org.pelsarix.messenger.ui.group.edit;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.db.parsers.DatabaseKt;
import app.image.ExtensionsKt;
import app.image.ViewUtilsKt;
import app.chat.model.Conversation;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.q;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;
import org.pelsarix.messenger.ui.conversationinfo.GroupInfoPresenter;

/**
 * Edits the title and description of one group conversation, looked up by id.
 */
public final class GroupEditFragment extends BaseFragment implements GroupEditView {
    private Conversation group;
    /**
     * These fields are set by GroupEditUI while the view is built. They are null before
     * onCreateView, so hideDone or showDone called earlier would throw.
     */
    public AppCompatImageView ivDone;
    private long groupId;
    public EditText etGroupDescription;
    public EditText etGroupName;
    public GroupInfoPresenter presenter;
    public TextView tvGroupDescription;
    public TextView tvGroupName;

    public GroupEditFragment(long j) {
        this.groupId = j;
    }

    public final Conversation getGroup() {
        return this.group;
    }

    public final EditText getEtGroupDescription() {
        return this.etGroupDescription;
    }

    public final EditText getEtGroupName() {
        return this.etGroupName;
    }

    public final GroupInfoPresenter getPresenter() {
        return this.presenter;
    }

    public final TextView getTvGroupDescription() {
        return this.tvGroupDescription;
    }

    public final TextView getTvGroupName() {
        return this.tvGroupName;
    }

    @Override
    public void hideDone() {
        this.ivDone.setVisibility(8);
    }

    public final void setEtGroupDescription(EditText editText) {
        this.etGroupDescription = editText;
    }

    public final void setEtGroupName(EditText editText) {
        this.etGroupName = editText;
    }

    public final void setIvDone(AppCompatImageView imageView) {
        this.ivDone = imageView;
    }

    public final void setTvGroupDescription(TextView textView) {
        this.tvGroupDescription = textView;
    }

    public final void setTvGroupName(TextView textView) {
        this.tvGroupName = textView;
    }

    @Override
    public void setTitle(int i) {
        TitleBarView titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setTitle(ViewUtilsKt.getString(this, i));
        }
    }

    @Override
    public void showDone() {
        this.ivDone.setVisibility(0);
    }

    @Override
    public View onCreateView(Context context) {
        // Passing this fragment as the owner lets GroupEditUI call the setters and setTitleBar.
        return new GroupEditUI().createView(AnkoContext.Companion.create(context, this, false));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Created before the text watchers below are attached, since they call the presenter on
        // every change.
        this.presenter = new GroupInfoPresenter(this);
        TitleBarView titleBar = getTitleBar();
        if (titleBar != null) {
            ImageView ivControl = titleBar.getIvControl();
            int controlWidth = q.a(titleBar.getContext(), 56);
            int controlHeight = q.a(titleBar.getContext(), 56);
            ivControl.setLayoutParams(new FrameLayout.LayoutParams(controlWidth, controlHeight));
            ImageView paddedControl = titleBar.getIvControl();
            int paddingLeft = q.a(titleBar.getContext(), 16);
            int paddingTop = q.a(titleBar.getContext(), 16);
            int paddingRight = q.a(titleBar.getContext(), 16);
            paddedControl.setPadding(paddingLeft, paddingTop, paddingRight, q.a(titleBar.getContext(), 16));
            titleBar.getIvControl().setImageResource(R.drawable.ic_back);
            AppCompatImageView tintedControl = titleBar.getIvControl();
            ViewUtilsKt.setIconColor(tintedControl, titleBar.getContext(), ViewUtilsKt.getAppTheme(titleBar.getContext()).getIconColor());
            ViewUtilsKt.setRippleBorderless(titleBar.getIvControl());
            // Added to the title bar only after size, padding, icon and tint are set.
            titleBar.addView(titleBar.getIvControl());
            titleBar.getIvControl().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    // Prevents a second tap while the fragment is closing
                    clicked.setClickable(false);
                    GroupEditFragment.this.closeFragment();
                }
            });
        }
        // The group may be null. The fields then stay empty and the done button does nothing.
        this.group = DatabaseKt.getConversation(ExtensionsKt.database(getAppContext()), this.groupId);
        if (this.group != null) {
            this.etGroupName.setText(this.group.getTitle());
        }
        if (this.group != null) {
            this.etGroupDescription.setText(this.group.getDescription());
        }
        // Counters are filled from the loaded text. The watchers are attached after setText, so
        // loading the text does not notify the presenter.
        TextView textView = this.tvGroupName;
        StringBuilder sb = new StringBuilder();
        sb.append(String.valueOf(this.etGroupName.getText().length()));
        sb.append(" / ");
        sb.append(GroupEditUI.Companion.getTitleLimit());
        textView.setText(sb.toString());
        TextView descriptionCounter = this.tvGroupDescription;
        StringBuilder descriptionBuilder = new StringBuilder();
        descriptionBuilder.append(String.valueOf(this.etGroupDescription.getText().length()));
        descriptionBuilder.append(" / ");
        descriptionBuilder.append(GroupEditUI.Companion.getDescriptionLimit());
        descriptionCounter.setText(descriptionBuilder.toString());
        this.etGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                GroupEditFragment.this.getPresenter().updateGroupName(String.valueOf(charSequence));
                // A null charSequence prints "null / 120" instead of a number.
                GroupEditFragment.this.getTvGroupName().setText(String.valueOf(charSequence != null ? Integer.valueOf(charSequence.length()) : null) + " / " + GroupEditUI.Companion.getTitleLimit());
            }
        });
        this.etGroupDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                GroupEditFragment.this.getPresenter().updateGroupName(String.valueOf(charSequence));
                GroupEditFragment.this.getTvGroupDescription().setText(String.valueOf(charSequence != null ? Integer.valueOf(charSequence.length()) : null) + " / " + GroupEditUI.Companion.getDescriptionLimit());
            }
        });
        this.ivDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // Saves only when a group was loaded. It copies the current field text into it,
                // then closes.
                Conversation conversation = GroupEditFragment.this.getGroup();
                if (conversation != null) {
                    conversation.setTitle(GroupEditFragment.this.getEtGroupName().getText().toString());
                    conversation.setDescription(GroupEditFragment.this.getEtGroupDescription().getText().toString());
                    GroupEditFragment.this.getPresenter().updateGroup(conversation);
                    GroupEditFragment.this.closeFragment();
                }
            }
        });
    }

    @Override
    public void onStart() {
        // The animations are set before super.onStart runs.
        setEnterAnimation(BaseFragment.Companion.getEnterAnimation());
        setExitAnimation(BaseFragment.Companion.getExitAnimation());
        setAnimationEnabled(true);
        super.onStart();
    }

}
