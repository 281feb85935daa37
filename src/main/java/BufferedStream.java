import java.io.InputStream;

/**
 * Input stream over the bytes of a record.
 */
public class BufferedStream extends InputStream {

    /** bytes */

    private final byte[] data;

    /** read position */

    private int position = 0;

    public BufferedStream(byte[] data) {
        this.data = data;
    }

    public int read() {
        // Masking with 0xFF gives 0 to 255 as InputStream requires, so -1 means only the end.
        return position < data.length ? data[position++] & 0xFF : -1;
    }

    /**
     * Reads up to count bytes at once.
     *
     * @param count most bytes to read
     * @return the bytes read
     */

    public byte[] readAll(int count) {
        // Clamped to the bytes left, so at the end this returns an empty array.
        int n = Math.min(count, data.length - position);
        byte[] out = new byte[n];
        System.arraycopy(data, position, out, 0, n);
        position += n;
        return out;
    }
}
