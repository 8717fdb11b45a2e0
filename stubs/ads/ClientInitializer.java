// Stand-in for an internal of the Google Mobile Ads SDK (not served here): the client-side initializer.
package ads;

public class ClientInitializer {
    public FlagRegistrar flagRegistrar;
}
