package app.rail.ui;

import app.route.DateOption;

public interface ResultCallback {
    void onResult(String key, DateOption date);
}
