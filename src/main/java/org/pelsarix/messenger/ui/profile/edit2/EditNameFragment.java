/*
 * Lets the user edit a profile's first and last name, using views built by EditNameUi and handed
 * back through this fragment's setters. onViewCreated checks whether the profile belongs to the
 * stored user, creates the presenter, and adds a back control to the title bar. It then fills both
 * fields from the profile and attaches watchers that send the first-name text to the presenter and
 * refresh the "length / limit" counters. The presenter shows or hides the done icon through
 * showDoneButton and hideDoneButton. Tapping the icon copies both fields into the profile, asks
 * the presenter to save it and closes the screen.
 */
package org.pelsarix.messenger.ui.profile.edit2;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.chat.model.Profile;
import app.image.Preferences;
import app.image.ViewUtilsKt;

import org.jetbrains.anko.i_2;
import org.jetbrains.anko.q;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;
import org.pelsarix.messenger.ui.profile.edit.ProfileNamePresenter;

public final class EditNameFragment extends BaseFragment implements EditNameView {
    public TextView firstNameCounter, lastNameCounter;
    public AppCompatImageView doneIcon;
    public ProfileNamePresenter presenter;
    /**
     * Held for the fragment's lifetime; the done handler writes the edited names into this same
     * object, so any other holder of the reference sees them too.
     */
    private Profile profile;
    public EditText firstNameEdit;
    public EditText lastNameEdit;

    public EditNameFragment(Profile profile) {
        this.profile = profile;
    }

    @Override
    public void onResume() {
        // Animations are set again on every resume, before the base class handles the resume
        // itself.
        setEnterAnimation(BaseFragment.Companion.getEnterAnimation());
        setExitAnimation(BaseFragment.Companion.getExitAnimation());
        setAnimationEnabled(true);
        super.onResume();
    }

    @Override
    public View createView(Context context) {

        // Building the UI has side effects: EditNameUi assigns the title bar, done icon, counters
        // and edit fields onto this fragment. onViewCreated dereferences those fields, so they
        // must be set first.
        return new EditNameUi().createView(i_2.a.a(i_2.e, context, this, false, 4, null));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter only gets this flag; for example, a stored user id of 7 and a profile id
        // of 7 gives true.
        boolean isMe = Preferences.Companion.getUserId(getAppContext()) == profile.getId();
        presenter = new ProfileNamePresenter(this, isMe);

        TitleBarView titleBar = getTitleBar();
        if (titleBar != null) {

            // The back control gets the same 56 size and 16 padding that EditNameUi uses for the
            // done icon, so the two controls match at either end of the bar.
            titleBar.getIvControl().setLayoutParams(new FrameLayout.
                    LayoutParams(q.a(titleBar.getContext(), 56), q.a(titleBar.getContext(), 56)));
            titleBar.getIvControl().setPadding(q.a(titleBar.getContext(), 16), q.a(titleBar.getContext(), 16), q.a(titleBar.getContext(), 16), q.a(titleBar.getContext(), 16));
            titleBar.getIvControl().setImageResource(R.drawable.ic_back);
            ViewUtilsKt.setIconColor(titleBar.getIvControl(), titleBar.getContext(), ViewUtilsKt.getAppTheme(titleBar.getContext()).getIconColor());
            ViewUtilsKt.setRippleBorderless(titleBar.getIvControl());
            // The back control is attached only here, so when there is no title bar the screen has
            // no back control at all.
            titleBar.addView(titleBar.getIvControl());

            titleBar.getIvControl().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Making the view unclickable first means a second tap during the exit cannot
                    // call closeFragment again.
                    v.setClickable(false);
                    closeFragment();
                }
            });
        }


        // The fields are filled before the watchers are attached, so this first fill never reaches
        // presenter.onNameChanged. The done icon keeps the hidden state EditNameUi gave it until
        // the first edit.
        firstNameEdit.setText(profile.getFirstname());
        lastNameEdit.setText(profile.getLastname());
        // For example, the first name "Anna" with a limit of 50 shows "4 / 50".
        firstNameCounter.setText(String.valueOf(firstNameEdit.getText().length()) + " / " + EditNameUi.Companion.getFirstNameSize());
        lastNameCounter.setText(String.valueOf(lastNameEdit.getText().length()) + " / " + EditNameUi.Companion.getLastNameSize());
        firstNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In onTextChanged, s holds the field's whole current text, not just the part that
                // changed, so the presenter always sees the full first name.
                presenter.onNameChanged((String.valueOf(s)));
                firstNameCounter.setText(String.valueOf(s != null ? Integer.valueOf(s.length()) : null) + " / " + EditNameUi.Companion.getFirstNameSize());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        lastNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // the presenter validates on the first name only
                presenter.onNameChanged(firstNameEdit.getText().toString());
                lastNameCounter.setText(String.valueOf(s != null ? Integer.valueOf(s.length()) : null) + " / " + EditNameUi.Companion.getLastNameSize());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        doneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both names are written into the profile before saveProfile, so the presenter
                // receives the edited values; closeFragment runs right after saveProfile is
                // called.
                profile.setFirstname(firstNameEdit.getText().toString());
                profile.setLastname(lastNameEdit.getText().toString());
                presenter.saveProfile(profile);
                closeFragment();
            }
        });
    }

    public final EditText getFirstNameEdit() {
        return this.firstNameEdit;
    }

    public final void setFirstNameEdit(EditText text) {
        this.firstNameEdit = text;
    }

    public final EditText getLastNameEdit() {
        return this.lastNameEdit;
    }

    public final void setLastNameEdit(EditText text) {
        this.lastNameEdit = text;
    }

    @Override
    public void showDoneButton() {
        // This needs doneIcon to have been set by EditNameUi.createView; before that the field is
        // null.
        this.doneIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDoneButton() {
        this.doneIcon.setVisibility(View.GONE);
    }


    public final ProfileNamePresenter getPresenter() {
        return this.presenter;
    }


    public final Profile getProfile() {
        return profile;
    }


    public final TextView getFirstNameCounter() {
        return this.firstNameCounter;
    }


    public final TextView getLastNameCounter() {
        return this.lastNameCounter;
    }

    @Override
    public void setTitle(int stringId) {
        TitleBarView titleBar = getTitleBar();
        if (titleBar != null) {
            // Does nothing when no title bar has been attached, for example if the presenter sets
            // a title before the UI is built.
            titleBar.setTitle(ViewUtilsKt.getLocalizedString(this, stringId));
        }
    }

    public final void setFirstNameCounter(TextView view) {
        this.firstNameCounter = view;
    }

    public final void setLastNameCounter(TextView view) {
        this.lastNameCounter = view;
    }

    public final void setDoneIcon(AppCompatImageView icon) {
        this.doneIcon = icon;
    }

}
