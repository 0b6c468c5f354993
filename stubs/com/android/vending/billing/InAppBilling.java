/*
 * Stand-in for the store's in-app billing (the store cannot be reached here). It answers unpaid:
 * no item is owned and a purchase ends unpaid. Only tests set it to paid.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;

public class InAppBilling {
    private static boolean paid = false;

    public static boolean isOwned(Context context, String sku) {
        return paid;
    }

    public static boolean purchase(Activity activity, String sku) {
        return paid;
    }
}
