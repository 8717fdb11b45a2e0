// Stand-in for Material's package-private FloatingActionButtonImpl (an older release's, under its member names).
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

import com.google.android.material.internal.CircularBorderDrawable;

/**
 * Abstract here, so subclasses must implement every method marked abstract below; Material's class
 * of this name is concrete, with default bodies that its Lollipop subclass overrides.
 */
public abstract class FloatingActionButtonImpl {
    static final TimeInterpolator ELEVATION_ANIM_INTERPOLATOR = new FastOutLinearInInterpolator();
    static final int[] PRESSED_ENABLED_STATE_SET = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    static final int[] HOVERED_FOCUSED_ENABLED_STATE_SET = {android.R.attr.state_hovered, android.R.attr.state_focused, android.R.attr.state_enabled};
    static final int[] FOCUSED_ENABLED_STATE_SET = {android.R.attr.state_focused, android.R.attr.state_enabled};
    static final int[] HOVERED_ENABLED_STATE_SET = {android.R.attr.state_hovered, android.R.attr.state_enabled};
    static final int[] ENABLED_STATE_SET = {android.R.attr.state_enabled};
    static final int[] EMPTY_STATE_SET = {};

    /** The view and its shadow delegate. */
    final VisibilityAwareImageButton view;
    final ShadowViewDelegate shadowViewDelegate;
    /** Elevation, hovered/focused and pressed translation Z, rotation. */
    float elevation, hoveredFocusedTranslationZ, pressedTranslationZ, rotation;
    ShadowDrawable shadowDrawable;
    /** Shape, ripple and content background drawables. */
    Drawable shapeDrawable, rippleDrawable, contentBackground;
    CircularBorderDrawable borderDrawable;

    FloatingActionButtonImpl(VisibilityAwareImageButton view, ShadowViewDelegate shadowViewDelegate) {
        this.view = view;
        this.shadowViewDelegate = shadowViewDelegate;
    }

    abstract float getElevation();
    abstract void getPadding(Rect padding);
    abstract void onDrawableStateChanged(int[] state);
    abstract void onElevationsChanged(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ);
    abstract void onCompatShadowChanged();
    abstract void onPaddingUpdated(Rect padding);
    abstract void setBackgroundDrawable(ColorStateList tint, PorterDuff.Mode tintMode, ColorStateList rippleColor, int borderWidth);
    abstract void setRippleColor(ColorStateList rippleColor);
    abstract void jumpDrawableToCurrentState();
    abstract CircularBorderDrawable newCircularDrawable();
    abstract GradientDrawable newGradientDrawableForShape();

    /** Updates the padding. */
    final void updatePadding() {
        Rect padding = new Rect();
        getPadding(padding);
        onPaddingUpdated(padding);
        shadowViewDelegate.setShadowPadding(padding.left, padding.top, padding.right, padding.bottom);
    }

    /** Creates the shape drawable. */
    Drawable createShapeDrawable() {
        GradientDrawable shape = newGradientDrawableForShape();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.WHITE);
        return shape;
    }

    /** Creates the border drawable. */
    CircularBorderDrawable createBorderDrawable(int borderWidth, ColorStateList tint) {
        // Ignores borderWidth and tint and returns the drawable bare, unlike Material, which first
        // sets its gradient colors, border width and border tint.
        return newCircularDrawable();
    }
}
