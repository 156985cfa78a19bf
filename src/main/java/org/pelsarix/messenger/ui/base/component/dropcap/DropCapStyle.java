package org.pelsarix.messenger.ui.base.component.dropcap;

import android.graphics.Canvas;
import android.text.Layout;
import android.widget.TextView;

/**
 * A background shape behind one line of a {@link DropCapTextView}: the view gives it the line's
 * text range, and it paints its shape over that line's bounds, widened by a padding on each side.
 */
public abstract class DropCapStyle {
    /** Where the painted line sits among the lines of the text. */
    public enum LinePosition { FIRST, MIDDLE, LAST, SINGLE }

    private TextView textView;
    private int start;

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    /** The characters of the line to paint behind; its first one picks the line. */
    public void setTextRange(int start, int end) {
        this.start = start;
    }

    /** Paints the shape behind the line of the text range, [padding] pixels wider on each side. */
    public void drawBackground(Canvas canvas, int padding) {
        Layout layout = textView == null ? null : textView.getLayout();
        if (layout == null) {
            return;
        }
        int line = layout.getLineForOffset(start);
        int lineCount = layout.getLineCount();
        LinePosition position = lineCount == 1 ? LinePosition.SINGLE
                : line == 0 ? LinePosition.FIRST
                : line == lineCount - 1 ? LinePosition.LAST
                : LinePosition.MIDDLE;
        float left = layout.getLineLeft(line) - padding;
        float right = layout.getLineRight(line) + padding;
        canvas.save();
        canvas.translate(textView.getTotalPaddingLeft() + left, textView.getTotalPaddingTop() + layout.getLineTop(line));
        draw(canvas, (int) (right - left), layout.getLineBottom(line) - layout.getLineTop(line), position);
        canvas.restore();
    }

    /** Paints the shape into (0, 0, width, height). */
    protected abstract void draw(Canvas canvas, int width, int height, LinePosition linePosition);
}
