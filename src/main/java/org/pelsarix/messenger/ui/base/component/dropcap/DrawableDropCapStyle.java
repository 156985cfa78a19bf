/*
 * Adapts one Drawable to the DropCapStyle drawing hook by stretching it over a width-by-height box
 * anchored at the canvas origin.
 */
package org.pelsarix.messenger.ui.base.component.dropcap;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class DrawableDropCapStyle extends DropCapStyle {
    private final Drawable drawable;

    public DrawableDropCapStyle(Drawable drawable) {
        Intrinsics.checkParameterIsNotNull(drawable, "drawable");
        this.drawable = drawable;
    }

    @Override // org.pelsarix.messenger.ui.base.component.dropcap.DropCapStyle
    protected void draw(Canvas canvas, int i, int i2, LinePosition linePosition) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        Intrinsics.checkParameterIsNotNull(linePosition, "linePosition");
        // Bounds are reset on every draw so the drawable follows the size passed in; linePosition
        // is not consulted.
        this.drawable.setBounds(0, 0, i, i2);
        this.drawable.draw(canvas);
    }
}
