/*
 * Builds a plain-text send intent with the app's share text, opens it through a chooser and
 * finishes at once, so this activity never shows a screen of its own.
 */
package cloud.zentetro.common.more.share;

import android.content.Intent;
import android.os.Bundle;

import cloud.zentetro.base.util.ActivityUtils;
import cloud.zentetro.base.util.AppInfo;
import cloud.zentetro.common.activity.BaseActivity;

import res.R;

/**
 * Offers the app's store link to the apps that share text, then closes.
 */
public class ShareActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text, getString(R.string.app_name), AppInfo.getInstance().getUrl()));
        // Calling finish right after starting the chooser leaves no empty screen of this activity
        // behind.
        ActivityUtils.startActivity(this, Intent.createChooser(send, getString(R.string.tell_your_friends_str)));
        finish();
    }
}
