/*
 * Builds the video screen as a clickable full-screen frame with four children stacked in this
 * order: a title bar, an empty centred frame, a centred video view, and a control view that starts
 * below the title bar. Each child is handed to the owning fragment through a setter, so the
 * fragment can reach them later. Because children are added in order, each later one draws above
 * the earlier ones. Colours for the title and the control labels come from the owner's theme.
 */
package org.pelsarix.messenger.ui.layouts2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import app.ui.video.VideoControlView;
import app.ui.media.player.video.VideoView;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko._FrameLayout;
import org.jetbrains.anko.c_2;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

public final class ThemeScreenLayout {

    /**
     * The ui context's owner is read several times and used both as a BaseFragment and as a
     * VideoFragment. All the views are created from contexts derived from the ui context or the
     * root frame.
     */
    public View createLayout(AnkoContext<VideoFragment> ui) {
        _FrameLayout frame;
        frame = (_FrameLayout) c_2.f_4.a().b(AnkoInternals.INSTANCE.a(AnkoInternals.INSTANCE.a(ui), 0));
        frame.setLayoutParams(new FrameLayout.LayoutParams(o.a(), o.a()));
        p.a(frame, R.color.black);
        // A clickable root consumes touches, so taps on empty areas of this screen do not fall
        // through to views underneath it.
        frame.setClickable(true);

        BaseFragment fragment = ui.getOwner();
        Context context = AnkoInternals.INSTANCE.a(AnkoInternals.INSTANCE.a(frame), 0);
        TitleBarView titleBar = new TitleBarView(context);
        r.a((View) titleBar.getIvControl(), ui.getOwner().getTheme().getWhiteColor());
        int width = o.a();
        int height = q.a(titleBar.getContext(), 56);
        titleBar.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        p.a(titleBar.getTvTitle(), ui.getOwner().getTheme().getAccentColor());
        AnkoInternals.INSTANCE.a(frame, titleBar);

        // The title bar is registered with the fragment only after it has been attached to the
        // frame.
        fragment.addTitleBar(titleBar);

        VideoFragment videoFragment = ui.getOwner();
        FrameLayout videoLayout;
        videoLayout = (_FrameLayout) c_2.f_4.a().b(AnkoInternals.INSTANCE.a(AnkoInternals.INSTANCE.a(frame), 0));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(o.a(), o.a());
        layoutParams.gravity = Gravity.CENTER;
        videoLayout.setLayoutParams(layoutParams);
        AnkoInternals.INSTANCE.a(frame, videoLayout);
        // The fragment keeps this empty container as its video layout. The video view and controls
        // are added after it, so they draw on top of it.
        videoFragment.setMVideoLayout(videoLayout);

        VideoFragment videoFragment1 = ui.getOwner();
        Context context1 = AnkoInternals.INSTANCE.a(AnkoInternals.INSTANCE.a(frame), 0);
        VideoView videoView = new VideoView(context1, null);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(o.a(), o.a());
        layoutParams1.gravity = Gravity.CENTER;
        videoView.setLayoutParams(layoutParams1);
        AnkoInternals.INSTANCE.a(frame, videoView);
        videoFragment1.setPagerVideoView(videoView);

        VideoFragment videoFragment2 = ui.getOwner();
        Context context2 = AnkoInternals.INSTANCE.a(AnkoInternals.INSTANCE.a(frame), 0);
        VideoControlView controlView = new VideoControlView(context2, null);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(o.a(), o.a());
        // This is the same call and argument used for the title bar height, so the controls begin
        // exactly where the title bar ends instead of covering it.
        layoutParams2.topMargin = q.a(controlView.getContext(), 56);
        controlView.setLayoutParams(layoutParams2);
        p.a(controlView.getMCurrentTime(), ui.getOwner().getTheme().getAccentColor());
        p.a(controlView.getMEndTime(), ui.getOwner().getTheme().getAccentColor());
        p.a(controlView.getMTitle(), ui.getOwner().getTheme().getAccentColor());
        AnkoInternals.INSTANCE.a(frame, controlView);
        videoFragment2.setPagerMediaController(controlView);
        // This attaches the finished frame to the ui context, and it runs only after all four
        // children are in place.
        AnkoInternals.INSTANCE.a(ui, frame);

        return frame;
    }
}
