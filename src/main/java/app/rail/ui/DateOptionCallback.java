/*
 * Callback that receives a DateOption together with the key it belongs to.
 */
package app.rail.ui;

import app.route.DateOption;

public interface DateOptionCallback {
    void onResult(String key, DateOption date);
}
