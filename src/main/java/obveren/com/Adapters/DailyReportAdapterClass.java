/*
 * Binds a sectioned recycler list of daily report entries. Each section header shows its date as a
 * weekday followed by a long date. Each child row is first reset, then laid out by its notify
 * type: nursery, DailyReport, Checkin, Meal or Event. DailyReport rows add an image pager with dot
 * indicators, document names, a full-description dialog, a confirm action posted to the web API,
 * and a share action, and each bind of such a row also posts a seen call. The selected child is
 * read as a shared-preference index into the Singleton's children list, and the check-in text and
 * both API calls depend on that index being valid.
 */
package obveren.com.Adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.intrusoft.sectionedrecyclerview.SectionRecyclerViewAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obveren.com.CallBacks.CallBackForGalleryImageShare;
import obveren.com.Models.NurseryHistoryItem;
import obveren.com.helperclasses.CustomVolleyRequest;
import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.FontManager;
import obveren.com.helperclasses.OnWebApiCompletionHandler;
import obveren.com.helperclasses.Singleton;
import obveren.com.helperclasses.Utils;
import obveren.com.helperclasses.WebConnection;
import obveren.com.parent.BaseActivity;
import obveren.com.parent.Document;
import obveren.com.parent.R;
import obveren.com.parent.RepondreActivity;

/**
 * The four type parameters tie the header model, the child model and their two holders to the base
 * sectioned adapter, which routes each position to the matching create and bind method below.
 */
public class DailyReportAdapterClass extends SectionRecyclerViewAdapter<DailyReportSectionHeader, DailyReportChild, DailyReportSectionHeaderViewHolder, DailyReportChildViewHolder> {

    /**
     * Used for inflation, resources, preferences and starting activities. Several paths cast it to
     * Activity or BaseActivity, so a context of any other kind would throw ClassCastException on
     * those paths.
     */
    Context mContext;

    /**
     * Reassigned from CustomVolleyRequest on every bind that has an icon path, so it only ever
     * holds the last loader fetched and carries no per-row state.
     */
    ImageLoader imageLoader;

    public CallBackForGalleryImageShare mCallBack;

    // Picasso holds its targets weakly, so the share target is kept here until its bitmap arrives.
    Target target;

    Typeface myTypefaceRobotoRegular, myTypefaceRobotoBold;

    /**
     * The section list is handed to the base adapter, and this class keeps only the context.
     */
    public DailyReportAdapterClass(Context context, List<DailyReportSectionHeader> sectionItemList) {
        super(context, sectionItemList);
        this.mContext = context;
    }

    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public DailyReportSectionHeaderViewHolder onCreateSectionViewHolder(ViewGroup sectionViewGroup, int viewType) {
        // Inflated against the parent so the layout params resolve, but not attached, because
        // RecyclerView attaches holder views itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dailyreport_headercell, sectionViewGroup, false);
        return new DailyReportSectionHeaderViewHolder(view);
    }

    @Override
    public DailyReportChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_daily_report_cell, childViewGroup, false);
        return new DailyReportChildViewHolder(view);
    }

    @Override
    public void onBindSectionViewHolder(DailyReportSectionHeaderViewHolder sectionViewHolder, int sectionPosition, final DailyReportSectionHeader dailyReportSectionHeader) {

        String dateToPrint = "";

        // The header's strDate must be in yyyy-MM-dd form. It is parsed to a Date here and then
        // reformatted as weekday, comma, day, full month name and year, using the default locale.
        Date date = getDateFromString(dailyReportSectionHeader.strDate);

        String strDate = getDateInStringFormatForDailyReportFromDate(date);

        dateToPrint = strDate;

        int color = ContextCompat.getColor(mContext, R.color.applicationBlue);

        sectionViewHolder.textView.setTextColor(color);
        sectionViewHolder.textView.setText(dateToPrint);
    }

    @Override
    public void onBindChildViewHolder(final DailyReportChildViewHolder dailyReportChildViewHolder, final int sectionPosition, int childPosition, final DailyReportChild dailyReportChild) {
        // Resetting Everything

        dailyReportChildViewHolder.mRelativeLayoutOfNormalDailyReport.setVisibility(View.GONE);
        // Holders are recycled across rows of every type, so each type-specific panel is hidden
        // here and each branch below turns on only the views it uses.
        dailyReportChildViewHolder.sliderDotspanel.setVisibility(View.GONE);
        dailyReportChildViewHolder.mTextViewDocumentNames.setVisibility(View.GONE);

        dailyReportChildViewHolder.mRelativeLayoutOfMealDailyReport.setVisibility(View.GONE);
        dailyReportChildViewHolder.mRelativeLayoutOfCheckinDailyReport.setVisibility(View.GONE);
        dailyReportChildViewHolder.mRelativeLayoutOfEventDailyReport.setVisibility(View.GONE);
        dailyReportChildViewHolder.mTextViewOfPriceForEvent.setVisibility(View.GONE);

        // The time row and clock icon are restored on every bind because the Meal branch hides
        // layoutTime, and a recycled holder would otherwise keep it hidden.
        dailyReportChildViewHolder.layoutTime.setVisibility(View.VISIBLE);
        dailyReportChildViewHolder.mTextViewTimeIcon.setText(R.string.fa_clock_o);
        dailyReportChildViewHolder.mTextViewTimeIcon.setTypeface(FontManager.getTypeFaceFromFontName(mContext, FontManager.FONTAWESOME_ICON));
        dailyReportChildViewHolder.mTextViewTimeIcon.setTextColor(ContextCompat.getColor(mContext, com.caldroid.R.color.caldroid_darker_gray));
        dailyReportChildViewHolder.mTextViewTimeIcon.setTextSize(18);

        // The normal layout is the default. Only the nursery branch swaps it for the nursery
        // layout.
        dailyReportChildViewHolder.rlNurseryDailyReport.setVisibility(View.GONE);
        dailyReportChildViewHolder.rlNormalDailyReport.setVisibility(View.VISIBLE);

        // Types are compared ignoring case. A type that matches no branch keeps only the reset
        // layout and the reply button.
        if (dailyReportChild.getNotifyType().equalsIgnoreCase("nursery"))
        {
            dailyReportChildViewHolder.rlNormalDailyReport.setVisibility(View.GONE);
            dailyReportChildViewHolder.rlNurseryDailyReport.setVisibility(View.VISIBLE);
            dailyReportChildViewHolder.tvHistoryDate.setText("Fiche de transmission");

            JSONObject nurseryObject = dailyReportChild.getNurseryItems();
            // With a missing or empty nursery object the nursery layout stays visible with only
            // its title. The return also skips wiring the reply button at the end of this method.
            if (nurseryObject == null || nurseryObject.length() == 0)
                return;

            NurseryHistoryItem nurseryHistoryItem = null;
            try {
                // Only the first key that names() returns is used. That key and its value become
                // the history item, whose items field is cast to a JSONObject below.
                String keyCurrentEmt = nurseryObject.names().getString(0);
                nurseryHistoryItem = new NurseryHistoryItem(nurseryObject.names().getString(0), nurseryObject.get(keyCurrentEmt));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONObject nurseryItems = (JSONObject)nurseryHistoryItem.items;
            List<Object> nurseryItemslist = new ArrayList<>();
            // Each value of the items object is collected in names() order. For example, items
            // with keys a and b, each holding an array, gives a two-entry list of JSONArrays for
            // the nested adapter.
            for (int i = 0;i < nurseryItems.length(); i++){
                try {
                    Object o = nurseryItems.get(nurseryItems.names().getString(i));
                    nurseryItemslist.add(o);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The message comes from the first object of the first collected array. For an empty
            // list, get(0) on the new empty array throws JSONException, and the catch clears the
            // message; a missing message key is handled the same way.
            JSONArray lis = nurseryItemslist.isEmpty() ? new JSONArray() : (JSONArray)nurseryItemslist.get(0);
            JSONObject item = null;
            try {
                item = (JSONObject) lis.get(0);
                dailyReportChildViewHolder.etMessage.setText(item.get("message").toString());
            } catch (JSONException e) {
                dailyReportChildViewHolder.etMessage.setText("");
                e.printStackTrace();
            }
            // A fresh vertical layout manager and adapter are set on every bind, so the nested
            // list never shows entries from a previously bound row. The prefetch count equals the
            // number of collected entries.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            linearLayoutManager.setInitialPrefetchItemCount(nurseryItemslist.size());
            dailyReportChildViewHolder.rvNurseryItems.setLayoutManager(linearLayoutManager);
            AdapterNurseryHistoryItems dailyEmargementAdapter = new AdapterNurseryHistoryItems(mContext,nurseryItemslist);
            dailyReportChildViewHolder.rvNurseryItems.setAdapter(dailyEmargementAdapter);
        }

        else if ((dailyReportChild.getNotifyType().equalsIgnoreCase("DailyReport"))) {

            List<String> mListOfImageUrls = dailyReportChild.getmListOfImageUrls();
            List<String> mListOfDocUrls = dailyReportChild.getmListOfDocUrls();

            // Document names are joined with a comma and space, so two names a and b show as "a,
            // b". Tapping them opens the Document activity without passing which report was
            // tapped.
            if (mListOfDocUrls.size() > 0) {
                dailyReportChildViewHolder.mTextViewDocumentNames.setVisibility(View.VISIBLE);

                final StringBuilder mDocuementNamesAppended = new StringBuilder();

                for (int i = 0; i < mListOfDocUrls.size(); i++) {
                    if (i == 0) {
                        mDocuementNamesAppended.append(mListOfDocUrls.get(i));
                    } else {
                        mDocuementNamesAppended.append(", " + mListOfDocUrls.get(i));
                    }
                }

                dailyReportChildViewHolder.mTextViewDocumentNames.setText(mDocuementNamesAppended.toString());

                dailyReportChildViewHolder.mTextViewDocumentNames.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, Document.class);
                        mContext.startActivity(intent);
                    }
                });
            }

            // The pager is shown only when there is at least one media URL. Otherwise it is
            // hidden, and the share button is hidden further down as well.
            if (mListOfImageUrls.size() > 0) {

                dailyReportChildViewHolder.mViewPager.setVisibility(View.VISIBLE);
                AdapterDailyReportViewPagerImages adapterViewPager = new AdapterDailyReportViewPagerImages(mListOfImageUrls, mContext);

                // Just some custom Imageview Design for Viewpager
                int dpValue = 10; // margin in dips
                // 10 dp is converted to pixels for the screen density and rounded. On a density of
                // 2.0 this gives 20 px between pages.
                int margin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, mContext.getResources().getDisplayMetrics()));  // margin in pixels

                dailyReportChildViewHolder.mViewPager.setPageMargin(margin);
                dailyReportChildViewHolder.mViewPager.setPageMarginDrawable(R.color.applicationWhiteColor);
                dailyReportChildViewHolder.mViewPager.setAdapter(adapterViewPager);

                dailyReportChildViewHolder.mTextViewShare.setText(R.string.fa_share_alt);
                dailyReportChildViewHolder.mTextViewShare.setTypeface(FontManager.getTypeFaceFromFontName(mContext, FontManager.FONTAWESOME_ICON));
                dailyReportChildViewHolder.mTextViewShare.setTextColor(ContextCompat.getColor(mContext, R.color.applicationRedColor));
                dailyReportChildViewHolder.mTextViewShare.setTextSize(25);

                dailyReportChildViewHolder.mLinearLayoutShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The file shared is the page currently shown. A URL whose extension is
                        // mp4 is shared as a text link; any other URL is loaded as a bitmap and
                        // shared as an image.
                        int current_pos = dailyReportChildViewHolder.mViewPager.getCurrentItem();
                        String str_loaded_file = mListOfImageUrls.get(current_pos);
                        // From API 23 on, the host BaseActivity's storage permission check gates
                        // the share, and nothing is shared here when that check returns false.
                        // Below API 23 the share proceeds directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (((BaseActivity) mContext).isStoragePermissionAllowed()) {
                                if (Utils.getExtension(str_loaded_file.trim()).equals("mp4"))
                                    shareVideo(str_loaded_file);
                                else
                                    shareImage(str_loaded_file);
                            }
                        } else {
                            if (Utils.getExtension(str_loaded_file.trim()).equals("mp4"))
                                shareVideo(str_loaded_file);
                            else
                                shareImage(str_loaded_file);
                        }
                    }
                });

                // Dots are built after the adapter is set, so their count comes from the adapter
                // and the page index saved in the model can be restored onto the pager.
                handleSliderDots(dailyReportChildViewHolder.mViewPager, dailyReportChildViewHolder.sliderDotspanel, adapterViewPager, dailyReportChild);
            } else {
                dailyReportChildViewHolder.mViewPager.setVisibility(View.GONE);
            }

            dailyReportChildViewHolder.mRelativeLayoutOfNormalDailyReport.setVisibility(View.VISIBLE);

            String strIconPath = dailyReportChild.getIconPath();
            dailyReportChild.getImage();

            // Daily Report Buttons
            dailyReportChildViewHolder.mLinearLayoutShare.setVisibility(View.VISIBLE);

            // Descriptions of 100 characters or more get the show-more button, which opens the
            // whole text in a dialog. The length counts the raw string, including any HTML tags.
            if (dailyReportChild.getTypeDescription().length() >= 100) {
                dailyReportChildViewHolder.mBtnClickShowFullDescp.setVisibility(View.VISIBLE);
            } else {
                dailyReportChildViewHolder.mBtnClickShowFullDescp.setVisibility(View.GONE);
            }

            dailyReportChildViewHolder.mBtnClickShowFullDescp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String str_full_descp = dailyReportChild.getTypeDescription();
                    showCustomPromptAlert(str_full_descp);
                }
            });

            // This overrides the VISIBLE set a few lines above, so the share button appears only
            // when the row has at least one media URL.
            if (mListOfImageUrls.size() > 0) {
                dailyReportChildViewHolder.mLinearLayoutShare.setVisibility(View.VISIBLE);
            } else {
                dailyReportChildViewHolder.mLinearLayoutShare.setVisibility(View.GONE);
            }

            dailyReportChildViewHolder.mTextViewTime.setVisibility(View.VISIBLE);
            dailyReportChildViewHolder.mTextViewTime.setText(dailyReportChild.getStrSeenTime());
            dailyReportChildViewHolder.mTextViewTitle.setText(dailyReportChild.getTypeTitle());
            // The description is parsed as HTML here, while Event rows set their description as
            // plain text.
            dailyReportChildViewHolder.mTextViewDesc.setText(Html.fromHtml(dailyReportChild.getTypeDescription()));

            // Icons load only for a non-empty path. ImageLoader.get uses the placeholder as both
            // the default and the error image, and the URL is then handed to the network image
            // view.
            if (strIconPath.length() > 0) {
                imageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
                imageLoader.get(strIconPath, ImageLoader.getImageListener(dailyReportChildViewHolder.mImageviewIcon, R.drawable.placeholder, R.drawable.placeholder));
                dailyReportChildViewHolder.mImageviewIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                dailyReportChildViewHolder.mImageviewIcon.setImageUrl(strIconPath, imageLoader);
            }

            // Confirmed reports show the confirmed state, others get a confirm action

            if (dailyReportChild.getIsConfirmed().equalsIgnoreCase("1")) {
                // An IsConfirmed value of "1", compared ignoring case, shows the filled thumb and
                // makes the confirm area non-clickable. Any other value shows the outline thumb
                // and a listener that posts the confirmation.
                dailyReportChildViewHolder.mTextViewConfirm.setText(R.string.fa_thumbs_up);
                dailyReportChildViewHolder.mTextViewOfTextOfConfirm.setText(mContext.getString(R.string.dailyreport_confirmed));
                dailyReportChildViewHolder.mTextViewConfirm.setTypeface(FontManager.getTypeFaceFromFontName(mContext, FontManager.FONTAWESOME_ICON));
                dailyReportChildViewHolder.mTextViewConfirm.setTextColor(ContextCompat.getColor(mContext, R.color.applicationRedColor));
                dailyReportChildViewHolder.mTextViewConfirm.setTextSize(25);
                dailyReportChildViewHolder.mLinearLayoutConfirm.setClickable(false);

            } else {
                dailyReportChildViewHolder.mTextViewConfirm.setText(R.string.fa_thumbs_o_up);
                dailyReportChildViewHolder.mTextViewOfTextOfConfirm.setText(mContext.getString(R.string.dailyreport_confirm));
                dailyReportChildViewHolder.mTextViewConfirm.setTextColor(ContextCompat.getColor(mContext, R.color.applicationRedColor));
                dailyReportChildViewHolder.mTextViewConfirm.setTypeface(FontManager.getTypeFaceFromFontName(mContext, FontManager.FONTAWESOME_ICON));
                dailyReportChildViewHolder.mTextViewConfirm.setTextSize(25);

                // The listener captures this row's model and holder. On success the callback sets
                // the model to "1", so a later bind of the row takes the confirmed branch.
                dailyReportChildViewHolder.mLinearLayoutConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dailyReportChildViewHolder.mTextViewConfirm.setTextColor(ContextCompat.getColor(mContext, R.color.applicationRedColor));
                        final String strTypeID = dailyReportChild.getTypeID();

                        // An offline tap shows the internet message and sends nothing.
                        // callApiDailyReportConfirm also checks connectivity itself.
                        if (Utils.isInterNetConnected(mContext)) {
                            callApiDailyReportConfirm(strTypeID, dailyReportChild, dailyReportChildViewHolder);
                        } else {
                            Utils.showShortToastMessageOnActivity((Activity) mContext, mContext.getString(R.string.internet_message));
                        }
                    }
                });
            }

            // Marking Read on Daily Report
            final String strDailyReportID = dailyReportChild.getTypeID();
            // This runs on every bind of a DailyReport row, so scrolling the row back into view
            // posts the seen call again. It returns silently when offline.
            callApiDailyReportSeen(strDailyReportID);

        } else if ((dailyReportChild.getNotifyType().equalsIgnoreCase("Checkin"))) {
            dailyReportChildViewHolder.mTextViewTitle.setText(mContext.getString(R.string.checkIn));
            // Check Presence Of child
            final int childIndex = Utils.getIntFromSharedPreferenceForKey(Define.kSharedPreferenceSelectedChildIndex, mContext);
            // The child name is looked up from the selected child index stored in shared
            // preferences. That index must be within the Singleton's children list, or get throws.
            final String strChildName = Singleton.getInstance().mArrayListOfChildren.get(childIndex).getStrChildName();
            final String strField3 = dailyReportChild.getField_3();

            Log.e("strField3",strField3);
            // Field 3 holds presence as text. Only the exact string "true" counts as present, so
            // "TRUE" or "1" reads as absent.
            String str_child_presence = strField3.equals("true") ? mContext.getString(R.string.fragment_teacher_daily_report_checkin_present) : mContext.getString(R.string.fragment_teacher_daily_report_checkin_absent);

            // The sentence joins the child name, the description text, the presence word and the
            // "at" text with single spaces.
            String mCheckDescription = strChildName + " " + mContext.getString(R.string.fragment_teacher_daily_report_checkin_description_for_date_child) + " " + str_child_presence + " " + mContext.getString(R.string.fragment_teacher_daily_report_checkin_at);

            final Spannable mCheckDescriptionSpanned = new SpannableString(mCheckDescription);

            dailyReportChildViewHolder.mTextViewTime.setVisibility(View.VISIBLE);
            dailyReportChildViewHolder.mTextViewTime.setText(dailyReportChild.getStrSeenTime());

            mCheckDescriptionSpanned.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.applicationBlack)), 0, mCheckDescriptionSpanned.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dailyReportChildViewHolder.mTextViewOfCheckinDailyReportDescription.setText(mCheckDescriptionSpanned);
            // The current time is appended after a space as its own span in the blue colour, so
            // only the time stands out from the sentence, which is coloured black over its whole
            // length.
            final Spannable mCheckTimeSpanned = new SpannableString(dailyReportChild.getCurrentTime());
            dailyReportChildViewHolder.mTextViewOfCheckinDailyReportDescription.append(" ");
            mCheckTimeSpanned.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.applicationBlue)), 0, mCheckTimeSpanned.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dailyReportChildViewHolder.mTextViewOfCheckinDailyReportDescription.append(mCheckTimeSpanned);

            dailyReportChildViewHolder.mRelativeLayoutOfCheckinDailyReport.setVisibility(View.VISIBLE);

            if (dailyReportChild.getIconPath().length() > 0) {
                imageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
                String strIconPath = dailyReportChild.getIconPath();
                imageLoader.get(strIconPath, ImageLoader.getImageListener(dailyReportChildViewHolder.mImageviewIcon, R.drawable.placeholder, R.drawable.placeholder));
                dailyReportChildViewHolder.mImageviewIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                dailyReportChildViewHolder.mImageviewIcon.setImageUrl(strIconPath, imageLoader);
            }
        } else if ((dailyReportChild.getNotifyType().equalsIgnoreCase("Meal"))) {

            dailyReportChildViewHolder.mTextViewTitle.setText(mContext.getString(R.string.meal));
            dailyReportChildViewHolder.mRelativeLayoutOfMealDailyReport.setVisibility(View.VISIBLE);
            // Meal rows hide the time layout. The reset at the top of this method shows it again
            // for the next row bound to this holder.
            dailyReportChildViewHolder.layoutTime.setVisibility(View.GONE);

            // Time
            dailyReportChildViewHolder.mTextViewMealDailyReportEntry.setText(mContext.getString(R.string.fragment_teacher_daily_report_meal_title) + " " + dailyReportChild.getTypeTitle());

            dailyReportChildViewHolder.mTextViewTime.setVisibility(View.VISIBLE);
            dailyReportChildViewHolder.mTextViewTime.setText(dailyReportChild.getStrSeenTime());

            // The generic field slots differ by type. Meal appends field 1 after its description
            // label, Event uses fields 1, 2 and 4 for start, end and price, and Checkin reads
            // field 3 as presence.
            dailyReportChildViewHolder.mTextViewMealDesc.setText(mContext.getString(R.string.fragment_teacher_daily_report_meal_description_for_date) + " " + dailyReportChild.getField_1());

            if (dailyReportChild.getIconPath().length() > 0) {
                imageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
                String strIconPath = dailyReportChild.getIconPath();
                imageLoader.get(strIconPath, ImageLoader.getImageListener(dailyReportChildViewHolder.mImageviewIcon, R.drawable.placeholder, R.drawable.placeholder));
                dailyReportChildViewHolder.mImageviewIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                dailyReportChildViewHolder.mImageviewIcon.setImageUrl(strIconPath, imageLoader);
            }
        } else if ((dailyReportChild.getNotifyType().equalsIgnoreCase("Event"))) {

            dailyReportChildViewHolder.mRelativeLayoutOfEventDailyReport.setVisibility(View.VISIBLE);
            dailyReportChildViewHolder.mTextViewTitle.setText(dailyReportChild.getTypeTitle());

            dailyReportChildViewHolder.mTextViewOfPriceForEvent.setVisibility(View.VISIBLE);
            // The price is field 4, then a space, then the denomination string from resources. The
            // price view is hidden again by the reset when the holder is rebound for another row
            // type.
            dailyReportChildViewHolder.mTextViewOfPriceForEvent.setText(dailyReportChild.getField_4() + " " + mContext.getString(R.string.priceDenomination));
            dailyReportChildViewHolder.mTextViewStartDate.setText(dailyReportChild.getField_1());
            dailyReportChildViewHolder.mTextViewEndDate.setText(dailyReportChild.getField_2());
            dailyReportChildViewHolder.mTextViewEventDesc.setText(dailyReportChild.getTypeDescription());


            // Time
            dailyReportChildViewHolder.mTextViewTime.setVisibility(View.VISIBLE);
            dailyReportChildViewHolder.mTextViewTime.setText(dailyReportChild.getStrSeenTime());

            if (dailyReportChild.getIconPath().length() > 0) {
                imageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
                String strIconPath = dailyReportChild.getIconPath();
                imageLoader.get(strIconPath, ImageLoader.getImageListener(dailyReportChildViewHolder.mImageviewIcon, R.drawable.placeholder, R.drawable.placeholder));
                dailyReportChildViewHolder.mImageviewIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                dailyReportChildViewHolder.mImageviewIcon.setImageUrl(strIconPath, imageLoader);
            }
        }

        dailyReportChildViewHolder.buttonRepondre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, RepondreActivity.class);
                // Every row that reaches this point gets a reply button that opens
                // RepondreActivity with the notify ID and the type title as extras. Nursery rows
                // that returned early skip this.
                intent.putExtra("notifyId",dailyReportChild.getNotifyID());
                intent.putExtra("messageDailyReport",dailyReportChild.getTypeTitle());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Builds one dot per pager page and keeps the lit dot and the model's saved page index in step
     * with the pager. Pagers with zero or one page get no dots, and their panel is hidden.
     */
    private void handleSliderDots(final ViewPager mViewPager, LinearLayout sliderDotspanel, AdapterDailyReportViewPagerImages adapterViewPager, final DailyReportChild dailyReportChild) {

        final int dotscount = adapterViewPager.getCount();
        // The pager belongs to a recycled holder, so the page listener of an earlier bind, with
        // that row's model and dots, is dropped first.
        mViewPager.clearOnPageChangeListeners();

        if (dotscount > 1) {

            sliderDotspanel.setVisibility(View.VISIBLE);

            final ImageView[] dots = new ImageView[dotscount];

            // Old dots from a recycled holder are removed before new ones are added, so a
            // three-page row bound after a five-page row shows exactly three dots.
            sliderDotspanel.removeAllViews();

            for (int i = 0; i < dotscount; i++) {
                dots[i] = new ImageView(mContext);
                dots[i].setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.non_active_dot));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // These margins are raw pixels, not dp, so the spacing between dots is not scaled
                // for screen density.
                params.setMargins(8, 0, 8, 0);

                sliderDotspanel.addView(dots[i], params);
            }

            dots[0].setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.active_dot));

            // The saved page is restored before the listener is attached, so restoring it does not
            // write back to the model. The saved index must be below the page count: with three
            // pages and index 2, the third dot is lit.
            mViewPager.setCurrentItem(dailyReportChild.getmCurrentIndex());
            for (int i = 0; i < dotscount; i++) {
                dots[i].setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.non_active_dot));
            }
            dots[dailyReportChild.getmCurrentIndex()].setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.active_dot));

            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Each page change is written back to the model, so when this row is bound
                    // again after scrolling away it reopens the same page.
                    dailyReportChild.setmCurrentIndex(position);
                    for (int i = 0; i < dotscount; i++) {
                        dots[i].setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.non_active_dot));
                    }

                    dots[position].setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.active_dot));
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            sliderDotspanel.setVisibility(View.GONE);
        }
    }

    /**** Date Methods *****/

    private Date getDateFromString(String dateString) {

        // The formatter is lenient and uses the default locale. A string that does not parse is
        // logged, and the method returns null.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        Date date = null;
        try {
            date = formatter.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Returns today's date in the same yyyy-MM-dd pattern that getDateFromString parses.
     */
    private String getDateAsString() {
        Calendar cal = Calendar.getInstance(); // creates calendar
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd"); // formats to 0000-00-00
        String dateOfter = (format1.format(cal.getTime()));
        Log.d("dateodter", dateOfter);
        return dateOfter;
    }

    private String getDateInStringFormatForDailyReportFromDate(Date date) {

        // Both formatters use the default locale, so the month and weekday names follow the device
        // language. The result is the weekday name, a comma and space, then the day, full month
        // name and four-digit year.
        SimpleDateFormat formatDate = new SimpleDateFormat("dd MMMM yyyy");
        String strDate = formatDate.format(date);
        SimpleDateFormat dayOfTheWeek = new SimpleDateFormat("EEEE");
        String strDay = dayOfTheWeek.format(date);

        strDay = strDay + ", " + strDate;

        return strDay;
    }

    /*****
     * Mark a daily report as seen
     *****/

    private void callApiDailyReportSeen(String dailyReportID) {

        // When offline, nothing is sent and nothing is retried here. The report is posted as seen
        // again on a later bind that finds a connection.
        if (Utils.isInterNetConnected(mContext)) {

            HashMap<String, String> hashMap = new HashMap<>();

            final int childIndex = Utils.getIntFromSharedPreferenceForKey(Define.kSharedPreferenceSelectedChildIndex, mContext);

            // studentID comes from the same selected-child index as the check-in text, so the
            // currently selected child decides which student the report is marked seen for.
            hashMap.put("studentID", Singleton.getInstance().mArrayListOfChildren.get(childIndex).getStrChildId());
            hashMap.put("dailyReportID", dailyReportID);

            HashMap<String, String> headers = Singleton.getInstance().getHeaderValues();

            WebConnection.getInstance().callJsonObjectWebServiceWithUrl(mContext, Define.kApiBaseurl + Define.kApiSetDailyReportSeen, true, 60, hashMap, headers, new OnWebApiCompletionHandler() {
                @Override
                public void sendCallBackOfResponse(JSONObject response, VolleyError error) throws JSONException {
                    // The result is only logged. Neither the row nor the model changes on success
                    // or error.
                    if (error != null) {
                        Log.d("markSeen : ", error.toString());
                    } else {
                        Log.d("markSeen : ", "done");
                    }

                }
            });
        }
    }

    /*****
     * To Confirm Daily Report of Parent
     *****/

    public void callApiDailyReportConfirm(String dailyReportID, final DailyReportChild dailyReportChild, final DailyReportChildViewHolder dailyReportChildViewHolder) {

        // When offline, this returns without any feedback. The confirm click handler shows the
        // internet toast before it ever reaches here.
        if (Utils.isInterNetConnected(mContext)) {

            String strParentId = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceParentId, mContext);
            Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceSchoolId, mContext);

            HashMap<String, String> hashMap = new HashMap<>();

            final int childIndex = Utils.getIntFromSharedPreferenceForKey(Define.kSharedPreferenceSelectedChildIndex, mContext);

            hashMap.put("studentID", Singleton.getInstance().mArrayListOfChildren.get(childIndex).getStrChildId());
            hashMap.put("parentID", strParentId);
            // Status is always sent as "1", so this call only ever confirms a report.
            hashMap.put("status", "1");
            hashMap.put("dailyReportID", dailyReportID);

            Log.e("SamParams", hashMap.toString());

            HashMap<String, String> headers = Singleton.getInstance().getHeaderValues();

            // The progress HUD shown here is hidden first in the callback, on both the error path
            // and the success path.
            Utils.showProgressHudOn(mContext, mContext.getString(R.string.pleaseWait));

            WebConnection.getInstance().callJsonObjectWebServiceWithUrl(mContext, Define.kApiBaseurl + Define.kApiGetParentDailyReportConfirm, true, 60, hashMap, headers, new OnWebApiCompletionHandler() {
                @Override
                public void sendCallBackOfResponse(JSONObject response, VolleyError error) throws JSONException {

                    Utils.hideProgressHud();

                    if (error != null) {
                        Utils.showShortToastMessageOnActivity((Activity) mContext, error.getLocalizedMessage());
                    } else {

                        // The success flag and message are read with casts. A missing key throws
                        // JSONException out of the callback after the HUD is hidden, and a value
                        // of another type throws ClassCastException.
                        Boolean isSuccess = (Boolean) response.get(Define.kReponseIsSuccess);
                        String strMessage = (String) response.get(Define.kResponseMessage);

                        // On success only the model flag and the two texts change. The confirm
                        // area keeps its listener until the row is bound again and takes the
                        // confirmed branch, and the server message is shown as a toast whatever
                        // the flag.
                        if (isSuccess) {
                            dailyReportChild.setIsConfirmed("1");
                            // Changing Text Views
                            dailyReportChildViewHolder.mTextViewConfirm.setText(R.string.fa_thumbs_up);
                            dailyReportChildViewHolder.mTextViewOfTextOfConfirm.setText(mContext.getString(R.string.dailyreport_confirmed));
                        }
                        Utils.showShortToastMessageOnActivity((Activity) mContext, strMessage);
                    }
                }
            });
        }
    }

    /*****
     * Daily Report Lengthy
     *****/

    public void showCustomPromptAlert(String str_full_desc) {

        // Shows the full description, parsed as HTML, in a dialog with a custom layout and a
        // single OK button.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);

        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // The layout is inflated with no parent because the dialog supplies its own container once
        // setView is called.
        View layoutCustomAlert = inflater.inflate(R.layout.layout_description_dailyreport, null);

        // Text View Here
        TextView mTextViewDailyReportDescription = (TextView) layoutCustomAlert.findViewById(R.id.daily_report_popup_description);

        mTextViewDailyReportDescription.setText(Html.fromHtml(str_full_desc));

        alertDialog.setView(layoutCustomAlert).create();

        // The dialog is not cancelable, so back presses and outside taps do not close it; only the
        // OK button dismisses it.
        alertDialog.setCancelable(false).setPositiveButton(mContext.getString(R.string.promptalert_Ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }

    /*****
     * Share Bitmap Methods
     *****/

    public Uri getLocalBitmapUri(ImageView imageView) {
        // Extract Bitmap from ImageView drawable
        Uri bmpUri = null;
        // Only a BitmapDrawable can be saved. Any other drawable, or an I/O failure while writing,
        // returns null.
        if (imageView.getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable bmpDrawable = ((BitmapDrawable) imageView.getDrawable());
            Bitmap bmp = bmpDrawable.getBitmap();
            // Store image in the app's external pictures directory
            try {
                // Each call writes a new file named with the current time in milliseconds into the
                // app-specific external pictures directory. PNG is lossless, so the quality value
                // of 90 has no effect.
                File file = new File(mContext.getExternalFilesDir(
                        Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
                FileOutputStream out = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.close();
                bmpUri = Uri.fromFile(file);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bmpUri;
    }

    /**** Share Video URL ******/

    private void shareVideo(String str_video_url) {
        // The video is not downloaded. Its URL string is sent as plain text through a chooser.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "Partager vidéo");
        share.putExtra(Intent.EXTRA_TEXT, str_video_url);
        mContext.startActivity(Intent.createChooser(share, "Partager vidéo"));
    }


    /**** Share Image From URL ******/

    private void shareImage(String uri) {

        // A null URL shares nothing. The pager click handler passes the URL of the current page.
        if (uri == null) {
            return;
        }

        // The new target replaces any earlier one in the field, so a still-pending earlier load is
        // no longer held by the adapter.
        target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                // The bitmap is inserted into the shared media store, and the content URI string
                // that insertImage returns becomes the stream extra of the share intent.
                // insertImage returns null when the insert fails.
                String pathOfBmp = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap, "Title", null);

                // Creating share Intent
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.sharedby_text));
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(pathOfBmp));
                shareIntent.setType("image/*");
                // Read permission is granted so the app chosen from the chooser can open the media
                // store URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mContext.startActivity(Intent.createChooser(shareIntent, "Share via"));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) { }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) { }
        };

        // Picasso loads the image asynchronously and delivers the bitmap to the target on the main
        // thread. A failed load calls the empty failure callback, so nothing is shared.
        Picasso.with(mContext)//
                .load(uri)//
                .into(target);
    }
}
