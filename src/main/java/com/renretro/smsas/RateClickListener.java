/*
 * Handles the RATE button of the back-press dialog by opening this app's store listing and showing
 * a toast that asks for a five-star rating. The listing opens through the store app's own scheme
 * when its package is installed and through the web URL otherwise; nothing happens when no context
 * was given.
 */
package com.renretro.smsas;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

final class RateClickListener implements DialogInterface.OnClickListener {

    final MainActivity mainActivity;
    final Context context;

    RateClickListener(MainActivity mainActivity, Context context) {
        this.mainActivity = mainActivity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The context is checked for null because it is supplied separately from the activity,
        // even though MainActivity passes itself as both.
        Context target = this.context;
        if (target != null) {
            String url = "market://details?id=";

            try {
                // Throws NameNotFoundException when the store package is missing, which switches
                // the prefix to the https listing before the package name is appended.
                target.getPackageManager().getPackageInfo("com.android.vending", 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                url = "https://play.google.com/store/apps/details?id=";
            }

            target.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url + target.getPackageName())));
            // The toast is shown with the activity, not the context that started the store screen,
            // so the activity reference must not be null either.
            Toast.makeText(this.mainActivity, "Please Rate 5 Star", Toast.LENGTH_LONG).show();
        }
    }
}
