/*
 * Drives a floating action button's shadow through the platform elevation and translationZ
 * properties, so the compat-shadow hooks here do nothing. configureElevation builds one
 * StateListAnimator from createElevationAnimator entries. On API 21 it skips the animator, and
 * onStateChanged writes the same values directly. getPadding and shouldAddPadding follow one rule
 * built on compatPadding and shouldExpandBounds, and both configureElevation and onPaddingChanged
 * end in updatePadding.
 */
package app.fab.shadow;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import app.lib.ui.widget.shadow.ShadowDelegate;

public class LollipopFabImpl extends FabImpl {
    /**
     * With compat padding the base class decides. Otherwise, when bounds are not expanded, every
     * side gets a negative inset of half the button size: a size dimension of 56 gives -28 on all
     * four sides. When bounds are expanded, the rect is all zeros.
     */
    @Override
    public void getPadding(Rect rect) {
        if (((FloatingActionButton.ShadowDelegateImpl) shadowDelegate).button.compatPadding) {
            super.getPadding(rect);
        } else if (!shouldExpandBounds()) {
            final int inset = -button.getSizeDimension() / 2;
            rect.set(inset, inset, inset, inset);
        } else {
            rect.set(0, 0, 0, 0);
        }
    }

    /**
     * True exactly when getPadding does not take its all-zero branch, so padding is applied only
     * in the cases that produce an inset.
     */
    @Override
    public boolean shouldAddPadding() {
        return ((FloatingActionButton.ShadowDelegateImpl) shadowDelegate).button.compatPadding || !shouldExpandBounds();
    }

    public LollipopFabImpl(final FloatingActionButton button, final ShadowDelegate shadowDelegate) {
        super(button, shadowDelegate);
    }

    @Override
    public float getElevation() {
        return button.getElevation();
    }

    /**
     * Built with play().with(), so both parts start together: elevation jumps to its target at
     * once (0 ms) while translationZ eases to its target over 100 ms.
     */
    public final Animator createElevationAnimator(final float targetElevation, final float targetTranslationZ) {
        final AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(button, "elevation", targetElevation).setDuration(0L)).with(ObjectAnimator.ofFloat(button, View.TRANSLATION_Z, targetTranslationZ).setDuration(100L));
        set.setInterpolator(FabImpl.ANIM_INTERPOLATOR);
        return set;
    }

    @Override
    public void configureElevation(final float baseElevation, final float hoveredFocusedZ, final float pressedZ) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 the elevation is applied in onStateChanged instead of a StateListAnimator
            button.refreshDrawableState();
        }
        else {
            // A StateListAnimator runs the first entry, in the order added, whose state set
            // matches, so pressed comes before focused and hovered, and the broad sets come last.
            final StateListAnimator stateListAnimator = new StateListAnimator();
            stateListAnimator.addState(FabImpl.PRESSED_ENABLED_STATE_SET, createElevationAnimator(baseElevation, pressedZ));
            stateListAnimator.addState(FabImpl.FOCUSED_ENABLED_STATE_SET, createElevationAnimator(baseElevation, hoveredFocusedZ));
            stateListAnimator.addState(FabImpl.HOVERED_ENABLED_STATE_SET, createElevationAnimator(baseElevation, hoveredFocusedZ));
            stateListAnimator.addState(FabImpl.ENABLED_STATE_SET, createElevationAnimator(baseElevation, 0.0f));
            final AnimatorSet set = new AnimatorSet();
            final ArrayList<ObjectAnimator> list = new ArrayList<ObjectAnimator>();

            list.add(ObjectAnimator.ofFloat(button, "elevation", baseElevation).setDuration(0L));
            // On API 22 to 24 an extra 100 ms step animates translationZ to the value read now, at
            // configure time, so this set lasts 200 ms instead of 100 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                list.add(ObjectAnimator.ofFloat(button, View.TRANSLATION_Z, button.getTranslationZ()).setDuration(100L));
            }
            list.add(ObjectAnimator.ofFloat(button, View.TRANSLATION_Z, 0.0f).setDuration(100L));
            set.playSequentially(list.toArray(new ObjectAnimator[0]));
            set.setInterpolator(FabImpl.ANIM_INTERPOLATOR);
            stateListAnimator.addState(FabImpl.PRESSED_STATE_SET, set);
            stateListAnimator.addState(FabImpl.EMPTY_STATE_SET, createElevationAnimator(0.0f, 0.0f));
            button.setStateListAnimator(stateListAnimator);
        }
        if (shouldAddPadding()) {
            updatePadding();
        }
    }

    @Override
    public void setBackgroundTint(final ColorStateList list) {
    }

    @Override
    public void onStateChanged(final int[] state) {
        // Acts only on API 21, where configureElevation installs no animator. The priority matches
        // the animator entries, pressed over focused or hovered, and a disabled button loses both
        // elevation and translationZ.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            if (button.isEnabled()) {
                button.setElevation(elevation);
                if (button.isPressed()) {
                    button.setTranslationZ(pressedTranslationZ);
                }
                else if (button.isFocused() || button.isHovered()) {
                    button.setTranslationZ(hoveredFocusedTranslationZ);
                }
                else {
                    button.setTranslationZ(0.0f);
                }
            }
            else {
                button.setElevation(0.0f);
                button.setTranslationZ(0.0f);
            }
        }
    }

    @Override
    public void onCompatShadowChanged() {
    }

    @Override
    public void onPaddingChanged() {
        updatePadding();
    }

    @Override
    public boolean supportsCompatShadow() {
        return false;
    }

    @Override
    public void onDetach() {
    }
}
