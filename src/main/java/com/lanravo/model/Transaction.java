/*
 * Models a balance transaction from the server, and also builds outgoing deposit, withdrawal and
 * claim requests through static factories that fill only the fields each kind needs. Incoming
 * records carry cash, Z and TicketZ amounts and balances; getBalanceItem picks one currency by
 * testing those numbers and formats a BalanceItem row, parsing created_at lazily into a cached
 * Date. The Parcel constructor and writeToParcel list the same fields in the same order, but
 * createdAtDate is not parcelled and is parsed again after unparcelling.
 */
package com.lanravo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanravo.userBalance.BalanceItem;
import com.lanravo.util.NumberUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Transaction implements Parcelable{

    /**
     * The pattern expects a literal T between date and time; the static block sets UTC once, so
     * parsed Dates are not shifted by the device zone. All instances share this parser through
     * getCreatedAt.
     */
    public static final SimpleDateFormat PARSER = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    static {
        PARSER.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private String id;
    private String game_id;
    private String game_icon_url;
    private Double cash_amount;
    private Double bonus_cash_amount;
    private Double cash_balance;
    private Integer z_amount;
    private Integer z_balance;
    private Integer ticketz_amount;
    private Integer ticketz_balance;
    private String created_at;
    /**
     * Cache for getCreatedAt, filled on first successful parse and never parcelled.
     */
    private Date createdAtDate;
    private String match_id;
    private String user_id;
    private String card_number;
    private Integer security_code;
    private Integer exp_month;
    private Integer exp_year;
    private String zip;
    private String offer_id;
    private String promo_code;
    private Boolean store_payment_info;
    private Boolean use_stored_payment_info;
    private String payment_id;
    private Double amount;
    private String state;
    private String withdrawal_code;
    private String prize_id;
    private String incentive_id;

    /**
     * Set by the factories to name the request kind; on incoming records it also feeds the
     * description and the Z test in isZTransaction.
     */
    private String type;

    public Transaction () {}

    public static Transaction createPayPalDeposit(String offerId, String promoCode, String paymentId) {
        Transaction purchase = new Transaction();
        purchase.type = "DEPOSIT_PAYPAL_CLIENT";
        purchase.offer_id = offerId;
        purchase.promo_code = promoCode;
        purchase.payment_id = paymentId;

        return purchase;
    }

    /**
     * Sends no card data; both flags are true so the card already on file is charged and kept.
     */
    public static Transaction createCreditDepositUsingStoredInfo(String offerId, String promoCode) {
        Transaction purchase = new Transaction();
        purchase.type = "DEPOSIT_CREDIT_CARD";
        purchase.offer_id = offerId;
        purchase.promo_code = promoCode;
        purchase.store_payment_info = true;
        purchase.use_stored_payment_info = true;

        return purchase;
    }

    public static Transaction createCreditDeposit(String offerId, String promoCode,
                                                  String cardNumber, String expMonth, String expYear, String securityCode,
                                                  String zip, boolean storePaymentInfo) {
        Transaction purchase = new Transaction();
        purchase.type = "DEPOSIT_CREDIT_CARD";
        purchase.offer_id = offerId;
        purchase.promo_code = promoCode;
        purchase.card_number = cardNumber;
        // parseInt throws NumberFormatException on empty or non-numeric input, so callers must
        // validate first. The year arrives as two digits and is offset: "27" becomes 2027.
        purchase.exp_month = Integer.parseInt(expMonth);
        purchase.exp_year = Integer.parseInt(expYear) + 2000;
        purchase.security_code = Integer.parseInt(securityCode);
        purchase.zip = zip;
        purchase.store_payment_info = storePaymentInfo;

        return purchase;
    }

    /**
     * Sets only the PENDING state and the offer id; type stays null.
     */
    public static Transaction downloadIncentiveToken(String offerId) {
        Transaction purchase = new Transaction();
        purchase.state = "PENDING";
        purchase.offer_id = offerId;

        return purchase;
    }

    /**
     * The promo code travels in withdrawal_code, not promo_code; a null code leaves that field
     * null.
     */
    public static Transaction createWithdrawalTransaction(double amount, String promoCode) {
        Transaction purchase = new Transaction();
        purchase.type = "WITHDRAWAL";
        purchase.amount = amount;
        if (promoCode != null) {
            purchase.withdrawal_code = promoCode;
        }
        return purchase;
    }

    public static Transaction claimIncentiveZ(String incentiveId) {
        Transaction transaction = new Transaction();
        transaction.type = "Z_INCENTIVE";
        transaction.incentive_id = incentiveId;
        return transaction;
    }

    public static Transaction claimFreeZ() {
        Transaction transaction = new Transaction();
        transaction.type = "FREE_Z";
        return transaction;
    }

    /**
     * ticketzPrize must be non-null; only its id is sent.
     */
    public static Transaction createClaimTicketzPrize(TicketzPrize ticketzPrize) {
        Transaction transaction = new Transaction();
        transaction.type = "TICKETZ_PRIZE";
        transaction.prize_id = ticketzPrize.getId();
        return transaction;
    }

    /**
     * Reads every field in the exact order writeToParcel writes them; readValue keeps nulls for
     * boxed numbers and booleans.
     */
    Transaction(Parcel in) {
        this.id = in.readString();
        this.game_id = in.readString();
        this.game_icon_url = in.readString();
        this.cash_amount = (Double) in.readValue(Double.class.getClassLoader());
        this.bonus_cash_amount = (Double) in.readValue(Double.class.getClassLoader());
        this.cash_balance = (Double) in.readValue(Double.class.getClassLoader());
        this.z_amount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.z_balance = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ticketz_amount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ticketz_balance = (Integer) in.readValue(Integer.class.getClassLoader());
        this.created_at = in.readString();
        this.type = in.readString();
        this.match_id = in.readString();
        this.user_id = in.readString();
        this.card_number = in.readString();
        this.security_code = (Integer) in.readValue(Integer.class.getClassLoader());
        this.exp_month = (Integer) in.readValue(Integer.class.getClassLoader());
        this.exp_year = (Integer) in.readValue(Integer.class.getClassLoader());
        this.zip = in.readString();
        this.offer_id = in.readString();
        this.promo_code = in.readString();
        this.store_payment_info = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.use_stored_payment_info = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.payment_id = in.readString();
        this.amount = (Double) in.readValue(Double.class.getClassLoader());
        this.withdrawal_code = in.readString();
        this.prize_id = in.readString();
        this.incentive_id = in.readString();
    }

    public String getId() { return id; }

    public String getGameId() {
        return game_id;
    }

    public String getGameIconUrl() {
        return game_icon_url;
    }

    public Double getCashAmount() {
        return cash_amount;
    }

    public Double getBonusCashAmount() {
        return bonus_cash_amount;
    }

    /**
     * A null balance is reported as 0.00, so isCashTransaction can compare it without unboxing
     * null.
     */
    public Double getCashBalance() {
        return cash_balance == null ? 0.00 : cash_balance;
    }

    public Integer getZAmount() {
        return this.z_amount;
    }

    public Integer getZBalance() {
        return this.z_balance;
    }

    public Integer getTicketzAmount() {
        return this.ticketz_amount;
    }

    public Integer getTicketzBalance() {
        return this.ticketz_balance;
    }

    /**
     * parse with a ParsePosition returns null on failure instead of throwing and ignores text past
     * the pattern, such as fractional seconds. A null result is not cached, so a bad timestamp is
     * parsed again on each call.
     */
    public Date getCreatedAt() {
        if (null == this.createdAtDate) {
            this.createdAtDate = PARSER.parse(created_at, new ParsePosition(0));
        }
        return this.createdAtDate;
    }

    public String getType() {
        return type;
    }

    public String getMatchId() {
        return match_id;
    }

    public String getUserId() {
        return user_id;
    }

    public String getCardNumber() {
        return card_number;
    }

    public Integer getSecurityCode() {
        return security_code;
    }

    public Integer getExpMonth() {
        return exp_month;
    }

    public Integer getExpYear() {
        return exp_year;
    }

    public String getZipCode() {
        return zip;
    }

    public String getOfferId() {
        return offer_id;
    }

    public String getPromoCode() {
        return promo_code;
    }

    public Boolean hasStorePaymentInfo() {
        return store_payment_info;
    }

    public Boolean useStoredPaymentInfo() {
        return use_stored_payment_info;
    }

    public String getPaymentId() {
        return payment_id;
    }

    public Double getAmount() {
        return amount;
    }

    public String getWithdrawalCode() {
        return withdrawal_code;
    }

    public String getPrizeId() {
        return prize_id;
    }

    public String getIncentiveId() {
        return incentive_id;
    }

    /**
     * Chooses one currency in a fixed order: cash first, then Z, otherwise TicketZ. Example:
     * cash_amount 0, bonus_cash_amount 5.0 and cash_balance 12.5 make a cash row with amount
     * "$5.00" and balance "$12.50".
     */
    public BalanceItem getBalanceItem() {
        boolean isZTransaction = this.isZTransaction();
        this.isTicketZTransaction();
        boolean isCashTransaction = this.isCashTransaction();

        // The description is the raw type, a space and the match id, or the type and a trailing
        // space when there is no match.
        String description = getType() + " " + (getMatchId() != null ? getMatchId() : "");
        String amount = "";
        String balance = "";
        String currency = "";
        boolean isVirtualCurrency;
        boolean isTicketz = false;

        if(isCashTransaction) {
            currency = "Cash";
            // A zero cash amount falls back to the bonus amount, so a bonus-only credit still
            // shows a value.
            Double cashAmount = this.cash_amount == 0 ? this.bonus_cash_amount : this.cash_amount;
            // String.format uses the default locale, so the decimal separator may not be a dot.
            amount = "$" + String.format("%.2f", cashAmount);
            balance = "$" + String.format("%.2f", this.cash_balance);
            isVirtualCurrency = false;
        }
        else if(isZTransaction) {
            currency = "Z";
            amount = getZAmount().toString();
            balance = getZBalance().toString();
            isVirtualCurrency = true;
        }
        else {
            // anything that is neither cash nor Z is treated as TicketZ
            currency = "TicketZ";
            // Besides TicketZ moves, this branch also receives rows where every amount and balance
            // is zero.
            amount = NumberUtils.formatTicketz(getTicketzAmount());
            balance = NumberUtils.formatTicketz(getTicketzBalance());
            isTicketz = true;
            isVirtualCurrency = true;
        }

        return new BalanceItem(
                getGameIconUrl(),
                description,
                getCreatedAt(),
                amount,
                balance,
                isVirtualCurrency,
                isTicketz,
                currency);
    }

    private boolean isTicketZTransaction() {
        return getTicketzAmount() != 0 || getTicketzBalance() != 0;
    }

    /**
     * Z applies when a Z amount moved, or when only the Z balance is non-zero and the type does
     * not contain "ticketz" in any case. Example: type TICKETZ_PRIZE, z_amount 0 and z_balance 300
     * is not Z and goes to the TicketZ branch. Unboxing needs z_amount non-null, and z_balance and
     * type too when z_amount is 0.
     */
    private boolean isZTransaction() {
        return getZAmount() != 0 || (getZBalance() != 0 && !type.toLowerCase().contains("ticketz"));
    }

    /**
     * Cash needs a non-zero cash or bonus amount and a non-zero balance, so a cash move that
     * leaves the balance at exactly zero is not shown as cash. bonus_cash_amount must be non-null,
     * and cash_amount too when the bonus is zero.
     */
    private boolean isCashTransaction() {
        return (this.getBonusCashAmount() != 0 || this.getCashAmount() != 0) && getCashBalance() != 0;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format read by the Parcel constructor; a field added or moved here
     * must change there as well.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(game_id);
        dest.writeString(game_icon_url);
        dest.writeValue(cash_amount);
        dest.writeValue(bonus_cash_amount);
        dest.writeValue(cash_balance);
        dest.writeValue(z_amount);
        dest.writeValue(z_balance);
        dest.writeValue(ticketz_amount);
        dest.writeValue(ticketz_balance);
        dest.writeString(created_at);
        dest.writeString(type);
        dest.writeString(match_id);
        dest.writeString(user_id);
        dest.writeString(card_number);
        dest.writeValue(security_code);
        dest.writeValue(exp_month);
        dest.writeValue(exp_year);
        dest.writeString(zip);
        dest.writeString(offer_id);
        dest.writeString(promo_code);
        dest.writeValue(store_payment_info);
        dest.writeValue(use_stored_payment_info);
        dest.writeString(payment_id);
        dest.writeValue(amount);
        dest.writeString(withdrawal_code);
        dest.writeString(prize_id);
        dest.writeString(incentive_id);
    }

    public static final Creator<Transaction> CREATOR = new Creator<Transaction>() {
        public Transaction createFromParcel(Parcel in) {
            return new Transaction(in);
        }

        public Transaction[] newArray(int size) {
            return new Transaction[size];
        }
    };
}
