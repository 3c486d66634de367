/*
 * Base for decoders that read text in fixed 72-character lines and write the decoded bytes to an
 * output stream. decodeLines drives the work, asking writeBytes for 4 characters at a time. The
 * helpers that return bytes or a buffer from a stream or a string each feed decodeLines and
 * collect its output in memory. Subclasses supply header and trailer sizes and override
 * writeBytes, whose base form throws.
 */
package com.pellevel.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.nio.ByteBuffer;

public abstract class AbstractLineDecoder {
    /**
     * Reads one byte at a time until len bytes are in chunk or the stream ends. Returns len when
     * full, the partial count on an early end (2 for a 2-byte stream with len 4), or -1 when the
     * stream was already at its end.
     */
    protected static int readUpTo(InputStream in, byte[] chunk, int len) throws IOException {
        int i = 0;
        while (i < len) {
            int b = in.read();
            if (b != -1) {
                chunk[i] = (byte) b;
                i++;
                continue;
            }
            // -1 when nothing could be read at all
            if (i == 0) {
                i = -1;
            }
            return i;
        }
        return len;
    }

    protected abstract int getHeaderSize();

    protected abstract int getTrailerSize();

    /**
     * The base throws RuntimeException. decodeLines treats that as the end of decoding, so an
     * override must throw one to let decoding finish.
     */
    protected void writeBytes(PushbackInputStream instream, OutputStream outstream, int numBytes) throws IOException {
        throw new RuntimeException();
    }

    private static void noOp() {

    }

    private static void doNothing() {

    }

    private static int lineLength() {
        return 72;
    }

    private static void skip() {

    }

    /**
     * The outer loop's only exit is a RuntimeException from writeBytes, which is caught and ends
     * decoding quietly; an IOException still propagates to the caller.
     */
    private void decodeLines(InputStream instream, OutputStream outstream) throws IOException {
        PushbackInputStream pb = new PushbackInputStream(instream);

        try {
            while (true) {
                int i = 0;

                while (true) {
                    // Each inner pass writes one line as eighteen 4-character groups: i runs 0, 4,
                    // …, 68, and at 68 the sum 72 equals the line length, so the last group is
                    // written and the line ends.
                    int bytes = i + 4;
                    if (bytes < lineLength()) {
                        this.writeBytes(pb, outstream, 4);
                        i += 4;
                    } else {
                        if (i + 4 == 72) {
                            this.writeBytes(pb, outstream, 4);
                            break;
                        }

                        this.writeBytes(pb, outstream, lineLength() - i);
                        break;
                    }
                }
            }
        } catch (RuntimeException e) {
            // a RuntimeException from writeBytes ends decoding
        }

    }

    private byte[] decodeToBytes(InputStream instream) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        this.decodeLines(instream, buffer);
        byte[] retbuf = buffer.toByteArray();
        return retbuf;
    }

    private byte[] decodeStringToBytes(String source) throws IOException {
        // The deprecated String.getBytes(int,int,byte[],int) keeps only the low 8 bits of each
        // char, giving one byte per char.
        byte[] sourcebuf = new byte[source.length()];
        source.getBytes(0, source.length(), sourcebuf, 0);
        ByteArrayInputStream instream = new ByteArrayInputStream(sourcebuf);
        ByteArrayOutputStream outstream = new ByteArrayOutputStream();
        this.decodeLines(instream, outstream);
        return outstream.toByteArray();
    }

    /**
     * Same decoding as decodeToBytes, with the result wrapped in a ByteBuffer rather than copied.
     */
    private ByteBuffer decodeToBuffer(InputStream instream) throws IOException {
        ByteArrayOutputStream outstream = new ByteArrayOutputStream();
        this.decodeLines(instream, outstream);
        return ByteBuffer.wrap(outstream.toByteArray());
    }

    private ByteBuffer decodeStringToBuffer(String source) throws IOException {
        byte[] sourcebuf = new byte[source.length()];
        source.getBytes(0, source.length(), sourcebuf, 0);
        ByteArrayInputStream instream = new ByteArrayInputStream(sourcebuf);
        ByteArrayOutputStream outstream = new ByteArrayOutputStream();
        this.decodeLines(instream, outstream);
        return ByteBuffer.wrap(outstream.toByteArray());
    }
}
