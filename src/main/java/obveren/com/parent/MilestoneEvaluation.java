/*
 * Shows one milestone's evaluation for a student. onCreate reads the milestone's name, icon, level
 * and ids from the "dataBundle" extra, shows the name, level, icon and stored school logo, then
 * requests the subject list. On success the ApiCalls callback stores three colours from the
 * response in ParentApp and builds the RecyclerView adapter from the response's subject list.
 * onRetryYes sends the same request again with the same stored ids.
 */
package obveren.com.parent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import obveren.com.Adapters.AdapterMilestoneEvaluation;
import obveren.com.Adapters.ParentApp;
import obveren.com.CallBacks.CallBackApi;
import obveren.com.Responses.DetailResponse;
import obveren.com.Responses.ListResponse;
import obveren.com.helperclasses.ApiCalls;
import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.SpacesItemDecoration;
import obveren.com.helperclasses.Utils;

import retrofit2.Response;

public class MilestoneEvaluation extends BaseActivity {


    RecyclerView recycler;

    CircleImageView imgProfile;

    ImageView imgSubject;

    TextView tvLevel;

    TextView tvSubject;


    /**
     * Filled once in onCreate from the bundle; apiGetSubjects reads the ids on every call, retries
     * included.
     */
    String levelName, subjectLevel2Id, subjectName, subjectImage, milestoneId, studentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_milestone_evaluation);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // The launching intent must carry a "dataBundle" extra; without it b is null and the first
        // getString throws NullPointerException.
        Bundle b = intent.getBundleExtra("dataBundle");
        subjectName = b.getString("milestoneName");
        subjectImage = b.getString("milestoneIconUrl");
        levelName = b.getString("milestoneLevel");
        subjectLevel2Id = b.getString("subjectLevel2Id");
        milestoneId = b.getString("milestoneId");
        studentId = b.getString("studentId");


        tvSubject.setText(subjectName);
        tvLevel.setText(levelName);
        Utils.picasso(this, subjectImage, imgSubject);
        // The round profile image shows the school logo URL that Login saved in shared
        // preferences, not a picture of the student.
        Utils.picasso(this, Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceSchoolLogo, this), imgProfile);


        apiGetSubjects();


    }

    /**
     * Sends the school and parent ids from ParentApp plus the level-two subject, milestone and
     * student ids. The progress bar is hidden on success and on failure; a "yes" retry shows it
     * again through the repeated call.
     */
    private void apiGetSubjects() {

        Map<String, String> map = new HashMap<>();
        map.put("schoolID", ParentApp.getInstance().getSchoolId());
        map.put("parentID", ParentApp.getInstance().getParentId());
        map.put("sL2ID", subjectLevel2Id);
        map.put("milestoneID", milestoneId);
        map.put("studentID", studentId);

        showProgressbar();
        new ApiCalls<>(this).apiGetSubjects(map, new CallBackApi() {
            @Override
            public void onSuccess(Response response) {
                hideProgressBar();
                // The body is cast to DetailResponse, and its three colours are stored in
                // ParentApp before setAdapter builds the adapter from the same data.
                DetailResponse detailResponse = (DetailResponse) response.body();
                ParentApp.getInstance().setColor1(detailResponse.getData().getColorPosition1());
                ParentApp.getInstance().setColor2(detailResponse.getData().getColorPosition2());
                ParentApp.getInstance().setColor3(detailResponse.getData().getColorPosition3());
                setAdapter(detailResponse.getData());

            }

            @Override
            public void onFailure(String error) {
                hideProgressBar();

            }

            @Override
            public void onRetryYes() {
                // Calls this method again, so the retry re-sends the same map built from the same
                // fields.
                apiGetSubjects();

            }

            @Override
            public void onRetryNo() {

            }
        });

    }

    /**
     * Lays items out in a vertical list; each item gets the R.dimen.spacing dimension, converted
     * to whole pixels by getDimensionPixelSize, as spacing.
     */
    private void setAdapter(ListResponse listResponse) {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(new AdapterMilestoneEvaluation(this, listResponse.getSubjectList()));
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing);
        recycler.addItemDecoration(new SpacesItemDecoration(spacingInPixels));

    }
}
