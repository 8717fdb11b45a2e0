// Stand-in for the ads SDK (not served here); it shows no ad.
// The mediation adapter factory: there are no adapters.
package lib;

public class AdapterFactory {
}
