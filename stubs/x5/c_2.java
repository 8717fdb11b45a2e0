/*
 * Stand-in for Google datatransport (CCT backend, obfuscated names) that TaskWrapper kind 0, the
 * decompiled CctTransportBackend.doSend, calls; the app never runs that kind.
 * The encoders' EncodingException.
 */
package x5;

public class c_2 extends RuntimeException {
    public c_2(String message) {
        super(message);
    }
}
