/*
 * Converts files under named root directories into hierarchical Uris made of a scheme, this
 * mapper's authority and an encoded path of root tag plus relative path, and converts such Uris
 * back into files. The roots map, keyed by tag, is the state both directions share: toUri picks a
 * root by longest matching path, and toFile looks one up by the tag in the first path segment.
 * Both directions canonicalize paths first, and toFile rejects results that leave their root. Most
 * other methods are one-line static wrappers around String, StringBuilder, File, HashMap and Uri
 * calls.
 */
package Hook;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FileUriMapper implements UriFileMapper {
    /**
     * Authority written into every Uri that toUri builds; toFile never reads it, so a Uri with a
     * different authority is still resolved.
     */
    public final String authority;
    /**
     * Tag-to-root-directory table read by both directions; roots are compared by getPath() against
     * canonical paths, so a root matches only if it is stored in canonical form.
     */
    public final HashMap<String, File> roots = newRootMap();

    public FileUriMapper(String authority) {
        this.authority = authority;
    }

    public static int stringLength(String value) {
        return value.length();
    }

    public static String substringFrom(String value, int start) {
        return value.substring(start);
    }

    public static StringBuilder newBuilder() {
        return new StringBuilder();
    }

    public static String encodeSegment(String segment) {
        return Uri.encode(segment);
    }

    public static StringBuilder appendString(StringBuilder builder, String value) {
        return builder.append(value);
    }

    public static StringBuilder appendChar(StringBuilder builder, char value) {
        return builder.append(value);
    }

    /**
     * Like encodeSegment, but leaves the characters in extra unescaped; toUri passes the separator
     * here so separators inside the relative path stay literal.
     */
    public static String encodeWithExtra(String value, String extra) {
        return Uri.encode(value, extra);
    }

    public static StringBuilder appendEncoded(StringBuilder builder, String value) {
        return builder.append(value);
    }

    public static String buildString(StringBuilder builder) {
        return builder.toString();
    }

    public static Uri.Builder newUriBuilder() {
        return new Uri.Builder();
    }

    public static Uri.Builder setScheme(Uri.Builder builder, String scheme) {
        return builder.scheme(scheme);
    }

    public static String getAuthority(FileUriMapper mapper) {
        return mapper.authority;
    }

    public static Uri.Builder setAuthority(Uri.Builder builder, String authority) {
        return builder.authority(authority);
    }

    public static Uri.Builder setEncodedPath(Uri.Builder builder, String encodedPath) {
        return builder.encodedPath(encodedPath);
    }

    public static Uri buildUri(Uri.Builder builder) {
        return builder.build();
    }

    /**
     * Delegates to StringFormatter; toUri uses it only to build the no-matching-root message.
     */
    public static String formatMessage(String template, String arg) {
        return StringFormatter.format(template, arg);
    }

    public static StringBuilder createBuilder() {
        return new StringBuilder();
    }

    public static StringBuilder appendMessage(StringBuilder builder, String value) {
        return builder.append(value);
    }

    public static StringBuilder appendObject(StringBuilder builder, Object value) {
        return builder.append(value);
    }

    public static String buildMessage(StringBuilder builder) {
        return builder.toString();
    }

    public static String getUriEncodedPath(Uri uri) {
        return uri.getEncodedPath();
    }

    /**
     * Returns -1 when ch does not occur at or after start.
     */
    public static int indexOfChar(String value, int ch, int start) {
        return value.indexOf(ch, start);
    }

    public static String substringRange(String value, int start, int end) {
        return value.substring(start, end);
    }

    /**
     * Called by the roots field initializer, so every instance starts with an empty map.
     */
    public static HashMap<String, File> newRootMap() {
        return new HashMap<>();
    }

    public static String getCanonicalPath(File file) throws IOException {
        return file.getCanonicalPath();
    }

    public static HashMap<String, File> getRoots(FileUriMapper mapper) {
        return mapper.roots;
    }

    public static Set<Map.Entry<String, File>> entrySet(HashMap<String, File> map) {
        return map.entrySet();
    }

    public static String entryPath(File file) {
        return file.getPath();
    }

    public static boolean startsWithPrefix(String value, String prefix) {
        return value.startsWith(prefix);
    }

    /**
     * prefixLength and pathLength both return the plain string length; toUri uses them to compare
     * the lengths of candidate roots.
     */
    public static int prefixLength(String path) {
        return path.length();
    }

    public static String mappedPath(File file) {
        return file.getPath();
    }

    public static int pathLength(String path) {
        return path.length();
    }

    public static String rootPath(File file) {
        return file.getPath();
    }

    public static boolean endsWithSuffix(String value, String suffix) {
        return value.endsWith(suffix);
    }

    public static String decodeSegment(String value) {
        return Uri.decode(value);
    }

    public static String tailFrom(String value, int start) {
        return value.substring(start);
    }

    public static String decodeUriPart(String value) {
        return Uri.decode(value);
    }

    public static HashMap<String, File> getRootMap(FileUriMapper mapper) {
        return mapper.roots;
    }

    /**
     * Returns null for an unknown tag, which toFile turns into an IllegalArgumentException.
     */
    public static Object mapGet(HashMap<String, File> map, Object key) {
        return map.get(key);
    }

    public static File newFileChild(File parent, String child) {
        return new File(parent, child);
    }

    public static File canonicalFile(File file) throws IOException {
        return file.getCanonicalFile();
    }

    public static String resolvedPath(File file) {
        return file.getPath();
    }

    public static String rootPathOf(File file) {
        return file.getPath();
    }

    public static boolean startsWithPath(String value, String prefix) {
        return value.startsWith(prefix);
    }

    public static StringBuilder newErrorBuilder() {
        return new StringBuilder();
    }

    public static StringBuilder appendErrorText(StringBuilder builder, String value) {
        return builder.append(value);
    }

    public static StringBuilder appendErrorObject(StringBuilder builder, Object value) {
        return builder.append(value);
    }

    public static String buildErrorMessage(StringBuilder builder) {
        return builder.toString();
    }

    public static StringBuilder newLookupBuilder() {
        return new StringBuilder();
    }

    public static StringBuilder appendLookupText(StringBuilder builder, String value) {
        return builder.append(value);
    }

    public static StringBuilder appendLookupObject(StringBuilder builder, Object value) {
        return builder.append(value);
    }

    public static String buildLookupMessage(StringBuilder builder) {
        return builder.toString();
    }

    /**
     * Matches only on a separator boundary: with separator "/", root "/data/files" accepts
     * "/data/files" and "/data/files/a", but not "/data/filesX", which a bare startsWith would
     * accept.
     */
    private static boolean isUnderRoot(String path, String root) {
        String separator = PathStrings.getSeparator();
        return path.equals(root) || path.startsWith(root.endsWith(separator) ? root : root + separator);
    }

    /**
     * Canonicalizes the file, chooses the deepest root containing it, and encodes the root's tag
     * followed by the remaining path as the Uri path; throws IllegalArgumentException when
     * canonicalization fails or no root contains the file.
     */
    @Override
    public Uri toUri(File file) {
        String path;
        try {
            // Canonicalizing resolves "." and ".." and symlinks, so different spellings of one
            // file map to the same Uri; an IOException becomes an IllegalArgumentException naming
            // the file.
            path = getCanonicalPath(file);
        } catch (IOException e) {
            StringBuilder builder = createBuilder();
            appendMessage(builder, PathStrings.canonicalPathErrorPrefix());
            appendObject(builder, file);
            String message = buildMessage(builder);
            throw new IllegalArgumentException(message);
        }
        // Pick the root with the longest path that prefixes the file's path.
        Map.Entry<String, File> currentEntry = null;
        for (Map.Entry<String, File> entry : entrySet(getRoots(this))) {
            String rootCanonicalPath = entryPath(entry.getValue());
            // The strict comparison keeps the first root seen when two roots have equal length,
            // and the order in which a HashMap iterates is unspecified; with roots "/data" and
            // "/data/files", the file "/data/files/a" picks "/data/files".
            if (isUnderRoot(path, rootCanonicalPath) && (currentEntry == null || prefixLength(rootCanonicalPath) > pathLength(mappedPath(currentEntry.getValue())))) {
                currentEntry = entry;
            }
        }
        if (currentEntry == null) {
            String message = formatMessage(PathStrings.noRootFormat(), path);
            throw new IllegalArgumentException(message);
        }
        String rootPath = rootPath(currentEntry.getValue());
        String separator = PathStrings.getSeparator();
        boolean rootPathEndsWithSlash = endsWithSuffix(rootPath, separator);
        int rootPathLength = stringLength(rootPath);
        // Skips the separator after the root unless the root already ends with one: root
        // "/data/files" and path "/data/files/a b/c.txt" give "a b/c.txt".
        String relativePath = substringFrom(path, !rootPathEndsWithSlash ? rootPathLength + 1 : rootPathLength);
        StringBuilder sb = newBuilder();
        // Continuing the example with tag "docs", the encoded path becomes "docs/a%20b/c.txt": the
        // tag is fully escaped, while the relative path keeps its separators.
        String encodedRoot = encodeSegment(currentEntry.getKey());
        appendString(sb, encodedRoot);
        appendChar(sb, '/');
        String encodedRelativePath = encodeWithExtra(relativePath, separator);
        appendEncoded(sb, encodedRelativePath);
        String encodedPath = buildString(sb);
        return buildUri(setEncodedPath(setAuthority(setScheme(newUriBuilder(), PathStrings.getScheme()), getAuthority(this)), encodedPath));
    }

    /**
     * Reverses toUri: splits the encoded path into the tag and the rest, decodes both, resolves
     * the rest against the tagged root and canonicalizes the result; throws
     * IllegalArgumentException for an unknown tag or a failed canonicalization, and
     * SecurityException when the result escapes the root.
     */
    @Override
    public File toFile(Uri uri) {
        String path = getUriEncodedPath(uri);
        // Starts searching at index 1 to skip the leading slash of a path shaped like "/tag/rest";
        // with no second slash this is -1, and the substring below then throws
        // StringIndexOutOfBoundsException.
        int secondSlash = indexOfChar(path, '/', 1);
        // For "/docs/a%20b/c.txt" the tag is "docs" and the decoded file path is "a b/c.txt".
        String tag = decodeSegment(substringRange(path, 1, secondSlash));
        String filePath = decodeUriPart(tailFrom(path, secondSlash + 1));
        File root = (File) mapGet(getRootMap(this), tag);
        if (root != null) {
            File file = newFileChild(root, filePath);
            try {
                // Canonicalizing resolves ".." segments, so a decoded path such as "../x" lands
                // outside the root and is caught by the check below.
                file = canonicalFile(file);
            } catch (IOException e) {
                StringBuilder builder = newErrorBuilder();
                appendErrorText(builder, PathStrings.canonicalFileErrorPrefix());
                appendErrorObject(builder, file);
                String message = buildErrorMessage(builder);
                throw new IllegalArgumentException(message);
            }
            // Reject paths that leave the root after canonicalization.
            if (!isUnderRoot(resolvedPath(file), rootPathOf(root))) {
                // This is the only failure reported as SecurityException; every other failure is
                // reported as IllegalArgumentException.
                String message = PathStrings.outsideRootMessage();
                throw new SecurityException(message);
            }
            return file;
        } else {
            // The message carries the whole Uri, not just the unmatched tag.
            StringBuilder builder = newLookupBuilder();
            appendLookupText(builder, PathStrings.unknownRootPrefix());
            appendLookupObject(builder, uri);
            String message = buildLookupMessage(builder);
            throw new IllegalArgumentException(message);
        }
    }
}
