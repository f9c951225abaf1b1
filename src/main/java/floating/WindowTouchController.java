package floating;

import android.view.View;
import android.view.WindowManager;

import com.privedex.service.ControlCenterService;

import java.util.ArrayList;

/**
 * Puts the floating bar in its overlay window and takes it out again, and hides it by the display
 * mode: 1 always shown, 2 always hidden, 3 hidden while another app is full screen.
 */
public class WindowTouchController {
    public WindowManager windowManager;
    public ArrayList<FloatingIconView> views = new ArrayList<>();
    public int displayMode = 1;
    public boolean fullScreen;

    public static class TouchParams {
        // Shape of the bar's touch area (1.4142 for a rectangle).
        public float shape;

        public TouchParams() {
        }
    }

    public WindowTouchController(ControlCenterService service) {
        windowManager = service.windowManager;
    }

    /**
     * Adds the view's window with its layoutParams; params is not used. The window manager throws
     * when the view is already attached.
     */
    public void attachView(final FloatingIconView view, TouchParams params) {
        windowManager.addView(view, view.layoutParams);
        views.add(view);
        view.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                fullScreen = (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
                setDisplayMode(displayMode);
            }
        });
        setDisplayMode(displayMode);
    }

    public void detachAll() {
        ArrayList<FloatingIconView> attached = new ArrayList<>(views);
        views.clear();
        for (FloatingIconView view : attached) {
            windowManager.removeView(view);
        }
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
        for (FloatingIconView view : views) {
            boolean hidden = mode == 2 || (mode == 3 && fullScreen && !view.isMoveToSetting);
            view.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }
}
