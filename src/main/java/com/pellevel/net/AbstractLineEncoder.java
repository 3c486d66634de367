/*
 * Encodes bytes as text by splitting the input into 57-byte chunks, and those into 3-byte atoms
 * that a subclass turns into characters through encodeAtom. encodeStream adds a line break only
 * after full chunks. encodeStreamLines ends every chunk with a line break, including the last one.
 * The string, byte and buffer helpers feed one of these two from an in-memory stream. Both reset
 * the shared lineWriter to the current output before writing, so one instance should encode one
 * stream at a time.
 */
package com.pellevel.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class AbstractLineEncoder {
    /**
     * Wraps the stream being encoded; line breaks go through it with the system line separator,
     * while encodeAtom writes to the raw stream.
     */
    private PrintStream lineWriter;

    protected abstract int getLineWidth();

    protected abstract int getAtomSize();

    protected abstract void encodeAtom(OutputStream outstream, byte[] buffer, int offset, int len) throws IOException;

    /**
     * Fills inbuffer byte by byte and returns how many bytes it got: 57 unless the stream ends
     * first, and 0 at end of stream.
     */
    private static int readChunk(InputStream in, byte[] inbuffer) throws IOException {
        int bytesRead = 0;

        for (int b = 0; bytesRead < inbuffer.length; ++bytesRead) {
            b = in.read();
            if (b == -1) {
                break;
            }

            inbuffer[bytesRead] = (byte) b;
        }

        return bytesRead;
    }

    /**
     * The output bytes are read back as ISO-8859-1, one char per byte; any failure, checked or
     * not, surfaces as an Error.
     */
    public final String encode(byte[] buffer) {
        ByteArrayOutputStream outstream = new ByteArrayOutputStream();
        ByteArrayInputStream instream = new ByteArrayInputStream(buffer);

        try {
            this.encodeStream(instream, outstream);
            return outstream.toString("8859_1");
        } catch (Exception e) {
            throw new Error("CharacterEncoder.encode internal error");
        }
    }

    private void encodeStream(InputStream in, OutputStream outStream) throws IOException {
        byte[] inbuffer = new byte[57];
        this.setOutput(outStream);

        while (true) {
            int chunkLen = readChunk(in, inbuffer);
            if (chunkLen == 0) {
                break;
            }

            // A full chunk makes 19 full atoms. A shorter chunk can end with a partial atom: 58
            // input bytes give a 57-byte chunk, then a 1-byte chunk sent as encodeAtom(..., 0, 1).
            for (int i = 0; i < chunkLen; i += 3) {
                if (i + 3 <= chunkLen) {
                    this.encodeAtom(outStream, inbuffer, i, 3);
                } else {
                    this.encodeAtom(outStream, inbuffer, i, chunkLen - i);
                }
            }

            // After a full chunk more input may follow, so a line break is written and reading
            // goes on. A short chunk means the stream ended, and the method returns with no
            // trailing break. For exactly 114 bytes both chunks get a break, and the next read of
            // 0 ends the loop.
            if (chunkLen >= 57) {
                this.lineWriter.println();
            } else {
                return;
            }
        }

    }

    private void setOutput(OutputStream outstream) {
        this.lineWriter = new PrintStream(outstream);
    }

    private void encodeBuffer(ByteBuffer inbuf, OutputStream outstream) throws IOException {
        byte[] inbuffer = toByteArray(inbuf);
        this.encodeStream(new ByteArrayInputStream(inbuffer), outstream);
    }

    private void encodeBytes(byte[] inbuf, OutputStream outstream) throws IOException {
        this.encodeStream(new ByteArrayInputStream(inbuf), outstream);
    }

    /**
     * Reuses the backing array only when it is exactly the buffer's readable content, then moves
     * the position to the limit as a get would. Otherwise the remaining bytes are copied, which
     * also advances the position.
     */
    private static byte[] toByteArray(ByteBuffer bb) {
        byte[] ret = null;
        if (bb.hasArray()) {
            byte[] array = bb.array();
            if (array.length == bb.capacity() && array.length == bb.remaining()) {
                ((Buffer) bb).position(bb.limit());
                ret = array;
            }
        }

        if (ret == null) {
            ret = new byte[bb.remaining()];
            bb.get(ret);
        }

        return ret;
    }

    private String encodeBufferToString(ByteBuffer buf) {
        return this.encode(toByteArray(buf));
    }

    private String encodeBytesToString(byte[] inbuf) {
        ByteArrayOutputStream outstream = new ByteArrayOutputStream();
        ByteArrayInputStream instream = new ByteArrayInputStream(inbuf);

        try {
            this.encodeStreamLines(instream, outstream);
        } catch (Exception e) {
            throw new Error("CharacterEncoder.encodeBuffer internal error");
        }

        // Unlike encode, this converts with the platform default charset.
        return outstream.toString();
    }

    private void encodeStreamLines(InputStream in, OutputStream outStream) throws IOException {
        byte[] inbuffer = new byte[57];
        this.setOutput(outStream);

        while (true) {
            int chunkLen = readChunk(in, inbuffer);
            if (chunkLen == 0) {
                break;
            }

            for (int i = 0; i < chunkLen; i += 3) {
                if (i + 3 <= chunkLen) {
                    this.encodeAtom(outStream, inbuffer, i, 3);
                } else {
                    this.encodeAtom(outStream, inbuffer, i, chunkLen - i);
                }
            }

            // Here every chunk, the last short one too, ends with a line break: 60 bytes give 19
            // atoms and a break, then 1 atom and a break.
            this.newlineAfterLine();
            if (chunkLen < 57) {
                break;
            }
        }

    }

    private void encodeBufferLines(ByteBuffer inbuf, OutputStream outstream) throws IOException {
        byte[] inbuffer = toByteArray(inbuf);
        this.encodeStreamLines(new ByteArrayInputStream(inbuffer), outstream);
    }

    private void encodeBytesLines(byte[] inbuf, OutputStream outstream) throws IOException {
        this.encodeStreamLines(new ByteArrayInputStream(inbuf), outstream);
    }

    private String bufferToString(ByteBuffer buf) {
        return this.encodeBytesToString(toByteArray(buf));
    }

    private static void noOp() {

    }

    private static void doNothing() {

    }

    private void newlineAfterLine() {
        this.lineWriter.println();
    }
}
