/*
 * Feeds an ExpandableListView whose groups are milestones and whose children are each milestone's
 * levels, both read from the list given to the constructor. Group rows show a title, an icon
 * fetched through Volley's ImageLoader from CustomVolleyRequest, and a description with a fallback
 * text. Child rows show the level title. Which group and which child get a red border is read from
 * Singleton on every bind, so whatever changes those indexes must refresh the list for the border
 * to move. Row views are reused through convertView, so every bind sets the background again.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

import obveren.com.Models.ModelDirectorManageLevels;
import obveren.com.Models.ModelDirectorManageMilestone;
import obveren.com.helperclasses.CustomVolleyRequest;
import obveren.com.helperclasses.FontManager;
import obveren.com.helperclasses.Singleton;
import obveren.com.parent.R;

public class AdapterTrackMilestone extends BaseExpandableListAdapter
{
    Context mContext;
    /**
     * Held by reference, not copied; group and child counts are read from it on each call.
     */
    private ArrayList<ModelDirectorManageMilestone> mapArrayListManageMilestone;
    /**
     * Assigned on the first group bind with a non-empty icon URL, and null before that.
     */
    ImageLoader imageLoader;
    /**
     * -1 means no group has been chosen; the icon click handler writes the group index here.
     */
    int mSelectedIndexGroup = -1;
    int mSelectedIndexChild = - 1;

    public AdapterTrackMilestone(Context context, ArrayList<ModelDirectorManageMilestone> list)
    {
        mContext = context;
        mapArrayListManageMilestone = list;
    }

    @Override
    public int getGroupCount()
    {
        return mapArrayListManageMilestone.size();
    }

    @Override
    public int getChildrenCount(int arg0)
    {
        // Each milestone's level list must be non-null, because its size is read directly.
        return mapArrayListManageMilestone.get(arg0).getArrayListLevels().size();
    }

    @Override
    public Object getGroup(int arg0)
    {
        // Returns the boxed position, not the model object.
        return arg0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        // Only the child position is used, so children at the same place in different groups share
        // an id; hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean arg1, View convertView, ViewGroup arg3) {
        final LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        if (convertView == null) {
            // A null root means the layout's own root layout_ attributes are not applied when
            // inflating.
            convertView = layoutInflater.inflate(R.layout.custom_fragment_director_create_milestone_milestone, null, false);
        }

        TextView textViewDescription = (TextView) convertView.findViewById(R.id.custom_fragment_director_create_milestone_description_edittext);
        NetworkImageView imageLoaderTrackMilestoneIcon = (NetworkImageView) convertView.findViewById(R.id.custom_fragment_director_create_milestone_milestone_image_icon);
        TextView textViewTrackMilestoneTitle = (TextView) convertView.findViewById(R.id.custom_fragment_director_create_milestone_milestone_edittext);

        ModelDirectorManageMilestone modelDirectorManageTrackMilestone = mapArrayListManageMilestone.get(groupPosition);

        String strSubjectTitle = modelDirectorManageTrackMilestone.getStrSubjectTitle();
        String stricon = modelDirectorManageTrackMilestone.getStricon();
        String strMilestoneDes = modelDirectorManageTrackMilestone.getStrMilestoneDes();

        textViewTrackMilestoneTitle.setText(strSubjectTitle);


        GradientDrawable shape =  new GradientDrawable();
        shape.setCornerRadius(2);
        // setBackground exists from API 16 on; older devices take the same drawable through
        // setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            convertView.setBackground(shape);
        } else {
            convertView.setBackgroundDrawable(shape);
        }

        // highlight the selected group with a border
        if(groupPosition ==  Singleton.getInstance().mSelectedGroupndex)
        {
            GradientDrawable shape1 =  new GradientDrawable();
            shape1.setCornerRadius(2);
            // A 2-pixel stroke in the light red colour marks the selected group.
            shape1.setStroke(2, ContextCompat.getColor(mContext , R.color.applicationRedColorLight));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                convertView.setBackground(shape1);
            } else {
                convertView.setBackgroundDrawable(shape1);
            }

        }
        else
        {
            GradientDrawable shape1 =  new GradientDrawable();
            shape1.setCornerRadius(2);
            // A transparent stroke keeps the same shape without a visible border.
            shape1.setStroke(2, ContextCompat.getColor(mContext , com.caldroid.R.color.caldroid_transparent));

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                convertView.setBackground(shape1);
            } else {
                convertView.setBackgroundDrawable(shape1);
            }
            // Only this branch sets the title colour, so the selected branch leaves whatever
            // colour the reused view already had.
            textViewTrackMilestoneTitle.setTextColor(ContextCompat.getColor(mContext , R.color.applicationBlue));

        }


        // The listener is replaced on every bind so that it captures this row's groupPosition. A
        // click only records the index and does not change the Singleton value that the border
        // uses.
        imageLoaderTrackMilestoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedIndexGroup = groupPosition;
            }
        });

        // stricon must be non-null, and an empty string skips loading and clears the image that a
        // recycled view still shows.
        if(stricon.length() > 0)
        {

            imageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
            // The placeholder drawable is shown both while loading and on error.
            imageLoader.get(stricon, ImageLoader.getImageListener(imageLoaderTrackMilestoneIcon,
                    R.drawable.placeholder, R.drawable.placeholder));
            imageLoaderTrackMilestoneIcon.setImageUrl(stricon, imageLoader);
        }
        else
        {
            // Clearing the URL removes the icon that a reused view may still show; imageLoader may
            // still be null at this point.
            imageLoaderTrackMilestoneIcon.setImageUrl(null, imageLoader);
        }

        // strMilestoneDes must be non-null; an empty one shows the no-description string instead.
        if(strMilestoneDes.length() == 0)
        {
            textViewDescription.setText(R.string.milestone_ev1_no_description);
        }
        else
        {
            textViewDescription.setText(strMilestoneDes);
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(convertView == null)
        {
            convertView = layoutInflater.inflate(R.layout.custom_fragment_director_create_milestone_level, null, false);
        }



        TextView mCustomSubPathheaderTextViewTitle = (TextView)convertView.findViewById(R.id.custom_fragment_director_creater_milestone_level_textview);

        RelativeLayout mCustomSubPathheaderTextViewIcon = (RelativeLayout)convertView.findViewById(R.id.custom_fragment_director_creater_milestone_level_button_icon);

        Button buttonEdit_DeletePath = (Button)convertView.findViewById(R.id.custom_fragment_director_creater_milestone_level_button_edit);

        // The pencil glyph is a Font Awesome character drawn in bold with that typeface; the
        // button is then hidden for every child.
        buttonEdit_DeletePath.setText(R.string.fa_pencil);
        buttonEdit_DeletePath.setTextColor(Color.GREEN);
        buttonEdit_DeletePath.setTypeface(FontManager.getTypeFaceFromFontName(mContext, FontManager.FONTAWESOME_ICON), Typeface.BOLD);
        buttonEdit_DeletePath.setVisibility(View.GONE);

        // Only the child position is compared, so the child at that position is bordered in every
        // expanded group.
        if(childPosition ==  Singleton.getInstance().mSelectedChildIndex)
        {
            GradientDrawable shape1 =  new GradientDrawable();
            shape1.setCornerRadius(2);
            shape1.setStroke(2, ContextCompat.getColor(mContext , R.color.applicationRedColorLight));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                mCustomSubPathheaderTextViewIcon.setBackground(shape1);
            } else {
                mCustomSubPathheaderTextViewIcon.setBackgroundDrawable(shape1);
            }
        }
        else
        {
            GradientDrawable shape =  new GradientDrawable();
            shape.setCornerRadius(2);
            shape.setStroke(2, ContextCompat.getColor(mContext , com.caldroid.R.color.caldroid_transparent));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                mCustomSubPathheaderTextViewIcon.setBackground(shape);
            } else {
                mCustomSubPathheaderTextViewIcon.setBackgroundDrawable(shape);
            }
        }


        ModelDirectorManageLevels modelDirectorManageLevels = mapArrayListManageMilestone.get(groupPosition).getArrayListLevels().get(childPosition);
        // The tag carries the child position for any code that reads it from this view.
        mCustomSubPathheaderTextViewTitle.setTag(childPosition);
        mCustomSubPathheaderTextViewTitle.setText(modelDirectorManageLevels.getStrSL2Title());
        return convertView;

    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1)
    {
        // Returning true lets the list report clicks on child rows.
        return true;
    }

}
