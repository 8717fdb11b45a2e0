/*
 * Reads the stored theme choice into a static themeId and applies the matching style to an
 * activity. loadThemeSetting must run before isDarkTheme or applyTheme, since both read themeId,
 * which stays 0 until then. themeInitialized records that it has run.
 */
package app.rail.common;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;

import androidx.preference.PreferenceManager;

import com.rail.time.R;

import util.Ordinals;

public class ThemeUtils {
    public static int themeId;
    public static boolean themeInitialized;

    public static int resolveAttribute(Context context, int attribute) {
        TypedValue typedValue = new TypedValue();
        // References are resolved, and only the raw data field of the resolved value is returned,
        // such as a colour.
        context.getTheme().resolveAttribute(attribute, typedValue, true);
        return typedValue.data;
    }

    public static void loadThemeSetting(Context context) {
        // MYTHEME values 1 to 6 become themeId 2 to 7, and anything else becomes 1. With nothing
        // stored, the default 6 gives themeId 7.
        int option = PreferenceManager.getDefaultSharedPreferences(context).getInt("MYTHEME", 6);
        switch (option) {
            case 1:
                themeId = 2;
                break;
            case 2:
                themeId = 3;
                break;
            case 3:
                themeId = 4;
                break;
            case 4:
                themeId = 5;
                break;
            case 5:
                themeId = 6;
                break;
            case 6:
                themeId = 7;
                break;
            default:
                themeId = 1;
                break;
        }

        themeInitialized = true;
    }

    /**
     * Only themeId 3, which loadThemeSetting sets for stored option 2, counts as dark. The
     * unloaded value 0 and every other id give false.
     */
    public static boolean isDarkTheme() {
        if (themeId == 0) {
            return false;
        } else if (themeId == 3) {
            return true;
        }
        return false;
    }

    // Set the stored theme, with or without an action bar
    public static void applyTheme(Activity activity, boolean actionBar) {
        try {
            if (actionBar) {
                // The switch runs on Ordinals.toOrdinal(themeId). Results other than 0, 1, 2, 3
                // and 6 set no style, so the activity keeps its current theme.
                switch (Ordinals.toOrdinal(themeId)) {
                    case 0:
                        activity.setTheme(R.style.AppTheme);
                        break;
                    case 1:
                        activity.setTheme(R.style.AppTheme1);
                        break;
                    case 2:
                        activity.setTheme(R.style.AppTheme2);
                        break;
                    case 3:
                        activity.setTheme(R.style.AppTheme3);
                        break;
                    case 6:
                        activity.setTheme(R.style.AppTheme4);
                        break;
                }
            } else {
                switch (Ordinals.toOrdinal(themeId)) {
                    case 0:
                        activity.setTheme(R.style.AppThemeNoActionBar);
                        break;
                    case 1:
                        activity.setTheme(R.style.AppTheme1NoActionBar);
                        break;
                    case 2:
                        activity.setTheme(R.style.AppTheme2NoActionBar);
                        break;
                    case 3:
                        activity.setTheme(R.style.AppTheme3NoActionBar);
                        break;
                    case 6:
                        activity.setTheme(R.style.AppTheme4NoActionBar);
                        break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
