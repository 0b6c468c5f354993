/*
 * Turns an animationObject description into property animations on a view and reports when each
 * finishes, together with a caller-chosen tag. For each of scaleX, scaleY, translationX,
 * translationY, rotation and alpha, animate either sets the value on the view at once or builds an
 * ObjectAnimator. All built animators play together in one AnimatorSet, which is registered with
 * this manager as its listener. When a set ends or is cancelled, endAnimation finds it in the
 * parallel set and tag lists, removes it, and calls the animationEvents listener with the view and
 * tag. destroy cancels everything and nulls the lists, after which animate must not be called
 * again.
 */
package com.ralsania.animatedwatchfaces.framework.animations;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.ralsania.animatedwatchfaces.framework.events.animationEvents;

import java.util.ArrayList;
import java.util.Random;

public class animationManager implements ObjectAnimator.AnimatorListener {

    /**
     * These defaults are overwritten by the constructor arguments.
     */
    public float screenWidth = 720;
    public float screenHeight = 1280;
    private LinearInterpolator mLinearInterpolator = new LinearInterpolator();
    private Random mRandom = new Random();
    /**
     * mAnimatorSets and mAnimationTag are parallel lists: index n of one belongs to index n of the
     * other, so every add and remove must touch both.
     */
    private ArrayList<AnimatorSet> mAnimatorSets = new ArrayList<>();
    private ArrayList<Integer> mAnimationTag = new ArrayList<>();
    private animationEvents mListener;

    public animationManager(animationEvents listener, float pscreenWidth, float pscreenHeight) {
        mListener = listener;
        screenWidth = pscreenWidth;
        screenHeight = pscreenHeight;
    }

    /**
     * For each property, the "set" case is checked first and wins over the "change" case. For
     * example, scaleXBegin 0.5 with scaleXEnd -1 just calls setScaleX(0.5). Begin 0.5 with end 1
     * builds an animator. Begin 1 with end 1 does neither and leaves the view as it is.
     */
    public void animate(View targetPicto, animationObject result, int tag) {
        if (result == null)
            return;

        ArrayList<Animator> animationList = new ArrayList<>();
        ObjectAnimator anim;
        if (result.scaleXSetted()) {
            targetPicto.setScaleX(result.scaleXBegin);
        } else if (result.scaleXChange()) {
            anim = ObjectAnimator.ofFloat(targetPicto, "scaleX", result.scaleXBegin, result.scaleXEnd);
            anim.setInterpolator(getInterpolator(result.scaleXInterpolator));
            anim.setDuration(result.duration);
            // A delay of -1 means start at once. With a real delay, the view is moved to the start
            // value right away, so it shows that value during the wait.
            if (result.scaleXDelay != -1) {
                anim.setStartDelay(result.scaleXDelay);
                targetPicto.setScaleX(result.scaleXBegin);
            }
            // A repeat count of 0 keeps the animator's single run, and in that case the repeat
            // mode is not applied at all.
            if (result.scaleXRepeatCount != 0) {
                anim.setRepeatCount(result.scaleXRepeatCount);
                anim.setRepeatMode(result.scaleXRepeatMode);
            }
            animationList.add(anim);
        }

        if (result.scaleYSetted()) {
            targetPicto.setScaleY(result.scaleYBegin);
        } else if (result.scaleYChange()) {
            anim = ObjectAnimator.ofFloat(targetPicto, "scaleY", result.scaleYBegin, result.scaleYEnd);
            anim.setInterpolator(getInterpolator(result.scaleYInterpolator));
            anim.setDuration(result.duration);
            if (result.scaleYDelay != -1) {
                anim.setStartDelay(result.scaleYDelay);
                targetPicto.setScaleY(result.scaleYBegin);
            }
            if (result.scaleYRepeatCount != 0) {
                anim.setRepeatCount(result.scaleYRepeatCount);
                anim.setRepeatMode(result.scaleYRepeatMode);
            }
            animationList.add(anim);
        }

        if (result.translationXSetted()) {
            targetPicto.setTranslationX(result.translationXBegin);
        } else if (result.translationXChange()) {
            anim = ObjectAnimator.ofFloat(targetPicto, "translationX", result.translationXBegin, result.translationXEnd);
            anim.setInterpolator(getInterpolator(result.translationXInterpolator));
            // duration must be zero or more whenever a property animates, because ValueAnimator
            // rejects a negative duration and the field's default is -1.
            anim.setDuration(result.duration);
            if (result.translationXDelay != -1) {
                anim.setStartDelay(result.translationXDelay);
                targetPicto.setTranslationX(result.translationXBegin);
            }
            if (result.translationXRepeatCount != 0) {
                anim.setRepeatCount(result.translationXRepeatCount);
                anim.setRepeatMode(result.translationXRepeatMode);
            }
            animationList.add(anim);
        }

        if (result.translationYSetted()) {
            targetPicto.setTranslationY(result.translationYBegin);
        } else if (result.translationYChange()) {
            anim = ObjectAnimator.ofFloat(targetPicto, "translationY", result.translationYBegin, result.translationYEnd);
            anim.setInterpolator(getInterpolator(result.translationYInterpolator));
            anim.setDuration(result.duration);
            if (result.translationYDelay != -1) {
                anim.setStartDelay(result.translationYDelay);
                targetPicto.setTranslationY(result.translationYBegin);
            }
            if (result.translationYRepeatCount != 0) {
                anim.setRepeatCount(result.translationYRepeatCount);
                anim.setRepeatMode(result.translationYRepeatMode);
            }
            animationList.add(anim);
        }

        if (result.rotationSetted()) {
            targetPicto.setRotation(result.rotationBegin);
        } else if (result.rotationChange()) {
            anim = ObjectAnimator.ofFloat(targetPicto, "rotation", result.rotationBegin, result.rotationEnd);
            anim.setInterpolator(getInterpolator(result.rotationInterpolator));
            anim.setDuration(result.duration);
            if (result.rotationDelay != -1) {
                anim.setStartDelay(result.rotationDelay);
                targetPicto.setRotation(result.rotationBegin);
            }
            if (result.rotationRepeatCount != 0) {
                anim.setRepeatCount(result.rotationRepeatCount);
                anim.setRepeatMode(result.rotationRepeatMode);
            }
            animationList.add(anim);
        }

        if (result.alphaSetted()) {
            targetPicto.setAlpha(result.alphaBegin);
        } else if (result.alphaChange()) {
            anim = ObjectAnimator.ofFloat(targetPicto, "alpha", result.alphaBegin, result.alphaEnd);
            anim.setInterpolator(getInterpolator(result.alphaInterpolator));
            // Alpha can run on its own timing. For example, alphaDuration 300 with duration 1000
            // fades in 300 ms while the other properties take 1000 ms; alphaDuration -1 falls back
            // to 1000.
            if (result.alphaDuration != -1)
                anim.setDuration(result.alphaDuration);
            else
                anim.setDuration(result.duration);
            if (result.alphaDelay != -1) {
                anim.setStartDelay(result.alphaDelay);
                targetPicto.setAlpha(result.alphaBegin);
            }
            if (result.alphaRepeatCount != 0) {
                anim.setRepeatCount(result.alphaRepeatCount);
                anim.setRepeatMode(result.alphaRepeatMode);
            }
            animationList.add(anim);
        }

        // If every property was only set directly or left unchanged, no set is created or
        // registered, and the listener never hears about this tag.
        if (animationList.size() >= 1) {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animationList);
            // The whole set is tracked, so its end is reported once every animator is done and a
            // cancel stops them all.
            registerAnimation(animatorSet, tag);
            animatorSet.start();
        }

    }

    /**
     * Every animator of a set drives the view given to animate.
     */
    private View getTarget(AnimatorSet set) {
        // The cast is sound only while the set's first child is an ObjectAnimator driving a View.
        // Sets built by animate always hold at least one such child.
        return (View) ((ObjectAnimator) set.getChildAnimations().get(0)).getTarget();
    }

    /**
     * A null interpolator falls back to the one shared linear instance.
     */
    private Interpolator getInterpolator(Interpolator interpolator) {
        if (interpolator == null) {
            return mLinearInterpolator;
        } else
            return interpolator;
    }

    /**
     * Destroy object and all associated to it
     */
    public void destroy() {
        // Cancelling first, while the lists still exist, clears every set. Because
        // cancelAllAnimations strips the listeners, no end reports reach mListener during
        // teardown.
        cancelAllAnimations();
        mLinearInterpolator = null;
        mRandom = null;
        mAnimatorSets.clear();
        mAnimatorSets = null;
        mAnimationTag.clear();
        mAnimationTag = null;
        mListener = null;
    }

    /**
     * Cancel all animations
     */
    public void cancelAllAnimations() {
        // The null check lets this run after destroy. Each pass takes index 0 and removes it from
        // both lists, which keeps them aligned. Listeners are removed before cancel, so
        // endAnimation is not triggered and mListener is not told about cancelled sets.
        if (mAnimatorSets != null) {
            while (mAnimatorSets.size() > 0) {
                AnimatorSet anim = mAnimatorSets.get(0);
                anim.removeAllListeners();
                anim.cancel();
                getTarget(anim).clearAnimation();
                mAnimatorSets.remove(0);
                mAnimationTag.remove(0);
            }
            mAnimatorSets.clear();
        }

    }

    /**
     * Also used by animate. A set registered from outside must meet the same rule getTarget relies
     * on: its first child is an ObjectAnimator whose target is a View.
     */
    public void registerAnimation(AnimatorSet anim, int tag) {
        mAnimatorSets.add(anim);
        mAnimationTag.add(tag);
        anim.addListener(this);
    }

    public boolean cancelAnimation(int viewId) {
        return false;
    }

    /**
     * Cancel and end both lead to endAnimation. If both arrive for one set, the first call removes
     * the set, so the second finds no match and does nothing.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        endAnimation(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        endAnimation(animation);

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * The search is a linear scan using equals against the registered sets. mListener may be null
     * after destroy, so it is checked before the callback.
     */
    private void endAnimation(Animator animation) {
        if (mAnimatorSets != null) {
            int nbItem = mAnimatorSets.size();
            for (int n = 0; n < nbItem; n++) {
                AnimatorSet set = mAnimatorSets.get(n);
                if (set.equals(animation)) {
                    set.removeAllListeners();
                    getTarget(set).clearAnimation();
                    // The listener receives the tag stored at the same index as the matched set,
                    // and it is called before either entry is removed.
                    if (mListener!=null) mListener.onAnimationEnd(getTarget(set), mAnimationTag.get(n));
                    mAnimatorSets.remove(n);
                    mAnimationTag.remove(n);
                    // Stopping right after removal avoids reading past the shortened list, whose
                    // indices have shifted.
                    break;
                }
            }
        }
    }
}
