/*
 * Null text throws NullPointerException at getBytes; empty text gives an empty array.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public final class ByteSequences {
    /**
     * The text's UTF-8 bytes.
     */
    public static ByteSequence of(String text) {
        return new ByteSequence(text.getBytes(StandardCharsets.UTF_8));
    }
}
