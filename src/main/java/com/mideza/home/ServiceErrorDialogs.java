/*
 * Turns a service error code into a got-it dialog plus an error report, skipping the codes that
 * need no message.
 */
package com.mideza.home;

import androidx.appcompat.app.AppCompatActivity;

import androidx.annotation.StringRes;

import cloud.zentetro.common.dialog.DialogHelper;
import cloud.zentetro.common.report.reporter.ErrorReporter;

import com.mideza.vpnmaster.R;

import app.service.ServiceErrorCodes;

public class ServiceErrorDialogs {
    public static void showError(int errorCode, AppCompatActivity activity) {
        // NO_ERROR_CODE, ERROR_CODE_4000 and ERROR_CODE_1001 return before any string is built, so
        // they show no dialog and send no report.
        if (errorCode == ServiceErrorCodes.NO_ERROR_CODE) {
            return;
        }

        if (errorCode == ServiceErrorCodes.ERROR_CODE_4000) {
            return;
        }

        if (errorCode == ServiceErrorCodes.ERROR_CODE_1001) {
            return;
        }

        // The common tip formats the numeric code into its text, so every shown message carries
        // the code.
        String errorMsg = activity.getString(R.string.core_service_error_dialog_tips_common, errorCode);

        // For ERROR_CODE_2010, the connection-timeout tip goes on its own line above the common
        // text.
        if (errorCode == ServiceErrorCodes.ERROR_CODE_2010) {
            errorMsg = activity.getString(R.string.core_service_error_dialog_tips_connection_timeout) + "\n" + errorMsg;
        }

        showErrorMessage(errorMsg, activity);
        ErrorReporter.reportServiceError(activity, errorCode);

    }

    /**
     * Resolves the string resource and hands the text to showErrorMessage.
     */
    private static void showErrorResource(@StringRes int ResStr, AppCompatActivity activity) {
        showErrorMessage(activity.getResources().getString(ResStr), activity);
    }

    private static void showErrorMessage(String errorMsg, AppCompatActivity activity) {

        new DialogHelper().showGotIt(activity,
                errorMsg, activity.getString(R.string.core_service_error_dialog_title));

    }

}
