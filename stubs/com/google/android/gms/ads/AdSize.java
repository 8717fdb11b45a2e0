// Stand-in for the ads SDK (not served here); it shows no ad.
// A banner size in dp; BANNER and LARGE_BANNER are the preset sizes callers pass.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);
    public static final AdSize FIXED_SIZE = new AdSize(-1, -1);
    public static final AdSize PRESET_SIZE = new AdSize(-2, -2);
    public static final AdSize INVALID = new AdSize(0, 0);

    public final int width;
    public final int height;
    public boolean adaptive;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
