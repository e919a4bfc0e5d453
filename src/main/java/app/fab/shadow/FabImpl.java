package app.fab.shadow;

import android.animation.TimeInterpolator;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.view.animation.PathInterpolator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.lib.ui.widget.shadow.ShadowDelegate;

/**
 * Base of a floating action button's shadow: holds the button's elevation values, works out the
 * padding that its shadow needs and hands it to the shadow delegate.
 */
public abstract class FabImpl {
    // Fast out, linear in.
    public static final TimeInterpolator ANIM_INTERPOLATOR = new PathInterpolator(0.4f, 0.0f, 1.0f, 1.0f);
    public static final int[] PRESSED_ENABLED_STATE_SET = { android.R.attr.state_pressed, android.R.attr.state_enabled };
    public static final int[] FOCUSED_ENABLED_STATE_SET = { android.R.attr.state_focused, android.R.attr.state_enabled };
    public static final int[] HOVERED_ENABLED_STATE_SET = { android.R.attr.state_hovered, android.R.attr.state_enabled };
    public static final int[] ENABLED_STATE_SET = { android.R.attr.state_enabled };
    public static final int[] PRESSED_STATE_SET = { android.R.attr.state_pressed };
    public static final int[] EMPTY_STATE_SET = new int[0];

    public final FloatingActionButton button;
    public final ShadowDelegate shadowDelegate;
    public float elevation;
    public float hoveredFocusedTranslationZ;
    public float pressedTranslationZ;
    private final Rect tmpRect = new Rect();

    public FabImpl(final FloatingActionButton button, final ShadowDelegate shadowDelegate) {
        this.button = button;
        this.shadowDelegate = shadowDelegate;
    }

    /** The one way the button sets its elevation values. */
    public final void setElevations(final float elevation, final float hoveredFocusedTranslationZ, final float pressedTranslationZ) {
        this.elevation = elevation;
        this.hoveredFocusedTranslationZ = hoveredFocusedTranslationZ;
        this.pressedTranslationZ = pressedTranslationZ;
        configureElevation(elevation, hoveredFocusedTranslationZ, pressedTranslationZ);
    }

    /** Compat padding: room on every side for the shadow at its highest, when pressed. */
    public void getPadding(final Rect rect) {
        final int padding = (int) Math.ceil(elevation + pressedTranslationZ);
        rect.set(padding, padding, padding, padding);
    }

    /** The bounds may grow when the button is at least as wide as its minimum width. */
    public boolean shouldExpandBounds() {
        return button.getSizeDimension() >= button.getMinimumWidth();
    }

    public final void updatePadding() {
        getPadding(tmpRect);
        shadowDelegate.setShadowPadding(tmpRect.left, tmpRect.top, tmpRect.right, tmpRect.bottom);
    }

    public abstract boolean shouldAddPadding();

    public abstract float getElevation();

    public abstract void configureElevation(float baseElevation, float hoveredFocusedZ, float pressedZ);

    public abstract void setBackgroundTint(ColorStateList list);

    public abstract void onStateChanged(int[] state);

    public abstract void onCompatShadowChanged();

    public abstract void onPaddingChanged();

    public abstract boolean supportsCompatShadow();

    public abstract void onDetach();
}
