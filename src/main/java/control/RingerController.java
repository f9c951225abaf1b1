/*
 * Fetches the AudioManager once and reports whether the ringer is silent.
 */
package control;

import android.content.Context;
import android.media.AudioManager;

public class RingerController {

    public AudioManager audioManager;

    public RingerController(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean isSilentEnabled() {
        // Vibrate mode is not silent, so it returns false.
        return audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
    }
}
