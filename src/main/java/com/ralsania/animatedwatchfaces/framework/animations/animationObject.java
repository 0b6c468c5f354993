/*
 * Describes one animation for animationManager.animate. Each property has a begin and end value,
 * an interpolator, a delay, a repeat mode and a repeat count, plus a shared duration and an
 * alpha-only duration. The value -1 marks begin, end, delay and duration values as unset, and each
 * property's Change and Setted methods read those markers to decide how the property is treated.
 */
package com.ralsania.animatedwatchfaces.framework.animations;

import android.view.animation.Interpolator;

public class animationObject {

    /**
     * Because -1 means unset, a real target of -1 (for example translation -1 px or rotation -1
     * degree) is read as "not given".
     */
    public float translationXBegin = -1, translationXEnd = -1;
    public Interpolator translationXInterpolator = null;
    public long translationXDelay = -1;
    /**
     * The repeat mode is only read when the matching repeat count is not 0.
     */
    public int translationXRepeatMode = 0;
    public int translationXRepeatCount = 0;

    public float translationYBegin = -1, translationYEnd = -1;
    public Interpolator translationYInterpolator = null;
    public long translationYDelay = -1;
    public int translationYRepeatMode = 0;
    public int translationYRepeatCount = 0;

    public float rotationBegin = -1, rotationEnd = -1;
    public Interpolator rotationInterpolator = null;
    public long rotationDelay = -1;
    public int rotationRepeatMode = 0;
    public int rotationRepeatCount = 0;

    public float scaleXBegin = -1, scaleXEnd = -1;
    public Interpolator scaleXInterpolator = null;
    public long scaleXDelay = -1;
    public int scaleXRepeatMode = 0;
    public int scaleXRepeatCount = 0;

    public float scaleYBegin = -1, scaleYEnd = -1;
    public Interpolator scaleYInterpolator = null;
    public long scaleYDelay = -1;
    public int scaleYRepeatMode = 0;
    public int scaleYRepeatCount = 0;

    public float alphaBegin = -1, alphaEnd = -1;
    public Interpolator alphaInterpolator = null;
    /**
     * When alphaDuration is -1, alpha uses the shared duration below.
     */
    public long alphaDuration = -1;
    public long alphaDelay = -1;
    public int alphaRepeatMode = 0;
    public int alphaRepeatCount = 0;

    /**
     * This single duration times every animated property except alpha when alphaDuration is set.
     */
    public long duration = -1;

    /**
     * True only when both ends are set and differ. For example, begin 0 and end 100 give true,
     * while begin 0 and end 0 give false.
     */
    public Boolean translationXChange() {
        return !((translationXBegin == translationXEnd) || (translationXBegin == -1) || (translationXEnd == -1));
    }

    /**
     * True when begin is set and end is left at -1, meaning the begin value is applied at once
     * with no animation. For example, begin 0.5 and end -1 give true. When both ends are set this
     * is false, so it never overlaps translationXChange.
     */
    public Boolean translationXSetted() {
        return !((translationXBegin == -1) || (translationXEnd != -1));
    }

    public Boolean translationYChange() {
        return !((translationYBegin == translationYEnd) || (translationYBegin == -1) || (translationYEnd == -1));
    }

    public Boolean translationYSetted() {
        return !((translationYBegin == -1) || (translationYEnd != -1));
    }

    public Boolean rotationChange() {
        return !((rotationBegin == rotationEnd) || (rotationBegin == -1) || (rotationEnd == -1));
    }

    public Boolean rotationSetted() {
        return !((rotationBegin == -1) || (rotationEnd != -1));
    }

    public Boolean scaleXChange() {
        return !((scaleXBegin == scaleXEnd) || (scaleXBegin == -1) || (scaleXEnd == -1));
    }

    public Boolean scaleXSetted() {
        return !((scaleXBegin == -1) || (scaleXEnd != -1));
    }

    public Boolean scaleYChange() {
        return !((scaleYBegin == scaleYEnd) || (scaleYBegin == -1) || (scaleYEnd == -1));
    }

    public Boolean scaleYSetted() {
        return !((scaleYBegin == -1) || (scaleYEnd != -1));
    }

    public Boolean alphaChange() {
        // Same rule as the other Change methods. For example, a fade from 0 to 1 counts as a
        // change, while alpha 1 to 1 does not.
        return !((alphaBegin == alphaEnd) || (alphaBegin == -1) || (alphaEnd == -1));
    }

    public Boolean alphaSetted() {
        return !((alphaBegin == -1) || (alphaEnd != -1));
    }
}
