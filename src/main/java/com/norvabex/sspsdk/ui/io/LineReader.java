package com.norvabex.sspsdk.ui.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Buffered reader that splits a byte stream into lines on LF, dropping a preceding CR.
 */
final class LineReader implements Closeable {

    private final InputStream stream;

    private final Charset charset;

    /*
     * Buffered data is stored in {@code buf}. As long as no exception occurs, 0 <= pos <=
     * end && end <= buf.length. The buffer is refilled when {@code pos == end}.
     */
    private byte[] buf;
    private int pos;
    private int end;

    /**
     * Constructs a new {@code LineReader} with the specified charset and the default capacity.
     * @param in the {@code InputStream} to read data from.
     * @param charset the charset used to decode data. Only {@link Charsets#DEFAULT} is supported.
     * @throws NullPointerException if {@code in} or {@code charset} is null.
     * @throws IllegalArgumentException if the charset is not supported.
     */
    LineReader(InputStream in, Charset charset) {
        this( in, charset, 8192 );
    }

    /**
     * Constructs a new {@code LineReader} with the specified capacity and charset.
     * @param in the {@code InputStream} to read data from.
     * @param charset the charset used to decode data. Only {@link Charsets#DEFAULT} is supported.
     * @param capacity the capacity of the buffer.
     * @throws NullPointerException if {@code in} or {@code charset} is null.
     * @throws IllegalArgumentException if the charset is not supported.
     */
    private LineReader(InputStream in, Charset charset, int capacity) {
        if (in == null || charset == null) {
            // Throwing null raises a NullPointerException.
            throw null;
        }
        if (!(charset.equals( Charsets.DEFAULT ))) {
            throw new IllegalArgumentException( "Unsupported encoding" );
        }

        this.stream = in;
        this.charset = charset;
        buf = new byte[capacity];
    }

    /**
     * Reads the next line. A line ends with {@code "\n"} or {@code "\r\n"}, this end of line marker
     * is not included in the result.
     * @return the next line from the input.
     * @throws IOException for underlying system errors.
     */
    String readLine() throws IOException {
        // Locks on the stream so readLine and close cannot interleave.
        synchronized (stream) {
            if (buf == null) {
                throw new IOException( "LineReader is closed" );
            }

            // Read more data if we are at the end of the buffered data.
            // Though it's an error to read after an exception, we will let {@code fillBuffer()}
            // throw again if that happens; thus we need to handle end == -1 as well as end == pos.
            if (pos >= end) {
                fillBuffer();
            }
            // Try to find a LF. If we find it return the string up to that point.
            for (int i = pos; i != end; ++i) {
                if (buf[i] == '\n') {
                    // Strips a CR only when it sits inside the current buffer before the LF; a CR
                    // ending the previous buffer is stripped by toString below.
                    int lineEnd = (i != pos && buf[i - 1] == '\r') ? i - 1 : i;
                    // Example: bytes "ab\r\n" at pos 0 give i = 3, lineEnd = 2, the line "ab", and
                    // pos moves to 4.
                    String res = new String( buf, pos, lineEnd - pos, charset.name() );
                    pos = i + 1;
                    return res;
                }
            }

            // Let's anticipate up to 80 characters on top of those already read.
            ByteArrayOutputStream out = new ByteArrayOutputStream( end - pos + 80 ) {

                @Override
                public String toString() {
                    // Drops a trailing CR collected from the earlier buffer, since the LF may
                    // start the next fill.
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String( buf, 0, length, charset.name() );
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError( e ); // Since we control the charset this will never
                        // happen.
                    }
                }
            };

            while (true) {
                // Copies the unterminated tail before the buffer is overwritten by the next fill.
                out.write( buf, pos, end - pos );
                // Mark unterminated line in case fillBuffer throws EOFException or IOException.
                end = -1;
                // At end of input this throws EOFException and the partial line in out is lost;
                // end stays -1, so isEof reports true.
                fillBuffer();
                // Try to find LF in the buffered data and return the line if successful.
                for (int i = pos; i != end; ++i) {
                    if (buf[i] == '\n') {
                        if (i != pos) {
                            out.write( buf, pos, i - pos );
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    /**
     * Reads new input data into the buffer. Call only with pos == end or end == -1, depending on the
     * desired outcome if the function throws.
     */
    private void fillBuffer() throws IOException {
        // Always reads from index 0, discarding whatever was before; callers copy out unread bytes
        // first.
        int result = stream.read( buf, 0, buf.length );
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }

    /**
     * Indicates whether the input has been exhausted. Data from the input may have been buffered, so
     * this method may return {@code false} even if there is no more data.
     */
    final boolean isEof() {
        return end == -1;
    }

    /**
     * Closes this reader. This implementation closes the source {@code InputStream}.
     * @throws IOException for underlying errors.
     */
    @Override public void close() throws IOException {
        synchronized (stream) {
            if (buf != null) {
                // Clearing buf marks the reader closed, so a second close does not close the
                // stream again.
                buf = null;
                stream.close();
            }
        }
    }
}
