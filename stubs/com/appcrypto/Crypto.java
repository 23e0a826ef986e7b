// Stand-in for the native signature-check library com.appcrypto.Crypto (not available): the check
// can't be made here, so it always refuses.
package com.appcrypto;

import android.content.Context;

public class Crypto {
    public static int checkSignature(Context context) {
        return 0;
    }
}
