// Stands for androidx.glance.appwidget.GlanceAppWidgetReceiver.
package unnamed;

import androidx.glance.appwidget.GlanceAppWidgetReceiver;

public abstract class do1 extends GlanceAppWidgetReceiver {
    public static final int $stable = GlanceAppWidgetReceiver.$stable;
}
