/*
 * Stand-in for jPOS's org.jpos.iso.ISOUtil, which this library does not take in (AGPL). It holds
 * only the two members CertUtil calls, written for this project.
 */
package org.jpos.iso;

public class ISOUtil {
	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	/**
	 * @return two upper-case hex digits per byte, or null for null
	 */
	public static String hexString(byte[] b) {
		if (b == null)
			return null;
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			sb.append(DIGITS[(b[i] >> 4) & 0x0F]);
			sb.append(DIGITS[b[i] & 0x0F]);
		}
		return sb.toString();
	}

	/**
	 * Reverses hexString: two hex digits, either case, per byte.
	 */
	public static byte[] hex2byte(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) ((Character.digit(s.charAt(2 * i), 16) << 4) | Character.digit(s.charAt(2 * i + 1), 16));
		return b;
	}
}
