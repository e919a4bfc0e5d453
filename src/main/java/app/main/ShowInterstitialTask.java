/*
 * Moves interstitial display onto the UI thread: it shows the activity's interstitialAd when
 * loaded, logs otherwise, and then calls onInterstitialDone either way.
 */
package app.main;

import android.util.Log;

import com.facebook.ads.InterstitialAd;
import com.mmtps.nexttwodethreedee.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ShowInterstitialTask implements Runnable {
  public final MainActivity activity;
  
  public ShowInterstitialTask(MainActivity activity) {
    this.activity = activity;
  }
  
  public final void run() {
    activity.runOnUiThread(new Runnable() {
          public final void run() {
            InterstitialAd interstitialAd = ShowInterstitialTask.this.activity.interstitialAd;
            // An unset interstitialAd throws here, so onInterstitialDone is not reached in that
            // case.
            if (interstitialAd == null)
              Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
            if (interstitialAd.isAdLoaded()) {
              interstitialAd.show();
            } else {
              Log.d("TAG", " Interstitial not loaded");
            }
            ShowInterstitialTask.this.activity.onInterstitialDone();
          }
        });
  }
}
