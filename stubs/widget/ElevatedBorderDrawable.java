// Stand-in for Material's border drawable for elevated buttons (an older release's).
package widget;

public class ElevatedBorderDrawable extends BorderDrawable {
}
