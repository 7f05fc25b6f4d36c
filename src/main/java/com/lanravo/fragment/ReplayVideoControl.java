/*
 * Adapts one Android MediaPlayer from WatchReplayFragment to VideoControllerView's control
 * interface. Playback calls go straight to player, while the full-screen state is read from and
 * flipped on the paired MyMediaPlayer. Entering full screen hands the video to
 * FullScreenVideoActivity and stops and drops both of the fragment's players.
 */
package com.lanravo.fragment;

import android.media.MediaPlayer;

import com.lanravo.activity.FullScreenVideoActivity;
import com.lanravo.util.MyMediaPlayer;
import com.lanravo.util.VideoControllerView;

final class ReplayVideoControl implements VideoControllerView.MediaPlayerControl
{
	private MediaPlayer player;
	private MyMediaPlayer myPlayer;
	private WatchReplayFragment fragment;

	ReplayVideoControl( final WatchReplayFragment fragment, final MediaPlayer player, final MyMediaPlayer myPlayer )
	{
		super();
		this.fragment = fragment;
		this.player = player;
		this.myPlayer = myPlayer;
	}

	@Override
	public final boolean canPause()
	{
		return true;
	}

	@Override
	public final boolean canSeekBackward()
	{
		return true;
	}

	@Override
	public final boolean canSeekForward()
	{
		return true;
	}

	@Override
	public final int getBufferPercentage()
	{
		// Buffering is not tracked, so the controller always sees 0 percent.
		return 0;
	}

	@Override
	public final int getCurrentPosition()
	{
		try
		{
			return player.getCurrentPosition();
		}
		catch ( IllegalStateException ise )
		{
			// After an IllegalStateException the player is reset and asked again; an exception
			// from this second call is not caught.
			player.reset();
			return player.getCurrentPosition();
		}
	}

	@Override
	public final int getDuration()
	{
		return player.getDuration();
	}

	@Override
	public final boolean isFullScreen()
	{
		return myPlayer.isFullScreen();
	}

	@Override
	public final boolean isPlaying()
	{
		return player.isPlaying();
	}

	@Override
	public final void pause()
	{
		player.pause();
	}

	@Override
	public final void seekTo( final int position )
	{
		player.seekTo( position );
	}

	@Override
	public final void start()
	{
		player.start();
	}

	@Override
	public final void toggleFullScreen()
	{
		if ( !isFullScreen() )
		{
			FullScreenVideoActivity.showRemoteVideo( fragment.getActivity(), myPlayer.getVideoURI() );
			if ( fragment.myPlayer.isPlaying() )
			{
				fragment.myPlayer.stop();
			}
			if ( fragment.opponentPlayer.isPlaying() )
			{
				fragment.opponentPlayer.stop();
			}
			fragment.myPlayer = null;
			fragment.opponentPlayer = null;
		}
		// This runs in both branches, so leaving full screen only flips the flag, while entering
		// it first hands playback to the activity.
		myPlayer.setFullScreen( !myPlayer.isFullScreen() );
	}
}
