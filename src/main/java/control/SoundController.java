/*
 * Wraps AudioManager to read a stream's maximum and set its volume from the panel's 0..255 scale.
 */
package control;

import android.content.Context;
import android.media.AudioManager;

/**
 * Stream volumes. The sliders pass a quarter of their 0..1020 progress, a value 0..255, which is
 * scaled to the stream's own range.
 */
public class SoundController {

    public AudioManager audioManager;

    public SoundController(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getMaxVolume(int stream) {
        return audioManager.getStreamMaxVolume(stream);
    }

    /**
     * Music volume from the panel's volume bar.
     */
    public void setVolume(int value) {
        setStreamVolume(AudioManager.STREAM_MUSIC, value);
    }

    /**
     * value 0..255 maps to 0..max of the stream, rounded to the nearest step.
     */
    public void setStreamVolume(int stream, int value) {
        // Float division keeps the fraction for rounding: with max 15, value 128 gives 7.53 and
        // volume 8, and value 255 gives 15.
        int volume = Math.round(value * getMaxVolume(stream) / 255f);
        try {
            // Flag 0 shows no system volume UI; a SecurityException leaves the volume as it was.
            audioManager.setStreamVolume(stream, volume, 0);
        } catch (SecurityException e) {
        }
    }
}
