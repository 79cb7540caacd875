package zalvera.sizmoney.utility;

import zalvera.sizmoney.customui.MaterialProgressDialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

/**
 * UI helpers shared by the screens.
 */
public class Utility {

    /**
     * The activity's progress bar with the given id, or null when its layout has none.
     */
    public static ProgressBar getProgressBarInstance(Activity activity, int id) {
        return (ProgressBar) activity.findViewById(id);
    }

    public static MaterialProgressDialog getProgressDialogInstance(Activity activity) {
        return new MaterialProgressDialog(activity);
    }

    /**
     * Hides the soft keyboard from the focused view of the given activity.
     */
    public static void hideKeyboard(Context context) {
        if (context instanceof Activity) {
            View view = ((Activity) context).getCurrentFocus();
            if (view != null) {
                InputMethodManager imm =
                        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * The String stored under key in the default preferences, or "" when unset.
     */
    public static String getStringSharedPreference(Context context, String key) {
        return PrefUtils.getFromPrefs(context, key, "");
    }
}
