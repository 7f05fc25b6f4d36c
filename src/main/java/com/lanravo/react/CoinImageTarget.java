/*
 * Picasso target that, once a coin image loads, hands the bitmap and the React options map to
 * LanravoModule.executeCoinShowAnimation for the stored activity. getInstance keeps one static
 * instance and rebuilds it only when the activity or the URI changes, so repeated loads of the
 * same image reuse one target. Picasso holds targets weakly, so the static field keeps the target
 * reachable while the load runs.
 */
package com.lanravo.react;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.react.bridge.ReadableMap;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.lanravo.activity.HomeActivity;
import com.lanravo.util.ContraUtils;

final class CoinImageTarget implements Target {

  private static CoinImageTarget instance;
  private HomeActivity activity;
  private ReadableMap map;
  private Uri uri;

  private CoinImageTarget(HomeActivity context, ReadableMap map, Uri uri) {
    activity = context;
    this.map = map;
    this.uri = uri;
  }

  public static Target getInstance(HomeActivity context, ReadableMap map, Uri uri) {
    // With the same activity and URI, the earlier instance is returned unchanged, including the
    // map it was built with.
    if (instance == null || instance.activity != context || !instance.uri.equals(uri)) {
      instance = new CoinImageTarget(context, map, uri);
    }
    return instance;
  }

  // image load failed
  @Override
  public void onBitmapFailed(Drawable errorDrawable) {
    ContraUtils.log("LANRAVO_MODULE", "e", "Picasso Unable to fetch image for practiceCurrencyFullIconLargeURI");
  }

  // image loaded
  @Override
  public void onBitmapLoaded(Bitmap b, Picasso.LoadedFrom from) {
    ContraUtils.log("LANRAVO_MODULE", "d", "Picasso onBitmapLoaded: " + b);
    LanravoModule.executeCoinShowAnimation(map, b, activity);
  }

  // image load started
  @Override
  public void onPrepareLoad(Drawable placeHolderDrawable) {
    ContraUtils.log("LANRAVO_MODULE", "d", "Picasso loading: " + uri);
  }
}
