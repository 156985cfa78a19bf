package app.image;

import android.animation.AnimatorInflater;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Locale;

import org.jetbrains.anko.r;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.ui.animation.BaseFragment;
import org.pelsarix.messenger.ui.base.component.theme.ChatTheme;

public final class ViewUtilsKt {
    public static final void setAppbarElevation(AppBarLayout $this$setAppbarLayoutElevation, Context ctx) {
        try {
            // State list animators need API 21; older devices keep the default elevation.
            if (Build.VERSION.SDK_INT < 21)
                return;
            // Any failure to load or apply the animator is swallowed, leaving the bar unchanged.
            StateListAnimator stateListAnimator =
                    AnimatorInflater.loadStateListAnimator(ctx, R.animator.appbar_always_elevated);
            if (stateListAnimator == null)
                return;
            $this$setAppbarLayoutElevation.setStateListAnimator(stateListAnimator);
        } catch (Exception ignored) {
        }
    }

    public static final void setRippleBorderless(View $this$setRippleEffectBorderless) {
        // Below API 21 the view is left untouched, including its clickable state.
        if (Build.VERSION.SDK_INT >= 21) {
            TypedValue outValue = new TypedValue();
            Context context = $this$setRippleEffectBorderless.getContext();
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
            $this$setRippleEffectBorderless.setBackgroundResource(outValue.resourceId);
            $this$setRippleEffectBorderless.setClickable(true);
        }
    }

    public static final void setRippleEffect(View $this$setRippleEffect) {
        if (Build.VERSION.SDK_INT >= 21) {
            TypedValue outValue = new TypedValue();
            Context context = $this$setRippleEffect.getContext();
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            $this$setRippleEffect.setBackgroundResource(outValue.resourceId);
            $this$setRippleEffect.setClickable(true);
        }
    }

    public static final void showToastResource(BaseFragment $this$toast, int resourceId) {
        Context context = $this$toast.requireContext();
        Toast.makeText(context, resourceId, Toast.LENGTH_SHORT).show();
    }

    public static final void formatPhoneNumber(TextView $this$formatPhone) {
        CharSequence text = $this$formatPhone.getText();
        if (Build.VERSION.SDK_INT >= 21) {
            // Region "UZ" decides the grouping; the text is assumed to hold digits without the
            // leading plus, which is added here.
            $this$formatPhone.setText('+' + PhoneNumberUtils.formatNumber(text.toString(), "UZ"));

        } else {
            $this$formatPhone.setText('+' + PhoneNumberUtils.formatNumber(text.toString()));
        }
        // Formatting failed: restore the original text
        if ($this$formatPhone.getText().equals("+null"))
            $this$formatPhone.setText(text);
    }

    public static final void setTextStyle(TextView $this$setStyle, Context context, int id) {
        // The Context overload is used before API 23, where the single-argument form is
        // unavailable.
        if (Build.VERSION.SDK_INT < 23)
            $this$setStyle.setTextAppearance(context, id);
        else
            $this$setStyle.setTextAppearance(id);
    }

    public static final void showToast(BaseFragment $this$toast, String s) {
        Context context = $this$toast.requireContext();
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }

    public static final String getString2(BaseFragment $this$getString, int resId) {
        Context context = $this$getString.requireActivity();
        return getLocalizedString(context, resId);
    }

    public static final String getStringFormatted(BaseFragment $this$getString, int resId, String[] formatArgs) {
        Context context = $this$getString.requireActivity();
        return getLocalizedStringFormatted(context, resId, formatArgs);
    }

    /**
     * The string is resolved in the language stored in preferences, not the device locale, by
     * building a copy of the current configuration.
     */
    public static final String getLocalizedString(Context $this$getLocalizedString, int resource) {
        Resources res = $this$getLocalizedString.getResources();
        Configuration conf = res.getConfiguration();
        Configuration newConf = new Configuration(conf);
        Preferences prefs = Preferences.INSTANCE;
        String language = prefs.getString($this$getLocalizedString, prefs.getLanguageKey(), Preferences.INSTANCE.getDefaultLanguage());
        newConf.setLocale(new Locale(language));
        Context localizedContext = $this$getLocalizedString.createConfigurationContext(newConf);
        return localizedContext.getResources().getString(resource);
    }

    public static final String getLocalizedStringFormatted(Context $this$getLocalizedString, int resource, String[] formatArgs) {
        Resources res = $this$getLocalizedString.getResources();
        Configuration conf = res.getConfiguration();
        Configuration newConf = new Configuration(conf);
        Preferences prefs = Preferences.INSTANCE;
        String language = prefs.getString($this$getLocalizedString, prefs.getLanguageKey(), Preferences.INSTANCE.getDefaultLanguage());
        newConf.setLocale(new Locale(language));
        // One and two arguments are passed individually; any other count, including zero, is
        // spread as an array.
        if (formatArgs.length == 1) {
            return $this$getLocalizedString.createConfigurationContext(newConf).getResources().getString(resource, formatArgs[0]);
        } else {
            return formatArgs.length != 2 ? $this$getLocalizedString.createConfigurationContext(newConf).getResources().getString(resource, (Object[]) formatArgs) : $this$getLocalizedString.createConfigurationContext(newConf).getResources().getString(resource, formatArgs[0], formatArgs[1]);
        }
    }

    public static final ChatTheme getAppTheme(Context $this$getAppTheme) {
        ChatTheme.Factory factory = ChatTheme.FACTORY;
        Preferences prefs = Preferences.INSTANCE;
        // A theme id of 0 is requested when none has been stored.
        return factory.getThemeById(prefs.getLong($this$getAppTheme, prefs.getThemeKey(), 0L));
    }

    public static final void setMaxLength(TextView $this$setMaxLength, int maxLength) {
        // Replaces every existing input filter with the single length filter.
        $this$setMaxLength.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public static final void setMaxLength(EditText $this$setMaxLength, int maxLength) {
        $this$setMaxLength.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public static final void setSingleLineEllipsis(TextView $this$ellipsize) {
        // Called with true before the line limit and end ellipsis are set.
        r.b($this$ellipsize, true);
        $this$ellipsize.setMaxLines(1);
        $this$ellipsize.setEllipsize(TextUtils.TruncateAt.END);
    }

    public static final void setIconColor(FloatingActionButton $this$setIconColor, Context context, int colorId) {
        $this$setIconColor.setColorFilter(ContextCompat.getColor(context, colorId), PorterDuff.Mode.SRC_IN);
    }

    public static final void setIconColor(AppCompatImageView $this$setIconColor, Context context, int colorId) {
        $this$setIconColor.setColorFilter(ContextCompat.getColor(context, colorId), PorterDuff.Mode.SRC_IN);
    }

    public static final void setIconColorValue(AppCompatImageView $this$setIconColorWithRealColor, int color) {
        $this$setIconColorWithRealColor.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public static final void setSpannedText(TextView $this$setSpannedText, String s) {
        // API 24 and later require an explicit mode; compact mode separates block elements with
        // single line breaks.
        if (Build.VERSION.SDK_INT >= 24)
            $this$setSpannedText.setText(Html.fromHtml(s, Html.FROM_HTML_MODE_COMPACT));
        else
            $this$setSpannedText.setText(Html.fromHtml(s));
    }
}
