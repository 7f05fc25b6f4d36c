/*
 * Replay beta settings screen that shows the stored replay encoding values and recording mode from
 * preferences and pings two servers in the background. onCreateView inflates the layout, records
 * this fragment's container id, sets the background, fills the text fields and radio buttons, then
 * starts both pings. Each ping runs only if HomeActivity's fragment manager still finds a fragment
 * at that id, and runs its task on a new thread with a Handler bound to the main looper so work
 * can be posted back to the UI thread. The radio and save-button listeners are separate classes
 * that receive this fragment.
 */
package com.lanravo.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.model.ReplaySettings;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.LanravoPreferences;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ReplayBetaFragment extends ThemeableFragment {
	private static final String UNAVAILABLE = "UNAVAILABLE";
	/**
	 * Ping result views and start-time fields are package-private so collaborators in this package
	 * that receive this fragment can reach them.
	 */
	TextView wowzaPingtext;
	TextView tsPingText;
	View rootView;
	long wowzaStartPing;
	long tsStartPing;
	/**
	 * Set from getId() in onCreateView, which is the id of the container the fragment was added
	 * to; replayBetaIsBeingPresented looks fragments up by it.
	 */
	private int replayId;
	
	/**
	 * Opens and connects with 30-second read and connect timeouts and caching off, then returns;
	 * no response is read here, and connection or timeout failures reach the caller as
	 * IOException.
	 */
	final void executeRequest(URL url, String requestType) throws IOException{
		// Initialise a connection to the URL
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setReadTimeout(30000); //milliseconds
        conn.setConnectTimeout(30000); //milliseconds
        conn.setUseCaches(false);
        conn.setDoInput(true);
        conn.setRequestMethod(requestType);

        conn.connect();
	}
	
	final void pingTS() {
		if (replayBetaIsBeingPresented()) {
			ContraUtils.log("Replay Beta", "d", "Replay beta fragment is up and ping TS started");
			// getActivity() must be non-null here; the main-looper Handler lets the worker thread
			// post results to the UI thread.
			Handler handler = new Handler(getActivity().getMainLooper());
			Thread t = new Thread( new LanravoStatusPingTask(this,handler));	
			t.start();
		}
	}
	
	final void pingWowza() {
		if (replayBetaIsBeingPresented()) {
			ContraUtils.log("Replay Beta", "d", "Replay beta fragment is up and ping Wowza started");
			Handler handler = new Handler(getActivity().getMainLooper());
			Thread t = new Thread( new WowzaPingTask(this,handler));	
			t.start();
		}
	}
	
	private boolean replayBetaIsBeingPresented() {
		// Depends on HomeActivity.getHomeActivity() returning the hosting activity; true only
		// while a fragment sits at replayId in its support fragment manager.
		if (HomeActivity.getHomeActivity().getSupportFragmentManager().findFragmentById(replayId) != null)
			return true;
		return false;
		
	}
	
	private void setFragmentOverlayBackground() {
		setupBackground(rootView, R.id.skz_fragment_replay_beta_background);
	}
	
	private void setupTextFields() {
		EditText editBitRate = (EditText) rootView.findViewById(R.id.edit_bit_rate);
		EditText editFrameRate = (EditText) rootView.findViewById(R.id.edit_frame_rate);
		EditText editKeyFrame = (EditText) rootView.findViewById(R.id.edit_key_frame);
		EditText editScale = (EditText) rootView.findViewById(R.id.edit_scale);
		
		EditText editPacketSize = (EditText) rootView.findViewById(R.id.edit_packet_size);
		
		// The packet size field shows UNAVAILABLE every time and is never filled from settings.
		String status = UNAVAILABLE;
		editPacketSize.setText(status);
		
		LanravoPreferences prefs = LanravoPreferences.instance(getActivity());
		ReplaySettings replaySettings = prefs.getReplaySettings();
		
		// With no stored settings, each of the four fields shows "0".
		if ( replaySettings != null){
			editBitRate.setText(String.valueOf(replaySettings.getBitRate()));
			editFrameRate.setText(String.valueOf(replaySettings.getFrameRate())); 
			editKeyFrame.setText(String.valueOf(replaySettings.getKeyFrameInterval()));
			editScale.setText(replaySettings.getScale());
		} else {
			editBitRate.setText("0");
			editFrameRate.setText("0"); 
			editKeyFrame.setText("0"); 
			editScale.setText("0");
		}
	}
	
	private void setupButtons() {
		LanravoPreferences prefs = LanravoPreferences.instance(getActivity());
		
		RadioButton rb1 = (RadioButton) rootView.findViewById(R.id.radio_server_controlled);
		RadioButton rb2 = (RadioButton) rootView.findViewById(R.id.radio_always_on);
		RadioButton rb3 = (RadioButton) rootView.findViewById(R.id.radio_always_off);

		Button buttonSyncSettings = (Button) rootView.findViewById(R.id.button_sync_settings);
		
		// All three radio buttons share one listener, which receives this fragment.
		rb1.setOnClickListener(mRadioOnClickListener);
		rb2.setOnClickListener(mRadioOnClickListener);
		rb3.setOnClickListener(mRadioOnClickListener);
		
		buttonSyncSettings.setOnClickListener(mButtonOnClickListener);
		
		String replayRecordingSetting = prefs.getReplayRecordingSetting();
		
        // The literal-first equals handles a null setting; "serverControlled" checks rb1,
        // "alwaysOn" checks rb2, and anything else, null included, checks always off.
        if ("serverControlled".equals(replayRecordingSetting)){
        	rb1.setChecked(true);
		} else if ("alwaysOn".equals(replayRecordingSetting)) {
			rb2.setChecked(true);
		} else {
			rb3.setChecked(true);
		}
	}

	private void startAPIPings(){
		pingTS();
		pingWowza();
	}
	
	/**
	 * Field initialisers run at construction, before onCreateView, so setupButtons can attach
	 * these listeners.
	 */
	private View.OnClickListener mRadioOnClickListener = new ReplayServerModeClickListener(this);
	private View.OnClickListener mButtonOnClickListener = new ReplaySettingsSaveClickListener(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_replay_beta, container, false);
		
		tsPingText = (TextView) rootView.findViewById(R.id.text_ts_ping);
		wowzaPingtext = (TextView) rootView.findViewById(R.id.text_wowza_ping);
		
		// Must be set before startAPIPings, because the presence check inside each ping uses this
		// id.
		replayId = this.getId();
		
		setFragmentOverlayBackground();
		setupTextFields();
		setupButtons();
		startAPIPings();
		
		return rootView;
	}
}
