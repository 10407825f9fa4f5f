/*
 * Holds the views of one daily report list row. In one pass it looks up the widgets for several
 * report layouts: normal, meal, check-in, event, image pager, document and nursery. The fields are
 * package-private, so code in this package fills them when a row is bound. The constructor also
 * wires a tap-to-expand toggle on the description, whose state lives in mTextViewDescExpanded.
 */
package obveren.com.Adapters;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import obveren.com.parent.R;

public class DailyReportChildViewHolder extends RecyclerView.ViewHolder {



    /**
     * Header widgets shared by the row kinds: reply button, icon loaded over the network by
     * Volley's NetworkImageView, title and time.
     */
    Button buttonRepondre;
    NetworkImageView mImageviewIcon;
    TextView mTextViewTitle;
    TextView mTextViewTime;
    TextView mTextViewTimeIcon;

    //normal daily report
    RelativeLayout mRelativeLayoutOfNormalDailyReport;

    TextView mTextViewOfTextOfConfirm;
    TextView mTextViewDesc;
    TextView mTextViewConfirm;
    TextView mTextViewShare;
    LinearLayout mLinearLayoutConfirm;
    LinearLayout mLinearLayoutShare;
    TextView mBtnClickShowFullDescp;
    /**
     * Tracks whether the description is expanded. It belongs to this holder instance, not to the
     * bound item, and starts false, so the first tap expands.
     */
    boolean mTextViewDescExpanded = false;


    //meal daily report
    RelativeLayout mRelativeLayoutOfMealDailyReport;
    RelativeLayout layoutTime;
    TextView mTextViewMealDailyReportEntry;

    TextView mTextViewMealDesc;


    //checkin daily report
    RelativeLayout mRelativeLayoutOfCheckinDailyReport;
    TextView mTextViewOfCheckinDailyReportDescription;

    // event daily report
    RelativeLayout mRelativeLayoutOfEventDailyReport;
    TextView mTextViewOfPriceForEvent;
    Button mButtonEventSetto;
    TextView mTextViewEventDesc;
    TextView mTextViewStartDate;
    TextView mTextViewEndDate;

    //image pager
    ViewPager mViewPager;
    LinearLayout sliderDotspanel;

    //document daily report
    TextView mTextViewDocumentNames;

    /**
     * Two top-level containers looked up by the ids rlNormailDailyReport and rlNurseryDailyReport;
     * either is null if the inflated layout lacks that id.
     */
    RelativeLayout rlNormalDailyReport, rlNurseryDailyReport;
    TextView tvHistoryDate;
    /**
     * Cast to TextView, so an EditText in the layout also fits, since EditText extends TextView.
     */
    TextView etMessage;
    /**
     * Nested list; it needs a layout manager and an adapter before it can show any rows.
     */
    RecyclerView rvNurseryItems;

    /**
     * Each findViewById here returns null for an id missing from itemView's layout, so fields for
     * report kinds the layout lacks stay null. Only mTextViewDesc must exist, because a listener
     * is set on it unconditionally at the end.
     */
    public DailyReportChildViewHolder(View itemView) {
        super(itemView);

        buttonRepondre = (Button) itemView.findViewById(R.id.buttonRepondre);
        mImageviewIcon = (NetworkImageView) itemView.findViewById(R.id.custom_daily_report_iconimage);
        mTextViewTitle = (TextView) itemView.findViewById(R.id.custom_daily_report_textviewtitle);
        mTextViewTime = (TextView) itemView.findViewById(R.id.custom_daily_report_textviewtime);
        mTextViewTimeIcon = (TextView) itemView.findViewById(R.id.custom_daily_report_textviewtime_icon);

        // Normal daily report
        mRelativeLayoutOfNormalDailyReport = (RelativeLayout) itemView.findViewById(R.id.normal_daily_report);
        mTextViewOfTextOfConfirm = (TextView) itemView.findViewById(R.id.custom_daily_report_cell_confirm);
        mTextViewDesc = (TextView) itemView.findViewById(R.id.custom_daily_report_textviewdesc);
        mTextViewConfirm = (TextView) itemView.findViewById(R.id.textviewicon_confirm);
        mTextViewShare = (TextView) itemView.findViewById(R.id.textviewicon_share);
        mLinearLayoutConfirm = (LinearLayout) itemView.findViewById(R.id.linear_layout_confirm);
        mLinearLayoutShare = (LinearLayout) itemView.findViewById(R.id.linear_layout_share);
        mBtnClickShowFullDescp = (TextView) itemView.findViewById(R.id.textviewShowMore);


        //meal daily report
        mRelativeLayoutOfMealDailyReport = (RelativeLayout) itemView.findViewById(R.id.mealDailyReportContainer);
        layoutTime = (RelativeLayout) itemView.findViewById(R.id.layoutTime);
        mTextViewMealDailyReportEntry = (TextView) itemView.findViewById(R.id.mealDailyReportEntryValue);
        mTextViewMealDesc = (TextView) itemView.findViewById(R.id.mealDailyReportDescription);

        //checkin daily report
        mRelativeLayoutOfCheckinDailyReport = (RelativeLayout) itemView.findViewById(R.id.checkinDailyReportContainer);
        mTextViewOfCheckinDailyReportDescription = (TextView) itemView.findViewById(R.id.checkinDailyReportDescription);


        // event daily report
        mRelativeLayoutOfEventDailyReport = (RelativeLayout) itemView.findViewById(R.id.eventDailyReportContainer);
        mTextViewOfPriceForEvent = (TextView) itemView.findViewById(R.id.fragment_teacher_daily_report_textview_meal_event_checkin_price);
        mButtonEventSetto = (Button) itemView.findViewById(R.id.custom_teacher_create_event_button_all_class);
        mTextViewEventDesc = (TextView) itemView.findViewById(R.id.custom_teacher_create_event_textview_description);
        mTextViewStartDate = (TextView) itemView.findViewById(R.id.custom_teacher_create_event_textview_start_date);
        mTextViewEndDate = (TextView) itemView.findViewById(R.id.custom_teacher_create_event_textview_end_date);


        //imagepager
        mViewPager = (ViewPager) itemView.findViewById(R.id.viewpager_image);
        sliderDotspanel = (LinearLayout) itemView.findViewById(R.id.SliderDots);


        mTextViewDocumentNames = (TextView) itemView.findViewById(R.id.custom_daily_report_cell_documentnames);


        rlNormalDailyReport = (RelativeLayout) itemView.findViewById(R.id.rlNormailDailyReport);
        rlNurseryDailyReport = (RelativeLayout) itemView.findViewById(R.id.rlNurseryDailyReport);

        tvHistoryDate = (TextView) itemView.findViewById(R.id.tvHistoryDate);
        etMessage = (TextView) itemView.findViewById(R.id.etMessage);
        rvNurseryItems = (RecyclerView) itemView.findViewById(R.id.rvNurseryItems);



// for show more
        mTextViewDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expanding calls setMaxHeight(1000) and then setMaxLines(100). In TextView the
                // later limit call replaces the earlier one, so the 100-line cap is what takes
                // effect, and a 10-line text is no longer cut at 4.
                if(!mTextViewDescExpanded){
                    mTextViewDesc.setMaxHeight(1000);
                    mTextViewDesc.setMaxLines(100);

                    mTextViewDescExpanded = true;
                }
                else{
                    // Collapsing sets the pixel cap and then the 4-line cap, which again replaces
                    // it, and clears the flag, so taps alternate between the two states.
                    mTextViewDesc.setMaxHeight(85);
                    mTextViewDesc.setMaxLines(4);
                    mTextViewDescExpanded = false;
                }
            }
        });

    }
}
