// Stand-in for filepicker's photo picker screen, written for this app (the library can't be had):
// lists the image files of the folder named by the system property "filepicker.dir", or else of
// the app's external Pictures folder; a tap returns that file's absolute path.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FilePickerActivity extends Activity {
    static final String EXTRA_THEME = "filepicker.theme";
    static final String EXTRA_VIDEO = "filepicker.video";

    private final ArrayList<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);

        String dir = System.getProperty("filepicker.dir");
        // Lists only the files directly inside one folder, unlike the filepicker library, which
        // browses the device's media store.
        File folder = dir != null ? new File(dir) : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String types = getIntent().getBooleanExtra(EXTRA_VIDEO, false) ? "jpg|jpeg|png|gif|webp|bmp|mp4|3gp" : "jpg|jpeg|png|gif|webp|bmp";
        File[] files = folder != null ? folder.listFiles() : null;
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(" + types + ")")) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        Collections.sort(paths);

        ArrayList<String> names = new ArrayList<>();
        for (String path : paths) {
            names.add(new File(path).getName());
        }
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        ArrayList<String> selected = getIntent().getStringArrayListExtra(FilePickerBuilder.KEY_SELECTED_PHOTOS);
        if (selected != null && !selected.isEmpty() && paths.contains(selected.get(0))) {
            list.setItemChecked(paths.indexOf(selected.get(0)), true);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A single tap returns one path at once, unlike the library, where several items
                // can be picked before confirming.
                ArrayList<String> picked = new ArrayList<>();
                picked.add(paths.get(position));
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(FilePickerBuilder.KEY_SELECTED_PHOTOS, picked));
                finish();
            }
        });
        setContentView(list);
    }
}
