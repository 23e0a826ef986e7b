/*
 * Opens the terms-of-service page through NavigationHelper.openWebPage, using the URL currently
 * held by UrlConfig and a localized title.
 */
package app.nav;

import android.app.Activity;

import app.R;
import app.navigation.NavigationHelper;

public class TermsOpener {

    public static void openTerms(Activity activity) {
        String url = UrlConfig.getBaseUrl();
        NavigationHelper.openWebPage(activity, url, activity.getString(R.string.terms_of_service_str));
    }
}
