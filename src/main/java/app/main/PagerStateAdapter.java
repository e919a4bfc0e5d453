/*
 * Supplies a three-page pager: position 0 maps to TwoDeFragment, 1 to ThreeDeFragment and every
 * other position to PredictFragment, with titles taken from string resources by the same mapping.
 */
package app.main;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mmtps.nexttwodethreedee.R;

import app.main.fragments.PredictFragment;
import app.main.fragments.ThreeDeFragment;
import app.main.fragments.TwoDeFragment;
import kotlin.jvm.internal.Intrinsics;

public final class PagerStateAdapter extends FragmentStatePagerAdapter {
  public final Context context;

  public PagerStateAdapter(FragmentManager fm, Context context) {
    super(fm);
    Intrinsics.checkParameterIsNotNull(fm, "fm");
    Intrinsics.checkParameterIsNotNull(context, "context");
    this.context = context;
  }

  /**
   * A new fragment is built on each call, and FragmentStatePagerAdapter saves and restores
   * fragment state itself, so no instance is kept here.
   */
  @Override
  public Fragment getItem(int position) {
    switch (position) {
      case 0:
        return new TwoDeFragment();
      case 1:
        return new ThreeDeFragment();
      default:
        return new PredictFragment();
    }
  }

  /**
   * Fixed at three, so getItem and getPageTitle are only asked for positions 0 to 2.
   */
  @Override
  public int getCount() {
    return 3;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    switch (position) {
      case 0:
        return context.getString(R.string.title_two_de);
      case 1:
        return context.getString(R.string.title_three_de);
      default:
        return context.getString(R.string.title_predict);
    }
  }
}
