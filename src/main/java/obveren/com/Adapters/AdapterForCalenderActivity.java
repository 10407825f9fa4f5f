/*
 * Fills each row of an events list from the event models passed in. getView reads the model at the
 * row's position, loads its icon through a shared Volley image loader, and writes the title,
 * price, time, HTML description and start and end dates into the row's views. A "see more" view
 * appears when the rendered description is longer than 70 characters. Tapping it opens
 * showCustomPromptAlert, a modal dialog that shows the full description until OK is pressed. The
 * list is kept by reference, so getCount follows whatever the caller later puts in it.
 */
package obveren.com.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

import obveren.com.Models.ModelEventsInfo;
import obveren.com.helperclasses.CustomVolleyRequest;
import obveren.com.helperclasses.FontManager;
import obveren.com.parent.R;

public class AdapterForCalenderActivity extends BaseAdapter {
    /**
     * The caller's list, held by reference and not copied; the position given to getView indexes
     * it directly.
     */
    private ArrayList<ModelEventsInfo> mArrayEvents;
    private Context mContext;
    private ImageLoader imageLoader;
    /**
     * Model of the row bound or tapped last. One instance is shared by all rows and is overwritten
     * by each getView call and again by the see-more listener.
     */
    ModelEventsInfo modelEventsInfo;
    /**
     * Five color resource ids filled by getAllColors, not resolved ARGB values.
     */
    int[] colors;
    TextView mTextViewSeeMore;

    int[] color_arr = {Color.BLUE,Color.CYAN,Color.DKGRAY,Color.GREEN,Color.RED};
    public AdapterForCalenderActivity(ArrayList<ModelEventsInfo> eventList, Context context)
    {
        colors=new int[5];
        this.mArrayEvents=eventList;
        this.mContext=context;
        getAllColors();
    }
    @Override
    public int getCount() {
        return mArrayEvents.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
     LayoutInflater inflator=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates a new row only when there is no recycled view to reuse; a reused view keeps its
        // old content until the setters below overwrite it.
        if (convertView==null)
            convertView=inflator.inflate(R.layout.custom_cell_events,null);

        //get reference of items
        NetworkImageView networkImageView=(NetworkImageView)convertView.findViewById(R.id.custom_event_image);
        TextView title=(TextView) convertView.findViewById(R.id.custom_event_textviewtitle);
        TextView eventPrice=(TextView) convertView.findViewById(R.id.event_price);
        TextView eventTimeIcon=(TextView) convertView.findViewById(R.id.custom_event_textviewtime_icon);
        TextView eventTime=(TextView) convertView.findViewById(R.id.custom_event_textviewtime);
        TextView eventDescription=(TextView) convertView.findViewById(R.id.custom_event_textview_description);
        TextView eventStartDate = (TextView) convertView.findViewById(R.id.custom_teacher_create_event_textview_start_date);
        TextView eventEndDate = (TextView) convertView.findViewById(R.id.custom_teacher_create_event_textview_end_date);
        mTextViewSeeMore =(TextView) convertView.findViewById(R.id.textViewSeeMore);
        TextView start_text =(TextView) convertView.findViewById(R.id.custom_teacher_create_event_textview_start);
        TextView end_text =(TextView) convertView.findViewById(R.id.custom_teacher_create_event_textview_end);

        // position must lie in 0 to getCount()-1, or the list lookup throws.
        modelEventsInfo=mArrayEvents.get(position);

        //get all values from arraylist
        String id=modelEventsInfo.getStrEventId();
        String imagePath=modelEventsInfo.getStrIconPath();
        String textTitle=modelEventsInfo.getStrEventTitle();
        String eventpricestring=modelEventsInfo.getStrPrice();
        String seenTime=modelEventsInfo.getStrSeenTime();
        String textDescription=modelEventsInfo.getStrEventDescrp();
        String start=modelEventsInfo.getStrEventStart();
        String end=modelEventsInfo.getStrEventEnd();



        // imagePath must not be null. An empty path skips loading and clears the image that a
        // recycled row still shows.
        if (imagePath.length() > 0) {
            //change imageUrl in full address of the image
            imageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
            // Shows the placeholder while the image loads and also on error; setImageUrl then
            // hands the URL to the NetworkImageView so it tracks the request itself.
            imageLoader.get(imagePath, ImageLoader.getImageListener(networkImageView, R.drawable.placeholder, R.drawable.placeholder));
            networkImageView.setImageUrl(imagePath, imageLoader);

        }
        else
        {
            // imageLoader is assigned only in the branch above, so it is still null here until a
            // row with an image path has been bound.
            networkImageView.setImageUrl(null, imageLoader);
        }

        //set data
        title.setTextColor(ContextCompat.getColor(mContext,R.color.applicationGreenColor));
        title.setText(textTitle);

        // A price of "250" is shown as "250" plus a space and the denomination string.
        eventPrice.setText(eventpricestring+" "+mContext.getString(R.string.priceDenomination));
        // The icon string renders as a glyph only because the icon typeface is applied on the next
        // line.
        eventTimeIcon.setText(R.string.fa_clock_o);
        eventTimeIcon.setTypeface(FontManager.getTypeFaceFromFontName(mContext,FontManager.FONTAWESOME_ICON));
        eventTimeIcon.setTextColor(ContextCompat.getColor(mContext,com.caldroid.R.color.caldroid_darker_gray));
        // The plain float overload of setTextSize takes scaled pixels, so 18 here is 18sp.
        eventTimeIcon.setTextSize(18);
        eventTime.setText(seenTime);
        //check if the length is more than 70 then show show more text view
        eventDescription.setText(Html.fromHtml(textDescription));
        // Counts characters of the rendered text, so HTML tags don't count: "<b>Trip</b>" has
        // length 4. INVISIBLE keeps the view's space, so rows with and without the link keep the
        // same layout.
        if(eventDescription.length()>70) {
            mTextViewSeeMore.setVisibility(View.VISIBLE);
        }
        else{
            mTextViewSeeMore.setVisibility(View.INVISIBLE);
        }
        // Reads the model again at the captured position and passes the raw HTML, which the dialog
        // renders itself.
        mTextViewSeeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modelEventsInfo = mArrayEvents.get(position);
                showCustomPromptAlert(modelEventsInfo.getStrEventDescrp());

            }
        });

        eventStartDate.setText(start);
        eventEndDate.setText(end);








        return convertView;
    }


    /**
     * Stores resource ids, not colors, so each entry must go through ContextCompat.getColor before
     * it can be used as a color.
     */
    public void getAllColors()
    {
        colors[0]=R.color.applicationOrangeColor;
        colors[1]=R.color.applicationGreyColor;
        colors[2]=R.color.applicationBlue;
        colors[3]=R.color.applicationGreenColor;
        colors[4]=R.color.applicationRedColor;
    }
    public void colors()
    {
        int alpha = 255;
        int red = 255;
        int green = 255;
        int blue = 255;
        int color = Color.rgb(alpha,green,blue);

        int resultColorRgb = Color.rgb(255,242,0);
    }
    /**
     * Inflates the dialog layout, sets its title and the HTML-rendered description, and shows it.
     * mContext must be able to host a dialog, which means an Activity context.
     */
    public void showCustomPromptAlert(String description){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final View dialogView = inflater.inflate(R.layout.layout_description_dailyreport,null);
        TextView textDescription=(TextView) dialogView.findViewById(R.id.daily_report_popup_description);
        TextView textDescriptionTitle=(TextView) dialogView.findViewById(R.id.daily_report_description_title);
        textDescriptionTitle.setText(mContext.getString(R.string.event_description));
        textDescription.setText(Html.fromHtml(description));
        alertDialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton(mContext.getString(R.string.promptalert_Ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
        // create alert dialog
        AlertDialog alertDialog2 = alertDialogBuilder.create();
        // show it
        alertDialog2.show();
    }



}
