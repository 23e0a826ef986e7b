/*
 * Checks the server's version info against the installed version code and prompts for an update.
 * checkForUpdate reads ServerStore's cached response on a background executor, and the result goes
 * through handleVersionInfo to compareVersionAndPrompt, which shows either a forced or a suggested
 * update dialog. Both dialogs open the update link through openUpdateLink; only the suggested one
 * can be closed.
 */
package cloud.zentetro.common.app;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import cloud.zentetro.base.util.AppInfo;
import cloud.zentetro.base.util.BrowserUtil;
import cloud.zentetro.base.util.Logger;
import cloud.zentetro.base.util.ThreadPools;

import com.lzh.easythread.AsyncCallback;

import java.util.concurrent.Callable;

import app.serverconfig.ServerConfig;
import response.ServerResponse;

import app.navigation.NavigationHelper;

import res.R;

import store.ServerStore;

public class UpdateChecker {

    public static void checkForUpdate(final Activity activity) {
        if (activity == null) {
            return;
        }
        Callable callable = new Callable<ServerConfig>() {
            @Override
            public ServerConfig call() throws Exception {
                ServerStore serverStore = ServerStore.getInstance(activity);
                if (serverStore == null) {
                    return null;
                }
                ServerResponse response = serverStore.getResponse();
                if (response == null) {
                    return null;
                }
                ServerConfig versionInfo = response.getVersionInfo();
                return versionInfo;
            }
        };
        AsyncCallback<ServerConfig> callbackListener = new AsyncCallback<ServerConfig>() {
            @Override
            public void onSuccess(ServerConfig result) {
                handleVersionInfo(result, activity);
            }

            @Override
            public void onFailed(Throwable t) {

            }
        };
        // async hands the callable to the shared normal executor; its result or error arrives at
        // the listener.
        ThreadPools.getNormalExecutor().async(callable, callbackListener);
    }

    static void handleVersionInfo(ServerConfig versionInfo, Activity activity) {
        compareVersionAndPrompt(versionInfo, activity);
    }

    private static void compareVersionAndPrompt(ServerConfig versionInfo, Activity activity) {
        if (versionInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        int currentVersionCode = AppInfo.getInstance().getVersionCode();
        int suggestVersionCode = versionInfo.getUpSuggest();
        int forceVersionCode = versionInfo.getUpForce();
        String updateLink = versionInfo.getUpLink();
        Logger.debug("current version code: " + currentVersionCode);
        Logger.debug("suggest version code: " + suggestVersionCode);
        Logger.debug("force version code: " + forceVersionCode);
        Logger.debug("update Link: " + updateLink);
        // A forced update wins over a suggested one: with current 10, force 11 and suggest 12 the
        // forced dialog shows; with force 9 and suggest 12 the suggested one does; codes equal to
        // the current one show nothing.
        if (forceVersionCode > currentVersionCode) {
            showForceUpdateDialog(activity, updateLink);
        } else if (suggestVersionCode > currentVersionCode) {
            showSuggestUpdateDialog(activity, updateLink);
        }
    }

    private static void showSuggestUpdateDialog(final Activity activity, final String updateLink) {
        final AlertDialog dialog = new AlertDialog.Builder(activity)
            .setCancelable(true)
            .setTitle(R.string.app_version_update_suggest_title)
            .setMessage(R.string.app_version_update_suggest_msg)
            .setPositiveButton(R.string.app_version_update_now_positive_btn, null)
            .setNegativeButton(R.string.app_version_update_negative_btn, null)
            .show();

        // Buttons exist only after show(). Setting the click listener directly replaces
        // AlertDialog's own handler, so a tap no longer dismisses the dialog by itself, and
        // dismissDialog does it here.
        Button onView = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        onView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUpdateLink(activity, updateLink);
                dismissDialog(dialog, activity);
            }
        });

        Button cancelView = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(dialog, activity);
            }
        });
    }


    private static void showForceUpdateDialog(final Activity activity, final String updateLink) {
        // Back presses and outside touches cannot cancel it, and its only button opens the link
        // without dismissing, so the dialog stays open after the tap.
        AlertDialog dialog = new AlertDialog.Builder(activity)
            .setCancelable(false)
            .setTitle(R.string.app_version_update_force_title)
            .setMessage(R.string.app_version_update_force_msg)
            .setPositiveButton(R.string.app_version_update_now_positive_btn, null)
            .show();

        Button onView = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        onView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUpdateLink(activity, updateLink);
            }
        });
    }


    static void dismissDialog(Dialog dialog, Activity activity) {
        dismissIfValid(dialog, activity);
    }

    /**
     * Skips cancel when the dialog or activity is missing or the activity is finishing; cancel
     * also runs any cancel listener before dismissing.
     */
    private static void dismissIfValid(Dialog dialog, Activity activity) {
        if (dialog == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        dialog.cancel();
    }

    public static void openUpdateLink(Activity activity, String updateLink) {
        // An empty or null link falls back to NavigationHelper.openAppUrl.
        if (TextUtils.isEmpty(updateLink)) {
            NavigationHelper.openAppUrl(activity);
            return;
        }
        BrowserUtil.openUrl(activity, updateLink);
    }
}
