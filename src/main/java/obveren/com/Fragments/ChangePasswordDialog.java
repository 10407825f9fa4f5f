/*
 * Dialog for changing the parent's password, with old, new and confirm fields. Spaces are stripped
 * from the new and confirm fields as they are typed, and Save runs isValid before anything is
 * sent. When every check passes, save reads the parent and school ids from shared preferences,
 * shows the host's progress bar and posts the four values through ApiCalls. The callback hides the
 * bar, and on success it shows the server message and closes the dialog. The host activity must be
 * a BaseActivity, since both save and its callback cast getActivity() to it.
 */
package obveren.com.Fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import obveren.com.CallBacks.CallBackApi;
import obveren.com.Responses.PostResponse;
import obveren.com.helperclasses.ApiCalls;
import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.Utils;
import obveren.com.parent.BaseActivity;
import obveren.com.parent.R;

import retrofit2.Response;

public class ChangePasswordDialog extends DialogFragment {

    @BindView(R.id.tvSave)
    TextView tvSave;

    @BindView(R.id.etOldPswd)
    EditText etOldPswd;

    @BindView(R.id.etNewPswd)
    EditText etNewPswd;

    @BindView(R.id.etConfirmPswd)
    EditText etConfirmPswd;

    /**
     * Empty public constructor; the framework recreates fragments through it, so it must stay.
     */
    public ChangePasswordDialog() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_change_password, container);
        ButterKnife.bind(this, view);
        Utils.hideKeyboard(getActivity());

        etNewPswd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // removeSpace calls setText, which fires this listener again; the second pass
                // finds no space and stops, so there is only one extra call.
                removeSpace(etNewPswd);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same stripping for the confirm field, so both entries are compared without spaces.
        etConfirmPswd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                removeSpace(etConfirmPswd);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;
    }

    @OnClick(R.id.tvCancel)
    void cancel() {
        // Cancel only closes the dialog; nothing is sent.
        getDialog().dismiss();

    }

    @OnClick(R.id.tvSave)
    void save() {

        // Invalid input stops here, with an error already shown on the first failing field.
        if (isValid()) {
            // Ids are read on every save, so a retry picks up the values stored at that moment.
            String strParentId = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceParentId, getActivity());
            String strSchoolId = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceSchoolId, getActivity());
            ((BaseActivity) getActivity()).showProgressbar();
            Map<String, String> params = new HashMap<>();
            params.put("parentID", strParentId);
            params.put("schoolID", strSchoolId);
            // The old password goes as typed, since this field has no space-stripping watcher;
            // trimming in isValid only affects the emptiness check.
            params.put("oldpassword", etOldPswd.getText().toString());
            params.put("password", etNewPswd.getText().toString());

            new ApiCalls<>(getActivity()).apiChangePassword(params, new CallBackApi() {
                @Override
                public void onSuccess(Response model) {

                    PostResponse response = (PostResponse) model.body();
                    Utils.showToast(getActivity(), response.getMessage());

                    ((BaseActivity) getActivity()).hideProgressBar();
                    // Closing only on success leaves the dialog open after a failure, so entries
                    // can be corrected and saved again.
                    getDialog().dismiss();

                }

                @Override
                public void onFailure(String message) {
                    ((BaseActivity) getActivity()).hideProgressBar();
                }

                @Override
                public void onRetryYes() {
                    // Retry runs save again from the top, repeating validation and rebuilding the
                    // params.
                    save();
                }

                @Override
                public void onRetryNo() {
                }
            });
        }
    }

    private boolean isValid() {

        // Checks run in order and stop at the first failure, so only one field shows an error at a
        // time.
        if (etOldPswd.getText().toString().trim().isEmpty()) {
            Utils.setEditError(etOldPswd, getString(R.string.passwordError));
            return false;
        }
        if (etNewPswd.getText().toString().trim().isEmpty()) {
            Utils.setEditError(etNewPswd, getString(R.string.passwordError));
            return false;
        }

        // The new password needs more than 8 trimmed characters and at least one digit anywhere.
        // "password1" (9 chars, has a digit) passes, while "passwrd1" (8 chars) and "passwords"
        // (no digit) fail with the length error.
        if (etNewPswd.getText().toString().trim().length() <= 8 || !etNewPswd.getText().toString().matches(".*\\d.*")) {
            Utils.setEditError(etNewPswd, getString(R.string.passwordLengthError));
            return false;
        }

        if (etConfirmPswd.getText().toString().trim().isEmpty()) {
            Utils.setEditError(etConfirmPswd, getString(R.string.passwordError));
            return false;
        }

        // Both sides are trimmed before comparing, so the match ignores leading and trailing
        // whitespace.
        if (!etConfirmPswd.getText().toString().trim().equals(etNewPswd.getText().toString().trim())) {
            Utils.setEditError(etConfirmPswd, getString(R.string.passwordMatchingError));
            return false;
        }
        return true;
    }

    public static boolean containsDigit(String s) {
        boolean containsDigit = false;

        if (s != null && !s.isEmpty()) {
            for (char c : s.toCharArray()) {
                if (containsDigit = Character.isDigit(c)) {
                    break;
                }
            }
        }

        return containsDigit;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // This runs after super.onStart, when the dialog window exists. It sets full width and
            // content height, plus a transparent window background so only the layout's own
            // background is drawn.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    void removeSpace(EditText editText) {
        // setText moves the cursor to the start, so it is put back at the end. The check matters:
        // calling setText on text without spaces would re-enter the watcher endlessly.
        if (editText.getText().toString().contains(" ")) {
            editText.setText(editText.getText().toString().replaceAll(" ", ""));
            editText.setSelection(editText.getText().length());
        }
    }
}
