/*
 * Holds one string key and its string value as plain public fields.
 */
package app.route;

public class KeyValue {
    public String key;
    public String value;
}
