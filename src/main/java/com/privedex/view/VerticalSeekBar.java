/*
 * A slider that drives system brightness or a volume stream, choosing the target by its own view
 * id, and updates the matching icons held by the listener's owner. While dragging,
 * onProgressChanged moves the thumb and writes a new level only when progress has moved more than
 * 10 from the owner's shared lastProgress. onStopTrackingTouch resets that value to 0 and writes
 * the final level without the throttle. Every write uses progress divided by 4.
 * onStartTrackingTouch requests the needed permission and turns off auto brightness for the
 * brightness bars. Without that permission, onProgressChanged only moves the thumb.
 */
package com.privedex.view;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;

import app.billing.PermissionChecker;
import app.callbacks.VolumeSeekListener;
import app.widget.SliderSeekBar;

import com.appleios.controlcenter.R;

public class VerticalSeekBar extends SliderSeekBar {

    /**
     * Each handler casts this to VolumeSeekListener, and OnProgressChangeListener itself declares
     * nothing; null leaves only thumb movement.
     */
    public OnProgressChangeListener listener;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.seekBarStyle);
    }

    @Override
    public void onProgressChanged(float scale, boolean fromUser) {
        // The thumb moves even when no listener is set or permission is missing.
        if (thumb != null) {
            setThumbPos(getHeight(), thumb, scale, Integer.MIN_VALUE);
            invalidate();
        }

        if (listener == null) {
            return;
        }
        final int pos = this.getProgress();
        final VolumeSeekListener listener = (VolumeSeekListener) this.listener;
        if (!PermissionChecker.hasPermission(listener.owner.context)) {
            return;
        }
        switch (getId()) {
            case R.id.sb_brightness:
                // While the expanded brightness panel is visible, this bar forwards its progress
                // to the expanded bar instead of setting brightness itself.
                if (listener.owner.brightnessExpandContainer.getVisibility() == View.VISIBLE) {
                    listener.owner.brightnessExpandSeekBar.setProgress(pos);
                } else {
                    // Throttle: with lastProgress 0, progress 8 writes nothing; progress 15
                    // differs by 15, so brightness is set to 15 / 4 = 3 and lastProgress becomes
                    // 15. lastProgress is one owner field shared by all these bars.
                    if (Math.abs(pos - listener.owner.lastProgress) > 10) {
                        listener.owner.controls.brightness.setBrightness(this.getProgress() / 4);
                        listener.owner.lastProgress = pos;
                    }
                    int max = this.getMax();
                    // With max 100: 50 and above shows level 2, 10 to 49 shows level 1, below 10
                    // shows level 0; a negative progress leaves the icon as it was.
                    if (pos >= max / 2) {
                        listener.owner.brightnessIcon.setImageResource(R.drawable.ic_brightness_2_36dp);
                    } else if (pos >= max / 10) {
                        listener.owner.brightnessIcon.setImageResource(R.drawable.ic_brightness_1_36dp);
                    } else if (pos >= 0) {
                        listener.owner.brightnessIcon.setImageResource(R.drawable.ic_brightness_0_36dp);
                    }
                }
                break;

            case R.id.sb_volume:
                if (listener.owner.soundExpandContainer.getVisibility() == View.VISIBLE) {
                    listener.owner.musicSeekBar.setProgress(pos);
                } else {
                    if (Math.abs(pos - listener.owner.lastProgress) > 10) {
                        listener.owner.controls.volume.setVolume(this.getProgress() / 4);
                        listener.owner.lastProgress = pos;
                    }
                    int max = this.getMax();
                    // With max 100 the cut points are 66 and 33, because max * 2 / 3 multiplies
                    // before the integer division. Values 1 to 32 show the low icon and exactly 0
                    // shows mute.
                    if (pos >= max * 2 / 3) {
                        listener.owner.volumeIcon.setImageResource(R.drawable.ic_volume_3);
                    } else if (pos >= max / 3) {
                        listener.owner.volumeIcon.setImageResource(R.drawable.ic_volume_2_2);
                    } else if (pos > 0) {
                        listener.owner.volumeIcon.setImageResource(R.drawable.ic_volume_1_2);
                    } else if (pos == 0) {
                        listener.owner.volumeIcon.setImageResource(R.drawable.ic_volume_mute_2);
                    }
                }
                break;

            case R.id.sb_brightness_expand:
                if (Math.abs(pos - listener.owner.lastProgress) > 10) {
                    listener.owner.controls.brightness.setBrightness(this.getProgress() / 4);
                    listener.owner.lastProgress = pos;
                }
                // This max is declared at switch scope, so the later cases assign to it; moving
                // the declaration into a block breaks them.
                int max = this.getMax();
                if (pos >= max / 2) {
                    listener.owner.brightnessExpandIcon.setImageResource(R.drawable.ic_brightness_2_48dp);
                } else if (pos >= max / 10) {
                    listener.owner.brightnessExpandIcon.setImageResource(R.drawable.ic_brightness_1_48dp);
                } else if (pos >= 0) {
                    listener.owner.brightnessExpandIcon.setImageResource(R.drawable.ic_brightness_0_48dp);
                }
                break;

            case R.id.sb_sound_ringtone_expand:
                // Ringer volume needs its own permission; without it neither the volume nor the
                // icon changes.
                if (!PermissionChecker.hasRingerPermission(listener.owner.context)){
                    return;
                }
                if (Math.abs(pos - listener.owner.lastProgress) > 10) {
                    // Each expanded sound bar writes its own AudioManager stream, with the same
                    // throttle and the same division by 4.
                    listener.owner.controls.volume.setStreamVolume(AudioManager.STREAM_RING, this.getProgress() / 4);
                    listener.owner.lastProgress = pos;
                }
                max = this.getMax();
                if (pos >= max * 2 / 3) {
                    listener.owner.ringtoneIcon.setImageResource(R.drawable.ic_volume_3);
                } else if (pos >= max / 3) {
                    listener.owner.ringtoneIcon.setImageResource(R.drawable.ic_volume_2_2);
                } else if (pos > 0) {
                    listener.owner.ringtoneIcon.setImageResource(R.drawable.ic_volume_1_2);
                } else if (pos == 0) {
                    listener.owner.ringtoneIcon.setImageResource(R.drawable.ic_volume_mute_2);
                }
                break;

            case R.id.sb_sound_notification_expand:
                if (Math.abs(pos - listener.owner.lastProgress) > 10) {
                    listener.owner.controls.volume.setStreamVolume(AudioManager.STREAM_NOTIFICATION, this.getProgress() / 4);
                    listener.owner.lastProgress = pos;
                }
                max = this.getMax();
                if (pos >= max * 2 / 3) {
                    listener.owner.notificationIcon.setImageResource(R.drawable.ic_volume_3);
                } else if (pos >= max / 3) {
                    listener.owner.notificationIcon.setImageResource(R.drawable.ic_volume_2_2);
                } else if (pos > 0) {
                    listener.owner.notificationIcon.setImageResource(R.drawable.ic_volume_1_2);
                } else if (pos == 0) {
                    listener.owner.notificationIcon.setImageResource(R.drawable.ic_volume_mute_2);
                }
                break;

            case R.id.sb_sound_music_expand:
                if (Math.abs(pos - listener.owner.lastProgress) > 10) {
                    listener.owner.controls.volume.setStreamVolume(AudioManager.STREAM_MUSIC, this.getProgress() / 4);
                    listener.owner.lastProgress = pos;
                }
                max = this.getMax();
                if (pos >= max * 2 / 3) {
                    listener.owner.musicIcon.setImageResource(R.drawable.ic_volume_3);
                } else if (pos >= max / 3) {
                    listener.owner.musicIcon.setImageResource(R.drawable.ic_volume_2_2);
                } else if (pos > 0) {
                    listener.owner.musicIcon.setImageResource(R.drawable.ic_volume_1_2);
                } else if (pos == 0) {
                    listener.owner.musicIcon.setImageResource(R.drawable.ic_volume_mute_2);
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch() {
        if (listener != null) {
            VolumeSeekListener listener = (VolumeSeekListener) this.listener;
            // Without permission, the request is made and the drag goes on without auto brightness
            // being turned off.
            if (!PermissionChecker.hasPermission(listener.owner.context)){
                PermissionChecker.requestPermission(listener.owner.context);
                return;
            }
            final boolean bright = getId() == R.id.sb_brightness || getId() == R.id.sb_brightness_expand;
            // if user intervenes the brightness bar while autobright is on, turn autobright off
            if (bright && listener.owner.controls.brightness.isAutoBrightness()) {
                listener.owner.controls.brightness.setAutoBrightness(false);
                // The auto-brightness icon drops to level 0 to match the new state.
                listener.owner.autoBrightnessIcon.setImageLevel(0);
            }
        }
    }

    @Override
    public void onStopTrackingTouch() {
        if (listener != null) {
            VolumeSeekListener listener = (VolumeSeekListener) this.listener;
            // Resetting to 0 means the next drag's throttle measures from 0, whichever bar it is
            // on.
            listener.owner.lastProgress = 0;
            final int pos = getProgress();
            switch (getId()) {
                case R.id.sb_brightness:
                    if (listener.owner.brightnessExpandContainer.getVisibility() != View.VISIBLE) {
                        // The final write has no throttle, so a last move of 10 or less still
                        // applies; progress 42 sets level 10. Collapsed bars skip it while their
                        // expanded panel is visible, as in onProgressChanged.
                        listener.owner.controls.brightness.setBrightness(this.getProgress() / 4);
                    }
                    break;
                case R.id.sb_brightness_expand:
                    listener.owner.controls.brightness.setBrightness(this.getProgress() / 4);
                    break;
                case R.id.sb_volume:
                    if (listener.owner.soundExpandContainer.getVisibility() != View.VISIBLE) {
                        listener.owner.controls.volume.setVolume(getProgress() / 4);
                    }
                    break;
                case R.id.sb_sound_ringtone_expand:
                    // As in onProgressChanged, ringer volume is left alone without the ringer
                    // permission.
                    if (!PermissionChecker.hasRingerPermission(listener.owner.context)){
                        return;
                    }
                    listener.owner.controls.volume.setStreamVolume(AudioManager.STREAM_RING, getProgress() / 4);
                    break;
                case R.id.sb_sound_music_expand:
                    listener.owner.controls.volume.setStreamVolume(AudioManager.STREAM_MUSIC, getProgress() / 4);
                    break;
                case R.id.sb_sound_notification_expand:
                    listener.owner.controls.volume.setStreamVolume(AudioManager.STREAM_NOTIFICATION, getProgress() / 4);
                    break;
            }
        }
    }

    public void setOnSeekBarChangeListener(OnProgressChangeListener listener) {
        // Any implementation is accepted here, but one that is not a VolumeSeekListener throws
        // ClassCastException in the first handler that runs.
        this.listener = listener;
    }

    public interface OnProgressChangeListener {
    }
}
