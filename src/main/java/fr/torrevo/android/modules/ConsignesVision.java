/*
 * Builds the fixed French instruction texts sent with an image: one asks to identify what is
 * shown, the other asks to translate visible text.
 */
package fr.torrevo.android.modules;

import kotlin.text.StringsKt;

public final class ConsignesVision {
    public static final ConsignesVision INSTANCE = new ConsignesVision();

    private ConsignesVision() {
    }

    /**
     * The question goes through StringsKt.trim and toString. A null or empty result falls back to
     * "Qu'est-ce que c'est ?", so null input still yields a full prompt.
     */
    public final String identifier(String question) {
        String trimmed;
        if (question != null) {
            trimmed = StringsKt.trim(question).toString();
        } else {
            trimmed = null;
        }
        if (trimmed == null || trimmed.length() == 0) {
            trimmed = null;
        }
        if (trimmed == null) {
            trimmed = "Qu'est-ce que c'est ?";
        }
        // The suffix starts with a space, so the question and the instructions are joined by
        // exactly one space. It asks for a short French answer, no invented details, and a warning
        // against consuming plants or products without a pharmacist's or specialist's advice.
        return trimmed + " Réponds en français, en trois phrases au plus, simplement, comme à voix haute. Dis d'abord ce que c'est, puis l'essentiel à savoir. Si tu n'es pas sûr, dis-le et propose ce que ça pourrait être ; n'invente rien qui ne soit pas visible. Si c'est une plante, un champignon, une baie ou un produit, ne dis jamais qu'on peut le manger, le boire ou s'en servir sans danger : rappelle de ne pas le consommer sans l'avis d'un pharmacien ou d'un spécialiste.";
    }

    /**
     * Takes no input and always returns the same text. It asks for a French translation that keeps
     * one line per menu dish with its price and ends with the source language in parentheses.
     */
    public final String traduire() {
        return "Lis tout le texte visible sur cette image et traduis-le en français. Commence par la traduction, claire et fidèle. Pour un menu, garde une ligne par plat avec son prix. Termine par la langue d'origine entre parenthèses. Si le texte est déjà en français, dis-le et recopie-le. S'il n'y a aucun texte, dis-le.";
    }
}
