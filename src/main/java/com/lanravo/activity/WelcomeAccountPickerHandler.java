/*
 * Passes the account chosen in the account picker to the welcome activity's handleSelectedAccount.
 */
package com.lanravo.activity;

import com.lanravo.sso.LanravoAccount.LanravoAccount;
import com.lanravo.sso.LanravoAccount.LanravoAccountPicker;

class WelcomeAccountPickerHandler implements LanravoAccountPicker.AccountPickerHandler {
  private WelcomeActivity activity;

  WelcomeAccountPickerHandler(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void completion(LanravoAccount account) {
    activity.handleSelectedAccount(account);
  }
}
