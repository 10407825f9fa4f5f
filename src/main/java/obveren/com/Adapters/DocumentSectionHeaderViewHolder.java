/*
 * Holds the title view of a document section header, which DocumentAdapterClass fills with the
 * formatted date in orange.
 */
package obveren.com.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import obveren.com.parent.R;

public class DocumentSectionHeaderViewHolder extends RecyclerView.ViewHolder {
  TextView textView;

  public DocumentSectionHeaderViewHolder(View itemView) {
    super(itemView);

    textView = itemView.findViewById(R.id.document_header_title);
  }

}
