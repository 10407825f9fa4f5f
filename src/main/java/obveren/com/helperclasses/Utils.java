/*
 * Static helpers that keep no state between screens except one shared SharedPreferences file and
 * at most one progress dialog. Preference reads return fixed defaults for missing keys. Dialogs
 * and toasts show on the context passed in. Date conversion reads server dates and writes French
 * month names.
 */
package obveren.com.helperclasses;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import obveren.com.CallBacks.CallBackAlert;

/**
 * Static helpers shared by the screens: preferences, toasts, the progress HUD, alerts, keyboard,
 * validation, image loading and dates.
 */
public class Utils {

    private static final String PREFERENCES = "ParentPreferences";
    /**
     * Pattern for convertDateFormat, giving the day, the full French month name and the year.
     */
    public static String dateFormat7 = "dd MMMM yyyy";
    /**
     * One progress dialog for the whole app: showing a new one first closes the previous one.
     */
    private static ProgressDialog progressHud;

    private static SharedPreferences preferences(Context context) {
        // Going through the application context means every caller reads and writes the same
        // private file.
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" for a missing key or a stored null, never null.
     */
    public static String getStringFromSharedPreferenceForKey(String key, Context context) {
        String value = preferences(context).getString(key, "");
        return value == null ? "" : value;
    }

    public static void saveStringToSharedPreference(Context context, String value, String key) {
        // apply writes in the background, but later reads in this process already see the new
        // value.
        preferences(context).edit().putString(key, value).apply();
    }

    public static int getIntFromSharedPreferenceForKey(String key, Context context) {
        // 0 for a missing key.
        return preferences(context).getInt(key, 0);
    }

    public static void saveIntToSharedPreference(Context context, int value, String key) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static boolean isInterNetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager or no active network both count as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showProgressHudOn(Context context, String message) {
        hideProgressHud();
        progressHud = new ProgressDialog(context);
        progressHud.setMessage(message);
        // Not cancellable, so only hideProgressHud closes it.
        progressHud.setCancelable(false);
        progressHud.show();
    }

    public static void hideProgressHud() {
        if (progressHud != null) {
            try {
                progressHud.dismiss();
            } catch (RuntimeException e) {
                // the activity that showed it is already gone
            }
            // Cleared even when dismiss threw, so the next call does not try the same dialog
            // again.
            progressHud = null;
        }
    }

    public static void showShortToastMessageOnActivity(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToastMessageOnActivity(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Oui sends true and Non sends false; closing the dialog with the back button calls neither.
     */
    public static void showAlert(Context context, String message, final CallBackAlert callBackAlert) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBackAlert.sendAlert(true);
                    }
                })
                .setNegativeButton("Non", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBackAlert.sendAlert(false);
                    }
                })
                .show();
    }

    public static void picasso(Context context, String url, ImageView imageView) {
        // A null or empty URL leaves the ImageView as it was.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(context).load(url).into(imageView);
        }
    }

    public static void picasso(Context context, File file, ImageView imageView) {
        Picasso.with(context).load(file).into(imageView);
    }

    public static void setEditError(EditText editText, String message) {
        editText.setError(message);
        // Focus is moved to the field so its error popup is shown.
        editText.requestFocus();
    }

    public static void hideKeyboard(Activity activity) {
        // With no focused view there is no window token to use, so nothing happens.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Lower-case text after the last dot, e.g. "mp4".
     */
    public static String getExtension(String url) {
        // "clip.MP4" gives "mp4". With no dot, lastIndexOf gives -1, so the whole string comes
        // back in lower case.
        return url.substring(url.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean emailValidator(String email) {
        // Null gives false instead of throwing.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidEmail(String email) {
        return emailValidator(email);
    }

    public static void enableView(View view) {
        view.setEnabled(true);
        view.setClickable(true);
    }

    public static void disableView(View view) {
        view.setEnabled(false);
        view.setClickable(false);
    }

    public static void enableEdit(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setCursorVisible(true);
    }

    /**
     * The field stays enabled but can no longer take focus, so it cannot be typed into.
     */
    public static void disableEdit(EditText editText) {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setCursorVisible(false);
    }

    public static CharSequence fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Re-formats a server date (yyyy-MM-dd) with the given pattern; an unreadable date is returned as it is.
     */
    public static String convertDateFormat(String date, String pattern) {
        try {
            // Output uses French month names, and input is read with the ROOT locale. parse reads
            // only a leading date, so trailing text after it is ignored.
            return new SimpleDateFormat(pattern, Locale.FRENCH)
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(date));
        } catch (ParseException | NullPointerException e) {
            // A null date also ends here and comes back as null.
            return date;
        }
    }
}
