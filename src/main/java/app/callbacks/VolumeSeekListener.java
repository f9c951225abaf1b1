/*
 * Ties a VerticalSeekBar progress listener to the panel view that owns the bars.
 */
package app.callbacks;

import com.privedex.view.VerticalSeekBar;

/**
 * The listener the panel gives its VerticalSeekBars. It only carries the panel: the bars read
 * and write everything through owner.
 */
public class VolumeSeekListener implements VerticalSeekBar.OnProgressChangeListener {

    public ControlCenterView owner;

    public VolumeSeekListener(ControlCenterView owner) {
        this.owner = owner;
    }
}
