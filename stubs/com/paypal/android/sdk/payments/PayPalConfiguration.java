// Stand-in for the PayPal SDK's configuration: the client id, environment and card setting it is given.
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds and parcels only client id, environment and card setting in this stub; the PayPal SDK's
 * class has more, such as a merchant name.
 */
public final class PayPalConfiguration implements Parcelable {

    public static final Creator<PayPalConfiguration> CREATOR = new Creator<PayPalConfiguration>() {
        @Override
        public PayPalConfiguration createFromParcel(Parcel in) {
            PayPalConfiguration config = new PayPalConfiguration();
            config.clientId = in.readString();
            config.environment = in.readString();
            config.acceptCreditCards = in.readByte() != 0;
            return config;
        }

        @Override
        public PayPalConfiguration[] newArray(int size) {
            return new PayPalConfiguration[size];
        }
    };

    private String clientId;
    private String environment;
    private boolean acceptCreditCards;

    public PayPalConfiguration clientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public PayPalConfiguration environment(String environment) {
        this.environment = environment;
        return this;
    }

    public PayPalConfiguration acceptCreditCards(boolean acceptCreditCards) {
        this.acceptCreditCards = acceptCreditCards;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientId);
        dest.writeString(environment);
        dest.writeByte((byte) (acceptCreditCards ? 1 : 0));
    }
}
