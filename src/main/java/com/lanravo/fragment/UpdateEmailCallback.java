/*
 * Handles the email patch started by SendEmailClickListener. Success hides the progress modal and
 * switches VerifyEmailDialog to its email-sent state. Failure hides the modal and shows an OK-only
 * alert, either the email validation alert or the server's error message.
 */
package com.lanravo.fragment;

import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.GeneralAlertDialogType;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.util.ContraUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

final class UpdateEmailCallback implements retrofit.Callback
{
	private SendEmailClickListener parent;

	UpdateEmailCallback( final SendEmailClickListener parent )
	{
		super();
		this.parent = parent;
	}

	@Override
	public final void failure( final RetrofitError e )
	{
		ProgressModalDialog.dismiss( parent.dialog.getFragmentManager() );
		GeneralAlertDialog dialog = null;

		// Any exception from parsing the error, reading err.message or showing the alert is logged
		// and printed instead of being thrown.
		try
		{
			com.lanravo.model.Error err = GeneralAlertDialog.errorFromRetrofitError( e );

			if ( parent.dialog.isEmailError( err ) )
			{
				dialog = GeneralAlertDialog.newInstance( e, GeneralAlertDialogType.EMAIL_VALIDATION_ERROR );
			}
			else
			{
				dialog = GeneralAlertDialog.newInstance( err.message );
			}
			if ( dialog != null )
			{
				GeneralAlertDialog.setShowCancelButton( false );
				GeneralAlertDialog.setShowOkButton( true );
				// The alert uses the activity's support fragment manager, while the modal above
				// was dismissed through the dialog's manager.
				dialog.show( parent.dialog.getActivity().getSupportFragmentManager() );
			}
		}
		catch ( Exception ee )
		{
			ContraUtils.log( getClass().getSimpleName(), "e", "Verifying email failed" );
			ee.printStackTrace();
		}
	}

	@Override
	public final void success( final Object o, final Response response )
	{
		ProgressModalDialog.dismiss( parent.dialog.getFragmentManager() );
		parent.dialog.switchToEmailSent();
	}
}
