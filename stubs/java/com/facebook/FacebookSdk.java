// Stand-in for the Facebook SDK's FacebookSdk: keeps the application context.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext();
            Log.d("FacebookSdk", "sdkInitialize");
        }
    }
}
