/*
 * Carries the two settings a blur works with; both fields start at zero.
 */
package blur;

/**
 * radius: blur radius in pixels of the scaled-down image; sampling: the factor the image is
 * scaled down by before blurring.
 */
public class BlurOptions {

    public int radius;
    public int sampling;

    public BlurOptions() {
    }
}
