/*
 * Small byte helpers: a charset looked up by name, rethrowing any throwable without declaring it,
 * byte-order swaps, a bounds check and a range comparison.
 */
package Hook;

import java.nio.charset.Charset;

public final class ByteUtils {
	public static final Charset defaultCharset = forName(ByteUtilsStrings.charsetName());

	/**
	 * Inference fixes T as RuntimeException and the erased cast is never checked, so checked
	 * exceptions escape undeclared and unchanged.
	 */
	public static void sneakyThrow(Throwable error) {
		ByteUtils.<RuntimeException>rethrowUnchecked(error);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
		throw (T) throwable;
	}

	public static Charset forName(String name) {
		return Charset.forName(name);
	}

	public static String format(String pattern, Object... arguments) {
		return String.format(pattern, arguments);
	}

	public static int swapInt(int i) {
		// Reverses the four bytes, so 0x11223344 becomes 0x44332211.
		return ((i & 0xff) << 24) | ((i & 0xff00) << 8) | ((i & 0xff0000) >>> 8) | (i >>> 24);
	}

	public static short swapShort(short s) {
		return (short) (((s & 0xff) << 8) | ((s & 0xff00) >>> 8));
	}

	public static void checkBounds(long size, long offset, long byteCount) {
		// OR-ing offset and byteCount gives a negative value if either one is negative.
		// Subtracting rather than adding avoids overflow. Example: size 10, offset 8 and count 3
		// fail because 2 < 3.
		if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
			throw new ArrayIndexOutOfBoundsException(
					format(ByteUtilsStrings.boundsMessageFormat(), size, offset, byteCount));
		}
	}

	/** Returns true if the given ranges of {@code a} and {@code b} are equal. */
	public static boolean rangeEquals(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
		for (int i = 0; i < byteCount; ++i) {
			if (a[aOffset + i] != b[bOffset + i]) {
				return false;
			}
		}
		return true;
	}

}
