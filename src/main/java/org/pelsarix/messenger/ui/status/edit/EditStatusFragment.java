/*
 * Builds the screen where the current user edits their status text, and saves the result through a
 * presenter. createView hands construction to EditStatusLayout, which creates the views and stores
 * them in this fragment's fields through the setters. That means createView must run before
 * onViewCreated reads those fields. onViewCreated loads the user's profile, turns the title bar
 * control into a back button, pre-fills the editor and starts a live character counter. The first
 * edit reveals the done button. Tapping done copies the text into the profile, passes it to the
 * presenter and closes the screen.
 */
package org.pelsarix.messenger.ui.status.edit;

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
import app.image.Preferences;
import app.image.ViewUtilsKt;
import app.chat.model.Profile;

import org.jetbrains.anko.i_2;
import org.jetbrains.anko.q;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;
import org.pelsarix.messenger.ui.profile.edit.StatusEditPresenter;

public final class EditStatusFragment extends BaseFragment implements TitleHost {
    /**
     * Shows the "length / limit" counter. EditStatusLayout assigns it during createView.
     */
    public TextView statusText;
    /**
     * Starts hidden (see EditStatusLayout) and is only made visible by showDoneButton.
     */
    public androidx.appcompat.widget.AppCompatImageView doneButton;

    public EditText statusEdit;
    /**
     * A new presenter is created on each onViewCreated, wrapping this fragment.
     */
    public StatusEditPresenter presenter;

    /**
     * The current user's profile, looked up in onViewCreated. Every reader checks it for null
     * before using it.
     */
    private Profile statusItem;

    @Override
    public void setTitle(int title) {
        // The title is applied only when a title bar exists, so calling this before one is set has
        // no effect.
        TitleBarView titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setTitle(ViewUtilsKt.getString2(this, title));
        }
    }

    @Override
    public void configureToolbar() {
        setToolbarColor(BaseFragment.Companion.getDefaultColor());
        setStatusBarColor(BaseFragment.Companion.getAccentColor());
        setHomeButtonEnabled(true);
        super.configureToolbar();
    }

    public final EditText getStatusEdit() {
        EditText editText = this.statusEdit;
        return editText;
    }

    public final void setStatusEdit(EditText editText) {
        this.statusEdit = editText;
    }

    public final TextView getStatusText() {
        TextView textView = this.statusText;
        return textView;
    }

    public final void setStatusText(TextView textView) {
        this.statusText = textView;
    }

    public final void setDoneButton(AppCompatImageView imageView) {
        this.doneButton = imageView;
    }

    public final StatusEditPresenter getPresenter() {
        StatusEditPresenter statusEditPresenter = this.presenter;
        return statusEditPresenter;
    }

    public final Profile getStatusItem() {
        return this.statusItem;
    }

    /**
     * A visibility of 0 is View.VISIBLE. Repeated calls on later text changes change nothing
     * further.
     */
    public void showDoneButton() {
        ImageView imageView = this.doneButton;
        imageView.setVisibility(0);
    }

    @Override
    public View createView(Context ctx) {
        // Building the layout also fills statusEdit, statusText and doneButton through this
        // fragment's setters.
        EditStatusLayout editStatusLayout = new EditStatusLayout();
        // default-argument form: only the owner and setContentView flag are given explicitly
        i_2<EditStatusFragment> ankoContext = i_2.a.a(i_2.e, ctx, this, false, 4, null);
        return editStatusLayout.createView(ankoContext);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.presenter = new StatusEditPresenter(this);
        // The profile is found by the user id stored in preferences, read from the host context's
        // database.
        this.statusItem = DatabaseKt.getProfile(ExtensionsKt.database(getHostContext()), Preferences.Companion.getUserId(getHostContext()));
        TitleBarView titleBar = getTitleBar();
        if (titleBar != null) {
            // The control gets the same q.a(…, 56) box and q.a(…, 16) padding as the done button
            // in EditStatusLayout, so both title bar icons match.
            ImageView ivControl = titleBar.getIvControl();
            Context context = titleBar.getContext();
            int width = q.a(context, 56);
            Context context2 = titleBar.getContext();
            int height = q.a(context2, 56);
            ivControl.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            ImageView ivControl2 = titleBar.getIvControl();
            Context context3 = titleBar.getContext();
            int start = q.a(context3, 16);
            Context context4 = titleBar.getContext();
            int top = q.a(context4, 16);
            Context context5 = titleBar.getContext();
            int end = q.a(context5, 16);
            Context context6 = titleBar.getContext();
            int bottom = q.a(context6, 16);
            ivControl2.setPadding(start, top, end, bottom);
            titleBar.getIvControl().setImageResource(R.drawable.ic_back);
            androidx.appcompat.widget.AppCompatImageView ivControl3 = titleBar.getIvControl();
            Context context7 = titleBar.getContext();
            Context context8 = titleBar.getContext();
            int appAccentColor = ViewUtilsKt.getAppTheme(context8).getAccentColor();
            ViewUtilsKt.setIconColor(ivControl3, context7, appAccentColor);
            ViewUtilsKt.setRippleBackground(titleBar.getIvControl());
            titleBar.addView(titleBar.getIvControl());
            titleBar.getIvControl().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // prevents a second tap while the screen is closing
                    it.setClickable(false);
                    EditStatusFragment.this.closeScreen();
                }
            });
        }
        // A null profile passes null to setText, which leaves the field empty.
        EditText editText = this.statusEdit;
        Profile profile = this.statusItem;
        editText.setText(profile != null ? profile.getStatus() : null);
        // The counter starts from the pre-filled text: a status of "Hello" shows "5 / 120".
        TextView textView = this.statusText;
        StringBuilder sb = new StringBuilder();
        EditText editText2 = this.statusEdit;
        sb.append(editText2.getText().length());
        sb.append(" / ");
        sb.append(EditStatusLayout.Companion.getMaxLength());
        textView.setText(sb.toString());
        EditText editText3 = this.statusEdit;
        // The listener is added only after the pre-fill at 140. Because of that, loading the old
        // status does not reveal the done button; only a user edit does.
        editText3.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke also refreshes the counter. For example, after typing a seventh
                // character it reads "7 / 120".
                EditStatusFragment.this.showDoneButton();
                EditStatusFragment.this.getStatusText().setText(String.valueOf(s != null ? Integer.valueOf(s.length()) : null) + " / " + EditStatusLayout.Companion.getMaxLength());
            }
        });
        ImageView imageView = this.doneButton;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The edited text is copied into the profile only when one was loaded.
                // updateStatus receives the profile either way, and then the screen closes.
                Profile profile2 = EditStatusFragment.this.getStatusItem();
                if (profile2 != null) {
                    profile2.setStatus(EditStatusFragment.this.getStatusEdit().getText().toString());
                }
                EditStatusFragment.this.getPresenter().updateStatus(EditStatusFragment.this.getStatusItem());
                EditStatusFragment.this.closeScreen();
            }
        });
    }
}
