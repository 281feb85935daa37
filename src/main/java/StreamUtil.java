import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtil {

    /**
     * buffer size
     */

    public static int bufferSize = 4096;

    /**
     * Closes a stream quietly.
     * 
     * @param stream to close
     */

    public static void closeQuietly(InputStream stream) {

        // Every exception is swallowed, including a NullPointerException when stream is null.
        try {
            stream.close();
        } catch (Exception ex) {
            // ignore
        }
    }

    /**
     * Reads all bytes from an input stream.
     * 
     * @param stream to read from
     * @return all bytes
     * @throws IOException if something goes wrong while reading
     */

    public static byte[] readAll(InputStream stream) throws IOException {

        try {
            // This overload always closes the stream, even if reading fails. The counted overload
            // leaves it open.
            return readAll(stream, Integer.MAX_VALUE);
        } finally {
            closeQuietly(stream);
        }
    }

    /**
     * Reads up to a specified number of bytes from an input stream.
     * 
     * @param stream to read from
     * @param count number of bytes to read
     * @return all bytes
     * @throws IOException if something goes wrong while reading
     */

    public static byte[] readAll(InputStream stream, int count)
            throws IOException {

        // A BufferedStream reads through its own method. Any other stream is copied in chunks of
        // bufferSize.
        if (!(stream instanceof BufferedStream)) {
            byte[] chunk = new byte[bufferSize];
            int cs = -1;

            ByteArrayOutputStream streamOut = new ByteArrayOutputStream();

            // Each read asks for at most the bytes still allowed. Once count is reached the length
            // is 0, read returns 0, and the loop ends; end of stream (-1) ends it as well.
            while ((cs = stream.read(chunk, 0, Math.min(
                    count - streamOut.size(), chunk.length))) > 0) {
                streamOut.write(chunk, 0, cs);
            }

            streamOut.flush();

            return streamOut.toByteArray();
        }
        return ((BufferedStream) stream).readAll(count);
    }
}
