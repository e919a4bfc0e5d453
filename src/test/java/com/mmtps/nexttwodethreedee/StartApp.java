/*
 * Prints what the started app shows instead of checking it. For each page it prints the title and
 * the URL that the page's WebView last loaded. After one full delay it prints whether the
 * interstitial has loaded. Last, it prints the log lines whose tag is "TAG" or starts with FB.
 */
package com.mmtps.nexttwodethreedee;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.client.main.ViewIds;

/** Starts the app under Robolectric and prints what its screen holds: mvn -q test -Dtest=StartApp */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
  @Test
  public void start() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    ViewPager viewPager = activity.findViewById(R.id.viewPager);
    for (int position = 0; position < viewPager.getAdapter().getCount(); position++) {
      viewPager.setCurrentItem(position, false);
      // Idling runs the page switch, so the fragment has a view to read from.
      shadowOf(Looper.getMainLooper()).idle();
      Fragment page = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, position);
      WebView webView = page.getView().findViewById(ViewIds.webView);
      System.out.println("Page " + viewPager.getAdapter().getPageTitle(position) + ": " + shadowOf(webView).getLastLoadedUrl());
    }
    // Waiting one full delay lets the first interstitial task run once before the load state and
    // the logs are read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MainActivity.INTERSTITIAL_DELAY_MS));
    System.out.println("Interstitial loaded: " + activity.interstitialAd.isAdLoaded());
    for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
      if (item.tag.equals("TAG") || item.tag.startsWith("FB")) {
        System.out.println("Log " + item.tag + ": " + item.msg);
      }
    }
  }
}
