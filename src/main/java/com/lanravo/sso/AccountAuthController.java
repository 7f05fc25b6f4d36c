/*
 * Process-wide entry point for stored user accounts. Each request looks the account up by user
 * name and forwards to LanravoAccountManager. addAccount creates and stores an account for a new
 * user name, or only replaces the password of an existing one. isAccountValid instead scans the
 * full account list and compares names case-insensitively.
 */
package com.lanravo.sso;

import android.content.Context;

import com.lanravo.model.User;
import com.lanravo.sso.LanravoAccount.LanravoAccount;
import com.lanravo.sso.LanravoAccount.LanravoAccountManager;
import com.lanravo.util.ContraUtils;

import java.util.ArrayList;

public class AccountAuthController {
    /**
     * Created on the first getInstance call. Later calls reuse it and ignore the Context they
     * pass.
     */
    private static AccountAuthController mInstance;
    private Context mContext;
    private LanravoAccountManager mAccountManager;

    private AccountAuthController(Context context) {
        if (this.mContext == null) {
            this.mContext = context;
        }
        this.mAccountManager = LanravoAccountManager.getInstance(mContext);
    }

    public static AccountAuthController getInstance(Context applicationContext) {
        if (mInstance == null) {
            mInstance = new AccountAuthController(applicationContext);
        }
        return mInstance;
    }

    public void updateUserName(String currentUserName, String nextUserName) {
        LanravoAccount a = mAccountManager.getAccountForName(currentUserName);
        mAccountManager.renameAccount(a, nextUserName);
    }

    public void deleteAccount(String name) {
        LanravoAccount a = this.mAccountManager.getAccountForName(name);
        this.mAccountManager.deleteAccount(a);
    }

    public void addAccount(User dataModel, String password){
        LanravoAccount a = this.mAccountManager.getAccountForName(dataModel.getUsername());
        // A null lookup result decides between creating a new account and updating the password of
        // the one found.
        if (a == null) {
            // No Account with that name, add new account
            ContraUtils.log("Account", "i", "addAccount:no account found, create: " + dataModel.getUsername());
            // Creating and storing are separate steps. A failure while storing is only logged, and
            // the method still returns normally.
            a = this.mAccountManager.createAccount(dataModel.getUsername(), dataModel.getId(), this.mContext);
            try{
                mAccountManager.addAccount(a,password);
            } catch(Exception e){
                ContraUtils.log(this.getClass().getSimpleName(), "e", "Failed to encrypt user password");
            }
        } else {
            ContraUtils.log("Account", "i", "addAccount: account found, update password: " + dataModel.getUsername());
            // An existing account is never recreated. Only its stored password is replaced.
            this.mAccountManager.setPassword(a, password);
        }
    }

    public void updateAccountPassword(String username, String password) {
        LanravoAccount a = this.mAccountManager.getAccountForName(username);
        mAccountManager.setPassword(a,password);
    }

    public String getUserCredential(String username){
        LanravoAccount a = this.mAccountManager.getAccountForName(username);
        return mAccountManager.getPassword(a);
    }

    public boolean isAccountValid(String username){
        boolean valid = false;
        for(LanravoAccount account : getLanravoAccounts()){
            // Both sides are lower-cased, so "Bob" and "bob" match, and the first match ends the
            // loop.
            if(account.getName().toLowerCase().equals(username.toLowerCase())){
                valid = true;
                ContraUtils.log("Account", "i", "Account is valid: " + account.getName());
                break;
            }
        }
        if(!valid){
            ContraUtils.log("Account", "i", "Account is not valid: " + username);
        }
        return valid;
    }

    public int getAccountCount(){
        return mAccountManager.getAccountCount();
    }

    public ArrayList<LanravoAccount> getLanravoAccounts(){
        return mAccountManager.getAccounts();
    }
}
