/*
 * Lets the user pick a chat text size from a seek bar, previews it on a text view and saves the
 * chosen step in preferences. The seekBar and textView fields must be assigned before
 * onViewCreated runs, because it reads the saved step into the bar and applies the matching size
 * at once. After that, each bar change resizes the preview and stores the step. The title bar gets
 * a back button that leaves the screen.
 */
package org.pelsarix.messenger.ui.chat.bubble;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.image.Preferences;
import app.image.ViewUtilsKt;

import org.jetbrains.anko.i_2;
import org.jetbrains.anko.q;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;
import org.pelsarix.messenger.ui.settings.presenter.TextSizePresenter;

/**
 * 字号设置
 */
public final class FontSizeFragment extends BaseFragment implements ChatScreen {
    // 预览字号的文本
    public TextView textView;
    /**
     * Its progress is used directly as an index into fontSizes, so it must stay within 0 to 4.
     */
    public SeekBar seekBar;
    // 字号的显示控制器
    public TextSizePresenter presenter;
    // Ui的填充
    @Override
    public View onCreateView(@org.jetbrains.annotations.NotNull Context context) {
        return new MessageBubbleUi().createView(i_2.a.a(i_2.e, context, this, false, 4, null));
    }

    // 进度条的每一档对应的字号
    private Float[] fontSizes = new Float[]{12f, 14f, 15f, 16f, 17f};

    // Fragment 的入口
    @Override
    public void onViewCreated(@org.jetbrains.annotations.NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new TextSizePresenter(this);

        // 加载样式
        presenter.initView();
        // 初始化字号大小
        seekBar.setProgress((int) Preferences.Companion.getLong(getHostActivity(), Preferences.Companion.getFontSizeKey(), 1L));
        // With no saved value the default is 1L, so progress 1 gives a 14 sp preview. The saved
        // long is cast to int before it becomes the progress.
        textView.setTextSize(fontSizes[seekBar.getProgress()]);
        // 设置监听器，来记录当前修改好的字号
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Moving to step 3, for example, shows the preview at 16 sp.
                textView.setTextSize(fontSizes[i]);
                // The step index is saved rather than the size, and it is written on every change,
                // including each step while dragging.
                Preferences.Companion.putLong(getHostActivity(), Preferences.Companion.getFontSizeKey(), i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    // 配置标题栏的返回按钮
    @Override
    public void setUpBackButton() {
        final TitleBarView tb = this.getTitleBar();
        if (tb != null) {
            // The icon view gets a square size and equal padding on all sides before it is added
            // to the title bar.
            tb.getIvControl().setLayoutParams(new FrameLayout.LayoutParams(q.a(tb.getContext(), 56), q.a(tb.getContext(), 56)));
            tb.getIvControl().setPadding(q.a(tb.getContext(), 16), q.a(tb.getContext(), 16), q.a(tb.getContext(), 16), q.a(tb.getContext(), 16));
            tb.getIvControl().setImageResource(R.drawable.ic_back);
            ViewUtilsKt.setIconColor(tb.getIvControl(), tb.getContext(), ViewUtilsKt.getAppTheme(tb.getContext()).getIconColor());
            ViewUtilsKt.setRippleBorderless(tb.getIvControl());
            tb.addView(tb.getIvControl());
            tb.getIvControl().setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public final void onClick(android.view.View it) {
                    // Disabling the view first keeps quick repeated taps from calling goBack more
                    // than once.
                    it.setClickable(false);
                    goBack();
                }
            });
        }
    }

    @Override
    public void onInitialize() {
        setEnterTransition(BaseFragment.Companion.getDefaultEnterTransition());
        setExitTransition(BaseFragment.Companion.getDefaultExitTransition());
        // The transitions and the swipe-back setting are applied before the base class
        // initializes.
        setSwipeBackEnabled(false);
        super.onInitialize();
    }

    @Override
    public void setTitle(@StringRes int title) {
        final TitleBarView tb = getTitleBar();
        if (tb != null) {
            // The title is resolved from the string resource and is ignored when there is no title
            // bar.
            tb.setTitle(ViewUtilsKt.getString(this, title));
        }
    }

    public final void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public final Float[] getFontSizes() {
        return fontSizes;
    }

    public final TextView getTextView() {
        return textView;
    }

    public final void setTextView(TextView textView) {
        this.textView = textView;
    }

    /**
     * Another entry point that only forwards to setTextView.
     */
    public final void setMessageView(TextView textView) {
        setTextView(textView);
    }
}
