/*
 * Renders an empty-state column with a title and an optional small action, a loading skeleton of
 * pulsing bars, a text that shrinks until it fits without cutting a word, and a text that fades
 * when its value changes. Each composable follows the same steps. It opens a restartable group and
 * folds the caller's flags and equality checks into a dirty mask. It skips the body when every
 * argument reads unchanged, resolves defaults, and emits nodes. Finally it stores a restart block
 * that calls it again with the resolved arguments. valeurMemorisee takes no key, so each read
 * returns the slot at the current position, and the order of reads, memoriser and change calls
 * must not vary between passes.
 */
package fr.torrevo.android.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import unnamed.ActionParDefaut;
import unnamed.Animations;
import unnamed.Boite;
import unnamed.Bordure;
import unnamed.Calculs;
import unnamed.Champs;
import unnamed.Closeables;
import unnamed.Coins;
import unnamed.CollectionSizes;
import unnamed.ColorsLocal;
import unnamed.ComposableLambdas;
import unnamed.ComposeScope;
import unnamed.Composeur;
import unnamed.ConstructeurNoeud;
import unnamed.CouleurAlpha;
import unnamed.Couleurs;
import unnamed.Direction;
import unnamed.Disposition;
import unnamed.EcouteurSquelette;
import unnamed.Etat;
import unnamed.EtatFlottant;
import unnamed.EtatMutable;
import unnamed.FormeArrondie;
import unnamed.Images;
import unnamed.IntRangeIterator;
import unnamed.LocauxComposition;
import unnamed.MarqueurVide;
import unnamed.MiseEnPage;
import unnamed.ModifLoupeKt;
import unnamed.Modificateur;
import unnamed.ModifierCompanion;
import unnamed.Noeud;
import unnamed.ParametresTexte;
import unnamed.Plage;
import unnamed.Politique;
import unnamed.RembourragePadding;
import unnamed.ResultatTexte;
import unnamed.Rien;
import unnamed.Scope;
import unnamed.ScopeDessin;
import unnamed.Souvenir;
import unnamed.Specification;
import unnamed.Style;
import unnamed.TexteKt;
import unnamed.ThemeColors;
import unnamed.TransformationTexte;
import unnamed.UniteTexte;
import unnamed.Unites;
import unnamed.ValeurAnimee;
import unnamed.Vide;

public abstract class FinitionCartesKt {

    // État vide : titre court et petite action optionnelle en dessous.
    public static final void EtatVide(
            final String titre, final String action, int lignes, Function0 icone, ComposeScope scope, final int $changed,
            final int $default
    ) {
        // Parameter slots in the flag word are three bits wide: titre 0x6, action 0x30, lignes
        // 0x180, icone 0xc00. A slot gets its high value (4, 32, 256, 2048) when change reports a
        // new value and its low value (2, 16, 128, 1024) when it does not.
        Composeur composeur = (Composeur) scope;
        composeur.debutGroupeRedemarrable(-948651887);
        int dirty;
        // titre is compared only when the caller left its slot at 0; otherwise the caller's bits
        // are kept as given.
        if (($changed & 6) == 0) {
            dirty = (composeur.change(titre) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }
        // $default bit 2 marks action as omitted. Its slot is forced to 0x30, which contains the
        // low bit 0x10 the skip test looks for, so an omitted argument counts as unchanged. The
        // real default, null, is applied only inside the body.
        int actionParDefaut = $default & 2;
        String act;
        if (actionParDefaut != 0) {
            dirty |= 0x30;
            act = action;
        } else if (($changed & 0x30) == 0) {
            act = action;
            dirty |= composeur.change(action) ? 32 : 16;
        } else {
            act = action;
        }
        int lignesParDefaut = $default & 4;
        if (lignesParDefaut != 0) {
            dirty |= 0x180;
        } else if (($changed & 0x180) == 0) {
            dirty |= composeur.changeEntier(lignes) ? 256 : 128;
        }
        int iconeParDefaut = $default & 8;
        Function0 ic;
        if (iconeParDefaut != 0) {
            dirty |= 0xc00;
            ic = icone;
        } else if (($changed & 0xc00) == 0) {
            ic = icone;
            dirty |= composeur.changeInstance(icone) ? 2048 : 1024;
        } else {
            ic = icone;
        }
        // The mask 0x493 keeps bit 0 and each slot's low bit. It equals 1170 (0x492) only when bit
        // 0 is clear and all four slots hold their unchanged value, e.g. 2 | 16 | 128 | 1024 =
        // 1170, which is the one case where the body may be skipped.
        if (composeur.doitExecuter(dirty & 1, (dirty & 0x493) != 1170)) {
            if (actionParDefaut != 0) {
                act = null;
            }
            // Defaults: no action, 3 lines.
            if (lignesParDefaut != 0) {
                lignes = 3;
            }
            if (iconeParDefaut != 0) {
                // The default action is created once and kept in a remembered slot, so later passes
                // reuse the same instance; Vide.valeur marks a slot that holds nothing yet.
                Object saved = composeur.valeurMemorisee();
                if (saved == Vide.valeur) {
                    saved = new ActionParDefaut((byte) 20);
                    composeur.memoriser(saved);
                }
                ic = (Function0) saved;
            }
            Couleurs couleurs = ((ThemeColors) composeur.lire(ColorsLocal.local)).couleurs;
            // The column's measuring policy is built with start alignment (Politique.debut) and is
            // set on the node as its mesure field.
            Etat bg = Souvenir.politiqueColonne(new Bordure(2.0F, true, new FormeArrondie((byte) 19)), Politique.debut, composeur, 6);
            int cle = Long.hashCode(composeur.cleComposite);
            LocauxComposition locaux = composeur.locauxCourants();
            Modificateur modificateur = Disposition.materialiser(composeur, ModifierCompanion.instance);
            // A node is created only while the composer is inserting; on later passes the existing
            // node is reused, and the fields below are set again either way.
            composeur.debutNoeudReutilisable();
            if (composeur.insertion) {
                composeur.creerNoeud(ConstructeurNoeud.instance);
            } else {
                composeur.utiliserNoeud();
            }
            Noeud.definir(composeur, Champs.mesure, bg);
            Noeud.definir(composeur, Champs.locaux, locaux);
            Integer cleEntiere = cle;
            Noeud.definir(composeur, Champs.cleComposite, cleEntiere);
            Noeud.initialiser(composeur);
            Noeud.definir(composeur, Champs.modificateur, modificateur);
            // The title is drawn at 14 sp in the theme's discret colour, limited to lignes lines.
            // The first flag word passes titre's slot (dirty & 0xe). The second moves lignes's
            // slot from 0x380 to 0xe000 by a left shift of 6, e.g. 0x100 becomes 0x4000.
            long textSize = Unites.enSp(14);
            TexteKt.texte(titre, null, couleurs.discret, null, textSize, null, 0L, null, null, 0L, 2, false, lignes, 0, null, null,
                    composeur, dirty & 0xe | 0x6000, dirty << 6 & 0xe000 | 0x180, 241642);
            // Each branch opens a replaceable group with its own key, so adding or removing the
            // action swaps the group instead of reusing the other branch's slots; the single
            // fin(false) below closes whichever one was opened.
            if (act != null) {
                composeur.debutGroupeRemplacable(-1315412456);
                // The flags move action's slot (0x70) down 3 bits to 0xe and icone's slot (0x1c00)
                // down 6 bits to 0x70, e.g. dirty 0x420 gives 0x4 | 0x10 = 0x14.
                ContenusCartesKt.PetiteAction(act, ic, composeur, dirty >> 3 & 0xe | dirty >> 6 & 0x70);
            } else {
                composeur.debutGroupeRemplacable(-2123052601);
            }
            // fin(false) closes the replaceable group and fin(true) closes the node opened by
            // debutNoeudReutilisable.
            composeur.fin(false);
            composeur.fin(true);
        } else {
            composeur.sauterFinGroupe();
        }
        // A non-null scope can be restarted. The stored block holds act, lignes and ic as resolved
        // here, including their defaults, together with the original $changed and $default.
        Scope bR = composeur.finGroupeRedemarrable();
        if (bR != null) {
            bR.bloc = new ParametresTexte(titre, act, lignes, ic, $changed, $default, (byte) 1);
        }
    }

    /**
     * Does nothing and returns Rien.valeur; actionVide exposes it.
     */
    private static final Rien EtatVide$lambda$0$0() {
        return Rien.valeur;
    }

    /**
     * Restart body: reruns EtatVide with the saved arguments and $default, with bit 0 of the flags
     * set by Calculs.majDrapeaux; the trailing int is not used.
     */
    private static final Rien EtatVide$lambda$2(String titre, String action, int lignes, Function0 icone, int $changed, int $default, ComposeScope scope, int i) {
        EtatVide(titre, action, lignes, icone, scope, Calculs.majDrapeaux($changed | 1), $default);
        return Rien.valeur;
    }

    // Squelette de chargement : `nombre` barres arrondies dont l'opacité pulse,
    // sauf si les animations sont coupées ou l'écran inactif.
    public static final void Squelette(int nombre, final Modificateur m, ComposeScope composeScope, final int $changed, final int $default) {
        // Two slots: nombre 0x6 and m 0x30. An omitted argument gets both bits of its slot, so it
        // reads as unchanged.
        int i = $changed;
        Composeur composeur = (Composeur) composeScope;
        composeur.debutGroupeRedemarrable(-761590970);
        int nombreParDefaut = $default & 1;
        if (nombreParDefaut != 0) {
            i = $changed | 6;
        } else if (($changed & 6) == 0) {
            i = (composeur.changeEntier(nombre) ? 4 : 2) | $changed;
        }
        int modificateurParDefaut = $default & 2;
        Modificateur m2;
        if (modificateurParDefaut != 0) {
            i |= 0x30;
            m2 = m;
        } else if (($changed & 0x30) == 0) {
            m2 = m;
            i |= composeur.change(m) ? 32 : 16;
        } else {
            m2 = m;
        }
        // 0x13 keeps bit 0 and both low slot bits. It equals 18 only when nombre reads 2, m reads
        // 16 and bit 0 is clear, which is the only case where the body is skipped.
        if (composeur.doitExecuter(i & 1, (i & 0x13) != 18)) {
            // Defaults: two bars and the plain companion modifier.
            if (nombreParDefaut != 0) {
                nombre = 2;
            }
            Modificateur modificateur = ModifierCompanion.instance;
            if (modificateurParDefaut != 0) {
                m2 = modificateur;
            }
            Couleurs couleurs = ((ThemeColors) composeur.lire(ColorsLocal.local)).couleurs;
            boolean animationsCoupees = MouvementKt.animationsCoupees(composeur, 0);
            boolean ecranActif = AnimationsCartesKt.rememberEcranActif(composeur, 0);
            ValeurAnimee opacite = null;
            // The pulse is built only when animations are on and the screen is active; otherwise
            // opacite stays null and the bars use a fixed alpha.
            if (!animationsCoupees && ecranActif) {
                // The two branches open groups with different keys, so switching between animated
                // and static never pairs the infinite transition's stored slots with the other
                // branch.
                composeur.debutGroupeRemplacable(-1744472863);
                // Opacity runs between 0.35F and 0.75F. The tween repeats forever in reverse, so
                // it climbs and falls back rather than jumping from 0.75F to 0.35F.
                opacite = Images.animerFlottant(Images.transitionInfinie("squelette", composeur, 0), 0.35F, 0.75F,
                        Animations.repeterInfini(Animations.interpolation(900, 0, null, 6), Direction.Reverse, 4), "a",
                        composeur, 29112, 0);
                composeur.fin(false);
            } else {
                composeur.debutGroupeRemplacable(1755851895);
                composeur.fin(false);
            }
            // Only the column receives the caller's modifier, stretched to full width. The bars
            // below start from the plain companion modifier and never inherit m.
            Modificateur m4 = ModifLoupeKt.remplirLargeur(m2, 1.0F);
            Etat bg = Souvenir.politiqueColonne(
                    new Bordure(6.0F, true, new FormeArrondie((byte) 19)),
                    Politique.debut,
                    composeur,
                    6
            );
            int cle = Long.hashCode(composeur.cleComposite);
            LocauxComposition locaux = composeur.locauxCourants();
            Modificateur materialise = Disposition.materialiser(composeur, m4);

            composeur.debutNoeudReutilisable();
            if (composeur.insertion) {
                composeur.creerNoeud(ConstructeurNoeud.instance);
            } else {
                composeur.utiliserNoeud();
            }
            Noeud.definir(composeur, Champs.mesure, bg);
            Noeud.definir(composeur, Champs.locaux, locaux);
            Integer cleEntiere = cle;
            Noeud.definir(composeur, Champs.cleComposite, cleEntiere);
            Noeud.initialiser(composeur);
            Noeud.definir(composeur, Champs.modificateur, materialise);

            composeur.debutGroupeRemplacable(-1049683787);
            // A nombre of 0 or less emits no bars and leaves an empty column.
            for (int ligne = 0; ligne < nombre; ligne++) {
                // La première barre est plus large que les suivantes.
                Modificateur m5 = RembourragePadding.decouper(
                        ModifLoupeKt.hauteur(ModifLoupeKt.remplirLargeur(modificateur, ligne == 0 ? 0.7F : 0.5F), 12.0F),
                        Coins.forme(6.0F));
                // Each bar is 12.0F high, 0.7F or 0.5F of the width, and clipped to corners of
                // 6.0F. The non-short-circuit | runs both change calls for every bar, keeping the
                // compared values in the same order whatever the first result. The draw listener
                // is rebuilt only when the colours or the animated value change.
                boolean changed = composeur.change(couleurs) | composeur.change(opacite);
                Object t1 = composeur.valeurMemorisee();
                if (changed || t1 == Vide.valeur) {
                    t1 = new EcouteurSquelette(couleurs, opacite, (byte) 3);
                    composeur.memoriser(t1);
                }
                // Each bar is an empty spacer whose background the listener paints behind its
                // content.
                Boite.espace(Images.dessinerDerriere(m5, (Function1) t1), composeur, 0);
            }
            composeur.fin(false);
            composeur.fin(true);
        } else {
            composeur.sauterFinGroupe();
        }
        Scope bR = composeur.finGroupeRedemarrable();
        if (bR != null) {
            // nombre and m2 are copied into final locals because a Java lambda captures only
            // effectively final variables, and both were reassigned above.
            int nombreFinal = nombre;
            Modificateur modificateurFinal = m2;
            bR.bloc = (recomposeur, drapeaux) -> squeletteRecompose(nombreFinal, modificateurFinal, $changed, $default,
                    (ComposeScope) recomposeur, (Integer) drapeaux);
        }
    }

    private static final Rien Squelette$lambda$0$0$0$0(Couleurs couleurs, EtatFlottant opacite, ScopeDessin dessin) {
        // The alpha is the animated opacity times 0.4F, or 0.5F × 0.4F = 0.2F without animation.
        // With the pulse it ranges from 0.35F × 0.4F = 0.14F to 0.75F × 0.4F = 0.3F, always in the
        // theme's discret colour.
        ScopeDessin.dessinerRectangle(dessin, CouleurAlpha.avecAlpha(couleurs.discret,
                (opacite != null ? ((Number) opacite.getValue()).floatValue() : 0.5F) * 0.4F), 0L, 0L, 0.0F, 126);
        return Rien.valeur;
    }

    private static final Rien Squelette$lambda$1(int nombre, Modificateur m, int $changed, int $default, ComposeScope scope, int drapeaux) {
        // Restart body: reruns Squelette with the saved values and bit 0 set in the flags.
        Squelette(nombre, m, scope, Calculs.majDrapeaux($changed | 1), $default);
        return Rien.valeur;
    }

    // Texte qui réduit sa taille d'1 sp tant qu'il déborde ou coupe un mot,
    // sans descendre sous `textSize` (taille plancher).
    public static final void TexteAjuste_pxiE1WI(final String titre, final Modificateur m, long intervalle, long textSize, int lignes, long optional, final Style filtrerNouveauTexte, ComposeScope scope, final int $changed, final int $default)
    {
        // Slots: titre 0x6, m 0x30, intervalle 0x180, textSize 0xc00, lignes 0x6000, optional
        // 0x30000, style 0x180000. intervalle is the starting size and optional is the text
        // colour, as their positions in the texte call below show.
        int i = $changed;
        Composeur composeur = (Composeur) scope;
        composeur.debutGroupeRedemarrable(64750919);
        if (($changed & 6) == 0) {
            i = (composeur.change(titre) ? 4 : 2) | $changed;
        }
        int modificateurParDefaut = $default & 2;
        Modificateur m2;
        if (modificateurParDefaut != 0) {
            i |= 0x30;
            m2 = m;
        } else if (($changed & 0x30) == 0) {
            m2 = m;
            i |= composeur.change(m) ? 32 : 16;
        } else {
            m2 = m;
        }
        int tailleParDefaut = $default & 4;
        if (tailleParDefaut != 0) {
            i |= 0x180;
        } else if (($changed & 0x180) == 0) {
            i |= composeur.changeLong(intervalle) ? 256 : 128;
        }
        int plancherParDefaut = $default & 8;
        if (plancherParDefaut != 0) {
            i |= 0xc00;
        } else if (($changed & 0xc00) == 0) {
            i |= composeur.changeLong(textSize) ? 2048 : 1024;
        }
        int lignesParDefaut = $default & 0x10;
        if (lignesParDefaut != 0) {
            i |= 0x6000;
        } else if (($changed & 0x6000) == 0) {
            i |= composeur.changeEntier(lignes) ? 16384 : 8192;
        }
        if (($changed & 0x30000) == 0) {
            // optional gets no forced slot when omitted. Its slot becomes 65536 (unchanged) unless
            // it is given and changeLong reports a new value.
            i |= (($default & 0x20) == 0 && composeur.changeLong(optional)) ? 131072 : 65536;
        }
        int styleParDefaut = $default & 0x40;
        Style style;
        if (styleParDefaut != 0) {
            i |= 0x180000;
            style = filtrerNouveauTexte;
        } else {
            style = filtrerNouveauTexte;
            if (($changed & 0x180000) == 0) {
                i |= composeur.change(filtrerNouveauTexte) ? 1048576 : 524288;
            }
        }
        // 0x92493 keeps bit 0 and the low bit of all seven slots; it equals 599186 (0x92492) only
        // when every slot reads unchanged and bit 0 is clear.
        if (composeur.doitExecuter(i & 1, (i & 0x92493) != 599186)) {
            composeur.debutDefauts();
            // On a restart pass (bit 0 set) whose defaults are still valid, the default block is
            // skipped. The arguments then already carry the values resolved on the earlier pass,
            // because the restart block passes them back.
            if (($changed & 1) != 0 && !composeur.defautsInvalides()) {
                composeur.sauterFinGroupe();
                if (($default & 0x20) != 0) {
                    // When the colour comes from the theme, bits 0x70000 are cleared on both
                    // paths, so that slot reads 0 in the flags later passed to texte.
                    i &= ~0x70000;
                }
            } else {
                if (modificateurParDefaut != 0) {
                    m2 = ModifierCompanion.instance;
                }
                if (tailleParDefaut != 0) {
                    // Defaults: start at 14 sp, floor at 11 sp, 2 lines, the theme's principal
                    // colour, no style.
                    intervalle = Unites.enSp(14);
                }
                if (plancherParDefaut != 0) {
                    textSize = Unites.enSp(11);
                }
                if (lignesParDefaut != 0) {
                    lignes = 2;
                }
                if (($default & 0x20) != 0) {
                    optional = ((ThemeColors) composeur.lire(ColorsLocal.local)).couleurs.principal;
                    i &= ~0x70000;
                }
                if (styleParDefaut != 0) {
                    style = null;
                }
            }
            composeur.finDefauts();

            // Taille courante, réduite d'1 sp à chaque débordement.
            int titreChange = i & 0xe;
            // The size state restarts from intervalle when titre's slot reads 4 or intervalle's
            // slot reads 256, meaning either was reported changed. New text therefore starts
            // shrinking again from the full size. The bitwise | evaluates both sides.
            boolean tailleChange = titreChange == 4 | (i & 0x380) == 256;
            Object saved = composeur.valeurMemorisee();
            Object vide = Vide.valeur;
            if (tailleChange || saved == vide) {
                saved = Closeables.etatMutable(new UniteTexte(intervalle));
                composeur.memoriser(saved);
            }
            EtatMutable taille = (EtatMutable) saved;
            // j5 is the current size read from the state and given to texte as the font size.
            long j5 = TexteAjuste_pxiE1WI$lambda$1(taille);
            // The callback is rebuilt when titre changes, when the state object differs, or when
            // textSize's slot (0x1c00) reads 2048, so it holds the current floor, title and state.
            boolean textFieldValue = (titreChange == 4) | composeur.change(taille) | ((i & 0x1c00) == 2048);
            Object l = composeur.valeurMemorisee();
            if (textFieldValue || l == vide) {
                l = new TransformationTexte((byte) 3, textSize, titre, taille);
                composeur.memoriser(l);
            }
            // The first flag word keeps titre and m (0x7e), moves the colour slot down 9 bits from
            // 0x70000 to 0x380, and keeps style at 0x380000. The second keeps lignes at 0xe000. l
            // goes in the fifteenth argument.
            TexteKt.texte(
                    titre,
                    m2,
                    optional,
                    null,
                    j5,
                    style,
                    0L,
                    null,
                    null,
                    0L,
                    2,
                    false,
                    lignes,
                    0,
                    (Function1) l,
                    null,
                    composeur,
                    i & 0x7e | i >> 9 & 0x380 | 0x380000 & i,
                    i & 0xe000 | 0x180,
                    176040
            );
        } else {
            composeur.sauterFinGroupe();
        }
        Scope scope2 = composeur.finGroupeRedemarrable();
        if (scope2 != null) {
            // Copies for lambda capture, since these parameters may be reassigned above; the
            // restart block receives the values as resolved.
            Modificateur modificateurFinal = m2;
            long tailleFinale = intervalle;
            long plancherFinal = textSize;
            int lignesFinales = lignes;
            long couleurFinale = optional;
            Style styleFinal = style;
            scope2.bloc = (recomposeur, drapeaux) -> texteAjusteRecompose(titre, modificateurFinal, tailleFinale,
                    plancherFinal, lignesFinales, couleurFinale, styleFinal, $changed, $default,
                    (ComposeScope) recomposeur, (Integer) drapeaux);
        }

    }

    private static final long TexteAjuste_pxiE1WI$lambda$1(EtatMutable taille) {
        // Reads the long held by the UniteTexte in the state.
        return ((UniteTexte) taille.getValue()).valeur;
    }

    private static final void TexteAjuste_pxiE1WI$lambda$2(EtatMutable taille, long value) {
        // Wraps the long in a new UniteTexte and stores it in the state.
        taille.setValue(new UniteTexte(value));
    }

    private static final Rien TexteAjuste_pxiE1WI$lambda$3$0(String titre, long textSize, EtatMutable taille, ResultatTexte resultat) {
        MiseEnPage b = resultat.miseEnPage;
        // Collects finLigne(k, false) for every line k from 0 to nombreLignes - 1. With no lines
        // the range 0..-1 is empty, the list stays empty, and only depasse() can trigger a shrink.
        Plage range = Closeables.plage(0, b.nombreLignes - 1);
        ArrayList<Integer> list = new ArrayList<>(CollectionSizes.taille(range));
        Iterator iterator = range.iterator();
        while (true) {
            IntRangeIterator suivant = (IntRangeIterator) iterator;
            if (!suivant.aSuivant) {
                break;
            }
            list.add(Integer.valueOf(b.finLigne(suivant.nextInt(), false)));
        }
        // Lowers the size by exactly 1.0F per call, and only while the current value is strictly
        // above the floor. From 14 sp with an 11 sp floor it can go to 13, 12 and 11 and then
        // stops, even if the text still overflows.
        if ((resultat.depasse() || coupeUnMot(titre, list))
                && UniteTexte.valeurDe(TexteAjuste_pxiE1WI$lambda$1(taille)) > UniteTexte.valeurDe(textSize)) {
            TexteAjuste_pxiE1WI$lambda$2(taille, Unites.creer(4294967296L, UniteTexte.valeurDe(TexteAjuste_pxiE1WI$lambda$1(taille)) - 1.0F));
        }
        return Rien.valeur;
    }

    /// Le texte contient-il un mot coupé ? `lignesStarts` = positions de coupure des lignes ;
    /// une position ≥ 1 dont le caractère précédent ET le caractère courant sont des lettres,
    /// chiffres ou apostrophes signifie qu'un mot a été sectionné en deux → on doit réduire encore la taille.
    public static final boolean coupeUnMot(String texte, List<Integer> lignesStarts) {
        // Positions 0 and positions at or past texte.length() are ignored. Examples: "bonjour"
        // with 3 gives 'n' then 'j', so true; "le chat" with 3 gives ' ' then 'c', so false;
        // "l'eau" with 2 gives the apostrophe then 'e', so true.
        if (lignesStarts.isEmpty()) return false;
        for (int start : lignesStarts) {
            if (start >= 1 && start < texte.length()) {
                char prev = texte.charAt(start - 1);
                char curance = texte.charAt(start);
                if ((Character.isLetterOrDigit(prev) || prev == '\'') && (Character.isLetterOrDigit(curance) || curance == '\'')) {
                    return true;
                }
            }
        }
        return false;
    }

    private static final Rien TexteAjuste_pxiE1WI$lambda$4(String titre, Modificateur m, long intervalle, long textSize,
            int lignes, long optional, Style filtrerNouveauTexte, int $changed, int $default, ComposeScope scope, int drapeaux) {
        // Restart body: reruns TexteAjuste_pxiE1WI with the saved values and bit 0 set in the
        // flags.
        TexteAjuste_pxiE1WI(titre, m, intervalle, textSize, lignes, optional, filtrerNouveauTexte, scope,
                Calculs.majDrapeaux($changed | 1), $default);
        return Rien.valeur;
    }

    // Affiche `texte` avec un fondu enchaîné quand la valeur change
    // (transition immédiate si les animations sont coupées).
    public static final void TexteQuiChange_koGmZOk(final String texte, final Modificateur m, long intervalle, long textSize, final Style filtrerNouveauTexte, int lignes, ComposeScope scope, final int $changed, final int $default)
    {
        // Slots: texte 0x6, m 0x30, intervalle 0x180, textSize 0xc00, style 0x6000, lignes
        // 0x30000. textSize is given to texte as the colour and defaults to the theme's principal
        // colour; intervalle is the font size.
        int i = $changed;
        Composeur composeur = (Composeur) scope;
        composeur.debutGroupeRedemarrable(-556256975);
        if (($changed & 6) == 0) {
            i = (composeur.change(texte) ? 4 : 2) | $changed;
        }
        int modificateurParDefaut = $default & 2;
        Modificateur m2;
        if (modificateurParDefaut != 0) {
            i |= 0x30;
            m2 = m;
        } else if (($changed & 0x30) == 0) {
            m2 = m;
            i |= composeur.change(m) ? 32 : 16;
        } else {
            m2 = m;
        }
        int tailleParDefaut = $default & 4;
        if (tailleParDefaut != 0) {
            i |= 0x180;
        } else if (($changed & 0x180) == 0) {
            i |= composeur.changeLong(intervalle) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            // As with the colour in TexteAjuste, an omitted textSize reads unchanged (1024) and is
            // compared only when it is given.
            i |= (($default & 8) == 0 && composeur.changeLong(textSize)) ? 2048 : 1024;
        }
        int styleParDefaut = $default & 0x10;
        Style style;
        if (styleParDefaut != 0) {
            i |= 0x6000;
            style = filtrerNouveauTexte;
        } else if (($changed & 0x6000) == 0) {
            style = filtrerNouveauTexte;
            i |= composeur.change(filtrerNouveauTexte) ? 16384 : 8192;
        } else {
            style = filtrerNouveauTexte;
        }
        int lignesParDefaut = $default & 0x20;
        if (lignesParDefaut != 0) {
            i |= 0x30000;
        } else if ((0x30000 & $changed) == 0) {
            i |= composeur.changeEntier(lignes) ? 131072 : 65536;
        }
        // 0x12493 against 74898 (0x12492): the body is skipped only when bit 0 is clear and all
        // six slots read unchanged.
        if (composeur.doitExecuter(i & 1, (0x12493 & i) != 74898)) {
            composeur.debutDefauts();
            if (($changed & 1) != 0 && !composeur.defautsInvalides()) {
                composeur.sauterFinGroupe();
                if (($default & 8) != 0) {
                    // The theme-derived colour clears bits 0x1c00, so that slot reads 0
                    // afterwards.
                    i &= ~0x1c00;
                }
            } else {
                if (modificateurParDefaut != 0) {
                    m2 = ModifierCompanion.instance;
                }
                // Defaults: 14 sp, the theme's principal colour, no style, 1 line.
                if (tailleParDefaut != 0) {
                    intervalle = Unites.enSp(14);
                }
                if (($default & 8) != 0) {
                    textSize = ((ThemeColors) composeur.lire(ColorsLocal.local)).couleurs.principal;
                    i &= ~0x1c00;
                }
                if (styleParDefaut != 0) {
                    style = null;
                }
                if (lignesParDefaut != 0) {
                    lignes = 1;
                }
            }
            composeur.finDefauts();
            // With animations off the fade uses Animations.immediat(); otherwise it uses an
            // interpolation of 260.
            Specification a2 = MouvementKt.animationsCoupees(composeur, 0)
                    ? Animations.immediat()
                    : Animations.interpolation(260, 0, null, 6);

            // Copies for lambda capture, since all four are reassigned above.
            long couleurContenu = textSize;
            long tailleContenu = intervalle;
            Style styleContenu = style;
            int lignesContenu = lignes;
            // The fade is keyed on texte, and the content lambda draws the string it is handed
            // (valeur), not the outer texte. The flags pass texte's slot (0xe) and m's slot (0x70)
            // with 0x6c00 added.
            Disposition.fondu(
                    texte,
                    m2,
                    a2,
                    "chiffre",
                    ComposableLambdas.creer(-1918547533,
                            (Function3) (valeur, recomposeur, drapeaux) -> texteQuiChangeContenu(couleurContenu,
                                    tailleContenu, styleContenu, lignesContenu, (String) valeur,
                                    (ComposeScope) recomposeur, (Integer) drapeaux), composeur),
                    composeur,
                    i & 0xe | 0x6c00 | i & 0x70,
                    0
            );
        } else {
            composeur.sauterFinGroupe();
        }
        // Final copies for the restart block, taken after defaults are resolved.
        long tailleFinale = intervalle;
        long couleurFinale = textSize;
        Style styleFinal = style;
        int lignesFinales = lignes;
        Scope scope2 = composeur.finGroupeRedemarrable();
        if (scope2 != null) {
            Modificateur modificateurFinal = m2;
            scope2.bloc = (recomposeur, drapeaux) -> texteQuiChangeRecompose(texte, modificateurFinal, tailleFinale,
                    couleurFinale, styleFinal, lignesFinales, $changed, $default, (ComposeScope) recomposeur,
                    (Integer) drapeaux);
        }

    }

    private static final Rien TexteQuiChange_koGmZOk$lambda$0(
            long textSize, long textSize5, Style filtrerNouveauTexte, int lignes, String ti, ComposeScope scope, int $composableChanged
    ) {
        // The shown string is compared only when its slot is 0. The 0x13 against 18 test then
        // skips drawing when it reads unchanged and bit 0 is clear.
        if (($composableChanged & 6) == 0) {
            $composableChanged |= ((Composeur) scope).change(ti) ? 4 : 2;
        }
        boolean executer = ($composableChanged & 0x13) != 18;
        int premierBit = $composableChanged & 1;
        Composeur composeur = (Composeur) scope;
        if (composeur.doitExecuter(premierBit, executer)) {
            // The first long (textSize) fills texte's colour position and the second (textSize5)
            // its font size position, the same positions EtatVide uses for couleurs.discret and 14
            // sp; only ti's slot (& 14) is forwarded.
            TexteKt.texte(
                    ti,
                    null,
                    textSize,
                    null,
                    textSize5,
                    filtrerNouveauTexte,
                    0L,
                    null,
                    null,
                    0L,
                    2,
                    false,
                    lignes,
                    0,
                    null,
                    null,
                    composeur,
                    $composableChanged & 14,
                    384,
                    241578
            );
        } else {
            composeur.sauterFinGroupe();
        }
        return Rien.valeur;
    }

    private static final Rien TexteQuiChange_koGmZOk$lambda$1(
            String texte, Modificateur m, long textSize, long textSize9, Style filtrerNouveauTexte, int lignes, int $changed, int $default, ComposeScope scope, int i
    ) {
        // Restart body: reruns TexteQuiChange_koGmZOk with the saved values and bit 0 set in the
        // flags.
        TexteQuiChange_koGmZOk(
                texte, m, textSize, textSize9, filtrerNouveauTexte, lignes, scope, Calculs.majDrapeaux($changed | 1), $default
        );
        return Rien.valeur;
    }

    /**
     * The public methods from here on forward unchanged to the private bodies above.
     * squeletteRecompose, texteAjusteRecompose and texteQuiChangeRecompose are the targets of the
     * restart blocks, and texteQuiChangeContenu is the target of the fade's content lambda.
     */
    public static Rien actionVide() {
        return EtatVide$lambda$0$0();
    }

    public static Rien squeletteRecompose(int nombre, Modificateur m, int $changed, int $default, ComposeScope scope, int drapeaux) {
        return Squelette$lambda$1(nombre, m, $changed, $default, scope, drapeaux);
    }

    public static Rien texteAjusteRecompose(String titre, Modificateur m, long intervalle, long textSize, int lignes,
            long optional, Style filtrerNouveauTexte, int $changed, int $default, ComposeScope scope, int drapeaux) {
        return TexteAjuste_pxiE1WI$lambda$4(titre, m, intervalle, textSize, lignes, optional, filtrerNouveauTexte,
                $changed, $default, scope, drapeaux);
    }

    public static Rien texteQuiChangeRecompose(String texte, Modificateur m, long intervalle, long textSize,
            Style filtrerNouveauTexte, int lignes, int $changed, int $default, ComposeScope scope, int drapeaux) {
        return TexteQuiChange_koGmZOk$lambda$1(texte, m, intervalle, textSize, filtrerNouveauTexte, lignes, $changed,
                $default, scope, drapeaux);
    }

    /**
     * Shrink step: given a layout result, lowers the size state by 1 when the text overflows or
     * cuts a word and is still above textSize.
     */
    public static Rien ajusterTaille(String titre, long textSize, EtatMutable taille, ResultatTexte resultat) {
        return TexteAjuste_pxiE1WI$lambda$3$0(titre, textSize, taille, resultat);
    }

    public static Rien texteQuiChangeContenu(long textSize, long textSize5, Style filtrerNouveauTexte, int lignes,
            String ti, ComposeScope scope, int $composableChanged) {
        return TexteQuiChange_koGmZOk$lambda$0(textSize, textSize5, filtrerNouveauTexte, lignes, ti, scope, $composableChanged);
    }

    /**
     * Draws one skeleton bar; opacite may be null, which gives the fixed alpha of 0.2F.
     */
    public static Rien dessinerBarre(Couleurs couleurs, ValeurAnimee opacite, ScopeDessin dessin) {
        return Squelette$lambda$0$0$0$0(couleurs, opacite, dessin);
    }

    /**
     * Restart entry for EtatVide, forwarding all saved arguments and flags.
     */
    public static Rien etatVideRecompose(String titre, String action, int lignes, Function0 icone, int $changed, int $default, ComposeScope scope, int i) {
        return EtatVide$lambda$2(titre, action, lignes, icone, $changed, $default, scope, i);
    }
}
