package fab.impl;

import android.view.ViewTreeObserver;


import shadow.ShadowDrawable;

import widget.BorderDrawable;

public class RotationPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final FloatingActionButtonImpl fab;

    public RotationPreDrawListener(FloatingActionButtonImpl fab) {
        this.fab = fab;
    }

    @Override
    public boolean onPreDraw() {
        FloatingActionButtonImpl fab = this.fab;

        float rotation = fab.u.getRotation();
        if (fab.i != rotation) {
            fab.i = rotation;
            updateFabShadow(fab);
            updateFabBorder(fab);
        }
        return true;
    }

    // Counter-rotates the shadow so it keeps pointing down
    private void updateFabShadow(FloatingActionButtonImpl fab) {

        ShadowDrawable drawable = fab.h;
        if (drawable != null) {
            float shadowRotation = -fab.i;
            if (drawable.rotation != shadowRotation) {
                drawable.rotation = shadowRotation;
                drawable.invalidateSelf();
            }
        }
    }

    private void updateFabBorder(FloatingActionButtonImpl fab) {
        BorderDrawable layer = fab.l;
        if (layer != null) {
            float borderRotation = -fab.i;
            if (borderRotation != layer.rotation) {
                layer.rotation = borderRotation;
                layer.invalidateSelf();
            }
        }
    }
}
