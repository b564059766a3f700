/*
 * Builds the parts of the voice-mode screen: a breathing sphere whose look follows an EtatVoix, a
 * microphone button with a listening halo, round labelled buttons, a strip of three steps, a live
 * transcription card, tappable example and thread rows, a written-mode banner and a small chevron.
 * phraseEtat separately picks the status sentence for a state. Every public drawing function
 * follows the same protocol with the Compositeur behind its ComposeScope: it opens a restart
 * group, folds each argument's change status into a two-bit field of an int, and lets doitExecuter
 * choose between emitting nodes and skipping. It then stores a block that can call it again
 * through its *Appel bridge. Nodes are opened with demarrerNoeudReutilisable and closed with
 * terminer(true) in strict nesting order, and remembered values are read and written in the order
 * the code reaches them. The only shared state is the four colour constants read while painting
 * the sphere.
 */
package fr.torrevo.android.ui;

import fr.torrevo.android.R;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

import unnamed.Action0;
import unnamed.Action2;
import unnamed.AffectationNoeud;
import unnamed.AidesNoeud;
import unnamed.AlignementHorizontal;
import unnamed.AlignementLambda;
import unnamed.AlignementRelatif;
import unnamed.AlignementTexte;
import unnamed.AlignementVertical;
import unnamed.Alignements;
import unnamed.Animateurs;
import unnamed.Assemblage;
import unnamed.BoiteContraintes;
import unnamed.Bordure;
import unnamed.Bornes;
import unnamed.Chaines;
import unnamed.Chemin;
import unnamed.Chemins;
import unnamed.Chevron;
import unnamed.Cliquable;
import unnamed.ColorsLocal;
import unnamed.Comparaison;
import unnamed.ComposableLambdas;
import unnamed.ComposeScope;
import unnamed.Compositeur;
import unnamed.ContenuEtapes;
import unnamed.ContenuLambda;
import unnamed.ContexteDessin;
import unnamed.Couleur;
import unnamed.Courbe;
import unnamed.Courbes;
import unnamed.Decorations;
import unnamed.Decoupe;
import unnamed.DegradeBalayage;
import unnamed.DegradeRadial;
import unnamed.Dimensions;
import unnamed.Dispositions;
import unnamed.Drapeaux;
import unnamed.ElementPoids;
import unnamed.Espacement;
import unnamed.Etat;
import unnamed.EtatFlottant;
import unnamed.EtatInteraction;
import unnamed.FabriqueNoeud;
import unnamed.FabriquesNoeud;
import unnamed.FlottantAnime;
import unnamed.FormeCoins;
import unnamed.Formes;
import unnamed.Graisse;
import unnamed.Icones;
import unnamed.LibelleContenu;
import unnamed.Listes;
import unnamed.LocalesComposition;
import unnamed.Marges;
import unnamed.Materialisation;
import unnamed.MesureBoite;
import unnamed.MesureColonne;
import unnamed.MesureLigne;
import unnamed.MiseAJour;
import unnamed.ModeRepetition;
import unnamed.Modificateur;
import unnamed.ModifierCompanion;
import unnamed.ModificateurVide;
import unnamed.NoeudUi;
import unnamed.Ombres;
import unnamed.OutilsCompose;
import unnamed.OutilsForme;
import unnamed.Paire;
import unnamed.Palette;
import unnamed.PolitiqueColonne;
import unnamed.PolitiqueLigne;
import unnamed.PolitiqueMesure;
import unnamed.PorteeContraintes;
import unnamed.PorteeContraintesImpl;
import unnamed.PorteeDessin;
import unnamed.PorteeRecomposition;
import unnamed.ProprietesSemantiques;
import unnamed.RecepteurSemantique;
import unnamed.RelanceEtapes;
import unnamed.RelanceLibelle;
import unnamed.RelanceSphere;
import unnamed.RelanceTexteAction;
import unnamed.RelanceTranscription;
import unnamed.Ressources;
import unnamed.Restauration;
import unnamed.Rien;
import unnamed.RoleSemantique;
import unnamed.SemantiqueDescription;
import unnamed.SemantiqueEtat;
import unnamed.SemantiqueTranscription;
import unnamed.Semantiques;
import unnamed.SettersNoeud;
import unnamed.SourceInteraction;
import unnamed.SpecInterpolation;
import unnamed.SpecRepetee;
import unnamed.Specs;
import unnamed.Surfaces;
import unnamed.Texte;
import unnamed.ThemeColors;
import unnamed.Trait;
import unnamed.Transformation;
import unnamed.TransitionInfinie;
import unnamed.Unites;
import unnamed.ValeurSemantique;
import unnamed.Vide;
import unnamed.VideMarque;

/**
 * Every member is static, so the class holds no per-instance state; all per-call state lives in
 * the Compositeur passed to each function.
 */
public abstract class ModeVoixKt {
    /**
     * Packed colour values set once in the static initializer and read only by SphereDessin:
     * Corail for the listening glow and rings, Cyan for the other glow and the body and sweep
     * gradients, Lavande for the reply rings and the body, Violet only in the body gradient.
     */
    private static final long Corail;
    private static final long Cyan;
    private static final long Lavande;
    private static final long Violet;

    /**
     * Draws one glass-styled row with three children: a 56-unit box holding a sphere, a weighted
     * column with the state label and the internal message, and an outlined clickable button whose
     * content shows reponseReelle. enEcouteReel is handed to the sphere as its niveau supplier and
     * textesPilote is the button's click action.
     */
    public static final void BandeauEcrit(EtatVoix etat, String libelleEtat, String messageInterne, String reponseReelle, Action0 enEcouteReel, Action0 textesPilote, ComposeScope scope, int changed) {
        // getClass on each argument throws NullPointerException on null, so all six arguments are
        // required before any group is opened.
        etat.getClass();
        libelleEtat.getClass();
        messageInterne.getClass();
        reponseReelle.getClass();
        enEcouteReel.getClass();
        textesPilote.getClass();
        // The scope must be a Compositeur, or this cast throws ClassCastException before anything
        // is emitted.
        Compositeur composer = (Compositeur) scope;
        // Paired with terminerGroupeRelance at the end; both the emitting and the skipping path
        // run through to it, so no early return may be added between them.
        composer.demarrerGroupeRelance(-136264453);
        int dirty;
        // Each argument owns a two-bit field of dirty, three bits apart: etat at 0x6, libelleEtat
        // at 0x30, then 0x180, 0xc00, 0x6000 and 0x30000, with bit 0 kept apart. When the caller
        // left a field at 0, the Compositeur is asked, and the field gets its high bit if the
        // value changed or its low bit if not. For example, an unchanged etat gives 2 and a
        // changed one gives 4.
        if ((changed & 6) == 0) {
            // etat is compared by ordinal, so a state change is detected as an int change.
            dirty = (composer.changeEntier(etat.ordinal()) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changeObjet(libelleEtat) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changeObjet(messageInterne) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changeObjet(reponseReelle) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            // The two callbacks are compared with changeInstance rather than changeObject, so a
            // fresh lambda instance counts as changed even if it behaves the same.
            dirty |= composer.changeInstance(enEcouteReel) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.changeInstance(textesPilote) ? 131072 : 65536;
        }
        // The second argument is false only when bit 0 is clear and every field reports unchanged.
        // 0x12493 keeps bit 0 and the low bit of each field, and 74898 (0x12492) is
        // 2+16+128+1024+8192+65536, the all-unchanged pattern. One changed field carries its high
        // bit instead, so its low bit is clear and the test turns true.
        if (composer.doitExecuter(dirty & 1, (0x12493 & dirty) != 74898)) {
            // The palette is read from the theme local on each emitting pass, so all colours below
            // follow the current theme.
            Palette palette = ((ThemeColors) composer.lireLocal(ColorsLocal.theme)).palette;
            ModificateurVide vide = ModificateurVide.instance;
            // Row modifier: full width, glass background with a 28 corner radius, then symmetric
            // padding of 14 and 8 applied outside the glass.
            Modificateur modifLigne = Marges.symetriques(VerreKt.verre(Dimensions.remplirLargeur(vide, 1.0F), Formes.arrondi(28.0F), false, composer, 6, 2), 14.0F, 8.0F);
            AlignementVertical centreVertical = Alignements.centreVertical;
            // Children are spaced 14 apart and centred vertically.
            PolitiqueLigne politiqueLigne = MesureLigne.politique(new Espacement(14.0F, true, new AlignementLambda((byte) 19)), centreVertical, composer, 54);
            int cle = Long.hashCode(composer.cleComposee);
            LocalesComposition locales = composer.localesCourantes();
            Modificateur modifLigneMaterialise = Materialisation.materialiser(composer, modifLigne);
            NoeudUi.compagnon.getClass();
            // Node pattern used throughout: create the node with the shared constructor when the
            // Compositeur is inserting, otherwise reuse the existing one, then push policy,
            // locales, key and materialised modifier through the setters in that order.
            composer.demarrerNoeudReutilisable();
            boolean insertion = composer.insertion;
            FabriqueNoeud fabrique = FabriquesNoeud.constructeur;
            if (insertion) {
                composer.creerNoeud(fabrique);
            } else {
                composer.utiliserNoeud();
            }
            AffectationNoeud setPolitique = SettersNoeud.politiqueMesure;
            MiseAJour.affecter(composer, setPolitique, politiqueLigne);
            AffectationNoeud setLocales = SettersNoeud.locales;
            MiseAJour.affecter(composer, setLocales, locales);
            Integer cleEntiere = cle;
            AffectationNoeud setCle = SettersNoeud.cleHachage;
            MiseAJour.affecter(composer, setCle, cleEntiere);
            MiseAJour.reconcilier(composer);
            AffectationNoeud setModificateur = SettersNoeud.modificateur;
            MiseAJour.affecter(composer, setModificateur, modifLigneMaterialise);
            // A fixed 56 box keeps the row height stable while the sphere inside pulses.
            Modificateur modifSphere = Dimensions.taille(vide, 56.0F);
            PolitiqueMesure politiqueBoite = MesureBoite.politique(Alignements.hautDebut, false);
            int cleBoite = Long.hashCode(composer.cleComposee);
            LocalesComposition localesBoite = composer.localesCourantes();
            Modificateur modifBoite = Materialisation.materialiser(composer, modifSphere);
            composer.demarrerNoeudReutilisable();
            if (composer.insertion) {
                composer.creerNoeud(fabrique);
            } else {
                composer.utiliserNoeud();
            }
            MiseAJour.affecter(composer, setPolitique, politiqueBoite);
            MiseAJour.affecter(composer, setLocales, localesBoite);
            AidesNoeud.affecterCle(cleBoite, composer, setCle, composer);
            MiseAJour.affecter(composer, setModificateur, modifBoite);
            // The etat field (dirty & 0xe) goes to the sphere's first slot, and the enEcouteReel
            // field is shifted from 0x6000 down by 9 to 0x30, the niveau slot. defauts 8 makes
            // SphereMia use its empty modifier in place of the null passed here. halo stays false,
            // so the sphere draws on a 56 × 1.3 = 72.8 square, larger than this box.
            SphereMia_TN_CM5M(etat, enEcouteReel, 56.0F, null, false, composer, dirty & 0xe | 0x6180 | dirty >> 9 & 0x70, 8);
            // Closes the 56 box; the column below becomes the row's next child rather than the
            // box's.
            composer.terminer(true);
            // Weight 1 with fill lets the text column take all width left by the box and the
            // button.
            ElementPoids poids = new ElementPoids(1.0F, true);
            PolitiqueColonne politiqueColonne = MesureColonne.politique(Dispositions.enHaut, Alignements.debut, composer, 0);
            int cleColonne = Long.hashCode(composer.cleComposee);
            LocalesComposition localesColonne = composer.localesCourantes();
            Modificateur modifColonne = Materialisation.materialiser(composer, poids);
            composer.demarrerNoeudReutilisable();
            if (composer.insertion) {
                composer.creerNoeud(fabrique);
            } else {
                composer.utiliserNoeud();
            }
            MiseAJour.affecter(composer, setPolitique, politiqueColonne);
            MiseAJour.affecter(composer, setLocales, localesColonne);
            AidesNoeud.affecterCle(cleColonne, composer, setCle, composer);
            MiseAJour.affecter(composer, setModificateur, modifColonne);
            long tailleTitre = Unites.enSp(14);
            Graisse graisseTitre = Graisse.moyenne;
            // The libelleEtat field moves from 0x30 to the first slot by shifting right 3, so the
            // text can skip when the label did not change.
            Texte.texte(libelleEtat, null, palette.texte, null, tailleTitre, graisseTitre, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer,
                    dirty >> 3 & 0xe | 0x186000, 24960, 241578);
            long tailleMessage = Unites.enSp(13);
            // The messageInterne field moves from 0x180 to the first slot by shifting right 6; it
            // is drawn smaller and in the secondary colour under the title.
            Texte.texte(messageInterne, null, palette.texteSecondaire, null, tailleMessage, null, 0L, null, null, 0L, 2, false, 2, 0, null, null, composer,
                    dirty >> 6 & 0xe | 0x6000, 24960, 241642);
            // Closes the text column, so the button is the row's third child.
            composer.terminer(true);
            FormeCoins formeBouton = Formes.arrondi(24.0F);
            Bordure bordure = OutilsForme.bordure(palette.contour, 1.0F);
            // The textesPilote field at 0x30000 shifts right 15 into the first slot of the surface
            // call. The content lambda is memorised under a fixed key and is built from the
            // palette and reponseReelle.
            Surfaces.surfaceCliquable(textesPilote, Dimensions.hauteurMin(vide, 48.0F, 0.0F, 2), false, formeBouton, 0L, 0L, 0.0F, bordure, null,
                    ComposableLambdas.memoriserLambda(1281913964, new LibelleContenu((byte) 3, palette, reponseReelle), composer), composer, dirty >> 15 & 0xe | 0x6030, 740);
            // Closes the row; the three terminer(true) calls (box, column, row) mirror the three
            // node openings in order.
            composer.terminer(true);
        } else {
            composer.sauterFinGroupe();
        }
        // Runs on both paths. When a scope is returned, its bloc is given a ContenuLambda holding
        // all six arguments and the original changed flags, not dirty.
        PorteeRecomposition portee = composer.terminerGroupeRelance();
        if (portee != null) {
            portee.bloc = new ContenuLambda(etat, libelleEtat, messageInterne, reponseReelle, enEcouteReel, textesPilote, changed);
        }
    }

    /**
     * Content of the banner button: a box at least 48 high with a padding of 14, holding
     * reponseReelle in the main text colour.
     */
    private static final Rien BandeauEcritContenu(Palette palette, String reponseReelle, ComposeScope scope, int changed) {
        // Executes unless the incoming flags are exactly "low bit set, bit 0 clear". For example,
        // changed 2 skips the body, while 0, 1 or 3 run it.
        boolean executer = (changed & 3) != 2;
        Compositeur composer = (Compositeur) scope;
        if (composer.doitExecuter(changed & 1, executer)) {
            Modificateur modif = Marges.parDefaut(Dimensions.hauteurMin(ModificateurVide.instance, 48.0F, 0.0F, 2), 14.0F, 0.0F, 2);
            PolitiqueMesure politique = MesureBoite.politique(Alignements.hautDebut, false);
            int cle = Long.hashCode(composer.cleComposee);
            LocalesComposition locales = composer.localesCourantes();
            Modificateur modifMaterialise = Materialisation.materialiser(composer, modif);
            NoeudUi.compagnon.getClass();
            composer.demarrerNoeudReutilisable();
            if (composer.insertion) {
                composer.creerNoeud(FabriquesNoeud.constructeur);
            } else {
                composer.utiliserNoeud();
            }
            MiseAJour.affecter(composer, SettersNoeud.politiqueMesure, politique);
            MiseAJour.affecter(composer, SettersNoeud.locales, locales);
            Integer cleEntiere = cle;
            MiseAJour.affecter(composer, SettersNoeud.cleHachage, cleEntiere);
            MiseAJour.reconcilier(composer);
            MiseAJour.affecter(composer, SettersNoeud.modificateur, modifMaterialise);
            long tailleTexte = Unites.enSp(13);
            Graisse graisse = Graisse.moyenne;
            Texte.texte(reponseReelle, null, palette.texte, null, tailleTexte, graisse, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 1597440, 0, 262058);
            composer.terminer(true);
        } else {
            composer.sauterFinGroupe();
        }
        return Rien.valeur;
    }

    /**
     * Re-enters BandeauEcrit with bit 0 of changed forced on through Drapeaux.majDrapeaux; the
     * trailing int is ignored.
     */
    private static final Rien BandeauEcritAppel(EtatVoix etat, String libelleEtat, String messageInterne, String reponseReelle, Action0 enEcouteReel, Action0 textesPilote,
            int changed, ComposeScope scope, int ignore) {
        BandeauEcrit(etat, libelleEtat, messageInterne, reponseReelle, enEcouteReel, textesPilote, scope, Drapeaux.majDrapeaux(changed | 1));
        return Rien.valeur;
    }

    /**
     * Draws a circular icon button above a caption, inside a column at least largeur wide.
     * Optional arguments are chosen by defauts bits: 8 actif, 0x10 disponible, 0x20 description,
     * 0x40 taille, 0x80 largeur. Their fallbacks are false, true, the libelle, 52 and 56.
     */
    public static final void BoutonVoix_4EFweAY(int icone, String libelle, Action0 auClic, boolean actif, boolean disponible, String description, float taille,
            float largeur, ComposeScope scope, int changed, int defauts) {
        int dirty = changed;
        libelle.getClass();
        auClic.getClass();
        Compositeur composer = (Compositeur) scope;
        composer.demarrerGroupeRelance(963902163);
        // Same two-bit field scheme as BandeauEcrit; icone is a resource id compared as an int.
        if ((changed & 6) == 0) {
            dirty = (composer.changeEntier(icone) ? 4 : 2) | changed;
        }
        // descriptionEffective starts as libelle on every path, so it already holds the fallback
        // if the description default applies.
        String descriptionEffective;
        if ((changed & 0x30) == 0) {
            descriptionEffective = libelle;
            dirty |= composer.changeObjet(libelle) ? 32 : 16;
        } else {
            descriptionEffective = libelle;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changeInstance(auClic) ? 256 : 128;
        }
        // A defaulted argument gets both bits of its field (for example 0xc00 for actif). Its low
        // bit is then set, so the skip test treats it as unchanged without asking the Compositeur.
        int sansActif = defauts & 8;
        if (sansActif != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composer.changeBooleen(actif) ? 2048 : 1024;
        }
        int sansDisponible = defauts & 0x10;
        if (sansDisponible != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composer.changeBooleen(disponible) ? 16384 : 8192;
        }
        if ((changed & 0x30000) == 0) {
            // With the description default bit set, the Compositeur is not asked and the field is
            // marked unchanged (65536).
            dirty |= (defauts & 0x20) == 0 && composer.changeObjet(description) ? 131072 : 65536;
        }
        int sansTaille = defauts & 0x40;
        if (sansTaille != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirty |= composer.changeFlottant(taille) ? 1048576 : 524288;
        }
        int sansLargeur = defauts & 0x80;
        if (sansLargeur != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= composer.changeFlottant(largeur) ? 8388608 : 4194304;
        }
        // The all-unchanged test over eight fields: 0x492493 keeps bit 0 and the low bit of each
        // field from 0x6 to 0xc00000, and 4793490 (0x492492) is those low bits alone.
        if (composer.doitExecuter(dirty & 1, (dirty & 0x492493) != 4793490)) {
            // Defaults are resolved inside their own group, closed by terminerDefauts below, so
            // that the Compositeur can skip this step on a restart.
            composer.demarrerDefauts();
            // On a restart (bit 0 set) whose defaults are still valid, the default group is
            // skipped and the passed values are used as they are. The restart block below already
            // carries the resolved actif, disponible, description, taille and largeur.
            if ((changed & 1) != 0 && !composer.defautsInvalides()) {
                composer.sauterFinGroupe();
                if ((defauts & 0x20) != 0) {
                    dirty &= ~0x70000;
                    descriptionEffective = description;
                } else {
                    descriptionEffective = description;
                }
            } else {
                // Fresh resolution: each default bit replaces its argument. A call with defauts
                // 0xd8 gets actif false, disponible true, taille 52 and largeur 56, while the
                // caller's description is still used.
                if (sansActif != 0) {
                    actif = false;
                }
                if (sansDisponible != 0) {
                    disponible = true;
                }
                // Sans description fournie, le libellé sert de description
                if ((defauts & 0x20) != 0) {
                    // Clearing the whole 0x70000 slot leaves the description field at 0, which
                    // later forces a changeObjet check on the libelle used in its place.
                    dirty &= ~0x70000;
                } else {
                    descriptionEffective = description;
                }
                if (sansTaille != 0) {
                    taille = 52.0F;
                }
                if (sansLargeur != 0) {
                    largeur = 56.0F;
                }
            }
            composer.terminerDefauts();
            Palette palette = ((ThemeColors) composer.lireLocal(ColorsLocal.theme)).palette;
            AlignementHorizontal centreHorizontal = Alignements.centreHorizontal;
            // Buttons smaller than 52 get tighter spacing. At the default 52, comparer returns 0,
            // which is not below 0, so the gap is 4 and the caption later uses 12 sp; at 48 they
            // are 2 and 11 sp.
            float espace = Comparaison.comparer(taille, 52.0F) < 0 ? 2.0F : 4.0F;
            Espacement espacement = new Espacement(espace, true, new AlignementLambda((byte) 19));
            ModificateurVide vide = ModificateurVide.instance;
            // largeurMin makes the column at least largeur wide, even when the caption is narrower
            // than the button.
            Modificateur modifColonne = Dimensions.largeurMin(vide, largeur, 0.0F, 2);
            PolitiqueColonne politiqueColonne = MesureColonne.politique(espacement, centreHorizontal, composer, 48);
            int cle = Long.hashCode(composer.cleComposee);
            LocalesComposition locales = composer.localesCourantes();
            Modificateur modifColonneMaterialise = Materialisation.materialiser(composer, modifColonne);
            NoeudUi.compagnon.getClass();
            composer.demarrerNoeudReutilisable();
            boolean insertion = composer.insertion;
            FabriqueNoeud fabrique = FabriquesNoeud.constructeur;
            if (insertion) {
                composer.creerNoeud(fabrique);
            } else {
                composer.utiliserNoeud();
            }
            AffectationNoeud setPolitique = SettersNoeud.politiqueMesure;
            MiseAJour.affecter(composer, setPolitique, politiqueColonne);
            AffectationNoeud setLocales = SettersNoeud.locales;
            MiseAJour.affecter(composer, setLocales, locales);
            Integer cleEntiere = cle;
            AffectationNoeud setCle = SettersNoeud.cleHachage;
            MiseAJour.affecter(composer, setCle, cleEntiere);
            MiseAJour.reconcilier(composer);
            AffectationNoeud setModificateur = SettersNoeud.modificateur;
            MiseAJour.affecter(composer, setModificateur, modifColonneMaterialise);
            // The interaction source is remembered once on first composition and reused
            // afterwards, so the press animation and the click handler share the same source
            // across passes.
            Object memoire = composer.valeurMemorisee();
            Object marque = VideMarque.marque;
            if (memoire == marque) {
                memoire = new SourceInteraction();
                composer.memoriserValeur(memoire);
            }
            EtatInteraction source = (EtatInteraction) memoire;
            // The press effect is applied to a taille-sized square before clipping, so the whole
            // circle scales with the press state.
            Modificateur modifEnfonce = ModifierCompanion.of(MouvementKt.enfoncement(Dimensions.taille(vide, taille), source, composer, 48));
            FormeCoins cercle = Formes.cercle;
            // The chain is: clip to a circle, fill with the active or inactive background, draw a
            // 1-unit border, then make it clickable with the same source. disponible controls
            // whether clicks are enabled.
            Modificateur modifBouton = Cliquable.cliquable(Decorations.bordure(Decorations.fond(Decoupe.decouper(modifEnfonce, cercle), actif ? palette.fondActif : palette.fondInactif, OutilsForme.rectangle), 1.0F, palette.bordure, cercle), source, null, disponible, new RoleSemantique(0),
                    auClic, 8);
            // Rebuild the remembered semantics when the description or actif changed. In the
            // description slot, XOR with 0x30000 compared above 131072 is true when both field
            // bits are clear (or bit 18 is set), as after a defaulted description cleared the
            // slot, and then changeObjet decides. A slot equal to 131072 is a known change, and an
            // actif field of exactly 2048 is one too.
            int semantiqueChangee = ((0x70000 & dirty ^ 0x30000) > 131072 && composer.changeObjet(descriptionEffective) || (dirty & 0x30000) == 131072 ? 1 : 0)
                    | ((dirty & 0x1c00) == 2048 ? 1 : 0);
            // The remembered ValeurSemantique holds the description and actif; the bitwise | above
            // evaluates both sides, so the number of changeObjet calls before this read does not
            // depend on actif.
            Object semantique = composer.valeurMemorisee();
            if (semantiqueChangee != 0 || semantique == marque) {
                semantique = new ValeurSemantique(descriptionEffective, actif, (byte) 3);
                composer.memoriserValeur(semantique);
            }
            // The semantics go on the clickable circle itself, not on the outer column with the
            // caption.
            Modificateur modifSemantique = Semantiques.appliquer(modifBouton, false, (Function1) semantique);
            PolitiqueMesure politiqueBoite = MesureBoite.politique(Alignements.hautDebut, false);
            int cleBoite = Long.hashCode(composer.cleComposee);
            LocalesComposition localesBoite = composer.localesCourantes();
            Modificateur modifBoite = Materialisation.materialiser(composer, modifSemantique);
            composer.demarrerNoeudReutilisable();
            if (composer.insertion) {
                composer.creerNoeud(fabrique);
            } else {
                composer.utiliserNoeud();
            }
            MiseAJour.affecter(composer, setPolitique, politiqueBoite);
            MiseAJour.affecter(composer, setLocales, localesBoite);
            AidesNoeud.affecterCle(cleBoite, composer, setCle, composer);
            MiseAJour.affecter(composer, setModificateur, modifBoite);
            // The icon is 22 units. It uses the normal icon colour when available, otherwise the
            // secondary text colour at half alpha, so an unavailable button reads as dimmed while
            // the background still shows actif.
            Icones.icone(Ressources.peintre(icone, composer, dirty & 0xe), null, Dimensions.taille(vide, 22.0F), disponible ? palette.icone : Couleur.avecAlpha(palette.texteSecondaire, 0.5F), composer, 440, 0);
            composer.terminer(true);
            // The caption is centred under the circle. It uses the same below-52 threshold as the
            // spacing, so small buttons get 11 sp text and others 12 sp.
            long tailleTexte = Unites.enSp(Comparaison.comparer(taille, 52.0F) < 0 ? 11 : 12);
            Texte.texte(libelle, null, palette.texteSecondaire, null, tailleTexte, null, 0L, null, new AlignementTexte(3), 0L, 0, false, 1, 0, null, null, composer, dirty >> 3 & 0xe,
                    24576, 244714);
            // Closes the outer column; the icon box was closed just before the caption.
            composer.terminer(true);
        } else {
            composer.sauterFinGroupe();
            // On a skip, the caller's description is kept so the restart block stores it
            // unchanged.
            descriptionEffective = description;
        }
        PorteeRecomposition portee = composer.terminerGroupeRelance();
        if (portee != null) {
            // Copies of the resolved values are captured for the restart lambda. It calls
            // accesBoutonVoixAppel with these values and the original changed and defauts.
            boolean actifFinal = actif;
            boolean disponibleFinal = disponible;
            String descriptionFinale = descriptionEffective;
            float tailleFinale = taille;
            float largeurFinale = largeur;
            portee.bloc = (scopeRelance, changedRelance) -> accesBoutonVoixAppel(icone, libelle, auClic, actifFinal, disponibleFinal, descriptionFinale, tailleFinale, largeurFinale, changed, defauts, (ComposeScope) scopeRelance,
                    (Integer) changedRelance);
        }
    }

    /**
     * Writes the libelle as the accessibility description and adds the state text "activé" only
     * when actif; an inactive button gets no state.
     */
    private static final Rien BoutonVoixLabel(String libelle, boolean actif, RecepteurSemantique recepteur) {
        recepteur.getClass();
        ProprietesSemantiques.description(libelle, recepteur);
        if (actif) {
            ProprietesSemantiques.etat("activ\u00e9", recepteur);
        }
        return Rien.valeur;
    }

    /**
     * Restart bridge: re-enters BoutonVoix_4EFweAY with bit 0 of changed forced on; the trailing
     * int is ignored.
     */
    private static final Rien BoutonVoixAppel(int icone, String libelle, Action0 auClic, boolean actif, boolean disponible, String description,
            float taille, float largeur, int changed, int defauts, ComposeScope scope, int ignore) {
        BoutonVoix_4EFweAY(icone, libelle, auClic, actif, disponible, description, taille, largeur, scope, Drapeaux.majDrapeaux(changed | 1), defauts);
        return Rien.valeur;
    }

    /**
     * Paints a right-pointing chevron of the given colour in a taille square; defauts bit 2
     * selects the default size of 18.
     */
    public static final void Chevron_iPRSM58(long couleur, float taille, ComposeScope scope, int changed, int defauts) {
        Compositeur composer = (Compositeur) scope;
        composer.demarrerGroupeRelance(-2005341825);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changeLong(couleur) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // A defaulted taille gets both bits (0x30) and so counts as unchanged.
        int sansTaille = defauts & 2;
        if (sansTaille != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composer.changeFlottant(taille) ? 32 : 16;
        }
        // 0x13 keeps bit 0 and the two low field bits; 18 is 2+16, so the body is skipped only
        // when bit 0 is clear and neither argument changed.
        if (composer.doitExecuter(dirty & 1, (dirty & 0x13) != 18)) {
            if (sansTaille != 0) {
                taille = 18.0F;
            }
            Modificateur modif = Dimensions.taille(ModificateurVide.instance, taille);
            // A colour field of exactly 4 means the colour changed, which forces a new Chevron
            // drawing block; otherwise the one remembered on first composition is reused.
            boolean couleurChangee = (dirty & 0xe) == 4;
            Object memoire = composer.valeurMemorisee();
            if (couleurChangee || memoire == VideMarque.marque) {
                memoire = new Chevron(couleur, (byte) 10);
                composer.memoriserValeur(memoire);
            }
            // The toile call draws with the remembered block on a surface sized by the modifier;
            // only the size, not the block, follows taille.
            OutilsCompose.toile(modif, (Function1) memoire, composer, 0);
        } else {
            composer.sauterFinGroupe();
        }
        PorteeRecomposition portee = composer.terminerGroupeRelance();
        if (portee != null) {
            // taille is captured after default resolution, so a restart passes 18 rather than the
            // original argument when the default was used.
            float tailleFinale = taille;
            portee.bloc = (scopeRelance, changedRelance) -> accesChevronAppel(couleur, tailleFinale, changed, defauts, (ComposeScope) scopeRelance, (Integer) changedRelance);
        }
    }

    private static final Rien ChevronDessin(long couleur, PorteeDessin dessin) {
        dessin.getClass();
        // Le tracé est défini sur une grille de 24 unités
        float echelle = Float.intBitsToFloat((int) (dessin.taille() >> 32)) / 24.0F;
        Chemin chemin = Chemins.nouveau();
        // For a 48-pixel-wide surface the scale is 2. The path goes from (18, 10) to (32, 24) and
        // back to (18, 38), and the stroke is 2 × 2.2 = 4.4 pixels wide.
        float x = 9.0F * echelle;
        chemin.deplacerVers(x, 5.0F * echelle);
        chemin.ligneVers(16.0F * echelle, 12.0F * echelle);
        chemin.ligneVers(x, 19.0F * echelle);
        // The stroke width follows the same scale as the points, so the chevron keeps its
        // proportions at any size.
        PorteeDessin.tracerChemin(dessin, chemin, couleur, 0.0F, new Trait(echelle * 2.2F, 0.0F, 1, 1, null, 18), 52);
        return Rien.valeur;
    }

    private static final Rien ChevronAppel(long couleur, float taille, int changed, int defauts, ComposeScope scope, int ignore) {
        Chevron_iPRSM58(couleur, taille, scope, Drapeaux.majDrapeaux(changed | 1), defauts);
        return Rien.valeur;
    }

    /**
     * Shows the three voice steps side by side. The layout is picked from the maximum width given
     * by BoiteContraintes, and the step matching etat is highlighted. defauts bit 2 swaps in the
     * empty modifier.
     */
    public static final void EtapesVoix(EtatVoix etat, Modificateur modificateur, ComposeScope scope, int changed, int defauts) {
        etat.getClass();
        Compositeur composer = (Compositeur) scope;
        composer.demarrerGroupeRelance(1130458690);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changeEntier(etat.ordinal()) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int sansModificateur = defauts & 2;
        if (sansModificateur != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composer.changeObjet(modificateur) ? 32 : 16;
        }
        Modificateur modifEffectif;
        if (composer.doitExecuter(dirty & 1, (dirty & 0x13) != 18)) {
            // The effective modifier is resolved here so that the restart block below stores the
            // same one that was used for layout.
            modifEffectif = sansModificateur != 0 ? ModificateurVide.instance : modificateur;
            Palette palette = ((ThemeColors) composer.lireLocal(ColorsLocal.theme)).palette;
            // The step strip is built by ContenuEtapes inside the constraint box, from the current
            // etat and palette, so the strip can read the maximum width offered to it.
            BoiteContraintes.boite(modifEffectif, null, ComposableLambdas.memoriserLambda(856353580, new ContenuEtapes(etat, palette, (byte) 14), composer), composer, dirty >> 3 & 0xe | 0xc00, 6);
        } else {
            composer.sauterFinGroupe();
            modifEffectif = modificateur;
        }
        PorteeRecomposition portee = composer.terminerGroupeRelance();
        if (portee != null) {
            // On a skip the caller's modifier is stored as is, because defaults were not resolved
            // on that path.
            portee.bloc = new RelanceEtapes(etat, modifEffectif, changed, defauts, (byte) 5);
        }
    }

    /**
     * Lays out one row with a rounded chip per step. The label set, spacing, horizontal padding
     * and text size come from the maximum width, and only the chip whose state equals etat is
     * filled with the accent colour.
     */
    private static final Rien EtapesContenu(EtatVoix etat, Palette palette, PorteeContraintes contraintes, ComposeScope scope, int changed) {
        AffectationNoeud setModificateur = SettersNoeud.modificateur;
        AffectationNoeud setCle = SettersNoeud.cleHachage;
        AffectationNoeud setLocales = SettersNoeud.locales;
        AffectationNoeud setPolitique = SettersNoeud.politiqueMesure;
        contraintes.getClass();
        // contraintes is tracked in the first field like any other argument, so the chips are
        // re-emitted when the constraints object changes.
        if ((changed & 6) == 0) {
            changed |= ((Compositeur) scope).changeObjet(contraintes) ? 4 : 2;
        }
        boolean executer = (changed & 0x13) != 18;
        Compositeur composer = (Compositeur) scope;
        if (composer.doitExecuter(changed & 1, executer)) {
            PorteeContraintesImpl contraintesImpl = (PorteeContraintesImpl) contraintes;
            // Two thresholds split the width into three bands. At 280 wide, compact and etroit
            // both hold, giving short labels, gap 4, padding 8 and 11 sp. At 320 only etroit
            // holds, giving numbered labels, gap 6, padding 9 and 12 sp. At 380 or more the result
            // is numbered labels, gap 6, padding 16 and 13 sp.
            boolean etroit = Comparaison.comparer(contraintesImpl.largeurMax(), 380.0F) < 0;
            boolean compact = Comparaison.comparer(contraintesImpl.largeurMax(), 300.0F) < 0;
            Iterable etapes;
            if (compact) {
                Paire[] paires = new Paire[3];
                paires[0] = new Paire(EtatVoix.ECOUTE, "\u00c9coute");
                paires[1] = new Paire(EtatVoix.REFLEXION, "R\u00e9flexion");
                paires[2] = new Paire(EtatVoix.REPONSE, "R\u00e9ponse");
                etapes = Listes.listeDe(paires);
            } else {
                Paire[] paires = new Paire[3];
                paires[0] = new Paire(EtatVoix.ECOUTE, "1 \u00b7 J'\u00e9coute");
                paires[1] = new Paire(EtatVoix.REFLEXION, "2 \u00b7 Je r\u00e9fl\u00e9chis");
                paires[2] = new Paire(EtatVoix.REPONSE, "3 \u00b7 Je r\u00e9ponds");
                etapes = Listes.listeDe(paires);
            }
            ModificateurVide vide = ModificateurVide.instance;
            Modificateur modifLigne = Dimensions.remplirLargeur(vide, 1.0F);
            float espace = compact ? 4.0F : 6.0F;
            AlignementHorizontal centreHorizontal = Alignements.centreHorizontal;
            // The chips are spaced apart and the group is centred horizontally in the full-width
            // row, with chips aligned to the top.
            PolitiqueLigne politiqueLigne = MesureLigne.politique(new Espacement(espace, true, new AlignementRelatif(centreHorizontal, (byte) 1)), Alignements.haut, composer, 0);
            int cle = Long.hashCode(composer.cleComposee);
            LocalesComposition locales = composer.localesCourantes();
            Modificateur modifLigneMaterialise = Materialisation.materialiser(composer, modifLigne);
            NoeudUi.compagnon.getClass();
            composer.demarrerNoeudReutilisable();
            boolean insertion = composer.insertion;
            FabriqueNoeud fabrique = FabriquesNoeud.constructeur;
            if (insertion) {
                composer.creerNoeud(fabrique);
            } else {
                composer.utiliserNoeud();
            }
            MiseAJour.affecter(composer, setPolitique, politiqueLigne);
            MiseAJour.affecter(composer, setLocales, locales);
            AidesNoeud.affecterCle(cle, composer, setCle, composer);
            MiseAJour.affecter(composer, setModificateur, modifLigneMaterialise);
            // The loop's nodes are wrapped in a replaceable group so that their count and order
            // can be tracked apart from the surrounding row.
            composer.demarrerGroupeRemplacable(-827000283);
            for (Paire paire : (Iterable<Paire>) etapes) {
                EtatVoix etatEtape = (EtatVoix) paire.premier;
                String libelle = (String) paire.second;
                boolean actif;
                // Only ECOUTE, REFLEXION and REPONSE have chips, so in REPOS no chip is active and
                // all three use the inactive style.
                if (etatEtape == etat) {
                    actif = true;
                } else {
                    actif = false;
                }
                Modificateur modifHauteur = Dimensions.hauteur(vide, 40.0F);
                Modificateur modifOmbre;
                // Only the active chip gets a 14-unit shadow in the accent colour; the others use
                // the empty modifier, so puis adds nothing.
                if (actif) {
                    FormeCoins forme = Formes.arrondi(20.0F);
                    long accent = palette.accent;
                    modifOmbre = Ombres.ombre(vide, 14.0F, forme, accent, accent, 4);
                } else {
                    modifOmbre = vide;
                }
                // Per chip: height 40, optional shadow, clip to a 20 radius, fill, then a 1-unit
                // border of the same shape, then the padding chosen for the width band.
                Modificateur modifEtape = Marges.parDefaut(Decorations.bordure(Decorations.fond(Decoupe.decouper(modifHauteur.puis(modifOmbre), Formes.arrondi(20.0F)), actif ? palette.accent : palette.fondInactif, OutilsForme.rectangle), 1.0F,
                        actif ? palette.accent : palette.bordure, Formes.arrondi(20.0F)), compact ? 8.0F : etroit ? 9.0F : 16.0F, 0.0F, 2);
                // The remembered SemantiqueEtat is keyed on actif for each chip in loop order, so
                // it is rebuilt only when a chip's selection flips.
                boolean actifChange = composer.changeBooleen(actif);
                Object memoire = composer.valeurMemorisee();
                if (actifChange || memoire == VideMarque.marque) {
                    memoire = new SemantiqueEtat((byte) 9, actif);
                    composer.memoriserValeur(memoire);
                }
                Modificateur modifSemantique = Semantiques.appliquer(modifEtape, false, (Function1) memoire);
                PolitiqueMesure politiqueBoite = MesureBoite.politique(Alignements.hautDebut, false);
                int cleBoite = Long.hashCode(composer.cleComposee);
                LocalesComposition localesBoite = composer.localesCourantes();
                Modificateur modifBoite = Materialisation.materialiser(composer, modifSemantique);
                NoeudUi.compagnon.getClass();
                composer.demarrerNoeudReutilisable();
                if (composer.insertion) {
                    composer.creerNoeud(fabrique);
                } else {
                    composer.utiliserNoeud();
                }
                MiseAJour.affecter(composer, setPolitique, politiqueBoite);
                MiseAJour.affecter(composer, setLocales, localesBoite);
                AidesNoeud.affecterCle(cleBoite, composer, setCle, composer);
                MiseAJour.affecter(composer, setModificateur, modifBoite);
                // Active chips get semibold text in the on-accent colour, and inactive ones get
                // normal weight in the secondary colour.
                long tailleTexte = Unites.enSp(compact ? 11 : etroit ? 12 : 13);
                Graisse graisse;
                long couleurTexte;
                if (actif) {
                    graisse = Graisse.demiGrasse;
                    couleurTexte = palette.surAccent;
                } else {
                    graisse = Graisse.normale;
                    couleurTexte = palette.texteSecondaire;
                }
                Texte.texte(libelle, null, couleurTexte, null, tailleTexte, graisse, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 0, 27648, 237482);
                composer.terminer(true);
            }
            // Closes the replaceable group of the loop first, then the row node, matching the
            // order in which they were opened.
            composer.terminer(false);
            composer.terminer(true);
        } else {
            composer.sauterFinGroupe();
        }
        return Rien.valeur;
    }

    /**
     * Marks the chip as selected or not for accessibility, from the same actif flag that picks its
     * colours.
     */
    private static final Rien EtapesLabel(boolean actif, RecepteurSemantique recepteur) {
        recepteur.getClass();
        ProprietesSemantiques.selectionne(actif, recepteur);
        return Rien.valeur;
    }

    /**
     * Restart bridge: re-enters EtapesVoix with bit 0 forced on and the original defauts; the
     * trailing int is ignored.
     */
    private static final Rien EtapesAppel(EtatVoix etat, Modificateur modificateur, int changed, int defauts, ComposeScope scope, int ignore) {
        EtapesVoix(etat, modificateur, scope, Drapeaux.majDrapeaux(changed | 1), defauts);
        return Rien.valeur;
    }

    /**
     * Draws a tappable, full-width outlined row at least 48 high that shows an example phrase and
     * runs auClic when pressed.
     */
    public static final void ExempleVoix(String libelle, Action0 auClic, ComposeScope scope, int changed) {
        libelle.getClass();
        auClic.getClass();
        Compositeur composer = (Compositeur) scope;
        composer.demarrerGroupeRelance(-1932765908);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = changed | (composer.changeObjet(libelle) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changeInstance(auClic) ? 32 : 16;
        }
        if (composer.doitExecuter(dirty & 1, (dirty & 0x13) != 18)) {
            Palette palette = ((ThemeColors) composer.lireLocal(ColorsLocal.theme)).palette;
            FormeCoins forme = Formes.arrondi(24.0F);
            Bordure bordure = OutilsForme.bordure(palette.contour, 1.0F);
            // The content lambda is memorised under a fixed key and built from the palette and
            // libelle. The libelle field is moved from 0x6 to 0x30 by shifting right 3, and 0x6030
            // is ORed in.
            Surfaces.surfaceCliquable(auClic, Dimensions.hauteurMin(Dimensions.remplirLargeur(ModificateurVide.instance, 1.0F), 48.0F, 0.0F, 2), false, forme, 0L, 0L, 0.0F, bordure, null,
                    ComposableLambdas.memoriserLambda(-2003789695, new LibelleContenu(palette, libelle), composer), composer, dirty >> 3 & 0xe | 0x6030, 740);
        } else {
            composer.sauterFinGroupe();
        }
        PorteeRecomposition portee = composer.terminerGroupeRelance();
        if (portee != null) {
            // The restart block keeps libelle, auClic and the original changed flags.
            portee.bloc = new RelanceTexteAction(libelle, auClic, changed, (byte) 3);
        }
    }

    /**
     * Content of an example row: the phrase in « » quotes takes all free width at 15 sp, followed
     * by an accent chevron at its default size.
     */
    private static final Rien ExempleContenu(String libelle, Palette palette, ComposeScope scope, int changed) {
        boolean executer = (changed & 3) != 2;
        Compositeur composer = (Compositeur) scope;
        if (composer.doitExecuter(changed & 1, executer)) {
            Modificateur modif = Marges.parDefaut(Dimensions.hauteurMin(ModificateurVide.instance, 48.0F, 0.0F, 2), 16.0F, 0.0F, 2);
            AlignementVertical centreVertical = Alignements.centreVertical;
            PolitiqueLigne politique = MesureLigne.politique(new Espacement(8.0F, true, new AlignementLambda((byte) 19)), centreVertical, composer, 54);
            int cle = Long.hashCode(composer.cleComposee);
            LocalesComposition locales = composer.localesCourantes();
            Modificateur modifMaterialise = Materialisation.materialiser(composer, modif);
            NoeudUi.compagnon.getClass();
            composer.demarrerNoeudReutilisable();
            if (composer.insertion) {
                composer.creerNoeud(FabriquesNoeud.constructeur);
            } else {
                composer.utiliserNoeud();
            }
            MiseAJour.affecter(composer, SettersNoeud.politiqueMesure, politique);
            MiseAJour.affecter(composer, SettersNoeud.locales, locales);
            Integer cleEntiere = cle;
            MiseAJour.affecter(composer, SettersNoeud.cleHachage, cleEntiere);
            MiseAJour.reconcilier(composer);
            MiseAJour.affecter(composer, SettersNoeud.modificateur, modifMaterialise);
            // The guillemets and spaces are added here, so callers pass the bare phrase.
            String citation = "\u00ab " + libelle + " \u00bb";
            ElementPoids poids = new ElementPoids(1.0F, true);
            long tailleTexte = Unites.enSp(15);
            Texte.texte(citation, poids, palette.texte, null, tailleTexte, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262120);
            // taille 0 is ignored because defauts 2 selects the chevron's default of 18.
            Chevron_iPRSM58(palette.accent, 0.0F, composer, 0, 2);
            composer.terminer(true);
        } else {
            composer.sauterFinGroupe();
        }
        return Rien.valeur;
    }

    /**
     * Restart bridge for ExempleVoix with bit 0 forced on; the trailing int is ignored.
     */
    private static final Rien ExempleAppel(String libelle, Action0 auClic, int changed, ComposeScope scope, int ignore) {
        ExempleVoix(libelle, auClic, scope, Drapeaux.majDrapeaux(changed | 1));
        return Rien.valeur;
    }

    /**
     * Draws a small label in the theme accent colour at 12 sp, medium weight. defauts bit 2 makes
     * the modifier default to the empty one.
     */
    public static final void LibelleVoix(String libelle, Modificateur modificateur, ComposeScope scope, int changed, int defauts) {
        libelle.getClass();
        Compositeur composer = (Compositeur) scope;
        composer.demarrerGroupeRelance(1774993528);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = changed | (composer.changeObjet(libelle) ? 4 : 2);
        } else {
            dirty = changed;
        }
        int sansModificateur = defauts & 2;
        Modificateur modifEffectif = modificateur;
        if (sansModificateur != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composer.changeObjet(modificateur) ? 32 : 16;
        }
        if (composer.doitExecuter(dirty & 1, (dirty & 0x13) != 18)) {
            // The default is applied only on the emitting path, so a skip keeps the caller's
            // modifier in modifEffectif for the restart block.
            if (sansModificateur != 0) {
                modifEffectif = ModificateurVide.instance;
            }
            // Adds 4 units of padding on one side in front of whatever modifier the caller gave.
            Modificateur modifTexte = Marges.cotes(modifEffectif, 4.0F, 0.0F, 0.0F, 0.0F, 14);
            long tailleTexte = Unites.enSp(12);
            Graisse graisse = Graisse.moyenne;
            Texte.texte(libelle, modifTexte, ((ThemeColors) composer.lireLocal(ColorsLocal.theme)).palette.accent, null, tailleTexte, graisse, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                    dirty & 0xe | 0x186000, 0, 262056);
        } else {
            composer.sauterFinGroupe();
        }
        PorteeRecomposition portee = composer.terminerGroupeRelance();
        if (portee != null) {
            portee.bloc = new RelanceLibelle(libelle, modifEffectif, changed, defauts, (byte) 2);
        }
    }

    /**
     * Restart bridge for LibelleVoix with bit 0 forced on; the trailing int is ignored.
     */
    private static final Rien LibelleAppel(String libelle, Modificateur modificateur, int changed, int defauts, ComposeScope scope, int ignore) {
        LibelleVoix(libelle, modificateur, scope, Drapeaux.majDrapeaux(changed | 1), defauts);
        return Rien.valeur;
    }

    /**
     * Draws a full-width clickable card at least 52 high, on the card background with a 20 radius
     * and no border. It shows the conversation thread entry and calls auClic when pressed.
     */
    public static final void LigneFil(String messageInterne, Action0 auClic, ComposeScope scope, int changed) {
        messageInterne.getClass();
        auClic.getClass();
        Compositeur composer = (Compositeur) scope;
        composer.demarrerGroupeRelance(392824702);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = changed | (composer.changeObjet(messageInterne) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changeInstance(auClic) ? 32 : 16;
        }
        if (composer.doitExecuter(dirty & 1, (dirty & 0x13) != 18)) {
            Palette palette = ((ThemeColors) composer.lireLocal(ColorsLocal.theme)).palette;
            FormeCoins forme = Formes.arrondi(20.0F);
            long couleurFond = palette.fondCarte;
            // Unlike the example row, this surface has a background colour and no border, and it
            // passes 0x30 with a different last mask.
            Surfaces.surfaceCliquable(auClic, Dimensions.hauteurMin(Dimensions.remplirLargeur(ModificateurVide.instance, 1.0F), 52.0F, 0.0F, 2), false, forme, couleurFond, 0L, 0.0F, null, null,
                    ComposableLambdas.memoriserLambda(-379351991, new LibelleContenu((byte) 2, palette, messageInterne), composer), composer, dirty >> 3 & 0xe | 0x30, 996);
        } else {
            composer.sauterFinGroupe();
        }
        PorteeRecomposition portee = composer.terminerGroupeRelance();
        if (portee != null) {
            portee.bloc = new RelanceTexteAction(messageInterne, auClic, changed, (byte) 2);
        }
    }

    /**
     * Card content: a 20-unit accent icon, a weighted column with the fixed title "Fil de la
     * conversation" over messageInterne, and a trailing chevron in the secondary colour.
     */
    private static final Rien LigneFilContenu(Palette palette, String messageInterne, ComposeScope scope, int changed) {
        boolean executer = (changed & 3) != 2;
        Compositeur composer = (Compositeur) scope;
        if (composer.doitExecuter(changed & 1, executer)) {
            ModificateurVide vide = ModificateurVide.instance;
            Modificateur modif = Marges.parDefaut(Dimensions.hauteurMin(vide, 52.0F, 0.0F, 2), 14.0F, 0.0F, 2);
            AlignementVertical centreVertical = Alignements.centreVertical;
            PolitiqueLigne politiqueLigne = MesureLigne.politique(new Espacement(12.0F, true, new AlignementLambda((byte) 19)), centreVertical, composer, 54);
            int cle = Long.hashCode(composer.cleComposee);
            LocalesComposition locales = composer.localesCourantes();
            Modificateur modifMaterialise = Materialisation.materialiser(composer, modif);
            NoeudUi.compagnon.getClass();
            composer.demarrerNoeudReutilisable();
            boolean insertion = composer.insertion;
            FabriqueNoeud fabrique = FabriquesNoeud.constructeur;
            if (insertion) {
                composer.creerNoeud(fabrique);
            } else {
                composer.utiliserNoeud();
            }
            AffectationNoeud setPolitique = SettersNoeud.politiqueMesure;
            MiseAJour.affecter(composer, setPolitique, politiqueLigne);
            AffectationNoeud setLocales = SettersNoeud.locales;
            MiseAJour.affecter(composer, setLocales, locales);
            Integer cleEntiere = cle;
            AffectationNoeud setCle = SettersNoeud.cleHachage;
            MiseAJour.affecter(composer, setCle, cleEntiere);
            MiseAJour.reconcilier(composer);
            AffectationNoeud setModificateur = SettersNoeud.modificateur;
            MiseAJour.affecter(composer, setModificateur, modifMaterialise);
            Icones.icone(Ressources.peintre(R.drawable.ic_discussion, composer, 0), null, Dimensions.taille(vide, 20.0F), palette.accent, composer, 440, 0);
            // Weight 1 lets the text column fill the space between the icon and the chevron,
            // pushing the chevron to the right edge.
            ElementPoids poids = new ElementPoids(1.0F, true);
            PolitiqueColonne politiqueColonne = MesureColonne.politique(Dispositions.enHaut, Alignements.debut, composer, 0);
            int cleColonne = Long.hashCode(composer.cleComposee);
            LocalesComposition localesColonne = composer.localesCourantes();
            Modificateur modifColonne = Materialisation.materialiser(composer, poids);
            composer.demarrerNoeudReutilisable();
            if (composer.insertion) {
                composer.creerNoeud(fabrique);
            } else {
                composer.utiliserNoeud();
            }
            MiseAJour.affecter(composer, setPolitique, politiqueColonne);
            MiseAJour.affecter(composer, setLocales, localesColonne);
            AidesNoeud.affecterCle(cleColonne, composer, setCle, composer);
            MiseAJour.affecter(composer, setModificateur, modifColonne);
            long tailleTitre = Unites.enSp(12);
            Graisse graisseTitre = Graisse.moyenne;
            Texte.texte("Fil de la conversation", null, palette.accent, null, tailleTitre, graisseTitre, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 1597446, 0, 262058);
            long tailleMessage = Unites.enSp(13);
            // The message line is 13 sp in the secondary colour below the 12 sp accent title.
            Texte.texte(messageInterne, null, palette.texteSecondaire, null, tailleMessage, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, 24576, 24960,
                    241642);
            composer.terminer(true);
            // taille 0 is ignored through defauts 2, so this chevron is the default 18.
            Chevron_iPRSM58(palette.texteSecondaire, 0.0F, composer, 0, 2);
            // Closes the row after the column was closed just above, so the chevron is a row
            // child.
            composer.terminer(true);
        } else {
            composer.sauterFinGroupe();
        }
        return Rien.valeur;
    }

    /**
     * Restart bridge for LigneFil with bit 0 forced on; the trailing int is ignored.
     */
    private static final Rien LigneFilAppel(String messageInterne, Action0 auClic, int changed, ComposeScope scope, int ignore) {
        LigneFil(messageInterne, auClic, scope, Drapeaux.majDrapeaux(changed | 1));
        return Rien.valeur;
    }

    /**
     * Draws the microphone control: a column holding HaloEcoute wrapped around a round button,
     * then a caption that reads "Terminer" while listening and "Parler" otherwise. niveau and
     * auClic are required, and defauts bit 8 selects the default taille of 84.
     */
    public static final void MicroVoix_hGBTI10(boolean enEcoute, boolean disponible, Action0 niveau, float taille, Action0 auClic, ComposeScope scope, int changed, int defauts) {
        int dirty = changed;
        niveau.getClass();
        auClic.getClass();
        Compositeur composer = (Compositeur) scope;
        composer.demarrerGroupeRelance(-1863324915);
        if ((changed & 6) == 0) {
            dirty = (composer.changeBooleen(enEcoute) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changeBooleen(disponible) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changeInstance(niveau) ? 256 : 128;
        }
        int sansTaille = defauts & 8;
        if (sansTaille != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composer.changeFlottant(taille) ? 2048 : 1024;
        }
        // auClic's field is added last into a separate local, which the skip test and the restart
        // block both read.
        int dirtyFinal = (changed & 0x6000) == 0 ? dirty | (composer.changeInstance(auClic) ? 16384 : 8192) : dirty;
        // 0x2493 keeps bit 0 and the low bits of the five fields; 9362 is 2+16+128+1024+8192, the
        // all-unchanged pattern.
        if (composer.doitExecuter(dirtyFinal & 1, (dirtyFinal & 0x2493) != 9362)) {
            if (sansTaille != 0) {
                taille = 84.0F;
            }
            Palette palette = ((ThemeColors) composer.lireLocal(ColorsLocal.theme)).palette;
            AlignementHorizontal centreHorizontal = Alignements.centreHorizontal;
            PolitiqueColonne politique = MesureColonne.politique(new Espacement(4.0F, true, new AlignementLambda((byte) 19)), centreHorizontal, composer, 54);
            int cle = Long.hashCode(composer.cleComposee);
            LocalesComposition locales = composer.localesCourantes();
            // The column is given no layout modifier of its own, so its size comes from the halo
            // and the caption.
            Modificateur modifMaterialise = Materialisation.materialiser(composer, ModificateurVide.instance);
            NoeudUi.compagnon.getClass();
            composer.demarrerNoeudReutilisable();
            if (composer.insertion) {
                composer.creerNoeud(FabriquesNoeud.constructeur);
            } else {
                composer.utiliserNoeud();
            }
            MiseAJour.affecter(composer, SettersNoeud.politiqueMesure, politique);
            MiseAJour.affecter(composer, SettersNoeud.locales, locales);
            Integer cleEntiere = cle;
            MiseAJour.affecter(composer, SettersNoeud.cleHachage, cleEntiere);
            MiseAJour.reconcilier(composer);
            MiseAJour.affecter(composer, SettersNoeud.modificateur, modifMaterialise);
            long couleurHalo = palette.ecoute;
            // Copied into its own local so that the content lambda captures the resolved size.
            float tailleBouton = taille;
            // The fields line up with HaloEcoute's parameters: enEcoute stays in 0xe, niveau moves
            // from 0x180 to 0x30 by shifting right 3, and taille keeps 0x1c00. The button itself
            // is drawn by the content lambda through accesMicroContenu.
            MouvementKt.HaloEcoute_MBs18nI(enEcoute, niveau, couleurHalo, taille,
                    (kotlin.jvm.functions.Function2) ComposableLambdas.memoriserLambda(-302633547,
                    (Action2) (scopeContenu, changedContenu) -> accesMicroContenu(tailleBouton, enEcoute, palette, disponible, auClic, (ComposeScope) scopeContenu, (Integer) changedContenu), composer), composer,
                    dirtyFinal & 0xe | 0x6000 | dirtyFinal >> 3 & 0x70 | dirtyFinal & 0x1c00);
            // The caption follows enEcoute only, so it reads "Parler" even when disponible is
            // false.
            String libelle = enEcoute ? "Terminer" : "Parler";
            long tailleTexte = Unites.enSp(12);
            Graisse graisse = Graisse.moyenne;
            Texte.texte(libelle, null, palette.texteSecondaire, null, tailleTexte, graisse, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 1597440, 0, 262058);
            composer.terminer(true);
        } else {
            composer.sauterFinGroupe();
        }
        PorteeRecomposition portee = composer.terminerGroupeRelance();
        if (portee != null) {
            float tailleFinale = taille;
            portee.bloc = (scopeRelance, changedRelance) -> accesMicroAppel(enEcoute, disponible, niveau, tailleFinale, auClic, changed, defauts, (ComposeScope) scopeRelance, (Integer) changedRelance);
        }
    }

    /**
     * Round button inside the halo: shadowed, clipped to a circle and filled, using the listening
     * colour while enEcoute and the surface colour otherwise. It shows a stop icon while listening
     * and a microphone icon otherwise.
     */
    private static final Rien MicroContenu(float taille, boolean enEcoute, Palette palette, boolean disponible, Action0 auClic, ComposeScope scope, int changed) {
        boolean executer = (changed & 3) != 2;
        Compositeur composer = (Compositeur) scope;
        if (composer.doitExecuter(changed & 1, executer)) {
            // The interaction source is remembered once and shared by the press effect and the
            // clickable, just as in BoutonVoix.
            Object memoire = composer.valeurMemorisee();
            Object marque = VideMarque.marque;
            if (memoire == marque) {
                memoire = new SourceInteraction();
                composer.memoriserValeur(memoire);
            }
            EtatInteraction source = (EtatInteraction) memoire;
            ModificateurVide vide = ModificateurVide.instance;
            Modificateur modifEnfonce = ModifierCompanion.of(MouvementKt.enfoncement(Dimensions.taille(vide, taille), source, composer, 48));
            FormeCoins cercle = Formes.cercle;
            // Clicks are enabled when disponible or enEcoute, so an ongoing listen can still be
            // ended after the control is marked unavailable. The border is 2 units, in the
            // listening colour while enEcoute and the accent colour otherwise.
            Modificateur modifBouton = Cliquable.cliquable(Decorations.bordure(Decorations.fond(Decoupe.decouper(Ombres.ombre(modifEnfonce, 22.0F, cercle, -72057594037927936L, -72057594037927936L, 4), cercle),
                    enEcoute ? palette.ecoute : palette.surface, OutilsForme.rectangle), 2.0F, enEcoute ? palette.ecoute : palette.accent, cercle), source, null, disponible || enEcoute, new RoleSemantique(0), auClic, 8);
            // The SemantiqueEtat is rebuilt only when enEcoute flips; otherwise the one remembered
            // earlier is reused.
            boolean ecouteChange = composer.changeBooleen(enEcoute);
            Object semantique = composer.valeurMemorisee();
            if (ecouteChange || semantique == marque) {
                semantique = new SemantiqueEtat((byte) 10, enEcoute);
                composer.memoriserValeur(semantique);
            }
            Modificateur modifSemantique = Semantiques.appliquer(modifBouton, false, (Function1) semantique);
            PolitiqueMesure politique = MesureBoite.politique(Alignements.hautDebut, false);
            int cle = Long.hashCode(composer.cleComposee);
            LocalesComposition locales = composer.localesCourantes();
            Modificateur modifMaterialise = Materialisation.materialiser(composer, modifSemantique);
            NoeudUi.compagnon.getClass();
            composer.demarrerNoeudReutilisable();
            if (composer.insertion) {
                composer.creerNoeud(FabriquesNoeud.constructeur);
            } else {
                composer.utiliserNoeud();
            }
            MiseAJour.affecter(composer, SettersNoeud.politiqueMesure, politique);
            MiseAJour.affecter(composer, SettersNoeud.locales, locales);
            Integer cleEntiere = cle;
            MiseAJour.affecter(composer, SettersNoeud.cleHachage, cleEntiere);
            MiseAJour.reconcilier(composer);
            MiseAJour.affecter(composer, SettersNoeud.modificateur, modifMaterialise);
            // The icon is 30 units. While listening it is tinted with the night theme's microphone
            // stroke colour, otherwise with the palette accent.
            Icones.icone(Ressources.peintre(enEcoute ? R.drawable.ic_stop : R.drawable.ic_micro, composer, 0), null, Dimensions.taille(vide, 30.0F),
                    enEcoute ? Nuit.INSTANCE.getTraitMicro_0d7_KjU() : palette.accent, composer, 440, 0);
            composer.terminer(true);
        } else {
            composer.sauterFinGroupe();
        }
        return Rien.valeur;
    }

    /**
     * Sets the accessibility description to "Terminer" while listening and "Parler à Mia"
     * otherwise. This differs from the visible caption "Parler".
     */
    private static final Rien MicroLabel(boolean enEcoute, RecepteurSemantique recepteur) {
        recepteur.getClass();
        ProprietesSemantiques.description(enEcoute ? "Terminer" : "Parler \u00e0 Mia", recepteur);
        return Rien.valeur;
    }

    /**
     * Restart bridge for MicroVoix_hGBTI10 with bit 0 forced on; the trailing int is ignored.
     */
    private static final Rien MicroAppel(boolean enEcoute, boolean disponible, Action0 niveau, float taille, Action0 auClic, int changed, int defauts,
            ComposeScope scope, int ignore) {
        MicroVoix_hGBTI10(enEcoute, disponible, niveau, taille, auClic, scope, Drapeaux.majDrapeaux(changed | 1), defauts);
        return Rien.valeur;
    }

    /**
     * Animated sphere for a voice state. It reads the level from niveau, runs three endless
     * animations and one follow animation, sets an accessibility description per state, then
     * paints through a remembered drawing block. defauts bit 8 defaults the modifier to empty and
     * bit 0x10 defaults halo to true.
     */
    public static final void SphereMia_TN_CM5M(EtatVoix etat, Action0 niveau, float taille, Modificateur modificateur, boolean halo, ComposeScope scope, int changed, int defauts) {
        etat.getClass();
        niveau.getClass();
        Compositeur composer = (Compositeur) scope;
        composer.demarrerGroupeRelance(-262989910);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changeEntier(etat.ordinal()) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changeInstance(niveau) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changeFlottant(taille) ? 256 : 128;
        }
        int sansModificateur = defauts & 8;
        Modificateur modifEffectif = modificateur;
        if (sansModificateur != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composer.changeObjet(modificateur) ? 2048 : 1024;
        }
        int sansHalo = defauts & 0x10;
        if (sansHalo != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composer.changeBooleen(halo) ? 16384 : 8192;
        }
        // Same five-field test as MicroVoix: bit 0 and the low bits of etat, niveau, taille,
        // modificateur and halo.
        if (composer.doitExecuter(dirty & 1, (dirty & 0x2493) != 9362)) {
            if (sansModificateur != 0) {
                modifEffectif = ModificateurVide.instance;
            }
            // A defaulted halo turns on the rings and the larger canvas, while an explicit false,
            // as passed by BandeauEcrit, keeps both off.
            if (sansHalo != 0) {
                halo = true;
            }
            // Read on every emitting pass. When true, SphereDessin ignores all four animated
            // values and draws a still frame.
            boolean animationsCoupees = MouvementKt.animationsCoupees(composer, 0);
            // All three endless animations hang off one transition labelled "sphere", so they are
            // created and kept together.
            TransitionInfinie transition = OutilsCompose.transitionInfinie("sphere", composer, 0);
            Courbe lineaire = Courbes.lineaire;
            // souffle goes from 0 to 1 over 3200 linearly and reverses at each end, so it breathes
            // back and forth instead of jumping.
            FlottantAnime souffle = OutilsCompose.animerFlottant(transition, 0.0F, 1.0F, Specs.repetitionInfinie(Specs.interpolation(3200, 0, lineaire, 2), ModeRepetition.Reverse, 4), "souffle", composer, 29112, 0);
            // tour goes from 0 to 360 over 2400; it is used as a rotation angle while reflecting.
            FlottantAnime tour = OutilsCompose.animerFlottant(transition, 0.0F, 360.0F, Specs.repetitionInfinie(Specs.interpolation(2400, 0, lineaire, 2), null, 6), "tour", composer, 29112, 0);
            SpecRepetee specOnde = Specs.repetitionInfinie(Specs.interpolation(3000, 0, lineaire, 2), null, 6);
            // onde goes from 0 to 1 over 3000 and drives the ring progression.
            FlottantAnime onde = OutilsCompose.animerFlottant(transition, 0.0F, 1.0F, specOnde, "onde", composer, 29112, 0);
            // niveau is called on each pass only while listening, and its result is clamped to
            // 0..1. For example, 1.4 becomes 1 and -0.2 becomes 0. In any other state the target
            // is 0, so the voice pulse settles back.
            float cible = etat == EtatVoix.ECOUTE ? Bornes.borner(((Number) niveau.invoke()).floatValue(), 0.0F, 1.0F) : 0.0F;
            SpecInterpolation specVoix = Specs.interpolation(90, 0, null, 6);
            // voix follows the target with a short 90-long tween instead of jumping to each new
            // level.
            EtatFlottant voix = Animateurs.animerValeur(cible, specVoix, "voix", composer, 3120, 20);
            String description;
            // One accessibility sentence per state. The default branch reports the missing branch
            // and returns without closing the restart group.
            switch (etat) {
                case REPOS:
                    description = "Mia est pr\u00eate";
                    break;
                case ECOUTE:
                    description = "Mia \u00e9coute";
                    break;
                case REFLEXION:
                    description = "Mia r\u00e9fl\u00e9chit";
                    break;
                case REPONSE:
                    description = "Mia r\u00e9pond";
                    break;
                default:
                    Courbe.brancheManquante();
                    return;
            }
            // The canvas is 1.8 × taille with halo and 1.3 × taille without. With taille 56 these
            // give 100.8 and 72.8, so with halo the half-side of 0.9 × taille holds rings reaching
            // 1.7 × the base radius (0.85 × taille when unscaled).
            Modificateur modifTaille = Dimensions.taille(modifEffectif, (halo ? 1.8F : 1.3F) * taille + 0.0F);
            // The remembered SemantiqueDescription is keyed on the sentence, so it changes only
            // when etat maps to a new one.
            boolean descriptionChangee = composer.changeObjet(description);
            Object memoire = composer.valeurMemorisee();
            Object marque = VideMarque.marque;
            if (descriptionChangee || memoire == marque) {
                memoire = new SemantiqueDescription(description, (byte) 6);
                composer.memoriserValeur(memoire);
            }
            Modificateur modifSemantique = Semantiques.appliquer(modifTaille, false, (Function1) memoire);
            // Everything captured by the drawing block is checked. The etat and taille fields are
            // read from dirty and the halo field must equal 16384, while the animation holders go
            // through changeObjet. The non-short-circuit | makes every changeObjet call run on
            // every pass.
            boolean dependances = composer.changeBooleen(animationsCoupees) | (dirty & 0xe) == 4 | composer.changeObjet(voix);
            boolean toutesDependances = dependances | composer.changeObjet(souffle) | (dirty & 0x380) == 256 | (dirty & 0xe000) == 16384 | composer.changeObjet(onde) | composer.changeObjet(tour);
            Object dessin = composer.valeurMemorisee();
            if (toutesDependances || dessin == marque) {
                boolean haloFinal = halo;
                // The block captures the animation holders rather than their current values, so
                // each draw reads the latest animated value through the valeur* helpers.
                dessin = (Function1) scopeDessin -> accesSphereDessin(animationsCoupees, etat, taille, haloFinal, voix, souffle, onde, tour,
                        (PorteeDessin) scopeDessin);
                composer.memoriserValeur(dessin);
            }
            OutilsCompose.toile(modifSemantique, (Function1) dessin, composer, 0);
        } else {
            composer.sauterFinGroupe();
        }
        PorteeRecomposition portee = composer.terminerGroupeRelance();
        if (portee != null) {
            // The restart block stores the resolved modifier and halo, together with the original
            // changed and defauts.
            portee.bloc = new RelanceSphere(etat, niveau, taille, modifEffectif, halo, changed, defauts);
        }
    }

    /**
     * Reads the current animated value as a float. It is called from SphereDessin, so the value is
     * read at draw time.
     */
    private static final float valeurSouffle(Etat etat) {
        return ((Number) etat.getValue()).floatValue();
    }

    private static final float valeurTour(Etat etat) {
        return ((Number) etat.getValue()).floatValue();
    }

    private static final float valeurOnde(Etat etat) {
        return ((Number) etat.getValue()).floatValue();
    }

    private static final float valeurVoix(Etat etat) {
        return ((Number) etat.getValue()).floatValue();
    }

    /**
     * Writes the state sentence as the sphere's accessibility description.
     */
    private static final Rien SphereLabel(String description, RecepteurSemantique recepteur) {
        recepteur.getClass();
        ProprietesSemantiques.description(description, recepteur);
        return Rien.valeur;
    }

    /**
     * Paints, from back to front, a radial glow, optional wave rings, the gradient body with an
     * offset highlight and, only while reflecting, a rotating sweep over the body. All sizes scale
     * from rayonBase, which is half of tailleDp in pixels times a per-state pulse factor.
     */
    private static final Rien SphereDessin(boolean animationsCoupees, EtatVoix etat, float tailleDp, boolean halo, Etat voix,
            Etat souffle, Etat onde, Etat tour, PorteeDessin dessin) {
        dessin.getClass();
        // taille() packs the width's float bits in the high 32 bits and the height's in the low 32
        // bits; centre is rebuilt in the same packed form.
        float demiLargeur = Float.intBitsToFloat((int) (dessin.taille() >> 32)) / 2.0F;
        float demiHauteur = Float.intBitsToFloat((int) (dessin.taille() & 0xffffffffL)) / 2.0F;
        long centre = (long) Float.floatToRawIntBits(demiLargeur) << 32 | Float.floatToRawIntBits(demiHauteur) & 0xffffffffL;
        float facteurPulsation;
        // The pulse ranges are 1 to 1.12 while listening (from voix), 0.98 to 1.02 at rest (from
        // souffle), and 1 to 1.015 in the other states. With animations cut it is always 1.
        if (animationsCoupees) {
            facteurPulsation = 1.0F;
        } else if (etat == EtatVoix.ECOUTE) {
            facteurPulsation = valeurVoix(voix) * 0.12F + 1.0F;
        } else if (etat == EtatVoix.REPOS) {
            facteurPulsation = valeurSouffle(souffle) * 0.04F + 0.98F;
        } else {
            facteurPulsation = valeurSouffle(souffle) * 0.015F + 1.0F;
        }
        // Worked example: if tailleDp converts to 168 pixels, the base radius is 84. While
        // listening at voix 0.5 the factor is 1.06, which gives a radius of 89.04.
        float rayonBase = dessin.enPixels(tailleDp) / 2.0F * facteurPulsation;
        // The glow is Corail while listening and Cyan in every other state.
        long couleurLueur = etat == EtatVoix.ECOUTE ? Corail : Cyan;
        Couleur[] couleursLueur = new Couleur[2];
        couleursLueur[0] = new Couleur(Couleur.avecAlpha(couleurLueur, 0.28F));
        couleursLueur[1] = new Couleur(0L);
        List degradeLueur = Listes.listeDe(couleursLueur);
        // The glow reaches 1.68 × the base radius and fades from the tinted colour at alpha 0.28
        // at the centre to the second stop at the rim.
        float rayonLueur = rayonBase * 1.68F;
        PorteeDessin.dessinerCercleDegrade(dessin, new DegradeRadial(degradeLueur, null, centre, rayonLueur), rayonLueur, centre, 120);
        // Anneaux d'onde autour de la sphère pendant l'écoute et la réponse
        anneaux: {
            // Rings are drawn only with halo and only in ECOUTE (Corail) or REPONSE (Lavande). Any
            // other state leaves the labelled block, so REPOS and REFLEXION never get rings.
            if (halo) {
                long couleurAnneaux;
                if (etat != EtatVoix.ECOUTE) {
                    if (etat != EtatVoix.REPONSE) {
                        break anneaux;
                    }
                    couleurAnneaux = Lavande;
                } else {
                    couleurAnneaux = Corail;
                }
                // The pairs give the still layout: radius factors 1.2, 1.45 and 1.7 with opacities
                // 0.6, 0.3 and 0.15. These values are used only when animations are cut, since the
                // animated branch overwrites both.
                Paire[] definitionsAnneaux = new Paire[3];
                definitionsAnneaux[0] = new Paire(1.2F, 0.6F);
                definitionsAnneaux[1] = new Paire(1.45F, 0.3F);
                definitionsAnneaux[2] = new Paire(1.7F, 0.15F);
                Iterator iterateur = Listes.listeDe(definitionsAnneaux).iterator();
                int index = 0;
                while (iterateur.hasNext()) {
                    Object element = iterateur.next();
                    int suivant = index + 1;
                    if (index < 0) {
                        Listes.debordementIndex();
                        throw null;
                    }
                    Paire anneau = (Paire) element;
                    float rayon = ((Number) anneau.premier).floatValue();
                    float opacite = ((Number) anneau.second).floatValue();
                    float progression;
                    if (animationsCoupees) {
                        progression = 0.0F;
                    } else {
                        // The rings are offset by a third of a cycle each and wrap with % 1. With
                        // onde at 0.5, ring 1 has progression 0.833 (radius 1.6, opacity 0.1) and
                        // ring 2 has 0.167 (radius 1.2, opacity 0.5).
                        progression = (index / 3.0F + valeurOnde(onde)) % 1.0F;
                        rayon = progression * 0.6F + 1.1F;
                    }
                    if (!animationsCoupees) {
                        // Opacity falls linearly from 0.6 to 0 as a ring grows from 1.1 to 1.7.
                        // The clamp at 0 keeps the alpha from going negative.
                        float attenuee = (1.0F - progression) * 0.6F;
                        opacite = attenuee < 0.0F ? 0.0F : attenuee;
                    }
                    // Each ring is a stroke 2 density units wide, with radius equal to the factor
                    // times rayonBase, so the rings pulse together with the body.
                    PorteeDessin.dessinerCercle(dessin, Couleur.avecAlpha(couleurAnneaux, opacite), rayon * rayonBase, centre, new Trait(dessin.enPixels(2.0F), 0.0F, 0, 0, null, 30),
                            104);
                    index = suivant;
                }
            }
        }
        // The body gradient runs over four stops ending in Cyan, Lavande and Violet.
        Couleur[] couleursSphere = new Couleur[4];
        couleursSphere[0] = new Couleur(-4294967296L);
        long cyan = Cyan;
        couleursSphere[1] = new Couleur(cyan);
        long lavande = Lavande;
        couleursSphere[2] = new Couleur(lavande);
        long violet = Violet;
        couleursSphere[3] = new Couleur(violet);
        List degradeSphere = Listes.listeDe(couleursSphere);
        // The gradient centre is moved up and toward the start edge, by 0.35 × the radius in x and
        // 0.4 × the radius in y, giving an off-centre highlight.
        float refletX = Float.intBitsToFloat((int) (centre >> 32)) - 0.35F * rayonBase;
        float refletY = Float.intBitsToFloat((int) (centre & 0xffffffffL)) - rayonBase * 0.4F;
        long reflet = (long) Float.floatToRawIntBits(refletX) << 32 | Float.floatToRawIntBits(refletY) & 0xffffffffL;
        // The gradient radius is 1.6 × the body radius, so the last colour stop lies outside the
        // drawn circle and the edge shows a blend rather than pure Violet.
        PorteeDessin.dessinerCercleDegrade(dessin, new DegradeRadial(degradeSphere, null, reflet, rayonBase * 1.6F), rayonBase, centre, 120);
        // Balayage tournant pendant la réflexion
        if (etat == EtatVoix.REFLEXION) {
            // With animations cut, the sweep is fixed at 30 degrees so the reflecting state still
            // looks different from the others.
            float angle = animationsCoupees ? 30.0F : valeurTour(tour);
            ContexteDessin contexte = dessin.contexte();
            long tailleSauvee = contexte.tailleCourante();
            // The canvas is saved before the rotation so that it applies only to the sweep and not
            // to later drawing.
            contexte.toile().sauvegarder();
            try {
                ((Transformation) contexte.transformation).pivoter(centre, angle);
                Couleur[] couleursBalayage = new Couleur[5];
                couleursBalayage[0] = new Couleur(0L);
                couleursBalayage[1] = new Couleur(Couleur.avecAlpha(-4294967296L, 0.55F));
                couleursBalayage[2] = new Couleur(0L);
                couleursBalayage[3] = new Couleur(Couleur.avecAlpha(cyan, 0.4F));
                couleursBalayage[4] = new Couleur(0L);
                List degradeBalayage = Listes.listeDe(couleursBalayage);
                // The sweep has five stops that alternate the second stop's colour with a light
                // stop and a Cyan stop at alpha 0.4. It is drawn at 0.96 × the radius so the
                // body's edge stays visible around it.
                PorteeDessin.dessinerCercleDegrade(dessin, new DegradeBalayage(centre, degradeBalayage), rayonBase * 0.96F, centre, 120);
            } finally {
                // Runs even if drawing throws, handing back the size captured before the save so
                // the rotation does not leak into later drawing.
                Restauration.restaurer(contexte, tailleSauvee);
            }
        }
        return Rien.valeur;
    }

    /**
     * Restart bridge for SphereMia_TN_CM5M with bit 0 forced on and the original defauts; the
     * trailing int is ignored.
     */
    private static final Rien SphereAppel(EtatVoix etat, Action0 niveau, float taille, Modificateur modificateur, boolean halo, int changed,
            int defauts, ComposeScope scope, int ignore) {
        SphereMia_TN_CM5M(etat, niveau, taille, modificateur, halo, scope, Drapeaux.majDrapeaux(changed | 1), defauts);
        return Rien.valeur;
    }

    /**
     * Draws a translucent card marked as a live region. It holds a heading, the user's line and,
     * when there is one, Mia's reply in progress. messageInterne and reponseEnCours may be null,
     * and defauts bit 4 defaults the modifier to empty.
     */
    public static final void TranscriptionDirecte(String messageInterne, String reponseEnCours, Modificateur modificateur, ComposeScope scope, int changed, int defauts) {
        Compositeur composer = (Compositeur) scope;
        composer.demarrerGroupeRelance(575766966);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changeObjet(messageInterne) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changeObjet(reponseEnCours) ? 32 : 16;
        }
        // In this function the modifier is the third argument, so its default bit is 4 and its
        // field is 0x180.
        int sansModificateur = defauts & 4;
        Modificateur modifEffectif = modificateur;
        if (sansModificateur != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.changeObjet(modificateur) ? 256 : 128;
        }
        // 0x93 keeps bit 0 and the low bits of the three fields; 146 is 2+16+128.
        if (composer.doitExecuter(dirty & 1, (dirty & 0x93) != 146)) {
            ModificateurVide vide = ModificateurVide.instance;
            if (sansModificateur != 0) {
                modifEffectif = vide;
            }
            Palette palette = ((ThemeColors) composer.lireLocal(ColorsLocal.theme)).palette;
            // Card chain: full width, clip to a 20 radius, fill with the surface colour at alpha
            // 0.45, a 1-unit border, then symmetric padding of 14 and 10 inside the border.
            Modificateur modifCarte = Marges.symetriques(Decorations.bordure(Decorations.fond(Decoupe.decouper(Dimensions.remplirLargeur(modifEffectif, 1.0F), Formes.arrondi(20.0F)), Couleur.avecAlpha(palette.surface, 0.45F), OutilsForme.rectangle), 1.0F, palette.bordure,
                    Formes.arrondi(20.0F)), 14.0F, 10.0F);
            // The live-region semantics have no key, so the instance created on first composition
            // is reused for good.
            Object memoire = composer.valeurMemorisee();
            Object marque = VideMarque.marque;
            if (memoire == marque) {
                memoire = new SemantiqueTranscription((byte) 5);
                composer.memoriserValeur(memoire);
            }
            Modificateur modifRegion = Semantiques.appliquer(modifCarte, false, (Function1) memoire);
            PolitiqueColonne politique = MesureColonne.politique(new Espacement(4.0F, true, new AlignementLambda((byte) 19)), Alignements.debut, composer, 6);
            int cle = Long.hashCode(composer.cleComposee);
            LocalesComposition locales = composer.localesCourantes();
            Modificateur modifMaterialise = Materialisation.materialiser(composer, modifRegion);
            NoeudUi.compagnon.getClass();
            composer.demarrerNoeudReutilisable();
            if (composer.insertion) {
                composer.creerNoeud(FabriquesNoeud.constructeur);
            } else {
                composer.utiliserNoeud();
            }
            MiseAJour.affecter(composer, SettersNoeud.politiqueMesure, politique);
            MiseAJour.affecter(composer, SettersNoeud.locales, locales);
            Integer cleEntiere = cle;
            MiseAJour.affecter(composer, SettersNoeud.cleHachage, cleEntiere);
            MiseAJour.reconcilier(composer);
            MiseAJour.affecter(composer, SettersNoeud.modificateur, modifMaterialise);
            // The heading semantics are also remembered once and applied to the title text only.
            Object semantiqueTitre = composer.valeurMemorisee();
            if (semantiqueTitre == marque) {
                semantiqueTitre = new SemantiqueTranscription((byte) 6);
                composer.memoriserValeur(semantiqueTitre);
            }
            Modificateur modifTitre = Semantiques.appliquer(vide, false, (Function1) semantiqueTitre);
            long tailleTitre = Unites.enSp(12);
            Graisse graisseTitre = Graisse.moyenne;
            Texte.texte("Transcription en direct", modifTitre, palette.titre, null, tailleTitre, graisseTitre, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                    1597446, 0, 262056);
            // A null message shows as "Toi : « … »". An empty one is kept and shows empty quotes.
            String ligneUtilisateur = Assemblage.joindre("Toi : \u00ab ", messageInterne == null ? "\u2026" : messageInterne, " \u00bb");
            long tailleUtilisateur = Unites.enSp(15);
            long interligneUtilisateur = Unites.enSp(21);
            Texte.texte(ligneUtilisateur, null, palette.texteSecondaire, null, tailleUtilisateur, null, 0L, null, null, interligneUtilisateur, 2, false, 3, 0, null, null, composer, 24576, 25008,
                    239594);
            // The reply line is shown only when reponseEnCours is non-null and not blank. For
            // example, "  " hides it and "Bonjour" shows "Mia : « Bonjour »" with 6 units of top
            // spacing.
            if (reponseEnCours != null && !Chaines.estBlanc(reponseEnCours)) {
                composer.demarrerGroupeRemplacable(1099348331);
                String ligneMia = "Mia : \u00ab " + reponseEnCours + " \u00bb";
                Modificateur modifReponse = Marges.cotes(vide, 0.0F, 6.0F, 0.0F, 0.0F, 13);
                long tailleReponse = Unites.enSp(15);
                long interligneReponse = Unites.enSp(21);
                Texte.texte(ligneMia, modifReponse, palette.texte, null, tailleReponse, null, 0L, null, null, interligneReponse, 2, false, 5, 0, null, null, composer, 24624, 25008,
                        239592);
                composer.terminer(false);
            } else {
                // The empty branch still opens and closes its own replaceable group under a
                // different key, so the two shapes of the card are told apart when the reply
                // appears or disappears.
                composer.demarrerGroupeRemplacable(1099512662);
                composer.terminer(false);
            }
            composer.terminer(true);
        } else {
            composer.sauterFinGroupe();
        }
        PorteeRecomposition portee = composer.terminerGroupeRelance();
        if (portee != null) {
            // The restart block stores the resolved modifier with the original changed and
            // defauts.
            portee.bloc = new RelanceTranscription(messageInterne, reponseEnCours, modifEffectif, changed, defauts, (byte) 1);
        }
    }

    /**
     * Marks the card as a live region with mode 0 for accessibility.
     */
    private static final Rien TranscriptionRegion(RecepteurSemantique recepteur) {
        recepteur.getClass();
        ProprietesSemantiques.regionVivante(0, recepteur);
        return Rien.valeur;
    }

    /**
     * Marks the "Transcription en direct" text as a heading for accessibility.
     */
    private static final Rien TranscriptionEntete(RecepteurSemantique recepteur) {
        recepteur.getClass();
        ProprietesSemantiques.titre(recepteur);
        return Rien.valeur;
    }

    /**
     * Restart bridge for TranscriptionDirecte with bit 0 forced on; the trailing int is ignored.
     */
    private static final Rien TranscriptionAppel(String messageInterne, String reponseEnCours, Modificateur modificateur, int changed, int defauts, ComposeScope scope, int ignore) {
        TranscriptionDirecte(messageInterne, reponseEnCours, modificateur, scope, Drapeaux.majDrapeaux(changed | 1), defauts);
        return Rien.valeur;
    }

    /**
     * The acces* methods are public entry points that forward unchanged to the matching private
     * method, so that code outside these private members, such as the lambdas and helper objects
     * here, can reach them.
     */
    public static Rien accesBandeauEcritAppel(EtatVoix etat, String libelleEtat, String messageInterne, String reponseReelle, Action0 enEcouteReel, Action0 textesPilote, int changed, ComposeScope scope, int ignore) {
        return BandeauEcritAppel(etat, libelleEtat, messageInterne, reponseReelle, enEcouteReel, textesPilote, changed, scope, ignore);
    }

    /**
     * Called from the drawing block remembered in SphereMia_TN_CM5M; the animation holders are
     * passed through untouched.
     */
    public static Rien accesSphereDessin(boolean animationsCoupees, EtatVoix etat, float tailleDp, boolean halo, EtatFlottant voix, FlottantAnime souffle, FlottantAnime onde, FlottantAnime tour,
            PorteeDessin dessin) {
        return SphereDessin(animationsCoupees, etat, tailleDp, halo, voix, souffle, onde, tour, dessin);
    }

    public static Rien accesLigneFilAppel(String messageInterne, Action0 auClic, int changed, ComposeScope scope, int ignore) {
        return LigneFilAppel(messageInterne, auClic, changed, scope, ignore);
    }

    public static Rien accesBoutonVoixLabel(String libelle, boolean actif, RecepteurSemantique recepteur) {
        return BoutonVoixLabel(libelle, actif, recepteur);
    }

    public static Rien accesLigneFilContenu(Palette palette, String messageInterne, ComposeScope scope, int changed) {
        return LigneFilContenu(palette, messageInterne, scope, changed);
    }

    /**
     * Called from the content lambda given to HaloEcoute in MicroVoix_hGBTI10.
     */
    public static Rien accesMicroContenu(float taille, boolean enEcoute, Palette palette, boolean disponible, Action0 auClic, ComposeScope scope, int changed) {
        return MicroContenu(taille, enEcoute, palette, disponible, auClic, scope, changed);
    }

    public static Rien accesMicroLabel(boolean enEcoute, RecepteurSemantique recepteur) {
        return MicroLabel(enEcoute, recepteur);
    }

    public static Rien accesTranscriptionEntete(RecepteurSemantique recepteur) {
        return TranscriptionEntete(recepteur);
    }

    public static Rien accesBandeauEcritContenu(Palette palette, String reponseReelle, ComposeScope scope, int changed) {
        return BandeauEcritContenu(palette, reponseReelle, scope, changed);
    }

    public static Rien accesEtapesAppel(EtatVoix etat, Modificateur modificateur, int changed, int defauts, ComposeScope scope, int ignore) {
        return EtapesAppel(etat, modificateur, changed, defauts, scope, ignore);
    }

    /**
     * Used by the restart lambda in Chevron_iPRSM58.
     */
    public static Rien accesChevronAppel(long couleur, float taille, int changed, int defauts, ComposeScope scope, int ignore) {
        return ChevronAppel(couleur, taille, changed, defauts, scope, ignore);
    }

    public static Rien accesLibelleAppel(String libelle, Modificateur modificateur, int changed, int defauts, ComposeScope scope, int ignore) {
        return LibelleAppel(libelle, modificateur, changed, defauts, scope, ignore);
    }

    public static Rien accesExempleAppel(String libelle, Action0 auClic, int changed, ComposeScope scope, int ignore) {
        return ExempleAppel(libelle, auClic, changed, scope, ignore);
    }

    /**
     * The only bridge whose parameter order differs from its target: it takes palette first and
     * forwards libelle first.
     */
    public static Rien accesExempleContenu(Palette palette, String libelle, ComposeScope scope, int changed) {
        return ExempleContenu(libelle, palette, scope, changed);
    }

    /**
     * Used by the restart lambda in MicroVoix_hGBTI10.
     */
    public static Rien accesMicroAppel(boolean enEcoute, boolean disponible, Action0 niveau, float taille, Action0 auClic, int changed, int defauts, ComposeScope scope, int ignore) {
        return MicroAppel(enEcoute, disponible, niveau, taille, auClic, changed, defauts, scope, ignore);
    }

    public static Rien accesEtapesLabel(boolean actif, RecepteurSemantique recepteur) {
        return EtapesLabel(actif, recepteur);
    }

    /**
     * Returns the status sentence shown for a voice state. REFLEXION uses the caller's message
     * unless it is blank, and REPONSE depends on whether the reply is spoken aloud. Both arguments
     * are required, and a null one throws NullPointerException.
     */
    public static final String phraseEtat(EtatVoix etat, String messageReflexion, boolean aVoixHaute) {
        etat.getClass();
        messageReflexion.getClass();
        switch (etat) {
            case REPOS:
                return "Pr\u00eate. Touche le micro ou choisis un exemple.";
            case ECOUTE:
                return "Je t'\u00e9coute\u2026 touche le micro quand tu as fini.";
            case REFLEXION:
                // A blank message, such as "" or "   ", falls back to the generic "Je réfléchis…".
                if (Chaines.estBlanc(messageReflexion)) {
                    return "Je r\u00e9fl\u00e9chis\u2026";
                }
                return messageReflexion;
            case REPONSE:
                // With aVoixHaute true the sentence announces a spoken reply; otherwise it
                // announces a written one.
                if (aVoixHaute) {
                    return "Je te r\u00e9ponds \u00e0 voix haute\u2026";
                }
                return "Je t'\u00e9cris la r\u00e9ponse\u2026";
            default:
                Courbe.brancheManquante();
                return null;
        }
    }

    public static Rien accesChevronDessin(long couleur, PorteeDessin dessin) {
        return ChevronDessin(couleur, dessin);
    }

    public static Rien accesSphereLabel(String description, RecepteurSemantique recepteur) {
        return SphereLabel(description, recepteur);
    }

    /**
     * Used by the restart lambda in BoutonVoix_4EFweAY.
     */
    public static Rien accesBoutonVoixAppel(int icone, String libelle, Action0 auClic, boolean actif, boolean disponible, String description, float taille, float largeur,
            int changed, int defauts, ComposeScope scope, int ignore) {
        return BoutonVoixAppel(icone, libelle, auClic, actif, disponible, description, taille, largeur, changed, defauts, scope, ignore);
    }

    public static Rien accesTranscriptionAppel(String messageInterne, String reponseEnCours, Modificateur modificateur, int changed, int defauts, ComposeScope scope, int ignore) {
        return TranscriptionAppel(messageInterne, reponseEnCours, modificateur, changed, defauts, scope, ignore);
    }

    public static Rien accesEtapesContenu(EtatVoix etat, Palette palette, PorteeContraintes contraintes, ComposeScope scope, int changed) {
        return EtapesContenu(etat, palette, contraintes, scope, changed);
    }

    public static Rien accesSphereAppel(EtatVoix etat, Action0 niveau, float taille, Modificateur modificateur, boolean halo, int changed, int defauts, ComposeScope scope, int ignore) {
        return SphereAppel(etat, niveau, taille, modificateur, halo, changed, defauts, scope, ignore);
    }

    public static Rien accesTranscriptionRegion(RecepteurSemantique recepteur) {
        return TranscriptionRegion(recepteur);
    }

    static {
        // Assigned once when the class is first loaded, before any drawing reads them.
        Corail = -81801947119616L;
        Cyan = -36059652064018432L;
        Lavande = -16400319734874112L;
        Violet = -31950777111019520L;
    }

}
