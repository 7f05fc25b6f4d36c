/*
 * Builds and runs the account menu: onCreateView turns the stored user and settings into (label
 * id, icon id) pairs bound to a vertical RecyclerView, and each tap is routed by its label id to a
 * dialog, a fragment, a React Native bridge call or the notifications dropdown. Opening the
 * dropdown inflates it into the notifications row, looks up its radio buttons, opens the Cognito
 * Sync dataset and synchronizes it. Each radio click checks one button per group, writes its value
 * to the dataset and synchronizes again, so the radio fields and mDataset are usable only once the
 * dropdown has been opened.
 */
package com.lanravo.fragment.MyAccountFragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.cognito.CognitoSyncManager;
import com.amazonaws.mobileconnectors.cognito.Dataset;
import com.amazonaws.regions.Regions;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.fragment.CaptureEmailFragment.CaptureEmailListener;
import com.lanravo.fragment.ThemeableFragment;
import com.lanravo.fragment.UserTransactionsFragment;
import com.lanravo.fragment.VerifyEmailDialog;
import com.lanravo.fragment.VerifyEmailDialog.VerifyEmailListener;
import com.lanravo.fragment.WithdrawalCashOutFragment;
import com.lanravo.fragment.dialog.AccountSettingsDialog;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.fragment.dialog.SwitchAccounts;
import com.lanravo.fragment.dialog.UpdatePasswordDialog;
import com.lanravo.fragment.dialog.UpdateUsernameDialog;
import com.lanravo.model.User;
import com.lanravo.react.LanravoModule;
import com.lanravo.sso.AccountAuthController;
import com.lanravo.sso.LanravoAccount.LanravoAccount;
import com.lanravo.sso.LanravoAccount.LanravoAccountPicker;
import com.lanravo.tracking.CognitoTrackManager;
import com.lanravo.tracking.LanravoIdentityProvider;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.GameSetting;
import com.lanravo.util.LoginUtil;
import com.lanravo.util.RecyclerItemClickListener;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoStyleManager;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.UsernameInfoUpdateListener;
import com.lanravo.util.themeStyleManager.ThemeStyleManager;
import com.lanravo.widget.FontTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This is the fragment that houses and controls access to
 * various features in a user's account
 */
public class MyAccountFragment extends ThemeableFragment implements CaptureEmailListener, VerifyEmailListener {
	/**
	 * Settings key read when the dropdown opens; the chat section stays visible only when its
	 * value equals TRUE exactly, since String.equals is case-sensitive.
	 */
	public static final String PLAYER_CHAT_ENABLED = "playerChat.enabled";
	public static final String TRUE = "TRUE";
	/**
	 * Event names sent through CognitoTrackManager when a chat radio button writes INDIVIDUAL (on)
	 * or NONE (off).
	 */
	public static final String PLAYER_CHAT_NOTIFICATIONS_ON = "PLAYER_CHAT_NOTIFICATIONS_ON";
	public static final String PLAYER_CHAT_NOTIFICATIONS_OFF = "PLAYER_CHAT_NOTIFICATIONS_OFF";
	private AccountMenuRecyclerAdapter recyclerAdapter;
	/**
	 * Set in assignFields to the negation of isVirtualCurrencyOnly(); when true the withdraw item
	 * is added to the saved-account menu.
	 */
	private boolean isVCOnlyGame;
	private View rootView;
    /**
     * Null until the notifications dropdown is first opened; assignDropdownFields fills it, and
     * every put and sync dereferences it.
     */
    private Dataset mDataset;
    private LanravoUserPreferences userPreferences;
	/**
	 * True when the stored user's email is null or empty, which selects the three-item menu for
	 * unsaved accounts.
	 */
	private boolean notSaved;
	private View.OnClickListener mClickListener = new RadioButtonClickListener(this);
	/**
	 * Assigned only in assignDropdownFields, so these stay null until the dropdown has been opened
	 * once; the match group has three buttons, the chat group two.
	 */
	private RadioButton mMatchAutoButton, mMatchNotifyButton, mMatchNeverButton, mChatNotifyButton, mChatNeverButton;
	/**
	 * Guards onAccountItemSelected against re-entry: while true, further selections are dropped.
	 */
	boolean mIsLoading;
	UpdateUsernameDialog mUpdateUsernameDialog;
	AccountAuthController authController;
	boolean canUpdateUsername;

	/**
	 * Background is the theme's primary color with the tertiary opacity applied, the same formula
	 * the menu recycler uses.
	 */
	private void applyViewPrimaryColor(View view) {
		Context context = getContext();
		int viewPrimaryColor = ThemeStyleManager.getViewPrimaryColor(context);
		view.setBackgroundColor(LanravoStyleManager.applyOpacityToHexColor(viewPrimaryColor,
				ThemeStyleManager.getOpacityTertiary(context)));
	}

	@Override
	public String getTitle() {
		return getString(R.string.skz_menu_account);
	}

    private UsernameInfoUpdateListener updateListener = new UsernameUpdateListener(this);


	/**
	 * Must run before any sync, click or check update for the dropdown, because it sets both the
	 * radio button fields and mDataset.
	 */
	private void assignDropdownFields(LinearLayout view) {
		mMatchAutoButton = byId(view, R.id.match_item_auto_radio_button);
		mMatchNotifyButton = byId(view, R.id.match_item_notify_radio_button);
		mMatchNeverButton = byId(view, R.id.match_item_never_radio_button);
		mChatNotifyButton = byId(view, R.id.chat_item_notify_radio_button);
		mChatNeverButton = byId(view, R.id.chat_item_never_radio_button);
		mDataset = getCognitoDatasetReference();
	}

	/**
	 * Must run before setupAccountMenuRecycler, since getMenuItemsList reads notSaved,
	 * isVCOnlyGame and canUpdateUsername set here.
	 */
	private void assignFields() {
		userPreferences = LanravoUserPreferences.instance(getActivity());
		notSaved = TextUtils.isEmpty(userPreferences.getUser().getEmail());
		isVCOnlyGame = !LanravoPreferences.instance(getContext()).isVirtualCurrencyOnly();
		canUpdateUsername = userPreferences.getUser().getCanUpdateUsername();
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Used later for stored credentials and the stored account count.
		authController = AccountAuthController.getInstance(getContext());
	}

	/**
	 * The value must be non-null, because a switch on a null String throws NullPointerException;
	 * an unknown value returns null, which leaves the chat group unchecked.
	 */
	private RadioButton getChatRadioButtonForValue(String value) {
        RadioButton buttonForValue;
        switch (value) {
            case "INDIVIDUAL":
                buttonForValue = mChatNotifyButton;
                break;
            case "NONE":
                buttonForValue = mChatNeverButton;
                break;
            default:
                buttonForValue = null;
        }
		return buttonForValue;
	}

	/**
	 * Each call builds a new identity provider, credentials provider and sync manager from the
	 * stored region and pool settings, then opens the dataset named user.preferences, creating it
	 * if absent.
	 */
	private Dataset getCognitoDatasetReference() {
		LanravoPreferences lanravoPreferences = LanravoPreferences.instance(getContext());
		Regions region = Regions.fromName(lanravoPreferences.getSetting(GameSetting.COGNITO_REGION));
        LanravoIdentityProvider identityProvider = new LanravoIdentityProvider(getContext(), null, lanravoPreferences.getSetting(GameSetting.COGNITO_POOL_ID), region);
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(getContext(), identityProvider, region);
        CognitoSyncManager cognitoSyncManager = new CognitoSyncManager(getContext().getApplicationContext(), region, credentialsProvider);
		return cognitoSyncManager.openOrCreateDataset("user.preferences");
	}

	/**
	 * Match and chat buttons share the values INDIVIDUAL and NONE, so the value alone does not
	 * tell the group; putPreferenceInDataset uses the id for that. Unknown ids give null.
	 */
	private String getCognitoValueForButton(int clickId) {
        String valueForClick;
        if (clickId == R.id.match_item_auto_radio_button) {
            valueForClick = "AUTOMATIC";
        } else if (clickId == R.id.match_item_notify_radio_button) {
            valueForClick = "INDIVIDUAL";
        } else if (clickId == R.id.match_item_never_radio_button) {
            valueForClick = "NONE";
        } else if (clickId == R.id.chat_item_notify_radio_button) {
            valueForClick = "INDIVIDUAL";
        } else if (clickId == R.id.chat_item_never_radio_button) {
            valueForClick = "NONE";
        } else {
            valueForClick = null;
        }
		return valueForClick;
	}

	/**
	 * Same null rule as getChatRadioButtonForValue; AUTOMATIC exists only in the match group.
	 */
	private RadioButton getMatchRadioButtonForValue(String value) {
        RadioButton buttonForValue;
        switch (value) {
            case "AUTOMATIC":
                buttonForValue = mMatchAutoButton;
                break;
            case "INDIVIDUAL":
                buttonForValue = mMatchNotifyButton;
                break;
            case "NONE":
                buttonForValue = mMatchNeverButton;
                break;
            default:
                buttonForValue = null;
        }
		return buttonForValue;
	}

	/**
	 * Builds the menu items, depending on whether the account has been saved.
	 * @return a list of pairs of menu items in the my account menu
	 */
	private List<Pair<Integer, Integer>> getMenuItemsList() {
		// Each pair is (label string id, icon drawable id); the string id is also the item's
		// identity in onAccountItemSelected and getHolderForItem. An unsaved account gets three
		// items; a saved one gets six, plus withdraw and username when their flags are set, so at
		// most eight.
		List<Pair<Integer, Integer>> item = new ArrayList<>();
		if (notSaved) {
			item.add(new Pair<>(R.string.skz_my_account_save, R.drawable.ic_account_change_password_2x));
			item.add(new Pair<>(R.string.skz_my_account_login, R.drawable.ic_account_login_2x));
			item.add(new Pair<>(R.string.skz_my_account_notifications, R.drawable.ic_account_match_notifications_2x));
		} else {
			item.add(new Pair<>(R.string.skz_my_account_info, R.drawable.ic_account_profile_2x));
			item.add(new Pair<>(R.string.skz_my_account_balance, R.drawable.ic_account_balance_2x));
			if (isVCOnlyGame) {
				item.add(new Pair<>(R.string.skz_my_account_withdraw, R.drawable.ic_account_withdraw_2x));
			}
			
			if (canUpdateUsername) {
				item.add(new Pair<>(R.string.skz_my_account_username, R.drawable.ic_account_change_username_2x));
			}
			
			item.add(new Pair<>(R.string.skz_my_account_password, R.drawable.ic_account_change_password_2x));
			item.add(new Pair<>(R.string.skz_my_account_switch, R.drawable.ic_account_switch_accounts_2x));
			item.add(new Pair<>(R.string.skz_my_account_notifications, R.drawable.ic_account_match_notifications_2x));
			item.add(new Pair<>(R.string.skz_my_account_logout, R.drawable.ic_account_logout_2x));
		}
		return item;
	}


	
	final void handleSelectedAccount(LanravoAccount lanravoAccount) {
		// A null account means none was picked, so the switch-accounts dialog is shown instead of
		// logging in.
		if (lanravoAccount != null) {
			String username = lanravoAccount.getName();
			FragmentActivity activity = getActivity();
			final LoginUtil loginUtil = LoginUtil.getInstance(activity);
			// The progress modal is shown before login starts; the stored credential for the
			// chosen name is passed along with two runnables built around this fragment.
			ProgressModalDialog.show(getFragmentManager());
			final String password = authController.getUserCredential(username);
			loginUtil.login(username, password, new SignOutRunnable(this, loginUtil, activity), new ShowSwitchAccountsRunnable(this), true);
		} else {
			showDialog(new SwitchAccounts());
		}
	}

	/**
	 * Leaves the clicked button the only one checked in its group, match or chat, and syncs the
	 * value it stands for.
	 */
	final void handleRadioButtonClick(RadioButton radioButton) {
		// Any id outside the match group is treated as chat; unchecking the whole group first
		// leaves exactly one button checked in it.
		RadioButton[] group = isMatchButtonClick(radioButton.getId())
				? new RadioButton[] {mMatchAutoButton, mMatchNotifyButton, mMatchNeverButton}
				: new RadioButton[] {mChatNotifyButton, mChatNeverButton};
		for (RadioButton button : group) {
			button.setChecked(false);
		}
		radioButton.setChecked(true);
		updateCognitoPreferences(radioButton);
	}

	private boolean isChatButtonClick(int clickId) {
		return clickId == R.id.chat_item_notify_radio_button || clickId == R.id.chat_item_never_radio_button;
	}

	private  boolean isMatchButtonClick(int clickId) {
		return clickId == R.id.match_item_auto_radio_button || clickId == R.id.match_item_notify_radio_button || clickId == R.id.match_item_never_radio_button;
	}
	
	final void logOut() {
		// Cancel matchmaking sync before logging out
		LanravoModule.sendUserLogOutCancelSyncMatchmaking();
		// The progress modal goes through the home activity's fragment manager, not this
		// fragment's.
		ProgressModalDialog.show(((HomeActivity)HomeActivity.getHomeActivity()).getHomeFragmentManager());
		LanravoModule.sendUserLogOutEvent();
		LanravoModule.disconnectChat();
		// new Handler() binds to the calling thread's Looper; the cleanup runs about 1000 ms
		// later, after the log-out events and chat disconnect have been sent.
		new Handler().postDelayed(new LogOutCleanupRunnable(this), 1000);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Order matters: the background needs rootView, and assignFields must set the flags before
		// the recycler builds its items.
		rootView = inflater.inflate(R.layout.fragment_account, container, false);
		setFragmentOverlayBackground();
		assignFields();
		setupAccountMenuRecycler();
		return rootView;
	}

	@Override
	public void onEmailVerified() {
		// Reached when email verification succeeds, so the withdraw flow is retried and now passes
		// the verified check.
		withdrawalFunds();
	}
	
	final void onAccountItemSelected(int selected) {
		if (!mIsLoading) {
			// Set before dispatch so another tap during this call is ignored; a
			// LoadingResetRunnable is then started on its own thread.
			mIsLoading = true;
			new Thread(new LoadingResetRunnable(this)).start();
			if (selected == R.string.skz_my_account_save) {
				WritableMap selectedDateOfBirth = Arguments.createMap();
				// These maps go to the React Native save-account flow: a date-of-birth prompt with
				// a minimum age of 13, navigation flags, and an email-verify flag set to false.
				selectedDateOfBirth.putInt("minimumAge", 13);
				selectedDateOfBirth.putString("titleText", "Enter Your Date of Birth");

				WritableMap state = Arguments.createMap();
				state.putBoolean("shouldShowNavigation", true);
				state.putBoolean("shouldShowOTANavBar", true);
				state.putBoolean("shouldCheckEmail", true);
				state.putBoolean("userDeposit", false);
				state.putBoolean("inPurchaseVCFlow", false);

				WritableMap emailActivationDeepLink = Arguments.createMap();
				emailActivationDeepLink.putBoolean("shouldCheckEmailVerify", false);

				// This fragment is popped off the back stack before the save flow is shown.
				getActivity().getSupportFragmentManager().popBackStack();
				LanravoModule.displaySaveAccountFlow(selectedDateOfBirth, state, emailActivationDeepLink, null);
			} else if (selected == R.string.skz_my_account_info) {
				// Goes back, returns the home activity to its home screen, then emits
				// ShowPersonalInfo, so the personal info screen opens from home.
				getActivity().onBackPressed();
				((HomeActivity)HomeActivity.getHomeActivity()).navigateHome();
				HomeActivity.emitRCTDeviceEvent("ShowPersonalInfo");
			} else if (selected == R.string.skz_my_account_username) {
				mUpdateUsernameDialog = new UpdateUsernameDialog();
				mUpdateUsernameDialog.setUpdateListener(updateListener);
				showDialog(mUpdateUsernameDialog);
			} else if (selected == R.string.skz_my_account_password) {
				showDialog(new UpdatePasswordDialog());
			} else if (selected == R.string.skz_my_account_withdraw) {
				withdrawalFunds();
			} else if (selected == R.string.skz_my_account_balance) {
				navigateTo(new UserTransactionsFragment());
			} else if (selected == R.string.skz_my_account_logout) {
				showLogOutDialog();
			} else if (selected == R.string.skz_my_account_switch || selected == R.string.skz_my_account_login) {
				// With at least one stored account the picker is shown and its result goes to
				// AccountPickerCallback; with none, the switch-accounts dialog opens directly.
				if (authController.getAccountCount() > 0) {
					LanravoAccountPicker.displayAccountPicker(getContext(), new AccountPickerCallback(this));
				} else {
					showDialog(new SwitchAccounts());
				}
			} else if(selected == R.string.skz_my_account_notifications) {
				toggleNotificationsDropDown();
			} else if (selected == R.string.skz_my_account_settings) {
				showDialog(new AccountSettingsDialog());
			}
		}
	}

	@Override
	public void onAccountSaved() {
		// Called as the capture-email listener once the account is saved; pops this fragment off
		// the back stack.
		getActivity().getSupportFragmentManager().popBackStack();
	}


	private void putPreferenceInDataset(RadioButton radioButtonClicked) {
		int buttonClickedId = radioButtonClicked.getId();
		// Example: the chat never button maps to NONE, which tracks PLAYER_CHAT_NOTIFICATIONS_OFF
		// and puts NONE under notifications.batch.chat.message; the match auto button puts
		// AUTOMATIC under notifications.batch.match.conclude. A button in neither group writes
		// nothing.
		String cognitoValueForButton = getCognitoValueForButton(buttonClickedId);

		if (isMatchButtonClick(buttonClickedId)) {
            // Dataset.put stores the value locally; syncWithCognito pushes it.
            mDataset.put("notifications.batch.match.conclude", cognitoValueForButton);
        } else if (isChatButtonClick(buttonClickedId)) {
			if ("NONE".equals(cognitoValueForButton)) {
				CognitoTrackManager.instance(getContext()).trackEvent(PLAYER_CHAT_NOTIFICATIONS_OFF);
			} else if ("INDIVIDUAL".equals(cognitoValueForButton)) {
				CognitoTrackManager.instance(getContext()).trackEvent(PLAYER_CHAT_NOTIFICATIONS_ON);
			}
            mDataset.put("notifications.batch.chat.message", cognitoValueForButton);
        }
	}

	/**
	 * Clears both groups so setRadioButtonsFromCognito can check exactly one per group.
	 */
	private void resetRadioButtons() {
		mMatchAutoButton.setChecked(false);
		mMatchNotifyButton.setChecked(false);
		mMatchNeverButton.setChecked(false);
		mChatNotifyButton.setChecked(false);
		mChatNeverButton.setChecked(false);
	}


	/**
	 * A null gradient leaves the row's existing background unchanged.
	 */
	final void setButtonGradient(View view, GradientDrawable gradient) {
		if (gradient != null) {
			((LinearLayout) byId(view, R.id.account_item_background_container)).setBackground(gradient);
		}
	}

	/**
	 * Wires each of the five option rows and its radio button to the shared click listener.
	 */
	private void setDropdownClickListeners(LinearLayout view) {
		setLayoutAndButtonClickListener((LinearLayout) byId(view, R.id.match_item_auto_cell));
		setLayoutAndButtonClickListener((LinearLayout) byId(view, R.id.match_item_notify_cell));
		setLayoutAndButtonClickListener((LinearLayout) byId(view, R.id.match_item_never_cell));
		setLayoutAndButtonClickListener((LinearLayout) byId(view, R.id.chat_item_notify_cell));
		setLayoutAndButtonClickListener((LinearLayout) byId(view, R.id.chat_item_never_cell));
	}

	private void setFragmentOverlayBackground() {
		setupBackground(rootView, R.id.skz_fragment_account_background);
	}

	private void setLayoutAndButtonClickListener(LinearLayout layout) {
		layout.setOnClickListener(mClickListener);
		// Assumes the radio button is the first child of each cell; the row and the button share
		// mClickListener, so a tap on either reaches the same handler.
		RadioButton button = (RadioButton) layout.getChildAt(0);
		button.setOnClickListener(mClickListener);
	}


	/**
	 * A null preference falls back to the default button, Auto for match and Notify for chat; a
	 * non-null but unknown value maps to null and leaves that group unchecked. Example: ("NONE",
	 * null) checks Never in match and Notify in chat.
	 */
	final void setRadioButtonsFromCognito(String matchPreference, String chatPreference) {
		RadioButton buttonToCheckMatch = mMatchAutoButton;
		RadioButton buttonToCheckChat= mChatNotifyButton;
		if (matchPreference != null) {
			buttonToCheckMatch = getMatchRadioButtonForValue(matchPreference);
		}
		if (chatPreference != null) {
			buttonToCheckChat = getChatRadioButtonForValue(chatPreference);
		}
		resetRadioButtons();
		if (buttonToCheckMatch != null) {
			buttonToCheckMatch.setChecked(true);
		}
		if (buttonToCheckChat != null) {
			buttonToCheckChat.setChecked(true);
		}
	}
	
	private void setupAccountMenuRecycler() {
		RecyclerView recycler = byId(rootView, R.id.account_menu_recycler);
		recycler.setBackgroundColor(LanravoStyleManager.applyOpacityToHexColor(ThemeStyleManager
						.getViewPrimaryColor(getContext()),
				ThemeStyleManager.getOpacityTertiary(getContext())));
		recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

		List<Pair<Integer, Integer>> menuItemsList = getMenuItemsList();
		recyclerAdapter = new AccountMenuRecyclerAdapter(getContext(), menuItemsList);
		recycler.setAdapter(recyclerAdapter);

		// The click listener gets this list to map a tapped position to its pair.
		recycler.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new AccountItemClickListener(this, menuItemsList)));
	}

	private void showLogOutDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Only the confirm button gets a listener, LogOutClickListener; cancel just dismisses the
		// dialog.
		builder.setMessage(R.string.skz_logout_dialog_message)
				.setTitle(R.string.skz_logout_dialog_title)
				.setPositiveButton(R.string.skz_logout_dialog_confirm, new LogOutClickListener(this))
				.setNegativeButton(R.string.skz_logout_dialog_cancel, null);
		AlertDialog dialog = builder.create();
		// Touches outside the dialog do not dismiss it, so the user must answer it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private void syncWithCognito() {
		// Shows the progress modal, then synchronizes the dataset; DatasetSyncCallback receives
		// the outcome. Requires mDataset, which exists only after the dropdown was opened.
		ProgressModalDialog.show(getFragmentManager());
		mDataset.synchronize(new DatasetSyncCallback(this));
	}

	/**
	 * Headers get the primary-color background; headers and all five option labels get the text
	 * color, shadow and shrink step.
	 */
	private void themeDropDownMenu(LinearLayout dropDownView) {
		FontTextView matchHeaderText = (FontTextView) dropDownView.findViewById(R.id.notifications_match_header);
		FontTextView chatHeaderText = (FontTextView) dropDownView.findViewById(R.id.notifications_chat_header);
		applyViewPrimaryColor(matchHeaderText);
		applyViewPrimaryColor(chatHeaderText);
		themeDropDownText(matchHeaderText);
		themeDropDownText(chatHeaderText);
		themeDropDownText((FontTextView) dropDownView.findViewById(R.id.match_item_auto_text));
		themeDropDownText((FontTextView) dropDownView.findViewById(R.id.match_item_notify_text));
		themeDropDownText((FontTextView) dropDownView.findViewById(R.id.match_item_never_text));
		themeDropDownText((FontTextView) dropDownView.findViewById(R.id.chat_item_notify_text));
		themeDropDownText((FontTextView) dropDownView.findViewById(R.id.chat_item_never_text));
	}

	private void themeDropDownText(FontTextView text) {
		text.setTextColor(ThemeStyleManager.getTextColorPrimary(getContext()));
		// Add a dropshadow to the text
		text.setShadowLayer(2, 0, 2, Color.parseColor("#000000"));
		// Posted to the view's message queue, so ShrinkTextHeightRunnable runs after this call
		// returns rather than during it.
		text.post(new ShrinkTextHeightRunnable(this, text));
	}
	final void toggleNotificationsDropDown() {
		// The notifications row is found by its label string id.
		RecyclerView.ViewHolder holder = recyclerAdapter.getHolderForItem(R.string.skz_my_account_notifications);
		LinearLayout view = (LinearLayout) holder.itemView;

		// A closed row has a single child; opening appends the dropdown after it and closing
		// removes the last child, so the child count is the open or closed state.
		boolean isDropDownClosed = view.getChildCount() == 1;
		if(isDropDownClosed) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout dropDownView = (LinearLayout) inflater.inflate(R.layout.notifications_dropdown_menu, view, false);
			view.addView(dropDownView, view.getChildCount());
			Map<String, String> settings = LanravoPreferences.instance(getContext()).getSettings();
			// containsKey guards the get; a missing key or any value other than exactly TRUE hides
			// the chat header and chat cell.
			boolean isPlayerChatAvailable = settings.containsKey(PLAYER_CHAT_ENABLED) && settings.get(PLAYER_CHAT_ENABLED).equals(TRUE);
			if (!isPlayerChatAvailable) {
				FontTextView chatHeaderText = ((FontTextView) dropDownView.findViewById(R.id.notifications_chat_header));
				if (chatHeaderText != null) {
					chatHeaderText.setVisibility(View.GONE);
				}
				LinearLayout chatCell = (LinearLayout) dropDownView.findViewById(R.id.chat_notif_cell);
				if (chatCell != null) {
					chatCell.setVisibility(View.GONE);
				}
			}
			// assignDropdownFields must run before syncWithCognito, which dereferences the
			// mDataset it sets.
			assignDropdownFields(dropDownView);
			syncWithCognito();
			setDropdownClickListeners(dropDownView);
			themeDropDownMenu(dropDownView);
		} else {
			view.removeViewAt(view.getChildCount()-1);
		}
	}

	final void updateAdapterList() {
		// Only notSaved is recomputed here; the withdraw and username flags keep their values from
		// assignFields.
		notSaved = TextUtils.isEmpty(userPreferences.getUser().getEmail());
		recyclerAdapter.swapCampaignsData(getMenuItemsList());
	}

	/**
	 * Writes the default values, AUTOMATIC for match and INDIVIDUAL for chat, whatever is checked,
	 * then syncs once.
	 */
	private void updateCognitoPreferences() {
		putPreferenceInDataset(mMatchAutoButton);
		putPreferenceInDataset(mChatNotifyButton);
		syncWithCognito();
	}

	
	private void updateCognitoPreferences(RadioButton buttonClick) {
		putPreferenceInDataset(buttonClick);
		syncWithCognito();
	}

	private void updateCognitoPreferences(boolean value) {}

	/**
	 * Returns true when at least one preference was missing and defaults were written and synced;
	 * false when both were present and nothing was written. Example: ("NONE", null) writes only
	 * chat INDIVIDUAL and returns true.
	 */
	final boolean updateCognitoToDefaultRadioButtonsIfNotSet(String matchPreference, String chatPreference) {
        boolean updatePreferences = true;
		if (matchPreference == null && chatPreference == null) {
            updateCognitoPreferences();
		} else if (matchPreference == null) {
            updateCognitoPreferences(mMatchAutoButton);
		} else if (chatPreference == null) {
            updateCognitoPreferences(mChatNotifyButton);
		} else {
            updatePreferences = false;
        }
        return updatePreferences;
	}

	private void withdrawalFunds() {
		User user = LanravoUserPreferences.instance(getActivity()).getUser();
		// String.format here calls the user's toString().
		ContraUtils.log(getClass().getSimpleName(), "d", String.format("User: %s", user));

		// Unverified users get the verify-email dialog with this fragment as its target, and a
		// successful verification comes back through onEmailVerified.
		if (user.isEmailVerified()) {
			navigateTo(new WithdrawalCashOutFragment());
		} else {
			VerifyEmailDialog verifyEmailDialog = new VerifyEmailDialog();
			verifyEmailDialog.setTargetFragment(this,0);
			showDialog(verifyEmailDialog);
		}
	}
}
