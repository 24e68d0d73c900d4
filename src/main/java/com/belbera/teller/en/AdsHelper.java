/*
 * Tracks the single in-app purchase remove_ads through the billing library and writes the outcome
 * into the shared static MainActivity.isPremium. The constructor connects, and only a successful
 * setup triggers an asynchronous query of owned in-app purchases; that query's answer overwrites
 * isPremium with true or false. purchaseRemoveAds starts the store's purchase flow, and its
 * outcome arrives later at onPurchasesUpdated, which can only raise isPremium. Both paths decide
 * ownership through owned, so a failed response or a null list counts as not owned.
 */
package com.belbera.teller.en;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * The remove-ads purchase: at start it tells whether it is owned, and it sets
 * MainActivity.isPremium once it is bought.
 */
public class AdsHelper implements PurchasesUpdatedListener {

    static final String SKU_REMOVE_ADS = "remove_ads";
    private final BillingClient billingClient;

    public AdsHelper(Context context) {
        // Registering this object as the listener is what routes purchase outcomes from
        // launchBillingFlow to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
                            // Unlike onPurchasesUpdated, this can also set isPremium back to false
                            // when no remove_ads purchase is found.
                            MainActivity.isPremium = owned(result, purchases);
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public void purchaseRemoveAds(Activity activity) {
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSku(SKU_REMOVE_ADS)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        billingClient.launchBillingFlow(activity, params);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (owned(billingResult, purchases)) {
            MainActivity.isPremium = true;
        }
    }

    /**
     * Gives true only for an OK response whose list holds a purchase naming remove_ads among its
     * SKUs; an empty list gives false.
     */
    private static boolean owned(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return false;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getSkus().contains(SKU_REMOVE_ADS)) {
                return true;
            }
        }
        return false;
    }
}
