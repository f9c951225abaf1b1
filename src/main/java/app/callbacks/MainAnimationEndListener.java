package app.callbacks;

import android.animation.Animator;
import android.view.View;

import com.ironsource.mediationsdk.IronSource;
import com.privedex.activity.MainActivity;

/**
 * Runs after each loading animation pass. It tries to show a rewarded video or hide ads, and
 * otherwise replays the animation.
 */
public class MainAnimationEndListener implements Animator.AnimatorListener {

    public final MainActivity activity;

    public MainAnimationEndListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        boolean shouldStopLoading = true;

        // adShowCount counts successes. While it is 20 or less, another attempt is made, and a
        // success hides the container.
        if (activity.adShowCount <= 20) {
            if (IronSource.isRewardedVideoAvailable()) {
                IronSource.showRewardedVideo();
                activity.adShowCount = activity.adShowCount + 1;
            } else if (activity.shouldHideAds()) {
                activity.adShowCount = activity.adShowCount + 1;
            } else {
                // No ads available
                activity.adMissCount = activity.adMissCount + 1;
                shouldStopLoading = activity.adMissCount > 3;
            }
        } else {
            activity.adMissCount = activity.adMissCount + 1;
            shouldStopLoading = activity.adMissCount > 3;
        }

        // Hide the container once an ad was shown or after too many misses; otherwise replay
        if (shouldStopLoading) {
            activity.adLoadingContainer.setVisibility(View.GONE);
        } else {
            activity.adLoadingView.playAnimation();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
