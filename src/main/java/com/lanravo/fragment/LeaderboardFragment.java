/*
 * Shows leaderboards in three ways: one leaderboard's header (prizes and countdown) above a paged
 * player list, a home summary with one card each for a cash and a currency leaderboard, or a
 * locked state with an unlock message. onCreateView inflates the root view and wires the
 * RecyclerView and scroll listener; onActivityCreated then either restores or fetches the players
 * of the leaderboard found in the arguments, or requests every available leaderboard. Results
 * arrive through callback classes that are each handed this fragment, and the package-visible
 * fields and helpers here are what those classes can reach. The static fields let other classes
 * find the most recently built instance and check whether a fragment is detaching.
 */
package com.lanravo.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.api.ApiClient;
import com.lanravo.api.LanravoApi;
import com.lanravo.fragment.base.RecyclerViewFragment;
import com.lanravo.leaderboard.LeaderboardAdapter;
import com.lanravo.leaderboard.PlaceholderPlayer;
import com.lanravo.model.Leaderboard;
import com.lanravo.model.Match;
import com.lanravo.model.Tournament;
import com.lanravo.model.User;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.widget.FontTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import retrofit.Callback;

/**
 * Displays a {@link Leaderboard} or a list of {@link Leaderboard}s to the current user.
 */
@SuppressWarnings("unused")
public class LeaderboardFragment extends RecyclerViewFragment {

    /**
     * Bundle keys. ARG_LEADERBOARD is read from the arguments, while ARG_PLAYERS and ARG_LIST_POS
     * are read from saved state or, failing that, from the arguments. ARG_MATCH and ARG_TOURNAMENT
     * are written only by newInstance(Match, Tournament).
     */
    private static final String ARG_LEADERBOARD = ".leaderboardParcel";
    private static final String ARG_LIST_POS = ".firstVisiblePos";
    private static final String ARG_PLAYERS = ".playerListParcel";
    private static final String ARG_MATCH = ".matchParcel";
    private static final String ARG_TOURNAMENT = ".tournamentParcel";
    /**
     * Load-direction codes passed to sortAndRemoveExtraPlayers. LOAD_NONE, or any other value,
     * leaves a list of more than 100 players untrimmed.
     */
    private static final int LOAD_UP = -1;
    private static final int LOAD_DOWN = 1;
    private static final int LOAD_NONE = 0;
    /**
     * The most recently created {@link LeaderboardFragment}, held for retrieval.
     */
    private static LeaderboardFragment sLeaderboardFragment;
    /**
     * Convenience field defined as a static so that other classes that use the LeaderboardFragment can tell
     * if the fragment is currently being detached while on data callbacks.
     */
    static boolean mIsFragmentDetaching;
    LanravoApi mLanravoApi;
    Leaderboard mLeaderboard;
    User mUser;
    /**
     * Starts empty rather than null, so onSaveInstanceState can check its size before any players
     * have loaded; a restore replaces the whole list.
     */
    ArrayList<Leaderboard.Player> mPlayers = new ArrayList<Leaderboard.Player>();
    LayoutInflater mInflater;
    LinearLayoutManager mLayoutMgr;
    /**
     * mLastPlayerId is set here from the last restored player.
     */
    String mFirstPlayerId;
    String mLastPlayerId;
    View mLoading;
    TextView mTimeLeft;
    boolean mFirstLoad = true;
    /**
     * Both click flags are reset to false in onCreate, in onResume and whenever the fragment
     * becomes visible again.
     */
    boolean leaderboardCashClicked;
    boolean leaderboardZClicked;
    int itemsInView = 3;
    int loadingDirection;
    LanravoUserPreferences userPrefs;
    LanravoPreferences globalPrefs;

    private View mRootView;
    private FontTextView mTutorial2Header;
    private int heightOfItem = 49;

    /**
     * The scroll listener and the countdown runnable both hold this fragment; the listener is
     * attached to the RecyclerView in onCreateView.
     */
    private RecyclerView.OnScrollListener mEndlessScroller = new LeaderboardScrollListener(this);

    /**
     * This runs directly in setupHeader, setupHome, onResume and onHiddenChanged, and is removed
     * from mTimeLeft's message queue in onPause.
     */
    private Runnable mTimeLeftUpdater = new LeaderboardTimeLeftUpdater(this);

    private List<Tournament> customEvents;

    /**
     * Every new instance replaces the static reference, including instances the framework
     * recreates through this no-argument constructor.
     */
    public LeaderboardFragment() {
        sLeaderboardFragment = this;
    }

    /**
     * @return LeaderboardFragment the current LeaderboardFragment, or null if no such Fragment have been initialized
     */
    public static LeaderboardFragment getLeaderboardFragment() {
        // Returns null until an instance has been built. The reference is never cleared here, so
        // it can point at a fragment that is no longer attached.
        return sLeaderboardFragment;
    }

    /**
     * Builds the callback that receives the {@link com.lanravo.model.Leaderboard.Player}s of this
     * Fragment's Leaderboard.
     *
     * @return Callback to load leaderboard players.
     */
    final Callback<Leaderboard.Player[]> getPlayersCallback() {
        // getActivity() is null when the fragment is detached, and that null would then go to both
        // activity parameters.
        FragmentActivity activity = getActivity();
        return new LeaderboardPagingCallback(this, activity, activity);
    }

    /**
     * Builds the callback that receives the {@link com.lanravo.model.Leaderboard.Player}s of the
     * given Leaderboard for display inside the given container.
     *
     * @param container   - the container to add the players inside of
     * @param leaderboard - the leaderboard to display the info inside of
     */
    private Callback<Leaderboard.Player[]> getPlayersWithUserCallback(ViewGroup container, Leaderboard leaderboard) {
        FragmentActivity activity = getActivity();
        // Same as the paging callback, plus the leaderboard and the card container the players are
        // drawn into.
        return new HomeLeaderboardCallback(this, activity, activity, leaderboard, container);
    }

    /**
     * @return true if a {@link com.lanravo.fragment.LeaderboardFragment} is currently detaching
     */
    public static boolean isFragmentDetaching() {
        // The flag is static and shared by every instance. It stays true from any instance's
        // onDetach until the next onCreate.
        return mIsFragmentDetaching;
    }

    /**
     * Builds the callback that receives the Leaderboards currently available to the user.
     *
     * @return callback to handle loading leaderboards available to the user
     */
    private Callback<Leaderboard[]> mLeaderboardsCallback() {
        // Takes getFragmentManager(), the manager this fragment belongs to, rather than a child
        // manager.
        FragmentActivity activity = getActivity();
        FragmentManager fragmentManager = getFragmentManager();
        return new LeaderboardsCallback(this, fragmentManager, activity);
    }

    /**
     * Creates a LeaderboardFragment with empty arguments.
     *
     * @return A new instance of LeaderboardFragment.
     */
    public static LeaderboardFragment newInstance() {
        // Every factory ends up here, so arguments are never null, which onActivityCreated relies
        // on when it calls getArguments().containsKey.
        Bundle args = new Bundle();
        return newInstance(args);
    }

    /**
     * Creates a LeaderboardFragment whose arguments contain a copy of the supplied bundle.
     *
     * @return A new instance of LeaderboardFragment.
     */
    public static LeaderboardFragment newInstance(Bundle args) {
        LeaderboardFragment f = new LeaderboardFragment();
        // A fresh Bundle is attached and the caller's entries are copied into it, so the caller's
        // bundle object is never used as the arguments; null args give empty arguments.
        f.setArguments(new Bundle());
        if (args != null) f.getArguments().putAll(args);
        return f;
    }

    /**
     * Creates a LeaderboardFragment that shows the supplied Leaderboard.
     *
     * @return A new instance of LeaderboardFragment.
     */
    public static LeaderboardFragment newInstance(Leaderboard leaderboard) {
        Bundle args = new Bundle();
        // The presence of this key is what selects the single-leaderboard path in
        // onActivityCreated.
        args.putParcelable(ARG_LEADERBOARD, leaderboard);
        return newInstance(args);
    }

    /**
     * Creates a LeaderboardFragment whose arguments contain the supplied Match and Tournament.
     *
     * @return A new instance of LeaderboardFragment.
     */
    public static LeaderboardFragment newInstance(Match match, Tournament tournament) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_MATCH, match);
        args.putParcelable(ARG_TOURNAMENT, tournament);
        return newInstance(args);
    }

    /**
     * Returns a list of {@link com.lanravo.model.Leaderboard.Player}s with all the Placeholder players
     * removed from the original list.
     *
     * @param players - original player list which may or may not contain {@link com.lanravo.leaderboard.PlaceholderPlayer}
     * @return list of {@link com.lanravo.model.Leaderboard.Player}s not containing any Placeholder players.
     */
    final ArrayList<Leaderboard.Player> removePlaceholders(List<Leaderboard.Player> players) {
        ArrayList<Leaderboard.Player> result = new ArrayList<Leaderboard.Player>();
        // Keeps the order of the input and drops only PlaceholderPlayer instances; an empty input
        // gives an empty list.
        for (Leaderboard.Player p : players) if (!(p instanceof PlaceholderPlayer)) result.add(p);
        return result;
    }

    /**
     * Sets up the header of the current view
     */
    private void setupHeader() {
        // Needs mRootView and mInflater from onCreateView and globalPrefs from onActivityCreated.
        // Because attachToRoot is true, inflate returns the container itself, so the byId lookups
        // below search the whole header container.
        final ViewGroup container = byId(mRootView, R.id.skz_leaderboard_header);
        final View view = mInflater.inflate(R.layout.header_leaderboard, container, true);
        ImageView leagueIcon = (ImageView) byId(view, R.id.skz_leaderboard_league_icon);
        TextView prizeSystem = (TextView) byId(view, R.id.skz_leaderboard_league);

        ImageView mCurrencyImage = (ImageView) byId(view, R.id.leader_header_z_logo);
        FontTextView totalPrizeText = (FontTextView) byId(view, R.id.leader_header_prize);
        FontTextView prizesTitle = (FontTextView) byId(view, R.id.leader_header_in_prizes);
        FontTextView guaranteedTitle = (FontTextView) byId(view, R.id.leader_header_guaranteed);
        RelativeLayout tempPrizesArea = (RelativeLayout) byId(view, R.id.leader_header_prize_area);
        TextView prizesTitleText = (TextView) byId(view, R.id.prizes_title);

        // A zero total hides the prize area, but the total is still formatted into the text below.
        if (mLeaderboard.getTotalPrizes() == 0) {
            tempPrizesArea.setVisibility(View.GONE);
        }

        float prize = mLeaderboard.getTotalPrizes();

        // Leaderboards that are not isZ() all take the cash styling; isCash() is not checked here.
        if (mLeaderboard.isZ()) {
            leagueIcon.setImageResource(R.drawable.ic_streamtype_rank);
            if (globalPrefs.isVirtualCurrencyOnly()) {
                prizeSystem.setText(R.string.skz_leaderboard_vc_only);
            } else {
                prizeSystem.setText(R.string.skz_leaderboard_z_type);
            }
            totalPrizeText.setText(getString(R.string.skz_leader_winnings_z_fmt, prize));

            totalPrizeText.setGradient(R.array.z_gradient_colors);
            prizesTitle.setGradient(R.array.z_gradient_colors);
            guaranteedTitle.setGradient(R.array.z_gradient_colors);
        } else {
            prizeSystem.setText(R.string.skz_leaderboard_cash_type);
            mCurrencyImage.setVisibility(View.GONE);

            totalPrizeText.setText(getString(R.string.skz_leader_winnings_cash_new_fmt, prize));

            // Cash only: the prizes title is hidden when there are no prize entries.
            if (mLeaderboard.getPrizes().size() == 0) {
                prizesTitleText.setVisibility(View.GONE);
            }

            totalPrizeText.setGradient(R.array.cash_gradient_colors);
            prizesTitle.setGradient(R.array.cash_gradient_colors);
            guaranteedTitle.setGradient(R.array.cash_gradient_colors);
        }

        final List<Leaderboard.Prize> prizes = mLeaderboard.getPrizes();
        // The top-three row appears only with exactly three prizes; two or four prizes hide
        // skz_leaderboard_header_prizes. The list returned by getPrizes is sorted in place, and
        // indices 0, 1 and 2 then fill the first, second and third slots.
        if (prizes.size() == 3) {
            Collections.sort(prizes, new PrizePlaceComparator(this));

            FontTextView firstPrize = (FontTextView) byId(view, R.id.skz_leaderboard_prize_1st);
            FontTextView secondPrize = (FontTextView) byId(view, R.id.skz_leaderboard_prize_2nd);
            FontTextView thirdPrize = (FontTextView) byId(view, R.id.skz_leaderboard_prize_3rd);
            int prizeColor;

            if (mLeaderboard.isZ()) {

                prizeColor = R.array.z_gradient_colors;
                firstPrize.setText(getString(R.string.skz_leaderboard_prize_z_fmt, (prizes.get(0).getAmount())));
                secondPrize.setText(getString(R.string.skz_leaderboard_prize_z_fmt, (prizes.get(1).getAmount())));
                thirdPrize.setText(getString(R.string.skz_leaderboard_prize_z_fmt, (prizes.get(2).getAmount())));

                // Only the Z styling turns the three currency icons visible; the cash branch
                // leaves them as the layout defines them.
                byId(view, R.id.skz_leaderboard_prize_z1).setVisibility(View.VISIBLE);
                byId(view, R.id.skz_leaderboard_prize_z2).setVisibility(View.VISIBLE);
                byId(view, R.id.skz_leaderboard_prize_z3).setVisibility(View.VISIBLE);
            } else {
                prizeColor = R.array.cash_gradient_colors;
                firstPrize.setText(getString(R.string.skz_leaderboard_prize_cash_fmt, (prizes.get(0).getAmount())));
                secondPrize.setText(getString(R.string.skz_leaderboard_prize_cash_fmt, (prizes.get(1).getAmount())));
                thirdPrize.setText(getString(R.string.skz_leaderboard_prize_cash_fmt, (prizes.get(2).getAmount())));
            }

            firstPrize.setGradient(prizeColor);
            secondPrize.setGradient(prizeColor);
            thirdPrize.setGradient(prizeColor);
        } else {
            byId(view, R.id.skz_leaderboard_header_prizes).setVisibility(View.GONE);
        }

        // mTimeLeft is reassigned by setupHome too, so onPause can only remove callbacks from the
        // view assigned last. removeCallbacks drops any pending post of the runnable on that view
        // before it is run again directly.
        mTimeLeft = byId(view, R.id.skz_leaderboard_ends);
        mTimeLeft.removeCallbacks(mTimeLeftUpdater);
        mTimeLeftUpdater.run();
    }

    /**
     * Sets up the home state, which shows a summary of the supplied cash and currency leaderboards.
     *
     * @param cashLeaderboard     - {@link Leaderboard} representing the cash leaderboard
     * @param currencyLeaderboard - {@link Leaderboard} which represents the currency leaderboard
     */
    final void setupHome(Leaderboard cashLeaderboard, Leaderboard currencyLeaderboard) {
        // Cards are appended to the container and never cleared here; reloadHomeLeaderboard
        // empties it before fetching again. Either leaderboard may be null, and its card is then
        // skipped.
        byId(mRootView, R.id.skz_leaderboard_home_scrollview).setVisibility(View.VISIBLE);
        final ViewGroup container = byId(mRootView, R.id.skz_leaderboard_home_container);
        if (cashLeaderboard != null) {
            ContraUtils.log(getClass().getSimpleName(), "d", "Setting up Leaderboard CASH Home...");
            float total = cashLeaderboard.getTotalPrizes();
            // Inflated with attachToRoot false so that inflate returns the card itself, which is
            // then added and searched.
            final View leaderboardContainer = mInflater.inflate(R.layout.skz_leaderboard_home_cash, container, false);
            container.addView(leaderboardContainer);

            RelativeLayout prizeinfoLayout = byId(leaderboardContainer, R.id.prizes_info_layout);

            if (total == 0) {
                prizeinfoLayout.setVisibility(View.GONE);
            }

            ((Button) byId(leaderboardContainer, R.id.leader_home_all_ranking_cash)).setOnClickListener(new CashLeaderboardClickListener(this, cashLeaderboard));
            ViewGroup leaderboard = byId(leaderboardContainer, R.id.skz_leaders_home_container);
            final TextView prize = byId(leaderboardContainer, R.id.leader_header_prize);

            prize.setText(getString(R.string.skz_leader_winnings_cash_new_fmt, total));
            // Players load asynchronously into this card's inner container through
            // HomeLeaderboardCallback; the null arguments are passed as given.
            mLanravoApi.getLeaderboard(cashLeaderboard.getId(), null, null, null, null, getPlayersWithUserCallback(leaderboard, cashLeaderboard));

            // When both leaderboards are present, mTimeLeft ends up pointing at the currency
            // card's countdown, because that card is set up second.
            mTimeLeft = byId(leaderboardContainer, R.id.skz_leaderboard_ends);
            mTimeLeft.removeCallbacks(mTimeLeftUpdater);
            mTimeLeftUpdater.run();
        }

        if (currencyLeaderboard != null) {
            ContraUtils.log(getClass().getSimpleName(), "d", "Setting up Leaderboard Z Home...");
            float total = currencyLeaderboard.getTotalPrizes();

            final View leaderboardContainer = mInflater.inflate(R.layout.skz_leaderboard_home_z, container, false);
            // Under the virtual-currency-only preference, the league label is replaced before the
            // card is added.
            if (globalPrefs.isVirtualCurrencyOnly()) {
                TextView league = (TextView) leaderboardContainer.findViewById(R.id.skz_leaderboard_league);
                league.setText(R.string.skz_leaderboard_vc_only);
            }

            container.addView(leaderboardContainer);

            RelativeLayout prizeinfoLayout = byId(leaderboardContainer, R.id.prizes_info_layout);

            if (total == 0) {
                prizeinfoLayout.setVisibility(View.GONE);
            }

            ((Button) byId(leaderboardContainer, R.id.leader_home_all_ranking_cash)).setOnClickListener(new ZLeaderboardClickListener(this, currencyLeaderboard));
            ViewGroup leaderboard = byId(leaderboardContainer, R.id.skz_leaders_home_container);
            final TextView prize = byId(leaderboardContainer, R.id.leader_header_prize);

            prize.setText(getString(R.string.skz_leader_winnings_z_fmt, total));
            mLanravoApi.getLeaderboard(currencyLeaderboard.getId(), null, null, null, null, getPlayersWithUserCallback(leaderboard, currencyLeaderboard));

            mTimeLeft = byId(leaderboardContainer, R.id.skz_leaderboard_ends);
            mTimeLeft.removeCallbacks(mTimeLeftUpdater);
            mTimeLeftUpdater.run();
        }
    }

    /**
     * Shows the supplied leaderboard in a league detail fragment pushed over the leagues tab.
     *
     * @param leaderboard - {@link Leaderboard} your user wishes to see
     */
    final void showLeaderboard(Leaderboard leaderboard) {
        ContraUtils.log(getClass().getSimpleName(), "i", String.format("Showing Leaderboard: %s", leaderboard));

        // Relies on the static HomeActivity reference rather than on this fragment's own activity.
        FragmentManager manager = HomeActivity.getHomeActivity().getSupportFragmentManager();
        LeaderboardFragment fragment = LeaderboardFragment.newInstance(leaderboard);

        Fragment currentFragment = manager.findFragmentByTag("LEAGUES");

        // The new fragment is registered as pushed with HomeActivity before the transaction is
        // committed.
        HomeActivity.getHomeActivity().addPushedFragment(fragment);

        // The detail slides up over a hidden LEAGUES fragment rather than replacing it; the
        // back-stack entry lets Back pop the detail with slide_out_down and reveal the leagues tab
        // again.
        manager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_up, R.anim.none, 0, R.anim.slide_out_down)
                .add(R.id.inner_fragment_content, fragment, "LEAGUESDETAIL")
                .hide(currentFragment)
                .addToBackStack("LEAGUESDETAIL")
                .commit();
    }

    /**
     * Shows the locked state of the leaderboard with a message on how to unlock it.
     *
     * @param leaderboard - {@link Leaderboard} your user wishes to see
     * @param matchesLeft - number shown in the unlock message
     */
    final void showUnlock(Leaderboard leaderboard, int matchesLeft) {
        // Views not found by byId are skipped where they are null-checked below. This method ends
        // by hiding mLoading, so it needs onCreateView to have run.
        ContraUtils.log(getClass().getSimpleName(), "d", "Showing Unlock Leaderboards..." + leaderboard);

        TextView unlock = byId(mRootView, R.id.skz_leaderboard_unlock);

        ImageView mCurrencyImage = byId(mRootView, R.id.skz_leaderboard_z_img);

        FontTextView totalPrizeText = byId(mRootView, R.id.skz_leaderboard_locked_total_prizes);

        FontTextView prizesTitle = byId(mRootView, R.id.leaderboard_locked_title_in_prizes);

        FontTextView guaranteedTitle = byId(mRootView, R.id.leaderboard_locked_title_guaranteed);

        // Cash leaderboards hide the currency image.
        if ((leaderboard.isCash()) && (mCurrencyImage != null)) {
            mCurrencyImage.setVisibility(View.GONE);
        }

        // There are three outcomes: cash with a non-zero total, Z with a non-zero total (styled
        // with the Z gradient), or anything else, including a zero total, which hides the locked
        // prize area.
        if ((leaderboard.isCash()) && (leaderboard.getTotalPrizes() != 0)) {
            totalPrizeText.setText(getString(R.string.skz_cash_bonus_format, leaderboard.getTotalPrizes()));
        } else if ((leaderboard.isZ()) && (leaderboard.getTotalPrizes() != 0)) {
            byId(mRootView, R.id.skz_leaderboard_lock_trophy);
            totalPrizeText.setText(getString(R.string.skz_z_bonus_format, leaderboard.getTotalPrizes()));

            totalPrizeText.setGradient(R.array.z_gradient_colors);
            prizesTitle.setGradient(R.array.z_gradient_colors);
            guaranteedTitle.setGradient(R.array.z_gradient_colors);

            if (mCurrencyImage != null) {
                mCurrencyImage.setImageResource(R.drawable.icon_zgames_large);
            }
        } else {
            LinearLayout prizesArea = byId(mRootView, R.id.skz_leaderboard_locked_prizes_area);

            if (prizesArea != null) {
                prizesArea.setVisibility(View.GONE);
            }
        }

        LinearLayout unlockLayer = byId(mRootView, R.id.unlock_layer);

        // The formatted text must contain the digits of matchesLeft; the first occurrence gets
        // bold, colour and size spans. For example, if the digits "12" sit at index 5, the spans
        // cover 5 to 7.
        String prePart = getString(R.string.skz_leaderboard_unlock_a, matchesLeft);
        String numberPart = Integer.toString(matchesLeft);
        int startNumber = prePart.indexOf(numberPart);
        int numberLength = numberPart.length();

        SpannableStringBuilder unlockText = new SpannableStringBuilder(prePart);
        RelativeSizeSpan span1 = new RelativeSizeSpan(1.0f);
        unlockText.setSpan(span1, startNumber, startNumber + numberLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int color = getResources().getColor(R.color.balance_item_white);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        unlockText.setSpan(colorSpan, startNumber, startNumber + numberLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        unlockText.setSpan(styleSpan, startNumber, startNumber + numberLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String postPart = getString(R.string.skz_leaderboard_unlock_b);
        // The offset skips the single space appended next. For example, with unlockText of length
        // 20 and postPart of length 8, the space sits at index 20 and the bold span covers 21 to
        // 29, which is start to end + start.
        int start = unlockText.length() + 1;
        int end = postPart.length();

        unlockText.append(" ").append(postPart);
        StyleSpan postSpan = new StyleSpan(Typeface.BOLD);
        unlockText.setSpan(postSpan, start, end + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        unlock.setText(unlockText);

        unlockLayer.setVisibility(View.VISIBLE);
        unlock.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.GONE);
    }

    /**
     * Takes the supplied list and removes redundancy as well as sorts the list.
     *
     * @param update   - {@link java.util.List} of {@link com.lanravo.model.Leaderboard.Player}s to sort
     * @param fetching - load direction, which decides the part kept when the list holds more than 100 players
     * @return {@link java.util.ArrayList} of {@link com.lanravo.model.Leaderboard.Player}s sorted and redundancy removed
     */
    final ArrayList<Leaderboard.Player> sortAndRemoveExtraPlayers(List<Leaderboard.Player> update, int fetching) {
        // Removes any potential duplicates
        Set<Leaderboard.Player> hashsetPlayers = new LinkedHashSet<>();
        // The LinkedHashSet drops duplicates according to Player equals/hashCode and keeps the
        // first occurrence; Collections.sort then applies Player's natural ordering.
        hashsetPlayers.addAll(update);
        ArrayList<Leaderboard.Player> sortedPlayers = new ArrayList<>();
        sortedPlayers.addAll(hashsetPlayers);
        Collections.sort(sortedPlayers);
        // trim the list when it holds more than 100 items
        if (sortedPlayers.size() > 100) {
            if (fetching == LOAD_UP) {
                sortedPlayers = new ArrayList<>(sortedPlayers.subList(0, 100));
            } else if (fetching == LOAD_DOWN) {
                sortedPlayers = new ArrayList<>(sortedPlayers.subList(50, sortedPlayers.size()));
            }
        }
        return sortedPlayers;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Preferences and the API are loaded before either branch, since setupHeader reads
        // globalPrefs and both branches call mLanravoApi.
        userPrefs = LanravoUserPreferences.instance(getActivity());
        globalPrefs = LanravoPreferences.instance(getActivity());
        mUser = userPrefs.getUser();
        mLanravoApi = ApiClient.getInstance(getActivity()).api();

        if (getArguments().containsKey(ARG_LEADERBOARD)) {
            // If it has a Leaderboard then just setup and load it
            mLeaderboard = getArguments().getParcelable(ARG_LEADERBOARD);
            setupHeader();
            // Saved state is used only when it holds players; otherwise the arguments are checked,
            // so a caller can pass players in them.
            Bundle state = savedInstanceState != null && savedInstanceState.containsKey(ARG_PLAYERS)
                    ? savedInstanceState : getArguments();
            if (state.containsKey(ARG_PLAYERS)) {
                // if we have players to use then use them
                mPlayers = state.getParcelableArrayList(ARG_PLAYERS);
                if (mPlayers != null) {
                    // The id of the last restored player is stored for the paging code to use.
                    mLastPlayerId = mPlayers.get(mPlayers.size() - 1).getId();
                }
                int firstVisiblePos = state.getInt(ARG_LIST_POS, 0);
                setAdapter(new LeaderboardAdapter(getActivity(), mLeaderboard, mPlayers));
                // Restores the first visible position that onSaveInstanceState saved, or 0 if none
                // was saved.
                getRecyclerView().scrollToPosition(firstVisiblePos);
            } else {
                // grab our players
                mPlayers.clear();
                // The list is cleared and the first 50 players are requested;
                // LeaderboardPagingCallback receives them.
                mLanravoApi.getLeaderboard(mLeaderboard.getId(), 50, null, null, null, getPlayersCallback());
            }
        } else {
            // If no Leaderboard was given then load the available leaderboards
            mLanravoApi.getLeaderboards(mLeaderboardsCallback());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the shared detaching flag that onDetach of any instance may have left true.
        mIsFragmentDetaching = false;
        leaderboardZClicked = false;
        leaderboardCashClicked = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mRootView = mInflater.inflate(R.layout.fragment_leaderboard, container, false);

        mLoading = byId(mRootView, R.id.skz_leaderboard_loading);

        setRecyclerView(byId(mRootView, R.id.skz_leaderboard_list));
        // Row heights can vary, so fixed size is off; mLayoutMgr is kept for
        // findFirstVisibleItemPosition when saving state.
        getRecyclerView().setHasFixedSize(false);
        mLayoutMgr = new LinearLayoutManager(getActivity());
        getRecyclerView().setLayoutManager(mLayoutMgr);
        getRecyclerView().setOnScrollListener(mEndlessScroller);

        customEvents = new ArrayList<>();
        return mRootView;
    }

    @Override
    public void onDetach() {
        // Set before super.onDetach so the flag is already true while detaching proceeds.
        mIsFragmentDetaching = true;
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible again, for example after a pushed detail is popped, the click flags
        // reset and the countdown restarts.
        if (!hidden) {
            leaderboardCashClicked = false;
            leaderboardZClicked = false;
            mTimeLeftUpdater.run();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // mTimeLeft stays null until setupHeader or setupHome has run.
        if (mTimeLeft != null) mTimeLeft.removeCallbacks(mTimeLeftUpdater);
    }

    @Override
    public void onResume() {
        super.onResume();
        leaderboardCashClicked = false;
        leaderboardZClicked = false;
        mTimeLeftUpdater.run();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Players and the list position are saved only when players exist, which matches the
        // ARG_PLAYERS check in onActivityCreated.
        if (mLeaderboard != null) outState.putParcelable(ARG_LEADERBOARD, mLeaderboard);
        if (mPlayers.size() > 0) {
            outState.putParcelableArrayList(ARG_PLAYERS, mPlayers);
            outState.putInt(ARG_LIST_POS, mLayoutMgr.findFirstVisibleItemPosition());
        }
    }

    public void reloadHomeLeaderboard() {
        // Removing the old cards first stops setupHome from appending duplicate cards when the new
        // leaderboards arrive.
        final ViewGroup container = byId(mRootView, R.id.skz_leaderboard_home_container);
        if (container != null) {
            container.removeAllViews();
        }
        mLanravoApi.getLeaderboards(mLeaderboardsCallback());
    }

    public void reloadLeaderboard(Leaderboard leaderboard) {
        // This does nothing unless the fragment is attached to a HomeActivity.
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            Bundle bundle = null;
            // A null leaderboard leaves the bundle null.
            if (leaderboard != null) {
                bundle = new Bundle();
                bundle.putParcelable(ARG_LEADERBOARD, leaderboard);
            }
            ((HomeActivity) getActivity()).getSupportFragmentManager()
                    .beginTransaction()
                    .remove(this)
                    .commit();
            // After this fragment is removed, the LEAGUES tab is shown again with the bundle,
            // carrying the leaderboard under ARG_LEADERBOARD when one was given.
            ReactHomeFragment.showTab(ReactHomeFragment.Tab.LEAGUES, bundle, false);
        }
    }
}
