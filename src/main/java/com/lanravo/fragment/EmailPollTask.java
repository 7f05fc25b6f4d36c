/*
 * A timer task that cancels itself and the dialog's timer once the cached user's email is
 * verified. Until then, each run triggers one more poll through mEmailPoll.
 */
package com.lanravo.fragment;

import java.util.TimerTask;

final class EmailPollTask extends TimerTask
{
	private VerifyEmailDialog dialog;

	EmailPollTask( final VerifyEmailDialog dialog )
	{
		super();
		this.dialog = dialog;
	}

	@Override
	public final void run()
	{
		if ( dialog.mUser.isEmailVerified() )
		{
			cancel();
			dialog.timer.cancel();
			dialog.timer.purge();
		}
		else
		{
			dialog.mEmailPoll.run();
		}
	}
}
