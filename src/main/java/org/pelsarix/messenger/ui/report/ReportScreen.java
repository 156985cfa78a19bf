/*
 * A fragment screen where the user writes a report about the account given as userId and sends it.
 * onCreateView builds the tree with ReportUi, which passes the counter, input, done button and
 * title bar back to this fragment through its setters. onViewCreated reads those fields, so it
 * depends on that build having run first. It then creates the presenter, sets up a back control,
 * and adds a text watcher. The watcher keeps the counter current and shows the done button only
 * while the text is not blank. Tapping done sends the text and userId to
 * ReportPresenter.sendReport, shows a toast and closes the screen.
 */
package org.pelsarix.messenger.ui.report;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.image.ViewUtilsKt;

import kotlin.text.StringsKt;

import org.jetbrains.anko.i_2;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;
import org.pelsarix.messenger.ui.conversationinfo.ReportPresenter;

public final class ReportScreen extends BaseFragment implements ReportView {

    /**
     * The account being reported. It is set once in the constructor and sent with every report.
     */
    private long userId;

    public TextView counterView;
    public EditText reportInput;
    public AppCompatImageView doneButton;
    /**
     * Created in onViewCreated, so getPresenter returns null until then.
     */
    public ReportPresenter presenter;

    public ReportScreen(long userId) {
        this.userId = userId;
    }

    @Override
    public void onStart() {
        setEnterAnimation(BaseFragment.Companion.getDefaultEnterAnimation());
        setExitAnimation(BaseFragment.Companion.getDefaultExitAnimation());
        setAnimationEnabled(true);
        super.onStart();
    }

    public final long getUserId() {
        return this.userId;
    }

    @Override
    public View onCreateView(Context context) {
        ReportUi reportUi = new ReportUi();
        // This fragment is passed as the owner. That is how ReportUi reaches setTitleBar,
        // setDoneButton, setCounterView and setReportInput.
        i_2<ReportScreen> with_tree = i_2.a.a(i_2.e, context, this, false, 4, null);
        return reportUi.createView(with_tree);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        presenter = new ReportPresenter(this);
        TitleBarView titleBarView = getTitleBar();
        // Without a title bar there is no back control. The counter, the watcher and the done
        // button are still set up.
        if (titleBarView != null) {
            titleBarView.getIvControl().setLayoutParams(new FrameLayout.LayoutParams(org.jetbrains.anko.q
                    .a(titleBarView.getContext(), 56),
                    org.jetbrains.anko.q.a(titleBarView.getContext(), 56)));
            titleBarView.getIvControl().setPadding(org.jetbrains.anko.q.a(titleBarView.getContext(), 16), org.jetbrains.anko.q.a(titleBarView.getContext(), 16), org.jetbrains.anko.q.a(titleBarView
                    .getContext(), 16), org.jetbrains.anko.q.a(titleBarView.getContext(), 16));
            titleBarView.getIvControl().setImageResource(R.drawable.ic_back);
            AppCompatImageView ivControl = titleBarView.getIvControl();
            Context context = titleBarView.getContext();
            ViewUtilsKt.setIconColor(ivControl, context, ViewUtilsKt.getAppTheme(titleBarView.getContext()).getIconColor());
            ViewUtilsKt.setRippleBorderless(titleBarView.getIvControl());
            titleBarView.addView(titleBarView.getIvControl());
            titleBarView.getIvControl().setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    // The control is disabled before close, so a second tap while the screen is
                    // leaving cannot call close again.
                    it.setClickable(false);
                    close();
                }

            });
        }

        // Shows the starting count. With empty input this reads "0 / 300".
        counterView.setText(String.valueOf(reportInput.getText().length()) + " / " + ReportUi.companion
                .getMaxLength());
        reportInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs on every edit. For example, typing "abc" sets the counter to "3 / 300" and the
            // button to 0 (View.VISIBLE). Input of three spaces also shows "3 / 300", but it is
            // blank, so the button becomes 8 (View.GONE).
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The done button is shown only for non-blank text
                getDoneButton().setVisibility((s == null || StringsKt.isBlank(s)) ? 8 : 0);
                getCounterView().setText(String.valueOf(s != null ? s.length() : null) + " / " + ReportUi
                        .companion.getMaxLength());
            }

            public void afterTextChanged(Editable s) {

            }

        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // The raw text is sent, including any surrounding spaces. The toast and close
                // follow right after this call returns.
                getPresenter().sendReport(reportInput.getText().toString(), getUserId());
                ViewUtilsKt.showToast(ReportScreen.this, ViewUtilsKt.getString(ReportScreen.this, R
                        .string.group_reported));
                close();
            }
        });
    }

    public final AppCompatImageView getDoneButton() {
        AppCompatImageView doneBtn = this.doneButton;
        return doneBtn;
    }

    public final void setDoneButton(AppCompatImageView doneButton) {
        this.doneButton = doneButton;
    }

    public final ReportPresenter getPresenter() {
        ReportPresenter presentor = presenter;
        return presentor;
    }

    public final TextView getCounterView() {
        TextView tv = this.counterView;
        return tv;
    }

    public final void setCounterView(TextView tvReport) {
        this.counterView = tvReport;

    }

    public final EditText getReportInput() {
        EditText et = this.reportInput;
        return et;
    }

    public final void setReportInput(EditText etReport) {
        this.reportInput = etReport;

    }

    /**
     * Implements ReportView by resolving the string resource id. It does nothing when there is no
     * title bar.
     */
    @Override
    public void setTitle(int title) {
        TitleBarView titleBarView = getTitleBar();
        if (titleBarView != null) {
            titleBarView.setTitle(ViewUtilsKt.getString(this, title));
        }
    }


}
