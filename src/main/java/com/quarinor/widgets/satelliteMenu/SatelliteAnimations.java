/*
 * Builds the per-item animation sets for a satellite menu, and loads the main-button and click
 * animations from XML resources. Each create method combines a fade, a translation and, in the
 * five-argument forms, a spin into one AnimationSet. The set's own start offset grows 30 ms per
 * item index, so items launch one after another. The exit forms move an item outward while fading
 * it in, and the enter forms move it back while fading it out. computeOffsetX and computeOffsetY
 * turn an angle and a radius into pixel offsets of the kind these translations take.
 */
package com.quarinor.widgets.satelliteMenu;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import com.quarinor.widgets.R;

public class SatelliteAnimations {
    /**
     * The translation runs for the full duration starting from the item's own position. The fade
     * finishes early and the spin starts after a delay; all values are milliseconds.
     */
    public static Animation createExitAnimation(Context context, int index, long duration, int endX, int endY) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        // The fade lasts a quarter of a short duration and is capped at 60 ms: duration 40 gives
        // 10 ms, and duration 400 gives 60 ms.
        long animAlphaDuration = (duration < ANI_TIME_ALPHA_MAX) ? (duration / ANI_ALPHA_DIV) : (ANI_TIME_ALPHA_MAX);
        alphaAnimation.setDuration(animAlphaDuration);
        alphaAnimation.setStartOffset(0L);

        TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, (float) endX,
                0.0F, (float) endY);
        translateAnimation.setStartOffset(0L);
        translateAnimation.setDuration(duration);
        translateAnimation.setInterpolator(context, R.anim.sat_item_overshoot_interpolator);

        RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF,
                0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setInterpolator(context, R.anim.sat_item_out_rotate_interpolator);
        // The spin waits a third of any duration up to 150 ms, otherwise 100 ms, and fills the
        // remaining time. Duration 120 gives a delay of 40 and a spin of 80, and duration 400
        // gives 100 and 300, so the spin always ends with the translation.
        long rotateDelay = duration <= 150L ?
                (duration / 3) : ANI_TIME_EXIT_RO;
        rotateAnimation.setDuration(duration - rotateDelay);
        rotateAnimation.setStartOffset(rotateDelay);

        // Passing false lets each child keep its own interpolator. Fill-before with fill enabled
        // holds the first frame, alpha 0, during the stagger delay. Without fill-after, the item
        // returns to its layout position when the set ends.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(false);
        animationSet.setFillBefore(true);
        animationSet.setFillEnabled(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(translateAnimation);
        // Index 3 starts 90 ms after index 0.
        animationSet.setStartOffset(ANI_TIME_ITEM * index);
        return animationSet;
    }

    public static Animation createEnterAnimation(Context context, int index, long duration, int startX, int startY) {

        // Two reverse turns over the whole duration, ending unrotated.
        RotateAnimation rotateAnimation = new RotateAnimation(720.0F, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setInterpolator(context, R.anim.sat_item_in_rotate_interpolator);
        rotateAnimation.setDuration(duration);

        TranslateAnimation translateAnimation = new TranslateAnimation(startX, 0.0F, startY, 0.0F);

        // Movement waits a third of any duration up to 250 ms, otherwise 250 ms, and then lasts at
        // least 400 ms. Duration 400 gives a delay of 250 and a move of 400, so the translation
        // ends at 650 ms, past the nominal duration.
        long moveDelay = (duration > ANI_TIME_EXIT_MO ? ANI_TIME_EXIT_MO :
                (duration / 3));
        long moveDuration = (duration - moveDelay > ANI_TIME_IN_DURATION_MO_MAX ?
                (duration - moveDelay) : ANI_TIME_IN_DURATION_MO_MAX);
        translateAnimation.setDuration(moveDuration);
        translateAnimation.setStartOffset(moveDelay);
        translateAnimation.setInterpolator(context, R.anim.sat_item_anticipate_interpolator);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        // The fade lasts a tenth of any duration under 10 ms, otherwise 10 ms, and is offset to
        // end with the translation. With the numbers above it runs from 640 to 650 ms, so the item
        // vanishes only as it arrives.
        long alphaDuration = duration < ANIM_ALPHA_DURATION ?
                (duration / ANIM_ALPHA_DIVIDER) : ANIM_ALPHA_DURATION;
        alphaAnimation.setDuration(alphaDuration);
        alphaAnimation.setStartOffset(moveDelay + moveDuration - alphaDuration);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(false);
        animationSet.setFillBefore(true);
        animationSet.setFillEnabled(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setStartOffset(ANI_TIME_ITEM * index);
        // startNow, called last, replaces the first-frame start set by start() with the current
        // animation time. Offsets therefore count from this call rather than from the first drawn
        // frame.
        animationSet.start();
        animationSet.startNow();

        return animationSet;
    }

    /**
     * Same timing as the five-argument enter form, but translates from (startX, startY) to (endX,
     * endY).
     */
    public static Animation createEnterAnimation(Context context, int index, long duration, int endX, int endY, int startX, int startY) {

        RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 720.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setInterpolator(context, R.anim.sat_item_in_rotate_interpolator);
        rotateAnimation.setDuration(duration);

        TranslateAnimation translateAnimation = new TranslateAnimation(startX, endX, startY, endY);

        long moveDelay = (duration > ANI_TIME_EXIT_MO ? ANI_TIME_EXIT_MO :
                (duration / 3));
        long moveDuration = (duration - moveDelay > ANI_TIME_IN_DURATION_MO_MAX ?
                (duration - moveDelay) : ANI_TIME_IN_DURATION_MO_MAX);
        translateAnimation.setDuration(moveDuration);
        translateAnimation.setStartOffset(moveDelay);
        translateAnimation.setInterpolator(context, R.anim.sat_item_anticipate_interpolator);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        long alphaDuration = duration < ANIM_ALPHA_DURATION ?
                (duration / ANIM_ALPHA_DIVIDER) : ANIM_ALPHA_DURATION;
        alphaAnimation.setDuration(alphaDuration);
        alphaAnimation.setStartOffset(moveDelay + moveDuration - alphaDuration);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(false);
        animationSet.setFillBefore(true);
        animationSet.setFillEnabled(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setStartOffset(ANI_TIME_ITEM * index);
        animationSet.start();
        animationSet.startNow();

        return animationSet;
    }


    /**
     * Same timing as the five-argument exit form, translating from (startX, startY) to (endX,
     * endY).
     */
    public static Animation createExitAnimation(Context context, int index, long duration, int startX, int startY, int endX, int endY) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        long animAlphaDuration = (duration < ANI_TIME_ALPHA_MAX) ? (duration / ANI_ALPHA_DIV) : (ANI_TIME_ALPHA_MAX);
        alphaAnimation.setDuration(animAlphaDuration);
        alphaAnimation.setStartOffset(0L);

        TranslateAnimation translateAnimation = new TranslateAnimation(startX, endX, startY, endY);
        translateAnimation.setStartOffset(0L);
        translateAnimation.setDuration(duration);
        translateAnimation.setInterpolator(context, R.anim.sat_item_overshoot_interpolator);

        RotateAnimation rotateAnimation = new RotateAnimation(360.0F, 0.0F, Animation.RELATIVE_TO_SELF,
                0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setInterpolator(context, R.anim.sat_item_out_rotate_interpolator);
        long rotateDelay = duration <= 150L ?
                (duration / 3) : ANI_TIME_EXIT_RO;
        rotateAnimation.setDuration(duration - rotateDelay);
        rotateAnimation.setStartOffset(rotateDelay);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(false);
        animationSet.setFillBefore(true);
        animationSet.setFillEnabled(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setStartOffset(ANI_TIME_ITEM * index);
        return animationSet;
    }

    /**
     * AnimationUtils parses the XML on each call, so every call returns a new Animation object.
     */
    public static Animation loadRotateLeftAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.sat_main_rotate_left);
    }

    public static Animation loadRotateRightAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.sat_main_rotate_right);
    }

    public static Animation loadClickAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.sat_item_anim_click);
    }

    /**
     * Degrees count from the +x axis; the int cast truncates toward zero, so 90 degrees at radius 100
     * gives 0.
     */
    public static int computeOffsetX(float degree, int radius) {
        return (int) (radius * Math.cos(Math.toRadians(degree)));
    }

    /**
     * Y is negated because screen y grows downward, so positive angles point up: 90 degrees at
     * radius 100 gives -100.
     */
    public static int computeOffsetY(float degree, int radius) {
        return (int) (radius * -1 * Math.sin(Math.toRadians(degree)));
    }

    /**
     * Cap and divisor for the fade in the exit forms.
     */
    private static final long ANI_TIME_ALPHA_MAX = 60L;
    private static final long ANI_ALPHA_DIV = 4L;
    // the time of Rotate of the exit animation
    private static final long ANI_TIME_EXIT_RO = 100L;
    /**
     * Minimum translation length and cap on the translation delay in the enter forms.
     */
    private static final long ANI_TIME_IN_DURATION_MO_MAX = 400L;
    private static final long ANI_TIME_EXIT_MO = 250L;
    // the time of every Item's animation make the start time has a gap.
    private static final int ANI_TIME_ITEM = 30;
    /**
     * Cap and divisor for the closing fade in the enter forms.
     */
    private static final long ANIM_ALPHA_DURATION = 10L;
    private static final long ANIM_ALPHA_DIVIDER = 10L;

}
