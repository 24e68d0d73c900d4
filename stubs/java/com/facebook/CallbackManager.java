// Stand-in for the Facebook SDK's CallbackManager: logs activity results.
package com.facebook;

import android.content.Intent;
import android.util.Log;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    public static class Factory {
        public static CallbackManager create() {
            // Only logs and returns false, whereas the Facebook SDK's manager forwards results to
            // registered callbacks.
            return (requestCode, resultCode, data) -> {
                Log.d("CallbackManager", "onActivityResult " + requestCode + " " + resultCode);
                return false;
            };
        }
    }
}
