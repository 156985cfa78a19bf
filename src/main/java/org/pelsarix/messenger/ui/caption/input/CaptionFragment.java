/*
 * Lets the user edit the caption of one image. The companion packs an ImageItem into the fragment
 * arguments, and onViewCreated reads them back, creates a CaptionEditPresenter and passes the
 * values to it. The presenter then calls onCaptionSubmitted and onCaptionChanged to fill in the
 * title and the editor text. The done button sends the edited text to saveCaption and leaves the
 * screen, the emoji button toggles a popup bound to the caption editor, and the image at the
 * argument path is loaded into photoView at screen size. onViewCreated throws if ivDone,
 * etCaption, emojiButton or photoView is still null when it runs.
 */
package org.pelsarix.messenger.ui.caption.input;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.image.ExtensionsKt;
import app.image.ViewUtilsKt;
import app.chat.model.ImageItem;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;

import e.c.a.a.k;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.q;
import org.jetbrains.anko.s;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.GlideHelper;
import org.pelsarix.messenger.ui.base.component.TitleBarView;
import org.pelsarix.messenger.ui.caption.presenter.CaptionEditPresenter;

public final class CaptionFragment extends BaseFragment
        implements CaptionCallback {

    /**
     * The target into which onViewCreated loads the Glide request for the image path.
     */
    public k photoView;
    /**
     * Created in onViewCreated, so getPresenter throws until that has run.
     */
    public CaptionEditPresenter presenter;
    /**
     * Built in onViewCreated from the root view and etCaption.
     */
    public EmojiPopup emojiPopup;
    public EmojiEditText etCaption;

    /**
     * Callers get fragments through FACTORY.newInstance, which fills in the arguments that
     * onViewCreated reads.
     */
    public static final Companion FACTORY = new Companion(null);
    public AppCompatImageView ivDone;
    public AppCompatImageView emojiButton;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void setPhotoView(k photoView) {
        Intrinsics.checkParameterIsNotNull(photoView, "<set-?>");
        this.photoView = photoView;
    }

    public final void setIvDone(AppCompatImageView appCompatImageView) {
        Intrinsics.checkParameterIsNotNull(appCompatImageView, "<set-?>");
        this.ivDone = appCompatImageView;
    }

    /**
     * Like getEtCaption and getPresenter, this throws UninitializedPropertyAccessException instead
     * of returning null, so a click handled before onViewCreated builds the popup would fail.
     */
    public final EmojiPopup getEmojiPopup() {
        EmojiPopup emojiPopup = this.emojiPopup;
        if (emojiPopup != null) {
            return emojiPopup;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("emojiPopup");
           throw null;
        }
    }

    public final EmojiEditText getEtCaption(){
        EmojiEditText etCaption = this.etCaption;
        if(etCaption != null ) {
            return etCaption;
        }else{
            Intrinsics.throwUninitializedPropertyAccessException("etCaption");
            throw null;
        }
    }


    public final void setLayout(FrameLayout frameLayout) {
        Intrinsics.checkParameterIsNotNull(frameLayout, "<set-?>");
    }

    public final CaptionEditPresenter getPresenter() {
        CaptionEditPresenter captionEditPresenter = this.presenter;
        if (captionEditPresenter != null) {
            return captionEditPresenter;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
    }

    @Override
    public void onCaptionChanged(String s) {
        Intrinsics.checkParameterIsNotNull(s, "s");
        EditText editText = this.etCaption;
        if (editText != null) {
            editText.setText(s);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("etCaption");
            throw null;
        }
    }

    public final void setEmojiButton(AppCompatImageView emojiButton) {
        Intrinsics.checkParameterIsNotNull(emojiButton, "<set-?>");
        this.emojiButton = emojiButton;
    }

    public final void setEtCaption(EmojiEditText emojiEditText) {
        Intrinsics.checkParameterIsNotNull(emojiEditText, "<set-?>");
        this.etCaption = emojiEditText;
    }

    @Override
    public View createView(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The layout comes from CaptionBarUI, with this fragment as the AnkoContext owner.
        return new CaptionBarUI().createView(AnkoContext.Companion.a(AnkoContext.Companion, context, this, false, 4, null));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Without a title bar the back control is skipped, and the rest of the setup still runs.
        TitleBarView titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.getIvControl().setLayoutParams(
                    new FrameLayout.LayoutParams(q.a(titleBar.getContext(), 56),
                            q.a(titleBar.getContext(), 56)));
            titleBar.getIvControl().setPadding(q.a(titleBar.getContext(), 16),
                    q.a(titleBar.getContext(), 16),
                    q.a(titleBar.getContext(), 16),
                    q.a(titleBar.getContext(), 16));
            titleBar.getIvControl().setImageResource(R.drawable.ic_back);
            AppCompatImageView ivControl = titleBar.getIvControl();
            Context context = titleBar.getContext();
            Intrinsics.checkExpressionValueIsNotNull((Object) context, "context");
            Context context2 = titleBar.getContext();
            Intrinsics.checkExpressionValueIsNotNull((Object) context2, "context");
            ViewUtilsKt.setIconColor(ivControl, context, ViewUtilsKt.getAppTheme(context2).getAccentColor());
            ViewUtilsKt.setRippleBorderless(titleBar.getIvControl());
            titleBar.addView(titleBar.getIvControl());
            titleBar.getIvControl().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intrinsics.checkExpressionValueIsNotNull((Object) view, "it");
                    // Turning off clickability first keeps a quick second tap from calling goBack
                    // twice.
                    view.setClickable(false);
                    goBack();
                }
            });
        }
        // From here on, bundle holds the arguments written by newInstance, not the saved state
        // passed in. The keys read below must match the keys put there.
        bundle = getArguments();
        String caption = "";
        // Each missing value falls back to a default: id 0, path "", caption "" and isSelected
        // false. A fragment without arguments therefore still runs with an empty path and an empty
        // title.
        int id = bundle != null ? bundle.getInt("id") : 0;
        String path;
        if (bundle == null || (path = bundle.getString("path", "")) == null) {
            path = "";
        }
        if (bundle != null) {
            String savedCaption = bundle.getString("caption", "");
            if (savedCaption != null) {
                caption = savedCaption;
            }
        }
        boolean isSelected = bundle != null ? bundle.getBoolean("isSelected", false) : false;
        // The presenter is stored before the done listener is set, so getPresenter inside that
        // listener finds it. updateImage calls back into onCaptionChanged at once, so etCaption
        // must already be set at this point.
        CaptionEditPresenter presenter = new CaptionEditPresenter(this);
        this.presenter = presenter;
        presenter.updateImage(id, caption, path, isSelected);
        ImageView doneView = this.ivDone;
        if (doneView != null) {
            doneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // saveCaption drops blank text, but goBack runs either way, so an empty
                    // caption closes the screen without posting anything.
                    getPresenter()
                            .saveCaption(String.valueOf(getEtCaption().getText()));
                    goBack();
                }
            });
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("ivDone");
            throw null;
        }
        EmojiPopup.Builder builder = EmojiPopup.Builder.fromRootView(view);
        EmojiEditText emojiEditText = this.etCaption;
        if (emojiEditText != null) {
            // The popup is assigned before the emoji button gets its listener, so getEmojiPopup
            // does not throw when the button is tapped.
            EmojiPopup popup = builder.build(emojiEditText);
            Intrinsics.checkExpressionValueIsNotNull((Object) popup, "EmojiPopup.Builder.fromR\u2026ew(view).build(etCaption)");
            this.emojiPopup = popup;
            ImageView imageView = this.emojiButton;
            if (imageView != null) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        getEmojiPopup().toggle();
                    }
                });
                DisplayMetrics displayMetrics = new DisplayMetrics();
                s.a(getCtx()).getDefaultDisplay().getMetrics(displayMetrics);
                int screenWidth = displayMetrics.widthPixels;
                int screenHeight = displayMetrics.heightPixels;
                Resources resources = getCtx().getResources();
                Intrinsics.checkExpressionValueIsNotNull((Object) resources, "ctx.resources");
                // The requested height is the screen height minus 24 dp in pixels. For example, on
                // a 1080 by 1920 screen where dpToPx returns 72, the override is 1080 by 1848.
                int height = screenHeight - ((int) ExtensionsKt.dpToPx(24.0f, resources));

                // dontAnimate shows the image without a transition, and override with
                // optionalCenterCrop asks Glide for a crop sized to the area computed above.
                RequestBuilder request = GlideHelper.getRequestManager(getCtx()).load(path).dontAnimate()
                        .apply(((RequestOptions) new RequestOptions().optionalCenterCrop()).override(screenWidth, height));
                k photo = this.photoView;
                if (photo != null) {
                    request.into(photo);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("photoView");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("emojiButton");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("etCaption");
            throw null;
        }
    }

    @Override
    public void onCaptionSubmitted(String s) {
        Intrinsics.checkParameterIsNotNull(s, "s");
        TitleBarView titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setTitle(s);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Writes the four ImageItem fields under the same keys that onViewCreated reads back.
         */
        public final CaptionFragment newInstance(ImageItem captionImage) {
            Intrinsics.checkParameterIsNotNull(captionImage, "captionImage");
            CaptionFragment captionFragment = new CaptionFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("id", captionImage.getId());
            bundle.putString("path", captionImage.getImagePath());
            bundle.putString("caption", captionImage.getCaption());
            bundle.putBoolean("isSelected", captionImage.isSelected());
            captionFragment.setArguments(bundle);
            return captionFragment;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
