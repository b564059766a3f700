/*
 * Hands the system one WidgetMia instance, created with the receiver and returned by every
 * getGlanceAppWidget call.
 */
package fr.torrevo.android.modules;

import unnamed.do1;
import unnamed.nn1;

/** Récepteur déclarant au système le widget Mia. */
public final class WidgetMiaReceiver extends do1 {
    public static final int $stable = do1.$stable | nn1.$stable;
    private final nn1 glanceAppWidget = new WidgetMia();

    @Override
    public nn1 getGlanceAppWidget() {
        return glanceAppWidget;
    }
}
