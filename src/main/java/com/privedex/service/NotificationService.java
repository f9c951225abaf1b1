/*
 * Listens to every posted notification and keeps only those that carry a media session token. For
 * each, it reads the session's playback state through a MediaController and sends
 * ControlCenterReceiver.ACTION_META_CHANGED, limited to this app's package, with the title as
 * track, the text as artist and whether it is playing.
 */
package com.privedex.service;

import android.app.Notification;
import android.content.Intent;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import notification.ControlCenterReceiver;

/**
 * The notification listener that notification access is granted to (the panel opens only with
 * it). A player's media notification is passed on as a now-playing broadcast to
 * ControlCenterReceiver.
 */
public class NotificationService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Bundle extras = sbn.getNotification().extras;
        MediaSession.Token token = extras.getParcelable(Notification.EXTRA_MEDIA_SESSION);
        // Notifications without a session token are ignored.
        if (token == null) {
            return;
        }
        PlaybackState state = new MediaController(this, token).getPlaybackState();
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        Intent intent = new Intent(ControlCenterReceiver.ACTION_META_CHANGED);
        intent.setPackage(getPackageName());
        // A missing title or text is sent as an empty string, never null.
        intent.putExtra("track", title == null ? "" : title.toString());
        intent.putExtra("artist", text == null ? "" : text.toString());
        // A session without a state counts as not playing, as do paused, buffering and every other
        // state.
        intent.putExtra("playing", state != null && state.getState() == PlaybackState.STATE_PLAYING);
        sendBroadcast(intent);
    }
}
