/*
 * Stand-in for Google datatransport (CCT backend, obfuscated names) that TaskWrapper kind 0, the
 * decompiled CctTransportBackend.doSend, calls; the app never runs that kind.
 * The data encoder; a = the builder holding its settings.
 */
package z5;

public class d_2 {
    public e_2 a = new e_2();
}
