/*
 * Handles the friend invitation request, where both outcomes first hide the progress modal. On
 * success it keeps the invitation on the fragment, shows the sender amount as money, fills in the
 * bonus text views that exist and saves the invitation to the fragment's preferences; on failure
 * it falls back to the invitation last saved there.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;

import com.lanravo.R;
import com.lanravo.api.LanravoCallback;
import com.lanravo.model.FriendInvitation;
import com.lanravo.util.AutoResizeTextView;

import java.text.DecimalFormat;

import retrofit.LanravoError;

final class FriendInvitationCallback extends LanravoCallback<FriendInvitation> {
	
	private FriendsFragment fragment;

	FriendInvitationCallback(FriendsFragment fragmentParam, FragmentActivity activity) {
		super(activity);
		fragment = fragmentParam;
	}

	@Override
	public final void failure(LanravoError error) {
		fragment.hideProgressModal();
		// With no preferences, friendInvitation keeps whatever value it already had.
		if (fragment.prefs != null) {
			fragment.friendInvitation = fragment.prefs.getFriendInvitation();
		}
	}
	
	@Override
	public final void success(FriendInvitation friendInvite) {
		fragment.hideProgressModal();
		fragment.friendInvitation = friendInvite;
		// The dollar sign is a literal prefix and the pattern forces exactly two decimals but no
		// digit before the point; e.g. 5 formats as $5.00 and 0.5 as $.50.
		DecimalFormat decimalFormat = new DecimalFormat("$##.00");
		String formattedAmount = decimalFormat.format(friendInvite.getSenderAmount());
		fragment.rewardValue.setText(formattedAmount);
		
		AutoResizeTextView inBonusCash = (AutoResizeTextView) fragment.byId(fragment.rootView, R.id.in_bonus_cash);
		
		if (inBonusCash != null) {
			inBonusCash.setText(fragment.getString(R.string.skz_friend_invitation_in_bonus_cash));
		}
		
		AutoResizeTextView description = (AutoResizeTextView) fragment.byId(fragment.rootView, R.id.description);
		
		if (description != null) {
			// Sets the smallest size this text may shrink to while auto-resizing to fit.
			description.setMinTextSize(8f);
			description.setText(fragment.getString(R.string.skz_friend_invitation_for_each_friend));			
		}
		
		if (fragment.prefs != null) {
			fragment.prefs.saveFriendInvitation(friendInvite);
		}
	}
}
