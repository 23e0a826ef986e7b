/*
 * Decides whether a TLS peer certificate covers the host name being connected to. verify takes the
 * first certificate of the peer chain and passes it to matchesCertificate. That method checks an
 * address-shaped host against IP address subject alternative names, and any other host against DNS
 * names through matchesHostnamePattern. Only a certificate with no DNS names falls back to its
 * subject distinguished name. The DN is parsed with a DnCursor whose char buffer is unescaped in
 * place until an attribute of the wanted type is found. The class has no instance fields, so one
 * instance can serve every call.
 */
package Hook;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

public final class CertHostVerifier implements HostnameVerifier {
    /**
     * Shared verifier. createInstance returns a fresh one on each call, but since no state is
     * kept, instances are interchangeable.
     */
    public static final CertHostVerifier INSTANCE = createInstance();

    public static CertHostVerifier createInstance() {
        return new CertHostVerifier();
    }

    // Subject alternative name types: 7 is an IP address, 2 a DNS name.
    public static List<String> getAllSubjectNames(X509Certificate certificate) {
        List<String> ipAddresses = getSubjectAltNamesA(certificate, 7);
        List<String> dnsNames = getSubjectAltNamesB(certificate, 2);
        // IP addresses come first, then DNS names, and duplicates are kept. The capacity is the
        // combined size, so neither addAll has to grow the list.
        ArrayList<String> result = new ArrayList<>(ipAddresses.size() + dnsNames.size());
        addAllNames(result, ipAddresses);
        addAllItems(result, dnsNames);
        return result;
    }

    /**
     * getSubjectAltNamesA through D have identical bodies and pass the certificate and type
     * straight to getSubjectNamesOfType.
     */
    public static List<String> getSubjectAltNamesA(X509Certificate certificate, int type) {
        return getSubjectNamesOfType(certificate, type);
    }

    public static List<String> getSubjectAltNamesB(X509Certificate certificate, int type) {
        return getSubjectNamesOfType(certificate, type);
    }

    public static List<String> getSubjectAltNamesC(X509Certificate certificate, int type) {
        return getSubjectNamesOfType(certificate, type);
    }

    public static List<String> getSubjectAltNamesD(X509Certificate certificate, int type) {
        return getSubjectNamesOfType(certificate, type);
    }

    /**
     * Collects, in certificate order, the name of every subject alternative name entry whose
     * numeric tag equals type. A missing extension or a CertificateParsingException yields an
     * immutable empty list. The normal path returns a new ArrayList, so callers should not add to
     * the result.
     */
    public static List<String> getSubjectNamesOfType(X509Certificate certificate, int type) {
        ArrayList<String> names = newArrayList();
        try {
            Collection<List<?>> values = getSubjectAltNamesRaw(certificate);
            // getSubjectAlternativeNames returns null when the certificate has no such extension.
            if (values == null) {
                return emptyList();
            }
            for (List<?> next : values) {
                // Each entry pairs an Integer tag with a value, and entries that are null or
                // shorter than two are skipped. The String cast runs only for entries whose tag
                // matches; for tags 2 and 7 the platform supplies the value as a String.
                if (next != null && next.size() >= 2) {
                    Integer nameType = (Integer) next.get(0);
                    if (nameType != null && unboxInt(nameType) == type) {
                        String name = (String) next.get(1);
                        if (name != null) {
                            addItem(names, name);
                        }
                    }
                }
            }
            return names;
        } catch (CertificateParsingException ignored) {
            return emptyListFallback();
        }
    }

    public static Collection<List<?>> getSubjectAltNamesRaw(X509Certificate certificate) throws CertificateParsingException {
        return certificate.getSubjectAlternativeNames();
    }

    /**
     * Precondition: host and certificate are non-null, since host is run through a pattern matcher
     * and lowercased before any null check.
     */
    public boolean matchesCertificate(String host, X509Certificate certificate) {
        // The whole host must match Streams.addressPattern to take the address branch. In that
        // branch DNS names and the subject are never consulted, and a miss returns false.
        if (matchesWhole(matchPattern(Streams.addressPattern, host))) {
            List<String> ipAddresses = getSubjectAltNamesC(certificate, 7);
            int size = ipAddresses.size();
            for (int i = 0; i < size; i++) {
                // Address names are compared case-insensitively against the host as given, without
                // lowercasing or other normalization.
                if (equalsIgnoreCaseB(host, ipAddresses.get(i))) {
                    return true;
                }
            }
            return false;
        }
        // Lowercasing with Locale.US keeps the result independent of the default locale.
        // matchesHostnamePattern then compares this lowered host with a pattern lowered the same
        // way.
        String lowerCaseLocale = lowerCaseLocale(host, Locale.US);
        List<String> dnsNames = getSubjectAltNamesD(certificate, 2);
        int size = dnsNames.size();
        // foundAny turns true after the first name that fails. Reaching the check below with it
        // set means the certificate listed DNS names and none matched. For example, with names [a,
        // b] and no match the result is false and the subject is never parsed.
        boolean foundAny = false;
        for (int i = 0; i < size; i++) {
            if (matchesWithB(this, lowerCaseLocale, dnsNames.get(i))) {
                return true;
            }
            foundAny = true;
        }
        if (foundAny) {
            return false;
        }

        // Without DNS names, the value of the matching attribute in the subject DN is used.
        DnCursor cursor = newDnCursor(getSubjectPrincipal(certificate));
        // All cursor positions start at 0. The buffer is a fresh array, because String.toCharArray
        // copies, so the in-place rewriting below leaves cursor.dn intact for error messages.
        cursor.pos = 0;
        cursor.beg = 0;
        cursor.end = 0;
        cursor.cur = 0;
        setCharBuffer(toCharArray(getCursorValueE(cursor)), cursor);
        // value holds the attribute type of the current pair, read by nextAttributeType. A null
        // first type skips parsing and leaves cn null.
        String value = nextTokenValue(cursor);
        String cn;
        // Leaving this block by break parse keeps cn, the value of the attribute whose type
        // matched. Leaving the while loop any other non-throwing way reaches the assignment of
        // null below.
        parse:
        {
            if (value != null) {
                while (true) {
                    int position = cursor.pos;
                    int length = cursor.length;
                    // A type with nothing after it ends the scan without a match.
                    if (position == length) {
                        break;
                    }
                    char first = getCharBufferA(cursor)[position];
                    String valueError = Strings.valueParseError();
                    // A quoted value is copied down in place, with end as the write index and pos
                    // as the read index. A missing closing quote throws IllegalStateException
                    // whose message is the error text followed by the dn.
                    if (first == '"') {
                        // Quoted value
                        position++;
                        cursor.pos = position;
                        cursor.beg = position;
                        while (true) {
                            cursor.end = position;
                            int scan = cursor.pos;
                            if (scan == cursor.length) {
                                StringBuilder builder = newDnBuilder(valueError);
                                appendDnText(builder, getCursorValueB(cursor));
                                String message = buildDnText(builder);
                                throw new IllegalStateException(message);
                            }
                            char[] charBufferK = getCharBufferK(cursor);
                            if (charBufferK[scan] == '"') {
                                // The closing quote and any spaces after it are skipped, so pos
                                // stops at a separator or the end. The value spans beg up to end
                                // and excludes the quote.
                                do {
                                    scan++;
                                    cursor.pos = scan;
                                } while (scan < cursor.length && getCharBufferL(cursor)[scan] == ' ');
                                char[] charBufferM = getCharBufferM(cursor);
                                int begin = cursor.beg;
                                cn = new String(charBufferM, begin, cursor.end - begin);
                                break;
                            }
                            if (charBufferK[scan] == '\\') {
                                // The char returned by readEscaped is stored at the write index in
                                // place of the escape sequence.
                                charBufferK[position] = readEscapedChar(cursor);
                            } else {
                                charBufferK[position] = charBufferK[scan];
                            }
                            cursor.pos++;
                            position = cursor.end + 1;
                        }
                    } else if (first == '#') {
                        // Hex encoded value
                        if (position + 4 >= length) {
                            StringBuilder builder = newBuilderC(valueError);
                            appendC(builder, getCursorValueD(cursor));
                            String message = buildC(builder);
                            throw new IllegalStateException(message);
                        }
                        cursor.beg = position;
                        while (true) {
                            position++;
                            cursor.pos = position;
                            if (position != cursor.length) {
                                char[] charBufferH = getCharBufferH(cursor);
                                // The hex text runs until '+', ',', ';', a space or the end; a
                                // space also ends it and the spaces after it are skipped.
                                // Uppercase 'A' to 'F' are lowered in place, since adding 32 maps
                                // 'A' to 'a'.
                                if (charBufferH[position] != '+' && charBufferH[position] != ',' && charBufferH[position] != ';') {
                                    if (charBufferH[position] == ' ') {
                                        cursor.end = position;
                                        do {
                                            position++;
                                            cursor.pos = position;
                                        } while (position < cursor.length && getCharBufferI(cursor)[position] == ' ');
                                        break;
                                    }
                                    if (charBufferH[position] >= 'A' && charBufferH[position] <= 'F') {
                                        charBufferH[position] += 32;
                                    }
                                    position = cursor.pos;
                                    continue;
                                }
                            }
                            cursor.end = cursor.pos;
                            break;
                        }
                        int hexLength = cursor.end - cursor.beg;
                        // hexLength counts the '#', so the digit count hexLength - 1 must be even
                        // and at least four. For '#0a1b' hexLength is 5 and two bytes are read;
                        // '#0a1' gives 4 and throws.
                        if (hexLength < 5 || (hexLength & 1) == 0) {
                            StringBuilder builder = newErrorBuilderB(valueError);
                            appendErrorB(builder, getCursorValueC(cursor));
                            String message = buildErrorB(builder);
                            throw new IllegalStateException(message);
                        }
                        // Each byte comes from readHexByte, stepping two characters at a time from
                        // just after the '#'.
                        byte[] bytes = new byte[hexLength / 2];
                        int hexIndex = cursor.beg + 1;
                        for (int j = 0; j < bytes.length; j++) {
                            bytes[j] = (byte) getByteAt(cursor, hexIndex);
                            hexIndex += 2;
                        }
                        char[] charBufferJ = getCharBufferJ(cursor);
                        // The value used for matching is the hex text itself, '#' included, with
                        // the letters lowered above.
                        cn = new String(charBufferJ, cursor.beg, hexLength);
                    } else if (first != '+' && first != ',' && first != ';') {
                        // Plain value, possibly with escapes and trailing spaces
                        cursor.beg = position;
                        cursor.end = position;
                        // Characters other than space, separators and backslash are copied to the
                        // write index end. A backslash is replaced by the result of readEscaped,
                        // after which pos is advanced by one more. A ',', '+' or ';' ends the
                        // value.
                        while (true) {
                            int scan = cursor.pos;
                            if (scan >= cursor.length) {
                                char[] charBufferB = getCharBufferB(cursor);
                                int begin = cursor.beg;
                                cn = new String(charBufferB, begin, cursor.end - begin);
                                break;
                            }
                            char[] charBufferC = getCharBufferC(cursor);
                            char current = charBufferC[scan];
                            if (current != ' ') {
                                if (current != ';') {
                                    if (current == '\\') {
                                        charBufferC[cursor.end++] = readEscapedCharB(cursor);
                                        scan = cursor.pos;
                                        scan++;
                                        cursor.pos = scan;
                                        continue;
                                    }
                                    if (current != '+' && current != ',') {
                                        charBufferC[cursor.end++] = charBufferC[scan];
                                        scan++;
                                        cursor.pos = scan;
                                        continue;
                                    }
                                }
                                char[] charBufferD = getCharBufferD(cursor);
                                int begin = cursor.beg;
                                cn = new String(charBufferD, begin, cursor.end - begin);
                                break;
                            }
                            // A run of spaces is copied, while cur remembers where it began. If
                            // the run reaches the end or a separator, the value stops at cur and
                            // the spaces are dropped; otherwise they are inner spaces and copying
                            // goes on. For 'ab  ,x' the value is 'ab', and for 'a b' it is 'a b'.
                            int spaceAt = cursor.end;
                            cursor.cur = spaceAt;
                            scan++;
                            cursor.pos = scan;
                            cursor.end = spaceAt + 1;
                            charBufferC[spaceAt] = ' ';
                            while (true) {
                                int after = cursor.pos;
                                if (after >= cursor.length) {
                                    break;
                                }
                                char[] charBufferE = getCharBufferE(cursor);
                                if (charBufferE[after] != ' ') {
                                    break;
                                }
                                charBufferE[cursor.end++] = ' ';
                                after++;
                                cursor.pos = after;
                            }
                            int after = cursor.pos;
                            char[] charBufferF;
                            if (after == cursor.length || (charBufferF = getCharBufferF(cursor))[after] == ',' || charBufferF[after] == '+'
                                    || charBufferF[after] == ';') {
                                char[] charBufferG = getCharBufferG(cursor);
                                int begin = cursor.beg;
                                cn = new String(charBufferG, begin, cursor.cur - begin);
                                break;
                            }
                        }
                    } else {
                        // A value that starts with a separator is empty, and cn takes
                        // Strings.emptyAttributeValue().
                        cn = Strings.emptyAttributeValue();
                    }
                    // The type comparison ignores case, and pairs are scanned left to right, so
                    // the first matching attribute in the DN string supplies cn.
                    if (equalsIgnoreCase(Strings.matchedAttributeType(), value)) {
                        break parse;
                    }
                    int separatorAt = cursor.pos;
                    if (separatorAt >= cursor.length) {
                        break;
                    }
                    char[] charArray = getCharArray(cursor);
                    char separator = charArray[separatorAt];
                    String dnError = Strings.dnParseError();
                    // After a value only ',', ';' or '+' may follow. Anything else, or a separator
                    // with no type after it, throws IllegalStateException carrying the dn.
                    if (separator != ',' && charArray[separatorAt] != ';' && charArray[separatorAt] != '+') {
                        StringBuilder builder = newStringBuilder(dnError);
                        appendToBuilder(builder, getCursorName(cursor));
                        String message = buildText(builder);
                        throw new IllegalStateException(message);
                    }
                    cursor.pos++;
                    value = nextToken(cursor);
                    if (value == null) {
                        StringBuilder builder = newErrorBuilder(dnError);
                        appendToErrorBuilder(builder, getCursorValue(cursor));
                        String message = buildErrorText(builder);
                        throw new IllegalStateException(message);
                    }
                }
            }
            cn = null;
        }
        // A null cn, from a DN without the wanted attribute, means no match.
        return cn != null && matchesWith(this, lowerCaseLocale, cn);
    }

    /**
     * Matches a host against one certificate name. Null or empty inputs give false, as do inputs
     * that start with Strings.hostTerminator() or end with Strings.rejectedHostSuffix().
     */
    public boolean matchesHostnamePattern(String host, String pattern) {
        if (host == null || lengthOf(host) == 0) {
            return false;
        }
        String terminator = Strings.hostTerminator();
        if (startsWithText(host, terminator)) {
            return false;
        }
        String rejectedSuffix = Strings.rejectedHostSuffix();
        if (endsWithText(host, rejectedSuffix) || pattern == null || lengthOfB(pattern) == 0 || startsWithPrefix(pattern, terminator) || endsWithSuffix(pattern, rejectedSuffix)) {
            return false;
        }
        if (!endsWithDot(host, terminator)) {
            StringBuilder sb = newEmptyBuilder();
            appendString(sb, host);
            appendChar(sb, '.');
            host = buildString(sb);
        }
        if (!endsWithCheck(pattern, terminator)) {
            StringBuilder sb2 = newEmptyBuilderB();
            appendStringB(sb2, pattern);
            appendCharB(sb2, '.');
            pattern = buildStringB(sb2);
        }
        // Only the pattern is lowered here; the host must arrive lowercased, as matchesCertificate
        // supplies it.
        String lowerCase = toLowerCase(pattern, Locale.US);
        // A pattern without Strings.patternMarker() must equal the normalized host exactly.
        if (!containsText(lowerCase, Strings.patternMarker())) {
            return equalsObject(host, lowerCase);
        }
        String prefix = Strings.patternPrefix();
        // A wildcard pattern must begin with Strings.patternPrefix() and contain no '*' from index
        // 1 on, so a '*' may appear only as the first character.
        if (!startsWithPrefixB(lowerCase, prefix) || indexOfChar(lowerCase, '*', 1) != -1) {
            return false;
        }
        // A host shorter than the pattern cannot match, and a pattern consisting of the prefix
        // alone is refused.
        if (lengthOfC(host) < lengthOfD(lowerCase)) {
            return false;
        }
        if (equalsObjectB(prefix, lowerCase)) {
            return false;
        }
        // suffix is the pattern without its first character, and the host must end with it.
        String suffix = substringFrom(lowerCase, 1);
        if (!endsWithSuffixB(host, suffix)) {
            return false;
        }
        // The part covered by the leading '*' must not contain a dot.
        int coveredLength = lengthOfE(host) - lengthOfF(suffix);
        return coveredLength <= 0 || lastIndexOfChar(host, '.', coveredLength - 1) == -1;
    }

    /**
     * Only the first certificate of the peer chain is checked. An SSLException from reading the
     * chain, such as an unverified peer, yields false instead of propagating.
     */
    @Override
    public boolean verify(String host, SSLSession session) {
        try {
            return verifyWith(this, host, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    /**
     * addAllNames and addAllItems are identical ArrayList.addAll calls.
     */
    public static boolean addAllNames(ArrayList target, Collection source) {
        return target.addAll(source);
    }

    public static boolean addAllItems(ArrayList target, Collection source) {
        return target.addAll(source);
    }

    /**
     * nextTokenValue and nextToken both read the next attribute type through nextAttributeType;
     * the parser treats null as no further pair.
     */
    public static String nextTokenValue(DnCursor cursor) {
        return cursor.nextAttributeType();
    }

    /**
     * getCharBufferA through M and getCharArray all return the same cursor.chars array, so a write
     * made through one accessor is seen through every other.
     */
    public static char[] getCharBufferA(DnCursor cursor) {
        return (char[]) cursor.chars;
    }

    public static char[] getCharBufferB(DnCursor cursor) {
        return (char[]) cursor.chars;
    }

    public static char[] getCharBufferC(DnCursor cursor) {
        return (char[]) cursor.chars;
    }

    public static char[] getCharBufferD(DnCursor cursor) {
        return (char[]) cursor.chars;
    }

    public static char[] getCharBufferE(DnCursor cursor) {
        return (char[]) cursor.chars;
    }

    public static char[] getCharBufferF(DnCursor cursor) {
        return (char[]) cursor.chars;
    }

    public static char[] getCharBufferG(DnCursor cursor) {
        return (char[]) cursor.chars;
    }

    public static char[] getCharBufferH(DnCursor cursor) {
        return (char[]) cursor.chars;
    }

    public static char[] getCharBufferI(DnCursor cursor) {
        return (char[]) cursor.chars;
    }

    public static char[] getCharBufferJ(DnCursor cursor) {
        return (char[]) cursor.chars;
    }

    public static char[] getCharBufferK(DnCursor cursor) {
        return (char[]) cursor.chars;
    }

    public static char[] getCharBufferL(DnCursor cursor) {
        return (char[]) cursor.chars;
    }

    public static char[] getCharBufferM(DnCursor cursor) {
        return (char[]) cursor.chars;
    }

    /**
     * Returns a new mutable list on each call, which getSubjectNamesOfType fills.
     */
    public static ArrayList newArrayList() {
        return new ArrayList<>();
    }

    public static boolean addItem(ArrayList target, Object obj) {
        return target.add(obj);
    }

    /**
     * emptyList and emptyListFallback both return the shared immutable empty list, so adding to
     * their result throws UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }

    public static List emptyListFallback() {
        return Collections.emptyList();
    }

    /**
     * Auto-unboxing throws NullPointerException on null, which is why the caller checks the tag
     * for null first.
     */
    public static int unboxInt(Integer value) {
        return value;
    }

    public static char[] toCharArray(String value) {
        return value.toCharArray();
    }

    /**
     * Replaces the cursor's buffer; the parser rewrites this array in place.
     */
    public static void setCharBuffer(char[] chars, DnCursor cursor) {
        cursor.chars = chars;
    }

    public static X500Principal getSubjectPrincipal(X509Certificate certificate) {
        return certificate.getSubjectX500Principal();
    }

    /**
     * matches succeeds only when the entire input fits the pattern, unlike find.
     */
    public static boolean matchesWhole(Matcher matcher) {
        return matcher.matches();
    }

    public static String lowerCaseLocale(String value, Locale locale) {
        return value.toLowerCase(locale);
    }

    /**
     * Case-insensitive equality. A null secondValue compares unequal; a null firstValue throws
     * NullPointerException.
     */
    public static boolean equalsIgnoreCase(String firstValue, String secondValue) {
        return firstValue.equalsIgnoreCase(secondValue);
    }

    public static boolean equalsIgnoreCaseB(String firstValue, String secondValue) {
        return firstValue.equalsIgnoreCase(secondValue);
    }

    /**
     * getCursorValue through E and getCursorName all return cursor.dn, the DN text appended to
     * parse error messages and copied into the buffer.
     */
    public static String getCursorValue(DnCursor cursor) {
        return (String) cursor.dn;
    }

    public static String getCursorValueB(DnCursor cursor) {
        return (String) cursor.dn;
    }

    public static String getCursorValueC(DnCursor cursor) {
        return (String) cursor.dn;
    }

    public static String getCursorValueD(DnCursor cursor) {
        return (String) cursor.dn;
    }

    public static String getCursorValueE(DnCursor cursor) {
        return (String) cursor.dn;
    }

    public static String getCursorName(DnCursor cursor) {
        return (String) cursor.dn;
    }

    /**
     * Each error builder starts from StringFormatter.newBuilder with the error text; the dn is
     * then appended and the message thrown as IllegalStateException.
     */
    public static StringBuilder newDnBuilder(String str) {
        return StringFormatter.newBuilder(str);
    }

    public static StringBuilder appendDnText(StringBuilder builder, String value) {
        return builder.append(value);
    }

    public static String buildDnText(StringBuilder builder) {
        return builder.toString();
    }

    public static StringBuilder newErrorBuilderB(String msg) {
        return StringFormatter.newBuilder(msg);
    }

    public static StringBuilder appendErrorB(StringBuilder builder, String value) {
        return builder.append(value);
    }

    public static String buildErrorB(StringBuilder builder) {
        return builder.toString();
    }

    public static StringBuilder newBuilderC(String str) {
        return StringFormatter.newBuilder(str);
    }

    public static StringBuilder appendC(StringBuilder builder, String value) {
        return builder.append(value);
    }

    public static String buildC(StringBuilder builder) {
        return builder.toString();
    }

    public static StringBuilder newErrorBuilder(String msg) {
        return StringFormatter.newBuilder(msg);
    }

    public static StringBuilder appendToErrorBuilder(StringBuilder builder, String value) {
        return builder.append(value);
    }

    public static String buildErrorText(StringBuilder builder) {
        return builder.toString();
    }

    public static StringBuilder newStringBuilder(String str) {
        return StringFormatter.newBuilder(str);
    }

    public static StringBuilder appendToBuilder(StringBuilder builder, String value) {
        return builder.append(value);
    }

    public static String buildText(StringBuilder builder) {
        return builder.toString();
    }

    public static String nextToken(DnCursor cursor) {
        return cursor.nextAttributeType();
    }

    public static char[] getCharArray(DnCursor cursor) {
        return (char[]) cursor.chars;
    }

    /**
     * readEscapedChar and readEscapedCharB are identical calls to readEscaped on the cursor.
     */
    public static char readEscapedChar(DnCursor cursor) {
        return cursor.readEscaped();
    }

    public static char readEscapedCharB(DnCursor cursor) {
        return cursor.readEscaped();
    }

    /**
     * matchesWith and matchesWithB are identical. matchesWithB serves the DNS-name loop and
     * matchesWith the subject fallback.
     */
    public static boolean matchesWith(CertHostVerifier verifier, String str, String str2) {
        return verifier.matchesHostnamePattern(str, str2);
    }

    public static boolean matchesWithB(CertHostVerifier verifier, String str, String str2) {
        return verifier.matchesHostnamePattern(str, str2);
    }

    /**
     * Entry from verify into matchesCertificate.
     */
    public static boolean verifyWith(CertHostVerifier verifier, String str, X509Certificate certificate) {
        return verifier.matchesCertificate(str, certificate);
    }

    /**
     * Returns the int result of readHexByte for the hex pair at index; the caller narrows it to
     * byte.
     */
    public static int getByteAt(DnCursor cursor, int index) {
        return cursor.readHexByte(index);
    }

    public static Matcher matchPattern(Pattern pattern, CharSequence charSequence) {
        return pattern.matcher(charSequence);
    }

    public static String toLowerCase(String value, Locale locale) {
        return value.toLowerCase(locale);
    }

    /**
     * endsWithDot tests whatever suffix is passed, here the host terminator.
     */
    public static boolean endsWithDot(String host, String suffix) {
        return host.endsWith(suffix);
    }

    /**
     * lengthOf through lengthOfF are identical String.length calls.
     */
    public static int lengthOf(String value) {
        return value.length();
    }

    public static boolean startsWithText(String text, String prefix) {
        return text.startsWith(prefix);
    }

    public static boolean endsWithText(String text, String suffix) {
        return text.endsWith(suffix);
    }

    public static int lengthOfB(String value) {
        return value.length();
    }

    public static boolean startsWithPrefix(String text, String prefix) {
        return text.startsWith(prefix);
    }

    public static boolean endsWithSuffix(String text, String suffix) {
        return text.endsWith(suffix);
    }

    public static boolean containsText(String text, CharSequence sequence) {
        return text.contains(sequence);
    }

    public static boolean equalsObject(String host, Object other) {
        return host.equals(other);
    }

    public static boolean startsWithPrefixB(String text, String prefix) {
        return text.startsWith(prefix);
    }

    /**
     * Searches forward starting at fromIndex; -1 means not found.
     */
    public static int indexOfChar(String text, int ch, int fromIndex) {
        return text.indexOf(ch, fromIndex);
    }

    public static int lengthOfC(String value) {
        return value.length();
    }

    public static int lengthOfD(String value) {
        return value.length();
    }

    public static boolean equalsObjectB(String host, Object other) {
        return host.equals(other);
    }

    public static String substringFrom(String text, int beginIndex) {
        return text.substring(beginIndex);
    }

    public static boolean endsWithSuffixB(String text, String suffix) {
        return text.endsWith(suffix);
    }

    public static int lengthOfE(String value) {
        return value.length();
    }

    public static int lengthOfF(String value) {
        return value.length();
    }

    /**
     * Searches backward from fromIndex inclusive; a negative fromIndex yields -1.
     */
    public static int lastIndexOfChar(String text, int ch, int fromIndex) {
        return text.lastIndexOf(ch, fromIndex);
    }

    public static boolean endsWithCheck(String text, String suffix) {
        return text.endsWith(suffix);
    }

    /**
     * newEmptyBuilder and newEmptyBuilderB each create a new StringBuilder, used to append '.' to
     * the host and to the pattern respectively.
     */
    public static StringBuilder newEmptyBuilder() {
        return new StringBuilder();
    }

    public static StringBuilder appendString(StringBuilder builder, String value) {
        return builder.append(value);
    }

    public static StringBuilder appendChar(StringBuilder builder, char value) {
        return builder.append(value);
    }

    public static String buildString(StringBuilder builder) {
        return builder.toString();
    }

    public static StringBuilder newEmptyBuilderB() {
        return new StringBuilder();
    }

    public static StringBuilder appendStringB(StringBuilder builder, String value) {
        return builder.append(value);
    }

    public static StringBuilder appendCharB(StringBuilder builder, char value) {
        return builder.append(value);
    }

    public static String buildStringB(StringBuilder builder) {
        return builder.toString();
    }

    /**
     * Cursor over the DN of the principal; matchesCertificate resets its fields and sets its
     * buffer before parsing starts.
     */
    public static DnCursor newDnCursor(X500Principal x500Principal) {
        return new DnCursor(x500Principal);
    }
}
