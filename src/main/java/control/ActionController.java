/*
 * The constructor creates every controller at once with the service as its context, so the service
 * must exist first. The static instance is not assigned here; whoever creates the object stores
 * it.
 */
package control;

import com.privedex.service.ControlCenterService;

import controller.HomeHandler;

/**
 * Holds one controller per panel job. A single instance is shared by the service and the panel;
 * whichever of them starts first creates it.
 */
public class ActionController {

    /**
     * Static, so it lasts as long as the process.
     */
    public static ActionController instance;

    public ControlCenterService service;
    public BrightnessController brightness;
    /**
     * sound and volume are the same object: the panel reads through one name and the sliders
     * write through the other.
     */
    public SoundController sound;
    public SoundController volume;
    public AirplaneController airplane;
    public LocationController location;
    public WifiController wifi;
    public BluetoothController bluetooth;
    public RotationController rotation;
    public RingerController ringer;
    public FlashController flash;
    /**
     * Starts shortcut apps. It shares the BluetoothController type, which carries launch(String).
     */
    public BluetoothController appLauncher;
    public HomeHandler homeHandler;

    public ActionController(ControlCenterService service) {
        this.service = service;
        brightness = new BrightnessController(service);
        sound = new SoundController(service);
        // An alias, not a second controller: both names reach one AudioManager wrapper.
        volume = sound;
        airplane = new AirplaneController(service);
        location = new LocationController(service);
        wifi = new WifiController(service);
        bluetooth = new BluetoothController(service);
        rotation = new RotationController(service);
        ringer = new RingerController(service);
        flash = new FlashController(service);
        // A separate BluetoothController from bluetooth, used only for launching.
        appLauncher = new BluetoothController(service);
        homeHandler = new HomeHandler(service);
    }
}
