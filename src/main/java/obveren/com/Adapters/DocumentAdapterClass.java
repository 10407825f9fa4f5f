/*
 * Adapter for a sectioned document list built on SectionRecyclerViewAdapter. Each
 * DocumentSectionHeader becomes a row showing its date, and each DocumentRecordChild becomes a row
 * with a type icon and a title. Headers parse the section's yyyy-MM-dd string into a Date and
 * reformat it as a weekday plus a long date. Tapping a child's click area picks a MIME type from
 * docType and starts DoumentWebView, with the document's file string as the intent data.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.intrusoft.sectionedrecyclerview.SectionRecyclerViewAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import obveren.com.CallBacks.CallBackForGalleryImageShare;
import obveren.com.parent.DoumentWebView;
import obveren.com.parent.R;

public class DocumentAdapterClass extends SectionRecyclerViewAdapter<DocumentSectionHeader,DocumentRecordChild, DocumentSectionHeaderViewHolder,DocumentRecordChildViewHolder> {
  /**
   * Used to inflate rows, look up colours and drawables, and start the viewer activity.
   */
  Context mContext;

  public CallBackForGalleryImageShare mCallBack;

  public DocumentAdapterClass(Context context, List<DocumentSectionHeader> sectionItemList) {
    super(context, sectionItemList);

    this.mContext = context;
  }

  @Override
  public DocumentSectionHeaderViewHolder onCreateSectionViewHolder(ViewGroup sectionViewGroup, int viewType) {
    // attachToRoot is false, so the RecyclerView adds the row to its parent itself.
    View view = LayoutInflater.from(mContext).inflate(R.layout.document_headercell, sectionViewGroup, false);
    return new DocumentSectionHeaderViewHolder(view);
  }

  @Override
  public DocumentRecordChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
    View view = LayoutInflater.from(mContext).inflate(R.layout.custom_document_cell,childViewGroup,false);
    return new DocumentRecordChildViewHolder(view);
  }

  @Override
  public void onBindSectionViewHolder(DocumentSectionHeaderViewHolder sectionViewHolder, int sectionPosition, DocumentSectionHeader section) {

    // A strDate that does not match yyyy-MM-dd gives null here.
    Date date = getDateFromString(section.strDate);

    String dateAsString = getDateInStringFormatForDailyReportFromDate(date);

    sectionViewHolder.textView.setTextColor(ContextCompat.getColor(mContext, R.color.applicationOrangeColor));

    sectionViewHolder.textView.setText(dateAsString);
  }

  @Override
  public void onBindChildViewHolder(DocumentRecordChildViewHolder childViewHolder, final int sectionPosition, int childPosition, final DocumentRecordChild documentRecordChild) {

    //child popolating the data
    childViewHolder.mTextViewDocumentTitle.setText(documentRecordChild.getDocTitle());

    // Only "pdf", in any case, gets the pdf icon; every other type, for example "xls" or "docx",
    // shows the word icon.
    if (documentRecordChild.docType.equalsIgnoreCase("pdf") ){
      Drawable drawable = mContext.getResources().getDrawable(R.drawable.pdf);

      // Context.getDrawable exists only from API 21 (Lollipop), so older devices use the
      // deprecated Resources.getDrawable.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
        childViewHolder.mImageviewDocumentIcon.setImageDrawable(mContext.getDrawable(R.drawable.pdf));
      }
      else{
        childViewHolder.mImageviewDocumentIcon.setImageDrawable(drawable);
      }
    }
    else {

      Drawable drawable = mContext.getResources().getDrawable(R.drawable.word);
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
        childViewHolder.mImageviewDocumentIcon.setImageDrawable(mContext.getDrawable(R.drawable.word));
      }
      else{
        childViewHolder.mImageviewDocumentIcon.setImageDrawable(drawable);
      }

    }

    childViewHolder.mTextViewForClick.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        String strMimeType;

        // Matching is case-insensitive: "PDF" maps to application/pdf, "doc" or "docx" to
        // application/msword, and "xls" or "xlsx" to application/vnd.ms-excel. Anything else, for
        // example "txt", maps to text/html.
        if (documentRecordChild.docType.equalsIgnoreCase("pdf") ){
          strMimeType = "application/pdf";
        }else if (documentRecordChild.docType.equalsIgnoreCase("docx") || documentRecordChild.docType.equalsIgnoreCase("doc") ){
          strMimeType = "application/msword";
        }else if (documentRecordChild.docType.equalsIgnoreCase("xlsx") || documentRecordChild.docType.equalsIgnoreCase("xls") ){
          strMimeType = "application/vnd.ms-excel";
        }
        else {
          strMimeType = "text/html";
        }

        // The intent names its target class, so the MIME type does not pick the app that handles
        // it; it only travels with the intent data.
        Intent intent = new Intent(mContext, DoumentWebView.class);
        // The document opens in DoumentWebView, which loads the "url" extra.
        intent.setDataAndType(Uri.parse(documentRecordChild.docFile), strMimeType);
        intent.putExtra("url", documentRecordChild.docFile);
        mContext.startActivity(intent);

      }
    });


  }

  /**
   * Parses with yyyy-MM-dd in the default locale and time zone. DateFormat.parse needs only a
   * leading match, so trailing text such as a time is ignored. On ParseException it prints the
   * stack trace and returns null instead of throwing.
   */
  private Date getDateFromString(String strDateFromListing) {

    SimpleDateFormat dateAndTimeFormatInterestedFormat = new SimpleDateFormat("yyyy-MM-dd");
    Date date = null;
    try
    {
      date = dateAndTimeFormatInterestedFormat.parse(strDateFromListing);

    } catch (ParseException e){

      e.printStackTrace();

    }
    return date;
  }

  /**
   * Formats the current device time as yyyy-MM-dd and logs it under the tag "dateodter" before
   * returning it.
   */
  private String getDateAsString() {

    Calendar c = Calendar.getInstance();
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

    String formattedDate = df.format(c.getTime());
    Log.d("dateodter",formattedDate);

    return formattedDate;
  }

  /**
   * Joins the outputs of two formatters as "weekday, dd month yyyy". EEEE and MMMM give full day
   * and month names in the device's default locale, so the header text follows the device
   * language.
   */
  private String getDateInStringFormatForDailyReportFromDate(Date date) {

    SimpleDateFormat dateFormatMonthYearForDailyReport = new SimpleDateFormat("dd MMMM yyyy");
    SimpleDateFormat dateFormatForDailyReport = new SimpleDateFormat("EEEE");
    String dateMonthYearString = dateFormatMonthYearForDailyReport.format(date);
    String dayString = dateFormatForDailyReport.format(date);
    return dayString + ", "+dateMonthYearString ;

  }
}
