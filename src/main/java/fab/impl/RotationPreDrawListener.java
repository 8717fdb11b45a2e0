/*
 * Keeps a floating action button's shadow and border upright while the button rotates. Before each
 * draw it compares the view's rotation with the last value seen. When that value has changed, it
 * applies the opposite angle to both drawables and invalidates them.
 */
package fab.impl;

import android.view.ViewTreeObserver;


import shadow.ShadowDrawable;

import com.google.android.material.internal.CircularBorderDrawable;

public class RotationPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final FloatingActionButtonImpl fab;

    public RotationPreDrawListener(FloatingActionButtonImpl fab) {
        this.fab = fab;
    }

    @Override
    public boolean onPreDraw() {
        // Work is done only when the angle has changed; an equal angle skips both updates.
        float rotation = fab.view.getRotation();
        if (fab.rotation != rotation) {
            fab.rotation = rotation;
            updateFabShadow(fab);
            updateFabBorder(fab);
        }
        // Returning true lets the pending draw go ahead.
        return true;
    }

    // Counter-rotates the shadow so it keeps pointing down
    private void updateFabShadow(FloatingActionButtonImpl fab) {

        ShadowDrawable drawable = fab.shadowDrawable;
        if (drawable != null) {
            // A button rotated 30 degrees gets a shadow at -30, so the two cancel out and the
            // shadow keeps its direction.
            float shadowRotation = -fab.rotation;
            if (drawable.rotation != shadowRotation) {
                drawable.rotation = shadowRotation;
                drawable.invalidateSelf();
            }
        }
    }

    private void updateFabBorder(FloatingActionButtonImpl fab) {
        CircularBorderDrawable layer = fab.borderDrawable;
        if (layer != null) {
            float borderRotation = -fab.rotation;
            if (borderRotation != layer.rotation) {
                layer.rotation = borderRotation;
                layer.invalidateSelf();
            }
        }
    }
}
