/*
 * Pairs a date string with an untyped items object; both fields are public.
 */
package obveren.com.Models;

public class NurseryHistoryItem {

    public String date;

    public Object items;

    public NurseryHistoryItem(String date, Object items) {
        this.date = date;
        this.items = items;
    }

}
