// Stand-in for the IronSource mediation SDK (not served by a public registry): only the members the
// app calls. It keeps the activity that the app reports as resumed.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {
    private static Activity resumedActivity;

    public static synchronized void onResume(Activity activity) {
        resumedActivity = activity;
    }

    public static synchronized void onPause(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }
}
