/*
 * Stand-in for Google datatransport (CCT backend, obfuscated names) that TaskWrapper kind 0, the
 * decompiled CctTransportBackend.doSend, calls; the app never runs that kind.
 * The log response: a = nextRequestWaitMillis.
 */
package j2;

public class m_2 {
    public long a;
}
