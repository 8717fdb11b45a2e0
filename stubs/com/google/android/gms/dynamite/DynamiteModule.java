// Stand-in for Play services' DynamiteModule (basement, not on the class path): load (d), instantiate (c).
package com.google.android.gms.dynamite;

import android.content.Context;
import android.os.IBinder;

public final class DynamiteModule {
    public static final Object b = new Object();
    private final Context context;

    private DynamiteModule(Context context) {
        this.context = context;
    }

    public static DynamiteModule d(Context context, Object versionPolicy, String moduleId) {
        return new DynamiteModule(context);
    }

    public IBinder c(String className) throws ReflectiveOperationException {
        return (IBinder) context.getClassLoader().loadClass(className).getDeclaredConstructor().newInstance();
    }
}
