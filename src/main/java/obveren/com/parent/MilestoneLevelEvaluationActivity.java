/*
 * Shows one milestone level's evaluation. The milestone name, icon URL, level and a subject flag
 * come from the "dataBundle" extra of the launching intent and fill the header. The marks list is
 * the shared Singleton's mArrayOfEvaluationMarks as it stands when onCreate runs, so it must be
 * filled before launch. The subject flag picks which of two adapters reads that list into the same
 * ListView and which of two header layouts is visible. In the top bar the back button closes the
 * screen and logout is hidden. The school logo is loaded from a URL saved in shared preferences.
 */
package obveren.com.parent;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import obveren.com.Adapters.AdapterMilestoneLevelEvaluationMarks;
import obveren.com.Adapters.AdapterMilestoneLevelSubjectsEvaluationMarks;
import obveren.com.helperclasses.CircularNetworkImageView;
import obveren.com.helperclasses.CustomVolleyRequest;
import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.FontManager;
import obveren.com.helperclasses.Singleton;
import obveren.com.helperclasses.Utils;

/**
 * The type Milestone level evaluation activity.
 */
public class MilestoneLevelEvaluationActivity extends AppCompatActivity {



    /**
     * The Button navigate.
     */
    Button mButtonNavigate,

    /**
     * The Button logout.
     */
    mButtonLogout;

    /**
     * The Image view milestone icon.
     */
    NetworkImageView mImageViewOfMilestone;

    /**
     * The Text view level name.
     */
    TextView mTextViewLevelName, /**
     * The Text view milestone name.
     */
    mTextViewMilestoneName;

    /**
     * The List view of evaluation marks.
     */
    ListView mListViewOfEvaluationMarks;

    /**
     * The Linear layout of subject evaluations.
     */
    LinearLayout mLinearLayoutOfSubjectsEvaluations,

    /**
     * The M linear layout of subjects evaluations with subject.
     */
    mLinearLayoutOfSubjectsEvaluationsWithSubject;

    /**
     * The M image loader.
     */
    ImageLoader mImageLoader;

    /**
     * The adapter milestone level evaluation marks.
     */
    AdapterMilestoneLevelEvaluationMarks adapterMilestoneLevelEvaluationMarks;

    /**
     * The adapter milestone level subjects evaluation marks.
     */
    AdapterMilestoneLevelSubjectsEvaluationMarks adapterMilestoneLevelSubjectsEvaluationMarks;

    /**
     * The M image view logo of school.
     */
    CircularNetworkImageView mImageViewLogoOfSchool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_milestone_level_evaluation);


        mImageViewOfMilestone = findViewById(R.id.custom_fragment_director_create_milestone_milestone_image_icon);
        mTextViewMilestoneName = findViewById(R.id.custom_fragment_director_create_milestone_milestone_edittext);
        mTextViewLevelName = findViewById(R.id.level_name_textview_subject_evaluation);
        mListViewOfEvaluationMarks = findViewById(R.id.subject_marks_listview_subject_evaluation);
        mLinearLayoutOfSubjectsEvaluations = findViewById(R.id.subject_evaluations_linearlayout_subject_evaluation);
        mLinearLayoutOfSubjectsEvaluationsWithSubject = findViewById(R.id.subject_evaluations_linearlayout_subject_evaluation_withsubject);


        // The bundle and its milestoneIconUrl and milestoneLevel entries must be present, since
        // length() is called on both strings. An empty string is how a caller says there is no
        // level or no icon.
        Bundle data = getIntent().getBundleExtra("dataBundle");
       final String milestoneName = data.getString("milestoneName");
       String milestoneIconUrl = data.getString("milestoneIconUrl");
       String milestoneLevel = data.getString("milestoneLevel");
       boolean hasSubjects = data.getBoolean("hasSubjects");

        // An empty level hides the label with GONE, so it takes no space in the layout.
        if(milestoneLevel.length() > 0){
            mTextViewLevelName.setVisibility(View.VISIBLE);
            mTextViewLevelName.setText(milestoneLevel);
        }
        else{
            mTextViewLevelName.setVisibility(View.GONE);
        }

        mTextViewMilestoneName.setText(milestoneName);
        mTextViewMilestoneName.setTextColor(ContextCompat.getColor(this,R.color.applicationGreenColor));


        // With an empty icon URL nothing is requested and the image view keeps what the layout
        // gives it.
        if(milestoneIconUrl.length() > 0){
            mImageLoader = CustomVolleyRequest.getInstance(this).getImageLoader();
            // The image listener shows the placeholder while loading and again on error.
            // setImageUrl then gives the same URL and loader to the NetworkImageView.
            mImageLoader.get(milestoneIconUrl, ImageLoader.getImageListener(mImageViewOfMilestone, R.drawable.placeholder, R.drawable.placeholder));
            mImageViewOfMilestone.setImageUrl(milestoneIconUrl, mImageLoader);
        }



        // Without subjects, the plain marks adapter is used and the subject header is made
        // INVISIBLE, which keeps its space. With subjects, the adapter and header visibilities
        // swap.
        if(!hasSubjects){

            adapterMilestoneLevelEvaluationMarks = new AdapterMilestoneLevelEvaluationMarks(this, Singleton.getInstance().mArrayOfEvaluationMarks);
            mListViewOfEvaluationMarks.setAdapter(adapterMilestoneLevelEvaluationMarks);

            mLinearLayoutOfSubjectsEvaluationsWithSubject.setVisibility(View.INVISIBLE);
            mLinearLayoutOfSubjectsEvaluations.setVisibility(View.VISIBLE);

        }
        else{

            adapterMilestoneLevelSubjectsEvaluationMarks = new AdapterMilestoneLevelSubjectsEvaluationMarks(this, Singleton.getInstance().mArrayOfEvaluationMarks);
            mListViewOfEvaluationMarks.setAdapter(adapterMilestoneLevelSubjectsEvaluationMarks);

            mLinearLayoutOfSubjectsEvaluationsWithSubject.setVisibility(View.VISIBLE);
            mLinearLayoutOfSubjectsEvaluations.setVisibility(View.INVISIBLE);

        }


        mImageViewLogoOfSchool = findViewById(R.id.top_bar_networkview_school_logo);
        mButtonNavigate = findViewById(R.id.topbar_drawerbtn);
        mButtonLogout = findViewById(R.id.topbar_logoutbtn);
        // INVISIBLE rather than GONE keeps the logout button's space in the top bar.
        mButtonLogout.setVisibility(View.INVISIBLE);

        mButtonNavigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only finishes this activity and reloads nothing.
                finish();

            }
        });

        // The navigate button's text is a glyph string that shows as an icon only when drawn in
        // this font.
        Typeface mTypeface = FontManager.getTypeFaceFromFontName(getApplicationContext(), FontManager.FONTAWESOME_ICON);
        mButtonNavigate.setText(getString(R.string.fa_angle_left));
        mButtonNavigate.setTypeface(mTypeface);
        // The size is 30 in sp, the default unit. A null background leaves only the glyph visible.
        mButtonNavigate.setTextSize(30);
        mButtonNavigate.setBackground(null);

        // An empty saved URL skips loading, so the logo view keeps its layout default.
        String schoolLogoUrl = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceSchoolLogo, this);

        if(schoolLogoUrl.length() > 0){

            // mImageLoader is reassigned here. Both loads take their loader from the same
            // CustomVolleyRequest instance.
            mImageLoader = CustomVolleyRequest.getInstance(this).getImageLoader();
            mImageLoader.get(schoolLogoUrl, ImageLoader.getImageListener(mImageViewLogoOfSchool, R.drawable.placeholder, R.drawable.placeholder));
            mImageViewLogoOfSchool.setImageUrl(schoolLogoUrl, mImageLoader);
        }

    }
}
