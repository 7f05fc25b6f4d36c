/*
 * Shows a player's profile screen, either the signed-in player's or another player's when a user
 * id is passed in the arguments. Once the activity is created, the fragment requests a UserProfile
 * through the user API. It also requests the User when none was loaded from preferences, handing
 * both results to callback objects that receive this fragment. initProfile then fills the header,
 * rank, ticketz, trophies, streak and record sections from mProfile and mUser, so both must be set
 * before it runs. The contact flow and the avatar/username pickers report back through the
 * listener methods, which refresh mUser and update the shown views in place.
 */
package com.lanravo.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.base.BaseHomeFragment;
import com.lanravo.fragment.dialog.AccountRequiredDialog;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.model.Leaderboard;
import com.lanravo.model.LeaderboardInfo;
import com.lanravo.model.User;
import com.lanravo.model.UserProfile;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.DateUtils;
import com.lanravo.util.NetworkUtils;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.UserUtils;
import com.lanravo.widget.FontButton;
import com.lanravo.widget.FontTextView;
import com.lanravo.widget.ProfileRecordView;
import com.squareup.picasso.Picasso;

import retrofit.Callback;

/**
 * Acts as its own listener for the capture-email, verify-email and pick-complete flows; its
 * onClick only dismisses the avatar dialog.
 */
public class ProfileFragment extends BaseHomeFragment implements View.OnClickListener,
        CaptureEmailFragment.CaptureEmailListener,
        VerifyEmailDialog.VerifyEmailListener,
        PickCompleteListener{

  /**
   * Argument key for the viewed player's id; when it is absent, the fragment shows the signed-in
   * player read from preferences.
   */
  private static final String ARG_USER_ID = ".userID";
  Dialog mAvatarDialog;
  UserProfile mProfile;
  /**
   * The two request flags are set to true when the matching API call starts; nothing in this class
   * clears them.
   */
  boolean mRequestingProfile;
  boolean mRequestingUser;
  User mUser;
  String mUserId;
  private View mRootView;
  private UserApi mUserApi;

  /**
   * Each group lists a section's header, body and footer view ids so setViz can show or hide the
   * whole section at once.
   */
  private int[] mTicketzGroup = new int[] {
          R.id.skz_profile_ticketz_header,
          R.id.skz_profile_ticketz_body,
          R.id.skz_profile_ticketz_footer
  };

  private int[] mRankGroup = new int[] {
          R.id.skz_profile_rank_header,
          R.id.skz_profile_rank_body,
          R.id.skz_profile_rank_footer
  };

  private int[] mTrophiesGroup = new int[] {
          R.id.skz_profile_trophies_header,
          R.id.skz_profile_trophies_body,
          R.id.skz_profile_trophies_footer
  };

  private int[] profileRecord = new int[] {
      R.id.skz_profile_record_header, R.id.skz_profile_record_body, R.id.skz_profile_record_footer
  };

  /**
   * Returns true if the PvP history holds a win, loss or draw letter in either case: "NNW" gives
   * true and "NNN" gives false. The history must be non-null; initRecord checks for null before
   * calling this.
   */
  private boolean checkPvp() {

    if(mProfile.getPvpMatchHistory().toLowerCase().contains("w") ||
            mProfile.getPvpMatchHistory().toLowerCase().contains("l") ||
            mProfile.getPvpMatchHistory().toLowerCase().contains("d")) {

      return true;
    }

    return false;
  }

  /**
   * Gates the contact screen on account state. With no email, AccountRequiredDialog is shown; with
   * an unverified email, VerifyEmailDialog is shown; otherwise it navigates to ContactUsFragment
   * with the current profile. The dialogs get this fragment as their target so they can reach
   * onAccountSaved or onEmailVerified, which re-enter here.
   */
  final void contactLanravo() {
    if (TextUtils.isEmpty(mUser.getEmail())) {
      AccountRequiredDialog dialog = new AccountRequiredDialog();
      dialog.setTargetFragment(this, 0);
      showDialog(dialog);
    } else if (!mUser.isEmailVerified()) {
      VerifyEmailDialog dialog = new VerifyEmailDialog();
      dialog.setTargetFragment(this, 0);
      showDialog(dialog);
    } else {
      navigateTo(ContactUsFragment.newInstance(mProfile));
    }
  }

  private void displayNoInternetDialog() {
    final FragmentActivity activity = getActivity();

    final ProfileErrorDialogListener listener;

    listener = new ProfileErrorDialogListener(this, activity);

    // The alert has no extra payload; the listener receives both this fragment and the activity.
    GeneralAlertDialog fragment = GeneralAlertDialog.newInstance(
            getString(R.string.skz_connection_problem), getString(R.string.skz_no_internet_connection),
            null);
    fragment.setListener(listener);
    fragment.setShowCancelButton(true);
    // setShowOkButton is static, so hiding the OK button is a class-wide setting rather than one
    // for this dialog instance.
    GeneralAlertDialog.setShowOkButton(false);
    fragment.show(getFragmentManager(), GeneralAlertDialog.TAG);
  }

  /**
   * Strips leading 'N' or 'n' characters and keeps everything after the first other character. For
   * example, "NnWLN" becomes "WLN", "NNN" becomes "", and null becomes "".
   */
  final String filterMatchHistory(String matchHistory) {
    String result = matchHistory;

    if (matchHistory == null) {
      result = "";
    } else {
      while (result.length() > 0) {
        if (result.startsWith("N") || result.startsWith("n")) {
          result = result.substring(1);
        } else {
          break;
        }
      }
    }

    return result;
  }

  final ProfileFragment getSelf() {
    return this;
  }

  /**
   * Starts the profile request and, when needed, the user request, then shows a progress modal
   * that onDestroy hides. With no connection, it shows the no-internet dialog instead and sends no
   * request.
   */
  final void getUserProfileInfo() {
    if (NetworkUtils.isNetworkConnected(getActivity())) {
      mRequestingProfile = true;

      // mUserId is null only when onCreate loaded mUser from preferences, so one of the two
      // sources is always available here.
      String targetId = (mUserId != null) ? mUserId : mUser.getId();

      mUserApi = ApiClient.getInstance(getActivity()).user();
      mUserApi.getUserProfile(targetId, mProfileCallback());

      // mUser is null only when viewing another player, so the signed-in user must also be fetched
      // for initProfile to use.
      if (mUser == null) {
        mRequestingUser = true;
        mUserApi.getUser(mUserCallback());
      }

      showProgressModal();
    } else {
      displayNoInternetDialog();
    }
  }

  private void hideRank() {
    setViz(View.GONE, mRankGroup);
  }

  /**
   * Fills the whole screen from mProfile and mUser and wires the click handlers, finishing by
   * running each section initializer in turn.
   */
  final void initProfile() {
    // Set username
    TextView username = byId(mRootView, R.id.skz_profile_username);
    username.setText(mProfile.getUsername());

    // Set Avatar
    ImageView avatar = byId(mRootView, R.id.skz_profile_avatar);
    ImageView username_edit = byId(mRootView, R.id.skz_profile_username_edit);

    Picasso.with(getActivity()).load(mProfile.getAvatarUrl())
        .fit().into(avatar);

    // Set Flag
    ImageView flag = byId(mRootView, R.id.skz_profile_flag);
    String flagUrl = mProfile.getFlagUrl();
    // A null flag URL leaves the flag view untouched, so the placeholder drawable never appears
    // either.
    if (flagUrl != null) {
      Picasso.with(getActivity()).load(flagUrl)
          .placeholder(R.drawable.ic_flag_unknown).into(flag);
    }

    // Set joined date
    TextView joined = byId(mRootView, R.id.skz_profile_joined);

    // getString and the date formatter need an attached activity, so the joined date is skipped
    // once the fragment is detached.
    if (getActivity() != null && isAdded()) {
      joined.setText(
              getString(R.string.skz_profile_joined,
                      DateUtils.toCurrentSystemDateFormat(getActivity(), mProfile.getJoinedDate())));
    }


    // Set Shout-out
    TextView taunt = byId(mRootView, R.id.skz_profile_taunt_text);

    if (mProfile.getShoutout() != null && !mProfile.getShoutout().equals("")) {
      taunt.setText(mProfile.getShoutout());
    } else {
      taunt.setText(R.string.skz_no_shout_out_yet);
    }

    // The profile is treated as the user's own when no id was passed or when the passed id matches
    // the stored user's id. Only then are the edit controls shown and wired.
    if(getActivity() != null && isAdded()) {
      // viewing own profile
      if (mUserId == null || mUserId
              .equals(LanravoUserPreferences.instance(getActivity()).getUser().getId())) {
        setViz(View.VISIBLE, R.id.skz_profile_avatar_add_btn, R.id.skz_profile_taunt_bar_plus);
        // Username editing stays invisible (still taking space) when the server does not allow a
        // rename; the avatar and username still open the edit listener.
        if (!mUser.getCanUpdateUsername()) {
          username_edit.setVisibility(View.INVISIBLE);
        }

        EditAvatarClickListener editAvatarClickListener = new EditAvatarClickListener(this);

        avatar.setOnClickListener(editAvatarClickListener);
        username.setOnClickListener(editAvatarClickListener);

        byIdWithClick(mRootView, R.id.skz_profile_username_edit, editAvatarClickListener);

        byIdWithClick(mRootView, R.id.skz_profile_taunt_bar, new ShoutoutsClickListener(this));
      } else {
        setViz(View.GONE, R.id.skz_profile_avatar_add_btn, R.id.skz_profile_taunt_bar_plus,
                R.id.skz_profile_username_edit);
        // For other players, a tap opens the large avatar only when one exists.
        if (mProfile.getAvatarUrl() != null) {
          BigAvatarClickListener bigAvatarClickListener = new BigAvatarClickListener(this);
          byIdWithClick(mRootView, R.id.skz_profile_avatar, bigAvatarClickListener);
        }
      }
    }

    RelativeLayout ticketz_layer = (RelativeLayout) byId(mRootView, R.id.ticketz_layer);
    // Ownership here is decided by case-insensitive username match. It shows the ticketz block for
    // self, or the report link for others.
    if (mUser.getUsername().equalsIgnoreCase(mProfile.getUsername())) {
      // self
      ticketz_layer.setVisibility(View.VISIBLE);
    } else {
      // others
      ticketz_layer.setVisibility(View.GONE);
      initReportLink();
    }

    initRank();
    initTicketz();
    initTrophies();
    initStreak();
    initRecord();
  }

  /**
   * Chooses which league to show. The profile's leaderboard info is used first; for one's own
   * profile, the user's info is the fallback. A positive cash rank wins over a positive Z rank,
   * and with neither, the rank section is hidden.
   */
  private void initRank() {
    if (mUser == null) {
      hideRank();
      return;
    }

    LeaderboardInfo mLeaderboardInfo = null;

    if (mProfile.getLeaderboardInfo() != null) {
      mLeaderboardInfo = mProfile.getLeaderboardInfo();
    } else if (mUser.getUsername().equalsIgnoreCase(mProfile.getUsername())) {
      // self
      mLeaderboardInfo = mUser.getLeaderboardInfo();
    }

    if (mLeaderboardInfo == null) {
      setViz(View.GONE, mRankGroup);
      return;
    }


    TextView leagueHeaderTextView = byId(mRootView, R.id.skz_profile_rank_header_title);

    TextView userWinningsTextView = byId(mRootView, R.id.skz_leader_winner_user_winnings);

    int rank = 0;
    float winnings = 0;
    int winningsStringId = R.string.skz_leader_winnings_cash_fmt;

    if (mLeaderboardInfo.getCashRank() > 0) {
      leagueHeaderTextView.setText(getString(R.string.skz_profile_pro_league));
      rank = mLeaderboardInfo.getCashRank();
      winnings = (float) mLeaderboardInfo.getCashWinnings();

      // Clears any compound drawables on the winnings text for the cash league; the Z-league
      // branch leaves them as set in the layout.
      userWinningsTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

    } else if (mLeaderboardInfo.getZRank() > 0) {
      leagueHeaderTextView.setText(getString(
              (LanravoPreferences.instance(getContext()).isVirtualCurrencyOnly()) ? R.string.skz_leaderboard_vc_only : R.string.skz_profile_practice_league));

      rank = mLeaderboardInfo.getZRank();
      winnings = mLeaderboardInfo.getZWinnings();
      winningsStringId = R.string.skz_leader_winnings_z_fmt;
    } else {
      setViz(View.GONE, mRankGroup);
      return;
    }

    // Set Rank. Numeric or medal?
    ImageView medal = byId(mRootView, R.id.skz_profile_rank_medal);
    TextView rankText = byId(mRootView, R.id.skz_profile_rank_text);

    // Ranks below 5 show a medal image, and rank 1 falls to the default first-place medal. The
    // numeric rank text is not set on this path.
    if (rank < 5) {
      // Medals
      int medalResId = R.drawable.ic_medal_1st_place;
      switch (rank) {
        case 2:
          medalResId = R.drawable.ic_medal_2nd_place;
          break;
        case 3:
          medalResId = R.drawable.ic_medal_3rd_place;
          break;
        case 4:
          medalResId = R.drawable.ic_medal_4th_place;
          break;
        default:
          break;
      }
      medal.setImageResource(medalResId);
    } else {
      // Numeric rank with the ordinal suffix shrunk into a superscript

      int endIndex = Integer.toString(rank).length();
      String longRank = Leaderboard.getPlaceString(getActivity(), rank).toUpperCase();

      int placeHolderLength = longRank.length();

      SpannableStringBuilder spannableString = new SpannableStringBuilder(longRank);
      spannableString.setSpan(new SuperscriptSpan(), endIndex, placeHolderLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannableString.setSpan(new RelativeSizeSpan(0.33f), endIndex, placeHolderLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      rankText.setText(spannableString);
    }

    // Set Account Winnings / Practice
    userWinningsTextView.setText(getString(winningsStringId, winnings));

    // The header, the body and the leaderboards button each get their own listener class.
    byIdWithClick(mRootView, R.id.skz_profile_rank_header, new LeaguesTextClickListener(this));

    byIdWithClick(mRootView, R.id.skz_profile_rank_body, new LeaguesLinkClickListener(this));

    byIdWithClick(mRootView, R.id.skz_profile_view_leaderboards_btn,
            new LeaguesButtonClickListener(this));
  }

  /**
   * Loads the recent record with leading N entries removed. It keeps the versus toggle only when
   * viewing a different player whose PvP history has at least one W, L or D. The null check on the
   * PvP history comes before checkPvp in the condition, so checkPvp never sees null.
   */
  private void initRecord() {

    if(getActivity() != null & isAdded()) {

      FontTextView recordHeaderTitle = byId(mRootView, R.id.skz_profile_record_title);
      ProfileRecordView profileRecordView = byId(mRootView, R.id.skz_profile_record_view);
      FontButton vsToggleButton = byId(mRootView, R.id.skz_profile_view_vs_you_btn);

      String recentMatchHistory = mProfile.getRecentMatchHistory();
      profileRecordView.setRecord(filterMatchHistory(recentMatchHistory));

      if (mUser == null || mProfile == null || (mProfile.getId().equals(mUser.getId())) ||
              (mProfile.getPvpMatchHistory() == null) || (!checkPvp())) {
        // Hide the button unless another player's head-to-head record exists
        vsToggleButton.setVisibility(View.GONE);
      } else {
        vsToggleButton.setOnClickListener(new VsToggleClickListener(this, recordHeaderTitle,
                  vsToggleButton, profileRecordView));
      }
    }
  }

  /**
   * Shows an underlined "report player" link that opens the contact flow through
   * ContactClickListener.
   */
  private void initReportLink() {
    LinearLayout reportLayer  =  byId(mRootView, R.id.report_layer);
    reportLayer.setVisibility(View.VISIBLE);

    TextView reportButton = byId(mRootView, R.id.skz_profile_report_player);
    reportButton.setText(R.string.skz_report_player);
    reportButton.getPaint().setUnderlineText(true);
    byIdWithClick(mRootView, R.id.skz_profile_report_player, new ContactClickListener(this));

  }

  private void initStreak() {

    if(getActivity() != null && isAdded()) {
      // Wins & Streak
      TextView wins = byId(mRootView, R.id.skz_profile_wins);
      TextView winStreak = byId(mRootView, R.id.skz_profile_win_streak);
      // The empty-string prefix turns the numeric counts into text, so setText does not treat them
      // as resource ids.
      wins.setText("" + mProfile.getWins());
      winStreak.setText("" + mProfile.getWinStreak());
    }
  }

  /**
   * Shows the current and next ticketz multiplier medals and the progress toward the next one,
   * read from mUser.
   */
  private void initTicketz() {
    View ticketz = byId(mRootView, R.id.skz_profile_ticketz_group);

    // Indexed directly by multiplier value: index 1 is the 1x medal through index 4, index 6 is
    // 6x, and indexes 0 and 5 hold -1.
    int[] mults = new int[] {
        -1,
        R.drawable.ic_1x_tier_medal /* 1x */,
        R.drawable.ic_2x_tier_medal,
        R.drawable.ic_3x_tier_medal,
        R.drawable.ic_4x_tier_medal,
        -1 /* no 5x */ ,
        R.drawable.ic_6x_tier_medal /* 6x */
    };

    ImageView currentMult = byId(mRootView, R.id.skz_profile_ticketz_multiplier_left);
    ImageView nextMult = byId(mRootView, R.id.skz_profile_ticketz_multiplier_right);
    ProgressBar progress = byId(mRootView, R.id.skz_profile_ticketz_progressbar);

    int cm, nm;

    // Get progress
    User.TicketzInfo tz = mUser.getTicketzInfo();
    cm = mults[tz.getMultiplier()];

    nm = mults[tz.getNextMultiplier()];

    // Progress is a truncated percentage of the goal; for example, 3 of 8 gives 100 × 0.375 = 37.
    int p = (int) (100 * (1.0f * tz.getProgress() / (tz.getGoal()) * 1.0f));

    currentMult.setImageResource(cm);
    // A next multiplier of 0 means no next tier, so the right-hand medal is left as it is.
    if (tz.getNextMultiplier() != 0) {
      nextMult.setImageResource(nm);
    }
    progress.setProgress(p);

    ticketz.setOnClickListener(new TicketzOtaClickListener(this));
  }

  /**
   * Hides the trophies section when the user is missing or no trophies are earned. Otherwise it
   * shows the earned/total text, up to four trophy images and a percentage bar.
   */
  private void initTrophies() {
    if (mUser == null) {
      setViz(View.GONE, mTrophiesGroup);
      return;
    }

    if(getActivity() != null && isAdded()) {
      // Has any Trophies?
      if (mProfile.getTrophiesEarned() <= 0) {
        setViz(View.GONE, mTrophiesGroup);
        return;
      }

      TextView trophiesProgressText = byId(mRootView, R.id.skz_profile_trophies_progress_text);

      int trophiesEarned = mProfile.getTrophiesEarned();
      int trophiesTotal = mProfile.getTrophiesTotal();

      trophiesProgressText
              .setText(getString(R.string.skz_profile_trophies_progress_text, trophiesEarned, trophiesTotal));

      String[] trophyCase = mProfile.getTrophyCase();

      int trophyTokens[] = new int[] {
          R.id.skz_profile_trophy_1, R.id.skz_profile_trophy_2, R.id.skz_profile_trophy_3,
          R.id.skz_profile_trophy_4
      };

      // Fills slots in order from the trophy case; for example, two URLs load into slots 1 and 2,
      // and slots 3 and 4 turn invisible but keep their space.
      for (int i = 0; i < trophyTokens.length; ++i) {
        if (trophyCase.length > i) {
          ImageView trophy = byId(mRootView, trophyTokens[i]);

          ContraUtils.log(getClass().getSimpleName(), "d", String.format("Loading Trophy: %s", trophyCase[i]));

          Picasso.with(getActivity()).load(trophyCase[i])
              .into(trophy);
        } else {
          setViz(View.INVISIBLE, trophyTokens[i]);
        }
      }

      // Set progress
      int p = (int) ((100.0f * trophiesEarned) / trophiesTotal);
      ContraUtils.log(getClass().getSimpleName(), "d",
              String.format("Trophies Progress: %d / %d => %d%%", trophiesEarned, trophiesTotal, p));
      ProgressBar progress = byId(mRootView, R.id.skz_profile_trophies_progress);
      progress.setProgress(p);

      byIdWithClick(mRootView, R.id.skz_profile_view_trophies_btn, new TrophiesClickListener(this));
    }

  }

  /**
   * Pops this fragment off the back stack before switching HomeActivity to the Leagues tab. Under
   * any other host, it only logs.
   */
  final void jumpToLeagues() {
    Activity activity = getActivity();
    if (activity instanceof HomeActivity) {
      getFragmentManager().popBackStack();
      // Switch to the Leagues tab
      ((HomeActivity) activity).navigateHomeToTab(ReactHomeFragment.Tab.LEAGUES);
    } else {
      ContraUtils.log(getClass().getSimpleName(), "d", "getActivity not HomeActivity, cannot navigate to Tab.RANKINGS !!");
    }
  }

  /**
   * Captures the current activity when the request starts, so the callback gets the activity that
   * was attached at that moment.
   */
  private Callback<UserProfile> mProfileCallback() {
    final FragmentActivity activity = getActivity();

    return new ProfileFetchCallback(this, activity);
  }

  private Callback<User> mUserCallback() {
    final FragmentActivity activity = getActivity();

    return new ProfileUserCallback(this, activity);
  }

  /**
   * A null id adds no arguments, which makes onCreate load the signed-in user and show their own
   * profile.
   */
  public static ProfileFragment newInstance(String userId) {
    ProfileFragment fragment = new ProfileFragment();

    if (userId != null) {
      Bundle args = new Bundle();
      args.putString(ARG_USER_ID, userId);

      fragment.setArguments(args);
    }

    return fragment;
  }

  /**
   * Change the visibility of a group of items.
   */
  private void setViz(int vizType, int... ids) {
    if (ids != null && ids.length > 0) {
      for (int i : ids) {
        byId(mRootView, i).setVisibility(vizType);
      }
    }
  }

  @Override
  public String getTitle() {
    return getString(R.string.skz_menu_profile);
  }

  @Override
  public void onAccountSaved() {
    // Reread from preferences so that contactLanravo sees the newly saved email.
    mUser = LanravoUserPreferences.instance(getActivity()).getUser();
    contactLanravo();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // getUserProfileInfo repeats this connectivity check, so the no-internet dialog can come from
    // either path.
    if (NetworkUtils.isNetworkConnected(getActivity())) {
      getUserProfileInfo();
    } else {
      displayNoInternetDialog();
    }
  }

  @Override
  public void onClick(View v) {
    // mAvatarDialog must already be showing when this listener fires.
    mAvatarDialog.dismiss();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // An id argument means another player is viewed and mUser stays null until the user request
    // returns.
    if (getArguments() != null && getArguments().containsKey(ARG_USER_ID)) {
      mUserId = getArguments().getString(ARG_USER_ID);
    } else {
      mUser = LanravoUserPreferences.instance(getActivity()).getUser();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The layout is inflated unattached; the container adds the returned view itself.
    mRootView = inflater.inflate(R.layout.fragment_profile, container, false);

    ImageView bg = byId(mRootView, R.id.skz_profile_bg);

    Picasso.with(getActivity()).load(R.drawable.bg_app)
        .fit().into(bg);

    return mRootView;
  }

  @Override
  public void onDestroy() {
    // When hosted by HomeActivity, it refreshes the leaderboard fragment tagged "LEAGUES" and
    // emits the home-screen-appeared event to the React side. It always hides the progress modal.
    super.onDestroy();

    // When hosted by HomeActivity, reload the home leaderboard
    Activity activity = getActivity();
    if (activity instanceof HomeActivity) {
      Fragment f = getFragmentManager()
          .findFragmentByTag("LEAGUES");
      if (f != null) {
        ((LeaderboardFragment) f).reloadHomeLeaderboard();
      }
      HomeActivity.emitRCTDeviceEvent("HomeScreenDidAppear");
    }

    hideProgressModal();
  }

  @Override
  public void onEmailVerified() {
    // Reread from preferences so that contactLanravo sees the new verification state.
    mUser = LanravoUserPreferences.instance(getActivity()).getUser();
    contactLanravo();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pushes the user's state through UserUtils whenever the screen leaves the foreground.
    UserUtils.updateUser(getActivity());
  }

  // Called when picking an avatar or username completes
  @Override
  public void onPickComplete(User user){

    // The picker screen is popped first, so it closes even when the pick was cancelled with a null
    // user.
    getFragmentManager().popBackStack();
    if(user == null) {
      return;
    }
    mUser = user;

    // update profile screen data
    if(user.getUsername() != null && mProfile != null && !user.getUsername().equals(mProfile.getUsername())){
      TextView username = byId(mRootView, R.id.skz_profile_username);
      username.setText(user.getUsername());

    }


    if(user.getAvatarUrl() != null && mProfile != null && !user.getAvatarUrl().equals(mProfile.getUsername())){
      ImageView avatar = byId(mRootView, R.id.skz_profile_avatar);
      Picasso.with(getActivity()).load(user.getAvatarUrl())
              .fit().into(avatar);
    }else{
      ContraUtils.log(getClass().getSimpleName(), "e", "Can't set User Avatar!!!");
    }

  }

}
