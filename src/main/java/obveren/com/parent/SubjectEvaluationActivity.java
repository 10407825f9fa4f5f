/*
 * A screen that only inflates activity_subject_evaluation; it keeps no state and sets up no
 * listeners.
 */
package obveren.com.parent;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SubjectEvaluationActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_evaluation);
    }
}
