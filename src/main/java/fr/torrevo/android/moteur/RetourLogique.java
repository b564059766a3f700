/*
 * Stateless helpers for user feedback. verifier checks the text before sending, corps builds the
 * JSON body, and message turns the HTTP status and response body into a French sentence for the
 * user. Any throwable inside corps or message is rethrown unchanged through relancer.
 */
package fr.torrevo.android.moteur;

import org.json.JSONObject;

import unnamed.Failure;
import unnamed.StringFormatHelper;
import unnamed.StringsKt;

/** Corps d'envoi, validation et verdict du retour utilisateur. Logique pure (FR). */
public final class RetourLogique {
    public static final RetourLogique INSTANCE = new RetourLogique();

    private RetourLogique() {
    }

    public final JSONObject corps(String texte, GenreRetour categorie, boolean inclureDiagnostic, String version, String appareil, String androidVersion) {
        try {
            texte.getClass();
            categorie.getClass();
            version.getClass();
            appareil.getClass();
            // The text is trimmed before it goes in. Diagnostics are added only on request, with
            // androidVersion stored under the key "ecran" and left out when null.
            JSONObject put = new JSONObject().put("texte", StringsKt.trim(texte).toString()).put("categorie", categorie.getCode());
            if (inclureDiagnostic) {
                put.put("version", version);
                put.put("appareil", appareil);
                if (androidVersion != null) {
                    put.put("ecran", androidVersion);
                }
            }
            return put;
        } catch (Throwable erreur) {
            throw relancer(erreur);
        }
    }

    public final String message(int code, String requeteJson) {
        try {
            requeteJson.getClass();
            Object lu;
            try {
                // A body that is not valid JSON becomes a Failure and then a null objet, so every
                // later branch falls back to its fixed wording.
                lu = new JSONObject(requeteJson);
            } catch (Throwable erreur) {
                lu = new Failure(erreur);
            }
            String detail = null;
            JSONObject objet = (JSONObject) (lu instanceof Failure ? null : lu);
            String texte;
            // Success needs both status 200 and a "numero" field. A 200 without that field ends in
            // the generic branch, for example "Envoi impossible (erreur 200)."
            if (code == 200 && objet != null && objet.has("numero")) {
                texte = StringFormatHelper.wrapInt(objet.getInt("numero"), "Merci ! Retour n° ", " envoyé.");
            } else {
                if (code == 401) {
                    return "Connecte-toi d'abord (Google ou GitHub) dans Réglages › Confidentialité › Sauvegarde chiffrée.";
                }
                if (code == 429) {
                    String brut;
                    // optString yields an empty string for a missing key, so a blank server
                    // message falls through to the default rate-limit text.
                    if (objet != null && (brut = objet.optString("erreur")) != null) {
                        if (!StringsKt.isBlank(brut)) {
                            detail = brut;
                        }
                        if (detail != null) {
                            return detail;
                        }
                    }
                    return "Trop de retours en une heure : réessaie plus tard.";
                }
                // Status 0 gets its own network message ahead of the generic case.
                if (code == 0) {
                    return "Réseau indisponible : réessaie plus tard.";
                }
                // Example: status 500 with body {} gives a blank erreur, so detail becomes "erreur
                // 500" and the result is "Envoi impossible (erreur 500)."
                String brut = objet != null ? objet.optString("erreur") : null;
                if (brut != null) {
                    if (!StringsKt.isBlank(brut)) {
                        detail = brut;
                    }
                    if (detail == null) {
                        detail = StringFormatHelper.concatInt("erreur ", code);
                    }
                } else {
                    detail = StringFormatHelper.concatInt("erreur ", code);
                }
                texte = StringFormatHelper.wrap("Envoi impossible (", detail, ").");
            }
            return texte;
        } catch (Throwable erreur) {
            throw relancer(erreur);
        }
    }

    public final String verifier(String texte) {
        texte.getClass();
        // The minimum of 3 applies to the trimmed text and the maximum of 4000 to the raw text, so
        // "  ab  " is rejected. A null result means the text is acceptable.
        if (StringsKt.trim(texte).toString().length() < 3) {
            return "Écris quelques mots.";
        }
        if (texte.length() > 4000) {
            return "Trop long : 4000 caractères au plus.";
        }
        return null;
    }

    /** Relance une exception vérifiée sans la déclarer. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException relancer(Throwable erreur) throws T {
        throw (T) erreur;
    }
}
