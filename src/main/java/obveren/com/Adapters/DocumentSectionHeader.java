/*
 * Pairs a date string with its DocumentRecordChild rows as one section for the sectioned
 * RecyclerView library; the row list is held as passed, not copied.
 */
package obveren.com.Adapters;

import com.intrusoft.sectionedrecyclerview.Section;

import java.util.List;

/**
 * One date of the list and its rows.
 */
public class DocumentSectionHeader implements Section<DocumentRecordChild> {

    List<DocumentRecordChild> childList;
    String strDate;

    public DocumentSectionHeader(List<DocumentRecordChild> childList, String strDate) {
        this.childList = childList;
        this.strDate = strDate;
    }

    @Override
    public List<DocumentRecordChild> getChildItems() {
        return childList;
    }
}
