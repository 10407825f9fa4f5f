package obveren.com.helperclasses;

/**
 * Named by FragmentDailyreport as a field type; its paging is done by the fragment's own scroll listener.
 */
public class EndlessRecyclerViewScrollListener {
}
