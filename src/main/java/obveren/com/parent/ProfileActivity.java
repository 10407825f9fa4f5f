/*
 * Shows and edits the signed-in parent's profile. onCreate reads the parent and school ids from
 * shared preferences and fetches the profile; setValues then fills the fields and the Mama/Papa
 * toggle. apiSave works as an edit/save switch driven by the label of the button passed to it. A
 * photo picked through the file picker is kept in selectedFile and sent as a multipart part on the
 * next save, together with the text fields and the previous image path. isUpdated records a
 * successful save, so that back() returns a result to the caller.
 */
package obveren.com.parent;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import droidninja.filepicker.FilePickerBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import obveren.com.CallBacks.CallBackApi;
import obveren.com.Fragments.ChangePasswordDialog;
import obveren.com.Responses.DetailResponse;
import obveren.com.Responses.ListResponse;
import obveren.com.Responses.PostResponse2;
import obveren.com.helperclasses.ApiCalls;
import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.Utils;

import retrofit2.Response;

public class ProfileActivity extends BaseActivity {

    TextView tvAddImage;
    EditText etFirstName;
    EditText etLastName;
    EditText etEmail;
    TextView tvMom;
    TextView tvDad;
    CircleImageView imgProfile;
    /**
     * Server path of the current image from the last fetch or save setup, sent back as "oldPath"
     * on each save.
     */
    String oldPath;
    TextView tvTitle;

    String selectedFilePath;
    File selectedFile;
    ArrayList<String> filePaths;
    boolean isUpdated;
    /**
     * Sent as "parentingType"; after setParent it holds either "Mama" or "Papa".
     */
    String parentType = "Mama";
    String parentId;
    String schoolId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);

        tvTitle.setText(getString(R.string.profile));

        parentId = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceParentId, this);
        schoolId = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceSchoolId, this);
        apiGetProfile();
    }

    public void apiGetProfile() {

        Map<String, String> params = new HashMap<>();
        params.put("schoolID", schoolId);
        params.put("parentID", parentId);

        showProgressbar();

        // Retry Yes repeats the fetch, while retry No closes the screen, since it cannot work
        // without the profile.
        new ApiCalls<DetailResponse>(this).apiGetProfile(params, new CallBackApi() {
            @Override
            public void onSuccess(Response response) {
                DetailResponse detailResponse = (DetailResponse) response.body();
                setValues(detailResponse.getData());
                hideProgressBar();
            }

            @Override
            public void onFailure(String error) {
                hideProgressBar();
            }

            @Override
            public void onRetryYes() {
                apiGetProfile();
            }

            @Override
            public void onRetryNo() {
                ProfileActivity.this.finish();
            }
        });
    }

    private void setValues(ListResponse data) {
        etFirstName.setText(data.getFirstName());
        etLastName.setText(data.getLastName());
        etEmail.setText(data.getParentEmail());
        Utils.picasso(this, data.getParentImage(), imgProfile);
        boolean is_mama = false;
        if (data.getParentingType() != null) {
            // Surrounding spaces and case are ignored, so " MAMA " selects Mama; any other value,
            // including null, selects Papa.
            is_mama = data.getParentingType().trim().equalsIgnoreCase("mama");
        }
        setParent(is_mama);
        oldPath = data.getParentImage();
    }

    private void setParent(boolean is_mama) {

        parentType = is_mama ? "Mama" : "Papa";

        // The selected toggle gets the blue drawable with white text, and the other gets the white
        // drawable with blue text.
        tvMom.setBackground(ContextCompat.getDrawable(this, is_mama ? R.drawable.registeration_button_mom_blue_color : R.drawable.registeration_button_mom_white_color));
        tvDad.setBackground(ContextCompat.getDrawable(this, is_mama ? R.drawable.registeration_button_dad_white_color : R.drawable.registeration_button_dad_blue_color));
        tvMom.setTextColor(ContextCompat.getColor(ProfileActivity.this, is_mama ? R.color.white : R.color.applicationBlue));
        tvDad.setTextColor(ContextCompat.getColor(ProfileActivity.this, is_mama ? R.color.applicationBlue : R.color.white));
    }

    void apiSave(final TextView tvSave) {

        // The button label decides the mode: while it reads edit, a tap unlocks the fields and
        // relabels it save; the next tap validates and uploads.
        if (tvSave.getText().toString().equalsIgnoreCase(getString(R.string.edit))) {

            Utils.enableView(tvMom);
            Utils.enableView(tvDad);
            Utils.enableEdit(etFirstName);
            Utils.enableEdit(etLastName);
            etFirstName.setCursorVisible(true);
            etFirstName.requestFocus();
            etFirstName.setSelection(etFirstName.getText().length());

            tvSave.setText(getString(R.string.save));
        } else {

            if (!isValid()) return;

            Map<String, RequestBody> map = new HashMap<>();

            map.put("schoolID", requestBody(schoolId));
            map.put("parentID", requestBody(parentId));
            map.put("firstName", requestBody(etFirstName.getText().toString()));
            map.put("lastName", requestBody(etLastName.getText().toString()));
            map.put("parentingType", requestBody(parentType));
            map.put("oldPath", requestBody(oldPath));

            MultipartBody.Part body = null;

            // With no new photo, body stays null and only the text parts are sent.
            if (selectedFile != null) {
                RequestBody requestFile =
                        RequestBody.create(
                                MediaType.parse("multipart/form-data"),
                                selectedFile);

                body = MultipartBody.Part.createFormData("upload_file", selectedFile.getName(), requestFile);
            }

            showProgressbar();

            new ApiCalls<PostResponse2>(this).updateProfile(body, map, new CallBackApi() {
                @Override
                public void onSuccess(Response response) {

                    // On success the form goes back to read-only, and the image path returned by
                    // the server is stored under the parent image preference.
                    isUpdated = true;
                    PostResponse2 postResponse = (PostResponse2) response.body();

                    Toast.makeText(ProfileActivity.this, postResponse.getMessage() + "", Toast.LENGTH_SHORT).show();

                    tvSave.setText(getString(R.string.edit));
                    Utils.disableView(tvMom);
                    Utils.disableView(tvDad);
                    Utils.disableEdit(etFirstName);
                    Utils.disableEdit(etLastName);

                    Utils.saveStringToSharedPreference(ProfileActivity.this, postResponse.getData().getParentImage(), Define.kSharedPreferenceParentImage);
                    hideProgressBar();
                }

                @Override
                public void onFailure(String error) {
                    hideProgressBar();
                }

                @Override
                public void onRetryYes() {
                    apiSave(tvSave);
                }

                // Retry No leaves the form in save mode with the user's edits still in place.
                @Override
                public void onRetryNo() {

                }
            });
        }


    }

    void openGallery() {

        // Whether etFirstName is focusable in touch mode serves as the edit-mode flag, so the
        // picker opens only while editing.
        if (!etFirstName.isFocusableInTouchMode()) return;

        // Below Android M permissions are granted at install time; from M on, the picker opens
        // here only when isPermissionsAllowed returns true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            galleryIntent();
        else if (isPermissionsAllowed())
            galleryIntent();
    }

    private void galleryIntent() {
        // At most one photo can be picked; the earlier filePaths are passed so the last pick
        // appears preselected, and they are null before the first pick.
        FilePickerBuilder.getInstance().setMaxCount(1)
                .setSelectedFiles(filePaths)
                .setActivityTheme(R.style.MediaTheme)
                .enableVideoPicker(false)
                .enableCameraSupport(true)
                .pickPhoto(ProfileActivity.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Each of the three permissions starts at 0, which is PERMISSION_GRANTED, and is then
        // overwritten by the actual results. A permission left out of the request therefore counts
        // as granted; for example, if only CAMERA was requested and granted, the picker opens.
        Map<String, Integer> map = new HashMap<>();
        map.put(Manifest.permission.CAMERA, 0);
        map.put(Manifest.permission.READ_EXTERNAL_STORAGE, 0);
        map.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);

        for (int i = 0; i < permissions.length; i++)
            map.put(permissions[i], grantResults[i]);

        if (map.get(Manifest.permission.READ_EXTERNAL_STORAGE) == 0 && map.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0 && map.get(Manifest.permission.CAMERA) == 0)
            galleryIntent();
        else
            Toast.makeText(this, getString(R.string.validationPermission), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // photo picker result
            case 233:
                if (resultCode == RESULT_OK) {
                    filePaths = new ArrayList<>();
                    // Only the first returned path is used, which matches the picker's limit of
                    // one.
                    filePaths.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));

                    if (filePaths.size() > 0) {

                        selectedFilePath = filePaths.get(0);

                        selectedFile = new File(selectedFilePath);

                        Utils.picasso(this, selectedFile, imgProfile);

                    }
                }
                break;
        }
    }


    /**
     * Checks trimmed text and stops at the first empty field, so only one error is shown at a
     * time; email is neither checked nor sent.
     */
    private boolean isValid() {

        if (etFirstName.getText().toString().trim().isEmpty()) {
            Utils.setEditError(etFirstName, getString(R.string.errorFirstName));
            return false;
        } else if (etLastName.getText().toString().trim().isEmpty()) {
            Utils.setEditError(etLastName, getString(R.string.errorLastName));
            return false;
        }

        return true;
    }

    void changePswd() {
        new ChangePasswordDialog().show(getSupportFragmentManager(), "changePassword");
    }

    void selectParentMom() {
        setParent(true);
    }

    void selectParentDad() {
        setParent(false);
    }

    @Override
    void back() {
        // Result code 13 is set only after a successful save; otherwise the activity finishes with
        // no result set.
        if (isUpdated)
            setResult(13, new Intent());
        finish();
    }
}
