/*
 * Asks a list of image header parsers, in list order, for an image's orientation or type, and
 * returns the first answer that is not the "unknown" value: -1 for orientation, UNKNOWN for type.
 * Before parsing a stream, the code makes sure it supports mark and reset by wrapping it in a
 * buffered stream backed by the array pool. It marks the stream once and resets it after each
 * parser, so every parser reads from the same start. The ByteBuffer variant hands the same buffer
 * to each parser and does no marking.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Helper class for interacting with image header parsers.
 */
public final class b_2 {
    /**
     * Read limit passed to mark, 5 * 1024 * 1024 = 5,242,880 bytes. Under the InputStream
     * contract, reset may fail if a parser reads past this many bytes after the mark.
     */
    private static final int a = 5242880;

    /**
     * Returns the orientation reported by the first parser that recognises the stream, or -1.
     *
     * @throws IOException If an error is encountered when reading the stream.
     */
    public static int a(
            @NonNull List<ImageHeaderParser> parsers,
            @Nullable InputStream is,
            @NonNull ArrayPool byteArrayPool)
            throws IOException {
        if (is == null) {
            return -1;
        }

        // Without mark support, reset could not rewind the stream, and every parser after the
        // first would start mid-stream.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        is.mark(a);
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            int type;
            try {
                type = parser.getOrientation(is, byteArrayPool);
            } finally {
                // Resetting in finally rewinds the stream even when a parser throws; the exception
                // still propagates and ends the search.
                is.reset();
            }
            // -1 means this parser did not recognise the data, so the loop moves on to the next
            // parser. An empty list falls through to -1.
            if (type != -1) {
                return type;
            }
        }
        return -1;
    }

    /**
     * Parses the type of image data contained in the wrapped {@link
     * java.io.InputStream}.
     *
     * @throws IOException If an error is encountered when reading the stream.
     */
    @NonNull
    public static ImageHeaderParser.ImageType b(
            @NonNull List<ImageHeaderParser> parsers,
            @Nullable InputStream is,
            @NonNull ArrayPool byteArrayPool)
            throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        is.mark(a);
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType type;
            try {
                type = parser.getType(is);
            } finally {
                is.reset();
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }


    /**
     * Runs the same first-match search over a ByteBuffer, with no mark or reset; a null buffer or
     * an empty parser list yields UNKNOWN.
     */
    @NonNull
    public static ImageHeaderParser.ImageType c(
            @NonNull List<ImageHeaderParser> parsers,
            @Nullable ByteBuffer buffer)
            throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType type = parser.getType(buffer);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * The constructor is private, so this class cannot be instantiated; callers use only its
     * static methods.
     */
    private b_2() {
    }
}
