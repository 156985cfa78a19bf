/*
 * Builds a font-size preview screen in code: a title bar, a sample outgoing chat bubble with
 * message and time text, and a seek bar with five positions over a row of tick marks. A single
 * createView call creates each view, sets its layout params, fills its children and only then
 * attaches it to its parent. Along the way it hands the title bar, the message TextView and the
 * seek bar to the FontSizeFragment returned by ui.c(), so that fragment holds references to them
 * after the tree is built. Colours come from the fragment's app theme.
 */
package org.pelsarix.messenger.ui.chat.bubble;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.d0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

/**
 * Builds the screen: a title bar, a sample message bubble and a five-step seek bar over tick marks.
 */
public final class MessageBubbleUi {
    /**
     * Returns the root of the finished tree; the same object is also passed to ui through the call
     * at the end of the method, so the caller gets the view both ways.
     */
    public View createView(i_2<FontSizeFragment> ui) {
        // The parent handed in here is the ui itself, with 0 as the second argument; nested views
        // below pass their own parent instead, so each child is created from its parent's context.
        View view = org.jetbrains.anko.c_2.f_4.a().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(ui), 0));
        v root = (v) view;
        root.setLayoutParams(new FrameLayout.LayoutParams(o.a(), o.a()));
        p.a(root, ui.c().getAppTheme().getBackgroundColor());
        // A clickable root consumes touches on empty areas, so they do not fall through to views
        // beneath this screen.
        root.setClickable(true);
        FontSizeFragment fontSizeFragment = ui.c();

        // The title bar's height and the top margins of the elevation strip and the bubble wrapper
        // all use q.a with 56; change them together or content will overlap or gap under the bar.
        TitleBarView titleBar = new TitleBarView(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(root), 0));
        titleBar.setLayoutParams(new FrameLayout.LayoutParams(o.a(), q.a(titleBar.getContext(), 56)));
        org.jetbrains.anko.m0.a.a.a(root, titleBar);
        // The fragment keeps this reference, so the title bar must exist before the fragment uses
        // it.
        fontSizeFragment.setTitleBar(titleBar);

        // A 2-high strip placed directly under the title bar by its 56 top margin, using the
        // pre_lollipop_elevation drawable as its background.
        View elevation = org.jetbrains.anko.b.l_2.k().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(root), 0));
        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(o.a(), q.a(elevation.getContext(), 2));
        params3.topMargin = q.a(elevation.getContext(), 56);
        elevation.setLayoutParams(params3);
        r.b(elevation, R.drawable.pre_lollipop_elevation);
        org.jetbrains.anko.m0.a.a.a(root, elevation);

        // Fills the root except for the 56 top margin; it holds the bubble area and, below it, the
        // seek-bar block.
        View bubbleWrapper = org.jetbrains.anko.a.c_4.b().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(root), 0));
        b0 bubbleWrapper1 = (b0) bubbleWrapper;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(o.a(), o.a());
        layoutParams.topMargin = q.a(bubbleWrapper1.getContext(), 56);
        bubbleWrapper1.setLayoutParams(layoutParams);


        View container = org.jetbrains.anko.c_2.f_4.b().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(bubbleWrapper1), 0));
        b0 container1 = (b0) container;
        // A zero height together with weight 1 makes this container take whatever space the
        // seek-bar block leaves, and the CENTER gravity centres it there.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(o.b(), q.a(container1.getContext(), 0));
        params2.weight = 1f;
        params2.gravity = Gravity.CENTER;
        container1.setLayoutParams(params2);

        // Flexbox lets the message and time texts sit side by side and wrap when the message
        // grows; its background is the outgoing-bubble drawable.
        FlexboxLayout messageFrame = new FlexboxLayout(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(container1), 0), null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(o.b(), o.b());
        o.b(params, q.a(messageFrame.getContext(), 32));
        params.gravity = Gravity.CENTER;
        messageFrame.setLayoutParams(params);
        r.b(messageFrame, R.drawable.message_outcoming);


        // Sample message at 14 (sp, the unit setTextSize(float) uses) in opaque black, with a
        // start margin of q.a(8) from the bubble edge.
        TextView message = org.jetbrains.anko.b.l_2.j().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(messageFrame), 0));
        FlexboxLayout.LayoutParams params1 = new FlexboxLayout.LayoutParams(o.b(), o.b());
        params1.setMarginStart(q.a(message.getContext(), 8));
        message.setLayoutParams(params1);
        message.setText("Hello \"Pager - Messenger\"!");
        message.setTextSize(14f);
        r.c(message, 0xff000000);
        org.jetbrains.anko.m0.a.a.a(messageFrame, message);
        // Handed to the fragment so it can restyle this sample text later; the text here is only
        // the starting preview.
        fontSizeFragment.setMessageView(message);

        // Timestamp beside the message, smaller at 12, with margins of q.a(4) at top and start and
        // q.a(8) at the end.
        TextView time = org.jetbrains.anko.b.l_2.j().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(messageFrame), 0));
        FlexboxLayout.LayoutParams params4 = new FlexboxLayout.LayoutParams(o.b(), o.b());
        params4.setMarginStart(q.a(time.getContext(), 4));
        params4.setMarginEnd(q.a(time.getContext(), 8));
        params4.topMargin = q.a(time.getContext(), 4);
        // END | BOTTOM keeps the time in the lower trailing corner of its own box when it is
        // taller or wider than the text.
        time.setGravity(Gravity.END | Gravity.BOTTOM);
        time.setLayoutParams(params4);
        time.setText("10:12");
        time.setTextSize(12f);
        r.c(time, 0xff000000);
        // Half opacity dims the time against the message while keeping the same black colour.
        time.setAlpha(.5f);
        org.jetbrains.anko.m0.a.a.a(messageFrame, time);


        // Children are attached only after being fully configured: the bubble into its container,
        // then the container into the wrapper.
        org.jetbrains.anko.m0.a.a.a(container1, messageFrame);
        org.jetbrains.anko.m0.a.a.a(bubbleWrapper1, container);

        // Bottom block holding the tick row and the seek bar, padded by q.a(32) on every side so
        // both keep clear of the screen edges.
        View linearLayout = org.jetbrains.anko.c_2.f_4.d().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(bubbleWrapper1), 0));
        d0 linearLayout1 = (d0) linearLayout;
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(o.a(), o.b());
        int padding = q.a(linearLayout1.getContext(), 32);
        linearLayout1.setPadding(padding, padding, padding, padding);
        linearLayout1.setLayoutParams(params5);

        // Row of tick marks drawn above the seek bar, with start and end insets of q.a(14) passed
        // through p.d and p.f.
        View relativeLayout = org.jetbrains.anko.c_2.f_4.b().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(linearLayout1), 0));
        b0 relativeLayout1 = (b0) relativeLayout;
        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(o.a(), o.b());
        p.d(relativeLayout1, q.a(relativeLayout1.getContext(), 14));
        p.f(relativeLayout1, q.a(relativeLayout1.getContext(), 14));
        relativeLayout1.setLayoutParams(params6);
        relativeLayout1.setWeightSum(4f);


        // Each of the five blocks lineA to lineE gets zero width and weight 1, so the row's width
        // is split equally between them.
        View lineA = org.jetbrains.anko.a.c_4.b().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(relativeLayout1), 0));
        b0 lineA1 = (b0) lineA;
        LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(q.a(lineA1.getContext(), 0), o.a());
        params7.weight = 1f;
        lineA1.setLayoutParams(params7);

        // Each block holds two accent-coloured dots, 2 wide and 6 high; lineB to lineE repeat the
        // same steps as lineA.
        View dotA1 = org.jetbrains.anko.b.l_2.k().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(lineA1), 0));
        dotA1.setLayoutParams(new RelativeLayout.LayoutParams(q.a(dotA1.getContext(), 2), q.a(dotA1.getContext(), 6)));
        r.b(dotA1, fontSizeFragment.getAppTheme().getAccentColor());
        org.jetbrains.anko.m0.a.a.a(lineA1, dotA1);

        View dotA2 = org.jetbrains.anko.b.l_2.k().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(lineA1), 0));
        dotA2.setLayoutParams(new RelativeLayout.LayoutParams(q.a(dotA2.getContext(), 2), q.a(dotA2.getContext(), 6)));
        r.b(dotA2, fontSizeFragment.getAppTheme().getAccentColor());
        org.jetbrains.anko.m0.a.a.a(lineA1, dotA2);


        org.jetbrains.anko.m0.a.a.a(relativeLayout1, lineA);


        View lineB = org.jetbrains.anko.a.c_4.b().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(relativeLayout1), 0));
        b0 lineB1 = (b0) lineB;
        LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(q.a(lineB1.getContext(), 0), o.a());
        params11.weight = 1f;
        lineB1.setLayoutParams(params11);

        View dotB1 = org.jetbrains.anko.b.l_2.k().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(lineB1), 0));
        dotB1.setLayoutParams(new RelativeLayout.LayoutParams(q.a(dotB1.getContext(), 2), q.a(dotB1.getContext(), 6)));
        r.b(dotB1, fontSizeFragment.getAppTheme().getAccentColor());
        org.jetbrains.anko.m0.a.a.a(lineB1, dotB1);

        View dotB2 = org.jetbrains.anko.b.l_2.k().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(lineB1), 0));
        dotB2.setLayoutParams(new RelativeLayout.LayoutParams(q.a(dotB2.getContext(), 2), q.a(dotB2.getContext(), 6)));
        r.b(dotB2, fontSizeFragment.getAppTheme().getAccentColor());
        org.jetbrains.anko.m0.a.a.a(lineB1, dotB2);


        org.jetbrains.anko.m0.a.a.a(relativeLayout1, lineB);


        View lineC = org.jetbrains.anko.a.c_4.b().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(relativeLayout1), 0));
        b0 lineC1 = (b0) lineC;
        LinearLayout.LayoutParams params15 = new LinearLayout.LayoutParams(q.a(lineC1.getContext(), 0), o.a());
        params15.weight = 1f;
        lineC1.setLayoutParams(params15);

        View dotC1 = org.jetbrains.anko.b.l_2.k().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(lineC1), 0));
        dotC1.setLayoutParams(new RelativeLayout.LayoutParams(q.a(dotC1.getContext(), 2), q.a(dotC1.getContext(), 6)));
        r.b(dotC1, fontSizeFragment.getAppTheme().getAccentColor());
        org.jetbrains.anko.m0.a.a.a(lineC1, dotC1);

        View dotC2 = org.jetbrains.anko.b.l_2.k().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(lineC1), 0));
        dotC2.setLayoutParams(new RelativeLayout.LayoutParams(q.a(dotC2.getContext(), 2), q.a(dotC2.getContext(), 6)));
        r.b(dotC2, fontSizeFragment.getAppTheme().getAccentColor());
        org.jetbrains.anko.m0.a.a.a(lineC1, dotC2);


        org.jetbrains.anko.m0.a.a.a(relativeLayout1, lineC);


        View lineD = org.jetbrains.anko.a.c_4.b().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(relativeLayout1), 0));
        b0 lineD1 = (b0) lineD;
        LinearLayout.LayoutParams params19 = new LinearLayout.LayoutParams(q.a(lineD1.getContext(), 0), o.a());
        params19.weight = 1f;
        lineD1.setLayoutParams(params19);

        View dotD1 = org.jetbrains.anko.b.l_2.k().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(lineD1), 0));
        dotD1.setLayoutParams(new RelativeLayout.LayoutParams(q.a(dotD1.getContext(), 2), q.a(dotD1.getContext(), 6)));
        r.b(dotD1, fontSizeFragment.getAppTheme().getAccentColor());
        org.jetbrains.anko.m0.a.a.a(lineD1, dotD1);

        View dotD2 = org.jetbrains.anko.b.l_2.k().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(lineD1), 0));
        dotD2.setLayoutParams(new RelativeLayout.LayoutParams(q.a(dotD2.getContext(), 2), q.a(dotD2.getContext(), 6)));
        r.b(dotD2, fontSizeFragment.getAppTheme().getAccentColor());
        org.jetbrains.anko.m0.a.a.a(lineD1, dotD2);


        org.jetbrains.anko.m0.a.a.a(relativeLayout1, lineD);


        View lineE = org.jetbrains.anko.a.c_4.b().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(relativeLayout1), 0));
        b0 lineE1 = (b0) lineE;
        LinearLayout.LayoutParams params23 = new LinearLayout.LayoutParams(q.a(lineE1.getContext(), 0), o.a());
        params23.weight = 1f;
        lineE1.setLayoutParams(params23);

        View dotE1 = org.jetbrains.anko.b.l_2.k().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(lineE1), 0));
        dotE1.setLayoutParams(new RelativeLayout.LayoutParams(q.a(dotE1.getContext(), 2), q.a(dotE1.getContext(), 6)));
        r.b(dotE1, fontSizeFragment.getAppTheme().getAccentColor());
        org.jetbrains.anko.m0.a.a.a(lineE1, dotE1);

        View dotE2 = org.jetbrains.anko.b.l_2.k().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(lineE1), 0));
        dotE2.setLayoutParams(new RelativeLayout.LayoutParams(q.a(dotE2.getContext(), 2), q.a(dotE2.getContext(), 6)));
        r.b(dotE2, fontSizeFragment.getAppTheme().getAccentColor());
        org.jetbrains.anko.m0.a.a.a(lineE1, dotE2);


        org.jetbrains.anko.m0.a.a.a(relativeLayout1, lineE);

        // One more accent dot of the same size sits after the five blocks, directly in the row
        // rather than inside a block.
        View separator = org.jetbrains.anko.b.l_2.k().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(relativeLayout1), 0));
        separator.setLayoutParams(new LinearLayout.LayoutParams(q.a(separator.getContext(), 2), q.a(separator.getContext(),6)));
        r.b(separator, fontSizeFragment.getAppTheme().getAccentColor());
        org.jetbrains.anko.m0.a.a.a(relativeLayout1, separator);


        org.jetbrains.anko.m0.a.a.a(linearLayout1, relativeLayout);

        // Unlike the other views, the seek bar is created with R.style.seekbar in place of 0 as
        // the second argument.
        View seekBar = org.jetbrains.anko.b.l_2.h().b(org.jetbrains.anko.m0.a.a.a(org.jetbrains.anko.m0.a.a.a(linearLayout1), R.style.seekbar));
        SeekBar seekBar1 = (SeekBar) seekBar;
        seekBar1.setLayoutParams(new RelativeLayout.LayoutParams(o.a(), o.b()));
        // With max 4 the progress runs 0 to 4, giving five positions to match the five blocks of
        // tick marks.
        seekBar1.setMax(4);
        // Starts on the second position (progress 1), not at the left end.
        seekBar1.setProgress(1);
        // setProgressBackgroundTintList exists only from API 21 (Lollipop), so older devices keep
        // the default track colour behind the progress.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            seekBar1.setProgressBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(seekBar1.getContext(), fontSizeFragment.getAppTheme().getInactiveColor())));
        }
        // ContextCompat.getColor resolves the theme's accent resource id to a colour; SRC_IN keeps
        // each drawable's shape and replaces its colour, tinting both the filled progress and the
        // thumb.
        seekBar1.getProgressDrawable().setColorFilter(ContextCompat.getColor(ui.b(), fontSizeFragment.getAppTheme().getAccentColor()), PorterDuff.Mode.SRC_IN);
        seekBar1.getThumb().setColorFilter(ContextCompat.getColor(ui.b(), fontSizeFragment.getAppTheme().getAccentColor()), PorterDuff.Mode.SRC_IN);
        org.jetbrains.anko.m0.a.a.a(linearLayout1, seekBar1);
        // The fragment gets the seek bar, for example to read its position or attach a listener;
        // it is attached to its parent before being handed over.
        fontSizeFragment.setSeekBar(seekBar1);


        // The bottom block goes into the wrapper after the bubble container, so it sits below the
        // space that container fills.
        org.jetbrains.anko.m0.a.a.a(bubbleWrapper1, linearLayout);


        // The wrapper is added to the root last, after the title bar and the elevation strip.
        org.jetbrains.anko.m0.a.a.a(root, bubbleWrapper);


        // Hands the finished tree to ui; this must come after every child is attached, since the
        // tree is complete only at this point.
        org.jetbrains.anko.m0.a.a.a(ui, view);
        return root;

    }
}
