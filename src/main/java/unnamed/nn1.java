// Stands for androidx.glance.appwidget.GlanceAppWidget.
package unnamed;

import androidx.glance.appwidget.GlanceAppWidget;

public abstract class nn1 extends GlanceAppWidget {
    public static final int $stable = GlanceAppWidget.$stable;
}
