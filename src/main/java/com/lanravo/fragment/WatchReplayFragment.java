/*
 * Plays two match replays side by side and shows the players' names and avatars plus the
 * tournament prize or a VS title. One side is the viewing user's replay, or the first player's
 * when the user is not in the match, and the other is the opponent's. onCreate picks the players
 * from the arguments, and onCreateView builds both media players through videoSetup. Each
 * SurfaceHolder callback then attaches its surface and prepares its player asynchronously.
 * onPrepared links the matching controller, resizes the surface and starts playback. Players and
 * holders are told apart by comparing toString values, and onDestroyView releases the players,
 * after which a new surface triggers a rebuild.
 */
package com.lanravo.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.api.ApiClient;
import com.lanravo.model.Match;
import com.lanravo.model.Player;
import com.lanravo.model.Tournament;
import com.lanravo.model.User;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.MyMediaPlayer;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.VideoControllerView;
import com.lanravo.util.ViewUtils;
import com.lanravo.util.themeStyleManager.ThemeStyleManager;
import com.lanravo.widget.FontTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import com.squareup.picasso.Picasso;

/**
 * Acts as the prepared, error and surface listener for both players, so each callback has to work
 * out which player or holder it was called for.
 */
public class WatchReplayFragment extends android.support.v4.app.Fragment
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        SurfaceHolder.Callback {

    public static final int START_WATCH_REPLAY_CODE = 2456;

    /**
     * Size given to the VS title in displayVS; TextView.setTextSize(float) reads it in scaled
     * pixels.
     */
    public static final float VS_TEXT_SIZE = 25;

    /**
     * Fallback data source for a player whose replay URL is null or empty, so each assigned side
     * still gets a source.
     */
    private static final String NULL_REPLAY_STRING = "https://replays.example/no_replay_found.mp4";

    private LayoutInflater aInflater;

    // Views and variables
    MyMediaPlayer myPlayer;
    MyMediaPlayer opponentPlayer;
    private SurfaceView myVideoSurfaceView;
    private SurfaceHolder myVideoHolder;
    private SurfaceView opponentVideoSurfaceView;
    private SurfaceHolder opponentVideoHolder;
    VideoControllerView myVideoController;
    VideoControllerView opponentVideoController;
    private TextView myNameTextView;
    private TextView opponentNameTextView;
    private ImageView myAvatarImage;
    private ImageView opponentAvatarImage;
    private FrameLayout myVideoFrameLayout;
    private FrameLayout opponentVideoFrameLayout;
    private TextView winnerGetValue;
    private View mRootView;
    private User mUser;
    Match mMatch;
    Player mMyPlayer;
    Player mOpponent;
    /**
     * Players shown on the two sides; taken from the match, and replaced by the "players" argument
     * when one is supplied.
     */
    private List<Player> playersArray;
    /**
     * Host activity cast in onAttach; it stays null if the host does not implement the interface.
     */
    WatchReplayFragment.onChangeFragmentsListener changeFragmentsListener;

    public static WatchReplayFragment newInstance(Match aMatch) {
        WatchReplayFragment theFragment = new WatchReplayFragment();
        Bundle args = new Bundle();
        args.putParcelable("match", aMatch);
        theFragment.setArguments(args);
        return theFragment;
    }

    /**
     * Players passed here take precedence over the match's own player list in onCreate.
     */
    public static WatchReplayFragment newInstance(ArrayList<Player> aPlayersList, Match aMatch) {
        WatchReplayFragment theFragment = new WatchReplayFragment();
        Bundle args = new Bundle();
        args.putParcelable("match", aMatch);
        args.putParcelableArrayList("players", aPlayersList);
        theFragment.setArguments(args);
        return theFragment;
    }

    /**
     * Fills names and avatars with the same side rule as videoSetup: the player whose name equals
     * the user's username goes to the user's side when the user is in the match, otherwise the
     * first list entry does. Every other player is written to the opponent side, so with several
     * opponents the last one's name stays. The view inflated here is used only for its context for
     * Picasso.
     */
    private void setupVideoParameters() {
        View rootView = aInflater.inflate(R.layout.fragment_watch_replay, null);
        for (Player aPLayer : playersArray) {
            if ((aPLayer.getName() != null && aPLayer.getName().equals(mUser.getUsername()) &&
                    hasMainUser()) || (!hasMainUser() && aPLayer == playersArray.get(0))) {
                myNameTextView.setText(aPLayer.getName());
                if (aPLayer.getAvatarUrl() != null)
                    Picasso.with(rootView.getContext()).load(aPLayer.getAvatarUrl())
                            .fit().into((ImageView) ViewUtils.byId(myAvatarImage, R.id.myAvatarImage));
            } else {
                if (aPLayer.getName() != null) {
                    opponentNameTextView.setText(aPLayer.getName());
                } else {
                    // A player without a name is labelled with this placeholder.
                    opponentNameTextView.setText("Challenger");
                }
                // The opponent avatar is skipped when the URL is empty or equals the
                // generic-avatar marker, leaving the layout's image; the user's side checks only
                // for null.
                if (aPLayer.getAvatarUrl() != null && aPLayer.getAvatarUrl().length() > 0 &&
                        !aPLayer.getAvatarUrl().equals("lanravo-generic-avatar"))
                    Picasso.with(rootView.getContext()).load(aPLayer.getAvatarUrl())
                            .fit().into((ImageView) ViewUtils.byId(opponentAvatarImage, R.id.opponentAvatarImage));
            }
        }
    }

    /**
     * Releases both media players and drops the references; surfaceCreated checks for both being
     * null to rebuild them through videoSetup.
     */
    public void cleanupPlayers() {
        myPlayer.release();
        opponentPlayer.release();
        myPlayer = null;
        opponentPlayer = null;
        myVideoController = null;
    }

    /**
     * Inside HomeActivity this simply goes back. In any other host the intent's "plow_type" extra
     * decides: 322 or 323 go back, and any other value, including the default 321 when the extra
     * is absent, asks the host through showPLOW.
     */
    public void dismissSelf() {
        Activity activity = getActivity();
        if (activity != null) {
            if (activity instanceof HomeActivity) {
                activity.onBackPressed();
            } else {
                if (activity.getIntent().getIntExtra("plow_type", 321) == 323
                        || activity.getIntent().getIntExtra("plow_type", 321) == 322) {
                    getActivity().onBackPressed();
                } else {
                    changeFragmentsListener.showPLOW();
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the interface only produces a log line, leaving
        // changeFragmentsListener null.
        try {
            changeFragmentsListener = (WatchReplayFragment.onChangeFragmentsListener) activity;
        } catch (ClassCastException e) {
            ContraUtils.log(getClass().getSimpleName(), "d", "Must implement onChangeEventListener");
        }
    }

    /**
     * Read the match and the user, and determine whether the logged in user takes part in the
     * match being displayed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMatch = getArguments().getParcelable("match");
        mUser = LanravoUserPreferences.instance(getActivity()).getUser();
        if (mMatch != null) {
            // Default to the match's own players, then let a "players" argument override them.
            if (playersArray == null) {
                playersArray = mMatch.getPlayers();
            }
            if (getArguments().<Player>getParcelableArrayList("players") != null) {
                playersArray = getArguments().getParcelableArrayList("players");
            }
            // When the user plays in the match their Player comes from the match; otherwise the
            // first listed player stands in for the user's side.
            if (hasMainUser()) {
                mMyPlayer = mMatch.getPlayerByUser(mUser);
            } else {
                mMyPlayer = playersArray.get(0);
            }
        } else {
            mMyPlayer = playersArray.get(0);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mRootView = inflater.inflate(R.layout.fragment_watch_replay, null);
        aInflater = inflater;
        // Surfaces and frames must be looked up before videoSetup, which reads their contexts and
        // sets their click listeners.
        myVideoSurfaceView = (SurfaceView) ViewUtils.byId(mRootView, R.id.my_video_surface_view);
        myVideoFrameLayout = (FrameLayout) ViewUtils.byId(mRootView, R.id.my_video_frame_layout);
        opponentVideoSurfaceView = (SurfaceView) ViewUtils.byId(mRootView, R.id.opponent_video_surface_view);
        opponentVideoFrameLayout = (FrameLayout) ViewUtils.byId(mRootView, R.id.opponent_video_frame_layout);
        videoSetup();
        // Name and avatar views are filled later by setupVideoParameters in onResume.
        myNameTextView = (TextView) ViewUtils.byId(mRootView, R.id.myNameTextView);
        opponentNameTextView = (TextView) ViewUtils.byId(mRootView, R.id.opponentNameTextView);
        myAvatarImage = (ImageView) ViewUtils.byId(mRootView, R.id.myAvatarImage);
        opponentAvatarImage = (ImageView) ViewUtils.byId(mRootView, R.id.opponentAvatarImage);
        Button closeButton = (Button) ViewUtils.byId(mRootView, R.id.closeButton);
        Button shareButton = (Button) ViewUtils.byId(mRootView, R.id.shareButton);
        winnerGetValue = (TextView) ViewUtils.byId(mRootView, R.id.winnerGetValue);
        // The prize value stays hidden unless setCashPrize or setZPrize shows it.
        winnerGetValue.setVisibility(View.GONE);

        // The tournament is requested asynchronously, so its result arrives after this view has
        // been returned.
        ApiClient.getInstance(getActivity()).api().getTournament(mMatch.getTournamentId(),
                new TournamentCallback(this, getActivity()));
        closeButton.setOnClickListener(new ReplayDismissListener(this, (byte) 0));
        shareButton.setOnClickListener(new ShareReplayListener(this, (byte) 0));
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing here means a recreated view starts with null players, which surfaceCreated
        // detects and rebuilds.
        cleanupPlayers();
    }

    /**
     * Logs the load error and leaves it unhandled.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ContraUtils.log(getClass().getSimpleName(), "i", "Load error: " + what + " extra: " + extra);
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call its
        // completion listener if one is set.
        return false;
    }

    /**
     * Now that data has been loaded to the player (s) and prepared to be played, make the changes
     * to the views that should be handled automatically.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // A callback that arrives after the fragment is detached is ignored.
        if (getActivity() != null && mediaPlayer != null) {
            // These fresh objects are used only when mediaPlayer matches neither field, for
            // example after cleanupPlayers has nulled both.
            VideoControllerView vcv = new VideoControllerView(getActivity());
            MyMediaPlayer mcv = new MyMediaPlayer();
            // The prepared player is identified by comparing its toString value with each field's.
            if (myPlayer != null && mediaPlayer.toString().equalsIgnoreCase(myPlayer.toString())) {
                vcv = myVideoController;
                mcv = myPlayer;
                myPlayer.setIsPrepared(true);
            } else if (opponentPlayer != null &&
                    mediaPlayer.toString().equalsIgnoreCase(opponentPlayer.toString())) {
                vcv = opponentVideoController;
                mcv = opponentPlayer;
                opponentPlayer.setIsPrepared(true);
            }
            // The controller is given the prepared player and its MyMediaPlayer field through
            // ReplayVideoControl.
            vcv.setMediaPlayer(new ReplayVideoControl(this, mediaPlayer, mcv));
            // Resizing must follow preparation, because the video width and height are known only
            // once the player is prepared.
            setProportionsForPlayers(mediaPlayer);
            mediaPlayer.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both players leave full-screen mode whenever the fragment resumes.
        if (myPlayer != null && opponentPlayer != null) {
            myPlayer.setFullScreen(false);
            opponentPlayer.setFullScreen(false);
        }
        // Names and avatars are rebuilt on every resume.
        setupVideoParameters();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
    }

    /**
     * If the holder has a matching player, pass the holder to the player to be rendered and
     * start preparing the player asynchronously.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // After cleanupPlayers both fields are null, so a surface created for a new view first
        // rebuilds the players, controllers and holders.
        if (myPlayer == null && opponentPlayer == null) {
            videoSetup();
        }
        // The holder is matched to a player by its toString value. The display must be set before
        // prepareAsync so playback renders onto this surface, and onPrepared then starts it.
        if (surfaceHolder.toString().equalsIgnoreCase(myVideoHolder.toString())) {
            myPlayer.setDisplay(surfaceHolder);
            try {
                myPlayer.prepareAsync();
            } catch (Exception e) {
                // Ignored
            }
        } else if (surfaceHolder.toString().equalsIgnoreCase(opponentVideoHolder.toString())) {
            opponentPlayer.setDisplay(surfaceHolder);
            try {
                opponentPlayer.prepareAsync();
            } catch (Exception e) {
                // Ignored
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    /**
     * Creates both players and assigns each player's replay URL to a side. With the user in the
     * match, the player named like the user feeds myPlayer; otherwise the first player does,
     * because myVideoURL is empty only until it is set. For example, with players A and B and the
     * user absent, A goes to myPlayer and B to opponentPlayer and mOpponent.
     */
    public void videoSetup() {
        myPlayer = new MyMediaPlayer();
        opponentPlayer = new MyMediaPlayer();

        String myVideoURL = "";
        String oppenentVideoURL = "";

        for (Player curPlayer : playersArray) {
            if ((curPlayer.getName() != null &&
                    curPlayer.getName().equals(mUser.getUsername()) && hasMainUser()) ||
                    !hasMainUser() && myVideoURL.length() == 0) {
                if (TextUtils.isEmpty(curPlayer.getReplayUrl())) {
                    myVideoURL = NULL_REPLAY_STRING;
                } else {
                    myVideoURL = curPlayer.getReplayUrl();
                }
                myPlayer.setVideoURI(myVideoURL);
            } else {
                mOpponent = curPlayer;
                if (TextUtils.isEmpty(curPlayer.getReplayUrl())) {
                    oppenentVideoURL = NULL_REPLAY_STRING;
                } else {
                    oppenentVideoURL = curPlayer.getReplayUrl();
                }
                opponentPlayer.setVideoURI(oppenentVideoURL);
            }
        }

        // Controllers are recreated on each setup, replacing any earlier ones.
        myVideoController = new VideoControllerView(myVideoSurfaceView.getContext());
        opponentVideoController = new VideoControllerView(opponentVideoSurfaceView.getContext());

        myVideoHolder = myVideoSurfaceView.getHolder();
        // This fragment handles both holders' callbacks and tells them apart in surfaceCreated.
        myVideoHolder.addCallback(this);
        opponentVideoHolder = opponentVideoSurfaceView.getHolder();
        opponentVideoHolder.addCallback(this);

        // Data sources are set here, but preparation waits for surfaceCreated so each player has a
        // display first.
        setDataToPlayer(myPlayer, myVideoURL);
        setDataToPlayer(opponentPlayer, oppenentVideoURL);

        // Click listeners are bound to the frames, not to the surfaces.
        myVideoFrameLayout.setOnClickListener(new MyVideoClickListener(this));
        opponentVideoFrameLayout.setOnClickListener(new OpponentVideoClickListener(this));
    }

    /**
     * True when any player's name equals the user's username; the loop continues after a match,
     * and a null name never matches.
     */
    private boolean hasMainUser() {
        Boolean result = false;
        for (Player aPlayer : playersArray) {
            result = (aPlayer.getName() != null && aPlayer.getName().equals(mUser.getUsername()))
                    ? true : result;
        }
        return result;
    }

    /**
     * A custom prize shows the VS title. Otherwise a Z prize is checked before cash, and a
     * tournament that is neither also falls back to VS.
     */
    final void updatePrizeAmount(Tournament aTournament) {
        if (!aTournament.isCustomPrize()) {
            if (aTournament.isZ()) {
                setZPrize(aTournament);
                return;
            }
            if (aTournament.isCash()) {
                setCashPrize(aTournament);
                return;
            }
        }
        displayVS();
    }

    /**
     * Picks the opponent's controller, frame and surface when aPlayer matches opponentPlayer by
     * toString, otherwise the user's, then anchors the controller to that frame.
     */
    private void setProportionsForPlayers(MediaPlayer aPlayer) {
        VideoControllerView controller = myVideoController;
        FrameLayout container = myVideoFrameLayout;
        SurfaceView videoSurface = myVideoSurfaceView;
        if (aPlayer.toString().equalsIgnoreCase(opponentPlayer.toString())) {
            controller = opponentVideoController;
            container = opponentVideoFrameLayout;
            videoSurface = opponentVideoSurfaceView;
        }
        controller.setAnchorView(container);
        int videoWidth = aPlayer.getVideoWidth();
        int videoHeight = aPlayer.getVideoHeight();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoSurface.getLayoutParams();
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            // Setting 3:4 for portrait videos
            if (videoHeight > videoWidth) {
                // Integer division runs before the multiply: a 1000-pixel-high frame gives 1000 /
                // 4 * 3 = 750 wide, and 1002 high also gives 750.
                lp.width = container.getHeight() / 4 * 3;
                lp.height = container.getHeight();
            }
        } else if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            // Setting 4:3 for landscape videos
            if (videoWidth > videoHeight) {
                // The surface fills the frame's width at 4:3, so a 1280-wide frame gives 1280 / 4
                // * 3 = 960 high.
                lp.width = container.getWidth();
                lp.height = container.getWidth() / 4 * 3;
            }
        }
        // When the orientation and video shape do not match, the existing layout params are set
        // back unchanged.
        videoSurface.setLayoutParams(lp);
    }

    /**
     * Set the data source and the listeners of the supplied player.
     */
    private void setDataToPlayer(MyMediaPlayer aPlayer, String anURL) {
        // Stream type is set before the data source. If any call here throws, the exception is
        // only logged and the later steps are skipped, so the player may lack its listeners.
        try {
            aPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            aPlayer.setDataSource(getActivity(), Uri.parse(anURL));
            aPlayer.setOnPreparedListener(this);
            aPlayer.setOnErrorListener(this);
        } catch (Exception e) {
            ContraUtils.log(getClass().getSimpleName(), "e", e.getStackTrace().toString());
        }
    }

    private void setCashPrize(Tournament aTournament) {
        winnerGetValue.setVisibility(View.VISIBLE);
        // Formats with two decimals in the default locale: 12.5 gives "$12.50", and locales with a
        // decimal comma give "$12,50".
        winnerGetValue.setText(String.format(Locale.getDefault(), "$%.2f",
                aTournament.getTotalCashPrize()));
    }

    private void setZPrize(Tournament aTournament) {
        winnerGetValue.setVisibility(View.VISIBLE);
        // Joins the theme's practice-currency string and the Z prize amount with a space, then
        // colours the text with the theme's Z colour.
        String strWithZ = String.format(Locale.getDefault(), "%s %s",
                ThemeStyleManager.getPracticeCurrencyString(getContext()),
                aTournament.getTotalZPrize());
        winnerGetValue.setText(strWithZ);
        winnerGetValue.setTextColor(ThemeStyleManager.getTextColorZ(getContext()));
    }

    private void displayVS() {
        // Reuses the prize title view as a centred VS label in the secondary font instead of a
        // prize heading.
        FontTextView winnerGetsTitle = (FontTextView) ViewUtils.byId(mRootView, R.id.winnerGetsTitle);
        winnerGetsTitle.setText(R.string.skz_vs);
        winnerGetsTitle.setTextSize(VS_TEXT_SIZE);
        winnerGetsTitle.setTypeface(ThemeStyleManager.getFontSecondary(this.getContext()));
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) winnerGetsTitle.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        winnerGetsTitle.setLayoutParams(layoutParams);
    }

    /**
     * Implemented by the host activity; dismissSelf calls showPLOW when the host is not
     * HomeActivity and the plow_type extra is neither 322 nor 323.
     */
    public interface onChangeFragmentsListener {
        public void showPLOW();
    }
}
