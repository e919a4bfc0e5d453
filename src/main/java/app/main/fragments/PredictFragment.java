/*
 * Shows a bundled HTML page in a WebView with JavaScript on, hides the progress bar once loading
 * reaches 100, and places a rectangle banner ad in the layout's ad container. Views are fetched
 * through findCachedView, whose map is cleared in onDestroyView. The ad is created in
 * onViewCreated, taken out of its container in onDestroyView and destroyed in onDestroy, and any
 * earlier ad is destroyed before a new one replaces it.
 */
package app.main.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.mmtps.nexttwodethreedee.R;

import java.util.HashMap;

import app.client.main.ViewIds;
import kotlin.jvm.internal.Intrinsics;

public final class PredictFragment extends Fragment implements AdListener {
  public static final String TAG = PredictFragment.class.getSimpleName();
  
  public AdView adView;
  
  public RelativeLayout adContainer;
  
  public HashMap viewCache;
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    return inflater.inflate(R.layout.fragment_predict, container, false);
  }
  
  /**
   * Lazily creates the id-to-view map. A cached view is returned directly, and a miss searches the
   * fragment's root view and stores the result. With no root view it returns null and stores
   * nothing, so the lookup is retried on the next call.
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
  
  @Override
  public void onAdClicked(Ad ad) {
    Intrinsics.checkParameterIsNotNull(ad, "ad");
    // Shows a short toast on each ad click.
    Toast.makeText(getContext(), "Ad Clicked", Toast.LENGTH_SHORT).show();
  }
  
  @Override
  public void onAdLoaded(Ad ad) {
    Intrinsics.checkParameterIsNotNull(ad, "ad");
  }
  
  @Override
  public void onError(Ad ad, AdError error) {
    Intrinsics.checkParameterIsNotNull(ad, "ad");
    Intrinsics.checkParameterIsNotNull(error, "error");
  }
  
  @Override
  public void onLoggingImpression(Ad ad) {
    Intrinsics.checkParameterIsNotNull(ad, "ad");
    Log.d(TAG, "onLoggingImpression");
  }
  
  @Override
  public void onDestroy() {
    AdView adView = this.adView;
    if (adView != null)
      adView.destroy(); 
    this.adView = null;
    super.onDestroy();
  }
  
  /**
   * The ad is detached from its container before the hierarchy goes away. The cache is emptied so
   * later lookups do not return views of the destroyed hierarchy.
   */
  @Override
  public void onDestroyView() {
    RelativeLayout relativeLayout = this.adContainer;
    if (relativeLayout != null)
      relativeLayout.removeView(this.adView); 
    super.onDestroyView();
    HashMap hashMap = this.viewCache;
    if (hashMap != null)
      hashMap.clear(); 
  }
  
  @Override
  @SuppressLint({"SetJavaScriptEnabled"})
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    WebView webView = (WebView)findCachedView(ViewIds.webView);
    if (webView != null) {
      WebSettings settings = webView.getSettings();
      if (settings != null)
        settings.setJavaScriptEnabled(true); 
    } 
    // This lookup and the next one are served from the cache filled by the first lookup.
    webView = (WebView)findCachedView(ViewIds.webView);
    if (webView != null)
      webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView pageView, int progress) {
              super.onProgressChanged(pageView, progress);
              // Progress reaches 100 when the page has loaded.
              if (progress == 100) {
                ProgressBar progressBar = (ProgressBar)PredictFragment.this.findCachedView(ViewIds.progressBar);
                if (progressBar != null)
                  progressBar.setVisibility(View.GONE); 
              } 
            }
          }); 
    webView = (WebView)findCachedView(ViewIds.webView);
    if (webView != null)
      webView.loadUrl("file:///android_asset/webfiles/prediction-old.html"); 
    this.adContainer = view.findViewById(R.id.rectangleAdContainer);
    // onViewCreated can run again after onDestroyView without onDestroy, so an ad left from an
    // earlier view is destroyed before being replaced.
    AdView adView = this.adView;
    if (adView != null)
      adView.destroy(); 
    this.adView = null;
    adView = new AdView(getContext(), "YOUR_PLACEMENT_ID", AdSize.RECTANGLE_HEIGHT_250);
    this.adView = adView;
    RelativeLayout relativeLayout = this.adContainer;
    if (relativeLayout != null) {
      relativeLayout.addView(adView);
    } 
    // The listener is attached before loadAd so the load, error and impression callbacks reach
    // this fragment.
    adView.setAdListener(this);
    adView.loadAd();
  }
}
