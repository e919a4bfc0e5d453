package app.main;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class PagerStateAdapter extends FragmentStatePagerAdapter {
  public PagerStateAdapter(FragmentManager fm) {
    super(fm);
    // The super call must come first, so the null check on fm only runs after it.
    Intrinsics.checkParameterIsNotNull(fm, "fm");
  }
}
