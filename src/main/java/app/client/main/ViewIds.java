package app.client.main;

import com.mmtps.nexttwodethreedee.R;

/** The ids of the views that the pages look up. */
public final class ViewIds {
  public static final int webView = R.id.webView;

  public static final int progressBar = R.id.progressBar;
}
