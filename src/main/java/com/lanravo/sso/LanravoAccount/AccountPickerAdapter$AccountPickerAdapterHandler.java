package com.lanravo.sso.LanravoAccount;

import android.widget.RadioButton;

public interface AccountPickerAdapter$AccountPickerAdapterHandler {
    void onSelected(LanravoAccount lanravoAccount, RadioButton radioButton, RadioButton radioButton2);

    void onDeleted();
}
