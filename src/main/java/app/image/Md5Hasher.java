/*
 * Hashes a byte array with MD5, taking a new MessageDigest on each call, so calls share no digest
 * state.
 */
package app.image;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Hasher {

    public static final Md5Hasher instance = new Md5Hasher();

    public final byte[] md5(byte[] bytes) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] md5hash;
            md5hash = md.digest(bytes);
            return md5hash;
        } catch (NoSuchAlgorithmException exception) {
            exception.printStackTrace();
            // This returns one byte where a real digest has sixteen.
            return new byte[]{0x00};
        }
    }

    private Md5Hasher() { }
}
