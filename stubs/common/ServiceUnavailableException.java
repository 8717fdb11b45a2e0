// Stand-in for Play services' GooglePlayServicesNotAvailableException (basement, not on the class path).
package common;

public class ServiceUnavailableException extends Exception {
}
