/*
 * Tracks the country chosen in the personal-info spinner in selCountry and adapts the ZIP and
 * state fields to it.
 */
package com.lanravo.fragment;

import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;

import com.lanravo.R;

final class WithdrawalCountrySelectedListener implements AdapterView.OnItemSelectedListener {
	private WithdrawalPersonalInfoFragment fragment;

	WithdrawalCountrySelectedListener(WithdrawalPersonalInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view,
			int i, long l) {
		// Assumes countryList holds WithdrawalCountryItem entries in spinner order.
		fragment.selCountry = (WithdrawalCountryItem) fragment.countryList.get(i);
		// A country code equal to the USA string resource makes ZIP numeric with a state hint. Any
		// other country allows text with a province hint.
		if (fragment.selCountry.locale.getCountry().equals(fragment.getResources().getString(R.string.skz_personal_info_address_country_list_usa_item))) {
			fragment.mZipCode.setInputType(InputType.TYPE_CLASS_NUMBER);
			fragment.mState.setHint(fragment.getResources().getString(R.string.skz_personal_info_address_state_hint));
		} else {
			fragment.mZipCode.setInputType(InputType.TYPE_CLASS_TEXT);
			fragment.mState.setHint(fragment.getResources().getString(R.string.skz_personal_info_address_province_hint));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
		// Falls back to the first entry, so countryList must not be empty.
		fragment.selCountry = (WithdrawalCountryItem) fragment.countryList.get(0);
	}
}
