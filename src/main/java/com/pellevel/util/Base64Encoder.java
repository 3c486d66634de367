/*
 * Packs each group of up to three bytes into 24 bits and writes four alphabet characters, with '='
 * in place of characters that short final groups lack.
 */
package com.pellevel.util;

import com.pellevel.net.AbstractLineEncoder;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64 (RFC 2045 alphabet, "=" padding) on the line encoder: 57 bytes make one line of 76 chars.
 */
public final class Base64Encoder extends AbstractLineEncoder {
	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	@Override
	protected int getLineWidth() {
		return 57;
	}

	@Override
	protected int getAtomSize() {
		return 3;
	}

	@Override
	protected void encodeAtom(OutputStream out, byte[] buffer, int offset, int len) throws IOException {
		// Masking with 0xff stops negative Java bytes from sign-extending into the higher bits.
		int bits = (buffer[offset] & 0xff) << 16;
		if (len > 1) {
			bits |= (buffer[offset + 1] & 0xff) << 8;
		}
		if (len > 2) {
			bits |= buffer[offset + 2] & 0xff;
		}
		for (int i = 0; i < 4; i++) {
			// Character i is real when i <= len. For example, 'M' (0x4D) with len 1 gives bits
			// 0x4D0000, which encodes as "TQ==".
			out.write(i <= len ? ALPHABET[(bits >> (18 - 6 * i)) & 0x3f] : '=');
		}
	}
}
