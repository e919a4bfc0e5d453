/*
 * Runs MainActivity under Robolectric to check its three titled pages and its interstitial cycle.
 * The cycle is followed through the "not loaded" log that the show task writes. The task is posted
 * in onCreate and runs after INTERSTITIAL_DELAY_MS, onInterstitialDone posts it again, and
 * onDestroy removes it. A subclassed InterstitialAd that reports itself loaded is used to check
 * that one run shows the ad once and loads the next one once.
 */
package com.mmtps.nexttwodethreedee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.InterstitialAd;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import app.main.ShowInterstitialTask;
import app.main.fragments.TwoDeFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private static int notLoadedLogs() {
    // Counts only exact matches under the tag "TAG", leading space included, so the result is the
    // number of runs that found no ad.
    return (int) ShadowLog.getLogsForTag("TAG").stream()
        .filter(item -> item.msg.equals(" Interstitial not loaded")).count();
  }

  @Test
  public void startsWithThreeTitledPagesOnTheTwoDePage() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    ViewPager viewPager = activity.findViewById(R.id.viewPager);
    PagerAdapter adapter = viewPager.getAdapter();
    assertEquals(3, adapter.getCount());
    assertEquals("2D", adapter.getPageTitle(0).toString());
    assertEquals("3D", adapter.getPageTitle(1).toString());
    assertEquals("Predict", adapter.getPageTitle(2).toString());
    assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof TwoDeFragment);
  }

  @Test
  public void interstitialTaskRunsAfterItsDelayAndIsPostedAgainUntilDestroy() {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    Duration delay = Duration.ofMillis(MainActivity.INTERSTITIAL_DELAY_MS);
    // After half the delay, the task posted in onCreate has not run yet.
    shadowOf(Looper.getMainLooper()).idleFor(delay.dividedBy(2));
    assertEquals(0, notLoadedLogs());
    // No ad loads here, so the task logs and onInterstitialDone posts it again.
    shadowOf(Looper.getMainLooper()).idleFor(delay.dividedBy(2));
    assertFalse(controller.get().interstitialAd.isAdLoaded());
    assertEquals(1, notLoadedLogs());
    // One more full delay is needed, because after the first run onInterstitialDone posted the
    // task again with the same delay.
    shadowOf(Looper.getMainLooper()).idleFor(delay);
    assertEquals(2, notLoadedLogs());
    controller.pause().stop().destroy();
    // onDestroy removed the pending task, so the count stays at two.
    shadowOf(Looper.getMainLooper()).idleFor(delay);
    assertEquals(2, notLoadedLogs());
  }

  @Test
  public void showInterstitialTaskShowsALoadedAdThenLoadsTheNext() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Index 0 counts calls to show and index 1 counts calls to loadAd; an array lets the anonymous
    // class change the counts.
    int[] shownAndLoaded = new int[2];
    activity.interstitialAd = new InterstitialAd(activity, "YOUR_PLACEMENT_ID") {
      @Override
      public boolean isAdLoaded() {
        return true;
      }

      @Override
      public boolean show() {
        shownAndLoaded[0]++;
        return true;
      }

      @Override
      public void loadAd() {
        shownAndLoaded[1]++;
      }
    };
    // The task runs directly and not through the handler, so the counts come from this single run.
    new ShowInterstitialTask(activity).run();
    assertEquals(1, shownAndLoaded[0]);
    assertEquals(1, shownAndLoaded[1]);
    assertEquals(0, notLoadedLogs());
  }
}
