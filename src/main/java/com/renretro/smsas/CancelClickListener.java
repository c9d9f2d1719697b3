/*
 * Closes the app's screen when the CANCEL button of the back-press rating dialog is pressed, by
 * finishing the stored activity.
 */
package com.renretro.smsas;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    final MainActivity mainActivity;

    CancelClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.mainActivity.finish();
    }
}
