/*
 * Keeps at most one loading dialog, in a static field. Showing a new one first dismisses the old
 * one, and dismissing clears the field, so a second dismiss does nothing.
 */
package dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtils {

    private static ProgressDialog loading;

    public static void showLoading(Context context, String message) {
        dismissLoading(context);
        loading = new ProgressDialog(context);
        loading.setMessage(message);
        // The dialog is not cancelable, so only dismissLoading closes it.
        loading.setCancelable(false);
        loading.show();
    }

    public static void dismissLoading(Context context) {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        loading = null;
    }
}
