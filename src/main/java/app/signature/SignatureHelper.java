/*
 * Looks up the package's signing signatures through PackageManager and reduces the first one to an
 * int hash, returning -1 when the lookup fails. logSignature assembles the package name and that
 * hash into text.
 */
package app.signature;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import androidx.annotation.NonNull;

import cloud.zentetro.base.util.AppInfo;

/**
 * 签名工具
 * */
public class SignatureHelper {
    private static final String TAG = "SignatureTool";

    private static int computeSignatureHash(@NonNull Context context) {
        try {
            Signature[] apkSign = context.getPackageManager()
                    .getPackageInfo(AppInfo.getInstance().getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Only the first signature is used; a null or empty array throws here, is caught, and
            // the method returns -1.
            return apkSign[0].hashCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static void logSignature(@NonNull Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append("pkg name: ");
        builder.append(AppInfo.getInstance().getPackageName());
        StringBuilder builder2 = new StringBuilder();
        builder2.append("signature: ");
        builder2.append(computeSignatureHash(context));
    }
}
