/*
 * Fragment that manages at most one modal progress dialog held in progressDialog, the only state
 * its methods share. showProgress cancels any earlier dialog before showing a new indeterminate
 * one, and dismissProgress cancels a showing dialog and clears the field. Helpers resolve string
 * resources through the application context and report whether the host activity is gone.
 */
package app.dialog2;

import android.app.Activity;
import android.app.ProgressDialog;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import cloud.zentetro.common.app.CommonApplication;

/**
 * 可显示进度对话框的 Fragment
 */
public class LoadingFragment extends Fragment {
    private ProgressDialog progressDialog = null;

    /**
     * 隐藏进度条
     */
    public void dismissProgress() {
        if (progressDialog == null) {
            return;
        }
        if (progressDialog.isShowing()) {
            // Any exception from cancel is swallowed, so dismissal still reaches the line that
            // clears the reference.
            try {
                progressDialog.cancel();
            } catch (Exception unused) {
            }
        }
        progressDialog = null;
    }

    public String resolveString(@StringRes int id) {
        return CommonApplication.getAppContext().getString(id);
    }

    public boolean isActivityGone() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        return false;
    }

    /**
     * 进度条是否显示中
     */
    public boolean isProgressShowing() {
        if (progressDialog == null) {
            return false;
        }
        return progressDialog.isShowing();
    }

    /**
     * 显示进度条
     *
     * @param message    消息
     * @param canCancel  是否可取消
     */
    public ProgressDialog showProgress(String message, boolean canCancel) {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        // Returns null with no dialog when the fragment is detached, so callers must handle null.
        if (!isAdded()) {
            return null;
        }
        if (getActivity() == null) {
            return null;
        }
        progressDialog = ProgressDialog.show(getActivity(), null, message, true, canCancel);
        return progressDialog;
    }
}
