// Stand-in for the Play services tasks library (not served here): OnCompleteListener.
package com.google.android.gms.tasks;

public interface OnCompleteListener {
    void onComplete(Task completed);
}
