/*
 * Screen that asks the user to rate a finished call. newInstance packs the call's id and access
 * key into the arguments, and createView builds the widgets through RatingLayout, which stores
 * them in this fragment's fields. onViewCreated rebuilds the InputCall from the arguments, creates
 * the presenter and wires the send button and checkbox. Sending reports the rating through the
 * presenter, whose showThankYou callback closes the screen and shows a toast.
 */
package org.pelsarix.messenger.ui.call.screen.rating;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatButton;

import app.image.Preferences;
import app.image.ViewUtilsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.i_2;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.call.presenter.RatingPresenter;

import uz.pager.network.core.call.InputCall;

public final class RatingFragment extends BaseFragment implements RatingView {
    public static final Factory FACTORY = new Factory(null);
    public RatingPresenter presenter;
    public RatingBar ratingBar;
    public EditText etComment;
    public AppCompatButton btnSend;
    public CheckBox checkBox;

    /**
     * These getters throw if the field is still null, that is, before RatingLayout has filled the
     * widget or onViewCreated has created the presenter.
     */
    public final RatingPresenter getPresenter() {
        RatingPresenter ratingPresenter = presenter;
        if (ratingPresenter != null) {
            return ratingPresenter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    public final RatingBar getRatingBar() {
        RatingBar ratingBar = this.ratingBar;
        if (ratingBar != null) {
            return ratingBar;
        }
        Intrinsics.throwUninitializedPropertyAccessException("ratingBar");
        throw null;
    }

    public final EditText getEtComment() {
        EditText editText = etComment;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("etComment");
        throw null;
    }

    public final CheckBox getCheckBox() {
        CheckBox checkBox = this.checkBox;
        if (checkBox != null) {
            return checkBox;
        }
        Intrinsics.throwUninitializedPropertyAccessException("checkBox");
        throw null;
    }

    public final void setRatingBar(RatingBar ratingBar) {
        Intrinsics.checkParameterIsNotNull(ratingBar, "<set-?>");
        this.ratingBar = ratingBar;
    }

    public final void setEtComment(EditText editText) {
        Intrinsics.checkParameterIsNotNull(editText, "<set-?>");
        etComment = editText;
    }

    public final void setBtnSend(AppCompatButton button) {
        Intrinsics.checkParameterIsNotNull(button, "<set-?>");
        btnSend = button;
    }

    public final void setCheckBox(CheckBox checkBox) {
        Intrinsics.checkParameterIsNotNull(checkBox, "<set-?>");
        this.checkBox = checkBox;
    }

    @Override
    public View createView(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // RatingLayout also assigns ratingBar, etComment, btnSend and checkBox as a side effect,
        // and onViewCreated depends on that.
        return new RatingLayout().createLayout(i_2.a.a(i_2.e, context, this, false, 4, null));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        bundle = getArguments(); // the call to rate, as newInstance packed it
        // If the arguments or either key are missing, both the id and the access key fall back to
        // 0.
        long callId = bundle != null ? bundle.getLong("callId", 0L) : 0L;
        long callAccessKey = bundle != null ? bundle.getLong("callAccessKey", 0L) : 0L;
        InputCall inputCall = InputCall.inputCall(callId, callAccessKey);
        Intrinsics.checkExpressionValueIsNotNull((Object) inputCall, "InputCall.inputCall(callId, callAccessKey)");
        this.presenter = new RatingPresenter(this, inputCall);
        // A null btnSend or checkBox throws the uninitialized-property error here rather than
        // silently skipping the listener.
        AppCompatButton sendButton = this.btnSend;
        if (sendButton != null) {
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Reads the widgets at click time, not at setup. The score is the rating bar's
                    // current progress and the comment is whatever text is typed, possibly empty.
                    RatingFragment.this.getPresenter().submitRating(RatingFragment.this.getRatingBar().getProgress(), RatingFragment.this.getEtComment().getText().toString());
                }
            });
            CheckBox checkBox2 = this.checkBox;
            if (checkBox2 != null) {
                checkBox2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Stores the inverse of the box: ticking it saves false under the
                        // show-rating key, and unticking it saves true.
                        Preferences.INSTANCE.putBoolean(RatingFragment.this.getHostContext(), Preferences.INSTANCE.getShowCallRatingKey(), !RatingFragment.this.getCheckBox().isChecked());
                    }
                });
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("checkBox");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("btnSend");
        throw null;
    }

    @Override
    public void showThankYou() {
        // Closes the screen first, then shows the thank-you toast using this fragment's string
        // lookup.
        close();
        ViewUtilsKt.showToast(this, ViewUtilsKt.getString(this, R.string.thank_you));
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Only the id and access key are kept; onViewCreated reads them back under the same two
         * key names.
         */
        public final RatingFragment newInstance(InputCall inputCall) {
            Intrinsics.checkParameterIsNotNull(inputCall, "inputCall");
            RatingFragment ratingFragment = new RatingFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("callId", inputCall.id2);
            bundle.putLong("callAccessKey", inputCall.accessKey);
            ratingFragment.setArguments(bundle);
            return ratingFragment;
        }

        /**
         * Delegates to the private constructor; FACTORY is built through this with a null marker.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
