/*
 * Shows a remote page in a WebView with JavaScript on and hides the progress bar when loading
 * reaches 100. After every finished page, it runs script hiding an ad block and three buttons on
 * it. It mirrors ThreeDeFragment apart from the layout, the page loaded and the count of hidden
 * buttons. Views come through findCachedView, and its map is cleared in onDestroyView.
 */
package app.main.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.mmtps.nexttwodethreedee.R;

import java.util.HashMap;

import app.client.main.ViewIds;
import kotlin.jvm.internal.Intrinsics;

public final class TwoDeFragment extends Fragment {
  public HashMap viewCache;
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    return inflater.inflate(R.layout.fragment_two_de, container, false);
  }
  
  /**
   * A cached view is returned at once; otherwise the root view is searched and the result stored.
   * Before the view exists or after it is gone, null comes back and nothing is stored.
   */
  public View findCachedView(int id) {
    if (this.viewCache == null)
      this.viewCache = new HashMap<Object, Object>(); 
    View view = (View)this.viewCache.get(Integer.valueOf(id));
    if (view == null) {
      view = getView();
      if (view != null) {
        view = view.findViewById(id);
        this.viewCache.put(Integer.valueOf(id), view);
      } 
    } 
    return view;
  }
  
  /**
   * Emptied once the hierarchy is destroyed, since cached entries would still point at its views.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    HashMap hashMap = this.viewCache;
    if (hashMap != null)
      hashMap.clear(); 
  }
  
  @Override
  @SuppressLint({"SetJavaScriptEnabled"})
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    // JavaScript is enabled because onPageFinished injects javascript: URLs.
    WebView webView = (WebView)findCachedView(ViewIds.webView);
    if (webView != null) {
      WebSettings settings = webView.getSettings();
      if (settings != null)
        settings.setJavaScriptEnabled(true); 
    } 
    webView = (WebView)findCachedView(ViewIds.webView);
    if (webView != null)
      webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView pageView, int progress) {
              super.onProgressChanged(pageView, progress);
              // Progress reaches 100 when loading completes.
              if (progress == 100) {
                ProgressBar progressBar = (ProgressBar)TwoDeFragment.this.findCachedView(ViewIds.progressBar);
                if (progressBar != null)
                  progressBar.setVisibility(View.GONE); 
              } 
            }
          }); 
    // With this client, navigation stays in the WebView and onPageFinished runs after each page,
    // applying the hiding again each time.
    webView = (WebView)findCachedView(ViewIds.webView);
    if (webView != null)
      webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView pageView, String url) {
              // Each snippet is a separate javascript: load, so a missing element stops only its
              // own snippet. Indexes 0 to 2 hide the first three elements with the button class.
              super.onPageFinished(pageView, url);
              // A load can finish after the page's view is gone; there is nothing left to hide then.
              if (TwoDeFragment.this.findCachedView(ViewIds.webView) == null)
                return;
              // Hide the page's ad block and buttons
              ((WebView)TwoDeFragment.this.findCachedView(ViewIds.webView)).loadUrl("javascript:(function() { document.getElementsByClassName('mingalarads')[0].style.display='none';})()");
              ((WebView)TwoDeFragment.this.findCachedView(ViewIds.webView)).loadUrl("javascript:(function() { document.getElementsByClassName('mdl-button')[0].style.display='none';})()");
              ((WebView)TwoDeFragment.this.findCachedView(ViewIds.webView)).loadUrl("javascript:(function() { document.getElementsByClassName('mdl-button')[1].style.display='none';})()");
              ((WebView)TwoDeFragment.this.findCachedView(ViewIds.webView)).loadUrl("javascript:(function() { document.getElementsByClassName('mdl-button')[2].style.display='none';})()");
            }
          }); 
    webView = (WebView)findCachedView(ViewIds.webView);
    if (webView != null)
      webView.loadUrl("https://www.myanmar2d3d.com/index-old.html"); 
  }
}
