/*
 * Builds the fingerprint confirmation dialog's view tree in code, as a vertical stack: a bold
 * title, a subtitle, a row holding the fingerprint icon and a hint, and a cancel label in a
 * footer. Every text and icon color comes from the owning dialog's appTheme. While building, it
 * assigns ivFingerprint, tvHint and tvCancel onto the owning FingerprintDialog, so the dialog can
 * only use those views after buildLayout has returned.
 */
package org.pelsarix.messenger.ui.passcode.keypad

import android.graphics.Typeface
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import app.image.getResString
import app.image.setIconColor
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import org.pelsarix.messenger.R

/**
 * Programmatically builds the fingerprint dialog layout with Anko.
 */
class FingerprintLayoutBuilder {

    /**
     * Returns the root vertical layout, whose children appear top to bottom in the order they are
     * declared below.
     */
    fun buildLayout(ui: AnkoContext<FingerprintDialog>): LinearLayout {
        return ui.verticalLayout {
            // Background
            backgroundColorResource = ui.owner.appTheme.backgroundColor

            // Title TextView
            textView {
                // The float setter takes scaled pixels (sp), so the title follows the user's
                // font-size setting.
                textSize = 24f
                text = ui.ctx.getResString(R.string.app_name)
                // A null typeface with a BOLD style makes the system derive a bold version of the
                // default font.
                setTypeface(null, Typeface.BOLD)
                textColorResource = ui.owner.appTheme.textColor
            }.lparams {
                topMargin = dip(16)
                leftMargin = dip(16)
                rightMargin = dip(16)
            }


            // Subtitle TextView
            textView {
                textSize = 18f
                text = ui.ctx.getResString(R.string.confirm_fingerprint)
                setTypeface(null, Typeface.NORMAL)
                textColorResource = ui.owner.appTheme.textColor
            }.lparams {
                topMargin = dip(16)
                leftMargin = dip(16)
                rightMargin = dip(16)
            }

            // Center section (horizontal layout)
            linearLayout {
                orientation = LinearLayout.HORIZONTAL

                // Fingerprint icon container
                frameLayout {
                    // Wrap-content width keeps this column only as wide as the icon plus 16dp of
                    // padding on each side.
                    layoutParams = LinearLayout.LayoutParams(wrapContent, matchParent)
                    val padding = dip(16)
                    setPadding(padding, padding, padding, padding)

                    // Fingerprint icon
                    ui.owner.ivFingerprint = ankoView({ AppCompatImageView(it, null) }, theme = 0) {
                        layoutParams = FrameLayout.LayoutParams(
                            wrapContent,
                            wrapContent,
                            Gravity.CENTER
                        )
                        // The drawable is set first and then tinted with the same theme text color
                        // that the labels use.
                        imageResource = R.drawable.ic_fingerprint
                        setIconColor(ui.ctx, ui.owner.appTheme.textColor)
                    }
                }

                frameLayout {
                    // Zero width with weight 1 lets this frame take all the horizontal space that
                    // the icon column leaves.
                    layoutParams = LinearLayout.LayoutParams(dip(0), matchParent, 1f)

                    // Hint TextView
                    ui.owner.tvHint = textView {
                        text = ui.ctx.getResString(R.string.fingerprint_hint)
                        textColorResource = ui.owner.appTheme.textColor
                    }.lparams(width = wrapContent, height = wrapContent, gravity = Gravity.CENTER_VERTICAL)
                }
            }

            // Footer (right-aligned cancel button)
            frameLayout {
                layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)

                // Cancel TextView
                ui.owner.tvCancel = textView {
                    // The cancel label is shown in upper case, converted with the default locale.
                    text = ui.ctx.getResString(R.string.cancel).toUpperCase()
                    // This label uses titleTextColor, while the other labels use textColor.
                    textColorResource = ui.owner.appTheme.titleTextColor
                    textSize = 18f
                }.lparams {
                    rightMargin = dip(16)
                    bottomMargin = dip(16)
                    // RIGHT is an absolute gravity, so the label stays on the right edge even in
                    // right-to-left layouts.
                    gravity = Gravity.RIGHT
                }
            }
        }
    }
}
