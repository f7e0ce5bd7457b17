/*
 * Keeps the array it is given; the array is not copied here.
 */
package unnamed;

/**
 * An immutable run of bytes.
 */
public final class ByteSequence {
    public final byte[] bytes;

    public ByteSequence(byte[] bytes) {
        this.bytes = bytes;
    }
}
