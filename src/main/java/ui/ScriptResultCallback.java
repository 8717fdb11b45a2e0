package ui;

import android.webkit.ValueCallback;

/** The official pages' form-filling scripts return nothing the screen needs. */
public final class ScriptResultCallback implements ValueCallback<String> {
    public static final ScriptResultCallback INSTANCE = new ScriptResultCallback();

    private ScriptResultCallback() {
    }

    @Override
    public void onReceiveValue(String value) {
    }
}
