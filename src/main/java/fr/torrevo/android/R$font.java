/*
 * Holds the resource ID of the roboto_flex font, read statically as R$font.roboto_flex.
 */
package fr.torrevo.android;

public abstract class R$font {
    public static int roboto_flex = 2131296257;
}
