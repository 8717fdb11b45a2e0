// Stand-in for an internal of the Google Mobile Ads SDK (not served here): a dynamite-module load failure.
package ads;

public class ModuleLoadException extends Exception {
    public ModuleLoadException(Throwable cause) {
        super(cause);
    }
}
