// Stand-in for the AppsFlyer SDK's licence-verification companion (com.appsflyer.lvl, which the
// registry does not serve). The SDK calls it inside a catch-all, which is enough on a device; on
// the JVM the SDK's caller cannot even load without these types. A licence check here always
// refuses: the listener hears a failure and no licence is ever reported.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {
    private AppsFlyerLVL() {
    }

    /** What the SDK hands in to hear the outcome of a licence check. */
    public interface resultListener {
        void onLvlResult(String response, String signature);

        void onLvlFailure(Exception e);
    }

    /** No licensing service can be reached: always reports a failure. */
    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new IllegalStateException("No licensing service"));
    }
}
