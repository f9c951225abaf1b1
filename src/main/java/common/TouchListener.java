/*
 * Abstract base for the floating bar's touch handling: it builds one GestureDetector bound to the
 * service and maps gestures to the service's stored actions through performAction. onTouch is left
 * abstract, so the subclass decides which events reach detector.
 */
package common;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.privedex.service.ControlCenterService;

/**
 * Touch listener of the floating bar. The service's onTouch hands every event to detector, which
 * turns the gestures on the bar into the stored actions: the first scroll of a drag runs upAction
 * (1026 by default, which opens the panel so that it can follow the finger), a single tap runs
 * downAction and a double tap runs leftAction. A long press is left to the bar itself.
 */
public abstract class TouchListener implements View.OnTouchListener {
    public GestureDetector detector;
    /**
     * Reset on every finger-down, so each drag fires the scroll action at most once.
     */
    public boolean scrolled;

    public TouchListener(final ControlCenterService service) {
        detector = new GestureDetector(service, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scrolled = false;
                // Returning true on down lets the detector go on to report scrolls and taps for
                // this touch.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Once per drag, at its start, so the panel is shown before it has to move.
                if (!scrolled) {
                    scrolled = true;
                    service.performAction(service.upAction);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed only after the double-tap timeout passes, so a double tap never also
                // runs downAction.
                service.performAction(service.downAction);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                service.performAction(service.leftAction);
                return true;
            }
        });
    }
}
