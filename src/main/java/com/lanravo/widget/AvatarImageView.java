/*
 * Shows a player's avatar, loaded with Picasso and center-cropped. A tap sends a
 * show-player-details event through LanravoModule, carrying the player id set by
 * setPlayerIdAndAvatar. Until an id is set, taps do nothing.
 */
package com.lanravo.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.squareup.picasso.Picasso;
import com.lanravo.activity.HomeActivity;
import com.lanravo.react.LanravoModule;

public class AvatarImageView extends AppCompatImageView implements View.OnClickListener {
    private String mPlayerId;

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void onClick(View v) {
        // Skips the event when no id is set, when the id is empty, or when the view's context is
        // anything other than HomeActivity.
        if (mPlayerId != null && !mPlayerId.equalsIgnoreCase("") && getContext() instanceof HomeActivity) {
            WritableMap eventParams = new WritableNativeMap();
            eventParams.putString("user_id", mPlayerId);
            LanravoModule.getInstance();
            LanravoModule.sendShowPlayerDetails(eventParams);
        }
    }

    public void setPlayerIdAndAvatar(String playerId, String playerAvatarUrl) {
        this.mPlayerId = playerId;
        // The id is stored before the image load starts, so a tap while the image is loading still
        // sends it; fit() scales the image to the view's laid-out size.
        Picasso.with(getContext()).load(playerAvatarUrl).fit().into(this);
    }
}
