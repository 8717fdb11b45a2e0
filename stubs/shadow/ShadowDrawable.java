// Stand-in for Material's ShadowDrawableWrapper of an older release (its rotation field is private in 1.2.1).
package shadow;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.google.android.material.shadow.ShadowDrawableWrapper;

public class ShadowDrawable extends Drawable {
    public float rotation;

    public static float verticalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        return ShadowDrawableWrapper.calculateVerticalPadding(maxShadowSize, cornerRadius, addPaddingForCorners);
    }

    /**
     * Draws nothing in this stub, unlike ShadowDrawableWrapper, which paints shadow edges and
     * corners.
     */
    @Override public void draw(Canvas canvas) {}
    @Override public void setAlpha(int alpha) {}
    @Override public void setColorFilter(ColorFilter colorFilter) {}
    @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }
}
