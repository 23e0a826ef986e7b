/*
 * Converts between ByteBuffers, byte arrays, files and input streams. toByteArray returns a heap
 * buffer's own array when that array exactly covers the buffer, and otherwise copies bytes 0 to
 * limit. mapFile maps a whole file read-only and preloads it. readStream drains a stream into a
 * new direct buffer, borrowing a 16 KiB scratch array from the shared bufferCache. writeToFile
 * writes a buffer from position 0 and forces it to storage. Both file methods close the channel
 * and the file on each path and drop close errors, so the caller sees the first failure or the
 * result.
 */
package Hook;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicReference;

public final class ByteBuffers {
	/**
	 * Holds at most one spare scratch array for readStream. A caller takes it with getAndSet(null)
	 * and puts it back when done, so two overlapping readers never share one array.
	 */
	public static final AtomicReference<byte[]> bufferCache = newReference();

	public static byte[] toByteArray(ByteBuffer buffer) {
		// Only a writable buffer with an accessible backing array can take the no-copy path.
		// Read-only heap buffers report no accessible array, so they always take the copy below.
		ArrayRange range = !isReadOnlyBuffer(buffer) && hasBackingArray(buffer)
				? new ArrayRange(backingArray(buffer), getArrayOffset(buffer), getLimit(buffer))
				: null;

		// The backing array is returned as is when it spans the whole buffer.
		if (range != null && range.offset == 0 && range.length == getPayload(range).length) {
			// The caller gets the buffer's own storage, not a copy, so writes to it show up in the
			// buffer. Example: a buffer wrapping a 16-byte array with limit 16 returns that array,
			// while with limit 10 it falls through and a 10-byte copy is made.
			return getArray(buffer);
		}

		// A read-only duplicate shares the content but has its own position, so rewinding it below
		// leaves the caller's position unchanged.
		buffer = asReadOnlyCopy(buffer);
		byte[] content = new byte[limitOf(buffer)];
		// Copying starts at index 0, not at the current position, so the result is always bytes 0
		// through limit - 1.
		setPositionTo(buffer, 0);
		getBytes(buffer, content);
		return content;
	}

	public static ByteBuffer mapFile(File file) throws IOException {
		RandomAccessFile raf = null;
		FileChannel channel = null;
		MappedByteBuffer mapped;
		try {
			final long length = fileLength(file);
			// FileChannel.map accepts at most Integer.MAX_VALUE bytes, so larger files are refused
			// here with an IOException.
			if (length > Integer.MAX_VALUE) {
				throw new IOException(FileMessages.tooLargeForMappingMessage());
			}

			// A zero-length file is rejected rather than mapped to an empty buffer.
			if (length == 0) {
				throw new IOException(FileMessages.emptyFileMessage());
			}

			raf = new RandomAccessFile(file, FileMessages.mappingFileMode());
			channel = openChannel(raf);
			// load() asks the OS to bring the mapped pages into memory now, so later reads are
			// less likely to wait on disk.
			mapped = loadMapped(channel.map(FileChannel.MapMode.READ_ONLY, 0, length));
		} catch (Throwable e) {
			// On failure, whichever of the channel and the file were opened are closed, and their
			// close errors are dropped so the original throwable is rethrown unchanged.
			if (channel != null) {
				try {
					closeChannelOnError(channel);
				} catch (IOException ignore) {
				}
			}
			if (raf != null) {
				try {
					closeFileOnError(raf);
				} catch (IOException ignore) {
				}
			}
			throw e;
		}
		// Closing the channel and the file after a successful map does not invalidate the mapping,
		// which stays readable.
		try {
			closeChannel(channel);
		} catch (IOException ignore) {
		}
		try {
			closeFile(raf);
		} catch (IOException ignore) {
		}
		return mapped;
	}

	public static ByteBuffer readStream(InputStream stream) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream(16384);
		// Taking the cached array and leaving null means an overlapping call allocates its own. If
		// reading throws, the array is not put back and a later call allocates a fresh one.
		byte[] buffer = (byte[]) getAndSetRef(bufferCache, null);
		if (buffer == null) {
			buffer = new byte[16384];
		}
		int count;
		// read returns -1 only at end of stream. A read of 0 bytes appends nothing and the loop
		// goes on.
		while ((count = readInto(stream, buffer)) >= 0) {
			writeBytes(out, buffer, 0, count);
		}
		// Returns the scratch array for the next caller. When calls overlap, the last one to
		// finish fills the slot.
		setRef(bufferCache, buffer);
		byte[] content = toArray(out);
		// The bytes go into a direct buffer whose capacity equals their count, and the position is
		// reset to 0 so the buffer reads from its first byte up to its limit.
		return (ByteBuffer) setPosition(putBytes(allocateDirect(content.length), content), 0);
	}

	public static void writeToFile(ByteBuffer buffer, File file) throws IOException {
		// Rewinding changes the caller's buffer and makes the write cover bytes 0 up to limit,
		// whatever the position was.
		resetPosition(buffer, 0);

		RandomAccessFile raf = null;
		FileChannel channel = null;
		try {
			raf = new RandomAccessFile(file, FileMessages.writingFileMode());
			channel = openWriteChannel(raf);
			writeChannel(channel, buffer);
			// force(false) flushes the file content to storage without also forcing metadata such
			// as timestamps.
			forceChannel(channel, false);
			closeWriteChannel(channel);
			closeWriteFile(raf);
		} catch (Throwable e) {
			if (channel != null) {
				try {
					closeWriteChannelOnError(channel);
				} catch (IOException ignore) {
				}
			}
			if (raf != null) {
				try {
					closeWriteFileOnError(raf);
				} catch (IOException ignore) {
				}
			}
			throw e;
		}
		try {
			closeWriteChannelQuietly(channel);
		} catch (IOException ignore) {
		}
		try {
			closeWriteFileQuietly(raf);
		} catch (IOException ignore) {
		}
	}

	public static InputStream asInputStream(ByteBuffer buffer) {
		return newStreamOf(buffer);
	}

	/**
	 * The static helpers from here down each wrap one JDK call or field read, so the methods above
	 * read as sequences of named steps.
	 */
	public static FileChannel openChannel(RandomAccessFile raf) {
		return raf.getChannel();
	}

	public static MappedByteBuffer loadMapped(MappedByteBuffer mapped) {
		return mapped.load();
	}

	public static void closeChannel(FileChannel channel) throws IOException {
		channel.close();
	}

	public static void closeFile(RandomAccessFile raf) throws IOException {
		raf.close();
	}

	public static void closeChannelOnError(FileChannel channel) throws IOException {
		channel.close();
	}

	public static void closeFileOnError(RandomAccessFile raf) throws IOException {
		raf.close();
	}

	public static Object getAndSetRef(AtomicReference ref, Object value) {
		return ref.getAndSet(value);
	}

	public static int readInto(InputStream stream, byte[] buffer) throws IOException {
		return stream.read(buffer);
	}

	public static void writeBytes(ByteArrayOutputStream out, byte[] buffer, int offset, int count) {
		out.write(buffer, offset, count);
	}

	public static void setRef(AtomicReference ref, Object value) {
		ref.set(value);
	}

	public static byte[] toArray(ByteArrayOutputStream out) {
		return out.toByteArray();
	}

	public static ByteBuffer allocateDirect(int length) {
		return ByteBuffer.allocateDirect(length);
	}

	public static ByteBuffer putBytes(ByteBuffer buffer, byte[] content) {
		return buffer.put(content);
	}

	public static Buffer setPosition(ByteBuffer buffer, int position) {
		// Casting to Buffer binds the call to Buffer.position(int), which exists on every Java
		// version, rather than to the ByteBuffer override added in Java 9.
		return ((Buffer) buffer).position(position);
	}

	public static Buffer resetPosition(ByteBuffer buffer, int position) {
		return ((Buffer) buffer).position(position);
	}

	public static FileChannel openWriteChannel(RandomAccessFile raf) {
		return raf.getChannel();
	}

	public static int writeChannel(FileChannel channel, ByteBuffer buffer) throws IOException {
		return channel.write(buffer);
	}

	public static void forceChannel(FileChannel channel, boolean metaData) throws IOException {
		channel.force(metaData);
	}

	public static void closeWriteChannel(FileChannel channel) throws IOException {
		channel.close();
	}

	public static void closeWriteFile(RandomAccessFile raf) throws IOException {
		raf.close();
	}

	public static void closeWriteChannelOnError(FileChannel channel) throws IOException {
		channel.close();
	}

	public static void closeWriteFileOnError(RandomAccessFile raf) throws IOException {
		raf.close();
	}

	public static AtomicReference newReference() {
		return new AtomicReference();
	}

	public static long fileLength(File file) {
		return file.length();
	}

	public static void closeWriteChannelQuietly(FileChannel channel) throws IOException {
		channel.close();
	}

	public static void closeWriteFileQuietly(RandomAccessFile raf) throws IOException {
		raf.close();
	}

	public static boolean isReadOnlyBuffer(ByteBuffer buffer) {
		return buffer.isReadOnly();
	}

	public static boolean hasBackingArray(ByteBuffer buffer) {
		return buffer.hasArray();
	}

	public static byte[] backingArray(ByteBuffer buffer) {
		return buffer.array();
	}

	public static int getArrayOffset(ByteBuffer buffer) {
		return buffer.arrayOffset();
	}

	public static int getLimit(ByteBuffer buffer) {
		return buffer.limit();
	}

	public static byte[] getPayload(ArrayRange range) {
		return range.array;
	}

	public static byte[] getArray(ByteBuffer buffer) {
		return buffer.array();
	}

	public static ByteBuffer asReadOnlyCopy(ByteBuffer buffer) {
		return buffer.asReadOnlyBuffer();
	}

	public static int limitOf(ByteBuffer buffer) {
		return buffer.limit();
	}

	public static Buffer setPositionTo(ByteBuffer buffer, int position) {
		return ((Buffer) buffer).position(position);
	}

	public static ByteBuffer getBytes(ByteBuffer buffer, byte[] content) {
		return buffer.get(content);
	}

	public static ByteBufferInputStream newStreamOf(ByteBuffer buffer) {
		return new ByteBufferInputStream(buffer);
	}
}
