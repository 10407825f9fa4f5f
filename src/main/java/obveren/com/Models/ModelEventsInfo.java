/*
 * Describes one event with nine strings: id, title, icon path, description, start, end, a
 * month-display value, price and seen time. None is parsed, so dates and prices keep whatever text
 * format the source supplies.
 */
package obveren.com.Models;

public class ModelEventsInfo {
    String strEventId,strEventTitle,strIconPath,strEventDescrp,strEventStart,strEventEnd,strEventMonthShow,strPrice;
    String strSeenTime;

    public String getStrEventId() {
        return strEventId;
    }

    public void setStrEventId(String strEventId) {
        this.strEventId = strEventId;
    }

    public String getStrEventTitle() {
        return strEventTitle;
    }

    public void setStrEventTitle(String strEventTitle) {
        this.strEventTitle = strEventTitle;
    }

    public String getStrIconPath() {
        return strIconPath;
    }

    public void setStrIconPath(String strIconPath) {
        this.strIconPath = strIconPath;
    }

    public String getStrEventDescrp() {
        return strEventDescrp;
    }

    public void setStrEventDescrp(String strEventDescrp) {
        this.strEventDescrp = strEventDescrp;
    }

    public String getStrEventStart() {
        return strEventStart;
    }

    public void setStrEventStart(String strEventStart) {
        this.strEventStart = strEventStart;
    }

    public String getStrEventMonthShow() {
        return strEventMonthShow;
    }

    public void setStrEventMonthShow(String strEventMonthShow) {
        this.strEventMonthShow = strEventMonthShow;
    }

    public String getStrEventEnd() {
        return strEventEnd;
    }

    public void setStrEventEnd(String strEventEnd) {
        this.strEventEnd = strEventEnd;
    }

    public String getStrPrice() {
        return strPrice;
    }

    public void setStrPrice(String strPrice) {
        this.strPrice = strPrice;
    }

    public String getStrSeenTime() {
        return strSeenTime;
    }

    public void setStrSeenTime(String strSeenTime) {
        this.strSeenTime = strSeenTime;
    }

    /**
     * Parameters run start, month-display, end, which differs from the field order start, end,
     * month-display. A caller following the field order would swap the end and month-display
     * values without any compile error.
     */
    public ModelEventsInfo(String strEventId, String strEventTitle, String strIconPath, String strEventDescrp, String strEventStart, String strEventMonthShow,String strEventEnd, String strPrice,String strSeenTime) {
        this.strEventId=strEventId;
        this.strEventTitle = strEventTitle;
        this.strIconPath = strIconPath;
        this.strEventDescrp = strEventDescrp;
        this.strEventStart = strEventStart;
        this.strEventEnd=strEventEnd;
        this.strEventMonthShow = strEventMonthShow;
        this.strPrice = strPrice;
        this.strSeenTime = strSeenTime;
    }
}
