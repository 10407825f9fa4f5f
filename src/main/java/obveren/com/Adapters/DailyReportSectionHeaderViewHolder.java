/*
 * Holds the single title view of a daily report section header row, found by the id
 * dailyreport_header_title.
 */
package obveren.com.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import obveren.com.parent.R;

public class DailyReportSectionHeaderViewHolder extends RecyclerView.ViewHolder {
  TextView textView;

  public DailyReportSectionHeaderViewHolder(View itemView) {
    super(itemView);

    textView = (TextView) itemView.findViewById(R.id.dailyreport_header_title);
  }
}
