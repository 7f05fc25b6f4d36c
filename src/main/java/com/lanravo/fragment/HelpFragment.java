/*
 * Builds the help menu as a list of string and icon resource pairs and routes each tapped item by
 * its string id to a tutorial reset, the game tutorial dialog, the FAQ, contact-us or support
 * messages. onAttach loads the user and settings that decide which items appear and whether
 * contacting support first needs the save-account flow. onResume asks the server for the user
 * again through HelpUserCallback. When the React Native save-account flow finishes,
 * invokeCompletion continues on to the contact-us screen.
 */
package com.lanravo.fragment;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.api.ApiClient;
import com.lanravo.api.LanravoApi;
import com.lanravo.fragment.MyAccountFragment.AccountMenuRecyclerAdapter;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.model.TournamentCategory;
import com.lanravo.model.User;
import com.lanravo.react.LanravoModule;
import com.lanravo.react.LanravoModule.SaveAccountFlowListener;
import com.lanravo.util.RecyclerItemClickListener;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoStyleManager;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.themeStyleManager.ThemeStyleManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.Callback;

public class HelpFragment extends ThemeableFragment implements SaveAccountFlowListener {

    public static final String HELP = "HELP";
    public static final String IMAGE_GAME_TAG = "game_image_url";
    /**
     * Settings key whose value must be exactly "TRUE" for a verified email to be required before
     * contacting support.
     */
    public static final String EMAIL_REQUIRED = "email.verified.required.contactUs";

    User mUser;
    private LanravoPreferences mPrefs;
    private LanravoUserPreferences mUserPrefs;
    private LanravoApi lanravoApi;
    private boolean mEmailRequired;
    private View mView;
    private AccountMenuRecyclerAdapter recyclerAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mUser = LanravoUserPreferences.instance(activity).getUser();
        mUserPrefs = LanravoUserPreferences.instance(activity);
        mPrefs = LanravoPreferences.instance(activity);
        Map<String, String> settings = mPrefs.getSettings();
        // The match is case-sensitive, and a missing key leaves the requirement off.
        mEmailRequired = settings.containsKey(EMAIL_REQUIRED) && settings.get(EMAIL_REQUIRED).equals("TRUE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // inflate the layout
        mView = inflater.inflate(R.layout.fragment_help, container, false);
        setupBackground(mView, R.id.skz_fragment_help_background);
        setupHelpMenuRecycler();
        // Must follow setupHelpMenuRecycler, because it writes the badge through recyclerAdapter,
        // which is created there.
        updateSupportMessageState();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ApiClient api = ApiClient.getInstance(getActivity());
        api.user().getUser(new HelpUserCallback(this));
    }

    /**
     * triggers a flow to contact skill z
     */
    final void contactLanravo() {
        // The user is reread so that an email entered or verified since onAttach is taken into
        // account.
        mUser = LanravoUserPreferences.instance(getActivity()).getUser();
        // The flow is entered when the email is empty, or when verification is required and the
        // email is unverified. Otherwise the user goes straight to the contact-us screen.
        if (TextUtils.isEmpty(mUser.getEmail()) || (mEmailRequired && !mUser.isEmailVerified())) {
            // use Rn SaveAccountFlow
            // create objects to represent the bridgeData, accountDetails and userStatus RN objects.
            WritableMap bridgeData = Arguments.createMap();
            bridgeData.putInt("minimumAge", 13);
            bridgeData.putString("titleText", "Enter Your Date of Birth");
            WritableMap accountDetails = Arguments.createMap();
            accountDetails.putBoolean("shouldShowNavigation", true);
            accountDetails.putBoolean("shouldShowOTANavBar", true);
            accountDetails.putBoolean("shouldCheckEmail", true);
            accountDetails.putBoolean("userDeposit", false);
            accountDetails.putBoolean("inPurchaseVCFlow", false);
            WritableMap userStatus = Arguments.createMap();
            userStatus.putBoolean("shouldCheckEmailVerify", true);
            userStatus.putBoolean("shouldShowOTANavBar", true);
            // The help screen is popped before the flow is shown. When the flow completes,
            // invokeCompletion opens contact-us through HomeActivity rather than through this
            // fragment.
            getActivity().getSupportFragmentManager().popBackStack();
            LanravoModule.displaySaveAccountFlow(bridgeData, accountDetails, userStatus, this);
        } else {
            navigateTo(ContactUsFragment.newInstance());
        }
    }

    /**
     * used to determine how to handle user input from the Help Menu
     *
     * @param itemTitle string resource id of the selected item
     */
    final void onHelpItemSelected(int itemTitle) {
        // An id that matches none of the branches is ignored.
        if (itemTitle == R.string.skz_help_reset_tutorial) {
            resetTutorial();
        } else if (itemTitle == R.string.skz_help_game_tutorial) {
            showGameTutorial();
        } else if (itemTitle == R.string.skz_help_faq) {
            showFAQ();
        } else if (itemTitle == R.string.skz_help_contact) {
            contactLanravo();
        } else if (itemTitle == R.string.skz_help_support_messages) {
            showSupportMessages();
        }
    }

    private void resetTutorial() {
        // Clears the seen flags in both the user preferences and the app preferences, so the
        // tutorials show again; then a confirmation alert is displayed.
        mUserPrefs.setSeenStoreTutorial(false);
        mUserPrefs.setSeenTicketz(false);
        mPrefs.setSeenTicketz(false);
        mUserPrefs.setSeenTrophies(false);
        mUserPrefs.setSeenLeaderboards(false);
        GeneralAlertDialog alertDialog
                = GeneralAlertDialog.newInstance(R.string.skz_help_reset_tutorial_successful, false, true, false);
        alertDialog.show(getFragmentManager());

    }

    /**
     * sets background for button
     */
    final void setButtonGradient(View view, GradientDrawable gd) {
        // A null drawable leaves the current background in place.
        if (gd != null) {
            LinearLayout linearLayout = byId(view, R.id.account_item_background_container);
            linearLayout.setBackground(gd);
        }
    }

    /**
     * handles the setup/display for the buttons on the Help Activity screen
     */
    private void setupHelpMenuRecycler() {
        RecyclerView recycler = byId(mView, R.id.help_menu_recycler);
        // The background is the primary theme color with the tertiary theme opacity applied.
        recycler.setBackgroundColor(LanravoStyleManager.applyOpacityToHexColor(ThemeStyleManager.getViewPrimaryColor(getContext()), ThemeStyleManager.getOpacityTertiary(getContext())));
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        List<Pair<Integer,Integer>> menuItems = getMenuItemsList();
        recyclerAdapter = new AccountMenuRecyclerAdapter(getContext(), menuItems);
        recycler.setAdapter(recyclerAdapter);

        // The adapter and the click listener get the same menuItems list, so a tapped position
        // resolves to the item drawn at that position.
        recycler.addOnItemTouchListener(
                new RecyclerItemClickListener(getContext(), new HelpItemClickListener(this, menuItems)));
    }

    /**
     * updates count for support messages on badge
     */
    final void updateSupportMessageState() {
        // The count stays 0 when the user isn't shown support messages, so the badge is cleared.
        int unreadSupportMessagesCount = 0;
        if (mUser.shouldShowSupportMessages()) {
            unreadSupportMessagesCount = LanravoUserPreferences.instance(getContext()).getUnreadSupportMessages();
        }

        recyclerAdapter.updateBadgeCount(R.string.skz_help_support_messages, unreadSupportMessagesCount);
    }

    /**
     * The order is reset, then game tutorial, FAQ, contact and support messages. The game tutorial
     * item appears only when tutorial_image_url is in the settings, and the support item only when
     * the user flag allows it, giving between three and five items.
     */
    private List<Pair<Integer,Integer>> getMenuItemsList() {
        List<Pair<Integer,Integer>> menuItems = new ArrayList<>();
        menuItems.add(new Pair<>(R.string.skz_help_reset_tutorial, R.drawable.ic_help_reset_tutorial));

        if(mPrefs.getSettings().containsKey("tutorial_image_url")) {
            menuItems.add(new Pair<>(R.string.skz_help_game_tutorial, R.drawable.ic_help_game_tutorial));
        }

        menuItems.add(new Pair<>(R.string.skz_help_faq, R.drawable.ic_help_faqs));
        menuItems.add(new Pair<>(R.string.skz_help_contact, R.drawable.ic_help_contact_us));

        if(mUser.shouldShowSupportMessages()) {
            menuItems.add(new Pair<>(R.string.skz_help_support_messages, R.drawable.ic_help_speech_bubble));
        }

        return menuItems;
    }

    private void showGameTutorial() {
        GameTutorialFragment fragment = new GameTutorialFragment();
        Bundle bundle = new Bundle();
        // The URL is set, so GameTutorialFragment loads it directly instead of falling back to
        // HomeActivity's tutorial image.
        bundle.putString(GameTutorialFragment.PREGAME_TUTORIAL_IMAGE_URL,(String) mPrefs.getSettings().get("tutorial_image_url") );
        // GameTutorialFragment reads this "HELP" flag and never adds its spotlight when the flag
        // is true. IS_PREGAME_TUTORIAL is absent and therefore reads as false, which hides the
        // arrow.
        bundle.putBoolean(HELP,true);
        fragment.setArguments(bundle);
        fragment.show(getFragmentManager(), IMAGE_GAME_TAG);
    }

    private void showFAQ() {
        final FAQFragment faqFragment = new FAQFragment();
        // Lets the FAQ screen start the same contact-us path as the menu item.
        faqFragment.setContactLanraVoListener(new HelpContactListener(this));
        faqFragment.setTargetFragment(this, 0);
        navigateTo(faqFragment);
    }

    private void showSupportMessages() {
        navigateTo(SupportMessagesFragment.newInstance());
    }

    @Override
    public String getTitle() {
        return getString(R.string.skz_menu_help);
    }

    // overridden method from interface to continue to contact us once the save account flow completes
    @Override
    public void invokeCompletion() {
        HomeActivity.getHomeActivity().navigateTo(ContactUsFragment.newInstance());
    }

    private Callback<TournamentCategory[]> getTournamentCategoryCallback() {
        return new HelpTournamentsCallback(this);
    }

    private void getTournaments() {
        // The progress modal is shown before the tournament categories are requested, and
        // HelpTournamentsCallback receives the result.
        showProgressModal();
        // retrieve the API and request the tournament categories
        lanravoApi = ApiClient.getInstance(getActivity()).api();
        lanravoApi.getTournamentCategories(getTournamentCategoryCallback());
    }
}
