/*
 * Keeps the zoom and the picture point at the view's centre as its only state, and turns them into
 * the image matrix in update(). Pinches change the zoom, drags move the centre, and a new size or
 * drawable re-runs update(), so each path goes through the same clamping, matrix building and
 * listener call. getZoomedRect reads the same state back as a rectangle in picture fractions.
 */
package app.pelmevel.guard.ACTIVITIES;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture fits the view, zooms with a pinch (up to MAX_ZOOM times) and pans
 * with a drag while zoomed. The state is the zoom and the picture point at the view's centre, as
 * fractions of the picture; every change is reported to the OnTouchImageViewListener.
 */
public class TouchImageView extends ImageView {

    public interface OnTouchImageViewListener {
        void onMove();
    }

    private static final float MAX_ZOOM = 4f;
    private float zoom = 1f;
    private float centerX = 0.5f, centerY = 0.5f;
    private final PointF last = new PointF();
    private final ScaleGestureDetector scaleDetector;
    private OnTouchImageViewListener listener;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the product to 1..MAX_ZOOM: at zoom 3 a pinch factor of 1.5 gives 4.5,
                // stored as 4, and no pinch shrinks below the fitted size.
                zoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                update();
                return true;
            }
        });
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags are skipped while a pinch runs, so a pinch does not also pan; last still
                // moves below, so the next drag starts from the current point.
                if (!scaleDetector.isInProgress() && getDrawable() != null) {
                    float scale = fitScale() * zoom;
                    // Pixels become picture fractions by dividing by the drawn size: a 1000 px
                    // picture at fitScale 0.5 and zoom 2 is drawn 1000 px wide, so a 100 px drag
                    // right moves the centre 0.1 left.
                    centerX -= (event.getX() - last.x) / (getDrawable().getIntrinsicWidth() * scale);
                    centerY -= (event.getY() - last.y) / (getDrawable().getIntrinsicHeight() * scale);
                    update();
                }
                last.set(event.getX(), event.getY());
                break;
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        update();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        update();
    }

    public float getCurrentZoom() {
        return zoom;
    }

    public boolean isZoomed() {
        // The exact test holds because the clamp returns exactly 1f at its lower bound.
        return zoom != 1f;
    }

    public PointF getScrollPosition() {
        return new PointF(centerX, centerY);
    }

    public RectF getZoomedRect() {
        float halfW = visibleFraction(getWidth(), 0) / 2, halfH = visibleFraction(getHeight(), 1) / 2;
        return new RectF(centerX - halfW, centerY - halfH, centerX + halfW, centerY + halfH);
    }

    private float fitScale() {
        Drawable d = getDrawable();
        return Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
    }

    /** The part of the picture's width (axis 0) or height (axis 1) that the view shows, at most 1. */
    private float visibleFraction(int viewSize, int axis) {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0) {
            return 1f;
        }
        int size = axis == 0 ? d.getIntrinsicWidth() : d.getIntrinsicHeight();
        // A 1080 px view showing a 2000 px picture fitted at 0.54 and zoomed 2 gives 1080 / 2160 =
        // 0.5; the fitted axis at zoom 1 gives 1.
        return Math.min(1f, viewSize / (size * fitScale() * zoom));
    }

    private void update() {
        Drawable d = getDrawable();
        float halfW = visibleFraction(getWidth(), 0) / 2, halfH = visibleFraction(getHeight(), 1) / 2;
        // Keeps the shown part inside the picture: a visible half of 0.25 limits the centre to
        // 0.25..0.75, and a visible fraction of 1 fixes it at 0.5.
        centerX = Math.max(halfW, Math.min(1 - halfW, centerX));
        centerY = Math.max(halfH, Math.min(1 - halfH, centerY));
        if (d != null && getWidth() > 0 && getHeight() > 0) {
            float scale = fitScale() * zoom;
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            // Scale first, then shift so the picture point at the centre fractions lands on the
            // view's middle pixel.
            matrix.postTranslate(getWidth() / 2f - centerX * d.getIntrinsicWidth() * scale,
                    getHeight() / 2f - centerY * d.getIntrinsicHeight() * scale);
            setImageMatrix(matrix);
        }
        if (listener != null) {
            listener.onMove();
        }
    }
}
