// Stand-in for SimpleCropView's com.isseiaoki.simplecropview.CropImageView, not the real library: an ImageView that shows an image with a movable crop frame and crops it.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.IOException;
import java.io.InputStream;

/**
 * The crop frame is kept in the image's own pixels. Dragging inside the frame moves it, dragging
 * a corner resizes it with the crop mode's aspect ratio. Loading and cropping run on the calling
 * thread.
 */
public class CropImageView extends ImageView {
    /**
     * The real library has more modes, such as FREE, CIRCLE and other fixed ratios.
     */
    public enum CropMode {
        FIT_IMAGE, SQUARE
    }

    /**
     * The real enum also has SHOW_ON_TOUCH and NOT_SHOW, so here guides and handles always show.
     */
    public enum ShowMode {
        SHOW_ALWAYS
    }

    /**
     * The real enum also has the 180 and 270 degree turns and their negatives.
     */
    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        private final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private static final int NONE = -2;
    private static final int MOVE = -1;

    private final float density = getResources().getDisplayMetrics().density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CropMode cropMode = CropMode.FIT_IMAGE;
    private Uri sourceUri;
    private Bitmap bitmap;
    private RectF frame;
    private int frameColor = Color.WHITE;
    private int guideColor = Color.WHITE;
    private int handleColor = Color.WHITE;
    private int overlayColor = 0xAA000000;
    private float frameStrokeWeight = 2 * density;
    private float guideStrokeWeight = 1 * density;
    private float handleSize = 14 * density;
    private float minFrameSize = 50 * density;
    private float touchPadding = 0;
    private boolean guideShown = true;
    private boolean handleShown = true;
    private int touchMode = NONE;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The flag is ignored here, whereas the real view draws debug details when it is on.
     */
    public void setDebug(boolean debug) {
    }

    public void setCropMode(CropMode cropMode) {
        this.cropMode = cropMode;
        if (bitmap != null) {
            frame = defaultFrame();
            invalidate();
        }
    }

    public void setFrameColor(int color) {
        frameColor = color;
        invalidate();
    }

    public void setFrameStrokeWeightInDp(int weightDp) {
        frameStrokeWeight = weightDp * density;
        invalidate();
    }

    public void setGuideColor(int color) {
        guideColor = color;
        invalidate();
    }

    public void setGuideShowMode(ShowMode mode) {
        guideShown = mode == ShowMode.SHOW_ALWAYS;
        invalidate();
    }

    public void setGuideStrokeWeightInDp(int weightDp) {
        guideStrokeWeight = weightDp * density;
        invalidate();
    }

    public void setHandleColor(int color) {
        handleColor = color;
        invalidate();
    }

    public void setHandleShowMode(ShowMode mode) {
        handleShown = mode == ShowMode.SHOW_ALWAYS;
        invalidate();
    }

    public void setHandleSizeInDp(int sizeDp) {
        handleSize = sizeDp * density;
        invalidate();
    }

    /** The frame is kept at least this large on screen, unless the image itself is smaller. */
    public void setMinFrameSizeInDp(int sizeDp) {
        minFrameSize = sizeDp * density;
    }

    public void setOverlayColor(int color) {
        overlayColor = color;
        invalidate();
    }

    /** Extra reach around each corner handle for a touch to grab it. */
    public void setTouchPaddingInDp(int paddingDp) {
        touchPadding = paddingDp * density;
    }

    public LoadRequest load(Uri source) {
        return new LoadRequest(this, source);
    }

    /** The Uri of the image loaded last; null before any load succeeded. */
    public Uri getSourceUri() {
        return sourceUri;
    }

    public CropRequest crop(Uri source) {
        return new CropRequest(this, source);
    }

    /** Turns the image (and so the cropped result) by the given angle; the frame starts afresh. */
    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        setBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true), null);
    }

    /**
     * The image is decoded at full size on the calling thread and the callback fires before this
     * method returns, whereas the real view loads in the background.
     */
    void load(Uri source, RectF initialFrameRect, LoadCallback callback) {
        Bitmap loaded;
        try {
            if (source == null) {
                throw new IOException("No image to load");
            }
            try (InputStream in = getContext().getContentResolver().openInputStream(source)) {
                if (in == null) {
                    throw new IOException("Cannot open " + source);
                }
                loaded = BitmapFactory.decodeStream(in);
            }
            if (loaded == null) {
                throw new IOException("Not an image: " + source);
            }
        } catch (IOException | RuntimeException e) {
            callback.onError(e);
            return;
        }
        sourceUri = source;
        setBitmap(loaded, initialFrameRect);
        callback.onSuccess();
    }

    void crop(Uri source, CropCallback callback) {
        if (bitmap == null || source == null || !source.equals(sourceUri)) {
            callback.onError(new IllegalStateException("Image " + source + " is not loaded"));
            return;
        }
        int left = Math.max(0, Math.round(frame.left));
        int top = Math.max(0, Math.round(frame.top));
        int width = Math.min(bitmap.getWidth() - left, Math.round(frame.width()));
        int height = Math.min(bitmap.getHeight() - top, Math.round(frame.height()));
        Bitmap cropped;
        try {
            cropped = Bitmap.createBitmap(bitmap, left, top, Math.max(1, width), Math.max(1, height));
        } catch (RuntimeException e) {
            callback.onError(e);
            return;
        }
        callback.onSuccess(cropped);
    }

    private void setBitmap(Bitmap bitmap, RectF initialFrameRect) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        frame = defaultFrame();
        if (initialFrameRect != null) {
            RectF initial = new RectF(initialFrameRect);
            if (initial.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
                frame = initial;
            }
        }
        invalidate();
    }

    /** The whole image for FIT_IMAGE, the largest centred square for SQUARE. */
    private RectF defaultFrame() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        if (cropMode == CropMode.SQUARE) {
            float side = Math.min(w, h);
            return new RectF((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        }
        return new RectF(0, 0, w, h);
    }

    private float aspectRatio() {
        return cropMode == CropMode.SQUARE ? 1f : (float) bitmap.getWidth() / bitmap.getHeight();
    }

    /** Maps image pixels to view coordinates, as the ImageView draws the image. */
    private Matrix imageToView() {
        Matrix matrix = new Matrix();
        if (getDrawable() != null) {
            matrix.setScale((float) getDrawable().getIntrinsicWidth() / bitmap.getWidth(),
                    (float) getDrawable().getIntrinsicHeight() / bitmap.getHeight());
        }
        matrix.postConcat(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        Matrix matrix = imageToView();
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF box = new RectF(frame);
        matrix.mapRect(image);
        matrix.mapRect(box);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(overlayColor);
        canvas.drawRect(image.left, image.top, image.right, box.top, paint);
        canvas.drawRect(image.left, box.bottom, image.right, image.bottom, paint);
        canvas.drawRect(image.left, box.top, box.left, box.bottom, paint);
        canvas.drawRect(box.right, box.top, image.right, box.bottom, paint);

        paint.setStyle(Paint.Style.STROKE);
        if (guideShown) {
            paint.setColor(guideColor);
            paint.setStrokeWidth(guideStrokeWeight);
            for (int i = 1; i < 3; i++) {
                float x = box.left + box.width() * i / 3;
                float y = box.top + box.height() * i / 3;
                canvas.drawLine(x, box.top, x, box.bottom, paint);
                canvas.drawLine(box.left, y, box.right, y, paint);
            }
        }
        paint.setColor(frameColor);
        paint.setStrokeWidth(frameStrokeWeight);
        canvas.drawRect(box, paint);

        if (handleShown) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(handleColor);
            float[] corners = corners(box);
            for (int i = 0; i < 4; i++) {
                canvas.drawCircle(corners[2 * i], corners[2 * i + 1], handleSize / 2, paint);
            }
        }
    }

    /** Top-left, top-right, bottom-left, bottom-right, as x, y pairs. */
    private static float[] corners(RectF r) {
        return new float[]{r.left, r.top, r.right, r.top, r.left, r.bottom, r.right, r.bottom};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF box = new RectF(frame);
                imageToView().mapRect(box);
                float[] corners = corners(box);
                float reach = handleSize / 2 + touchPadding;
                touchMode = NONE;
                for (int i = 0; i < 4 && touchMode == NONE; i++) {
                    if (Math.abs(event.getX() - corners[2 * i]) <= reach && Math.abs(event.getY() - corners[2 * i + 1]) <= reach) {
                        touchMode = i;
                    }
                }
                if (touchMode == NONE && box.contains(event.getX(), event.getY())) {
                    touchMode = MOVE;
                }
                if (touchMode == NONE) {
                    return false;
                }
                lastX = event.getX();
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == NONE) {
                    return false;
                }
                Matrix toImage = new Matrix();
                imageToView().invert(toImage);
                float[] points = {lastX, lastY, event.getX(), event.getY()};
                toImage.mapPoints(points);
                float dx = points[2] - points[0];
                float dy = points[3] - points[1];
                if (touchMode == MOVE) {
                    moveFrame(dx, dy);
                } else {
                    resizeFrame(touchMode, dx, dy, minFrameSize * toImage.mapRadius(1f));
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = NONE;
                return true;
            default:
                return touchMode != NONE;
        }
    }

    private void moveFrame(float dx, float dy) {
        dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, dx));
        dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, dy));
        frame.offset(dx, dy);
    }

    /** Moves one corner; the opposite corner stays, the aspect ratio holds and the frame stays in the image. */
    private void resizeFrame(int corner, float dx, float dy, float minSize) {
        boolean left = corner == 0 || corner == 2;
        boolean top = corner == 0 || corner == 1;
        float anchorX = left ? frame.right : frame.left;
        float anchorY = top ? frame.bottom : frame.top;
        float ratio = aspectRatio();
        float w = frame.width() + (left ? -dx : dx);
        float h = frame.height() + (top ? -dy : dy);
        w = Math.max(w, 1f);
        h = Math.max(h, 1f);
        if (w / h > ratio) {
            w = h * ratio;
        } else {
            h = w / ratio;
        }
        if (w < minSize) {
            w = minSize;
            h = w / ratio;
        }
        if (h < minSize) {
            h = minSize;
            w = h * ratio;
        }
        float maxW = left ? anchorX : bitmap.getWidth() - anchorX;
        float maxH = top ? anchorY : bitmap.getHeight() - anchorY;
        if (w > maxW) {
            w = maxW;
            h = w / ratio;
        }
        if (h > maxH) {
            h = maxH;
            w = h * ratio;
        }
        frame.set(left ? anchorX - w : anchorX, top ? anchorY - h : anchorY,
                left ? anchorX : anchorX + w, top ? anchorY : anchorY + h);
    }
}
