// Stand-in for Play services' Preconditions (basement, not on the class path).
package com.google.android.gms.common.internal;

import android.text.TextUtils;

public final class Preconditions {
    public static String checkNotEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}
