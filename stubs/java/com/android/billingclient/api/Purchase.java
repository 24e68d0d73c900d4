// Stand-in for Google Play Billing's Purchase: the sku that was bought.
package com.android.billingclient.api;

import java.util.ArrayList;

public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(sku);
        return skus;
    }

    @Override
    public String toString() {
        return "Purchase(" + sku + ")";
    }
}
