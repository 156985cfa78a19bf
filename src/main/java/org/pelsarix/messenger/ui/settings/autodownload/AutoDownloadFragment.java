/*
 * Shows the auto-download settings screen, where the user turns automatic download on or off as a
 * whole and per media kind, and turns link previews on or off, each stored as a boolean in
 * Preferences. onCreateView builds the view tree with AutoDownloadLayout, and the public view
 * fields must all be assigned before onViewCreated runs, because it uses them with no null checks.
 * onViewCreated then loads the stored values into the check boxes, attaches row listeners that
 * flip a box and save it, and finally restores the master switch and enables or disables the
 * dependent rows. setupToolbar and setTitle fill in the shared title bar.
 */
package org.pelsarix.messenger.ui.settings.autodownload;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;

import app.image.Preferences;
import app.image.ViewUtilsKt;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.DimensionsKt;

import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;
import org.pelsarix.messenger.ui.settings.presenter.AutoMediaDownloadPresenter;

public final class AutoDownloadFragment extends BaseFragment implements AutoDownloadView {
    /**
     * Master switch, saved under the download key; with nothing stored it reads as on.
     */
    public Switch switchDownload;
    public LinearLayout llDownload;
    public LinearLayout llPhoto;
    public LinearLayout llVoice;

    public LinearLayout llVideo;
    public LinearLayout llGIF;
    public LinearLayout llAudio;


    public LinearLayout llFile;
    public LinearLayout llLinkPreview;
    /**
     * With nothing stored, photo, voice, GIF and link preview start checked, while video, audio
     * and file start unchecked (see the defaults in onViewCreated).
     */
    public CheckBox chbPhoto;
    public CheckBox chbVoice;



    public CheckBox chbVideo;
    public CheckBox chbGIF;
    public CheckBox chbAudio;

    public CheckBox chbFile;
    public CheckBox chbLinkPreview;

    /**
     * Created in onViewCreated with this fragment as its view, so it is null before then.
     */
    public AutoMediaDownloadPresenter presenter;

    @Override
    public void onResume() {
        // Colors come from the current theme and are applied again on each resume, before the base
        // class's own resume work.
        setToolbarColor(theme.primaryColor());
        setBackgroundColor(theme.backgroundColor());
        setHasToolbar(true);
        super.onResume();
    }

    @Override
    public View onCreateView(Context ctx) {
        AutoDownloadLayout ui = new AutoDownloadLayout();
        // Wraps ctx in an AnkoContext owned by this fragment, and AutoDownloadLayout builds the
        // screen from it.
        return ui.createView(AnkoContext.Companion.a(AnkoContext.Companion, ctx, this, false, 4, null));
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // The presenter is made only after the base view setup, and initView runs before any
        // stored value is read.
        presenter = new AutoMediaDownloadPresenter(this);
        presenter.initView();
        // Boxes are loaded before any listener is attached, so loading them saves nothing back.
        chbPhoto.setChecked(Preferences.prefs.getBoolean(getAppContext(), Preferences.prefs.getPhotoKey(), true));
        chbVoice.setChecked(Preferences.prefs.getBoolean(getAppContext(), Preferences.prefs.getVoiceKey(), true));
        chbVideo.setChecked(Preferences.prefs.getBoolean(getAppContext(), Preferences.prefs.getVideoKey(), false));
        chbGIF.setChecked(Preferences.prefs.getBoolean(getAppContext(), Preferences.prefs.getGifKey(), true));
        chbAudio.setChecked(Preferences.prefs.getBoolean(getAppContext(), Preferences.prefs.getAudioKey(), false));
        chbFile.setChecked(Preferences.prefs.getBoolean(getAppContext(), Preferences.prefs.getFileKey(), false));
        chbLinkPreview.setChecked(Preferences.prefs.getBoolean(getAppContext(), Preferences.prefs.getLinkPreviewKey(), true));
        View.OnClickListener onClickListener = new View.OnClickListener() {
            public final void onClick(View it) {
                // Flips the switch, saves the new state, then updates the dependent rows. For
                // example, with the switch on, one tap stores false and makes the six media rows
                // unclickable.
                getDownloadSwitch().setChecked(!getDownloadSwitch().isChecked());
                Preferences.prefs.setBoolean(getAppContext(), Preferences.prefs.getDownloadKey(), getDownloadSwitch().isChecked());
                setOptionsEnabled(getDownloadSwitch().isChecked());
            }
        };
        llDownload.setOnClickListener(onClickListener);
        onClickListener = new View.OnClickListener() {
            public final void onClick(View it) {
                // The box is flipped first and its new state is saved, so the stored value always
                // matches what the user sees after a click.
                getPhotoCheckBox().setChecked(!getPhotoCheckBox().isChecked());
                Preferences.prefs.setBoolean(getAppContext(), Preferences.prefs.getPhotoKey(), getPhotoCheckBox().isChecked());
            }
        };
        llPhoto.setOnClickListener(onClickListener);
        llVoice.setOnClickListener( new View.OnClickListener() {
            public final void onClick(View it) {
                getVoiceCheckBox().setChecked(!getVoiceCheckBox().isChecked());
                Preferences.prefs.setBoolean(getAppContext(), Preferences.prefs.getVoiceKey(), getVoiceCheckBox().isChecked());
            }
        });
        llVideo.setOnClickListener( new View.OnClickListener() {
            public final void onClick(View it) {
                getVideoCheckBox().setChecked(!getVideoCheckBox().isChecked());
                Preferences.prefs.setBoolean(getAppContext(), Preferences.prefs.getVideoKey(), getVideoCheckBox().isChecked());
            }
        });
        llGIF.setOnClickListener( new View.OnClickListener() {
            public final void onClick(View it) {
                getGifCheckBox().setChecked(!getGifCheckBox().isChecked());
                Preferences.prefs.setBoolean(getAppContext(), Preferences.prefs.getGifKey(), getGifCheckBox().isChecked());
            }
        });
        llAudio.setOnClickListener( new View.OnClickListener() {
            public final void onClick(View it) {
                getAudioCheckBox().setChecked(!getAudioCheckBox().isChecked());
                Preferences.prefs.setBoolean(getAppContext(), Preferences.prefs.getAudioKey(), getAudioCheckBox().isChecked());
            }
        });
        llFile.setOnClickListener( new View.OnClickListener() {
            public final void onClick(View it) {
                getFileCheckBox().setChecked(!getFileCheckBox().isChecked());
                Preferences.prefs.setBoolean(getAppContext(), Preferences.prefs.getFileKey(), getFileCheckBox().isChecked());
            }
        });
        llLinkPreview.setOnClickListener( new View.OnClickListener() {
            public final void onClick(View it) {
                getLinkPreviewCheckBox().setChecked(!getLinkPreviewCheckBox().isChecked());
                Preferences.prefs.setBoolean(getAppContext(), Preferences.prefs.getLinkPreviewKey(), getLinkPreviewCheckBox().isChecked());
            }
        });
        // Restored only after every listener is set, because setOnClickListener makes a row
        // clickable again. If setOptionsEnabled(false) ran first, the disabled rows would still
        // respond to taps. A stored false therefore opens the screen with the media options greyed
        // out.
        switchDownload.setChecked(Preferences.prefs.getBoolean(getAppContext(), Preferences.prefs.getDownloadKey(), true));
        setOptionsEnabled(switchDownload.isChecked());
    }

    /**
     * The listeners reach the views through these getters, so a click uses whatever view is
     * assigned at that moment.
     */
    public final Switch getDownloadSwitch() {
        return switchDownload;
    }

    public final void setDownloadSwitch(Switch downloadSwitch) {
        switchDownload = downloadSwitch;
    }

    public final void setDownloadLayout(LinearLayout layout) {
        llDownload = layout;
    }

    public final void setPhotoLayout(LinearLayout layout) {
        llPhoto = layout;
    }

    public final void setVoiceLayout(LinearLayout layout) {
        llVoice = layout;
    }

    public final void setVideoLayout(LinearLayout layout) {
        llVideo = layout;
    }

    public final void setGifLayout(LinearLayout layout) {
        llGIF = layout;
    }

    public final void setAudioLayout(LinearLayout layout) {
        llAudio = layout;
    }


    public final void setFileLayout(LinearLayout layout) {
        llFile = layout;
    }

    public final void setLinkPreviewLayout(LinearLayout layout) {
        llLinkPreview = layout;
    }

    public final CheckBox getPhotoCheckBox() {
        return chbPhoto;
    }

    public final void setPhotoCheckBox(CheckBox checkBox) {
        chbPhoto = checkBox;
    }

    public final CheckBox getVoiceCheckBox() {
        return chbVoice;
    }

    public final void setVoiceCheckBox(CheckBox checkBox) {
        chbVoice = checkBox;
    }



    public final CheckBox getVideoCheckBox() {
        return chbVideo;
    }

    public final void setVideoCheckBox(CheckBox checkBox) {
        chbVideo = checkBox;
    }

    public final CheckBox getGifCheckBox() {
        return chbGIF;
    }

    public final void setGifCheckBox(CheckBox checkBox) {
        chbGIF = checkBox;
    }

    public final CheckBox getAudioCheckBox() {
        return chbAudio;
    }

    public final void setAudioCheckBox(CheckBox checkBox) {
        chbAudio = checkBox;
    }


    public final CheckBox getFileCheckBox() {
        return chbFile;
    }

    public final void setFileCheckBox(CheckBox checkBox) {
        chbFile = checkBox;
    }

    public final CheckBox getLinkPreviewCheckBox() {
        return chbLinkPreview;
    }

    public final void setLinkPreviewCheckBox(CheckBox checkBox) {
        chbLinkPreview = checkBox;
    }

    /** The setters under the names the layout calls them by. */
    public final void setAutoDownloadSwitch(Switch downloadSwitch) {
        setDownloadSwitch(downloadSwitch);
    }

    public final void setAutoDownloadLayout(LinearLayout layout) {
        setDownloadLayout(layout);
    }

    public final void setVoiceMessageCheckBox(CheckBox checkBox) {
        setVoiceCheckBox(checkBox);
    }

    public final void setVoiceMessageLayout(LinearLayout layout) {
        setVoiceLayout(layout);
    }

    public final void setLinksCheckBox(CheckBox checkBox) {
        setLinkPreviewCheckBox(checkBox);
    }

    public final void setLinksLayout(LinearLayout layout) {
        setLinkPreviewLayout(layout);
    }



    // Link preview is left out: it does not depend on the auto-download switch.
    public final void setOptionsEnabled(boolean isEnabled) {
        chbPhoto.setEnabled(isEnabled);
        chbVoice.setEnabled(isEnabled);
        chbVideo.setEnabled(isEnabled);
        chbGIF.setEnabled(isEnabled);
        chbAudio.setEnabled(isEnabled);
        chbFile.setEnabled(isEnabled);
        llPhoto.setClickable(isEnabled);
        llVoice.setClickable(isEnabled);
        llVideo.setClickable(isEnabled);
        llGIF.setClickable(isEnabled);
        llAudio.setClickable(isEnabled);
        llFile.setClickable(isEnabled);
    }

    @Override
    public void setupToolbar() {
        TitleBarView titleBar = getTitleBar();
        if (titleBar != null) {
            // The control gets a 56 by 56 box with 16 padding on every side, which leaves a 24 by
            // 24 area for the back icon.
            titleBar.getIvControl().setLayoutParams(new FrameLayout.LayoutParams(DimensionsKt.a(titleBar.getContext(), 56), DimensionsKt.a(titleBar.getContext(), 56)));
            titleBar.getIvControl().setPadding(DimensionsKt.a(titleBar.getContext(), 16), DimensionsKt.a(titleBar.getContext(), 16), DimensionsKt.a(titleBar.getContext(), 16), DimensionsKt.a(titleBar.getContext(), 16));
            titleBar.getIvControl().setImageResource(R.drawable.ic_back);
            // The icon is tinted with the app theme's icon color, so it follows the active theme.
            ViewUtilsKt.setIconColor(titleBar.getIvControl(),titleBar.getContext(),ViewUtilsKt.getAppTheme(titleBar.getContext()).getIconColor());
            ViewUtilsKt.setRippleBorderless(titleBar.getIvControl());
            titleBar.addView(titleBar.getIvControl());
            titleBar.getIvControl()

                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View it) {
                            // Made unclickable first, so a quick second tap cannot call
                            // navigateBack again while leaving.
                            it.setClickable(false);
                            navigateBack();
                        }
                    });
        }
    }

    @Override
    public void setTitle(int resId) {
        TitleBarView titleBar = getTitleBar();
        // Without a title bar the title is silently skipped.
        if (titleBar != null) {
            titleBar.setTitle(ViewUtilsKt.getString(this, resId));
        }
    }
}
