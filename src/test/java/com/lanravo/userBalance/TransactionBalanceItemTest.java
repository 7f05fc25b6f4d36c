/*
 * Checks that a Transaction parsed by Gson from server-style JSON becomes a cash BalanceItem row
 * with formatted text. The row joins the type and match id, shows dollar amounts with two decimals
 * and a short numeric date, and hides the Z column.
 */
package com.lanravo.userBalance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.Gson;
import com.lanravo.model.Transaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransactionBalanceItemTest {

    @Test
    public void cashTransactionFromTheServerBecomesACashRow() {
        // cash_amount is 0.0 and bonus_cash_amount is 5.0, while every Z and ticket amount is 0.
        Transaction transaction = new Gson().fromJson("{\"type\":\"WITHDRAWAL\",\"match_id\":\"m7\","
                + "\"game_icon_url\":\"http://icon\",\"cash_amount\":0.0,\"bonus_cash_amount\":5.0,"
                + "\"cash_balance\":12.5,\"z_amount\":0,\"z_balance\":0,\"ticketz_amount\":0,"
                + "\"ticketz_balance\":0,\"created_at\":\"2020-03-05T12:00:00\"}", Transaction.class);

        BalanceItem item = transaction.getBalanceItem();

        assertEquals("Cash", item.type);
        assertEquals("WITHDRAWAL m7", item.eventType);
        // The row is expected to show the bonus cash, $5.00, even though cash_amount is 0.0.
        assertEquals("$5.00", item.amount);
        assertEquals("$12.50", item.balance);
        // created_at is expected as month/day/two-digit year, without leading zeros.
        assertEquals("3/5/20", item.date);
        assertFalse(item.zVisible);
    }
}
