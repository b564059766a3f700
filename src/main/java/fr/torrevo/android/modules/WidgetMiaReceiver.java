/*
 * Hands the system one WidgetMia instance, created with the receiver and returned by every
 * getGlanceAppWidget call.
 */
package fr.torrevo.android.modules;

import androidx.glance.appwidget.GlanceAppWidget;
import androidx.glance.appwidget.GlanceAppWidgetReceiver;

/** Récepteur déclarant au système le widget Mia. */
public final class WidgetMiaReceiver extends GlanceAppWidgetReceiver {
    public static final int $stable = GlanceAppWidgetReceiver.$stable | GlanceAppWidget.$stable;
    private final GlanceAppWidget glanceAppWidget = new WidgetMia();

    @Override
    public GlanceAppWidget getGlanceAppWidget() {
        return glanceAppWidget;
    }
}
