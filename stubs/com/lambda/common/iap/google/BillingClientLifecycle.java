// Stand-in for the billing library's BillingClientLifecycle: the process-wide billing observer.
package com.lambda.common.iap.google;

import androidx.lifecycle.LifecycleObserver;

public class BillingClientLifecycle implements LifecycleObserver {
    public static final BillingClientLifecycle INSTANCE = new BillingClientLifecycle();
}
