/*
 * Turns Dalvevio's reply codes, account figures, model names and settings into the French texts,
 * bridge states and yes/no choices that Mia shows or acts on. Every method is a pure function of
 * its arguments, reached through the single INSTANCE, so calls share no state and may come in any
 * order. Failure codes flow through codeAcces, etatPourCode, relancerEnLocal and message, which
 * all read the same code strings. libelleModele builds on libelleNiveau, texteChangementGamme
 * builds on niveauPour, and texteCompte builds on nombre.
 */
package fr.torrevo.android.moteur;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.CollectionSizes;
import unnamed.Closeables;
import unnamed.CollectionsKt;
import unnamed.Compte;
import unnamed.Concatenation;
import unnamed.ChatMessage;
import unnamed.EnumEntries;
import unnamed.EnumEntriesIterator;
import unnamed.Equality;
import unnamed.Execution;
import unnamed.ListUtils;
import unnamed.Niveau;
import unnamed.NumberParser;
import unnamed.Progression;
import unnamed.RoleModele;
import unnamed.StringBuilderKt;
import unnamed.StringFormatHelper;
import unnamed.StringsKt;
import unnamed.WhenFallback;

/**
 * Logique pure du chemin Dalvevio : libellés, messages et décisions, sans réseau ni IU.
 */

public final class DalvevioLogique {

    public static final DalvevioLogique INSTANCE = new DalvevioLogique();

    private DalvevioLogique() {}

    /** Carte « Découvrir Dalvevio » : montrée tant que Dalvevio n'est ni ouvert ni connecté. */
    
    public boolean carteDecouvrir(EtatPont etatPont, boolean ouvert) {
        // The card is hidden as soon as Dalvevio is open, and also when the bridge state is CONNECTE
        // even if Dalvevio is not open.
        return !ouvert && etatPont != EtatPont.CONNECTE;
    }

    /** Libellé du bouton de promotion Dalvevio. */
    
    public String boutonPromotion(boolean ouvert) {
        return ouvert ? "Ouvrir Dalvevio" : "Découvrir Dalvevio";
    }

    /** Les codes d'échec liés à l'accès de Mia chez Dalvevio. */
    
    public boolean codeAcces(String code) {
        // A switch on a String throws NullPointerException when code is null. Any unlisted code,
        // DALVEVIO_ABSENT included, gives false.
        switch (code) {
            case "ACCES_REQUIS":
            case "ACCES_EN_ATTENTE":
            case "ACCES_REFUSE":
            case "COMPTE_REQUIS":
            case "NON_AUTORISE":
                return true;
            default:
                return false;
        }
    }

    /**
     * Le code porte l'essentiel ; le détail départage ANCIEN et ABSENT pour DALVEVIO_ABSENT.
     */
    public EtatPont etatPourCode(String code, String detail) {
        // Needs a non-null code, as for any String switch. NON_AUTORISE shares the ACCES_REFUSE
        // state, and unknown codes fall back to ABSENT.
        switch (code) {
            case "ACCES_REFUSE":     return EtatPont.ACCES_REFUSE;
            case "COMPTE_REQUIS":    return EtatPont.COMPTE_REQUIS;
            case "NON_AUTORISE":     return EtatPont.ACCES_REFUSE;
            case "ACCES_EN_ATTENTE":
            // The waiting and required access codes map to ANCIEN, in line with the « trop ancien
            // » text that message gives for them.
            case "ACCES_REQUIS":     return EtatPont.ANCIEN;
            // For DALVEVIO_ABSENT, a detail containing « trop ancien » gives ANCIEN, while a null or
            // other detail gives ABSENT.
            case "DALVEVIO_ABSENT":     return dalvevioTropAncien(detail)
                    ? EtatPont.ANCIEN
                    : EtatPont.ABSENT;
            default:                 return EtatPont.ABSENT;
        }
    }

    /**
     * Relance sur le téléphone quand le serveur distant est interdit ou indisponible,
     * sauf en mode confidentiel.
     */
    public boolean relancerEnLocal(String code, Execution execution, boolean confidentiel) {
        // All three conditions must hold. A LOCAL execution, a confidential request or any other
        // code leaves the failure as it is.
        return execution == Execution.DISTANT && !confidentiel
                && (code.equals("DISTANT_INTERDIT") || code.equals("DISTANT_INDISPONIBLE"));
    }

    /** Ce que Mia dit quand Dalvevio refuse ou manque, selon le code renvoyé par Dalvevio. */
    
    public String message(String code, String detail, Progression telechargement) {
        switch (code) {
            case "ACCES_REFUSE":
            case "NON_AUTORISE":
                return "Mia est bloquée dans Dalvevio : débloque-la dans Dalvevio (onglet Apps).";
            case "ACCES_EN_ATTENTE":
            case "ACCES_REQUIS":
                return "Dalvevio est trop ancien pour Mia. Mets-le à jour (page des versions de Dalvevio).";
            case "COMPTE_REQUIS":
                return "Ouvre Dalvevio pour connecter ton compte GitHub.";
            case "DALVEVIO_ABSENT":
                return "Dalvevio ne répond pas (arrêté, ou plus installé). Réessaie dans un instant : Mia le recontacte seule.";
            case "MODELE_ABSENT":
                return "Dalvevio n'a pas encore de modèle prêt. Ouvre Dalvevio pour le télécharger.";
            case "EN_TELECHARGEMENT":
                // Pourcentage du téléchargement, borné à 0..100, quand le total est connu.
                String org = "";
                if (telechargement != null) {
                    // recu and total are read through Number, so any numeric type works. With recu
                    // 50 and total 200 the share is 50*100/200 = 25, shown as « (25 %) ».
                    long r = ((Number) telechargement.recu).longValue();
                    long t = ((Number) telechargement.total).longValue();
                    // A total of 0 or less leaves the suffix empty, which also avoids dividing by
                    // zero. coerceIn caps a recu larger than total at 100.
                    org = t > 0
                            ? StringFormatHelper.surroundLong(" (", Closeables.coerceIn(r * 100 / t, 0, 100), " %)")
                            : "";
                }
                return StringFormatHelper.concat3("Dalvevio télécharge encore le modèle", org, ". Réessaie quand c'est fini.");
            case "OCCUPE":
            case "LIMITE_ATTEINTE":
                return "Dalvevio est occupé : réessaie dans quelques secondes.";
            case "INTERROMPU":
                return "La réponse a été coupée en route. Redemande-moi.";
            case "DISTANT_INTERDIT":
                return "Dalvevio n'autorise pas ton serveur pour Mia. Autorise-le dans Dalvevio, ou coupe le serveur dans les Réglages de Mia.";
            case "DISTANT_INDISPONIBLE":
                return "Ton serveur ne répond pas (via Dalvevio). Coupe-le dans les Réglages de Mia pour rester sur le téléphone.";
            case "INVALIDE":
                return "Dalvevio a refusé la demande (format invalide).";
            default:
                // A null or blank detail ends the sentence with a full stop; otherwise the detail
                // follows a colon.
                String suffixe = detail != null && !StringsKt.isBlank(detail)
                        ? " : " + detail
                        : ".";
                return "Dalvevio a rencontré une erreur" + suffixe;
        }
    }

    /** « trop ancien » dans le détail : Dalvevio trop vieux pour Mia. */
    
    public boolean dalvevioTropAncien(String detail) {
        // A null detail gives false.
        return detail != null && StringsKt.contains(detail, "trop ancien", true);
    }

    /** Version brève de la source affichée sous une réponse. */
    
    public String provenance(boolean surTelephone, boolean modelePresent, Niveau niveau, String fichier) {
        // libelleModele is consulted only when a model is present. Its null result, like
        // modelePresent false, falls back to the bare location text.
        String modele = modelePresent
                ? libelleModele(niveau, fichier)
                : null;
        if (modele == null) {
            return surTelephone ? "sur le téléphone" : "via ton serveur";
        }
        return surTelephone ? "via Dalvevio · " + modele : "via ton serveur (Dalvevio) · " + modele;
    }

    /**
     * Nom lisible du modèle que Dalvevio utilise : un fichier « omni-… » s'affiche « LFM3 Omni ».
     * Repli sur le niveau seul quand le nom de modèle manque.
     */
    public String libelleModele(Niveau niveau, String fichier) {
        // Spaces around the file name are trimmed first, so a blank name counts as missing.
        String nom = fichier != null
                ? StringsKt.trim(fichier).toString()
                : null;
        String modele = nom != null && nom.length() > 0
                ? (NumberParser.startsWith(nom, "omni-", true) ? "LFM3 Omni" : nom)
                : null;
        String n = niveau != null
                ? libelleNiveau(niveau)
                : null;
        if (modele == null) {
            if (n == null) {
                return null;
            }
            return "niveau " + n;
        }
        // For fichier « omni-x » and niveau STANDARD the label is « LFM3 Omni (Équilibré) ». For a
        // blank fichier with the same level it is « niveau Équilibré ».
        return n == null ? modele : StringBuilderKt.concat4(modele, " (", n, ")");
    }

    /** Niveau -> libellé affiché. */
    public String libelleNiveau(Niveau niveau) {
        // The displayed names differ from the enum names: STANDARD shows as Équilibré and LOURD as
        // Qualité.
        switch (niveau) {
            case LEGER:    return "Léger";
            case STANDARD: return "Équilibré";
            case LOURD:    return "Qualité";
            default:
                WhenFallback.noMatch();
                break;
        }
        return null;
    }

    /** Gamme de Mia -> niveau demandé à Dalvevio. */
    public Niveau niveauPour(Gamme gamme) {
        // Only QUALITE changes name on the way, becoming LOURD.
        switch (gamme) {
            case LEGERE:   return Niveau.LEGER;
            case STANDARD: return Niveau.STANDARD;
            case QUALITE:  return Niveau.LOURD;
            default:
                WhenFallback.noMatch();
                return null;
        }
    }

    /**
     * Lien dalvevio:// qui transmet une clé à Dalvevio, pour les serveurs « prod » et « dev » seulement ;
     * null si la clé est vide.
     */
    public String lienCle(String serveur, String cle) throws UnsupportedEncodingException {
        // equals is case-sensitive, so any other server name, including « Prod », yields null
        // without looking at the key.
        if (serveur.equals("prod") || serveur.equals("dev")) {
            String nettoyee = StringsKt.trim(cle).toString();
            if (nettoyee.length() != 0) {
                // URLEncoder turns spaces into '+' and a literal '+' into %2B, so the replace
                // below rewrites only former spaces. For example, the key « a b+c » becomes
                // a%20b%2Bc.
                String encodee = URLEncoder.encode(nettoyee, "UTF-8");
                return StringBuilderKt.concat4("dalvevio://cle?serveur=", serveur, "&cle=",
                        NumberParser.replace(encodee, "+", "%20"));
            }
        }
        return null;
    }

    /** Conversation au format de Dalvevio : l'image principale, si présente, précède les autres. */
    public List<ChatMessage> messages(List<Message> liste) {
        // The list is presized from the input size; order and count of messages are kept one for
        // one.
        ArrayList<ChatMessage> resultat = new ArrayList<>(CollectionSizes.sizeOrDefault(liste));
        for (Message message : liste) {
            resultat.add(new ChatMessage(message.getRole(), message.getTexte(),
                    CollectionsKt.plus(ListUtils.singletonOrEmpty(message.getImageJpeg()), message.getAutresImages())));
        }
        return resultat;
    }

    /**
     * Plan d'exécution d'une demande : distant et non confidentiel, ou local et confidentiel.
     */
    public Plan plan(boolean confidentiel) {
        if (confidentiel) return new Plan(Execution.DISTANT, false);
        return new Plan(Execution.LOCAL, true);
    }

    /**
     * Vrai si Dalvevio indique une exécution « LOCAL » ; sans indication, la valeur par défaut.
     */
    public boolean surTelephone(String tierSituee, boolean inconnue) {
        return tierSituee != null ? tierSituee.equals("LOCAL") : inconnue;
    }

    /**
     * Rôles dont le niveau déclaré diffère du niveau fourni : ils sont à redéclarer.
     */
    public List<RoleModele> rolesARedeclarer(Map<RoleModele, ? extends Niveau> roles, Niveau fourni) {
        List<RoleModele> aVoir = new ArrayList<>();
        EnumEntries entrees = RoleModele.ENTRIES;
        EnumEntriesIterator iterateur = new EnumEntriesIterator(entrees, (byte) 0);
        while (iterateur.hasNext()) {
            RoleModele role = (RoleModele) iterateur.next();
            // Each RoleModele constant is checked in declaration order, comparing by identity. A
            // role absent from the map reads as null, so it is listed whenever fourni is not null.
            if (roles.get(role) != fourni) {
                aVoir.add(role);
            }
        }
        return aVoir;
    }

    /**
     * Vérification due si forcée, jamais faite, vieille de 30 s ou plus, ou si l'horloge a reculé.
     */
    
    public boolean verificationDue(long dernier, long maintenant, boolean force) {
        // With dernier 1000 and maintenant 31000 the gap is 30000, so a check is due. A dernier of
        // 0 or less means never checked.
        return force || dernier <= 0 || maintenant - dernier >= 30000 || maintenant < dernier;
    }

    /**
     * Texte du compte Dalvevio : crédits, utilisation du jour et plafond éventuel.
     */
    
    public String texteCompte(Compte compte, String raison) {
        if (compte != null) {
            if (!compte.avecCompte) {
                return "Dalvevio : "
                        + "sans compte. L'IA sur le téléphone n'en a pas besoin ; le compte sert à la communauté et aux crédits.";
            }
            String credits = nombre(compte.credits);
            String utilises = nombre(compte.utilises);
            long plafond = compte.plafond;
            // A plafond of 0 or less means no daily cap, and the parenthesis is dropped.
            String suffixe = plafond > 0L
                    ? StringFormatHelper.concat3(" (plafond ", nombre(plafond), " par jour)")
                    : "";
            return Concatenation.finish(
                    StringBuilderKt.builderOf("Dalvevio : ", credits, " crédits, ", utilises, " utilisés aujourd'hui"),
                    suffixe, ".");
        }
        // Without account data, the reason DALVEVIO_ABSENT asks for an update. Any other reason, null
        // included, gives the generic text.
        if (Equality.areEqual(raison, "DALVEVIO_ABSENT")) {
            return "Mets Dalvevio à jour (0.6.24 ou plus) pour voir ton compte et tes crédits ici.";
        }
        return "Compte Dalvevio indisponible pour l'instant.";
    }

    /**
     * Entier en paquets de trois chiffres séparés par une espace fine insécable, signe en tête.
     */
    
    public String nombre(long valeur) {
        long positif = Math.abs(valeur);
        // The digits are reversed so that chunks of three start from the units. For 1234567 the
        // reversed text is 7654321, giving 765, 432 and 1.
        List digits = StringsKt.chunked(3, StringsKt.reversed(String.valueOf(positif)).toString());
        // Joining with the narrow no-break space and reversing again puts the digits back in
        // order. For 1234567 the result is 1 234 567 with narrow spaces.
        String tri = StringsKt.reversed(CollectionsKt.joinToString(digits, "\u202f", null, null, null, 62)).toString();
        return valeur < 0
                ? "-" + tri
                : tri;
    }

    /**
     * Téléchargement au changement de gamme seulement si les modèles ne sont pas déjà présents.
     */
    
    public boolean telechargerAuChangementDeGamme(boolean modelesDejaPresents) {
        return !modelesDejaPresents;
    }

    /**
     * Texte du changement de gamme : avec Dalvevio, rien à télécharger (Mia demande le niveau) ;
     * sans Dalvevio, la taille à télécharger ou les fichiers déjà présents.
     */
    
    public String texteChangementGamme(Gamme gamme, boolean parDalvevio, String serie) {
        if (parDalvevio) {
            // The level is shown through its enum name in lower case, not through libelleNiveau.
            // QUALITE asks for LOURD, and the text reads « lourd ».
            String niveau = niveauPour(gamme).name();
            String fr = niveau.toLowerCase(Locale.ROOT);
            return "Dalvevio fournit les modèles : rien à télécharger. Mia lui demande le niveau « "
                    + fr + " ». Les modèles de Mia déjà sur le téléphone ne servent pas : "
                    + "tu peux libérer leur place dans la section Dalvevio" + ".";
        }
        // A null serie means the files are already there, so nothing is downloaded and the other
        // files are erased.
        return serie != null
                ? serie + " à télécharger, de préférence en Wi-Fi" + ". Mia garde les modèles actuels jusqu'à la fin, puis les efface pour rendre la place" + "."
                : "Les fichiers sont déjà là : Mia les utilise et efface les autres" + ".";
    }

    /** Où exécuter une demande, et si elle reste confidentielle. */
    public static final class Plan {
        /**
         * Where the request runs.
         */
        private final Execution execution;
        /**
         * Whether the request is treated as confidential.
         */
        private final boolean confidentiel;

        public Plan(Execution execution, boolean confidentiel) {
            this.execution = execution;
            this.confidentiel = confidentiel;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Plan)) {
                return false;
            }
            Plan plan = (Plan) o;
            if (execution != plan.execution) {
                return false;
            }
            return confidentiel == plan.confidentiel;
        }

        public boolean getConfidentiel() {
            return confidentiel;
        }

        public Execution getExecution() {
            return execution;
        }

        @Override
        public int hashCode() {
            // Hashes both fields with multiplier 31, consistent with equals.
            int i = execution.hashCode() * 31;
            return Boolean.hashCode(confidentiel) + i;
        }

        @Override
        public String toString() {
            return "Plan(execution=" + execution + ", confidentiel=" + confidentiel + ")";
        }
    }
}
