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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;
import java.util.List;

import com.google.android.material.ripple.RippleUtils;

import com.google.android.material.shadow.ShadowViewDelegate;
import shadow.ShadowDrawable;

import widget.BorderDrawable;
import widget.ElevatedBorderDrawable;
import com.google.android.material.internal.VisibilityAwareImageButton;

/**
 * FAB implementation that uses view elevation and a StateListAnimator.
 */
public class ElevatedFabImpl extends FloatingActionButtonImpl {
    public ElevatedFabImpl(
            VisibilityAwareImageButton shadowViewDelegate,
            ShadowViewDelegate animatorTracker) {
        super(shadowViewDelegate, animatorTracker);
    }

    @Override
    public float f() {
        return u.getElevation();
    }

    @Override
    public void g(Rect rect) {
        if (v.isCompatPaddingEnabled()) {
            float radius = v.getRadius();
            float maxShadowSize = u.getElevation() + p;
            int shadowConstant = ShadowDrawable.SHADOW_CONSTANT;
            int horizontalPadding = (int) Math.ceil(maxShadowSize);
            int verticalPadding = (int) Math.ceil(ShadowDrawable.verticalPadding(maxShadowSize, radius, false));
            rect.set(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        } else {
            rect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void m(int[] state) {
        if (Build.VERSION.SDK_INT != 21) {
            return;
        }
        if (u.isEnabled()) {
            u.setElevation(n);
            if (u.isPressed()) {
                u.setTranslationZ(p);
            } else if (u.isFocused() || u.isHovered()) {
                u.setTranslationZ(o);
            } else {
                u.setTranslationZ(0);
            }
        } else {
            u.setElevation(0);
            u.setTranslationZ(0);
        }
    }

    @Override
    public void n(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ) {
        final int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt == 21) {
            // On Lollipop setting a translationZ is enough
            u.refreshDrawableState();
        } else {
            StateListAnimator stateListAnimator = new StateListAnimator();

            // Animate elevation and translationZ to our values when pressed
            AnimatorSet pressedSet = new AnimatorSet();
            pressedSet
                    .play(
                            ObjectAnimator.ofFloat(u, "elevation", elevation).setDuration(0))
                    .with(
                            ObjectAnimator.ofFloat(
                                            u, View.TRANSLATION_Z, pressedTranslationZ)
                                    .setDuration(100));
            pressedSet.setInterpolator(B);
            stateListAnimator.addState(FloatingActionButtonImpl.C, pressedSet);

            // Same deal for when hovered/focused
            AnimatorSet hoveredFocusedSet = new AnimatorSet();
            hoveredFocusedSet
                    .play(ObjectAnimator.ofFloat(u, "elevation", elevation).setDuration(0))
                    .with(
                            ObjectAnimator.ofFloat(
                                            u, View.TRANSLATION_Z, hoveredFocusedTranslationZ)
                                    .setDuration(100));
            hoveredFocusedSet.setInterpolator(B);
            stateListAnimator.addState(FloatingActionButtonImpl.D, hoveredFocusedSet);

            AnimatorSet hoveredSet = new AnimatorSet();
            hoveredSet
                    .play(ObjectAnimator.ofFloat(u, "elevation", elevation).setDuration(0))
                    .with(ObjectAnimator.ofFloat(u, View.TRANSLATION_Z, hoveredFocusedTranslationZ).setDuration(100));
            hoveredSet.setInterpolator(B);
            stateListAnimator.addState(FloatingActionButtonImpl.E, hoveredSet);

            AnimatorSet focusedSet = new AnimatorSet();
            focusedSet
                    .play(ObjectAnimator.ofFloat(u, "elevation", elevation).setDuration(0))
                    .with(ObjectAnimator.ofFloat(u, View.TRANSLATION_Z, hoveredFocusedTranslationZ).setDuration(100));
            focusedSet.setInterpolator(B);
            stateListAnimator.addState(FloatingActionButtonImpl.F, focusedSet);


            // Animate translationZ to 0 if not pressed
            AnimatorSet set = new AnimatorSet();

            List<Animator> animators =
                    new ArrayList<>();
            animators.add(
                    ObjectAnimator.ofFloat(u, "elevation", elevation).setDuration(0));

            if (sdkInt >= 22 && sdkInt <= 24) {
                // On API 22-24, first hold the current translationZ before dropping to 0
                animators.add(
                        ObjectAnimator.ofFloat(u, View.TRANSLATION_Z, u.getTranslationZ())
                                .setDuration(100));
            }
            animators.add(ObjectAnimator.ofFloat(u, View.TRANSLATION_Z, 0).setDuration(100));

            set.playSequentially(animators.toArray(new Animator[0]));
            set.setInterpolator(B);
            stateListAnimator.addState(FloatingActionButtonImpl.G, set);

            // Animate everything to 0 when disabled
            AnimatorSet disabledSet = new AnimatorSet();
            disabledSet
                    .play(ObjectAnimator.ofFloat(u, "elevation", 0f).setDuration(0))
                    .with(ObjectAnimator.ofFloat(u, View.TRANSLATION_Z, 0f).setDuration(100));
            disabledSet.setInterpolator(B);
            stateListAnimator.addState(FloatingActionButtonImpl.H, disabledSet);

            u.setStateListAnimator(stateListAnimator);
        }

        if (v.isCompatPaddingEnabled()) {
            t();
        }
    }

    @Override
    public void l() {
        t();
    }

    @Override
    public void o(Rect padding) {
        if (v.isCompatPaddingEnabled()) {
            InsetDrawable insetDrawable = new InsetDrawable(k, padding.left, padding.top, padding.right, padding.bottom);
            v.setBackgroundDrawable(insetDrawable);
        } else {
            v.setBackgroundDrawable(k);
        }
    }

    @Override
    public void p(ColorStateList backgroundTint, PorterDuff.Mode backgroundTintMode, ColorStateList borderTint, int borderWidth) {
        // Wrap the shape drawable and tint it with the background tint
        j = DrawableCompat.wrap(e());
        j.setTintList(backgroundTint);

        if (backgroundTintMode != null) {
            j.setTintMode(backgroundTintMode);
        }

        final Drawable rippleContent;
        if (borderWidth > 0) {
            l = c(borderWidth, backgroundTint);
            rippleContent = new LayerDrawable(new Drawable[]{l, j});
        } else {
            l = null;
            rippleContent = j;
        }

        // We now create a RippleDrawable which we use as the FAB's background.
        ColorStateList rippleColor = RippleUtils.convertToRippleDrawableColor(borderTint);
        RippleDrawable rippleDrawable = new RippleDrawable(rippleColor, rippleContent, null /* mask */);
        k = rippleDrawable;
        // We'll add the background now, but we may need to use it again later so we'll store it
        m = rippleDrawable;

        v.setBackgroundDrawable(rippleDrawable);
    }

    @Override
    public void r(ColorStateList borderTint) {
        if (k instanceof RippleDrawable) {
            ((RippleDrawable) k).setColor(RippleUtils.convertToRippleDrawableColor(borderTint));
        } else if (k != null) {
            k.setTintList(RippleUtils.convertToRippleDrawableColor(borderTint));
        }
    }

    @Override
    public void i() {
        // no-op
    }

    @Override
    public BorderDrawable j() {
        return new ElevatedBorderDrawable();
    }

    public final Animator createElevationAnimator(float elevation, float translationZ) {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(u, "elevation", elevation).setDuration(0))
                .with(
                        ObjectAnimator.ofFloat(u, View.TRANSLATION_Z, translationZ).setDuration(100));
        set.setInterpolator(B);
        return set;
    }

    /**
     * GradientDrawable that always reports itself as stateful.
     */
    public static class StatefulGradientDrawable extends GradientDrawable {

        @Override
        public boolean isStateful() {
            return true;
        }
    }

    @Override
    public GradientDrawable k() {
        return new StatefulGradientDrawable();
    }
}
