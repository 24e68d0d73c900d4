// Stand-in for Google Mobile Ads' AdRequest: holds extras bundles keyed by adapter class.
package com.google.android.gms.ads;

import android.os.Bundle;
import java.util.LinkedHashMap;
import java.util.Map;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private final Map<Class<?>, Bundle> extras;

    private AdRequest(Map<Class<?>, Bundle> extras) {
        this.extras = extras;
    }

    Map<Class<?>, Bundle> getExtras() {
        return extras;
    }

    public static class Builder {
        private final Map<Class<?>, Bundle> extras = new LinkedHashMap<>();

        /**
         * Ignores the id, whereas Google Mobile Ads registers the device to receive test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            this.extras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new LinkedHashMap<>(extras));
        }
    }
}
