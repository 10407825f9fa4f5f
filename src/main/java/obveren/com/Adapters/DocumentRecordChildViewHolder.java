/*
 * Holds one document row's icon, title and tap area. DocumentAdapterClass sets the icon and title,
 * and attaches the open-document listener to mTextViewForClick rather than to the whole row.
 */
package obveren.com.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import obveren.com.parent.R;

public class DocumentRecordChildViewHolder extends RecyclerView.ViewHolder {

  ImageView mImageviewDocumentIcon;
  TextView mTextViewDocumentTitle;
  TextView mTextViewForClick;

  public DocumentRecordChildViewHolder(View itemView) {
    super(itemView);

    mImageviewDocumentIcon = itemView.findViewById(R.id.documentTypeImageView);
    mTextViewDocumentTitle = itemView.findViewById(R.id.textview_document_title);
    mTextViewForClick = itemView.findViewById(R.id.textViewForClick);

  }
}
