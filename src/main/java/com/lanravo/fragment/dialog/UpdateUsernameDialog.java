/*
 * Shows an overlay with one field for a new username, plus confirm and cancel buttons whose
 * listeners hold this fragment. Attaching loads the preferences and the user API, and callers can
 * hand in a listener through setUpdateListener; killProgress closes the progress modal through
 * this fragment's manager.
 */
package com.lanravo.fragment.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.UsernameInfoUpdateListener;

/**
 * Displays an overlay that allows users to update their username
 */
public class UpdateUsernameDialog extends OverlayDialogFragment
{

    EditText mEditText;
    LanravoUserPreferences mPrefs;
    private UserApi mUserApi;
    /**
     * Null until setUpdateListener is called.
     */
    UsernameInfoUpdateListener updateListener;

    public void killProgress(){
       // Dismisses the progress modal through this fragment's own manager, so it only reaches a
       // modal shown in that same manager.
       ProgressModalDialog.dismiss(getFragmentManager());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mPrefs = LanravoUserPreferences.instance(activity);
        mUserApi = ApiClient.getInstance(activity).user();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_update_username, container, false);
        mEditText = (EditText) byId(rootView, R.id.username);

        Button confirm = (Button) byId(rootView, R.id.confirm);
        Button cancel = (Button) byId(rootView, R.id.cancel);

        cancel.setOnClickListener(new UpdateUsernameDismissListener(this));
        confirm.setOnClickListener(new UpdateUsernameSubmitListener(this));


        return rootView;
    }

    public void setUpdateListener(UsernameInfoUpdateListener listener){
        updateListener = listener;
    }
}
