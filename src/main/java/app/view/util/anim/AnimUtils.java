/*
 * Animation helpers. The Lottie, fade and translation helpers start their animation at once and
 * return nothing. createShakeAnimation returns an animation that has not started, and the caller
 * must run it with View.startAnimation.
 */
package app.view.util.anim;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Lottie and view animation helpers.
 */
public class AnimUtils {

    /**
     * Plays an asset animation. Looping is left to the view (XML), because the screens rely on
     * the end callback of non-looping ones.
     */
    public static void playLottie(Context context, LottieAnimationView view, String assetPath) {
        // Lottie loads assetPath from the app's assets folder.
        view.setAnimation(assetPath);
        view.playAnimation();
    }

    public static void fadeIn(View view, int durationMs) {
        // Alpha always starts from 0, so an already visible view turns transparent first and then
        // fades back in.
        ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(durationMs).start();
    }

    public static void animateTranslationY(View view, float from, float to, int durationMs) {
        // from and to are absolute translationY values in pixels, not offsets from the current
        // position.
        ObjectAnimator.ofFloat(view, "translationY", from, to).setDuration(durationMs).start();
    }

    /**
     * Shake of the given amplitude in px, repeated cycles times within durationMs.
     */
    public static Animation createShakeAnimation(boolean horizontal, float amplitude, int cycles, long durationMs) {
        TranslateAnimation animation = horizontal
                ? new TranslateAnimation(0, amplitude, 0, 0)
                : new TranslateAnimation(0, 0, 0, amplitude);
        // The cycle interpolator swings the offset from 0 to +amplitude, back through 0 to
        // -amplitude and back to 0 in each cycle, so the view shakes to both sides. For example, 3
        // cycles in 600 ms take 200 ms each.
        animation.setInterpolator(new CycleInterpolator(cycles));
        animation.setDuration(durationMs);
        return animation;
    }
}
