/*
 * Lists subject titles, each row with an icon drawn from an icon font, and highlights one selected
 * row. Tapping a title stores its position in mSelectedIndexChild and calls notifyDataSetChanged,
 * so getView repaints every row: the tapped one blue with white text, the rest white with black
 * text. The edit button is styled on each row but always hidden.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import obveren.com.Models.ModelDirectorManageSubjects;
import obveren.com.helperclasses.FontManager;
import obveren.com.parent.R;

public class AdapterDirectorTrackMilestoneSubject extends BaseAdapter {

    Context mContext;
    private ArrayList<ModelDirectorManageSubjects> mapArrayListManageSubjects;
    /**
     * Starts at -1, so no row is highlighted until one is tapped, since positions begin at 0.
     */
    int mSelectedIndexChild = -1;
    Button mButtonEditIcon;
    String mStrValidationMessage;
    String mStrValueToEdit = "";
    String mStrLevel3Id;
    String mStrMilestoneGenId;

    public AdapterDirectorTrackMilestoneSubject(Context context, ArrayList<ModelDirectorManageSubjects> mapArrayListManageSubjects) {
        this.mapArrayListManageSubjects = mapArrayListManageSubjects;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mapArrayListManageSubjects.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the position itself rather than the model at that position.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflaterLayout = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled convertView is reused; every property below is set again on each call, so a
        // reused row keeps no state from its earlier position.
        if (convertView == null) {
            convertView = inflaterLayout.inflate(R.layout.custom_fragment_director_create_milestone_subject, null, false);
        }
        // Identification of the icon and its processing
        Button mButtonIcon = (Button) convertView.findViewById(R.id.custom_fragment_director_create_milestone_subject_button_icon);

        //Identification of the textview and its processing
        TextView mTextViewTitle = (TextView) convertView.findViewById(R.id.custom_fragment_director_create_milestone_subject_textview);

        //Identification of the edit button
        Button mButtonEdit = (Button) convertView.findViewById(R.id.custom_fragment_director_create_milestone_subject_button_edit);
        mButtonEdit.setText(R.string.fa_pencil);
        mButtonEdit.setTextColor(Color.GREEN);
        mButtonEdit.setTypeface(FontManager.getTypeFaceFromFontName(mContext, FontManager.FONTAWESOME_ICON), Typeface.BOLD);

        // Only the second setText takes effect, so the icon shows the ionicon string drawn in the
        // ionicon typeface.
        mButtonIcon.setText(com.caldroid.R.string.app_name);
        mButtonIcon.setText(R.string.icon_ionicon_var_ios_browsers);
        mButtonIcon.setTypeface(FontManager.getTypeFaceFromFontName(mContext, FontManager.IONICONFONT));

        // The edit button is hidden on every row even though it is styled above.
        mButtonEdit.setVisibility(View.GONE);


        mTextViewTitle.setText(mapArrayListManageSubjects.get(position).getStrSL3Title());
        // Both branches set the colours, because a recycled row may still carry the highlight from
        // an earlier position.
        if (position == mSelectedIndexChild) {
            mTextViewTitle.setBackgroundColor(ContextCompat.getColor(mContext, R.color.applicationBlue));
            mTextViewTitle.setTextColor(ContextCompat.getColor(mContext, R.color.applicationWhiteColor));
        } else {
            mTextViewTitle.setBackgroundColor(ContextCompat.getColor(mContext, R.color.applicationWhiteColor));
            mTextViewTitle.setTextColor(ContextCompat.getColor(mContext, R.color.applicationBlackColor));
        }

        mTextViewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured by this getView call becomes the selection, and the full
                // redraw moves the highlight to that row.
                mSelectedIndexChild = position;
                notifyDataSetChanged();
            }
        });

        return convertView;
    }
}
