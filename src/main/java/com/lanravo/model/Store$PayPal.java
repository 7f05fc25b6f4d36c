package com.lanravo.model;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalService;

/**
 * Only environment and client_id go into the parcel. The cached configuration and intent are
 * rebuilt after it is read back.
 */
public class Store$PayPal implements Parcelable {
    public static final Creator<Store$PayPal> CREATOR = new PayPalCreator();
    public String client_id;
    public int environment;
    private PayPalConfiguration mConfig;
    private Intent mIntent;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Built once and then cached. Changing client_id or environment afterwards has no effect on
     * the cached configuration.
     */
    public PayPalConfiguration getConfiguration() {
        if (mConfig == null) {
            mConfig = new PayPalConfiguration()
                    .clientId(client_id);
            mConfig.acceptCreditCards(false);
            if ("mock".equals("live")) {
                mConfig.environment("mock");
            } else if (environment == 0) {
                mConfig.environment("sandbox");
            } else {
                mConfig.environment("live");
            }
        }
        return mConfig;
    }

    /**
     * The first context passed in is kept inside the cached intent, and later calls return that
     * same intent.
     */
    public Intent getServiceIntent(Context context) {
        if (mIntent == null) {
            mIntent = new Intent(context, PayPalService.class);
            mIntent.putExtra("com.paypal.android.sdk.paypalConfiguration", getConfiguration());
        }
        return mIntent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(environment);
        dest.writeString(client_id);
    }

}
