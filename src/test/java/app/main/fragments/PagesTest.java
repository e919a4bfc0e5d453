/*
 * Drives the three pages of the real MainActivity pager under Robolectric. Each test moves the
 * pager to a page, then checks what its WebView loads and that the progress bar hides only at 100.
 * For the first two pages it checks that a finished load sends scripts hiding the ad block and the
 * first buttons, and that a load that finishes after the view is gone does not throw. It also
 * checks the prediction page's banner ad and its removal when the pager drops the page. Finally it
 * checks that findCachedView keeps hits until onDestroyView and never keeps misses.
 */
package app.main.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdView;
import com.mmtps.nexttwodethreedee.MainActivity;
import com.mmtps.nexttwodethreedee.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.client.main.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
  private ViewPager viewPager;

  /** Records the URLs that a page's scripts load, in place of its WebView. */
  private static final class RecordingWebView extends WebView {
    /**
     * Filled by loadUrl in call order, so the test can compare the scripts as an ordered list.
     */
    final List<String> urls = new ArrayList<>();

    RecordingWebView(Context context) {
      super(context);
    }

    @Override
    public void loadUrl(String url) {
      // Nothing is loaded, so the test needs no network and no page content.
      urls.add(url);
    }
  }

  @Before
  public void startApp() {
    // setup takes the activity through create, start and resume, so the pager has already made its
    // first pages when a test starts.
    viewPager = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.viewPager);
  }

  private Fragment page(int position) {
    // Passing false switches pages without a smooth scroll, and idling the main looper runs the
    // fragment work that the switch posts, so the page has a view when it is returned.
    viewPager.setCurrentItem(position, false);
    shadowOf(Looper.getMainLooper()).idle();
    // The test relies on this returning the fragment already shown at that position rather than a
    // new one.
    return (Fragment) viewPager.getAdapter().instantiateItem(viewPager, position);
  }

  /** Checks what the page's WebView loads, and that its progress bar goes at 100 %. */
  private static WebView assertLoadsWithProgress(Fragment page, String url) {
    WebView webView = page.getView().findViewById(ViewIds.webView);
    View progressBar = page.getView().findViewById(ViewIds.progressBar);
    assertTrue(webView.getSettings().getJavaScriptEnabled());
    assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    // 99 is the last value that must keep the bar visible, and 100 is the value that must hide it.
    shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 99);
    assertEquals(View.VISIBLE, progressBar.getVisibility());
    shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
    assertEquals(View.GONE, progressBar.getVisibility());
    return webView;
  }

  /** Checks that a finished page load hides the ad block and the first buttons of the page. */
  private static void assertHidesAdAndButtons(WebView webView, HashMap viewCache, int buttons) {
    RecordingWebView recorder = new RecordingWebView(webView.getContext());
    // The page is expected to find its WebView through viewCache, so putting the recorder under
    // the WebView id sends the hiding scripts to it and not to the real view.
    viewCache.put(ViewIds.webView, recorder);
    shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
    String script = "javascript:(function() { document.getElementsByClassName('%s')[%d].style.display='none';})()";
    // For three buttons the expected list has four scripts: the ad block at index 0, then
    // mdl-button at indexes 0, 1 and 2, in that order.
    List<String> expected = new ArrayList<>();
    expected.add(String.format(script, "mingalarads", 0));
    for (int i = 0; i < buttons; i++) {
      expected.add(String.format(script, "mdl-button", i));
    }
    assertEquals(expected, recorder.urls);
  }

  /** A load that ends after the page's view is gone must not crash the app. */
  private static void finishLoadAfterViewIsGone(Fragment page, WebView webView) {
    // commitNow detaches the page at once, so its view is already destroyed when the load
    // finishes; the check passes if onPageFinished does not throw.
    page.getParentFragmentManager().beginTransaction().detach(page).commitNow();
    assertNull(page.getView());
    shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
  }

  @Test
  public void twoDePageLoadsItsPageAndHidesTheAdAndThreeButtons() {
    TwoDeFragment page = (TwoDeFragment) page(0);
    WebView webView = assertLoadsWithProgress(page, "https://www.myanmar2d3d.com/index-old.html");
    assertHidesAdAndButtons(webView, page.viewCache, 3);
    finishLoadAfterViewIsGone(page, webView);
  }

  @Test
  public void threeDePageLoadsItsPageAndHidesTheAdAndFourButtons() {
    ThreeDeFragment page = (ThreeDeFragment) page(1);
    WebView webView = assertLoadsWithProgress(page, "https://www.myanmar2d3d.com/3d-old.html");
    assertHidesAdAndButtons(webView, page.viewCache, 4);
    finishLoadAfterViewIsGone(page, webView);
  }

  @Test
  public void predictPageLoadsTheBundledPageWithABannerThatGoesWithTheFragment() {
    PredictFragment page = (PredictFragment) page(2);
    assertLoadsWithProgress(page, "file:///android_asset/webfiles/prediction-old.html");
    ViewGroup container = page.getView().findViewById(R.id.rectangleAdContainer);
    AdView adView = page.adView;
    assertSame(container, adView.getParent());
    page.onAdClicked(adView);
    assertEquals("Ad Clicked", ShadowToast.getTextOfLatestToast());
    page.onLoggingImpression(adView);
    assertEquals("onLoggingImpression", ShadowLog.getLogsForTag(PredictFragment.TAG).get(0).msg);
    // Back on the first page, the pager destroys the prediction page: its view, then itself.
    page(0);
    // With the pager's default offscreen limit of one page, position 2 is out of reach from
    // position 0. The prediction page is therefore torn down: its ad container is emptied and its
    // adView field is cleared.
    assertEquals(0, container.getChildCount());
    assertNull(page.adView);
  }

  @Test
  public void findCachedViewCachesFoundViewsUntilTheViewIsDestroyed() {
    // A new fragment has no view yet, so the lookup gives null rather than throwing.
    assertNull(new TwoDeFragment().findCachedView(ViewIds.webView));
    TwoDeFragment page = (TwoDeFragment) page(0);
    ViewGroup root = (ViewGroup) page.getView();
    View progressBar = page.findCachedView(ViewIds.progressBar);
    root.removeView(progressBar);
    // The view is no longer in the tree, so getting it back proves that the result came from the
    // cache and not from a new search.
    assertSame(progressBar, page.findCachedView(ViewIds.progressBar));
    // A miss is searched again on the next call.
    assertNull(page.findCachedView(R.id.rectangleAdContainer));
    View added = new View(root.getContext());
    added.setId(R.id.rectangleAdContainer);
    root.addView(added);
    assertSame(added, page.findCachedView(R.id.rectangleAdContainer));
    page.onDestroyView();
    // onDestroyView empties the cache, so no view from the destroyed layout can be returned later.
    assertTrue(page.viewCache.isEmpty());
  }
}
