/*
 * Application subclass that keeps a static reference to itself and initializes Firebase at
 * startup. It exposes the school id, parent id and parent picture from shared preferences, plus
 * three theme colour strings. MultiDexApplication lets the app exceed the single-dex method limit
 * on older Android versions.
 */
package obveren.com.Adapters;

import android.support.multidex.MultiDexApplication;

import com.google.firebase.FirebaseApp;

import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.Utils;

public class ParentApp extends MultiDexApplication {
    private static ParentApp instance;

    String color1 = "#F2C238";// yellow
    String color2 = "#9E9E9E";// grey
    String color3 = "#E99439";// orange

    public boolean isRefresh;

    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line runs, so it must not be called before the
        // application's onCreate.
        instance = this;
        FirebaseApp.initializeApp(this);
    }

    public static ParentApp getInstance() {
        return instance;
    }

    /**
     * Each call reads shared preferences instead of a cached copy, so a value saved later is seen
     * at once.
     */
    public String getSchoolId() {
        return Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceSchoolId, getApplicationContext());
    }

    public String  getParentId() {
        return Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceParentId, getApplicationContext());
    }
    public String getParentPic() {
        return Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceParentImage, getApplicationContext());
    }

    public String getColor1() {
        return color1;
    }

    public void setColor1(String color1) {
        // A null argument is ignored, so the hex default or the last valid value stays in place.
        if (color1 != null) {
            this.color1 = color1;
        }
    }

    public String getColor2() {
        return color2;
    }

    public void setColor2(String color2) {
        if (color2 != null) {
            this.color2 = color2;
        }
    }

    public String getColor3() {
        return color3;
    }

    public void setColor3(String color3) {
        if (color3 != null) {
            this.color3 = color3;
        }
    }

}
