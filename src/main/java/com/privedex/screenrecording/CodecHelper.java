/*
 * Scans the platform's regular codec list for encoders of one MIME type and returns them as an
 * array; EncoderCallback is the shape used to hand such an array on.
 */
package com.privedex.screenrecording;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;

/**
 * Looks up the device's encoders for the recording settings.
 */
public class CodecHelper {

    /**
     * Receives the encoders found for a MIME type.
     */
    public interface EncoderCallback {
        void onEncodersFound(MediaCodecInfo[] infos);
    }

    /**
     * Every encoder that takes the MIME type (e.g. "video/avc"), in the platform's order; an
     * empty array when there is none.
     */
    public static MediaCodecInfo[] findEncoders(String mime) {
        ArrayList<MediaCodecInfo> encoders = new ArrayList<>();
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            // Decoders are skipped even when they list the type.
            if (!info.isEncoder()) continue;
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mime)) {
                    encoders.add(info);
                    // One match is enough; the break keeps a codec that lists the type twice from
                    // being added twice.
                    break;
                }
            }
        }
        return encoders.toArray(new MediaCodecInfo[0]);
    }
}
