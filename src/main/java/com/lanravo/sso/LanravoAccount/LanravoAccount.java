/*
 * Parcelable record for one stored account: name, user ID, installing package name, a version
 * string, and the password in encrypted form. CryptoUtil encrypts the password in setPassword and
 * decrypts it in getPassword, keyed by a string built from the package name's and user ID's hash
 * codes, so both fields must be set first. Failures in either direction are logged. A failed
 * decrypt returns an empty string, and a failed encrypt leaves the previous value.
 */
package com.lanravo.sso.LanravoAccount;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanravo.util.ContraUtils;
import com.lanravo.util.CryptoUtil;

public class LanravoAccount implements Parcelable {

    public static final Parcelable.Creator<LanravoAccount> CREATOR = new LanravoAccountCreator();
    private static CryptoUtil crypt = new CryptoUtil();
    protected String name;
    protected String userId;
    protected String installingPackage;
    protected String version;
    protected String password;

    /**
     * Field order must match writeToParcel exactly: name, password, package, version, user ID.
     */
    protected LanravoAccount(Parcel in) {
        name = in.readString();
        password = in.readString();
        installingPackage = in.readString();
        version = in.readString();
        userId = in.readString();
    }

    protected LanravoAccount(String name, String userId, Context context) {
        this.name = name;
        this.userId = userId;
        this.installingPackage = context.getPackageName();
        // Fixed version string for accounts created here. Accounts read from a parcel keep
        // whatever version they carried.
        this.version = "1";
    }

    private String getSharedHashCode() {
        // Sum of two int hash codes, which wraps on overflow. For example, hashes 7 and 5 give the
        // key "12".
        return String.valueOf(installingPackage.hashCode() + userId.hashCode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // The password goes into the parcel in its encrypted form.
        dest.writeString(this.password);
        dest.writeString(this.installingPackage);
        dest.writeString(this.version);
        dest.writeString(this.userId);
    }

    @Override
    public String toString() {
        // The password is left out of this text.
        String str = "Account {name=" + name + ", userId=" + this.userId + ", installingPackage=" + installingPackage + "}";
        return str;
    }

    public String getName() {
        return name;
    }

    protected String getUserId() {
        return this.userId;
    }

    protected String getPassword() {
        String decryptedPassword = "";
        try {
            decryptedPassword = crypt.decryptPassword(password, getSharedHashCode());
        } catch (Exception e) {
            ContraUtils.log("Accounts:", "i", "Unable to decrypt" + e);
        }
        return decryptedPassword;
    }

    protected void setPassword(String password) {
        try {
            this.password = crypt.encryptPassword(password, getSharedHashCode());
        } catch (Exception e) {
            ContraUtils.log("Accounts:", "i", "Unable to encrypt" + e);
        }
    }
}
