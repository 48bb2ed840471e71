/*
 * Timer task stepping a CyclingLabel's current through 0..count and wrapping; with count 5, 5
 * becomes 0.
 */
package obsatra;

import java.util.TimerTask;

final class IndexTicker
    extends TimerTask
  {

    private final CyclingLabel label;

    IndexTicker(CyclingLabel label)
    {
        this.label = label;
    }

    public final void run()
    {
        label.current = (label.current + 1) % (label.count + 1);
    }
}
