/*
 * Shows one intro page, chosen by the index passed to the constructor. onCreateView builds the
 * views through IntroSlideUi, which stores the logo, title and subtitle views here via the
 * setters. onViewCreated then fills them from resource arrays indexed by that page number, so the
 * fields stay null until IntroSlideUi has run.
 */
package org.pelsarix.messenger.ui.intro.page.slide;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import org.jetbrains.anko.i_2;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;

public final class IntroSlideFragment extends BaseFragment {

    public ImageView mLogoView;

    public TextView mTitleView;

    public TextView mSubtitleView;

  private int pageIndex;

  public IntroSlideFragment(int index) {
    this.pageIndex = index;
  }

    public final void setLogoView(ImageView imageView) {
        this.mLogoView = imageView;
    }

    public final void setTitleView(TextView textView) {
        this.mTitleView = textView;
    }

    public final void setSubtitleView(TextView textView) {
        this.mSubtitleView = textView;
    }

    @Override
    public View onCreateView(Context context) {
        return new IntroSlideUi().createView(i_2.e.a(context, this, false));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The three arrays are parallel with four entries each, so pageIndex must be 0 to 3. For
        // example, index 2 shows intro_free with the free title and the intro_free description.
        Integer[] intImages = {R.drawable.intro_pager, R.drawable.intro_secure, R.drawable.intro_free, R.drawable.intro_fast};

        Integer[] intTitles = {R.string.app_name, R.string.secure, R.string.free, R.string.fast};

        Integer[] intDescs = {R.string.intro_pager_info, R.string.intro_secure, R.string.intro_free, R.string.intro_fast};

        this.mLogoView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getViewContext(), intImages[pageIndex]));
        this.mTitleView.setText(ViewUtilsKt.getLocalizedString(getViewContext(), intTitles[pageIndex]));
        this.mSubtitleView.setText(ViewUtilsKt.getLocalizedString(getViewContext(), intDescs[pageIndex]));
    }
}
