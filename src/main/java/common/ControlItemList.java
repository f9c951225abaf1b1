/*
 * Plain holder of the music card state; the strings start empty, not null.
 */
package common;

/**
 * What the music card of the panel shows: the title and subtitle of the track now playing and
 * whether it plays. ControlCenterReceiver fills it.
 */
public class ControlItemList {
    public String title = "";
    public String subtitle = "";
    public boolean playing;
}
