/*
 * Dialog with only a title and a message and no buttons.
 */
package com.teldatra.alias2.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Tells that this version must be updated; it cannot be dismissed.
 */
public class ForceUpdateFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set on the fragment, which applies it to its dialog, so back presses and outside taps
        // leave it open.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity()).setTitle("版本更新")
                .setMessage("当前版本过低，请更新到最新版本后使用").create();
    }
}
