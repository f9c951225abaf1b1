/*
 * Custom vertical slider view with touch tracking and long press.
 */
package app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * An upright slider: progress runs from 0 at the bottom edge to max at the top. It reads
 * android:max, android:progress, android:progressDrawable and android:thumb. The progress drawable
 * fills the whole bar and gets the level progress * 10000 / max; the thumb, if any, sits at the
 * progress height. A touch sets the progress from the finger's height.
 */
public class SliderSeekBar extends View {

    /**
     * Optional, and every use checks it for null.
     */
    public Drawable thumb;
    public Drawable progressDrawable;
    public int max;
    public int progress;
    /**
     * Receives a long press. Null means long presses are ignored.
     */
    public LongPressListener longPressListener;
    /**
     * Touch Y at ACTION_DOWN, used to measure drag distance against the touch slop.
     */
    public float downY;
    /**
     * Posted on touch down and removed on up, on cancel, or once the finger moves past the touch
     * slop. It only fires for a still press held past the long-press timeout.
     */
    public final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (longPressListener != null) longPressListener.onLongPress(SliderSeekBar.this);
        }
    };

    public SliderSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attribute ids must be in ascending order for obtainStyledAttributes.
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max, android.R.attr.progress,
                android.R.attr.progressDrawable, android.R.attr.thumb}, defStyleAttr, 0);
        max = attributes.getInt(0, 100);
        // The clamp uses max, which was read on the line above, so the start progress always lies
        // in 0..max.
        progress = Math.max(0, Math.min(max, attributes.getInt(1, 0)));
        progressDrawable = attributes.getDrawable(2);
        thumb = attributes.getDrawable(3);
        attributes.recycle();
    }

    public int getProgress() {
        return progress;
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int value) {
        setProgress(value, false);
    }

    public void setProgress(int value, boolean fromUser) {
        value = Math.max(0, Math.min(max, value));
        // Equal values return early, so onProgressChanged fires only on a real change.
        if (value == progress) return;
        progress = value;
        onProgressChanged(getScale(), fromUser);
        invalidate();
    }

    public float getScale() {
        // A max of 0 or less gives scale 0 rather than dividing by zero.
        return max > 0 ? (float) progress / max : 0f;
    }

    public void setOnLongPressListener(LongPressListener listener) {
        longPressListener = listener;
    }

    /**
     * Runs on every change of progress. The default moves the thumb.
     */
    public void onProgressChanged(float scale, boolean fromUser) {
        if (thumb != null) {
            setThumbPos(getHeight(), thumb, scale, Integer.MIN_VALUE);
            invalidate();
        }
    }

    public void onStartTrackingTouch() {
    }

    public void onStopTrackingTouch() {
    }

    /**
     * Places the thumb along a track of the given length (the bar's height) at scale 0..1 from
     * the bottom. offset is the thumb's left edge; Integer.MIN_VALUE keeps the current one.
     */
    public void setThumbPos(int length, Drawable thumb, float scale, int offset) {
        int thumbHeight = thumb.getIntrinsicHeight();
        int available = length - getPaddingTop() - getPaddingBottom() - thumbHeight;
        // A larger scale moves the top up. With height 200, padding 10/10 and a 20px thumb,
        // available is 160, so scale 0.25 puts the top at 10 + 0.75 * 160 = 130.
        int top = getPaddingTop() + (int) ((1 - scale) * available);
        Rect old = thumb.getBounds();
        int left = offset == Integer.MIN_VALUE ? old.left : offset;
        int right = offset == Integer.MIN_VALUE ? old.right : offset + thumb.getIntrinsicWidth();
        thumb.setBounds(left, top, right, top + thumbHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Centres the thumb horizontally. After this, the MIN_VALUE calls keep this left and
        // right.
        if (thumb != null) setThumbPos(h, thumb, getScale(), (w - thumb.getIntrinsicWidth()) / 2);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progressDrawable != null) {
            progressDrawable.setBounds(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            // Drawable levels run from 0 to 10000, so half progress gives level 5000.
            progressDrawable.setLevel((int) (getScale() * 10000));
            progressDrawable.draw(canvas);
        }
        if (thumb != null) thumb.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                // Stops a scrolling parent from taking over the vertical drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                onStartTrackingTouch();
                trackTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    // Movement past the slop counts as a drag, not a long press.
                    removeCallbacks(longPressRunnable);
                }
                trackTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressRunnable);
                // The final position is applied before onStopTrackingTouch runs.
                trackTouch(event);
                onStopTrackingTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                // A cancelled gesture keeps the last tracked progress.
                onStopTrackingTouch();
                break;
        }
        return true;
    }

    /**
     * The finger's height above the bottom padding, as a share of the track, sets the progress.
     */
    public void trackTouch(MotionEvent event) {
        int track = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout, or when padding fills the view, there is no track and the touch is
        // ignored.
        if (track <= 0) return;
        // Height 200, padding 10/10 and y=100 give (200 - 10 - 100) / 180 = 0.5, so with max 100
        // the progress becomes 50.
        float scale = (getHeight() - getPaddingBottom() - event.getY()) / track;
        scale = Math.max(0f, Math.min(1f, scale));
        setProgress(Math.round(scale * max), true);
    }

    public interface LongPressListener {
        void onLongPress(View view);
    }
}
