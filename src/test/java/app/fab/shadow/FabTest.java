/*
 * Checks the button's shadow under Robolectric: pressing raises the button to its pressed
 * translationZ and releasing lowers it again. It also checks a LollipopFabImpl's padding: zero
 * while the bounds may expand, negative once the minimum width is raised above the button's size,
 * and elevation plus pressed translationZ once compat padding is on. Padding is read back from the
 * button, because the delegate's setShadowPadding calls the button's setPadding.
 */
package app.fab.shadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FabTest {
  @Test
  public void pressingTheButtonRaisesItToThePressedTranslationZ() {
    FloatingActionButton fab = new FloatingActionButton(RuntimeEnvironment.getApplication());
    assertNotNull(fab.getStateListAnimator());
    fab.setPressed(true);
    // Idling for 200 ms lets the state list animator run to its end before the values are read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    assertEquals(6f, fab.getElevation(), 0.01f);
    assertEquals(6f, fab.getTranslationZ(), 0.01f);
    fab.setPressed(false);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    assertEquals(0f, fab.getTranslationZ(), 0.01f);
  }

  @Test
  public void paddingLeavesRoomForTheShadowOrFollowsShouldExpandBounds() {
    FloatingActionButton fab = new FloatingActionButton(RuntimeEnvironment.getApplication());
    LollipopFabImpl impl = new LollipopFabImpl(fab, new FloatingActionButton.ShadowDelegateImpl(fab));
    impl.setElevations(6f, 2f, 6f);
    Rect rect = new Rect();
    // At its minimum width or wider, the bounds may expand: no padding.
    assertTrue(impl.shouldExpandBounds());
    assertFalse(impl.shouldAddPadding());
    impl.getPadding(rect);
    assertEquals(new Rect(0, 0, 0, 0), rect);
    // One pixel over the button's size makes shouldExpandBounds false, so the padding no longer
    // stays at zero.
    fab.setMinimumWidth(fab.getSizeDimension() + 1);
    impl.onPaddingChanged();
    assertEquals(-28, fab.getPaddingLeft());
    assertEquals(-28, fab.getPaddingBottom());
    // Compat padding takes the elevation and the pressed translationZ.
    fab.compatPadding = true;
    impl.onPaddingChanged();
    // With setElevations(6, 2, 6), elevation 6 plus pressed translationZ 6 gives 12 on every side.
    assertEquals(12, fab.getPaddingTop());
    assertEquals(12, fab.getPaddingRight());
  }
}
