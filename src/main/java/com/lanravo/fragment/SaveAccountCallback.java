/*
 * Completes the save-account request made from CaptureEmailFragment. On failure it hides the
 * progress modal, chooses an alert from the server error and clears the fragment's mUpdating flag.
 * On success it stores the returned user and removes the generated password. It then turns off the
 * forced save-account preference and passes the new password to the auth controller. Finally it
 * notifies the React side with an UpdateUserSummary event, dismisses the fragment and calls its
 * listener.
 */
package com.lanravo.fragment;

import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.GeneralAlertDialogType;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.User;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class SaveAccountCallback implements Callback
{
	private android.support.v4.app.FragmentActivity activity;
	private CaptureEmailFragment fragment;
	private android.support.v4.app.FragmentManager fragmentManager;

	SaveAccountCallback( final CaptureEmailFragment fragment, final android.support.v4.app.FragmentActivity activity, final android.support.v4.app.FragmentManager fragmentManager )
	{
		super();
		this.fragment = fragment;
		this.activity = activity;
		this.fragmentManager = fragmentManager;
	}

	@Override
	public final void failure( final RetrofitError e )
	{
		ProgressModalDialog.dismiss( fragmentManager );

		com.lanravo.model.Error err = GeneralAlertDialog.errorFromRetrofitError( e );

		GeneralAlertDialog dialog = null;
		// An email error is checked first and a password error second; any other error gets the
		// general error message.
		if ( fragment.isEmailError( err ) )
		{
			dialog = GeneralAlertDialog.newInstance( e, GeneralAlertDialogType.EMAIL_VALIDATION_ERROR );
		}
		else if ( fragment.isPasswordError( err ) )
		{
			dialog = GeneralAlertDialog.newInstance( fragment.getString( R.string.skz_password_not_valid ) );
		}
		else
		{
			dialog = GeneralAlertDialog.newInstance( fragment.getString( R.string.skz_general_error_msg ) );
		}

		// The flag is cleared before the alert is shown, so a new save can begin while the alert
		// is still open.
		fragment.mUpdating = false;

		if ( dialog != null )
		{
			// The button settings are static calls on GeneralAlertDialog and are set just before
			// show, so this alert has only an OK button.
			GeneralAlertDialog.setShowCancelButton( false );
			GeneralAlertDialog.setShowOkButton( true );
			dialog.show( fragmentManager );
		}
	}

	@Override
	public final void success( final Object o, final Response response )
	{
		User user = ( User )o;
		// The generated password is removed before the returned user is stored in the same
		// preferences.
		LanravoUserPreferences.instance( activity ).removeGeneratedPassword();
		LanravoUserPreferences.instance( activity ).updateUser( user );

		ProgressModalDialog.dismiss( fragmentManager );
		LanravoPreferences.instance( fragment.getContext() ).setShouldForceSaveAccount( false );

		// Update preferences.
		fragment.mPrefs.updateUser( user );

		// Update Auth.
		fragment.authController.updateAccountPassword( user.getUsername(), fragment.mPassword.getText().toString() );
		HomeActivity.emitRCTDeviceEvent( "UpdateUserSummary" );

		// Dismiss.
		fragment.dismiss();
		// The listener is optional and is called only after the fragment has been dismissed.
		if ( fragment.mListener != null )
		{
			fragment.mListener.onAccountSaved();
		}
		fragment.mUpdating = false;
	}
}
