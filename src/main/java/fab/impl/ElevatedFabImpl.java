/*
 * Gives the floating action button its depth using the view's own elevation and translationZ
 * rather than a drawn shadow. onElevationsChanged installs a StateListAnimator that moves
 * translationZ for the pressed, hovered, focused, enabled and disabled states. On Lollipop it
 * installs no animator, and onDrawableStateChanged sets the values directly. setBackgroundDrawable
 * builds a tinted shape, an optional border layer and a ripple on top, and stores the ripple so
 * onPaddingUpdated and setRippleColor can reuse it later. getPadding sizes the compat-padding
 * inset from the largest z the button can reach.
 */
package fab.impl;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;


import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;
import java.util.List;

import com.google.android.material.ripple.RippleUtils;

import com.google.android.material.shadow.ShadowViewDelegate;
import shadow.ShadowDrawable;

import com.google.android.material.internal.CircularBorderDrawable;
import com.google.android.material.internal.CircularBorderDrawableLollipop;
import com.google.android.material.internal.VisibilityAwareImageButton;

/**
 * FAB implementation that uses view elevation and a StateListAnimator.
 */
public class ElevatedFabImpl extends FloatingActionButtonImpl {
    /**
     * Both collaborators go straight to the base class, which owns the view, the shadow delegate
     * and the elevation fields read throughout this class.
     */
    public ElevatedFabImpl(
            VisibilityAwareImageButton view,
            ShadowViewDelegate shadowViewDelegate) {
        super(view, shadowViewDelegate);
    }

    @Override
    public float getElevation() {
        // Reads the live view elevation, which the animators and onDrawableStateChanged may have
        // changed, not the configured field.
        return view.getElevation();
    }

    @Override
    public void getPadding(Rect rect) {
        // Padding is reserved only when the delegate asks for compat padding; otherwise the rect
        // is zeroed so no inset is applied.
        if (shadowViewDelegate.isCompatPaddingEnabled()) {
            float radius = shadowViewDelegate.getRadius();
            // The largest z the button reaches is its resting elevation plus the pressed lift, so
            // the inset fits the shadow at its deepest.
            float maxShadowSize = view.getElevation() + pressedTranslationZ;
            // Rounded up so a fractional pixel of shadow is not cut off. For example, elevation
            // 6.0 and pressed lift 6.5 give 12.5, which becomes 13 on the left and right.
            int horizontalPadding = (int) Math.ceil(maxShadowSize);
            int verticalPadding = (int) Math.ceil(ShadowDrawable.verticalPadding(maxShadowSize, radius, false));
            rect.set(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        } else {
            rect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawableStateChanged(int[] state) {
        // Only Lollipop uses this path; on every other version the StateListAnimator installed by
        // onElevationsChanged drives elevation and translationZ.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Pressed wins over focus or hover because it is tested first; a disabled button drops
        // both elevation and translationZ to 0.
        if (view.isEnabled()) {
            view.setElevation(elevation);
            if (view.isPressed()) {
                view.setTranslationZ(pressedTranslationZ);
            } else if (view.isFocused() || view.isHovered()) {
                view.setTranslationZ(hoveredFocusedTranslationZ);
            } else {
                view.setTranslationZ(0);
            }
        } else {
            view.setElevation(0);
            view.setTranslationZ(0);
        }
    }

    @Override
    public void onElevationsChanged(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ) {
        final int sdkInt = Build.VERSION.SDK_INT;
        // On Lollipop no animator is installed; refreshing the drawable state lets
        // onDrawableStateChanged apply the values.
        if (sdkInt == Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop setting a translationZ is enough
            view.refreshDrawableState();
        } else {
            // Each state entry captures the arguments when it is built, so later changes to these
            // values need this method to run again to rebuild the animator. The animator uses the
            // first entry whose state set matches, so the order of the addState calls decides
            // which entry wins.
            StateListAnimator stateListAnimator = new StateListAnimator();

            // Animate elevation and translationZ to our values when pressed
            AnimatorSet pressedSet = new AnimatorSet();
            // Elevation snaps at once (duration 0) while translationZ eases to the pressed lift
            // over 100 ms.
            pressedSet
                    .play(
                            ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(0))
                    .with(
                            ObjectAnimator.ofFloat(
                                            view, View.TRANSLATION_Z, pressedTranslationZ)
                                    .setDuration(100));
            pressedSet.setInterpolator(ELEVATION_ANIM_INTERPOLATOR);
            stateListAnimator.addState(FloatingActionButtonImpl.PRESSED_ENABLED_STATE_SET, pressedSet);

            // Same deal for when hovered/focused
            AnimatorSet hoveredFocusedSet = new AnimatorSet();
            hoveredFocusedSet
                    .play(ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(0))
                    .with(
                            ObjectAnimator.ofFloat(
                                            view, View.TRANSLATION_Z, hoveredFocusedTranslationZ)
                                    .setDuration(100));
            hoveredFocusedSet.setInterpolator(ELEVATION_ANIM_INTERPOLATOR);
            stateListAnimator.addState(FloatingActionButtonImpl.HOVERED_FOCUSED_ENABLED_STATE_SET, hoveredFocusedSet);

            // Hovered and focused get separate entries with the same hovered/focused lift, so each
            // state on its own still matches after the combined entry.
            AnimatorSet hoveredSet = new AnimatorSet();
            hoveredSet
                    .play(ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(0))
                    .with(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, hoveredFocusedTranslationZ).setDuration(100));
            hoveredSet.setInterpolator(ELEVATION_ANIM_INTERPOLATOR);
            stateListAnimator.addState(FloatingActionButtonImpl.FOCUSED_ENABLED_STATE_SET, hoveredSet);

            AnimatorSet focusedSet = new AnimatorSet();
            focusedSet
                    .play(ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(0))
                    .with(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, hoveredFocusedTranslationZ).setDuration(100));
            focusedSet.setInterpolator(ELEVATION_ANIM_INTERPOLATOR);
            stateListAnimator.addState(FloatingActionButtonImpl.HOVERED_ENABLED_STATE_SET, focusedSet);


            // Animate translationZ to 0 if not pressed
            AnimatorSet set = new AnimatorSet();

            // The plain enabled entry is added after the pressed, hovered and focused ones, so it
            // applies only when none of those match; its animators run one after another.
            List<Animator> animators =
                    new ArrayList<>();
            animators.add(
                    ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(0));

            // On API 22 through 24 the sequence is: elevation set, 100 ms holding the current
            // translationZ, then 100 ms down to 0, 200 ms in all. On other versions it is a single
            // 100 ms drop.
            if (sdkInt >= Build.VERSION_CODES.LOLLIPOP_MR1 && sdkInt <= Build.VERSION_CODES.N) {
                // On API 22-24, first hold the current translationZ before dropping to 0
                animators.add(
                        ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, view.getTranslationZ())
                                .setDuration(100));
            }
            animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, 0).setDuration(100));

            set.playSequentially(animators.toArray(new Animator[0]));
            set.setInterpolator(ELEVATION_ANIM_INTERPOLATOR);
            stateListAnimator.addState(FloatingActionButtonImpl.ENABLED_STATE_SET, set);

            // Animate everything to 0 when disabled
            AnimatorSet disabledSet = new AnimatorSet();
            // Added last, so it catches any state not matched above, including a disabled button;
            // both elevation and translationZ go to 0.
            disabledSet
                    .play(ObjectAnimator.ofFloat(view, "elevation", 0f).setDuration(0))
                    .with(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, 0f).setDuration(100));
            disabledSet.setInterpolator(ELEVATION_ANIM_INTERPOLATOR);
            stateListAnimator.addState(FloatingActionButtonImpl.EMPTY_STATE_SET, disabledSet);

            view.setStateListAnimator(stateListAnimator);
        }

        // The padding depends on elevation and pressed lift, so it is recomputed whenever they
        // change, but only while compat padding is on.
        if (shadowViewDelegate.isCompatPaddingEnabled()) {
            updatePadding();
        }
    }

    @Override
    public void onCompatShadowChanged() {
        updatePadding();
    }

    @Override
    public void onPaddingUpdated(Rect padding) {
        if (shadowViewDelegate.isCompatPaddingEnabled()) {
            // The ripple is inset by the shadow padding so the shadow has room around it; without
            // compat padding the ripple fills the whole background.
            InsetDrawable insetDrawable = new InsetDrawable(rippleDrawable, padding.left, padding.top, padding.right, padding.bottom);
            shadowViewDelegate.setBackgroundDrawable(insetDrawable);
        } else {
            shadowViewDelegate.setBackgroundDrawable(rippleDrawable);
        }
    }

    @Override
    public void setBackgroundDrawable(ColorStateList backgroundTint, PorterDuff.Mode backgroundTintMode, ColorStateList borderTint, int borderWidth) {
        // Wrap the shape drawable and tint it with the background tint
        shapeDrawable = DrawableCompat.wrap(createShapeDrawable());
        // The shape is rebuilt on every call, so tint and tint mode reset to the given values; a
        // null mode leaves the wrapped drawable's default mode.
        shapeDrawable.setTintList(backgroundTint);

        if (backgroundTintMode != null) {
            shapeDrawable.setTintMode(backgroundTintMode);
        }

        final Drawable rippleContent;
        // A border is built only for a positive width; otherwise the stored border drawable is
        // cleared, so rotation updates skip it. The border is the first layer, so it is drawn
        // beneath the shape.
        if (borderWidth > 0) {
            borderDrawable = createBorderDrawable(borderWidth, backgroundTint);
            rippleContent = new LayerDrawable(new Drawable[]{borderDrawable, shapeDrawable});
        } else {
            borderDrawable = null;
            rippleContent = shapeDrawable;
        }

        // We now create a RippleDrawable which we use as the FAB's background.
        ColorStateList rippleColor = RippleUtils.convertToRippleDrawableColor(borderTint);
        // With no mask layer the ripple is bounded by its content. The same ripple is stored in
        // the field read by onPaddingUpdated and setRippleColor, and in contentBackground.
        RippleDrawable rippleDrawable = new RippleDrawable(rippleColor, rippleContent, null /* mask */);
        this.rippleDrawable = rippleDrawable;
        // We'll add the background now, but we may need to use it again later so we'll store it
        contentBackground = rippleDrawable;

        shadowViewDelegate.setBackgroundDrawable(rippleDrawable);
    }

    @Override
    public void setRippleColor(ColorStateList borderTint) {
        // Nothing happens until setBackgroundDrawable has stored a ripple; a stored drawable that
        // is not a RippleDrawable gets the colour as a tint instead.
        if (rippleDrawable instanceof RippleDrawable) {
            ((RippleDrawable) rippleDrawable).setColor(RippleUtils.convertToRippleDrawableColor(borderTint));
        } else if (rippleDrawable != null) {
            rippleDrawable.setTintList(RippleUtils.convertToRippleDrawableColor(borderTint));
        }
    }

    /**
     * Does nothing; here the state-driven z changes come from the StateListAnimator or from
     * onDrawableStateChanged.
     */
    @Override
    public void jumpDrawableToCurrentState() {
        // no-op
    }

    @Override
    public CircularBorderDrawable newCircularDrawable() {
        // Border drawable variant for elevation-capable versions, returned whenever the base class
        // asks for a circular border.
        return new CircularBorderDrawableLollipop();
    }

    /**
     * Builds the same animator shape as each per-state entry in onElevationsChanged: elevation set
     * at once and translationZ eased over 100 ms with the shared interpolator.
     */
    public final Animator createElevationAnimator(float elevation, float translationZ) {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(0))
                .with(
                        ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, translationZ).setDuration(100));
        set.setInterpolator(ELEVATION_ANIM_INTERPOLATOR);
        return set;
    }

    /**
     * GradientDrawable that always reports itself as stateful.
     */
    public static class StatefulGradientDrawable extends GradientDrawable {

        /**
         * Reporting itself as stateful makes the owning view pass state changes to this drawable,
         * so a state-dependent tint list can switch colour on press or focus.
         */
        @Override
        public boolean isStateful() {
            return true;
        }
    }

    @Override
    public GradientDrawable newGradientDrawableForShape() {
        // Shape drawables created for the button use the always-stateful subclass above.
        return new StatefulGradientDrawable();
    }
}
