/*
 * Builds the whole music player screen in code with Anko and passes the widgets that later code
 * needs to setters on ui.c(), such as setIvPlay, setSeekBar and setRecyclerView. A clickable
 * FrameLayout root holds a vertical panel docked to its bottom, with an invisible "no music" label
 * centered above it. The panel stacks, top to bottom: a header with back button, title texts and
 * clear button; a seek bar; elapsed and total time labels; a five-slot control row; a one-pixel
 * divider; and the track RecyclerView. Colors come from ui.c().getAppTheme(). Each child is
 * attached before its parent is, and the root is attached to ui last.
 */
package org.pelsarix.messenger.ui.music.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ViewUtilsKt;

import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko._FrameLayout;
import org.jetbrains.anko._LinearLayout;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.anko.p;
import org.jetbrains.anko.r;
import org.jetbrains.anko.recyclerview.v7._RecyclerView;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.toolbar.ActionBarLayout;

public final class PlayerUi {
    /**
     * Each call builds a fresh tree and passes the new widgets to the ui.c() setters. The final
     * cast holds because the root came from a _FrameLayout factory.
     */
    public FrameLayout createView(AnkoContext<MusicFragment> ui) {
        Function1<Context, _FrameLayout> frameLayoutFactory = org.jetbrains.anko.c_2.f_4.a();
        View view = frameLayoutFactory.invoke(
                AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(ui), 0));
        _FrameLayout rootLayout = (_FrameLayout) view;
        int rootWidth = CustomLayoutPropertiesKt.a();
        int rootHeight = CustomLayoutPropertiesKt.a();
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(rootWidth, rootHeight));
        // A clickable view consumes the touches it receives, so taps anywhere on this screen do
        // not fall through to views underneath it.
        rootLayout.setClickable(true);

        // Player panel docked to the bottom
        Function1<Context, _LinearLayout> panelFactory = org.jetbrains.anko.a.c_4.b();
        View panelView = panelFactory.invoke(
                AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(rootLayout), 0));
        LinearLayout panel = (_LinearLayout) panelView;
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(
                CustomLayoutPropertiesKt.a(), CustomLayoutPropertiesKt.b());
        // Gravity 80 is Gravity.BOTTOM, which docks the panel to the bottom edge of the root
        // frame.
        panelParams.gravity = 80;
        panel.setLayoutParams(panelParams);
        // Clickable so that taps on empty parts of the panel are consumed by the panel itself.
        panel.setClickable(true);
        p.a(panel, ui.c().getAppTheme().getPanelBackgroundColor());

        // Header: back button, title column, clear button
        Function1<Context, _LinearLayout> headerFactory = org.jetbrains.anko.c_2.f_4.b();
        View headerView = headerFactory.invoke(
                AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(panel), 0));
        _LinearLayout header = (_LinearLayout) headerView;
        int headerWidth = CustomLayoutPropertiesKt.a();
        Context headerContext = header.getContext();
        int headerHeight = DimensionsKt.a(headerContext, 56);
        header.setLayoutParams(new LinearLayout.LayoutParams(headerWidth, headerHeight));

        Context ivBackContext = AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(header), 0);
        AppCompatImageView ivBack = new AppCompatImageView(ivBackContext, null);
        int ivBackWidth = DimensionsKt.a(ivBack.getContext(), 56);
        int ivBackHeight = DimensionsKt.a(ivBack.getContext(), 56);
        LinearLayout.LayoutParams ivBackParams = new LinearLayout.LayoutParams(ivBackWidth, ivBackHeight);
        ivBack.setLayoutParams(ivBackParams);
        // With padding of 16 on each side of a 56 box, the back icon is drawn in the middle 24 (56
        // − 2 × 16). The touch area is still the full 56 square.
        ViewUtilsKt.setBorderlessRippleEffect(ivBack);
        int ivBackPadding = DimensionsKt.a(ivBack.getContext(), 16);
        ivBack.setPadding(ivBackPadding, ivBackPadding, ivBackPadding, ivBackPadding);
        r.a(ivBack, R.drawable.ic_back);
        ViewUtilsKt.setIconColor(ivBack, ui.b(), ui.c().getAppTheme().getAccentColor());
        AnkoInternals.INSTANCE.addView(header, ivBack);
        // No click listener is set here; the button is only handed over through setIvBack.
        ui.c().setIvBack(ivBack);

        Function1<Context, _LinearLayout> titleColumnFactory = org.jetbrains.anko.a.c_4.b();
        View titleColumnView = titleColumnFactory.invoke(
                AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(header), 0));
        LinearLayout titleColumn = (_LinearLayout) titleColumnView;
        // Width 0 with weight 1 gives the title column all the header width left after the two
        // 56-wide buttons. For example, a header 360 wide leaves 360 − 56 − 56 = 248 for the
        // titles.
        LinearLayout.LayoutParams titleColumnParams = new LinearLayout.LayoutParams(0, CustomLayoutPropertiesKt.a());
        titleColumnParams.weight = 1.0F;
        titleColumn.setLayoutParams(titleColumnParams);
        // Clickable with no listener here, so taps on the title area are consumed and go no
        // further.
        titleColumn.setClickable(true);

        Function1<Context, TextView> titleFactory = org.jetbrains.anko.b.l_2.j();
        View titleView = titleFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(titleColumn), R.style.NavMenuText));
        TextView tvTitle = (TextView) titleView;
        // Title and subtitle each take zero height and weight 1, splitting the 56-high header into
        // two equal halves. Bottom gravity on the title keeps it next to the subtitle.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.a(), 0);
        titleParams.weight = 1.0F;
        tvTitle.setLayoutParams(titleParams);
        tvTitle.setGravity(80);
        p.f(tvTitle, DimensionsKt.a(tvTitle.getContext(), 16));
        ViewUtilsKt.setSingleLineEllipsis(tvTitle);
        tvTitle.setTextSize(16.0F);
        // Both texts start as fixed string resources. The views are handed over as tvMusicName and
        // tvMusicInfo, so their text can be replaced after this method returns.
        tvTitle.setText(ViewUtilsKt.getString(ui.c(), R.string.music));
        p.a(tvTitle, ui.c().getAppTheme().getTextPrimaryColor());
        AnkoInternals.INSTANCE.addView(titleColumn, titleView);
        ui.c().setTvMusicName(tvTitle);

        Function1<Context, TextView> subtitleFactory = org.jetbrains.anko.b.l_2.j();
        View subtitleView = subtitleFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(titleColumn), 0));
        TextView tvSubtitle = (TextView) subtitleView;
        // Uses the subtitle ID from ActionBarLayout's companion instead of a local constant, so a
        // lookup by that ID finds this view.
        tvSubtitle.setId(ActionBarLayout.companion.getSubtitleId());
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.a(), 0);
        subtitleParams.weight = 1.0F;
        tvSubtitle.setLayoutParams(subtitleParams);
        p.f(tvSubtitle, DimensionsKt.a(tvSubtitle.getContext(), 16));
        ViewUtilsKt.setSingleLineEllipsis(tvSubtitle);
        tvSubtitle.setTextSize(14.0F);
        tvSubtitle.setText(ViewUtilsKt.getString(ui.c(), R.string.recently_music_messages));
        p.a(tvSubtitle, ui.c().getAppTheme().getTextSecondaryColor());
        AnkoInternals.INSTANCE.addView(titleColumn, subtitleView);
        ui.c().setTvMusicInfo(tvSubtitle);
        AnkoInternals.INSTANCE.addView(header, titleColumnView);

        Context ivClearContext = AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(header), 0);
        // The clear button repeats the back button's 56 box, padding, ripple and accent tint.
        // Being added after the title column, it sits at the right end of the header.
        AppCompatImageView ivClear = new AppCompatImageView(ivClearContext, null);
        int ivClearWidth = DimensionsKt.a(ivClear.getContext(), 56);
        int ivClearHeight = DimensionsKt.a(ivClear.getContext(), 56);
        ivClear.setLayoutParams(new LinearLayout.LayoutParams(ivClearWidth, ivClearHeight));
        ViewUtilsKt.setBorderlessRippleEffect(ivClear);
        int ivClearPadding = DimensionsKt.a(ivClear.getContext(), 16);
        ivClear.setPadding(ivClearPadding, ivClearPadding, ivClearPadding, ivClearPadding);
        r.a(ivClear, R.drawable.ic_clear);
        ViewUtilsKt.setIconColor(ivClear, ui.b(), ui.c().getAppTheme().getAccentColor());
        AnkoInternals.INSTANCE.addView(header, ivClear);
        ui.c().setIvClose(ivClear);
        // The header is added to the panel first, so it is the top row of the vertical panel.
        AnkoInternals.INSTANCE.addView(panel, headerView);

        Function1<Context, SeekBar> seekBarFactory = org.jetbrains.anko.b.l_2.h();
        View seekBarView = seekBarFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(panel), 0));
        SeekBar seekBar = (SeekBar) seekBarView;
        LinearLayout.LayoutParams seekBarParams = new LinearLayout.LayoutParams(
                CustomLayoutPropertiesKt.a(), CustomLayoutPropertiesKt.b());
        // The seek bar is inset by 8 on both sides, so it is 16 narrower than the panel.
        seekBarParams.rightMargin = DimensionsKt.a(seekBar.getContext(), 8);
        seekBarParams.leftMargin = DimensionsKt.a(seekBar.getContext(), 8);
        seekBar.setLayoutParams(seekBarParams);
        // setProgressBackgroundTintList exists only from API 21, so older devices keep the seek
        // bar's default track background. The divider color is a resource ID here, since it is
        // resolved through ContextCompat.getColor.
        if (Build.VERSION.SDK_INT >= 21) {
            seekBar.setProgressBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(seekBar.getContext(),
                    ui.c().getAppTheme().getDividerColor())));
        }
        // SRC_IN keeps each drawable's shape and alpha but replaces its color with the accent
        // color. Unlike the background tint above, this runs on every API level.
        seekBar.getProgressDrawable()
                .setColorFilter(ContextCompat.getColor(ui.b(), ui.c().getAppTheme().getAccentColor()),
                        PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(ContextCompat.getColor(ui.b(), ui.c().getAppTheme().getAccentColor()),
                PorterDuff.Mode.SRC_IN);
        AnkoInternals.INSTANCE.addView(panel, seekBarView);
        // No seek listener is set here; the bar is only handed over through setSeekBar.
        ui.c().setSeekBar(seekBar);

        // Elapsed time on the left, duration on the right
        Function1<Context, _FrameLayout> timesFactory = org.jetbrains.anko.c_2.f_4.a();
        View timesView = timesFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(panel), 0));
        _FrameLayout timesLayout = (_FrameLayout) timesView;
        LinearLayout.LayoutParams timesParams = new LinearLayout.LayoutParams(
                CustomLayoutPropertiesKt.a(), CustomLayoutPropertiesKt.b());
        timesParams.topMargin = DimensionsKt.a(timesLayout.getContext(), 4);
        timesLayout.setLayoutParams(timesParams);

        Function1<Context, TextView> currentTimeFactory = org.jetbrains.anko.b.l_2.j();
        View currentTimeView = currentTimeFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(timesLayout), 0));
        TextView tvCurrentTime = (TextView) currentTimeView;
        FrameLayout.LayoutParams currentTimeParams = new FrameLayout.LayoutParams(
                CustomLayoutPropertiesKt.b(), CustomLayoutPropertiesKt.b());
        // Gravity 3 is LEFT and 5 is RIGHT. Inside one FrameLayout, this puts the two labels at
        // opposite ends of the same line, each inset by 12.
        currentTimeParams.gravity = 3;
        currentTimeParams.leftMargin = DimensionsKt.a(tvCurrentTime.getContext(), 12);
        tvCurrentTime.setLayoutParams(currentTimeParams);
        tvCurrentTime.setTextSize(12.0F);
        p.a(tvCurrentTime, ui.c().getAppTheme().getTextSecondaryColor());
        // Both time labels start at "00:00" and keep that text until something else changes it.
        tvCurrentTime.setText("00:00");
        AnkoInternals.INSTANCE.addView(timesLayout, currentTimeView);
        ui.c().setTvCurrentPosition(tvCurrentTime);

        Function1<Context, TextView> durationFactory = org.jetbrains.anko.b.l_2.j();
        View durationView = durationFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(timesLayout), 0));
        TextView tvDuration = (TextView) durationView;
        FrameLayout.LayoutParams durationParams = new FrameLayout.LayoutParams(
                CustomLayoutPropertiesKt.b(), CustomLayoutPropertiesKt.b());
        durationParams.gravity = 5;
        durationParams.rightMargin = DimensionsKt.a(tvDuration.getContext(), 12);
        tvDuration.setLayoutParams(durationParams);
        tvDuration.setTextSize(12.0F);
        p.a(tvDuration, ui.c().getAppTheme().getTextSecondaryColor());
        tvDuration.setText("00:00");
        AnkoInternals.INSTANCE.addView(timesLayout, durationView);
        ui.c().setTvDuration(tvDuration);
        AnkoInternals.INSTANCE.addView(panel, timesView);

        // Playback controls: shuffle, previous, play, next, repeat
        Function1<Context, _LinearLayout> controlsFactory = org.jetbrains.anko.c_2.f_4.b();
        View controlsView = controlsFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(panel), 0));
        _LinearLayout controls = (_LinearLayout) controlsView;
        LinearLayout.LayoutParams controlsParams = new LinearLayout.LayoutParams(
                CustomLayoutPropertiesKt.a(), CustomLayoutPropertiesKt.b());
        // A weight sum of 5 over five weight-1 buttons of width 0 gives each button exactly one
        // fifth of the row. For example, a row 360 wide gives each button 72.
        controls.setWeightSum(5.0F);
        controls.setLayoutParams(controlsParams);
        p.b(controls, DimensionsKt.a(controls.getContext(), 8));

        Context ivShuffleContext = AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(controls), 0);
        // Shuffle and repeat are INVISIBLE rather than GONE, so each keeps its fifth of the row.
        // This leaves previous, play and next in the middle three slots. They are handed over as
        // setUnusedButton1 and setUnusedButton2.
        AppCompatImageView ivShuffle = new AppCompatImageView(ivShuffleContext, null);
        LinearLayout.LayoutParams ivShuffleParams = new LinearLayout.LayoutParams(0, CustomLayoutPropertiesKt.a());
        ivShuffleParams.weight = 1.0F;
        ivShuffle.setLayoutParams(ivShuffleParams);
        r.a(ivShuffle, R.drawable.ic_shuffle_black_24dp);
        p.h(ivShuffle, DimensionsKt.a(ivShuffle.getContext(), 4));
        ViewUtilsKt.setRippleEffect(ivShuffle);
        // 4 = View.INVISIBLE
        ivShuffle.setVisibility(4);
        ViewUtilsKt.setIconColor(ivShuffle, ui.b(), ui.c().getAppTheme().getAccentColor());
        AnkoInternals.INSTANCE.addView(controls, ivShuffle);
        ui.c().setUnusedButton1(ivShuffle);

        Context ivPrevContext = AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(controls), 0);
        AppCompatImageView ivPrev = new AppCompatImageView(ivPrevContext, null);
        LinearLayout.LayoutParams ivPrevParams = new LinearLayout.LayoutParams(0, CustomLayoutPropertiesKt.a());
        ivPrevParams.weight = 1.0F;
        ivPrev.setLayoutParams(ivPrevParams);
        p.h(ivPrev, DimensionsKt.a(ivPrev.getContext(), 4));
        ViewUtilsKt.setRippleEffect(ivPrev);
        r.a(ivPrev, R.drawable.ic_skip_previous_black_24dp);
        ViewUtilsKt.setIconColor(ivPrev, ui.b(), ui.c().getAppTheme().getAccentColor());
        AnkoInternals.INSTANCE.addView(controls, ivPrev);
        ui.c().setIvPrev(ivPrev);

        Context ivPlayContext = AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(controls), 0);
        AppCompatImageView ivPlay = new AppCompatImageView(ivPlayContext, null);
        LinearLayout.LayoutParams ivPlayParams = new LinearLayout.LayoutParams(0, CustomLayoutPropertiesKt.a());
        ivPlayParams.weight = 1.0F;
        ivPlay.setLayoutParams(ivPlayParams);
        p.h(ivPlay, DimensionsKt.a(ivPlay.getContext(), 4));
        ViewUtilsKt.setRippleEffect(ivPlay);
        // Play starts with the ic_play drawable. Nothing here switches the icon; the view is only
        // handed over through setIvPlay.
        r.a(ivPlay, R.drawable.ic_play);
        ViewUtilsKt.setIconColor(ivPlay, ui.b(), ui.c().getAppTheme().getAccentColor());
        AnkoInternals.INSTANCE.addView(controls, ivPlay);
        ui.c().setIvPlay(ivPlay);

        Context ivNextContext = AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(controls), 0);
        AppCompatImageView ivNext = new AppCompatImageView(ivNextContext, null);
        LinearLayout.LayoutParams ivNextParams = new LinearLayout.LayoutParams(0, CustomLayoutPropertiesKt.a());
        ivNextParams.weight = 1.0F;
        ivNext.setLayoutParams(ivNextParams);
        p.h(ivNext, DimensionsKt.a(ivNext.getContext(), 4));
        ViewUtilsKt.setRippleEffect(ivNext);
        r.a(ivNext, R.drawable.ic_skip_next_black_24dp);
        ViewUtilsKt.setIconColor(ivNext, ui.b(), ui.c().getAppTheme().getAccentColor());
        AnkoInternals.INSTANCE.addView(controls, ivNext);
        ui.c().setIvNext(ivNext);

        Context ivRepeatContext = AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(controls), 0);
        AppCompatImageView ivRepeat = new AppCompatImageView(ivRepeatContext, null);
        LinearLayout.LayoutParams ivRepeatParams = new LinearLayout.LayoutParams(0, CustomLayoutPropertiesKt.a());
        ivRepeatParams.weight = 1.0F;
        ivRepeat.setLayoutParams(ivRepeatParams);
        // Hidden the same way as shuffle, keeping the last slot so the row stays balanced.
        ivRepeat.setVisibility(4);
        p.h(ivRepeat, DimensionsKt.a(ivRepeat.getContext(), 4));
        ViewUtilsKt.setRippleEffect(ivRepeat);
        r.a(ivRepeat, R.drawable.ic_repeat_black_24dp);
        ViewUtilsKt.setIconColor(ivRepeat, ui.b(), ui.c().getAppTheme().getAccentColor());
        AnkoInternals.INSTANCE.addView(controls, ivRepeat);
        ui.c().setUnusedButton2(ivRepeat);
        AnkoInternals.INSTANCE.addView(panel, controlsView);

        Function1<Context, View> dividerFactory = org.jetbrains.anko.b.l_2.k();
        View divider = dividerFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(panel), 0));
        // Height 1 makes a one-pixel line between the control row and the track list. Its color is
        // set from the theme's divider color.
        FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(CustomLayoutPropertiesKt.a(), 1);
        dividerParams.gravity = 80;
        divider.setLayoutParams(dividerParams);
        p.a(divider, ui.c().getAppTheme().getDividerColor());
        AnkoInternals.INSTANCE.addView(panel, divider);

        Function1<Context, _RecyclerView> recyclerViewFactory = org.jetbrains.anko.n0.a.a.b.a();
        View recyclerView = recyclerViewFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(panel), 0));
        _RecyclerView tracksList = (_RecyclerView) recyclerView;
        tracksList.setLayoutParams(new FrameLayout.LayoutParams(CustomLayoutPropertiesKt.a(), CustomLayoutPropertiesKt.a()));
        // A LinearLayoutManager without further arguments lays the tracks out as a vertical list.
        tracksList.setLayoutManager(new LinearLayoutManager(tracksList.getContext()));
        // With no item animator, inserted, removed or changed rows appear at once, without the
        // default fade and move animations.
        tracksList.setItemAnimator(null);
        p.b(tracksList, DimensionsKt.a(tracksList.getContext(), 88));
        // Turning off clipping lets rows draw into whatever padding p.b applied. Items then scroll
        // through that area instead of being cut off at the padding edge.
        tracksList.setClipToPadding(false);
        AnkoInternals.INSTANCE.addView(panel, recyclerView);
        ui.c().setRecyclerView((RecyclerView) recyclerView);

        // Built with the panel's context but added to the root frame, not the panel. Gravity 17
        // (CENTER) centers it on the whole screen, and INVISIBLE keeps it hidden until the view
        // handed to setTvNoMusic is shown.
        Function1<Context, TextView> noMusicFactory = org.jetbrains.anko.b.l_2.j();
        View noMusicView = noMusicFactory.invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(
                AnkoInternals.INSTANCE.getContext(panel), 0));
        TextView tvNoMusic = (TextView) noMusicView;
        FrameLayout.LayoutParams noMusicParams = new FrameLayout.LayoutParams(
                CustomLayoutPropertiesKt.b(), CustomLayoutPropertiesKt.b());
        noMusicParams.gravity = 17;
        tvNoMusic.setLayoutParams(noMusicParams);
        tvNoMusic.setText(ViewUtilsKt.getString(ui.c(), R.string.no_music_files));
        tvNoMusic.setVisibility(4);
        ui.c().setTvNoMusic(tvNoMusic);

        // The panel is added before the no-music label, so the label draws on top of it. The root
        // joins ui only after both.
        AnkoInternals.INSTANCE.addView(rootLayout, panelView);
        AnkoInternals.INSTANCE.addView(rootLayout, noMusicView);
        AnkoInternals.INSTANCE.addView(ui, view);
        return (FrameLayout) view;
    }
}
