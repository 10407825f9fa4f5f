/*
 * Pairs a date string with its DailyReportChild rows as one section of the sectioned RecyclerView
 * library; getChildItems returns the very list given, which is not copied.
 */
package obveren.com.Adapters;

import com.intrusoft.sectionedrecyclerview.Section;

import java.util.List;

/**
 * One date of the list and its rows.
 */
public class DailyReportSectionHeader implements Section<DailyReportChild> {

    List<DailyReportChild> childList;
    String strDate;

    public DailyReportSectionHeader(List<DailyReportChild> childList, String strDate) {
        this.childList = childList;
        this.strDate = strDate;
    }

    @Override
    public List<DailyReportChild> getChildItems() {
        return childList;
    }
}
