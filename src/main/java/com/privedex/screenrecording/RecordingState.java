/*
 * Names the two states a screen recording can be in.
 */
package com.privedex.screenrecording;

public enum RecordingState {
    RECORDING,
    STOPPED
}
