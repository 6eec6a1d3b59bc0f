/*
 * Single-choice dialog over R.array.themes, with the stored theme preselected. The stored value
 * must parse as an integer, and its default is "0".
 */
package feed.reader.app.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import feed.reader.app.R;
import feed.reader.app.utils.PrefUtils;

public class ThemeDialogFragment extends DialogFragment {

    // MainActivity's preference listener recreates it in the stored theme.
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        return new AlertDialog.Builder(context)
                .setTitle(R.string.nav_drawer_themes)
                .setSingleChoiceItems(R.array.themes, Integer.parseInt(PrefUtils.getAppTheme(context)),
                        (dialog, which) -> {
                            dismiss();
                            // The item position is stored as a string; the second item stores "1",
                            // which AppUtils.setAppTheme treats as dark.
                            PrefUtils.setAppTheme(context, String.valueOf(which));
                        })
                .create();
    }
}
