// Stand-in for the Play services tasks library (not served here): Task.
package com.google.android.gms.tasks;

public class Task<T> {
}
