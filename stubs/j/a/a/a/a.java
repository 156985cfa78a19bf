// Stand-in for the shrunk name of Apache Commons Codec's Base64, not the real class.
package j.a.a.a;

import org.apache.commons.codec.binary.Base64;

public final class a {
    private a() {
    }

    public static byte[] a(String encoded) {
        return Base64.decodeBase64(encoded);
    }
}
