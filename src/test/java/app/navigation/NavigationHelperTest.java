/*
 * Robolectric tests that call NavigationHelper and TermsOpener from a bare AppCompatActivity and
 * catch the intent each one starts. Most tests then build the target activity from that intent and
 * check what it shows or does. The screens covered are FAQ, share, feedback mail, the web page and
 * the language picker.
 */
package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import app.config2.ApiEndpoint;
import app.nav.TermsOpener;

import cloud.zentetro.common.more.faq.FAQActivity;
import cloud.zentetro.common.more.localization.LanguageSelectorActivity;
import cloud.zentetro.common.more.share.ShareActivity;
import cloud.zentetro.common.more.webview.WebViewActivity;

import com.mideza.vpnmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The screens the slide menu's items open, and the no-e-mail-app branch of feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationHelperTest {

    /**
     * JUnit makes a new test instance per method, so each test gets its own activity with an empty
     * queue of started intents.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /**
     * Pops the oldest intent this activity started, or returns null if there is none.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Runs the tasks queued on the main looper, so posted work such as filling an adapter has
     * finished before views are checked.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void faqListsTheQuestions() {
        NavigationHelper.openFaq(activity);
        Intent intent = next();
        assertEquals(FAQActivity.class.getName(), intent.getComponent().getClassName());
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class, intent).setup().get();
        idle();
        RecyclerView list = faq.findViewById(R.id.faq_recycler);
        // The FAQ list is expected to hold seven entries.
        assertEquals(7, list.getAdapter().getItemCount());
    }

    @Test
    public void shareOffersTheStoreLink() {
        NavigationHelper.openShare(activity);
        Intent intent = next();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // ShareActivity starts a chooser during setup, and the chooser's EXTRA_INTENT wraps the
        // real ACTION_SEND intent.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + activity.getPackageName()));
        assertTrue(share.isFinishing());
    }

    @Test
    public void feedbackWritesAnEmailOrSaysThereIsNoEmailApp() {
        NavigationHelper.sendFeedback(activity);
        Intent intent = next();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:" + activity.getString(R.string.feedback_email), intent.getDataString());
        assertEquals("Hi, " + activity.getString(R.string.app_name), intent.getStringExtra(Intent.EXTRA_SUBJECT));

        // From here on, Robolectric checks started intents against registered activities. The
        // mailto intent matches none, so sendFeedback has to fall back to its no-email-app dialog.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        NavigationHelper.sendFeedback(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.no_email_app_tips), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void privacyPolicyAndTermsOpenTheWebPage() {
        NavigationHelper.openDefaultWebPage(activity);
        Intent intent = next();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The URL travels in the key_url_bundle extra.
        assertEquals(ApiEndpoint.getBaseUrl(), intent.getStringExtra("key_url_bundle"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Confirms the WebView really loaded the base URL, not just that the screen received it.
        assertEquals(ApiEndpoint.getBaseUrl(), shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        TermsOpener.openTerms(activity);
        // Terms reuse the web screen; only the key_title_bundle extra differs.
        assertEquals(activity.getString(R.string.terms_of_service_str), next().getStringExtra("key_title_bundle"));
    }

    @Test
    public void languagePickSetsTheAppLanguage() {
        NavigationHelper.openLanguageSelector(activity);
        Intent intent = next();
        assertEquals(LanguageSelectorActivity.class.getName(), intent.getComponent().getClassName());
        LanguageSelectorActivity selector = Robolectric.buildActivity(LanguageSelectorActivity.class, intent).setup().get();
        ListView list = selector.findViewById(R.id.language_list);
        // Item index 2 is expected to be Spanish, so the app-wide locale becomes "es".
        shadowOf(list).performItemClick(2);
        assertEquals("es", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        assertTrue(selector.isFinishing());
    }
}
