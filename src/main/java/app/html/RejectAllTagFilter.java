/*
 * TagFilter whose accept returns false for every tag name, null included.
 */
package app.html;

import filter.TagFilter;

/**
 * 拒绝所有HTML标签
 * */
public class RejectAllTagFilter implements TagFilter {
    @Override
    public boolean accept(String tagName) {
        return false;
    }
}
