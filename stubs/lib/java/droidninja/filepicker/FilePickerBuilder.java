// Stand-in for filepicker's FilePickerBuilder, written for this app: starts FilePickerActivity,
// which answers request code 233 with the picked path in the "SELECTED_PHOTOS" string list.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class FilePickerBuilder {
    static final int REQUEST_CODE_PHOTO = 233;
    static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    private final Intent intent = new Intent();

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    /** One tap returns one file, so only a count of 1 is honoured. */
    public FilePickerBuilder setMaxCount(int maxCount) {
        return this;
    }

    /** The earlier pick, shown checked in the list. */
    public FilePickerBuilder setSelectedFiles(ArrayList<String> selectedFiles) {
        intent.putStringArrayListExtra(KEY_SELECTED_PHOTOS, selectedFiles);
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        intent.putExtra(FilePickerActivity.EXTRA_THEME, theme);
        return this;
    }

    public FilePickerBuilder enableVideoPicker(boolean status) {
        intent.putExtra(FilePickerActivity.EXTRA_VIDEO, status);
        return this;
    }

    /** No camera can be had by the stand-in; files only. */
    public FilePickerBuilder enableCameraSupport(boolean status) {
        return this;
    }

    public void pickPhoto(Activity context) {
        intent.setClass(context, FilePickerActivity.class);
        context.startActivityForResult(intent, REQUEST_CODE_PHOTO);
    }
}
