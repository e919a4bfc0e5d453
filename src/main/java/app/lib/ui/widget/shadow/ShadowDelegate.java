package app.lib.ui.widget.shadow;

/** What a button's shadow implementation hands back to the button. */
public interface ShadowDelegate {
  /** Takes the padding that leaves room for the shadow. */
  void setShadowPadding(int left, int top, int right, int bottom);
}
