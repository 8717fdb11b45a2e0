// Stand-in for Play services' DynamiteModule (basement, not on the class path): load and instantiate; b stands for the version policy the ads code passes.
package com.google.android.gms.dynamite;

import android.content.Context;
import android.os.IBinder;

public final class DynamiteModule {
    public static final Object b = new Object();
    private final Context context;

    private DynamiteModule(Context context) {
        this.context = context;
    }

    public static DynamiteModule load(Context context, Object versionPolicy, String moduleId) {
        return new DynamiteModule(context);
    }

    public IBinder instantiate(String className) throws ReflectiveOperationException {
        return (IBinder) context.getClassLoader().loadClass(className).getDeclaredConstructor().newInstance();
    }
}
