package com.mmtps.nexttwodethreedee;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.InterstitialAd;

import app.main.PagerStateAdapter;
import app.main.ShowInterstitialTask;

/** Shows the 2D, 3D and prediction pages in a pager, and an interstitial ad at intervals. */
public final class MainActivity extends FragmentActivity {
  /** Time from the start, and from each interstitial, to the next try to show one. */
  public static final long INTERSTITIAL_DELAY_MS = 60000L;

  public InterstitialAd interstitialAd;

  private final Handler handler = new Handler(Looper.getMainLooper());

  private final ShowInterstitialTask showInterstitialTask = new ShowInterstitialTask(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    ViewPager viewPager = findViewById(R.id.viewPager);
    viewPager.setAdapter(new PagerStateAdapter(getSupportFragmentManager(), this));
    interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
    interstitialAd.loadAd();
    handler.postDelayed(showInterstitialTask, INTERSTITIAL_DELAY_MS);
  }

  /** Called by ShowInterstitialTask whether or not it showed an ad. */
  public void onInterstitialDone() {
    interstitialAd.loadAd();
    handler.postDelayed(showInterstitialTask, INTERSTITIAL_DELAY_MS);
  }

  @Override
  protected void onDestroy() {
    handler.removeCallbacks(showInterstitialTask);
    interstitialAd.destroy();
    super.onDestroy();
  }
}
