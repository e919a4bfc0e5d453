/*
 * A plain stand-in for Material's FloatingActionButton, which keeps the members that
 * app.fab.shadow.LollipopFabImpl reads package-private. It has only what the project's code calls.
 */
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.widget.ImageButton;

import app.fab.shadow.LollipopFabImpl;
import app.lib.ui.widget.shadow.ShadowDelegate;

public class FloatingActionButton extends ImageButton {
    public boolean compatPadding;
    private final int sizeDimension;
    private final LollipopFabImpl impl;

    public FloatingActionButton(final Context context) {
        super(context);
        final float density = getResources().getDisplayMetrics().density;
        sizeDimension = Math.round(56 * density);
        impl = new LollipopFabImpl(this, new ShadowDelegateImpl(this));
        impl.setElevations(6 * density, 2 * density, 6 * density);
    }

    public int getSizeDimension() {
        return sizeDimension;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The view's constructor calls this before impl is set.
        if (impl != null) {
            impl.onStateChanged(getDrawableState());
        }
    }

    public static class ShadowDelegateImpl implements ShadowDelegate {
        public final FloatingActionButton button;

        public ShadowDelegateImpl(final FloatingActionButton button) {
            this.button = button;
        }

        @Override
        public void setShadowPadding(final int left, final int top, final int right, final int bottom) {
            button.setPadding(left, top, right, bottom);
        }
    }
}
