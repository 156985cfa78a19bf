// Stand-in for the shrunk names of Jetbrains Anko's plain view factories, not the real Anko library.
package org.jetbrains.anko;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import kotlin.r.c.l;

/** Holder of the shrunk factory class {@link l_2}. */
public final class b {

    private b() {
    }

    /** Shrunk name of {@link C$$Anko$Factories$Sdk27View}: each method gives a view factory. */
    public static final class l_2 {

        private l_2() {
        }

        public static l<Context, Button> a() {
            return Button::new;
        }

        public static l<Context, CheckBox> b() {
            return CheckBox::new;
        }

        public static l<Context, EditText> c() {
            return EditText::new;
        }

        public static l<Context, ImageView> d() {
            return ImageView::new;
        }

        public static l<Context, ProgressBar> e() {
            return ProgressBar::new;
        }

        public static l<Context, RadioButton> f() {
            return RadioButton::new;
        }

        public static l<Context, RatingBar> g() {
            return RatingBar::new;
        }

        public static l<Context, SeekBar> h() {
            return SeekBar::new;
        }

        public static l<Context, Switch> i() {
            return Switch::new;
        }

        public static l<Context, TextView> j() {
            return C$$Anko$Factories$Sdk27View.INSTANCE.getTEXT_VIEW();
        }

        public static l<Context, View> k() {
            return C$$Anko$Factories$Sdk27View.INSTANCE.getVIEW();
        }
    }
}
