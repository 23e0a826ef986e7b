/*
 * TagFilter that accepts only the tag names p, blockquote and br.
 */
package app.html;

import java.util.HashSet;
import java.util.Set;

import filter.TagFilter;

/**
 * HTML标签白名单
 */
public class TagWhitelist implements TagFilter {
    private final Set<String> tags;

    public TagWhitelist() {
        tags = new HashSet<>();
        tags.add("p");
        tags.add("blockquote");
        tags.add("br");
    }

    @Override
    public boolean accept(String tagName) {
        // Exact, case-sensitive lookup: "P" or "BR" is rejected, and null returns false.
        return tags.contains(tagName);
    }
}
