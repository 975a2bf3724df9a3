/*
 * A dialog fragment that sets isShowDialog to true in the shared preferences as soon as its dialog
 * is built, before the user has read it. It then shows the notice with a single button that only
 * closes it.
 */
package dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.yz.dsp.R;

import storage.SpHelper;

/**
 * The notice for a permanent member, shown once: it records isShowDialog.
 */
public class NoticeDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This is stored on every creation, including a re-creation after a configuration change.
        SpHelper.getPrefs().edit().putBoolean("isShowDialog", true).apply();
        return new AlertDialog.Builder(requireContext())
                .setTitle("提示")
                .setMessage(R.string.notice)
                .setPositiveButton("知道了", null)
                .create();
    }
}
