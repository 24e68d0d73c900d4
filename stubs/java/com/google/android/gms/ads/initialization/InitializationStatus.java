// Stand-in for Google Mobile Ads' InitializationStatus: marker interface.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
