/*
 * Builds the voice-recording screen as a view tree: a clickable root frame holding a panel with a
 * single-line status text above a centred row of a cancel button, a circular progress view
 * carrying the voice icon, and a send button. As each widget is configured it is handed to the
 * VoiceRecordFragment taken from ui through that fragment's setter, so the fragment can change the
 * status text and drive the buttons later. Background, text and icon colours all come from the
 * fragment's app theme, and the root frame is returned once the nested views are attached.
 */
package org.pelsarix.messenger.ui.chat.voice;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.c_2;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.m0.a;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.CircleProgressView;

public final class VoiceInputUi {
    public View createView(i_2<VoiceRecordFragment> ui) {
        v frame = c_2.f_4.a().b(a.a.a(a.a.a(ui), 0));
        frame.setLayoutParams(new FrameLayout.LayoutParams(o.a(), o.a()));
        // A clickable view consumes the touches it receives, so taps on empty parts of this screen
        // are handled by the frame instead of reaching whatever lies beneath it.
        frame.setClickable(true);

        // Bottom panel holding the status text and the record controls
        LinearLayout panel = org.jetbrains.anko.a.c_4.b().b(a.a.a(a.a.a(frame), 0));
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(o.a(), o.b());
        panelParams.gravity = 80;
        panel.setLayoutParams(panelParams);
        // The panel background uses the theme background colour, which keeps the controls readable
        // over the content behind the frame.
        p.a(panel, ui.c().getAppTheme().getBackgroundColor());

        // The fragment is read into a local before the widget is built, and the finished widget is
        // passed to its setter at the end of the block; each later block repeats this pattern.
        VoiceRecordFragment fragment = ui.c();
        TextView status = org.jetbrains.anko.b.l_2.j().b(a.a.a(a.a.a(panel), 0));
        status.setLayoutParams(new LinearLayout.LayoutParams(o.a(), q.a(status.getContext(), 48)));
        // This is only the initial text; the view is handed to setTvRecordStatus so the fragment
        // can replace it while recording.
        status.setText(ViewUtilsKt.getString2(ui.c(), R.string.voice_message));
        status.setTextSize(14F);
        p.a(status, ui.c().getAppTheme().getTextColor());
        status.setGravity(17);
        // The status height is built from the constant 48, so long text is cut to one ellipsized
        // line instead of wrapping and being clipped.
        ViewUtilsKt.setSingleLineEllipsis(status);
        a.a.a(panel, status);
        fragment.setTvRecordStatus(status);

        b0 controls = c_2.f_4.b().b(a.a.a(a.a.a(panel), 0));
        // The row height is built from 152, well above the 100 used for the progress view, leaving
        // vertical space around the three controls.
        controls.setLayoutParams(new LinearLayout.LayoutParams(o.a(), q.a(controls.getContext(), 152)));
        controls.setGravity(17);

        VoiceRecordFragment fragment2 = ui.c();
        androidx.appcompat.widget.AppCompatImageView cancel = new androidx.appcompat.widget.AppCompatImageView(a.a.a(a.a.a(controls), 0), null);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(q.a(cancel.getContext(), 56),
                q.a(cancel.getContext(), 56));
        o.b(cancelParams, q.a(cancel.getContext(), 16));
        cancel.setLayoutParams(cancelParams);

        // The same padding on all four sides insets the clear icon evenly inside the square built
        // from 56, leaving the circular background visible around it.
        int cancelPadding = q.a(cancel.getContext(), 16);
        cancel.setPadding(cancelPadding, cancelPadding, cancelPadding, cancelPadding);

        r.a(cancel, R.drawable.ic_clear);
        r.b(cancel, R.drawable.circle_attach_hide);
        // The icon is tinted with the theme icon colour so it follows the app theme rather than
        // the drawable's own colour.
        ViewUtilsKt.setIconColor(cancel, ui.b(), ui.c().getAppTheme().getIconColor());
        a.a.a(controls, cancel);
        fragment2.setIvCancel(cancel);

        VoiceRecordFragment fragment3 = ui.c();
        CircleProgressView progress = new CircleProgressView(a.a.a(a.a.a(controls), 0), null);
        progress.setLayoutParams(new LinearLayout.LayoutParams(q.a(progress.getContext(), 100),
                q.a(progress.getContext(), 100)));
        // The progress view's inner image gets padding from 32 on every side of a square built
        // from 100, which keeps the voice drawable small inside the ring.
        ImageView imageView = progress.getImageView();
        imageView.setPadding(q.a(progress.getContext(), 32),
                q.a(progress.getContext(), 32),
                q.a(progress.getContext(), 32),
                q.a(progress.getContext(), 32));
        progress.setDrawable(R.drawable.ic_voice);
        a.a.a(controls, progress);
        fragment3.setCircleDV(progress);

        VoiceRecordFragment fragment4 = ui.c();
        androidx.appcompat.widget.AppCompatImageView send = new androidx.appcompat.widget.AppCompatImageView(a.a.a(a.a.a(controls), 0), null);
        LinearLayout.LayoutParams sendParams = new LinearLayout.LayoutParams(q.a(send.getContext(), 56),
                q.a(send.getContext(), 56));
        o.b(sendParams, q.a(send.getContext(), 16));
        send.setLayoutParams(sendParams);

        int sendPadding = q.a(send.getContext(), 16);
        send.setPadding(sendPadding, sendPadding, sendPadding, sendPadding);

        r.a(send, R.drawable.ic_send);
        r.b(send, R.drawable.circle_attach_hide);
        ViewUtilsKt.setIconColor(send, ui.b(), ui.c().getAppTheme().getIconColor());
        // The send button starts disabled, and nothing in this method enables it; any later
        // enabling has to go through the reference passed to setIvSend.
        send.setEnabled(false);
        a.a.a(controls, send);
        fragment4.setIvSend(send);

        a.a.a(panel, controls);
        a.a.a(frame, panel);
        a.a.a(ui, frame);
        // The returned frame is the same object just passed to ui together with it.
        return frame;
    }
}
