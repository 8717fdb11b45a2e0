// Stand-in for Play services' GooglePlayServicesNotAvailableException (basement, not on the class path).
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
