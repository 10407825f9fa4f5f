/*
 * Shows the identification-code screen and binds its cancel text, image, prompt text, code entry
 * field and submit button by id. No listeners or input handling are attached here, so these views
 * only display the layout.
 */
package obveren.com.parent;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class IdentificationCode extends AppCompatActivity {

    //region Field Binding
    @BindView(R.id.activity_identification_code__textview_cancel)
    TextView mTextViewCancel;

    @BindView(R.id.activity_identification_main_imagecircular)
    ImageView mImageView;

    @BindView(R.id.activity_identification_please_fill_the_values)
    TextView mTextView;

    @BindView(R.id.activity_identification_code_edittext)
    EditText mEditTextCodeAcess;

    @BindView(R.id.activity_identification_code_button_submit)
    Button mButtonSubmit;
    //endregion

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_identification_code);
        // Binding must follow setContentView, since the lookups search the layout that call
        // inflates.
        ButterKnife.bind (this);
    }
}
