/*
 * Captures the generic type ArrayList<LanravoAccount> so Gson can parse a JSON list into typed
 * accounts.
 */
package com.lanravo.sso.LanravoAccount;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class AccountListTypeToken extends TypeToken<ArrayList<LanravoAccount>> {
}
