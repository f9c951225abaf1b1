package floating;

import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.privedex.service.ControlCenterService;

import common.ClickListener;

/**
 * The floating bar: root view of its own overlay window. The service lays it out through
 * layoutParams (gravity bottom-left, so x and y count from the bottom-left corner and a negative
 * edgeOffset puts the outer margin past the screen edge). It tells a tap, a long press and the end
 * of a drag apart itself, whatever the touch listener set by the service returns for the same
 * events.
 */
public class FloatingIconView extends FrameLayout {
    public ControlCenterService service;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public DisplayMetrics displayMetrics;
    public int edgeOffset;
    public int position;
    // True while the position and size screen is open: the bar then only shows its look.
    public boolean isMoveToSetting;

    public ClickListener clickListener;
    public OnLongPressListener longPressListener;
    public OnMoveAcceptedListener moveAcceptedListener;

    public int touchSlop;
    public float downX, downY;
    public boolean moving, longPressed;

    public final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            if (longPressListener != null) {
                longPressListener.onLongPress();
            }
        }
    };

    public interface OnLongPressListener {
        void onLongPress();
    }

    /**
     * cancelled is false when a drag ended with the finger lifted, true when it was cancelled.
     */
    public interface OnMoveAcceptedListener {
        void onMoveAccepted(View view, int x, int y, boolean cancelled);
    }

    public FloatingIconView(ControlCenterService service) {
        super(service);
        this.service = service;
        windowManager = service.windowManager;
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        touchSlop = ViewConfiguration.get(service).getScaledTouchSlop();

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public void setOnClickListener(ClickListener listener) {
        clickListener = listener;
    }

    public void setOnLongPressListener(OnLongPressListener listener) {
        longPressListener = listener;
    }

    public void setOnMoveAcceptedListener(OnMoveAcceptedListener listener) {
        moveAcceptedListener = listener;
    }

    public void setIsMoveToSetting(boolean isMoveToSetting) {
        this.isMoveToSetting = isMoveToSetting;
    }

    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    /**
     * The bar's window on the screen, in screen coordinates from the top-left corner.
     */
    public Rect getExclusionRect() {
        int top = displayMetrics.heightPixels - layoutParams.y - layoutParams.height;
        return new Rect(layoutParams.x, top, layoutParams.x + layoutParams.width, top + layoutParams.height);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isMoveToSetting || getVisibility() != VISIBLE) {
            return true;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
            moving = false;
            longPressed = false;
            postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
        } else if (action == MotionEvent.ACTION_MOVE && !moving
                && (Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop)) {
            moving = true;
            removeCallbacks(longPressRunnable);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(longPressRunnable);
        }

        // The touch listener: the panel follows the finger and the gestures run their actions.
        super.dispatchTouchEvent(event);

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (moving) {
                if (moveAcceptedListener != null) {
                    moveAcceptedListener.onMoveAccepted(this, (int) event.getRawX(), (int) event.getRawY(),
                            action == MotionEvent.ACTION_CANCEL);
                }
            } else if (action == MotionEvent.ACTION_UP && !longPressed && clickListener != null) {
                clickListener.onClick();
            }
        }
        return true;
    }
}
