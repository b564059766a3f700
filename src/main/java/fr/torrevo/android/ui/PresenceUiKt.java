/*
 * Builds the settings section that keeps Mia within reach: one card with rows for the
 * notification, start at boot and the phone assistant, and a second card for the phone's shortcut
 * gestures. SectionPresence reads the options and the alias and gesture flags, holds each in a
 * mutable state object, and hands these holders to the card content functions. Those functions
 * build switches whose callbacks reach the bascule functions through the public relay methods.
 * Each bascule writes the setting through Presence or AccesRapide and then refreshes its holder. A
 * shared integer counter is raised whenever the assistant role may have changed, which makes
 * SectionPresence ask AccesRapide again.
 */
package fr.torrevo.android.ui;

import android.content.Context;
import android.os.Build;

import fr.torrevo.android.modules.AccesRapide;
import fr.torrevo.android.modules.Presence;
import fr.torrevo.android.modules.PresenceLogique;

import kotlin.jvm.functions.Function1;

import unnamed.ActionAssistantLambda;
import unnamed.BasculeLambda;
import unnamed.BasculePresenceLambda;
import unnamed.CardScope;
import unnamed.ChangedFlags;
import unnamed.ComposableLambdas;
import unnamed.ComposeScope;
import unnamed.ComposerCompanion;
import unnamed.Compositeur;
import unnamed.CompositionLocals;
import unnamed.ContenuComposableLambda;
import unnamed.ContenuSectionLambda;
import unnamed.ContenuSwitchLambda;
import unnamed.ContratPermission;
import unnamed.EtatCompteur;
import unnamed.EtatEntier;
import unnamed.EtatMutable;
import unnamed.EtatOps;
import unnamed.EtatsMutables;
import unnamed.LanceurActivite;
import unnamed.LayoutScope;
import unnamed.MarqueurVide;
import unnamed.PermissionsContexte;
import unnamed.PorteeRecomposition;
import unnamed.RafraichirPresenceLambda;
import unnamed.RappelSimple;
import unnamed.RecomposeLambda;
import unnamed.ResourceHelpers;
import unnamed.StringBuilderKt;
import unnamed.Unite;

/**
 * Section « Mia à portée de main » des réglages : notification, lancement au démarrage,
 * assistant du téléphone et raccourcis.
 */
public abstract class PresenceUiKt {
    /**
     * Entry point of the section. A remembered value is built only when the composer returns the
     * ComposerCompanion.vide marker, so options, alias and gesture flags are read from the system
     * once and then live in their holders. The assistant flag is the exception: it is recomputed
     * whenever the counter changes.
     */
    public static final void SectionPresence(ComposeScope $composer, int $changed) {
        Compositeur $composer2 = (Compositeur) $composer;
        $composer2.demarrerGroupe(-491430431);
        // When nothing needs to run, the body is skipped with sauterFinGroupe, but terminerGroupe
        // below still runs so the restart callback is kept.
        if ($composer2.doitExecuter($changed & 1, $changed != 0)) {
            Context context = (Context) $composer2.lireLocal(CompositionLocals.contexteLocal);
            Object it$iv = $composer2.valeurMemorisee();
            Object companion = ComposerCompanion.vide;
            if (it$iv == companion) {
                // Options are loaded here only once; later changes reach this holder through
                // mettreAJour, not through another read here.
                it$iv = EtatsMutables.creer(Presence.INSTANCE.options(context));
                $composer2.memoriser(it$iv);
            }
            EtatMutable options$delegate = (EtatMutable) it$iv;
            Object it$iv2 = $composer2.valeurMemorisee();
            // The counter starts at 0 and is the only input that invalidates the cached assistant
            // flag.
            EtatCompteur this_$iv = (EtatCompteur) (it$iv2 == companion ? StringBuilderKt.compteurMemorise(0, $composer2) : it$iv2);
            // Example: the counter is 0 on the first pass; after ouvrirReglagesAssistant or
            // rafraichirPresence raises it to 1, changeEntier(1) reports a change, so estAssistant
            // is queried again and its answer is stored.
            boolean invalid$iv = $composer2.changeEntier(lireCompteur(this_$iv));
            Object it$iv3 = $composer2.valeurMemorisee();
            boolean assistant;
            // The cached answer is reused only when the counter is unchanged and a value was
            // already stored.
            if ((!invalid$iv) && it$iv3 != companion) {
                assistant = ((Boolean) it$iv3).booleanValue();
            } else {
                AccesRapide accesRapide = AccesRapide.INSTANCE;
                assistant = accesRapide.estAssistant(context);
                $composer2.memoriser(Boolean.valueOf(assistant));
            }
            ContratPermission strategy$iv = new ContratPermission((byte) 4);
            // The permission callback captures context and the counter, so it is rebuilt when
            // context differs from the last pass; otherwise the stored instance goes to the
            // launcher.
            boolean invalid$iv2 = $composer2.changeObjet(context);
            Object it$iv4 = $composer2.valeurMemorisee();
            if (invalid$iv2 || it$iv4 == companion) {
                it$iv4 = new RafraichirPresenceLambda(context, this_$iv, (byte) 1);
                $composer2.memoriser(it$iv4);
            }
            // The launcher must exist before the first card, because the presence switch inside it
            // uses it to ask for the notification permission.
            LanceurActivite launcher = ResourceHelpers.lanceurMemorise(strategy$iv, (Function1) it$iv4, $composer2, 0);
            ReglagesPagesKt.TitrePage("Mia à portée de main", "Une notification discrète avec « Parler à Mia », « Temps de parole » et « Quitter ». Rien ne tourne en continu.", 0, $composer2, 54, 4);
            // All three rows share the options holder and the counter; assistant is passed as a
            // plain value already decided above.
            ComposantsKt.Groupe(null, ComposableLambdas.lambdaMemorisee(-1400989443, new ContenuSectionLambda(assistant, context, launcher, options$delegate, this_$iv, (byte) 2), $composer2), $composer2, 48, 1);
            ReglagesPagesKt.TitrePage("Raccourcis", "Appui long sur l'icône de Mia : « Parler à Mia » et « Temps de parole » (si le module est allumé). Tuile « Parler à Mia » : volet de notifications › crayon.", 0, $composer2, 54, 4);
            Object it$iv5 = $composer2.valeurMemorisee();
            if (it$iv5 == companion) {
                // The alias and gesture flags have holders of their own: their toggles write
                // through AccesRapide and refresh only that holder, never the options or the
                // settings version.
                it$iv5 = EtatsMutables.creer(AccesRapide.INSTANCE.aliasActif(context));
                $composer2.memoriser(it$iv5);
            }
            EtatMutable alias$delegate = (EtatMutable) it$iv5;
            Object it$iv6 = $composer2.valeurMemorisee();
            if (it$iv6 == companion) {
                it$iv6 = EtatsMutables.creer(AccesRapide.INSTANCE.gesteEcoute(context));
                $composer2.memoriser(it$iv6);
            }
            EtatMutable geste$delegate = (EtatMutable) it$iv6;
            ComposantsKt.Groupe(null, ComposableLambdas.lambdaMemorisee(120615718, new ContenuComposableLambda(context, geste$delegate, alias$delegate, (byte) 13), $composer2), $composer2, 48, 1);
        } else {
            $composer2.sauterFinGroupe();
        }
        // terminerGroupe returns null when there is no scope to restart; otherwise the scope gets
        // a callback carrying the same changed flags, which reruns this function through
        // recomposer.
        PorteeRecomposition $this$updateScope = $composer2.terminerGroupe();
        if ($this$updateScope != null) {
            $this$updateScope.relance = new RecomposeLambda($changed, (byte) 24);
        }
    }

    private static final PresenceLogique.Options lireOptions(EtatMutable etatMutable) {
        return (PresenceLogique.Options) etatMutable.getValue();
    }

    private static final void ecrireOptions(EtatMutable etatMutable, PresenceLogique.Options options) {
        etatMutable.setValue(options);
    }

    /**
     * Every counter read and write casts to EtatEntier, so the holder must be that type or a
     * ClassCastException is thrown.
     */
    private static final int lireCompteur(EtatCompteur etatCompteur) {
        return ((EtatEntier) etatCompteur).lire();
    }

    private static final void ecrireCompteur(EtatCompteur etatCompteur, int valeur) {
        ((EtatEntier) etatCompteur).ecrire(valeur);
    }

    /**
     * Reloads options from Presence so the holder shows what was actually stored, then adds 1 to
     * the shared settings version held by ReglagesPagesKt.
     */
    private static final void mettreAJour(Context context, EtatMutable etatMutable) {
        ecrireOptions(etatMutable, Presence.INSTANCE.options(context));
        EtatOps.ajouter((EtatEntier) ReglagesPagesKt.getVersionReglages(), 1);
    }

    /**
     * Runs Presence.rafraichir and raises the counter by one, which also forces the assistant flag
     * to be read again on the next pass.
     */
    private static final Unite rafraichirPresence(Context context, EtatCompteur etatCompteur, boolean accorde) {
        Presence.INSTANCE.rafraichir(context);
        ecrireCompteur(etatCompteur, lireCompteur(etatCompteur) + 1);
        return Unite.INSTANCE;
    }

    /**
     * Fills the first card: the presence row with its switch, a divider, the boot row, a divider,
     * then the assistant row, which is a clickable row instead of a switch.
     */
    private static final Unite contenuSection(boolean assistant, Context context, LanceurActivite launcher, EtatMutable etatMutable, EtatCompteur etatCompteur, CardScope groupe, ComposeScope composeScope, int changed) {
        // getClass throws NullPointerException when the scope is null; the scope is not used
        // otherwise.
        groupe.getClass();
        Compositeur composer = (Compositeur) composeScope;
        // (changed & 17) != 16 is false only when the bit worth 16 is set and the bit worth 1 is
        // clear: changed 16 gives 16 & 17 = 16, so doitExecuter gets false, while changed 17 gives
        // 17 and true.
        if (composer.doitExecuter(changed & 1, (changed & 17) != 16)) {
            ComposantsKt.Ligne_iHT_50w("Garder Mia à portée de main", "Notification silencieuse ; la tuile « Parler à Mia » et l'assistant du téléphone deviennent disponibles", null, null, 16.0F, null, ComposableLambdas.lambdaMemorisee(-1949653803, new ContenuComposableLambda(context, launcher, etatMutable, (byte) 14), composer), composer, 1597494, 44);
            ComposantsKt.Filet(composer, 0);
            // The subtitle follows the presence option; with presence off it says to enable
            // presence first, which matches basculeDemarrage ignoring toggles in that case.
            ComposantsKt.Ligne_iHT_50w("Lancer Mia au démarrage du téléphone", lireOptions(etatMutable).getPresence() ? "La notification revient au démarrage (aucun micro n'est ouvert)" : "Allume d'abord « Garder Mia à portée de main »", null, null, 16.0F, null, ComposableLambdas.lambdaMemorisee(1231760766, new ContenuSwitchLambda(context, etatMutable, (byte) 4), composer), composer, 1597446, 44);
            ComposantsKt.Filet(composer, 0);
            String descriptionAssistant = assistant ? "Mia est ton assistant : appui long du bouton latéral ou d'accueil pour lui parler." : "Pour lui parler par l'appui long du bouton latéral ou d'accueil. Android demande de la choisir toi-même.";
            // With presence off an extra sentence is appended after the assistant-dependent text.
            if (!lireOptions(etatMutable).getPresence()) {
                descriptionAssistant = descriptionAssistant + " Allume « Garder Mia à portée de main » (ou le module Accès rapide) pour qu'elle apparaisse dans la liste.";
            }
            String description = descriptionAssistant;
            boolean invalid$iv = composer.changeObjet(context);
            Object it$iv = composer.valeurMemorisee();
            // The click action is rebuilt when context changes; it captures the counter, which
            // ouvrirReglagesAssistant raises right after opening the settings.
            if (invalid$iv || it$iv == ComposerCompanion.vide) {
                it$iv = new ActionAssistantLambda(context, etatCompteur, (byte) 2);
                composer.memoriser(it$iv);
            }
            ComposantsKt.Ligne_iHT_50w("Définir Mia comme assistant", description, null, (RappelSimple) it$iv, 16.0F, null, null, composer, 24582, 100);
        } else {
            composer.sauterFinGroupe();
        }
        return Unite.INSTANCE;
    }

    /**
     * Draws the presence switch from the current options; the toggle callback captures context and
     * launcher, so it is rebuilt when either one differs from the last pass.
     */
    private static final Unite contenuPresenceSwitch(Context context, LanceurActivite launcher, EtatMutable etatMutable, LayoutScope layoutScope, ComposeScope composeScope, int changed) {
        layoutScope.getClass();
        Compositeur composer = (Compositeur) composeScope;
        if (composer.doitExecuter(changed & 1, (changed & 17) != 16)) {
            boolean presence = lireOptions(etatMutable).getPresence();
            // The non-short-circuit | makes both changeObjet calls run on every pass.
            boolean invalid$iv = composer.changeObjet(context) | composer.changeObjet(launcher);
            Object it$iv = composer.valeurMemorisee();
            if (invalid$iv || it$iv == ComposerCompanion.vide) {
                it$iv = new BasculePresenceLambda(context, launcher, etatMutable, (byte) 1);
                composer.memoriser(it$iv);
            }
            ContenusCartesKt.InterrupteurCorail(presence, "Garder Mia à portée de main", (Function1) it$iv, composer, 48);
        } else {
            composer.sauterFinGroupe();
        }
        return Unite.INSTANCE;
    }

    /**
     * Stores the new value first. Only when turning presence on, on API 33 or later, and when the
     * POST_NOTIFICATIONS check is nonzero (Android's PERMISSION_GRANTED is 0), does it ask for the
     * permission; turning presence off never asks. mettreAJour runs last so the holder takes the
     * stored options.
     */
    private static final Unite basculePresence(Context context, LanceurActivite launcher, EtatMutable etatMutable, boolean actif) {
        Presence.INSTANCE.reglerPresence(context, actif);
        if (actif && Build.VERSION.SDK_INT >= 33 && PermissionsContexte.verifier(context, "android.permission.POST_NOTIFICATIONS") != 0) {
            launcher.lancer("android.permission.POST_NOTIFICATIONS");
        }
        mettreAJour(context, etatMutable);
        return Unite.INSTANCE;
    }

    /**
     * The boot switch always shows the stored demarrage value, even while presence is off; only
     * its callback refuses changes.
     */
    private static final Unite contenuDemarrageSwitch(Context context, EtatMutable etatMutable, LayoutScope layoutScope, ComposeScope composeScope, int changed) {
        layoutScope.getClass();
        Compositeur composer = (Compositeur) composeScope;
        if (composer.doitExecuter(changed & 1, (changed & 17) != 16)) {
            boolean demarrage = lireOptions(etatMutable).getDemarrage();
            boolean invalid$iv = composer.changeObjet(context);
            Object it$iv = composer.valeurMemorisee();
            if (invalid$iv || it$iv == ComposerCompanion.vide) {
                it$iv = new BasculeLambda(context, etatMutable, (byte) 0);
                composer.memoriser(it$iv);
            }
            ContenusCartesKt.InterrupteurCorail(demarrage, "Lancer Mia au démarrage du téléphone", (Function1) it$iv, composer, 48);
        } else {
            composer.sauterFinGroupe();
        }
        return Unite.INSTANCE;
    }

    /**
     * While presence is off a toggle changes neither the stored value nor the holder, so the
     * switch keeps showing its old state.
     */
    private static final Unite basculeDemarrage(Context context, EtatMutable etatMutable, boolean actif) {
        if (lireOptions(etatMutable).getPresence()) {
            Presence.INSTANCE.reglerDemarrage(context, actif);
            mettreAJour(context, etatMutable);
        }
        return Unite.INSTANCE;
    }

    /**
     * Opens the system assistant settings, then raises the counter so the next pass of
     * SectionPresence queries estAssistant again.
     */
    private static final Unite ouvrirReglagesAssistant(Context context, EtatCompteur compteur) {
        AccesRapide.INSTANCE.reglagesAssistant(context);
        ecrireCompteur(compteur, lireCompteur(compteur) + 1);
        return Unite.INSTANCE;
    }

    private static final boolean lireAlias(EtatMutable etatMutable) {
        return (Boolean) etatMutable.getValue();
    }

    private static final void ecrireAlias(EtatMutable etatMutable, boolean actif) {
        etatMutable.setValue(actif);
    }

    private static final Unite contenuAliasSwitch(Context context, EtatMutable etatMutable, LayoutScope layoutScope, ComposeScope composeScope, int changed) {
        layoutScope.getClass();
        Compositeur composer = (Compositeur) composeScope;
        if (composer.doitExecuter(changed & 1, (changed & 17) != 16)) {
            boolean active = lireAlias(etatMutable);
            boolean invalid$iv = composer.changeObjet(context);
            Object it$iv = composer.valeurMemorisee();
            if (invalid$iv || it$iv == ComposerCompanion.vide) {
                it$iv = new BasculeLambda(context, etatMutable, (byte) 1);
                composer.memoriser(it$iv);
            }
            ContenusCartesKt.InterrupteurCorail(active, "Entrée « Parler à Mia » pour les gestes du téléphone", (Function1) it$iv, composer, 48);
        } else {
            composer.sauterFinGroupe();
        }
        return Unite.INSTANCE;
    }

    /**
     * The holder takes the value read back from aliasActif, not the requested one, so the switch
     * shows what AccesRapide applied.
     */
    private static final Unite basculeAlias(Context context, EtatMutable etatMutable, boolean actif) {
        AccesRapide accesRapide = AccesRapide.INSTANCE;
        accesRapide.reglerAlias(context, actif);
        ecrireAlias(etatMutable, accesRapide.aliasActif(context));
        return Unite.INSTANCE;
    }

    private static final boolean lireGesteEcoute(EtatMutable etatMutable) {
        return (Boolean) etatMutable.getValue();
    }

    private static final void ecrireGesteEcoute(EtatMutable etatMutable, boolean actif) {
        etatMutable.setValue(actif);
    }

    /**
     * Fills the shortcuts card with two switch rows and no divider between them, each bound to its
     * own holder.
     */
    private static final Unite contenuGesteLignes(Context context, EtatMutable etatMutable, EtatMutable alias$delegate, CardScope groupe, ComposeScope composeScope, int changed) {
        groupe.getClass();
        Compositeur composer = (Compositeur) composeScope;
        if (composer.doitExecuter(changed & 1, (changed & 17) != 16)) {
            ComposantsKt.Ligne_iHT_50w("Ouvrir à l'écoute par le bouton du téléphone", "Quand le double appui sur le bouton marche/arrêt (réglage Honor) ouvre Mia, elle t'écoute tout de suite, comme « Parler à Mia » sur l'icône.", null, null, 16.0F, null, ComposableLambdas.lambdaMemorisee(1135143166, new ContenuSwitchLambda(context, etatMutable, (byte) 2), composer), composer, 1597494, 44);
            ComposantsKt.Ligne_iHT_50w("Entrée « Parler à Mia » pour les gestes du téléphone", "Ajoute une seconde icône « Parler à Mia ». Choisis-la dans Réglages Honor › bouton latéral ou gestes : Mia s'ouvre directement à l'écoute.", null, null, 16.0F, null, ComposableLambdas.lambdaMemorisee(457829223, new ContenuSwitchLambda(context, alias$delegate, (byte) 3), composer), composer, 1597494, 44);
        } else {
            composer.sauterFinGroupe();
        }
        return Unite.INSTANCE;
    }

    private static final Unite contenuGesteSwitch(Context context, EtatMutable etatMutable, LayoutScope layoutScope, ComposeScope composeScope, int changed) {
        layoutScope.getClass();
        Compositeur composer = (Compositeur) composeScope;
        if (composer.doitExecuter(changed & 1, (changed & 17) != 16)) {
            boolean active = lireGesteEcoute(etatMutable);
            boolean invalid$iv = composer.changeObjet(context);
            Object it$iv = composer.valeurMemorisee();
            if (invalid$iv || it$iv == ComposerCompanion.vide) {
                it$iv = new BasculeLambda(context, etatMutable, (byte) 2);
                composer.memoriser(it$iv);
            }
            ContenusCartesKt.InterrupteurCorail(active, "Ouvrir à l'écoute par le bouton du téléphone", (Function1) it$iv, composer, 48);
        } else {
            composer.sauterFinGroupe();
        }
        return Unite.INSTANCE;
    }

    /**
     * Unlike basculeAlias, this writes the requested value to the holder directly, without reading
     * it back.
     */
    private static final Unite basculeGesteEcoute(Context context, EtatMutable etatMutable, boolean actif) {
        AccesRapide.INSTANCE.reglerGesteEcoute(context, actif);
        ecrireGesteEcoute(etatMutable, actif);
        return Unite.INSTANCE;
    }

    /**
     * Restart path: changed gets the bit worth 1 set before ChangedFlags.mettreAJour, and
     * SectionPresence tests that same bit through changed & 1.
     */
    private static final Unite recomposer(int changed, ComposeScope composeScope, int force) {
        SectionPresence(composeScope, ChangedFlags.mettreAJour(changed | 1));
        return Unite.INSTANCE;
    }

    // Relais appelés par les classes de lambdas.

    public static Unite relaisBasculeGesteEcoute(Context context, EtatMutable etatMutable, boolean actif) {
        return basculeGesteEcoute(context, etatMutable, actif);
    }

    public static Unite relaisContenuGesteSwitch(Context context, EtatMutable etatMutable, LayoutScope layoutScope, ComposeScope composeScope, int changed) {
        return contenuGesteSwitch(context, etatMutable, layoutScope, composeScope, changed);
    }

    public static Unite relaisRecomposer(int changed, ComposeScope composeScope, int force) {
        return recomposer(changed, composeScope, force);
    }

    public static Unite relaisBasculePresence(Context context, LanceurActivite launcher, EtatMutable etatMutable, boolean actif) {
        return basculePresence(context, launcher, etatMutable, actif);
    }

    public static Unite relaisContenuDemarrageSwitch(Context context, EtatMutable etatMutable, LayoutScope layoutScope, ComposeScope composeScope, int changed) {
        return contenuDemarrageSwitch(context, etatMutable, layoutScope, composeScope, changed);
    }

    public static Unite relaisContenuGesteLignes(Context context, EtatMutable etatMutable, EtatMutable alias$delegate, CardScope groupe, ComposeScope composeScope, int changed) {
        return contenuGesteLignes(context, etatMutable, alias$delegate, groupe, composeScope, changed);
    }

    public static Unite relaisContenuPresenceSwitch(Context context, LanceurActivite launcher, EtatMutable etatMutable, LayoutScope layoutScope, ComposeScope composeScope, int changed) {
        return contenuPresenceSwitch(context, launcher, etatMutable, layoutScope, composeScope, changed);
    }

    public static Unite relaisOuvrirReglagesAssistant(Context context, EtatCompteur compteur) {
        return ouvrirReglagesAssistant(context, compteur);
    }

    public static Unite relaisContenuSection(boolean assistant, Context context, LanceurActivite launcher, EtatMutable etatMutable, EtatCompteur etatCompteur, CardScope groupe, ComposeScope composeScope, int changed) {
        return contenuSection(assistant, context, launcher, etatMutable, etatCompteur, groupe, composeScope, changed);
    }

    public static Unite relaisBasculeDemarrage(Context context, EtatMutable etatMutable, boolean actif) {
        return basculeDemarrage(context, etatMutable, actif);
    }

    public static Unite relaisRafraichirPresence(Context context, EtatCompteur etatCompteur, boolean accorde) {
        return rafraichirPresence(context, etatCompteur, accorde);
    }

    public static Unite relaisBasculeAlias(Context context, EtatMutable etatMutable, boolean actif) {
        return basculeAlias(context, etatMutable, actif);
    }

    public static Unite relaisContenuAliasSwitch(Context context, EtatMutable etatMutable, LayoutScope layoutScope, ComposeScope composeScope, int changed) {
        return contenuAliasSwitch(context, etatMutable, layoutScope, composeScope, changed);
    }
}
