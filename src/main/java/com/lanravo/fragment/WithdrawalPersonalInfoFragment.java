/*
 * Runs the personal-information step of a withdrawal, between the amount screen and
 * WithdrawalCompleteFragment, carrying the amount and optional code as arguments. onCreateView
 * builds the country list and the form. onActivityCreated then shows a progress modal and requests
 * the user's stored personal info through PersonalInfoLoadCallback, and setFragmentValues copies
 * mUserPersonalInfo into the form. On submit, confirmPersonalInfo requires every field except unit
 * number and country. It then goes straight on when nothing differs from mUserPersonalInfo, or
 * asks whether to keep the edits, where syncUserInfo sends the form to the server. infoHasChanged
 * and setFragmentValues both need mUserPersonalInfo and its shipping address to be set first.
 */
package com.lanravo.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.fragment.base.BaseHomeFragment;
import com.lanravo.fragment.dialog.WithdrawalWarningDialog;
import com.lanravo.model.User;
import com.lanravo.model.UserPersonalInfo;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class WithdrawalPersonalInfoFragment extends BaseHomeFragment {
    private static final String ARG_AMOUNT = ".amount";
    private static final String ARG_CODE = ".code";
    /**
     * One item per ISO country code, built in onCreateView; the adapter sorts it.
     */
    List<WithdrawalCountryItem> countryList;
    EditText mFirstName;
    EditText mLastName;
    EditText mStreet;
    EditText mUnitNumber;
    EditText mCity;
    EditText mState;
    EditText mZipCode;
    EditText mPhone;
    private Spinner mCountry;
    ArrayAdapter<WithdrawalCountryItem> adapter;
    private Button mSubmit;
    private View.OnClickListener mSubmitListener = new ConfirmPersonalInfoClickListener(this);
    private AdapterView.OnItemSelectedListener mTicketSubjectSelectedListener = new WithdrawalCountrySelectedListener(this);
    private User mUser;
    /**
     * Package-private and not assigned by this class's methods; it must be set before
     * setFragmentValues or infoHasChanged runs, since both read it without a null check.
     */
    UserPersonalInfo mUserPersonalInfo;
    private Button mCancel;
    private String amount;
    WithdrawalCountryItem selCountry;
    /**
     * Stays null when no code argument was given.
     */
    private String code;

    public WithdrawalPersonalInfoFragment() {
    }

    final void confirmPersonalInfo(FragmentManager fm) {
        // Validation stops at the first empty required field and shows a single warning dialog.
        if (this.isInfoValid(fm)) {
            ViewUtils.hideKeyboard(this.mSubmit);
            // Only changed info brings up the dialog; its Yes listener is
            // SyncUserInfoDialogListener and its No listener is ResetPersonalInfoListener.
            if (this.infoHasChanged()) {
                (new AlertDialog.Builder(this.getActivity())).setTitle(R.string.skz_withdrawal_info_changed_dialog_title).setMessage(R.string.skz_withdrawal_info_changed_dialog_message).setPositiveButton(android.R.string.yes, new SyncUserInfoDialogListener(this)).setNegativeButton(android.R.string.no, new ResetPersonalInfoListener(this)).setIcon(android.R.drawable.ic_dialog_alert).show();
            } else {
                // Passes code as given, which is null when the amount screen had an empty code
                // field.
                this.navigateTo(WithdrawalCompleteFragment.newInstance(this.amount, this.code));
            }
        }

    }

    private List<WithdrawalCountryItem> getAllCountries() {
        List<WithdrawalCountryItem> c = new ArrayList<>();
        String[] loc = Locale.getISOCountries();

        for (String aLoc : loc) {
            // An empty language with a country code gives a locale that names only the country.
            Locale l = new Locale("", aLoc);
            c.add(new WithdrawalCountryItem(this, l));
        }

        return c;
    }

    private boolean infoHasChanged() {
        // Compares each field with its stored value in order and stops at the first difference.
        // TextUtils.equals compares contents exactly, so a stored null against an empty field, or
        // an added space, counts as a change; only the unit number goes through
        // nullSafetyTextEquals. Country compares the selected item's two-letter code with the
        // stored one.
        return !TextUtils.equals(this.mUserPersonalInfo.getFirstName(), this.mFirstName.getText()) ? true : (!TextUtils.equals(this.mUserPersonalInfo.getLastName(), this.mLastName.getText()) ? true : (!TextUtils.equals(this.mUserPersonalInfo.getPhoneNumber(), this.mPhone.getText()) ? true : (!TextUtils.equals(this.mUserPersonalInfo.getShippingAddress().getAddressLineOne(), this.mStreet.getText()) ? true : (!nullSafetyTextEquals(this.mUserPersonalInfo.getShippingAddress().getAddressLineTwo(), this.mUnitNumber.getText().toString()) ? true : (!TextUtils.equals(this.mUserPersonalInfo.getShippingAddress().getCity(), this.mCity.getText()) ? true : (!TextUtils.equals(this.mUserPersonalInfo.getShippingAddress().getState(), this.mState.getText()) ? true : (!TextUtils.equals(this.mUserPersonalInfo.getShippingAddress().getZip(), this.mZipCode.getText()) ? true : !TextUtils.equals(this.mUserPersonalInfo.getShippingAddress().getCountry(), ((WithdrawalCountryItem) this.mCountry.getSelectedItem()).locale.getCountry()))))))));
    }

    final boolean isInfoValid(FragmentManager fm) {
        // Checks run in this order: first name, last name, street, city, state, zip, phone; the
        // first empty field gets the dialog and the focus, and unit number and country are never
        // required.
        boolean valid = false;
        if (TextUtils.isEmpty(this.mFirstName.getText())) {
            WithdrawalWarningDialog.newInstance(R.string.skz_withdrawal_first_name_error, true).show(fm);
            this.mFirstName.requestFocus();
        } else if (TextUtils.isEmpty(this.mLastName.getText())) {
            WithdrawalWarningDialog.newInstance(R.string.skz_withdrawal_last_name_error, true).show(fm);
            this.mLastName.requestFocus();
        } else if (TextUtils.isEmpty(this.mStreet.getText())) {
            WithdrawalWarningDialog.newInstance(R.string.skz_withdrawal_street_address_error, true).show(fm);
            this.mStreet.requestFocus();
        } else if (TextUtils.isEmpty(this.mCity.getText())) {
            WithdrawalWarningDialog.newInstance(R.string.skz_withdrawal_city_error, true).show(fm);
            this.mCity.requestFocus();
        } else if (TextUtils.isEmpty(this.mState.getText())) {
            WithdrawalWarningDialog.newInstance(R.string.skz_withdrawal_province_error, true).show(fm);
            this.mState.requestFocus();
        } else if (TextUtils.isEmpty(this.mZipCode.getText())) {
            WithdrawalWarningDialog.newInstance(R.string.skz_withdrawal_zip_code_error, true).show(fm);
            this.mZipCode.requestFocus();
        } else if (TextUtils.isEmpty(this.mPhone.getText())) {
            WithdrawalWarningDialog.newInstance(R.string.skz_withdrawal_phone_number_error, true).show(fm);
            this.mPhone.requestFocus();
        } else {
            valid = true;
        }

        return valid;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment WithdrawalPersonalInfoFragment.
     */
    public static WithdrawalPersonalInfoFragment newInstance(String amount) {
        WithdrawalPersonalInfoFragment fragment = new WithdrawalPersonalInfoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        // With no ARG_CODE, onCreate leaves code null.
        fragment.getArguments().putString(ARG_AMOUNT, amount);
        return fragment;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment WithdrawalPersonalInfoFragment.
     */
    public static WithdrawalPersonalInfoFragment newInstance(String amount, String code) {
        WithdrawalPersonalInfoFragment fragment = new WithdrawalPersonalInfoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.getArguments().putString(ARG_AMOUNT, amount);
        fragment.getArguments().putString(ARG_CODE, code);
        return fragment;
    }

    private boolean nullSafetyTextEquals(String old, String newString) {
        // Example: a stored null and a field holding "  " both become "", so they count as equal.
        old = old == null ? "" : old.trim();
        newString = newString == null ? "" : newString.trim();
        return TextUtils.equals(old, newString);
    }

    @Override
    public String getTitle() {
        return this.getString(R.string.skz_withdrawal_funds);
    }

    final void setFragmentValues() {
        // Copies every stored field into the form; country selection comes last because it needs
        // the adapter that onCreateView set.
        this.mFirstName.setText(this.mUserPersonalInfo.getFirstName());
        this.mLastName.setText(this.mUserPersonalInfo.getLastName());
        this.mPhone.setText(this.mUserPersonalInfo.getPhoneNumber());
        this.mStreet.setText(this.mUserPersonalInfo.getShippingAddress().getAddressLineOne());
        this.mUnitNumber.setText(this.mUserPersonalInfo.getShippingAddress().getAddressLineTwo());
        this.mCity.setText(this.mUserPersonalInfo.getShippingAddress().getCity());
        this.mState.setText(this.mUserPersonalInfo.getShippingAddress().getState());
        this.mZipCode.setText(this.mUserPersonalInfo.getShippingAddress().getZip());
        this.setSelectedCountry();
    }

    private void setSelectedCountry() {
        // Selects the first item whose country code equals the stored one; a null stored country
        // or no match leaves the spinner where it is.
        Iterator<WithdrawalCountryItem> countryListIterator = this.countryList.iterator();

        while (true) {
            WithdrawalCountryItem country;
            do {
                if (!countryListIterator.hasNext()) {
                    return;
                }

                country = countryListIterator.next();
            } while (this.mUserPersonalInfo.getShippingAddress().getCountry() == null || !country.locale.getCountry().equals(this.mUserPersonalInfo.getShippingAddress().getCountry()));

            // getPosition gives the item's place in the sorted adapter, which is the index the
            // spinner uses.
            this.mCountry.setSelection(this.adapter.getPosition(country));
            return;
        }
    }

    private void setSpinnerAdapter() {
        // Built from countryList, so onCreateView has to fill the list before this runs.
        this.adapter = new ArrayAdapter<>(this.getActivity(), R.layout.ticket_subject_spinner_item, this.countryList);
        this.adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Sorted with WithdrawalCountryComparator before the spinner receives the adapter.
        this.adapter.sort(new WithdrawalCountryComparator(this));
        this.mCountry.setAdapter(this.adapter);
    }

    private void updateUserInfo() {
        ApiClient.getInstance(this.getActivity()).user().getUserPersonalInfo(this.mUser.getId(), new PersonalInfoLoadCallback(this, this.getActivity()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The modal is shown before the request is made; PersonalInfoLoadCallback gets the
        // fragment and the activity.
        this.showProgressModal();
        this.updateUserInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mUser = LanravoUserPreferences.instance(this.getActivity()).getUser();
        // The amount is the text typed on the cash-out screen and is passed on unchanged.
        this.amount = this.getArguments().getString(ARG_AMOUNT);
        if (this.getArguments().getString(ARG_CODE) != null) {
            this.code = this.getArguments().getString(ARG_CODE);
        }

        // Sets the window's soft-input mode for this form; onDestroy sets a different mode when
        // the fragment goes away.
        this.getActivity().getWindow().setSoftInputMode(16);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View personalInfoView = inflater.inflate(R.layout.skz_fragment_withdrawal_info, container, false);
        // Has to come before setSpinnerAdapter, which wraps this list.
        this.countryList = this.getAllCountries();
        this.mFirstName = (EditText) this.byId(personalInfoView, R.id.first);
        this.mLastName = (EditText) this.byId(personalInfoView, R.id.last);
        this.mPhone = (EditText) this.byId(personalInfoView, R.id.phone);
        this.mStreet = (EditText) this.byId(personalInfoView, R.id.street);
        this.mUnitNumber = (EditText) this.byId(personalInfoView, R.id.apt);
        this.mCity = (EditText) this.byId(personalInfoView, R.id.city);
        this.mState = (EditText) this.byId(personalInfoView, R.id.state);
        this.mZipCode = (EditText) this.byId(personalInfoView, R.id.zipcode);
        this.mCountry = (Spinner) this.byId(personalInfoView, R.id.country);
        this.mCountry.setOnItemSelectedListener(this.mTicketSubjectSelectedListener);
        this.setSpinnerAdapter();
        this.mSubmit = (Button) this.byIdWithClick(personalInfoView, R.id.skz_withdrawal_confirm, this.mSubmitListener);
        this.mCancel = (Button) this.byIdWithClick(personalInfoView, R.id.skz_withdrawal_cancel, new PersonalInfoBackListener(this));
        return personalInfoView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves the window in this soft-input mode after the form is gone.
        this.getActivity().getWindow().setSoftInputMode(48);
    }

    public void syncUserInfo() {
        // Builds a fresh object from the current form text rather than editing mUserPersonalInfo,
        // so every field is sent, including an empty unit number.
        UserPersonalInfo personalInfo = new UserPersonalInfo();
        personalInfo.setFirstName(this.mFirstName.getText().toString());
        personalInfo.setLastName(this.mLastName.getText().toString());
        personalInfo.setPhoneNumber(this.mPhone.getText().toString());
        UserPersonalInfo.Address address = new UserPersonalInfo.Address();
        address.setAddressLineOne(this.mStreet.getText().toString());
        address.setAddressLineTwo(this.mUnitNumber.getText().toString());
        address.setCity(this.mCity.getText().toString());
        address.setState(this.mState.getText().toString());
        address.setZip(this.mZipCode.getText().toString());
        // The country is sent as the selected item's two-letter code.
        address.setCountry(((WithdrawalCountryItem) this.mCountry.getSelectedItem()).locale.getCountry());
        personalInfo.setShippingAddress(address);
        // Progress modal shown before the update; WithdrawalPersonalInfoUpdateCallback receives
        // the fragment and the activity.
        this.showProgressModal();
        ApiClient.getInstance(this.getActivity()).user().updateUserPersonalInfo(this.mUser.getId(), personalInfo, new WithdrawalPersonalInfoUpdateCallback(this, this.getActivity()));
    }
}
