/*
 * Builds the whole auto-download settings screen in code and hands the fragment references to the
 * pieces it needs to drive. A full-size root holds a title bar, a shadow strip and a content
 * container, each offset by the same 56 value. The content then gets, in order, a master row
 * (title, description, switch), a divider, and seven media rows (photo, voice message, video, GIF,
 * audio, file, links), each a label plus a checkbox. Each control is made non-clickable and
 * passed, together with its row, to fragment setters, so the fragment is the only place that
 * reacts to taps and sets checked states.
 */
package org.pelsarix.messenger.ui.settings.autodownload;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.image.ViewUtilsKt;

import kotlin.r.c.l;

import org.jetbrains.anko.b0;
import org.jetbrains.anko.i_2;
import org.jetbrains.anko.o;
import org.jetbrains.anko.p;
import org.jetbrains.anko.q;
import org.jetbrains.anko.r;
import org.jetbrains.anko.v;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.TitleBarView;

/**
 * Has no fields, so every view it builds lives only in the returned tree and in the references
 * given to the fragment.
 */
public final class AutoDownloadLayout {
    /**
     * Builds every view top-down, passing each finished child to internals.a with its parent, and
     * returns the root. ui.c() must return a fragment whose getColorTheme() is usable, because
     * every color below comes from it. ui.b() must give a context that ContextCompat.getColor
     * accepts. ui.c() is read again for each block, and the setters assume the same
     * AutoDownloadFragment is returned every time.
     */
    public View createView(i_2<AutoDownloadFragment> ui) {
        // One helper instance is reused for every context lookup and every parent-child call, so
        // all views share the context derived from ui.
        org.jetbrains.anko.m0.a internals = org.jetbrains.anko.m0.a.a;

        // Root container filling the screen
        l<Context, v> frameLayoutFactory = org.jetbrains.anko.c_2.f_4.a();
        // Every later child takes its context from this root, so the root has to exist before
        // anything else.
        v root = frameLayoutFactory.b(internals.a(internals.a(ui), 0));
        root.setLayoutParams(new FrameLayout.LayoutParams(o.a(), o.a()));
        // The background comes from the fragment's theme, not a fixed color, so the screen follows
        // whatever theme the fragment reports.
        p.a(root, ui.c().getColorTheme().getBackgroundColor());
        // A clickable root consumes taps that land on empty space, so they don't reach views lying
        // behind this screen.
        root.setClickable(true);

        // Title bar
        BaseFragment baseFragment = ui.c();
        TitleBarView titleBar = new TitleBarView(internals.a(internals.a(root), 0));
        // The height comes from q.a with 56. The shadow's and the content's top margins use the
        // same 56, so changing this one means changing those two as well, or the pieces overlap or
        // leave a gap.
        titleBar.setLayoutParams(new FrameLayout.LayoutParams(o.a(), q.a(titleBar.getContext(), 56)));
        internals.a(root, titleBar);
        // The fragment receives the title bar only after it has been given to internals.a with the
        // root.
        baseFragment.setTitleBar(titleBar);

        // Shadow below the title bar
        View shadow = org.jetbrains.anko.b.l_2.k().b(internals.a(internals.a(root), 0));
        // The strip is 2 high (via q.a) and starts at the 56 offset, which puts it right under the
        // title bar.
        FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(o.a(), q.a(shadow.getContext(), 2));
        shadowParams.topMargin = q.a(shadow.getContext(), 56);
        shadow.setLayoutParams(shadowParams);
        // The shadow is always a drawable background; this code makes no SDK version check for it,
        // unlike the checkbox tint below.
        r.b(shadow, R.drawable.pre_lollipop_elevation);
        internals.a(root, shadow);

        // Content column below the title bar
        b0 content = org.jetbrains.anko.a.c_4.b().b(internals.a(internals.a(root), 0));
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(o.a(), o.a());
        // Pushes all rows below the title bar, using the same 56 offset as the shadow.
        contentParams.topMargin = q.a(content.getContext(), 56);
        content.setLayoutParams(contentParams);

        // Automatic media download row with switch
        AutoDownloadFragment rowFragment = ui.c();
        b0 autoDownloadRow = org.jetbrains.anko.c_2.f_4.b().b(internals.a(internals.a(content), 0));
        // The ripple goes on the row rather than on the switch, because the row is the tap target
        // and the switch ignores taps.
        ViewUtilsKt.setRippleEffect(autoDownloadRow);
        autoDownloadRow.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        int padding = q.a(autoDownloadRow.getContext(), 16);
        // This row uses 16 on all four sides, more than the 16/16/8/8 split of the media rows,
        // which sets it apart as the master setting.
        autoDownloadRow.setPadding(padding, padding, padding, padding);

        b0 textColumn = org.jetbrains.anko.a.c_4.b().b(internals.a(internals.a(autoDownloadRow), 0));
        // A width of 0 with weight 1 lets the text column take all the row width the 56-wide
        // switch leaves free, so long text never pushes the switch off the row.
        LinearLayout.LayoutParams textColumnParams = new LinearLayout.LayoutParams(0, o.b());
        textColumnParams.weight = 1.0F;
        textColumn.setLayoutParams(textColumnParams);

        TextView title = org.jetbrains.anko.b.l_2.j().b(internals.a(internals.a(textColumn), 0));
        title.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        // The title stays on one line and is cut off with an ellipsis. The description below has
        // no such limit and can wrap onto several lines.
        ViewUtilsKt.setSingleLineEllipsis(title);
        // setTextSize(float) is in scaled pixels, so 16 for the title and 14 for the description
        // grow with the user's font setting.
        title.setTextSize(16.0F);
        p.a(title, ui.c().getColorTheme().getTextPrimaryColor());
        title.setText(ViewUtilsKt.getString(ui.c(), R.string.automatic_media_download));
        internals.a(textColumn, title);

        TextView description = org.jetbrains.anko.b.l_2.j().b(internals.a(internals.a(textColumn), 0));
        description.setLayoutParams(new LinearLayout.LayoutParams(o.a(), o.b()));
        description.setTextSize(14.0F);
        p.a(description, ui.c().getColorTheme().getTextSecondaryColor());
        description.setText(ViewUtilsKt.getString(ui.c(), R.string.AMD_description));
        internals.a(textColumn, description);
        // The text column is given to the row only after both texts are in it, which keeps the
        // title above the description and places the switch after the column.
        internals.a(autoDownloadRow, textColumn);

        AutoDownloadFragment controlFragment = ui.c();
        Switch autoDownloadSwitch = org.jetbrains.anko.b.l_2.i().b(internals.a(internals.a(autoDownloadRow), 0));
        autoDownloadSwitch.setLayoutParams(new LinearLayout.LayoutParams(
                q.a(autoDownloadSwitch.getContext(), 56), q.a(autoDownloadSwitch.getContext(), 56)));
        // With clickable off, the switch doesn't take taps itself. They go to the ripple row, and
        // the switch state has to be set through the reference given to the fragment.
        autoDownloadSwitch.setClickable(false);
        internals.a(autoDownloadRow, autoDownloadSwitch);
        // The switch reference goes to the fragment before the row reference. Each is set only
        // once per createView call.
        controlFragment.setAutoDownloadSwitch(autoDownloadSwitch);
        internals.a(content, autoDownloadRow);
        rowFragment.setAutoDownloadLayout(autoDownloadRow);

        // Divider
        View divider = org.jetbrains.anko.b.l_2.k().b(internals.a(internals.a(content), 0));
        // A height of a literal 1 is one pixel at any density. The left margin uses the same 16 as
        // the row padding, so the line starts in line with the row text.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(o.a(), 1);
        dividerParams.leftMargin = q.a(divider.getContext(), 16);
        divider.setLayoutParams(dividerParams);
        // The divider color also comes from the theme, so it changes with the background.
        p.a(divider, ui.c().getColorTheme().getDividerColor());
        internals.a(content, divider);

        // Photo row
        rowFragment = ui.c();
        b0 photoRow = org.jetbrains.anko.c_2.f_4.b().b(internals.a(internals.a(content), 0));
        LinearLayout.LayoutParams photoRowParams = new LinearLayout.LayoutParams(o.a(), o.b());
        // Each media row uses 16, 16, 8, 8 with p.d, p.f, p.g and p.b. All seven rows repeat
        // exactly these values, so they look the same.
        p.d(photoRow, q.a(photoRow.getContext(), 16));
        p.f(photoRow, q.a(photoRow.getContext(), 16));
        p.g(photoRow, q.a(photoRow.getContext(), 8));
        p.b(photoRow, q.a(photoRow.getContext(), 8));
        photoRow.setLayoutParams(photoRowParams);
        ViewUtilsKt.setRippleEffect(photoRow);

        TextView photoLabel = org.jetbrains.anko.b.l_2.j().b(internals.a(internals.a(photoRow), 0));
        // The label gets weight 1, so it fills the width the checkbox leaves free and keeps every
        // checkbox on the row's far edge.
        LinearLayout.LayoutParams photoLabelParams = new LinearLayout.LayoutParams(q.a(photoLabel.getContext(), 0), o.b());
        photoLabelParams.weight = 1.0F;
        // 16 is Gravity.CENTER_VERTICAL, which centers the one-line label against the taller
        // checkbox.
        photoLabelParams.gravity = 16;
        photoLabel.setLayoutParams(photoLabelParams);
        p.a(photoLabel, ui.c().getColorTheme().getTextPrimaryColor());
        photoLabel.setTextSize(16.0F);
        photoLabel.setText(ViewUtilsKt.getString(ui.c(), R.string.photo));
        internals.a(photoRow, photoLabel);

        controlFragment = ui.c();
        CheckBox photoCheckBox = org.jetbrains.anko.b.l_2.b().b(internals.a(internals.a(photoRow), 0));
        LinearLayout.LayoutParams photoCheckBoxParams = new LinearLayout.LayoutParams(o.b(), o.b());
        // The right margin from q.a with 4 keeps the checkbox off the row's padding edge.
        photoCheckBoxParams.rightMargin = q.a(photoCheckBox.getContext(), 4);
        photoCheckBox.setLayoutParams(photoCheckBoxParams);
        // setButtonTintList exists only from API 21. On older versions the checkbox keeps its
        // default color.
        if (Build.VERSION.SDK_INT >= 21) {
            // getAccentColor() goes through ContextCompat.getColor, so it must return a color
            // resource id. That differs from the colors passed to p.a above.
            photoCheckBox.setButtonTintList(ColorStateList.valueOf(
                    androidx.core.content.ContextCompat.getColor(ui.b(), ui.c().getColorTheme().getAccentColor())));
        }
        // Like the switch, the checkbox ignores taps so the row's ripple and the fragment's
        // handling decide its state.
        photoCheckBox.setClickable(false);
        internals.a(photoRow, photoCheckBox);
        // The checkbox goes to the fragment before the row does, just as the switch does in the
        // master row.
        controlFragment.setPhotoCheckBox(photoCheckBox);
        internals.a(content, photoRow);
        rowFragment.setPhotoLayout(photoRow);

        // Voice message row
        rowFragment = ui.c();
        // The voice-message row repeats the photo row's structure line for line. A change to one
        // media row's padding, label or checkbox setup has to be copied to all seven.
        b0 voiceMessageRow = org.jetbrains.anko.c_2.f_4.b().b(internals.a(internals.a(content), 0));
        LinearLayout.LayoutParams voiceMessageRowParams = new LinearLayout.LayoutParams(o.a(), o.b());
        p.d(voiceMessageRow, q.a(voiceMessageRow.getContext(), 16));
        p.f(voiceMessageRow, q.a(voiceMessageRow.getContext(), 16));
        p.g(voiceMessageRow, q.a(voiceMessageRow.getContext(), 8));
        p.b(voiceMessageRow, q.a(voiceMessageRow.getContext(), 8));
        voiceMessageRow.setLayoutParams(voiceMessageRowParams);
        ViewUtilsKt.setRippleEffect(voiceMessageRow);

        TextView voiceMessageLabel = org.jetbrains.anko.b.l_2.j().b(internals.a(internals.a(voiceMessageRow), 0));
        LinearLayout.LayoutParams voiceMessageLabelParams = new LinearLayout.LayoutParams(q.a(voiceMessageLabel.getContext(), 0), o.b());
        voiceMessageLabelParams.weight = 1.0F;
        voiceMessageLabelParams.gravity = 16;
        voiceMessageLabel.setLayoutParams(voiceMessageLabelParams);
        p.a(voiceMessageLabel, ui.c().getColorTheme().getTextPrimaryColor());
        voiceMessageLabel.setTextSize(16.0F);
        // Only the label resource and the two fragment setters differ from the photo row.
        voiceMessageLabel.setText(ViewUtilsKt.getString(ui.c(), R.string.voice_message));
        internals.a(voiceMessageRow, voiceMessageLabel);

        controlFragment = ui.c();
        CheckBox voiceMessageCheckBox = org.jetbrains.anko.b.l_2.b().b(internals.a(internals.a(voiceMessageRow), 0));
        LinearLayout.LayoutParams voiceMessageCheckBoxParams = new LinearLayout.LayoutParams(o.b(), o.b());
        voiceMessageCheckBoxParams.rightMargin = q.a(voiceMessageCheckBox.getContext(), 4);
        voiceMessageCheckBox.setLayoutParams(voiceMessageCheckBoxParams);
        if (Build.VERSION.SDK_INT >= 21) {
            voiceMessageCheckBox.setButtonTintList(ColorStateList.valueOf(
                    androidx.core.content.ContextCompat.getColor(ui.b(), ui.c().getColorTheme().getAccentColor())));
        }
        voiceMessageCheckBox.setClickable(false);
        internals.a(voiceMessageRow, voiceMessageCheckBox);
        // setVoiceMessageCheckBox and setVoiceMessageLayout pair this checkbox with its row in the
        // fragment.
        controlFragment.setVoiceMessageCheckBox(voiceMessageCheckBox);
        internals.a(content, voiceMessageRow);
        rowFragment.setVoiceMessageLayout(voiceMessageRow);

        // Video row
        rowFragment = ui.c();
        // The video row is the third media row and is built the same way.
        b0 videoRow = org.jetbrains.anko.c_2.f_4.b().b(internals.a(internals.a(content), 0));
        LinearLayout.LayoutParams videoRowParams = new LinearLayout.LayoutParams(o.a(), o.b());
        p.d(videoRow, q.a(videoRow.getContext(), 16));
        p.f(videoRow, q.a(videoRow.getContext(), 16));
        p.g(videoRow, q.a(videoRow.getContext(), 8));
        p.b(videoRow, q.a(videoRow.getContext(), 8));
        videoRow.setLayoutParams(videoRowParams);
        ViewUtilsKt.setRippleEffect(videoRow);

        TextView videoLabel = org.jetbrains.anko.b.l_2.j().b(internals.a(internals.a(videoRow), 0));
        LinearLayout.LayoutParams videoLabelParams = new LinearLayout.LayoutParams(q.a(videoLabel.getContext(), 0), o.b());
        videoLabelParams.weight = 1.0F;
        videoLabelParams.gravity = 16;
        videoLabel.setLayoutParams(videoLabelParams);
        p.a(videoLabel, ui.c().getColorTheme().getTextPrimaryColor());
        videoLabel.setTextSize(16.0F);
        videoLabel.setText(ViewUtilsKt.getString(ui.c(), R.string.video));
        internals.a(videoRow, videoLabel);

        controlFragment = ui.c();
        CheckBox videoCheckBox = org.jetbrains.anko.b.l_2.b().b(internals.a(internals.a(videoRow), 0));
        LinearLayout.LayoutParams videoCheckBoxParams = new LinearLayout.LayoutParams(o.b(), o.b());
        videoCheckBoxParams.rightMargin = q.a(videoCheckBox.getContext(), 4);
        videoCheckBox.setLayoutParams(videoCheckBoxParams);
        if (Build.VERSION.SDK_INT >= 21) {
            videoCheckBox.setButtonTintList(ColorStateList.valueOf(
                    androidx.core.content.ContextCompat.getColor(ui.b(), ui.c().getColorTheme().getAccentColor())));
        }
        videoCheckBox.setClickable(false);
        internals.a(videoRow, videoCheckBox);
        // The video checkbox and row go to the fragment only after the checkbox has been given to
        // the row.
        controlFragment.setVideoCheckBox(videoCheckBox);
        internals.a(content, videoRow);
        rowFragment.setVideoLayout(videoRow);

        // GIF row
        rowFragment = ui.c();
        // The GIF row is the fourth media row. It keeps the same padding, label weight and
        // checkbox margin.
        b0 gifRow = org.jetbrains.anko.c_2.f_4.b().b(internals.a(internals.a(content), 0));
        LinearLayout.LayoutParams gifRowParams = new LinearLayout.LayoutParams(o.a(), o.b());
        p.d(gifRow, q.a(gifRow.getContext(), 16));
        p.f(gifRow, q.a(gifRow.getContext(), 16));
        p.g(gifRow, q.a(gifRow.getContext(), 8));
        p.b(gifRow, q.a(gifRow.getContext(), 8));
        gifRow.setLayoutParams(gifRowParams);
        ViewUtilsKt.setRippleEffect(gifRow);

        TextView gifLabel = org.jetbrains.anko.b.l_2.j().b(internals.a(internals.a(gifRow), 0));
        LinearLayout.LayoutParams gifLabelParams = new LinearLayout.LayoutParams(q.a(gifLabel.getContext(), 0), o.b());
        gifLabelParams.weight = 1.0F;
        gifLabelParams.gravity = 16;
        gifLabel.setLayoutParams(gifLabelParams);
        p.a(gifLabel, ui.c().getColorTheme().getTextPrimaryColor());
        gifLabel.setTextSize(16.0F);
        gifLabel.setText(ViewUtilsKt.getString(ui.c(), R.string.gif));
        internals.a(gifRow, gifLabel);

        controlFragment = ui.c();
        CheckBox gifCheckBox = org.jetbrains.anko.b.l_2.b().b(internals.a(internals.a(gifRow), 0));
        LinearLayout.LayoutParams gifCheckBoxParams = new LinearLayout.LayoutParams(o.b(), o.b());
        gifCheckBoxParams.rightMargin = q.a(gifCheckBox.getContext(), 4);
        gifCheckBox.setLayoutParams(gifCheckBoxParams);
        if (Build.VERSION.SDK_INT >= 21) {
            gifCheckBox.setButtonTintList(ColorStateList.valueOf(
                    androidx.core.content.ContextCompat.getColor(ui.b(), ui.c().getColorTheme().getAccentColor())));
        }
        gifCheckBox.setClickable(false);
        internals.a(gifRow, gifCheckBox);
        // A missed setter here would leave the fragment without its GIF checkbox, because nothing
        // else keeps a reference to it.
        controlFragment.setGifCheckBox(gifCheckBox);
        internals.a(content, gifRow);
        rowFragment.setGifLayout(gifRow);

        // Audio row
        rowFragment = ui.c();
        // The audio row is the fifth media row.
        b0 audioRow = org.jetbrains.anko.c_2.f_4.b().b(internals.a(internals.a(content), 0));
        LinearLayout.LayoutParams audioRowParams = new LinearLayout.LayoutParams(o.a(), o.b());
        p.d(audioRow, q.a(audioRow.getContext(), 16));
        p.f(audioRow, q.a(audioRow.getContext(), 16));
        p.g(audioRow, q.a(audioRow.getContext(), 8));
        p.b(audioRow, q.a(audioRow.getContext(), 8));
        audioRow.setLayoutParams(audioRowParams);
        ViewUtilsKt.setRippleEffect(audioRow);

        TextView audioLabel = org.jetbrains.anko.b.l_2.j().b(internals.a(internals.a(audioRow), 0));
        LinearLayout.LayoutParams audioLabelParams = new LinearLayout.LayoutParams(q.a(audioLabel.getContext(), 0), o.b());
        audioLabelParams.weight = 1.0F;
        audioLabelParams.gravity = 16;
        audioLabel.setLayoutParams(audioLabelParams);
        p.a(audioLabel, ui.c().getColorTheme().getTextPrimaryColor());
        audioLabel.setTextSize(16.0F);
        audioLabel.setText(ViewUtilsKt.getString(ui.c(), R.string.audio));
        internals.a(audioRow, audioLabel);

        controlFragment = ui.c();
        CheckBox audioCheckBox = org.jetbrains.anko.b.l_2.b().b(internals.a(internals.a(audioRow), 0));
        LinearLayout.LayoutParams audioCheckBoxParams = new LinearLayout.LayoutParams(o.b(), o.b());
        audioCheckBoxParams.rightMargin = q.a(audioCheckBox.getContext(), 4);
        audioCheckBox.setLayoutParams(audioCheckBoxParams);
        if (Build.VERSION.SDK_INT >= 21) {
            audioCheckBox.setButtonTintList(ColorStateList.valueOf(
                    androidx.core.content.ContextCompat.getColor(ui.b(), ui.c().getColorTheme().getAccentColor())));
        }
        audioCheckBox.setClickable(false);
        internals.a(audioRow, audioCheckBox);
        // Audio checkbox and row are passed to the fragment in the same order as in every other
        // row.
        controlFragment.setAudioCheckBox(audioCheckBox);
        internals.a(content, audioRow);
        rowFragment.setAudioLayout(audioRow);

        // File row
        rowFragment = ui.c();
        // The file row is the sixth media row.
        b0 fileRow = org.jetbrains.anko.c_2.f_4.b().b(internals.a(internals.a(content), 0));
        LinearLayout.LayoutParams fileRowParams = new LinearLayout.LayoutParams(o.a(), o.b());
        p.d(fileRow, q.a(fileRow.getContext(), 16));
        p.f(fileRow, q.a(fileRow.getContext(), 16));
        p.g(fileRow, q.a(fileRow.getContext(), 8));
        p.b(fileRow, q.a(fileRow.getContext(), 8));
        fileRow.setLayoutParams(fileRowParams);
        ViewUtilsKt.setRippleEffect(fileRow);

        TextView fileLabel = org.jetbrains.anko.b.l_2.j().b(internals.a(internals.a(fileRow), 0));
        LinearLayout.LayoutParams fileLabelParams = new LinearLayout.LayoutParams(q.a(fileLabel.getContext(), 0), o.b());
        fileLabelParams.weight = 1.0F;
        fileLabelParams.gravity = 16;
        fileLabel.setLayoutParams(fileLabelParams);
        p.a(fileLabel, ui.c().getColorTheme().getTextPrimaryColor());
        fileLabel.setTextSize(16.0F);
        fileLabel.setText(ViewUtilsKt.getString(ui.c(), R.string.file));
        internals.a(fileRow, fileLabel);

        controlFragment = ui.c();
        CheckBox fileCheckBox = org.jetbrains.anko.b.l_2.b().b(internals.a(internals.a(fileRow), 0));
        LinearLayout.LayoutParams fileCheckBoxParams = new LinearLayout.LayoutParams(o.b(), o.b());
        fileCheckBoxParams.rightMargin = q.a(fileCheckBox.getContext(), 4);
        fileCheckBox.setLayoutParams(fileCheckBoxParams);
        if (Build.VERSION.SDK_INT >= 21) {
            fileCheckBox.setButtonTintList(ColorStateList.valueOf(
                    androidx.core.content.ContextCompat.getColor(ui.b(), ui.c().getColorTheme().getAccentColor())));
        }
        fileCheckBox.setClickable(false);
        internals.a(fileRow, fileCheckBox);
        // The file checkbox is registered after it has been given to its row, so any later lookup
        // of its parent sees the row.
        controlFragment.setFileCheckBox(fileCheckBox);
        internals.a(content, fileRow);
        rowFragment.setFileLayout(fileRow);

        // Links row
        rowFragment = ui.c();
        // The links row is the seventh and last media row, so it ends up lowest in the content.
        b0 linksRow = org.jetbrains.anko.c_2.f_4.b().b(internals.a(internals.a(content), 0));
        LinearLayout.LayoutParams linksRowParams = new LinearLayout.LayoutParams(o.a(), o.b());
        p.d(linksRow, q.a(linksRow.getContext(), 16));
        p.f(linksRow, q.a(linksRow.getContext(), 16));
        p.g(linksRow, q.a(linksRow.getContext(), 8));
        p.b(linksRow, q.a(linksRow.getContext(), 8));
        linksRow.setLayoutParams(linksRowParams);
        ViewUtilsKt.setRippleEffect(linksRow);

        TextView linksLabel = org.jetbrains.anko.b.l_2.j().b(internals.a(internals.a(linksRow), 0));
        LinearLayout.LayoutParams linksLabelParams = new LinearLayout.LayoutParams(q.a(linksLabel.getContext(), 0), o.b());
        linksLabelParams.weight = 1.0F;
        linksLabelParams.gravity = 16;
        linksLabel.setLayoutParams(linksLabelParams);
        p.a(linksLabel, ui.c().getColorTheme().getTextPrimaryColor());
        linksLabel.setTextSize(16.0F);
        linksLabel.setText(ViewUtilsKt.getString(ui.c(), R.string.links));
        internals.a(linksRow, linksLabel);

        controlFragment = ui.c();
        CheckBox linksCheckBox = org.jetbrains.anko.b.l_2.b().b(internals.a(internals.a(linksRow), 0));
        LinearLayout.LayoutParams linksCheckBoxParams = new LinearLayout.LayoutParams(o.b(), o.b());
        linksCheckBoxParams.rightMargin = q.a(linksCheckBox.getContext(), 4);
        linksCheckBox.setLayoutParams(linksCheckBoxParams);
        if (Build.VERSION.SDK_INT >= 21) {
            linksCheckBox.setButtonTintList(ColorStateList.valueOf(
                    androidx.core.content.ContextCompat.getColor(ui.b(), ui.c().getColorTheme().getAccentColor())));
        }
        linksCheckBox.setClickable(false);
        internals.a(linksRow, linksCheckBox);
        controlFragment.setLinksCheckBox(linksCheckBox);
        internals.a(content, linksRow);
        // This is the last fragment setter call, so the fragment has every control reference
        // before the content is given to the root.
        rowFragment.setLinksLayout(linksRow);

        // The content is given to the root only after all eight rows and the divider are inside
        // it. Title bar, shadow and content were given to the root in that order.
        internals.a(root, content);
        // The finished root is passed back to ui through internals.a before createView returns it
        // to the caller.
        internals.a(ui, root);
        return root;
    }
}
