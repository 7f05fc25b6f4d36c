/*
 * Shows the signed-in user's transaction history, filtered by a category spinner and loaded in
 * pages, with a footer of balances. onAttach must run first: it loads the stored user, the user
 * API and preferences that every later call uses. Categories are requested when the view is
 * created, and setupSpinner builds the spinner from categoriesArrayList and finds the list view. A
 * spinner choice resets the paging state and replaces balanceItemsArray. Each page request
 * captures that list, so a reply that arrives after the filter has changed is dropped instead of
 * being appended to the new list.
 */
package com.lanravo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.base.RecyclerViewFragment;
import com.lanravo.model.Transaction;
import com.lanravo.model.TransactionCategory;
import com.lanravo.model.User;
import com.lanravo.userBalance.BalanceItem;
import com.lanravo.userBalance.BalanceItemAdapter;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.NumberUtils;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import com.squareup.picasso.Picasso;

public class UserTransactionsFragment extends RecyclerViewFragment implements Callback<Transaction[]> {
    User user;
    private View result;
    private LanravoUserPreferences lanravoPreferences;
    public static final String CASH_VALUE_TAG = "cash",
            TICKETZ_VALUE_TAG = "ticketz", Z_VALUE_TAG = "z",
            BALANCE_TAG = "tag_balance", EMPTY_VALUE = "";
    /**
     * Number of transactions requested per page.
     */
    private final int pageSize = 50;
    /**
     * Paging cursor sent with each request: "0" for the first page, then the id of the last
     * transaction received. For example, a page ending with id "812" makes the next request use
     * "812".
     */
    private String offset = "0";
    public String filter = EMPTY_VALUE;
    ArrayList<TransactionCategory> categoriesArrayList;
    /**
     * Replaced by a new list on every filter change; pageCallback compares against this reference
     * to detect stale replies.
     */
    private ArrayList<BalanceItem>balanceItemsArray;
    private Spinner transactionFilterSpinner;
    UserApi userApi;
    ListView balanceListView;
    /**
     * When set, the next page rebuild scrolls back to lastVisibleItem, because installing a new
     * adapter resets the list position; it is cleared once used.
     */
    boolean isUpdate = false;
    int lastVisibleItem = 0;
    private BalanceItemAdapter balanceItemAdapter;
    private LanravoPreferences prefs;

    public View.OnClickListener storeListener = new StoreClickListener(this);

    public View.OnClickListener ticketzListener = new TicketzClickListener(this);

    public static UserTransactionsFragment newInstance() {
        return new UserTransactionsFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        lanravoPreferences = LanravoUserPreferences.instance(activity);
        userApi = ApiClient.getInstance(getActivity()).user();
        user = lanravoPreferences.getUser();
        prefs = LanravoPreferences.instance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        result = inflater.inflate(R.layout.fragment_user_transactions, container, false);
        this.categoriesArrayList = new ArrayList<>();
        getTransactionCategories(result);
        setupFooter(byId(result, R.id.skz_home_footer));
        return result;
    }

    private void getTransactionCategories(View view) {
        this.userApi.getTransactionCategories(new CategoriesCallback(this, this, view));
    }

    @Override
    public String getTitle() {
        return getString(R.string.skz_user_balance_title);
    }

    public void setupFooter(View footer) {
        // Without a stored user the footer is left exactly as inflated.
        if (this.user != null) {
            Picasso.with(footer.getContext())
                    .load(this.user.getAvatarUrl())
                    .into((ImageView) byId(footer, R.id.skz_home_footer_avatar));

            TextView tvTicketz = byId(footer, R.id.skz_home_footer_ticketz);
            TextView tvZ = byId(footer, R.id.skz_home_footer_z);

            tvZ.setOnClickListener(storeListener);
            tvTicketz.setOnClickListener(ticketzListener);

            // Ticketz text is set only when ticketz info exists; otherwise the layout's text
            // stays.
            if(user.getTicketzInfo() != null) {
                tvTicketz.setText("" + NumberUtils.formatTicketz(user.getTicketzInfo().getBalance()));
            }
            tvZ.setText("" + user.getZBalance());
            setupCash(footer);
        }
    }



    private void setupCash(View footer) {
        TextView cash = byId(footer, R.id.skz_home_footer_cash);
        // In virtual-currency-only mode the cash field is removed from layout (GONE) rather than
        // just emptied.
        if (prefs.isVirtualCurrencyOnly()) {
            cash.setBackground(null);
            cash.setVisibility(View.GONE);
        } else {
            cash.setOnClickListener(storeListener);
            // Two decimals in the default locale, e.g. 3.5 becomes "3.50".
            cash.setText(String.format("%.2f", user.getCashBalance()));
        }
    }

    @Override
    public void success(Transaction[] transactions, Response response) {
        ContraUtils.log(getClass().getSimpleName(),"d","TRANSACTION LENGTH= "+transactions.length);
        // An empty page changes nothing, so offset stays put and a list hidden by a filter change
        // stays invisible.
        if (transactions.length != 0) {
            balanceListView.setVisibility(View.VISIBLE);
            getTransactionsForListView(transactions);
        }
    }


    final void getNextTransactions() {
        this.userApi.getTransactions(this.user.getId(), pageSize, offset, filter, pageCallback());
    }

    /**
     * Passes a page on to success or failure only while the list it was requested for is still
     * the current one.
     */
    private Callback<Transaction[]> pageCallback() {
        // Captured when the request is made; the callback later checks whether this is still the
        // current list.
        final ArrayList<BalanceItem> requestItems = balanceItemsArray;
        return new Callback<Transaction[]>() {
            @Override
            public void success(Transaction[] transactions, Response response) {
                // Reference identity, not contents: after checkSpinnerSelectedItem swaps in a new
                // list, replies to older requests fail this test and are ignored.
                if (requestItems == balanceItemsArray) {
                    UserTransactionsFragment.this.success(transactions, response);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (requestItems == balanceItemsArray) {
                    UserTransactionsFragment.this.failure(error);
                }
            }
        };
    }

    private void getTransactionsForListView(Transaction[] transactions) {
        ContraUtils.log(getClass().getSimpleName(),"d","TRANSACTIONS COUNT = "+ transactions.length);
        for(Transaction transaction : transactions){
            this.balanceItemsArray .add(transaction.getBalanceItem());
            // After the loop offset holds the id of the page's last transaction, which becomes the
            // cursor for the next request.
            offset = transaction.getId();
        }

        // Recolours the whole list each page; even positions 0, 2, 4… get the gray background, and
        // since positions never shift the stripes stay consistent across pages.
        for (int pos = 0; pos < balanceItemsArray.size(); pos++) {
            if (pos % 2 == 0) {
                balanceItemsArray.get(pos).setGrayBackground(R.color.balance_item_gray);
            }
        }
        // A fresh adapter is built for every page, which is why the scroll position has to be
        // restored below.
        this.balanceItemAdapter = new BalanceItemAdapter(this.result.getContext(), balanceItemsArray);
        if (this.balanceListView != null) {
            this.balanceListView.setAdapter(balanceItemAdapter);
        }
        if (isUpdate) {
            isUpdate = false;
            this.balanceListView.setSelection(lastVisibleItem);
        }

        balanceListView.setOnScrollListener(new BalanceScrollListener(this));
    }

    final void setupSpinner() {
        ArrayList<String> list = new ArrayList<>();
        // Spinner positions follow categoriesArrayList order, so position n maps to
        // categoriesArrayList.get(n) in checkSpinnerSelectedItem.
        for (int cntr = 0; cntr < categoriesArrayList.size(); cntr++) {
            list.add(categoriesArrayList.get(cntr).getText());
        }
        final String[] sampleSpinnerValuesArray = list.toArray(new String[list.size()]);

        this.transactionFilterSpinner = (Spinner) byId(result, R.id.spinnerTransactions);
        ArrayAdapter<String> userBalanceAdapter = new ArrayAdapter<>(this.result.getContext(), R.layout.spinner_user_balance_item,
                sampleSpinnerValuesArray);
        userBalanceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.transactionFilterSpinner.setAdapter(userBalanceAdapter);
        this.transactionFilterSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
        // The list view is first looked up here, so balanceListView stays null until setupSpinner
        // runs.
        this.balanceListView = (ListView) byId(result, R.id.balanceListView);
    }

    public void checkSpinnerSelectedItem(int number) {
        String selectedItem = transactionFilterSpinner.getItemAtPosition(number).toString();

        ContraUtils.log(getClass().getSimpleName(),"d","SELECTED ITEM ON SPINNER = "+selectedItem);

        // Restarts paging from the first page and drops the old list; the list stays invisible
        // until a non-empty page arrives.
        offset = "0";
        balanceItemsArray = new ArrayList<>();
        lastVisibleItem = 0;
        balanceListView.setVisibility(View.INVISIBLE);
        // The category's type, not its display text, is the filter sent to the API.
        filter = categoriesArrayList.get(number).getType();
        this.userApi.getTransactions(this.user.getId(), pageSize, offset, filter, pageCallback());
    }

    @Override
    public void failure(RetrofitError error) {
        ContraUtils.log(getClass().getSimpleName(),"e","FAILURE GET TRANSACTIONS INFO = "+error.toString());
        // On failure the list shows an empty adapter, but balanceItemsArray and offset are kept.
        balanceItemAdapter = new BalanceItemAdapter(result.getContext(), new ArrayList<BalanceItem>());
        if (balanceListView != null) {
            balanceListView.setAdapter(balanceItemAdapter);
        }
    }
}
