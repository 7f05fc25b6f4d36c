/*
 * Builds and themes the side navigation drawer. It inflates the drawer layout and hides the rows
 * that preferences turn off: friends when only virtual currency is used, chat, exit and replay
 * beta. It wires click listeners and paints icons, labels and subtexts with theme fonts and
 * colors. The host activity must implement NavigationDrawerCallbacks, which onAttach checks. Badge
 * numbers for trophies, help and chat come from user preferences, go into badgeCounts and are
 * shown in small text cells capped at "9+". onCreateView must run before the other methods,
 * because they work on mRootView and on the fields it fills; it also starts a user request whose
 * callback receives this fragment.
 */
package com.lanravo.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoStyleManager;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.ViewUtils;
import com.lanravo.util.themeStyleManager.ThemeStyleManager;

import java.util.HashMap;
import java.util.Map;

public class MenuDrawerFragment extends Fragment {
    public static final String BADGE_COUNTS = "BADGE_COUNTS";
	/**
	 * Counts greater than MAX_BADGE_COUNT are displayed as this string instead of the number; see
	 * showBadgeCount.
	 */
	public static final String BADGE_OVERFLOW_STRING = "9+"; 
	public static final int MAX_BADGE_COUNT = 9;

	// keys of badgeCounts
	public static final String TROPHIES = "TROPHIES";
	public static final String HELP = "HELP";
	public static final String CHAT = "CHAT";

	/**
	 * Set in onAttach from the host activity and cleared in onDetach, so it is non-null only while
	 * the fragment is attached.
	 */
	NavigationDrawerCallbacks mCallbacks;
	/**
	 * Created anew by assignGlobalFields on each onCreateView; updateBadgeCount and
	 * updateChatBadgeCount write into it and would throw if called before the view exists.
	 */
	HashMap<String, Integer> badgeCounts;
	private boolean isVCOnly;
	private boolean isChatEnabled;
	private View mRootView;
    private TextView badgeAchievementsCell;
    private TextView badgeChatCell;
    private TextView badgeHelpCell;
	/**
	 * Corner radius in dp for the icon backgrounds, converted to pixels by pxFromDp.
	 */
	private static final float CORNER_RADIUS = 5;

    /*
     * Listeners
     */
    protected View.OnClickListener mListener = new NavItemClickListener(this);
	protected View.OnClickListener mChatListener = new ChatLobbyClickListener(this);
	protected View.OnClickListener mProfilePageListener = new PlayerProfileClickListener(this);
	protected View.OnClickListener mLegalListener = new LegalDialogClickListener(this);

	@Override
	public void onAttach(Context activity) {
	    super.onAttach(activity);
	    try {
	        // A host that does not implement NavigationDrawerCallbacks fails at attach time with
	        // this message.
	        mCallbacks = (NavigationDrawerCallbacks) activity;
	    } catch (ClassCastException e) {
	        throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
	    }
	}
	
    private void assignGlobalFields() {
        // Must run after inflation, because the badge cell lookups below read mRootView.
        badgeCounts = new HashMap<>();
        isVCOnly = LanravoPreferences.instance(getContext()).isVirtualCurrencyOnly();
        Map<String, String> settings = LanravoPreferences.instance(getContext()).getSettings();
        // The setting must be present and exactly the upper-case string TRUE; a value of "true" or
        // a missing key leaves chat disabled.
        isChatEnabled = settings.containsKey("playerChat.enabled") && settings.get("playerChat.enabled").equals("TRUE");
		
        badgeAchievementsCell = (TextView) ViewUtils.byId(mRootView, R.id.achievements_badge_text);
        badgeChatCell = (TextView) ViewUtils.byId(mRootView, R.id.chat_badge_text);
        badgeHelpCell = (TextView) ViewUtils.byId(mRootView, R.id.help_badge_text);
    }
	
    private void setViewClickListeners() {
        // Rows that setupStateBasedViews hides for these flags get no listener; most rows share
        // mListener, while chat, legal and profile each have their own.
        if(!isVCOnly) {
            mRootView.findViewById(R.id.menu_friends).setOnClickListener(mListener);
        }
        if(isChatEnabled) {
            mRootView.findViewById(R.id.menu_chat).setOnClickListener(mChatListener);
        }
        mRootView.findViewById(R.id.menu_legal).setOnClickListener(mLegalListener);
        mRootView.findViewById(R.id.menu_profile).setOnClickListener(mProfilePageListener);
        mRootView.findViewById(R.id.menu_achievements).setOnClickListener(mListener);
        mRootView.findViewById(R.id.menu_account).setOnClickListener(mListener);
        mRootView.findViewById(R.id.menu_replay_beta).setOnClickListener(mListener);
        mRootView.findViewById(R.id.menu_help).setOnClickListener(mListener);
        mRootView.findViewById(R.id.menu_exit).setOnClickListener(mListener);
    }
	
    private void setupStateBasedViews() {
        LanravoPreferences lanravoPreferences = LanravoPreferences.instance(getActivity());
        // All badges start hidden and become visible only through showBadgeCount when a count is
        // positive.
        badgeAchievementsCell.setVisibility(View.INVISIBLE);
        badgeChatCell.setVisibility(View.INVISIBLE);
        badgeHelpCell.setVisibility(View.INVISIBLE);

        if(isVCOnly) {
            mRootView.findViewById(R.id.menu_friends).setVisibility(View.GONE);
            mRootView.findViewById(R.id.nav_div_friends).setVisibility(View.GONE);
        }

        if(!isChatEnabled) {
            mRootView.findViewById(R.id.menu_chat).setVisibility(View.GONE);
            mRootView.findViewById(R.id.nav_div_chat).setVisibility(View.GONE);
        }
        if (!lanravoPreferences.isExitAllowed()){
        	// When exiting is not allowed, the whole exit frame is removed, not just the row.
        	mRootView.findViewById(R.id.menu_exit_frame).setVisibility(View.GONE);
        }

        if(!lanravoPreferences.replayBetaEnabled()) {
            mRootView.findViewById(R.id.menu_replay_beta).setVisibility(View.GONE);
            mRootView.findViewById(R.id.nav_div_replay_beta).setVisibility(View.GONE);
        }
    }

    /*
     * Methods
     */
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        // theme the base view in the drawer
        ColorDrawable primary_color_drawable = new ColorDrawable();
        int primary_color = ThemeStyleManager.getViewPrimaryColor(getContext());
        double primary_opacity = 1.0;
        // The primary theme color goes through applyOpacityToHexColor with opacity 1.0 before it
        // becomes the ColorDrawable background.
        int primary_color_w_opacity = LanravoStyleManager.applyOpacityToHexColor(primary_color,primary_opacity);
        primary_color_drawable.setColor((primary_color_w_opacity));
        mRootView.setBackground(primary_color_drawable);

        // Order matters: assignGlobalFields fills the badge cells and the flags that
        // setupStateBasedViews and setViewClickListeners read, so it must come first.
        assignGlobalFields();
        setupStateBasedViews();
        setViewClickListeners();
        // Hands off the user request; the badges stay hidden as set above unless something later
        // updates them.
        updateBadgeCountIfUserExists();

        // style icons, text and subtexts
        themeCells();
        return mRootView;
    }

	/**
	 * Converting dip to pix
	 */
    private float pxFromDp(final float dp) {
        // Scales by the screen's horizontal physical dpi over the 160 dpi baseline: with an xdpi
        // of 320, the 5 dp corner radius becomes 320 / 160 * 5 = 10 px.
        return getContext().getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT * dp;
    }

    /*
     *  Styling
     */
    private void themeIcons() {
        themeSingleIcon(R.id.menu_profile_icon);
        themeSingleIcon(R.id.menu_achievements_icon);
        themeSingleIcon(R.id.menu_legal_icon);
        themeSingleIcon(R.id.menu_chat_icon);
        themeSingleIcon(R.id.menu_friends_icon);
        themeSingleIcon(R.id.menu_account_icon);
        themeSingleIcon(R.id.menu_replay_beta_icon);
        themeSingleIcon(R.id.menu_help_icon);
    }
    private void themeSingleIcon(int id) {
        // Each icon gets a gradient with the converted corner radius, and the button text color is
        // applied as a color filter so the icon matches the button text.
        GradientDrawable btn_drawable = ThemeStyleManager.getBtnGradientTwo(this.getContext());
        float radius_pix = pxFromDp(CORNER_RADIUS);
        btn_drawable.setCornerRadius(radius_pix);
        int font_color = ThemeStyleManager.getBtnTextColorTwo(this.getContext());
        ImageView ico = (ImageView) mRootView.findViewById(id);

        ico.setColorFilter(font_color);
        ico.setBackground(btn_drawable);
    }

    private void themeText() {
        themeSingleTextView(R.id.nav_drawer_profile_text);
        themeSingleTextView(R.id.nav_drawer_achievements_text);
        themeSingleTextView(R.id.nav_drawer_legal_text);
        themeSingleTextView(R.id.nav_drawer_chat_text);
        themeSingleTextView(R.id.nav_drawer_friends_text);
        themeSingleTextView(R.id.nav_drawer_account_text);
        themeSingleTextView(R.id.nav_drawer_help_text);
        themeSingleTextView(R.id.nav_drawer_replay_beta_text);
    }
    private void themeSingleTextView(int id) {
        Typeface typeface = ThemeStyleManager.getFontSecondary(this.getContext());
        int textSize = ThemeStyleManager.getFontSizeH4(this.getContext());
        int fontColor = ThemeStyleManager.getTextColorPrimary(this.getContext());
        TextView textView = (TextView) ViewUtils.byId(mRootView, id);
        textView.setTypeface(typeface);
        // The int size goes to setTextSize(float), which reads it as scaled pixels (sp).
        textView.setTextSize(textSize);
        textView.setTextColor(fontColor);
    }

    private void themeSubtext() {
        themeSingleSubTextView(R.id.nav_drawer_profile_subtext);
        themeSingleSubTextView(R.id.nav_drawer_achievements_subtext);
        themeSingleSubTextView(R.id.nav_drawer_legal_subtext);
        themeSingleSubTextView(R.id.nav_drawer_chat_subtext);
        themeSingleSubTextView(R.id.nav_drawer_friends_subtext);
        themeSingleSubTextView(R.id.nav_drawer_account_subtext);
        themeSingleSubTextView(R.id.nav_drawer_help_subtext);
    }
    private void themeSingleSubTextView(int id) {

        // Subtexts use the italic primary font at the H5 size, where the main labels use the
        // secondary font at H4; both use the primary text color.
        Typeface typeface = ThemeStyleManager.getFontPrimaryItalic(this.getContext());
        int textSize = ThemeStyleManager.getFontSizeH5(this.getContext());
        int fontColor = ThemeStyleManager.getTextColorPrimary(this.getContext());

        TextView textView = (TextView) ViewUtils.byId(mRootView, id);
        textView.setTypeface(typeface);
        textView.setTextSize(textSize);
        textView.setTextColor(fontColor);
    }

    private void themeCells() {
        themeIcons();
        themeText();
        themeSubtext();
    }

    /*
     * Badges
     */
    /**
     * Updates the badge counts present on the navigation drawer
     */
	public void updateBadgeCount() {
	    LanravoUserPreferences.instance(getActivity()).getUser();

        // These lookups repeat the ones in assignGlobalFields, and the local badgeHelpCell shadows
        // the field of the same name.
        TextView badgeTrophiesCell = (TextView) mRootView.findViewById(R.id.achievements_badge_text);
        TextView badgeHelpCell = (TextView) mRootView.findViewById(R.id.help_badge_text);

        // Hiding before showing clears a stale badge when a count has dropped to zero.
        badgeTrophiesCell.setVisibility(View.INVISIBLE);
        badgeHelpCell.setVisibility(View.INVISIBLE);

        // Counts are rounded to whole numbers and stored in badgeCounts even when zero, so the map
        // holds TROPHIES and HELP after every call.
        int trophyCount = Math.round(LanravoUserPreferences.instance(getContext()).getUnclaimedTrophies());
        int helpCount = Math.round(LanravoUserPreferences.instance(getContext()).getUnreadSupportMessages());

	    String trophyStr = String.valueOf(trophyCount);
	    String helpStr = String.valueOf(helpCount);


        badgeCounts.put(TROPHIES, trophyCount);
        badgeCounts.put(HELP, helpCount);
	    
	    if (trophyCount > 0)
	    {
            showBadgeCount(badgeTrophiesCell, trophyStr);
	    }
	    if (helpCount > 0)
	    {
            showBadgeCount(badgeHelpCell, helpStr);
	    }
	    // Chat is refreshed last through its own public method, which can also be called alone.
	    updateChatBadgeCount();	
	}
	
	public void updateChatBadgeCount() {
		TextView menuChatCell = (TextView) mRootView.findViewById(R.id.chat_badge_text);
		//Chat Unread Count
		menuChatCell.setVisibility(View.INVISIBLE);

        // With chat disabled the CHAT key is not written here and the badge stays hidden.
        if(isChatEnabled) {
            int unreadChatMessageCount = LanravoUserPreferences.instance(getContext()).getUnreadChatMessageCount();
            badgeCounts.put(CHAT, unreadChatMessageCount);

            if (unreadChatMessageCount > 0) {
                showBadgeCount(menuChatCell, String.valueOf(unreadChatMessageCount));
            }
        }
	}

	/**
	 * Fetches the current user from the API.
	 */
	private void updateBadgeCountIfUserExists() {	    
	    ApiClient client = ApiClient.getInstance(getActivity()); 
        // The user request is handed to ApiClient with a UserUpdateCallback that receives this
        // fragment; what happens with the result is up to that callback.
        client.user().getUser(new UserUpdateCallback(MenuDrawerFragment.this));
	}

	
	/**
	 * Shows or hides the replay beta menu item according to the current preference.
	 */
	public void updateDrawerView() {
		// Unlike setupStateBasedViews, which only hides, this can show the replay beta row and its
		// divider again when the preference is turned on.
		int visibility = LanravoPreferences.instance(getActivity()).replayBetaEnabled()? View.VISIBLE: View.GONE;
		mRootView.findViewById(R.id.menu_replay_beta).setVisibility(visibility);
        mRootView.findViewById(R.id.nav_div_replay_beta).setVisibility(visibility);
	}

	/**
	 * @param textView cell's badge count text view 
	 * @param value badge count in string
	 */
	private void showBadgeCount(TextView textView, String value) {	
		String newValue = value;
	    // The value is parsed back to an int, so it must be numeric, and both callers pass
	    // String.valueOf of an int: 12 exceeds 9 and shows as "9+", while 9 shows as "9".
	    int valueAsInt = Integer.valueOf(value);
	
	    if (valueAsInt > MAX_BADGE_COUNT) {
	    	newValue = BADGE_OVERFLOW_STRING;
	    } 
	
	    textView.setVisibility(View.VISIBLE);
	    textView.setText(String.valueOf(newValue));
    }

	@Override
	public void onDetach() {
	    super.onDetach();
	    // Dropping the reference stops this fragment from holding on to the detached activity.
	    mCallbacks = null;
	}

    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
	    getActivity().findViewById(fragmentId);
	    // The shadow drawable is applied to the drawer on the end edge of the given layout.
	    drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.END);
	}

    public interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavItemSelected(int position, HashMap<String, Integer> badgeCounts);
    }

}
