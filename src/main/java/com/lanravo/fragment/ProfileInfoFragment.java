/*
 * Edits the signed-in user's name, phone and shipping address, and separately their email, through
 * the user API. onAttach reads the stored user and API client, then onCreateView binds the form,
 * fills the country spinner with a sorted list of every ISO country, and requests the saved
 * personal info behind a progress modal. setSelectedCountry and updatePersonalInfo both read
 * userPersonalInfo, which nothing in this class assigns, so they may only run once it has been set
 * from the loaded data. updatePersonalInfo writes the form back into that same object and sends
 * it.
 */
package com.lanravo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.api.UserApi.UserPatch;
import com.lanravo.fragment.base.BaseHomeFragment;
import com.lanravo.model.User;
import com.lanravo.model.UserPersonalInfo;
import com.lanravo.util.LanravoUserPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;

public class ProfileInfoFragment extends BaseHomeFragment {

	/**
	 * Form fields, bound in onCreateView; package-private so helpers given this fragment can read
	 * them.
	 */
	EditText firstName, lastName, phone, street, unitNumber, city, state, postalCode, email;
    private Spinner country;
    private UserApi userApi;

    /**
     * Read from preferences in onAttach; its id keys the load and both update requests.
     */
    User user;
    UserPersonalInfo userPersonalInfo;
    LanravoUserPreferences prefs;
    CountryItem selCountry;
    /**
     * One CountryItem per ISO country code; the spinner adapter is built directly on this list, so
     * its order is the spinner's order.
     */
    List<CountryItem> countryList;
    private ArrayAdapter<CountryItem> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_profile_info, container, false);
        firstName = byId(v, R.id.first);
        lastName = byId(v, R.id.last);
        email = byId(v, R.id.email);
        phone = byId(v, R.id.phone);
        street = byId(v, R.id.street);
        unitNumber = byId(v, R.id.apt);
        city = byId(v, R.id.city);
        state = byId(v, R.id.state);
        postalCode = byId(v, R.id.post);
        country = byId(v, R.id.country);
        country.setOnItemSelectedListener(countrySelectedListener);
        countryList = getAllCountries();
        // Sorting must happen before setSpinnerAdapter, because the adapter shows the list in
        // whatever order it has at that moment.
        Collections.sort(countryList, new CountryComparator(this));
        setSpinnerAdapter();
        byIdWithClick(v, R.id.update_personal_info, new SavePersonalInfoClickListener(this));
        loadPersonalInformation();
        return v;
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// The same resize mode is set in onStart and again here, so the activity window is left in
    	// resize mode after this fragment is gone.
    	getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    	getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
    
    /**
     * Created when the fragment is constructed, so it exists before onCreateView attaches it to
     * the spinner.
     */
    private AdapterView.OnItemSelectedListener countrySelectedListener = new CountrySelectedListener(this);

    private Callback<UserPersonalInfo> getUpdateUserPersonalInfoCallback() {
        // A new callback is built per request with the current activity and fragment manager, so
        // this must be called while the fragment is attached.
        FragmentManager fm = getFragmentManager();
        return new PersonalInfoUpdateCallback(this, getActivity(), fm);
    }

    private Callback<User> getUpdateEmailCallback() {
        return new ProfileInfoUserUpdateCallback(this, getActivity());
    }

    @Override
    public String getTitle() {
        return getString(R.string.skz_update_profile);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        prefs = LanravoUserPreferences.instance(activity);
        userApi = ApiClient.getInstance(activity).user();
        // Read once on attach; a missing user would fail later at user.getId() in
        // loadPersonalInformation or the updates.
        user = prefs.getUser();
    }

    private void loadPersonalInformation() {
        // The modal is shown before the asynchronous request and is not hidden in this method.
        showProgressModal();
        userApi.getUserPersonalInfo(user.getId(), new PersonalInfoCallback(this, getActivity()));
    }

    private List<CountryItem> getAllCountries() {
        List<CountryItem> countries = new ArrayList<>();
        for (String iso : Locale.getISOCountries()) {
            // An empty language with the ISO code as country makes locale.getCountry() return that
            // same two-letter code, which is what setSelectedCountry matches and
            // updatePersonalInfo saves.
            Locale l = new Locale("", iso);
            countries.add(new CountryItem(this, l));
        }
        return countries;
    }

    final void setSelectedCountry() {
        for (CountryItem c : countryList) {
            // A null stored country matches nothing; otherwise the first item whose code equals it
            // is selected, e.g. a stored "CA" selects the CA entry's adapter position, and no
            // match leaves the current selection.
            if (userPersonalInfo.getShippingAddress().getCountry() != null && c.locale.getCountry().equals(userPersonalInfo.getShippingAddress().getCountry())) {
                country.setSelection(adapter.getPosition(c));
                break;
            }
        }
    }

    private void setSpinnerAdapter() {
        adapter = new ArrayAdapter<>
                (getActivity(), R.layout.ticket_subject_spinner_item, countryList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        country.setAdapter(adapter);
    }

    final void updateEmail() {
        // The patch sets only email, leaving the other UserPatch fields at their defaults.
        UserPatch patch = new UserPatch();
        patch.email = email.getText().toString();
        userApi.updateUser(user.getId(), patch, getUpdateEmailCallback());
    }

    final void updatePersonalInfo() {
        // Form values overwrite the loaded object in place, so any fields not on the form keep
        // their loaded values; empty inputs are sent as empty strings.
        userPersonalInfo.setFirstName(firstName.getText().toString());
        userPersonalInfo.setLastName(lastName.getText().toString());
        userPersonalInfo.setPhoneNumber(phone.getText().toString());
        UserPersonalInfo.Address shippingAddress = userPersonalInfo.getShippingAddress();
        shippingAddress.setAddressLineOne(street.getText().toString());
        shippingAddress.setAddressLineTwo(unitNumber.getText().toString());
        shippingAddress.setCity(city.getText().toString());
        shippingAddress.setState(state.getText().toString());
        shippingAddress.setZip(postalCode.getText().toString());
        // Stores the selected item's two-letter ISO code, assuming the spinner holds CountryItem
        // entries.
        shippingAddress.setCountry(((CountryItem) country.getSelectedItem()).locale.getCountry());
        userPersonalInfo.setShippingAddress(shippingAddress);
        userApi.updateUserPersonalInfo(user.getId(), userPersonalInfo, getUpdateUserPersonalInfoCallback());
    }
}
