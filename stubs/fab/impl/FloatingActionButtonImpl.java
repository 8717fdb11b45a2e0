// Stand-in for Material's package-private FloatingActionButtonImpl (an older release's, members under short names).
package fab.impl;

import android.animation.TimeInterpolator;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import com.google.android.material.internal.VisibilityAwareImageButton;
import com.google.android.material.shadow.ShadowViewDelegate;

import shadow.ShadowDrawable;

import widget.BorderDrawable;

public abstract class FloatingActionButtonImpl {
    static final TimeInterpolator B = new FastOutLinearInInterpolator();
    static final int[] C = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    static final int[] D = {android.R.attr.state_hovered, android.R.attr.state_focused, android.R.attr.state_enabled};
    static final int[] E = {android.R.attr.state_focused, android.R.attr.state_enabled};
    static final int[] F = {android.R.attr.state_hovered, android.R.attr.state_enabled};
    static final int[] G = {android.R.attr.state_enabled};
    static final int[] H = {};

    /** The view and its shadow delegate. */
    final VisibilityAwareImageButton u;
    final ShadowViewDelegate v;
    /** Elevation, hovered/focused and pressed translation Z, rotation. */
    float n, o, p, i;
    ShadowDrawable h;
    /** Shape, ripple and content background drawables. */
    Drawable j, k, m;
    BorderDrawable l;

    FloatingActionButtonImpl(VisibilityAwareImageButton view, ShadowViewDelegate shadowViewDelegate) {
        u = view;
        v = shadowViewDelegate;
    }

    abstract float f();
    abstract void g(Rect padding);
    abstract void m(int[] state);
    abstract void n(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ);
    abstract void l();
    abstract void o(Rect padding);
    abstract void p(ColorStateList tint, PorterDuff.Mode tintMode, ColorStateList rippleColor, int borderWidth);
    abstract void r(ColorStateList rippleColor);
    abstract void i();
    abstract BorderDrawable j();
    abstract GradientDrawable k();

    /** Updates the padding. */
    final void t() {
        Rect padding = new Rect();
        g(padding);
        o(padding);
        v.setShadowPadding(padding.left, padding.top, padding.right, padding.bottom);
    }

    /** Creates the shape drawable. */
    Drawable e() {
        GradientDrawable shape = k();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.WHITE);
        return shape;
    }

    /** Creates the border drawable. */
    BorderDrawable c(int borderWidth, ColorStateList tint) {
        return j();
    }
}
