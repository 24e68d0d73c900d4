// Stand-in for Google Play Billing's BillingClient: answers unpaid; purchases come only from a test's recordTestPurchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {
    private static final String PREFS = "billing_stand_in";
    private static final String KEY_SKUS = "skus";
    private static final List<BillingClient> CLIENTS = new ArrayList<>();

    private final Context context;
    private final PurchasesUpdatedListener listener;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Answers OK at once on the caller's thread, whereas Play Billing binds to the Play Store
     * service and answers later.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    /**
     * Returns the skus stored by recordTestPurchase synchronously, instead of asking Google Play.
     */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = new ArrayList<>();
        for (String sku : recordedSkus(context)) {
            purchases.add(new Purchase(sku));
        }
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), purchases);
    }

    /**
     * Never opens a purchase screen. It always gives USER_CANCELED, reported to the listener with
     * a null list before returning, where Play Billing starts the Play Store purchase flow.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = new BillingResult(BillingResponseCode.USER_CANCELED, "stand-in: nothing can be bought");
        Log.d("BillingClient", "launchBillingFlow " + params.getSku() + " " + result);
        if (listener != null) {
            listener.onPurchasesUpdated(result, null);
        }
        return result;
    }

    /**
     * Records a purchase of the given sku. Only a test's own call may use this;
     * the app never calls it.
     */
    public static void recordTestPurchase(Context context, String sku) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Set<String> skus = new HashSet<>(recordedSkus(context));
        skus.add(sku);
        prefs.edit().putStringSet(KEY_SKUS, skus).commit();
        List<BillingClient> clients;
        synchronized (CLIENTS) {
            clients = new ArrayList<>(CLIENTS);
        }
        for (BillingClient client : clients) {
            if (client.listener != null) {
                List<Purchase> purchases = new ArrayList<>();
                purchases.add(new Purchase(sku));
                client.listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), purchases);
            }
        }
    }

    private static Set<String> recordedSkus(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getStringSet(KEY_SKUS, Collections.emptySet());
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            BillingClient client = new BillingClient(context, listener);
            synchronized (CLIENTS) {
                CLIENTS.add(client);
            }
            return client;
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;

        private BillingResponseCode() {
        }
    }
}
