/*
 * Wraps a single ValueHolder in a public field and adds no behaviour.
 */
package app.route;

import holders.ValueHolder;

public class Envelope {
    public ValueHolder body;
}
