/*
 * Static helpers that open the app's secondary screens and external actions: FAQ, language
 * selection, sharing, an in-app web view, a rating dialog, a browser link and a feedback email.
 * Most methods return silently when the activity is null; openWebPage and openDefaultWebPage take
 * a Context and have no such check. Intent launches go through ActivityUtils.startActivity, and
 * only the feedback flow uses its boolean result, showing a warning dialog when it reports
 * failure.
 */
package app.navigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.mideza.vpnmaster.R;
import app.config2.ApiEndpoint;
import app.config2.UiStyle;

import cloud.zentetro.base.util.ActivityUtils;
import cloud.zentetro.base.util.AppInfo;
import cloud.zentetro.base.util.BrowserUtil;
import cloud.zentetro.common.more.faq.FAQActivity;
import cloud.zentetro.common.more.localization.LanguageSelectorActivity;
import cloud.zentetro.common.more.rating.RatingDialog;
import cloud.zentetro.common.more.share.ShareActivity;
import cloud.zentetro.common.more.webview.WebViewActivity;

public class NavigationHelper {

    public static void openFaq(Activity sourceActivity) {
        if (sourceActivity == null) {
            return;
        }

        Intent intent = new Intent(sourceActivity, FAQActivity.class);
        ActivityUtils.startActivity(sourceActivity, intent);
    }

    public static void sendFeedback(Activity sourceActivity) {
        // Passing null makes sendFeedbackWithSubject fall back to its default subject.
        sendFeedbackWithSubject(sourceActivity, null);
    }

    public static void sendFeedbackWithSubject(Activity sourceActivity, String feedbackText) {
        if (sourceActivity == null) {
            return;
        }
        String emailSubject = feedbackText;
        // A null or empty subject becomes "Hi, " followed by the string at
        // UiStyle.getLabelResId().
        if (TextUtils.isEmpty(emailSubject)) {
            emailSubject = "Hi, " + sourceActivity.getString(UiStyle.getLabelResId());
        }

        // ACTION_SENDTO with a mailto: URI limits handlers to email apps; the recipient address is
        // whatever UiStyle.getTitle() returns.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + UiStyle.getTitle()));
        intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        boolean success = ActivityUtils.startActivity(sourceActivity, intent);
        // On failure a cancellable warning dialog is shown whose OK button has no listener, so it
        // only dismisses the dialog.
        if (!success) {
            new AlertDialog.Builder(sourceActivity)
                    .setCancelable(true)
                    .setTitle(R.string.warning_tips_title)
                    .setMessage(R.string.no_email_app_tips)
                    .setPositiveButton("OK", null)
                    .show();
        }
    }

    public static void openLanguageSelector(Activity sourceActivity) {
        if (sourceActivity == null) {
            return;
        }
        Intent intent = new Intent(sourceActivity, LanguageSelectorActivity.class);
        ActivityUtils.startActivity(sourceActivity, intent);
    }

    public static void openDefaultWebPage(Context context) {
        // With a null title the bundle carries only the URL from ApiEndpoint.getBaseUrl().
        openWebPage(context, ApiEndpoint.getBaseUrl(), null);
    }

    /**
     * The URL always goes under "key_url_bundle", while "key_title_bundle" is added only for a
     * non-empty title, so for a null or empty title the web view gets no title entry at all.
     */
    public static void openWebPage(Context context, String url, String webTitle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_url_bundle", url);
        if (!TextUtils.isEmpty(webTitle)) {
            bundle.putString("key_title_bundle", webTitle);
        }
        intent.putExtras(bundle);
        ActivityUtils.startActivity(context, intent);
    }

    public static void showRatingDialog(AppCompatActivity sourceActivity) {
        if (sourceActivity == null) {
            return;
        }

        // The dialog is built on the caller's activity and shown right away; nothing here keeps a
        // reference to it.
        RatingDialog ratingDialog = new RatingDialog(sourceActivity);
        ratingDialog.show();
    }

    public static void openShare(Activity sourceActivity) {
        if (sourceActivity == null) {
            return;
        }
        Intent intent = new Intent(sourceActivity, ShareActivity.class);
        ActivityUtils.startActivity(sourceActivity, intent);
    }

    public static void openAppUrl(Activity sourceActivity) {
        if (sourceActivity == null) {
            return;
        }

        // Opens the URL held by the AppInfo singleton through BrowserUtil instead of the in-app
        // web view.
        BrowserUtil.openUrl(sourceActivity, AppInfo.getInstance().getUrl());
    }
}
