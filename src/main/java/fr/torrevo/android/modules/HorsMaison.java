/*
 * IllegalStateException with a fixed message limiting plain-http Home Assistant to home Wi-Fi.
 */
package fr.torrevo.android.modules;

public final class HorsMaison extends IllegalStateException {
    public HorsMaison() {
        super("Home Assistant en http : seulement en Wi-Fi, vers une adresse de la maison.");
    }
}
