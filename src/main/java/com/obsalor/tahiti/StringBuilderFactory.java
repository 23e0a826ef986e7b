/*
 * Creates a StringBuilder preloaded with the given text for chained appends.
 */
package com.obsalor.tahiti;

public final class StringBuilderFactory {

    public static StringBuilder newStringBuilder(String bufferString) {
        return new StringBuilder().append(bufferString);
    }
}
