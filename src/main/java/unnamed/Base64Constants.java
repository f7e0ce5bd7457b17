/*
 * Holds the standard Base64 alphabet as bytes, built once at class load, where index i encodes
 * 6-bit value i.
 */
package unnamed;

public abstract class Base64Constants {

    public static final byte[] STANDARD_ALPHABET;

    static {
        STANDARD_ALPHABET = ByteSequences.of("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").bytes;
        ByteSequences.of("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
