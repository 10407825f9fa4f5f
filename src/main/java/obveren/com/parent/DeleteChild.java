/*
 * Lists the children held in Singleton in a vertical RecyclerView through AdapterChild, under a
 * delete-child title. back() returns result code 13 only when isDeleted is true. Otherwise no
 * result is set, so the caller receives RESULT_CANCELED.
 */
package obveren.com.parent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import obveren.com.Adapters.AdapterChild;
import obveren.com.Models.ModelChildInfo;
import obveren.com.helperclasses.Singleton;

public class DeleteChild extends BaseActivity {

    /**
     * Public and never assigned in this class, so it stays false unless other code sets it.
     */
    public boolean isDeleted;
    TextView tvTitle;
    RecyclerView recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_child);

        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.deleteChild));
        setAdapter(Singleton.getInstance().mArrayListOfChildren);
    }

    private void setAdapter(List<ModelChildInfo> children) {

        recycler.setLayoutManager(new LinearLayoutManager(this));
        AdapterChild adapter = new AdapterChild(this, children);
        recycler.setAdapter(adapter);
    }

    /**
     * Runs when tvBack is clicked, through the listener set up in DeleteChild_ViewBinding.
     */
    @Override
    void back() {

        if (isDeleted) {
            Intent intent = new Intent();
            setResult(13, intent);
        }
        finish();
    }
}
