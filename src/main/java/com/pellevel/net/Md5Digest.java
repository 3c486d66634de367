/*
 * Computes MD5 digests in two ways. The static md5Hex uses the platform MessageDigest and returns
 * lowercase hex. Instances carry a hand-written version whose state lives in the m_ fields: reset,
 * then update feeds 64-byte blocks to transform, then padding and the saved bit count go through
 * update, and encodeLongs writes the state out little-endian. Instance methods share mutable
 * fields, so one instance must not hash on two threads at once.
 */
package com.pellevel.net;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5签名算法，返回签名同时，会返回签名结果
 */
public final  class Md5Digest {
    /**
     * Last hex string built by hashString, uppercase, 32 characters.
     */
    private String result;
    // chaining state (A, B, C, D)
    private long[] m_state = new long[4];
    // amount of data processed so far
    private long[] m_count = new long[2];

    /**
     * Input bytes of a not yet complete block kept between update calls; the number held is the
     * byte count mod 64, taken from m_count.
     */
    private byte[] m_buffer = new byte[64];

    /**
     * Output bytes: the four state words, low 32 bits each, little-endian.
     */
    private byte[] m_digest = new byte[16];

    /**
     * Bitwise choice: where a bit of x is set take y's bit, else z's.
     */
    private static long md5F(final long x, final long y, final long z) {
    	return ((x)&(y)) | ((~x)&(z));
    }

    /**
     * Bitwise choice: where a bit of z is set take x's bit, else y's.
     */
    private static long md5G(final long x, final long y, final long z) {
    	return ((x)&(z)) | ((y)&(~z));
    }

    
    /**
     * Bitwise parity of the three inputs.
     */
    private static long md5H(final long x, final long y, final long z) {

    	return (x)^(y)^(z);
    }

    private static long md5I(final long x, final long y, final long z) {
    	return (y) ^ ((x) | (~z));
    }

    /**
     * One step: sums a, the mixed value, the message word and the constant, then rotates the low
     * 32 bits left by s. The int casts keep the shifts in 32 bits, and the result is added to b.
     * Example with s = 7: low word 0x80000001 gives 0x40 | 0x80 = 0xC0 before b is added.
     */
    private static long roundFF(final long a,final long b,final long c,final long d,final long x,final long s,final long ac) {
    	 long iv=(long) (a+(md5F(b,c,d)+x+ac));
    	 long aa=(int)iv>>>(32-s);
    	 long tt=(int) iv<< s;
    	 return (aa|tt)+b;
    }

    /**
     * Same add, rotate and add step as roundFF, using md5G; roundHH and roundII below differ only
     * in the mixing function.
     */
    private static long roundGG(final long a,final long b,final long c,final long d,final long x,final long s,final long ac) {
    	long iv= (long) (a + (md5G(b,c,d)+x+ac));
    	return ((int) iv >>> (32 - s) | (int) iv << s)+b;
    }

    private static long roundHH(final long a,final long b,final long c,final long d,final long x,final long s,final long ac) {
    	long iv= (long) (a + (md5H(b,c,d)+x+ac));
    	return ((int) iv >>> (32 - s) | (int) iv << s)+b;
    }

    private static long roundII(final long a,long b,final long c,final long d,final long x,final long s,final long ac) {
    	long iv = (long) (a + (md5I(b,c,d)+x+ac));
    	return ((int) iv >>> (32 - s) | (int) iv << s)+b;
    }
    /**
     * Rotation amounts, four per round, used in turn across that round's 16 steps; round 1 goes 7,
     * 12, 17, 22, 7, and so on.
     */
    private static int round1Shift0 = 7;

    private static int round1Shift1 = 12;

    private static int round1Shift2 = 17;

    private static int round1Shift3 = 22;

    private static int round2Shift0 = 5;

    private static int round2Shift1 = 9;

    private static int round2Shift2 = 14;

    private static int round2Shift3 = 20;

    private static int round3Shift0 = 4;

    private static int round3Shift1 = 11;

    private static int round3Shift2 = 16;

    private static int round3Shift3 = 23;

    private static int round4Shift0 = 6;

    private static int round4Shift1 = 10;

    private static int round4Shift2 = 15;

    private static int round4Shift3 = 21;

    /**
     * A 0x80 byte followed by zeros; update reads only padLen bytes of it, and padLen is at most
     * 64.
     */
    private static byte[] padding = { (byte) 0x80, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
					0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
					0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
					0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

    // Methods

    /**
     * Initialisation constructor.
     */
    public Md5Digest() {
	reset();
    }

    /**
     * Maps byte values -128..-1 to 128..255; for example -16 becomes 240.
     */
    private static long toUnsigned(byte v) {
	return (long) ((v < 0) ? 256 + v : v);
    }

    /**
     * Make a MD5 hash from a string.
     */
    public static String md5Hex(String pwd) {
	String ret;
	try {
	    MessageDigest alga = MessageDigest.getInstance("MD5");
	    // getBytes uses the platform default charset, so the digest of non-ASCII text depends on
	    // that charset.
	    alga.update(pwd.getBytes());
	    byte[] digesta = alga.digest();
	    StringBuffer buf = new StringBuffer("");
	    // Each byte becomes two lowercase hex digits, giving 32 characters in all; for example -1
	    // becomes 255 and prints as ff, and 10 prints as 0a thanks to the leading zero added
	    // below.
	    for (int offset = 0; offset < digesta.length; offset++) {
		int i = digesta[offset];
		if (i < 0)
		    i += 256;
		if (i < 16)
		    buf.append("0");
		buf.append(Integer.toHexString(i));
	    }
	    ret = buf.toString();
	    // buf.toString() 就是经过MD5算法后的结果
	} catch (NoSuchAlgorithmException ex) {
	    ex.printStackTrace();
	    // If no MD5 provider exists, the stack trace is printed and an empty string is returned
	    // instead of an exception.
	    ret = "";
	}
	return ret;
    }

    /**
     * Clears the bit count and loads the initial chaining values; the constructor and hashString
     * both call this, so each hash starts fresh.
     */
    private void reset() {

	m_count[0] = 0;
	m_count[1] = 0;

	// MD5 initial chaining values
	m_state[0] = 0x67452301L;
	m_state[1] = 0xefcdab89L;
	m_state[2] = 0x98badcfeL;
	m_state[3] = 0x10325476L;
    }

    /**
     * Mixes one 64-byte block into m_state: 16 little-endian words, then four rounds of 16 steps,
     * each round with its own mixing function, rotation set and word order. Only block[0..63] is
     * read.
     */
    private void transform(byte[] block) {
	long a = m_state[0];
	long b = m_state[1];
	long c = m_state[2];
	long d = m_state[3];

	long[] x = new long[16];
	int j = 0;
	for (int i = 0; i < 64; i += 4) {
	    // Little-endian read: bytes 01 02 03 04 give the word 0x04030201.
	    x[j] = toUnsigned(block[i]) | toUnsigned(block[i + 1]) << 8
		    | toUnsigned(block[i + 2]) << 16
		    | toUnsigned(block[i + 3]) << 24;
	    j++;
	}

	/* Round 1 */
	a = roundFF(a, b, c, d, x[0], round1Shift0, 0xd76aa478L); /* 1 */
	// Each step rewrites a, d, c, b in turn and passes the other three rotated one place, so every
	// variable changes four times per round.
	d = roundFF(d, a, b, c, x[1], round1Shift1, 0xe8c7b756L); /* 2 */
	c = roundFF(c, d, a, b, x[2], round1Shift2, 0x242070dbL); /* 3 */
	b = roundFF(b, c, d, a, x[3], round1Shift3, 0xc1bdceeeL); /* 4 */
	a = roundFF(a, b, c, d, x[4], round1Shift0, 0xf57c0fafL); /* 5 */
	d = roundFF(d, a, b, c, x[5], round1Shift1, 0x4787c62aL); /* 6 */
	c = roundFF(c, d, a, b, x[6], round1Shift2, 0xa8304613L); /* 7 */
	b = roundFF(b, c, d, a, x[7], round1Shift3, 0xfd469501L); /* 8 */
	a = roundFF(a, b, c, d, x[8], round1Shift0, 0x698098d8L); /* 9 */
	d = roundFF(d, a, b, c, x[9], round1Shift1, 0x8b44f7afL); /* 10 */
	c = roundFF(c, d, a, b, x[10], round1Shift2, 0xffff5bb1L); /* 11 */
	b = roundFF(b, c, d, a, x[11], round1Shift3, 0x895cd7beL); /* 12 */
	a = roundFF(a, b, c, d, x[12], round1Shift0, 0x6b901122L); /* 13 */
	d = roundFF(d, a, b, c, x[13], round1Shift1, 0xfd987193L); /* 14 */
	c = roundFF(c, d, a, b, x[14], round1Shift2, 0xa679438eL); /* 15 */
	b = roundFF(b, c, d, a, x[15], round1Shift3, 0x49b40821L); /* 16 */

	/* Round 2 */
	a = roundGG(a, b, c, d, x[1], round2Shift0, 0xf61e2562L); /* 17 */
	// Round 2 takes message words 1, 6, 11, 0, 5, and so on, stepping by 5 mod 16.
	d = roundGG(d, a, b, c, x[6], round2Shift1, 0xc040b340L); /* 18 */
	c = roundGG(c, d, a, b, x[11], round2Shift2, 0x265e5a51L); /* 19 */
	b = roundGG(b, c, d, a, x[0], round2Shift3, 0xe9b6c7aaL); /* 20 */
	a = roundGG(a, b, c, d, x[5], round2Shift0, 0xd62f105dL); /* 21 */
	d = roundGG(d, a, b, c, x[10], round2Shift1, 0x02441453L); /* 22 */
	c = roundGG(c, d, a, b, x[15], round2Shift2, 0xd8a1e681L); /* 23 */
	b = roundGG(b, c, d, a, x[4], round2Shift3, 0xe7d3fbc8L); /* 24 */
	a = roundGG(a, b, c, d, x[9], round2Shift0, 0x21e1cde6L); /* 25 */
	d = roundGG(d, a, b, c, x[14], round2Shift1, 0xc33707d6L); /* 26 */
	c = roundGG(c, d, a, b, x[3], round2Shift2, 0xf4d50d87L); /* 27 */
	b = roundGG(b, c, d, a, x[8], round2Shift3, 0x455a14edL); /* 28 */
	a = roundGG(a, b, c, d, x[13], round2Shift0, 0xa9e3e905L); /* 29 */
	d = roundGG(d, a, b, c, x[2], round2Shift1, 0xfcefa3f8L); /* 30 */
	c = roundGG(c, d, a, b, x[7], round2Shift2, 0x676f02d9L); /* 31 */
	b = roundGG(b, c, d, a, x[12], round2Shift3, 0x8d2a4c8aL); /* 32 */

	/* Round 3 */
	a = roundHH(a, b, c, d, x[5], round3Shift0, 0xfffa3942L); /* 33 */
	// Round 3 takes words 5, 8, 11, 14, 1, and so on, stepping by 3 mod 16.
	d = roundHH(d, a, b, c, x[8], round3Shift1, 0x8771f681L); /* 34 */
	c = roundHH(c, d, a, b, x[11], round3Shift2, 0x6d9d6122L); /* 35 */
	b = roundHH(b, c, d, a, x[14], round3Shift3, 0xfde5380cL); /* 36 */
	a = roundHH(a, b, c, d, x[1], round3Shift0, 0xa4beea44L); /* 37 */
	d = roundHH(d, a, b, c, x[4], round3Shift1, 0x4bdecfa9L); /* 38 */
	c = roundHH(c, d, a, b, x[7], round3Shift2, 0xf6bb4b60L); /* 39 */
	b = roundHH(b, c, d, a, x[10], round3Shift3, 0xbebfbc70L); /* 40 */
	a = roundHH(a, b, c, d, x[13], round3Shift0, 0x289b7ec6L); /* 41 */
	d = roundHH(d, a, b, c, x[0], round3Shift1, 0xeaa127faL); /* 42 */
	c = roundHH(c, d, a, b, x[3], round3Shift2, 0xd4ef3085L); /* 43 */
	b = roundHH(b, c, d, a, x[6], round3Shift3, 0x04881d05L); /* 44 */
	a = roundHH(a, b, c, d, x[9], round3Shift0, 0xd9d4d039L); /* 45 */
	d = roundHH(d, a, b, c, x[12], round3Shift1, 0xe6db99e5L); /* 46 */
	c = roundHH(c, d, a, b, x[15], round3Shift2, 0x1fa27cf8L); /* 47 */
	b = roundHH(b, c, d, a, x[2], round3Shift3, 0xc4ac5665L); /* 48 */

	/* Round 4 */
	a = roundII(a, b, c, d, x[0], round4Shift0, 0xf4292244L); /* 49 */
	// Round 4 takes words 0, 7, 14, 5, 12, and so on, stepping by 7 mod 16.
	d = roundII(d, a, b, c, x[7], round4Shift1, 0x432aff97L); /* 50 */
	c = roundII(c, d, a, b, x[14], round4Shift2, 0xab9423a7L); /* 51 */
	b = roundII(b, c, d, a, x[5], round4Shift3, 0xfc93a039L); /* 52 */
	a = roundII(a, b, c, d, x[12], round4Shift0, 0x655b59c3L); /* 53 */
	d = roundII(d, a, b, c, x[3], round4Shift1, 0x8f0ccc92L); /* 54 */
	c = roundII(c, d, a, b, x[10], round4Shift2, 0xffeff47dL); /* 55 */
	b = roundII(b, c, d, a, x[1], round4Shift3, 0x85845dd1L); /* 56 */
	a = roundII(a, b, c, d, x[8], round4Shift0, 0x6fa87e4fL); /* 57 */
	d = roundII(d, a, b, c, x[15], round4Shift1, 0xfe2ce6e0L); /* 58 */
	c = roundII(c, d, a, b, x[6], round4Shift2, 0xa3014314L); /* 59 */
	b = roundII(b, c, d, a, x[13], round4Shift3, 0x4e0811a1L); /* 60 */
	a = roundII(a, b, c, d, x[4], round4Shift0, 0xf7537e82L); /* 61 */
	d = roundII(d, a, b, c, x[11], round4Shift1, 0xbd3af235L); /* 62 */
	c = roundII(c, d, a, b, x[2], round4Shift2, 0x2ad7d2bbL); /* 63 */
	b = roundII(b, c, d, a, x[9], round4Shift3, 0xeb86d391L); /* 64 */

	// Adding this block's result into the saved state makes the next block depend on all earlier
	// ones; encodeLongs later keeps only the low 32 bits of each word.
	m_state[0] += a;
	m_state[1] += b;
	m_state[2] += c;
	m_state[3] += d;
    }

    /**
     * Adds len bytes of s. The byte count is kept in bits, and the buffer is filled and
     * transformed first, then whole blocks are transformed straight from s and any rest is
     * buffered. Example: with 60 bytes buffered and len 10, 4 bytes complete a block, the loop
     * does not run, and 6 bytes are left at the start of the buffer, matching 70 mod 64.
     */
    private void update(byte[] s, int len) {

	byte[] in = new byte[64];
	int i;
	int index;
	int partLen;

	/* Compute number of bytes mod 64 */
	index = (int) ((m_count[0] >>> 3) & 0x3F);

	/* Update number of bits */
	if ((m_count[0] += (len << 3)) < (len << 3))
	    m_count[1]++;
	// Adds the top three bits of len, the part that would pass bit 31 when len is multiplied by 8.
	m_count[1] += (len >>> 29);

	// Bytes still needed to fill the buffered block.
	partLen = 64 - index;

	/* Transform as many times as possible. */
	if (len >= partLen) {
	    copyBytes(m_buffer, s, index, 0, partLen);
	    transform(m_buffer);

	    // i + 63 < len holds only while a full 64-byte block remains from offset i.
	    for (i = partLen; i + 63 < len; i += 64) {
		copyBytes(in, s, 0, i, 64);
		transform(in);
	    }

	    // After a transform the buffer is empty, so the leftover bytes go to its start.
	    index = 0;

	} else
	    i = 0;

	/* Buffer remaining input */
	copyBytes(m_buffer, s, index, i, len - i);
    }

    /**
     * Element-by-element copy; out-of-range offsets or lengths throw
     * ArrayIndexOutOfBoundsException.
     */
    private static void copyBytes(byte[] dst, byte[] src, int dstoffset,
	    int srcoffset, int copylen) {

	for (int i = 0; i < copylen; i++)
	    dst[dstoffset + i] = src[srcoffset + i];

    }

    /**
     * Writes len/4 words as little-endian bytes, low 32 bits each; for example 0x67452301 becomes
     * 01 23 45 67. len must be a multiple of 4 and at most four times input.length.
     */
    private static void encodeLongs(byte[] output, long[] input, int len) {

	int j;
	int i = 0;

	for (j = 0; j < len; j += 4) {
	    output[j] = (byte) (input[i] & 0xff);
	    output[j + 1] = (byte) ((input[i] >>> 8) & 0xff);
	    output[j + 2] = (byte) ((input[i] >>> 16) & 0xff);
	    output[j + 3] = (byte) ((input[i] >>> 24) & 0xff);
	    i++;
	}
    }

    /**
     * Inverse of encodeLongs for one 64-byte block, giving 16 words.
     */
    private static void decodeBytes(long[] output, byte[] input) {

	int j;
	int i = 0;

	for (j = 0; j < 64; j += 4) {
	    output[i] = toUnsigned(input[j]) | toUnsigned(input[j + 1]) << 8
		    | toUnsigned(input[j + 2]) << 16
		    | toUnsigned(input[j + 3]) << 24;
	    i++;
	}
    }

    /**
     * Two uppercase hex digits; for example -85 (0xAB) gives "AB", since the mask removes the sign
     * bits left by the shift.
     */
    private static String toHex(byte in) {
	final char[] digits = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
		'9', 'A', 'B', 'C', 'D', 'E', 'F' };
	char temp[] = { digits[(in >>> 4) & 0x0F], digits[in & 0x0F] };
	return new String(temp);
    }


    /**
     * Full hash of one string. The count is saved, then the data is padded to 56 mod 64 and the 8
     * count bytes are appended, so the total is a multiple of 64 and the buffer ends empty.
     * Example: 3 bytes give padLen 53; 60 bytes give padLen 60, reaching 120 and then 128.
     */
    private String hashString(String input) {
	reset();

	update(input.getBytes(), input.length());

	byte[] bits = new byte[8];

	// Taken before padding, because the padding calls to update also add to m_count.
	encodeLongs(bits, m_count, 8);

	int index, padLen;

	/* Compute number of bytes mod 64 */
	index = (int) ((m_count[0] >>> 3) & 0x3F);

	/* Pad out to 56 mod 64 */
	padLen = (index < 56) ? (56 - index) : (120 - index);

	update(padding, padLen);

	/* Append length (before padding) */
	update(bits, 8);

	encodeLongs(m_digest, m_state, 16);

	// Uppercase, unlike md5Hex's lowercase output.
	result = "";
	for (int i = 0; i < 16; i++)
	    result += toHex(m_digest[i]);

	return result;
    }

    /**
     * Same padding and length tail as hashString, without reset or a hex string; the result is
     * left in m_digest.
     */
    private void finish() {
	byte[] bits = new byte[8];

	encodeLongs(bits, m_count, 8);

	int index;
	int padLen;

	/* Compute number of bytes mod 64 */
	index = (int) ((m_count[0] >>> 3) & 0x3F);

	/* Pad out to 56 mod 64 */
	padLen = (index < 56) ? (56 - index) : (120 - index);

	update(padding, padLen);

	/* Append length (before padding) */
	update(bits, 8);

	encodeLongs(m_digest, m_state, 16);
    }
}
