// Stand-in for the Android device and launcher (host), not a real device: reads the screen (the windows' visible views) as text and finds the view that a typed command names.
package host;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsSeekBar;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Shadows;

/**
 * The screen as a user sees it: the windows from bottom to top (the activity, then dialogs and popups),
 * in each what the app drew (the window's own decoration left out), the visible views top to bottom, one
 * line a view that shows a text, hint, description or image, takes text, is a switch, radio button or check box
 * (with its state), a rating bar or seek bar (with its value, e.g. {@code RatingBar 0/5}) or has an id, indented by depth;
 * an image view also by the resource name of its image (or of its background where it has no image).
 * A view is visible when it and its ancestors are VISIBLE, not fully transparent and not wholly outside
 * the window (a ViewPager's off-screen page is not visible).
 */
final class Screen {
    private Screen() {
    }

    /** The windows from bottom (the activity) to top. */
    static List<View> windows() {
        List<View> windows = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.isAttachedToWindow() && root.getVisibility() == View.VISIBLE) {
                windows.add(root);
            }
        }
        return windows;
    }

    /** The screen as text; {@code actionBarTitle} (null: none shown) heads the activity's window. */
    static String render(CharSequence actionBarTitle) {
        StringBuilder out = new StringBuilder();
        if (actionBarTitle != null) {
            out.append("ActionBar ").append(quote(actionBarTitle.toString())).append('\n');
        }
        List<View> windows = windows();
        for (int i = 0; i < windows.size(); i++) {
            if (i > 0) {
                out.append("-- ").append(title(windows.get(i))).append(" above --\n");
            }
            render(content(windows.get(i)), 0, out);
        }
        if (out.length() == 0) {
            out.append("(nothing is shown)\n");
        }
        return out.toString();
    }

    private static void render(View view, int depth, StringBuilder out) {
        if (!isVisible(view)) {
            return;
        }
        String line = describe(view);
        int childDepth = depth;
        if (line != null) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(line).append('\n');
            childDepth++;
        }
        for (View child : children(view)) {
            render(child, childDepth, out);
        }
    }

    /** What the app drew in the window: its content view, without the system's window decoration. */
    private static View content(View root) {
        View content = root.findViewById(android.R.id.content);
        return content != null ? content : root;
    }

    /** The views that a finger can reach, in screen order, from the top window down to the first modal one. */
    static List<View> touchable() {
        List<View> views = new ArrayList<>();
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View root = windows.get(i);
            collect(content(root), views);
            if (i > 0 && isModal(root)) {
                break;
            }
        }
        return views;
    }

    private static void collect(View view, List<View> views) {
        if (!isVisible(view)) {
            return;
        }
        views.add(view);
        for (View child : children(view)) {
            collect(child, views);
        }
    }

    /**
     * The first view whose id, text, hint, description or image name is {@code name} (an id may keep its "#"):
     * exact, then in any case (or with the text's surrounding spaces trimmed), then a text containing it, then a
     * view of that kind ("EditText", "ImageView").
     * "name[n]" takes the n-th such view.
     */
    static View find(String name, boolean textFieldsOnly) {
        int index = 1;
        Matcher nth = Pattern.compile("(.+)\\[(\\d+)]").matcher(name);
        if (nth.matches()) {
            name = nth.group(1);
            index = Integer.parseInt(nth.group(2));
        }
        if (name.startsWith("#") && name.length() > 1) {
            name = name.substring(1);
        }
        List<View> views = touchable();
        for (int pass = 0; pass < 4; pass++) {
            int found = 0;
            for (View view : views) {
                if (textFieldsOnly && !(view instanceof EditText)) {
                    continue;
                }
                if (matches(view, name, pass) && ++found == index) {
                    return view;
                }
            }
        }
        return null;
    }

    private static boolean matches(View view, String name, int pass) {
        if (pass == 3) {
            return describe(view) != null && className(view).equalsIgnoreCase(name);
        }
        List<String> names = new ArrayList<>();
        String id = idName(view);
        if (id != null) {
            names.add(id);
        }
        String image = imageName(view);
        if (image != null) {
            names.add(image);
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            names.add(shown(text));
            names.add(String.valueOf(text.getText()));
            if (text.getHint() != null) {
                names.add(text.getHint().toString());
            }
        }
        if (view.getContentDescription() != null) {
            names.add(view.getContentDescription().toString());
        }
        for (String candidate : names) {
            if (candidate.isEmpty()) {
                continue;
            }
            if (pass == 0 && candidate.equals(name)
                    || pass == 1 && (candidate.equalsIgnoreCase(name) || candidate.trim().equalsIgnoreCase(name))
                    || pass == 2 && candidate.toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /** One line for the view, or null for a view that shows nothing by itself and has no id. */
    static String describe(View view) {
        String id = idName(view);
        String text = null;
        String hint = null;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            text = shown(textView);
            if (textView.getHint() != null && (text.isEmpty() || view instanceof EditText)) {
                hint = textView.getHint().toString();
            }
        }
        String description = view.getContentDescription() != null ? view.getContentDescription().toString() : null;
        boolean framework = id != null && isFrameworkId(view);
        String image = imageName(view);
        boolean shown = view instanceof EditText || view instanceof CompoundButton || view instanceof AbsSeekBar
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null || image != null;
        if ((id == null || framework) && isEmpty(text) && isEmpty(hint) && isEmpty(description) && !shown) {
            return null;
        }
        StringBuilder line = new StringBuilder(className(view));
        if (id != null && !framework) {
            line.append(" #").append(id);
        }
        if (image != null) {
            line.append(' ').append(image);
        }
        if (!isEmpty(text)) {
            line.append(' ').append(quote(text));
        }
        if (!isEmpty(hint)) {
            line.append(" hint ").append(quote(hint));
        }
        if (!isEmpty(description)) {
            line.append(" desc ").append(quote(description));
        }
        if (view instanceof CompoundButton) {
            line.append(((CompoundButton) view).isChecked() ? " [x]" : " [ ]");
        }
        if (view instanceof RatingBar) {
            float rating = ((RatingBar) view).getRating();
            line.append(' ').append(rating == (int) rating ? String.valueOf((int) rating) : String.valueOf(rating)).append('/').append(((RatingBar) view).getNumStars());
        } else if (view instanceof AbsSeekBar) {
            line.append(' ').append(((AbsSeekBar) view).getProgress()).append('/').append(((AbsSeekBar) view).getMax());
        }
        if (view.isSelected()) {
            line.append(" [selected]");
        }
        if (!view.isEnabled()) {
            line.append(" (disabled)");
        }
        return line.toString();
    }

    /** The id's resource entry name, its number when it is no resource, or null without an id. */
    static String idName(View view) {
        int id = view.getId();
        if (id == View.NO_ID) {
            return null;
        }
        if ((id >>> 24) == 0) {
            return String.valueOf(id);
        }
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(id);
        }
    }

    /**
     * An image view's picture by the entry name of the drawable resource it was loaded from (its background's
     * where it shows no image), or null: no image view, or a picture not from resources (a photo, a bitmap).
     */
    static String imageName(View view) {
        if (!(view instanceof ImageView)) {
            return null;
        }
        Drawable drawable = ((ImageView) view).getDrawable();
        if (drawable == null) {
            drawable = view.getBackground();
        }
        if (drawable == null || drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() == null) {
            return null;
        }
        int resId = Shadows.shadowOf(drawable).getCreatedFromResId();
        if (resId == -1 || resId == 0) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(resId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private static boolean isFrameworkId(View view) {
        if ((view.getId() >>> 24) == 0) {
            return false;
        }
        try {
            return "android".equals(view.getResources().getResourcePackageName(view.getId()));
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    /** The text as drawn: through the view's transformation (all caps, password dots). */
    private static String shown(TextView view) {
        CharSequence text = view.getText();
        if (text == null) {
            return "";
        }
        TransformationMethod method = view.getTransformationMethod();
        if (method instanceof PasswordTransformationMethod) {
            StringBuilder dots = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                dots.append('\u2022');
            }
            return dots.toString();
        }
        if (method != null) {
            CharSequence transformed = method.getTransformation(text, view);
            if (transformed != null) {
                return transformed.toString();
            }
        }
        return text.toString();
    }

    static boolean isVisible(View view) {
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() <= 0f) {
            return false;
        }
        if (view.isLaidOut() && view.getParent() instanceof View) {
            return view.getGlobalVisibleRect(new Rect());
        }
        return true;
    }

    /** The children from top to bottom (then left to right; drawing order where they overlap). */
    private static List<View> children(View view) {
        List<View> children = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                children.add(group.getChildAt(i));
            }
            Collections.sort(children, (a, b) -> {
                int byTop = Float.compare(a.getY(), b.getY());
                return byTop != 0 ? byTop : Float.compare(a.getX(), b.getX());
            });
        }
        return children;
    }

    private static boolean isModal(View root) {
        if (!(root.getLayoutParams() instanceof WindowManager.LayoutParams)) {
            return true;
        }
        return (((WindowManager.LayoutParams) root.getLayoutParams()).flags
                & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) == 0;
    }

    private static String title(View root) {
        if (root.getLayoutParams() instanceof WindowManager.LayoutParams) {
            int type = ((WindowManager.LayoutParams) root.getLayoutParams()).type;
            if (type == WindowManager.LayoutParams.TYPE_APPLICATION) {
                return "dialog";
            }
            if (type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW) {
                return "popup";
            }
        }
        return "window";
    }

    /**
     * The view's kind: the first class up its hierarchy with a real name (a shrunk alias such as
     * {@code f_2} names nothing), without Anko's leading underscore or an AppCompat/Material prefix.
     */
    private static String className(View view) {
        Class<?> type = view.getClass();
        while (type.getSuperclass() != null && isShrunk(type.getSimpleName().replaceFirst("^_+", ""))) {
            type = type.getSuperclass();
        }
        return type.getSimpleName().replaceFirst("^_+", "").replaceFirst("^(AppCompat|Material)(?=[A-Z])", "");
    }

    private static boolean isShrunk(String name) {
        return name.isEmpty() || Character.isLowerCase(name.charAt(0));
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + '"';
    }
}
