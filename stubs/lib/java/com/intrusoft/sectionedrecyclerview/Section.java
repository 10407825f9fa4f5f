// Stand-in for sectionedrecyclerview's Section, written for this app: a header with child items.
package com.intrusoft.sectionedrecyclerview;

import java.util.List;

public interface Section<C> {
    List<C> getChildItems();
}
