/*
 * Paints a background shape behind each laid-out line of a centred TextView, then draws the text
 * over it. setupDrawables builds four DrawableDropCapStyle instances from drawable resources. It
 * runs in the constructor and again whenever the background alpha changes. On each draw, onDraw
 * reads every line's end offset and pixel width from the layout. It picks one of the four styles
 * per line by comparing that line's width with its neighbours' against a shared threshold. It
 * gives that style the line's character range and a size value and asks it to draw, and only then
 * does the superclass render the text.
 */
package org.pelsarix.messenger.ui.base.component.dropcap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.pelsarix.messenger.R;

public final class DropCapTextView extends AppCompatTextView {
    /**
     * Minimum pixel gap by which a neighbouring line must be wider before a line gets a shape
     * other than both; it is static, so every instance shares it.
     */
    private static int widthThreshold = 120;
    private DrawableDropCapStyle bothStyle;
    /**
     * Alpha in the Drawable range 0 to 255, applied to the both and top shapes only.
     */
    private int backgroundAlpha = 85;
    private DrawableDropCapStyle topStyle;
    private DrawableDropCapStyle bottomStyle;
    private DrawableDropCapStyle noneStyle;

    public DropCapTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkParameterIsNotNull(context, "context");
        setupDrawables();
    }

    /**
     * Loads the four drawables, applies alpha, wraps each in a new style and sets text layout
     * options; earlier styles are replaced.
     */
    private final void setupDrawables() {
        Drawable both;
        Drawable bottom;
        Drawable top;
        Drawable none;
        // Context.getDrawable exists from API 21; older releases fall back to the Resources
        // lookup.
        if (Build.VERSION.SDK_INT >= 21) {
            both = getContext().getDrawable(R.drawable.drop_both);
            bottom = getContext().getDrawable(R.drawable.drop_bottom);
            top = getContext().getDrawable(R.drawable.drop_top);
            none = getContext().getDrawable(R.drawable.drop_none);
        } else {
            top = getResources().getDrawable(R.drawable.drop_top);
            both = getResources().getDrawable(R.drawable.drop_both);
            bottom = getResources().getDrawable(R.drawable.drop_bottom);
            none = getResources().getDrawable(R.drawable.drop_none);
        }
        Intrinsics.checkExpressionValueIsNotNull(both, "both");
        both.setAlpha(this.backgroundAlpha);
        Intrinsics.checkExpressionValueIsNotNull(top, "top");
        top.setAlpha(this.backgroundAlpha);
        Intrinsics.checkExpressionValueIsNotNull(none, "none");
        // The none and bottom shapes stay fully opaque whatever backgroundAlpha is set to.
        none.setAlpha(255);
        Intrinsics.checkExpressionValueIsNotNull(bottom, "bottom");
        bottom.setAlpha(255);
        this.bothStyle = new DrawableDropCapStyle(both);
        this.topStyle = new DrawableDropCapStyle(top);
        this.bottomStyle = new DrawableDropCapStyle(bottom);
        this.noneStyle = new DrawableDropCapStyle(none);
        // 17 is Gravity.CENTER, which centres text both ways; the break strategy 0 is the simple
        // one, and setBreakStrategy exists from API 23.
        setGravity(17);
        if (Build.VERSION.SDK_INT >= 23) {
            setBreakStrategy(0);
        }
        // Requests a redraw so the new styles take effect.
        invalidate();
    }

    @Override // android.widget.TextView, android.view.View
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        // getLineCount is 0 before a layout exists, so nothing is collected and only the text is
        // drawn.
        int lineCount = getLineCount();
        // Both lists are indexed by line: the first holds the end offset, the second the width
        // truncated to whole pixels.
        for (int i = 0; i < lineCount; i++) {
            arrayList.add(Integer.valueOf(getLayout().getLineEnd(i)));
            arrayList2.add(Integer.valueOf((int) getLayout().getLineWidth(i)));
        }
        int size = arrayList.size();
        // Start offset of the current line, carried over from the previous line's end.
        int i2 = 0;
        for (int line = 0; line < size; line++) {
            DropCapStyle drawableDropCapStyle = this.bothStyle;
            // Size value passed to drawBackground: 20 for the default both shape, 60 whenever
            // another shape is picked.
            int i3 = 20;
            // Pick the shape from how much narrower this line is than its neighbours
            if (arrayList.size() > 1) {
                if (line == 0) {
                    if (((Number) arrayList2.get(line + 1)).intValue() - ((Number) arrayList2.get(line)).intValue() > widthThreshold) {
                        if (this.bottomStyle != null) {
                            drawableDropCapStyle = this.bottomStyle;
                            i3 = 60;
                        }
                    }
                } else if (line == arrayList.size() - 1) {
                    if (((Number) arrayList2.get(line - 1)).intValue() - ((Number) arrayList2.get(line)).intValue() > widthThreshold) {
                        if (this.topStyle != null) {
                            drawableDropCapStyle = this.topStyle;
                            i3 = 60;
                        }
                    }
                } else if (((Number) arrayList2.get(line + 1)).intValue() - ((Number) arrayList2.get(line)).intValue() > widthThreshold && ((Number) arrayList2.get(line - 1)).intValue() - ((Number) arrayList2.get(line)).intValue() > widthThreshold) {
                    if (this.noneStyle != null) {
                        i3 = 60;
                        drawableDropCapStyle = this.noneStyle;
                    }
                } else if (((Number) arrayList2.get(line - 1)).intValue() - ((Number) arrayList2.get(line)).intValue() > widthThreshold && ((Number) arrayList2.get(line + 1)).intValue() - ((Number) arrayList2.get(line)).intValue() < widthThreshold) {
                    if (this.topStyle != null) {
                        drawableDropCapStyle = this.topStyle;
                        i3 = 60;
                    }
                } else if (((Number) arrayList2.get(line + 1)).intValue() - ((Number) arrayList2.get(line)).intValue() > widthThreshold && ((Number) arrayList2.get(line - 1)).intValue() - ((Number) arrayList2.get(line)).intValue() < widthThreshold) {
                    if (this.bottomStyle != null) {
                        i3 = 60;
                        drawableDropCapStyle = this.bottomStyle;
                    }
                }
            }
            if (drawableDropCapStyle != null) {
                drawableDropCapStyle.setTextView(this);
            }
            // The last line's range ends at its end offset, while earlier lines stop one before
            // theirs.
            if (line == arrayList.size() - 1) {
                Object obj = arrayList.get(line);
                Intrinsics.checkExpressionValueIsNotNull(obj, "lines[i]");
                if (drawableDropCapStyle != null) {
                    drawableDropCapStyle.setTextRange(i2, ((Number) obj).intValue());
                }
            } else if (drawableDropCapStyle != null) {
                drawableDropCapStyle.setTextRange(i2, ((Number) arrayList.get(line)).intValue() - 1);
            }
            if (drawableDropCapStyle != null) {
                drawableDropCapStyle.drawBackground(canvas, i3);
            }
            Object obj2 = arrayList.get(line);
            Intrinsics.checkExpressionValueIsNotNull(obj2, "lines[i]");
            // The next line starts where this one ended.
            i2 = ((Number) obj2).intValue();
        }
        // Text is drawn last so it sits over the backgrounds.
        super.onDraw(canvas);
    }

    /**
     * Rebuilds all four styles, but only both and top pick up the new value.
     */
    public final void setBackgroundAlpha(int i) {
        this.backgroundAlpha = i;
        setupDrawables();
    }

    /**
     * Has no members; the static block creates one instance and keeps no reference to it.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    static {
        new Companion(null);
    }
}
