/*
 * WorkManager worker that, when run, logs and asks VpnServiceLauncher to stop the VPN with
 * ERROR_CODE_4000.
 */
package com.obsalor.tahiti.coreservice.usedup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.service.ServiceErrorCodes;

import cloud.zentetro.base.util.Logger;

import com.obsalor.tahiti.VpnServiceLauncher;

/**
 * Runs when the limited time is used up: stops the VPN with ERROR_CODE_4000.
 */
public class UsedUpActionWorker extends Worker {
    public UsedUpActionWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Logger.log("UsedUp", "doWork@stop vpn");
        VpnServiceLauncher.stopVpn(getApplicationContext(), ServiceErrorCodes.ERROR_CODE_4000);
        // Returns success once the stop request is sent, so WorkManager does not schedule a retry.
        return Result.success();
    }
}
