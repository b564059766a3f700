package fr.torrevo.android.ui;

import fr.torrevo.android.R;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import unnamed.AlignementLambda;
import unnamed.Alignements;
import unnamed.Arrangements;
import unnamed.BackgroundHelpers;
import unnamed.Bordure;
import unnamed.BoutonAction;
import unnamed.BoutonPrincipalAction;
import unnamed.BoutonPrincipalContenu;
import unnamed.BoutonsHelper;
import unnamed.BoxHelpers;
import unnamed.BoxLayouts;
import unnamed.BrushAlpha;
import unnamed.ButtonColors;
import unnamed.CaseCarteAction;
import unnamed.ClicAction;
import unnamed.ClicLambda;
import unnamed.ClickableHelpers;
import unnamed.Closeables;
import unnamed.ColorMath;
import unnamed.ColorsLocal;
import unnamed.ColumnHelpers;
import unnamed.ColumnMeasure;
import unnamed.ColumnScopes;
import unnamed.Coins;
import unnamed.ComposableLambda;
import unnamed.ComposableLambdas;
import unnamed.ComposeApplier;
import unnamed.ComposeFlags;
import unnamed.ComposeHashHelpers;
import unnamed.ComposeNodes;
import unnamed.ComposeScope;
import unnamed.Composer;
import unnamed.CompositionLocalKey;
import unnamed.CompositionRef;
import unnamed.CornerShape;
import unnamed.CorpsAction;
import unnamed.Couleur;
import unnamed.DegradeLineaire;
import unnamed.DegradeSpec;
import unnamed.EmptyMarker;
import unnamed.EspaceCouleur;
import unnamed.FiletAction;
import unnamed.FloatCompare;
import unnamed.Forme;
import unnamed.Formes;
import unnamed.GroupeAction;
import unnamed.IconFunctions;
import unnamed.ImageHelpers;
import unnamed.InteractionSource;
import unnamed.InterrupteurCouleurs;
import unnamed.LayoutScope;
import unnamed.LienContenu;
import unnamed.ListUtils;
import unnamed.MeasurePolicy;
import unnamed.MeasurePolicyRef;
import unnamed.MeasureResult;
import unnamed.Modifier;
import unnamed.ModifierCompanion;
import unnamed.ModifierHelpers;
import unnamed.NodeInitializer;
import unnamed.NodeKey;
import unnamed.NodeKeys;
import unnamed.PaddingFunctions;
import unnamed.PastilleAction;
import unnamed.Peintre;
import unnamed.PoidsPolice;
import unnamed.PuceLieuAction;
import unnamed.ResourceHelpers;
import unnamed.RowScopes;
import unnamed.RowSpec;
import unnamed.ScopeUpdate;
import unnamed.SemanticsHelpers;
import unnamed.SemanticsLambda;
import unnamed.SemanticsReceiver;
import unnamed.SemanticsUtils;
import unnamed.Setter;
import unnamed.SizeModifiers;
import unnamed.StringFormatHelper;
import unnamed.StyleTexte;
import unnamed.TextFunctions;
import unnamed.TextUnits;
import unnamed.TexteBoutonContenu;
import unnamed.ThemeBrush;
import unnamed.ThemeColorHelpers;
import unnamed.ThemeColorSet;
import unnamed.ThemeColors;
import unnamed.TitreAction;
import unnamed.Unit;
import unnamed.VerticalAlignment;

/**
 * Static composables and their helper bodies only; the class keeps no fields, so every remembered
 * value and every group lives in the Composer passed as scope.
 */
public abstract class ComposantsKt {

    /**
     * Pill-shaped outlined button: a minimum height, a border painted as a two-stop gradient,
     * transparent container colours, and a label whose text style depends on the height. defaults
     * bit 4 selects the default modifier, bit 8 the default height of 56 and bit 16 the default
     * actif of true.
     */
    public static final void BoutonContour_hGBTI10(String texte, ClicAction action, Modifier modifier, float hauteur,
            boolean actif, ComposeScope scope, int changed, int defaults) {
        // Calling getClass() on texte and action throws a NullPointerException when either is
        // null, before any group is opened, so no half-built group can be left behind.
        texte.getClass();
        action.getClass();
        Composer composer = (Composer) scope;
        // Every path through this method must reach the endRestartGroup call further down; an
        // early return here would leave the restart group unbalanced.
        composer.startRestartGroup(-917495120);
        // $dirty records, three bits per parameter, whether each argument changed since the last composition.
        int $dirty;
        // When the caller passes nothing in the two low bits of the texte slot (changed & 6 == 0),
        // the composer is asked; 4 records "changed" and 2 records "same as last time". Any other
        // value is kept exactly as the caller sent it.
        if ((changed & 6) == 0) {
            $dirty = (composer.changed(texte) ? 4 : 2) | changed;
        } else {
            $dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            $dirty |= composer.changedInstance(action) ? 32 : 16;
        }
        // For a defaulted argument the whole slot is set to both bits (0x180 for the modifier)
        // without asking the composer, because the value passed in is replaced by the default
        // before it is used.
        int modifierDefault = defaults & 4;
        Modifier modifierEff;
        if (modifierDefault != 0) {
            $dirty |= 0x180;
            modifierEff = modifier;
        } else if ((changed & 0x180) == 0) {
            modifierEff = modifier;
            $dirty |= composer.changed(modifier) ? 256 : 128;
        } else {
            modifierEff = modifier;
        }
        int hauteurDefault = defaults & 8;
        if (hauteurDefault != 0) {
            $dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            $dirty |= composer.changedFloat(hauteur) ? 2048 : 1024;
        }
        int actifDefault = defaults & 0x10;
        if (actifDefault != 0) {
            $dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            $dirty |= composer.changedBoolean(actif) ? 16384 : 8192;
        }
        // The second argument is true when any argument may have changed. 0x2493 keeps bit 0 and
        // the "same" bit (bit 1 of each three-bit slot) for the five parameters; it equals 9362
        // (0x2492) only when all five slots say "same" or "defaulted" and bit 0 is clear. For
        // example, if texte came back as changed, slot 0 holds 4, its "same" bit is missing, the
        // masked value is 0x2490 and the body runs.
        if (composer.shouldExecute($dirty & 1, ($dirty & 0x2493) != 9362)) {
            // Defaults are applied only inside the executing branch, so on the skipping path
            // modifierEff keeps the value that was passed in.
            if (modifierDefault != 0) {
                modifierEff = ModifierCompanion.INSTANCE;
            }
            if (hauteurDefault != 0) {
                hauteur = 56.0F;
            }
            if (actifDefault != 0) {
                actif = true;
            }
            // hauteur is a minimum height: the button may grow taller but never shrinks below it.
            Modifier taille = PaddingFunctions.heightIn(modifierEff, hauteur, 0.0F, 2);
            // A 50 percent corner radius rounds each short end into a full semicircle, which gives
            // the pill shape.
            CornerShape forme = Coins.percent(50);
            Couleur[] couleurs = new Couleur[2];
            // The first gradient stop is the glass highlight colour from VerreKt.teintesVerre; the
            // second is the theme outline colour at half alpha.
            long refletHaut = VerreKt.teintesVerre(composer, 0).getRefletHaut_0d7_KjU();
            couleurs[0] = new Couleur(refletHaut);
            CompositionLocalKey theme = ColorsLocal.LOCAL;
            long bordure = Couleur.withAlpha(((ThemeColors) composer.consume(theme)).colors.outline, 0.5F);
            couleurs[1] = new Couleur(bordure);
            List list = ListUtils.listOf(couleurs);
            // The two stops are wrapped in a linear gradient, and BrushAlpha applies it at full
            // opacity as the border brush passed to outlinedButton.
            DegradeLineaire degrade = new DegradeLineaire(list, 0L, 2139095040L);
            BrushAlpha contour = new BrushAlpha(1.0F, degrade);
            Bordure defauts = ButtonColors.DEFAULTS;
            // The container takes the glass fill colour and the content takes onSurface; both
            // disabled colours are fully transparent, built with all four channels at 0 in the
            // standard colour space.
            long remplissage = VerreKt.teintesVerre(composer, 0).getRemplissage_0d7_KjU();
            long contenu = ((ThemeColors) composer.consume(theme)).colors.onSurface;
            EspaceCouleur espace = DegradeSpec.ESPACE_STANDARD;
            long transparent = ColorMath.color(0.0F, 0.0F, 0.0F, 0.0F, espace);
            long transparentDesactive = ColorMath.color(0.0F, 0.0F, 0.0F, 0.0F, espace);
            // hauteur is reassigned above when defaulted, so it is not effectively final; this
            // copy is what lets the label lambda capture the resolved height.
            float hauteurFinale = hauteur;
            // The final flags move action's slot (bits 4–6) down to slot 0 and actif's slot (bits
            // 13–15) down to slot 2, matching outlinedButton's first and third parameters; the
            // label lambda is remembered under its own key so the same instance is reused while
            // texte and height stay the same.
            BoutonsHelper.outlinedButton(action, taille, actif, forme,
                    ButtonColors.outlinedColors(((ThemeColors) composer.consume(theme)).colors).withColors(remplissage,
                    contenu, transparent, transparentDesactive), contour, SizeModifiers.paddingValues(18.0F, 2),
                    ComposableLambdas.rememberLambda(1928318974,
                    (Function3) (scopeLigne, cible, bits) -> contenuBoutonContour(texte, hauteurFinale,
                    (LayoutScope) scopeLigne, (ComposeScope) cible, (Integer) bits), composer), composer,
                    $dirty >> 3 & 0xe | 0x30c00000 | $dirty >> 6 & 0x380, 288);
        } else {
            // On this path nothing is emitted and the children already in the group stay as they
            // are.
            composer.skipToGroupEnd();
        }
        ScopeUpdate update = composer.endRestartGroup();
        // A null update means the composer has no restart scope to attach, so no re-entry block is
        // stored.
        if (update != null) {
            // The block is built from modifierEff and the current hauteur and actif, so a later
            // restart sees the same modifier that was used or kept on this pass.
            update.block = new BoutonAction(texte, action, modifierEff, hauteur, actif, changed, defaults);
        }
    }

    /**
     * Label body for the outlined button: one line of text in a style picked from the button
     * height.
     */
    private static final Unit BoutonContour_hGBTI10$lambda$0(String texte, float hauteur, LayoutScope ligne,
            ComposeScope scope, int bits) {
        ligne.getClass();
        // Bits 0 and 4 are tested together: the body is skipped only when bit 4 is set and bit 0
        // is clear, for example bits 0x16 mask to 0x10 (16) and skip, while 0x17 masks to 0x11 and
        // runs.
        boolean executer = (bits & 0x11) != 16;
        int force = bits & 1;
        Composer composer = (Composer) scope;
        if (composer.shouldExecute(force, executer)) {
            StyleTexte style;
            // Heights of 56 or more use titleMedium and smaller ones use labelLarge; for example
            // the default 56 gives titleMedium and a 48 button gives labelLarge.
            if (FloatCompare.compare(hauteur, 56.0F) >= 0) {
                // Each branch opens its replace group under its own key, so when the height
                // crosses 56 the previous text group is replaced rather than updated in place.
                composer.startReplaceGroup(1983631657);
                style = ((ThemeColors) composer.consume(ColorsLocal.LOCAL)).typography.titleMedium;
            } else {
                composer.startReplaceGroup(1983633000);
                style = ((ThemeColors) composer.consume(ColorsLocal.LOCAL)).typography.labelLarge;
            }
            composer.endGroup(false);
            // Only texte and the style are supplied; every other text parameter is left at the
            // default value marked in the trailing mask.
            TextFunctions.text(texte, null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer,
                    0, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Re-entry body: reruns the button with the same arguments and bit 0 of changed set, which is
     * the bit passed to shouldExecute as its first argument.
     */
    private static final Unit BoutonContour_hGBTI10$lambda$1(String texte, ClicAction action, Modifier modifier,
            float hauteur, boolean actif, int changed, int defaults, ComposeScope scope, int bits) {
        BoutonContour_hGBTI10(texte, action, modifier, hauteur, actif, scope,
                ComposeFlags.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Filled pill button, at least 56 high, in primary or secondary colours, with an optional
     * leading icon. defaults bits 4, 8, 16 and 32 select the default modifier, actif = true,
     * secondaire = false and no icon.
     */
    public static final void BoutonPrincipal(String texte, ClicAction action, Modifier modifier, boolean actif,
            boolean secondaire, Integer icone, ComposeScope scope, int changed, int defaults) {
        texte.getClass();
        action.getClass();
        Composer composer = (Composer) scope;
        composer.startRestartGroup(-99651703);
        int $dirty;
        if ((changed & 6) == 0) {
            $dirty = (composer.changed(texte) ? 4 : 2) | changed;
        } else {
            $dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            $dirty |= composer.changedInstance(action) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        Modifier modifierEff;
        if (modifierDefault != 0) {
            $dirty |= 0x180;
            modifierEff = modifier;
        } else if ((changed & 0x180) == 0) {
            modifierEff = modifier;
            $dirty |= composer.changed(modifier) ? 256 : 128;
        } else {
            modifierEff = modifier;
        }
        int actifDefault = defaults & 8;
        if (actifDefault != 0) {
            $dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            $dirty |= composer.changedBoolean(actif) ? 2048 : 1024;
        }
        int secondaireDefault = defaults & 0x10;
        if (secondaireDefault != 0) {
            $dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            $dirty |= composer.changedBoolean(secondaire) ? 16384 : 8192;
        }
        // icone is boxed and may be null; null means no icon, both when passed in and when
        // defaulted.
        int iconeDefault = defaults & 0x20;
        Integer iconeEff;
        if (iconeDefault != 0) {
            $dirty |= 0x30000;
            iconeEff = icone;
        } else if ((0x30000 & changed) == 0) {
            iconeEff = icone;
            $dirty |= composer.changed(icone) ? 131072 : 65536;
        } else {
            iconeEff = icone;
        }
        // Same test as in the outlined button but over six slots: 0x12493 keeps bit 0 and each
        // slot's "same" bit, and 74898 (0x12492) means every slot reports "same" or "defaulted"
        // and no restart is forced.
        if (composer.shouldExecute($dirty & 1, (0x12493 & $dirty) != 74898)) {
            if (modifierDefault != 0) {
                modifierEff = ModifierCompanion.INSTANCE;
            }
            if (actifDefault != 0) {
                actif = true;
            }
            if (secondaireDefault != 0) {
                secondaire = false;
            }
            if (iconeDefault != 0) {
                iconeEff = null;
            }
            Modifier taille = PaddingFunctions.heightIn(modifierEff, 56.0F, 0.0F, 2);
            CornerShape forme = Coins.percent(50);
            Bordure defauts = ButtonColors.DEFAULTS;
            long conteneur;
            long contenu;
            // secondaire picks secondary/onSecondary and otherwise primary/onPrimary as the
            // container and content colours.
            if (secondaire) {
                // In each branch the first replace group is closed at once and a second is opened;
                // that second group, whichever branch opened it, is the one closed after the if.
                composer.startReplaceGroup(-1275993839);
                CompositionLocalKey theme = ColorsLocal.LOCAL;
                conteneur = ((ThemeColors) composer.consume(theme)).colors.secondary;
                composer.endGroup(false);
                composer.startReplaceGroup(-1275990189);
                contenu = ((ThemeColors) composer.consume(theme)).colors.onSecondary;
            } else {
                composer.startReplaceGroup(-1275992560);
                CompositionLocalKey theme = ColorsLocal.LOCAL;
                conteneur = ((ThemeColors) composer.consume(theme)).colors.primary;
                composer.endGroup(false);
                composer.startReplaceGroup(-1275988846);
                contenu = ((ThemeColors) composer.consume(theme)).colors.onPrimary;
            }
            composer.endGroup(false);
            // Both colours go through ButtonColors.colors, which receives the composer; the fixed
            // colour pair is decided before that call.
            ThemeBrush couleurs = ButtonColors.colors(conteneur, contenu, composer);
            // The remembered label holds iconeEff and texte, so it shows the resolved icon (null
            // after defaulting) and not the raw argument.
            ComposableLambda libelle = ComposableLambdas.rememberLambda(-2136185991,
                    new BoutonPrincipalContenu(iconeEff, texte, (byte) 5), composer);
            // decale & 0xe carries action's change bits into slot 0 and decale & 0x380 carries
            // actif's slot (bits 10–12 before the shift) into slot 2, matching button's first and
            // third parameters.
            int decale = $dirty >> 3;
            BoutonsHelper.button(action, taille, actif, forme, couleurs, null, null, null, libelle, composer,
                    decale & 0xe | 0x30000000 | decale & 0x380, 480);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            update.block = new BoutonPrincipalAction(texte, action, modifierEff, actif, secondaire, iconeEff, changed,
                    defaults);
        }
    }

    /**
     * Label body for the filled button: an optional 20-unit icon followed by a 10-unit spacer,
     * then the text in titleMedium with a FORT font weight.
     */
    private static final Unit BoutonPrincipal$lambda$0(Integer icone, String texte, LayoutScope ligne,
            ComposeScope scope, int bits) {
        ligne.getClass();
        boolean executer = (bits & 0x11) != 16;
        int force = bits & 1;
        Composer composer = (Composer) scope;
        if (composer.shouldExecute(force, executer)) {
            // With no icon an empty group is still opened and closed, so the text that follows
            // keeps the same group position whether or not an icon is shown.
            if (icone == null) {
                composer.startReplaceGroup(-586413332);
            } else {
                composer.startReplaceGroup(-586413331);
                // icone is used as a drawable resource id and loaded through
                // ResourceHelpers.painter.
                Peintre peintre = ResourceHelpers.painter(icone.intValue(), composer, 0);
                ModifierCompanion vide = ModifierCompanion.INSTANCE;
                IconFunctions.icon(peintre, null, PaddingFunctions.size(vide, 20.0F), 0L, composer, 440, 8);
                ListUtils.spacer(composer, PaddingFunctions.width(vide, 10.0F));
            }
            composer.endGroup(false);
            TextFunctions.text(texte, null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    StyleTexte.copy(((ThemeColors) composer.consume(ColorsLocal.LOCAL)).typography.titleMedium, 0L, 0L,
                    PoidsPolice.FORT, null, 0L, 0L, null, 16777211), composer, 0, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Re-entry body for BoutonPrincipal: same arguments, changed with bit 0 set.
     */
    private static final Unit BoutonPrincipal$lambda$1(String texte, ClicAction action, Modifier modifier,
            boolean actif, boolean secondaire, Integer icone, int changed, int defaults, ComposeScope scope, int bits) {
        BoutonPrincipal(texte, action, modifier, actif, secondaire, icone, scope,
                ComposeFlags.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Tonal pill button: surfaceVariant container, onSurface content, a border graded between the
     * two glass highlight colours, and 14-unit content padding. defaults bits 4, 8 and 16 select
     * the default modifier, actif = true and a minimum height of 40.
     */
    public static final void BoutonTonal_FJfuzF0(String texte, ClicAction action, Modifier modifier, boolean actif,
            float hauteur, ComposeScope scope, int changed, int defaults) {
        texte.getClass();
        action.getClass();
        Composer composer = (Composer) scope;
        composer.startRestartGroup(1287016532);
        int $dirty;
        if ((changed & 6) == 0) {
            $dirty = (composer.changed(texte) ? 4 : 2) | changed;
        } else {
            $dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            $dirty |= composer.changedInstance(action) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        Modifier modifierEff;
        if (modifierDefault != 0) {
            $dirty |= 0x180;
            modifierEff = modifier;
        } else if ((changed & 0x180) == 0) {
            modifierEff = modifier;
            $dirty |= composer.changed(modifier) ? 256 : 128;
        } else {
            modifierEff = modifier;
        }
        int actifDefault = defaults & 8;
        if (actifDefault != 0) {
            $dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            $dirty |= composer.changedBoolean(actif) ? 2048 : 1024;
        }
        int hauteurDefault = defaults & 0x10;
        if (hauteurDefault != 0) {
            $dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            $dirty |= composer.changedFloat(hauteur) ? 16384 : 8192;
        }
        // Five slots are tested with 0x2493, as in the outlined button; here slot 3 is actif and
        // slot 4 is hauteur.
        if (composer.shouldExecute($dirty & 1, ($dirty & 0x2493) != 9362)) {
            if (modifierDefault != 0) {
                modifierEff = ModifierCompanion.INSTANCE;
            }
            if (actifDefault != 0) {
                actif = true;
            }
            if (hauteurDefault != 0) {
                hauteur = 40.0F;
            }
            // As in the outlined button, hauteur is a minimum height passed to heightIn.
            Modifier taille = PaddingFunctions.heightIn(modifierEff, hauteur, 0.0F, 2);
            CornerShape forme = Coins.percent(50);
            Bordure defauts = ButtonColors.DEFAULTS;
            CompositionLocalKey theme = ColorsLocal.LOCAL;
            ThemeBrush couleurs = ButtonColors.colors(((ThemeColors) composer.consume(theme)).colors.surfaceVariant,
                    ((ThemeColors) composer.consume(theme)).colors.onSurface, composer);
            // The border gradient runs from the top glass highlight to the bottom one, both read
            // from VerreKt.teintesVerre.
            Couleur[] reflets = new Couleur[2];
            long refletHaut = VerreKt.teintesVerre(composer, 0).getRefletHaut_0d7_KjU();
            reflets[0] = new Couleur(refletHaut);
            long refletBas = VerreKt.teintesVerre(composer, 0).getRefletBas_0d7_KjU();
            reflets[1] = new Couleur(refletBas);
            List list = ListUtils.listOf(reflets);
            DegradeLineaire degrade = new DegradeLineaire(list, 0L, 2139095040L);
            BrushAlpha contour = new BrushAlpha(1.0F, degrade);
            Bordure marges = SizeModifiers.paddingValues(14.0F, 2);
            ComposableLambda libelle = ComposableLambdas.rememberLambda(-1335118236,
                    new TexteBoutonContenu(texte, (byte) 0), composer);
            // Flag routing matches BoutonPrincipal: action goes to slot 0 and actif (slot 3 here)
            // to slot 2 of button's flags.
            int decale = $dirty >> 3;
            BoutonsHelper.button(action, taille, actif, forme, couleurs, null, contour, marges, libelle, composer,
                    decale & 0xe | 0x30c00000 | decale & 0x380, 288);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            // The arguments are stored with actif before hauteur, which is this function's own
            // parameter order and differs from the outlined button's.
            update.block = new BoutonAction(texte, action, modifierEff, actif, hauteur, changed, defaults);
        }
    }

    /**
     * Label body for the tonal button: the text in the theme's labelLarge style, with no icon and
     * no choice of style.
     */
    private static final Unit BoutonTonal_FJfuzF0$lambda$0(String texte, LayoutScope ligne, ComposeScope scope,
            int bits) {
        ligne.getClass();
        boolean executer = (bits & 0x11) != 16;
        int force = bits & 1;
        Composer composer = (Composer) scope;
        if (composer.shouldExecute(force, executer)) {
            TextFunctions.text(texte, null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    ((ThemeColors) composer.consume(ColorsLocal.LOCAL)).typography.labelLarge, composer, 0, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Re-entry body for the tonal button, taking actif before hauteur as BoutonTonal itself does.
     */
    private static final Unit BoutonTonal_FJfuzF0$lambda$1(String texte, ClicAction action, Modifier modifier,
            boolean actif, float hauteur, int changed, int defaults, ComposeScope scope, int bits) {
        BoutonTonal_FJfuzF0(texte, action, modifier, actif, hauteur, scope,
                ComposeFlags.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Full-width selectable card with a small check box, a title and a subtitle; tapping it goes
     * through a remembered callback built from onChange. Only alignerHaut has a default (bit 16,
     * false); the other four arguments are always compared.
     */
    public static final void CaseCarte(String titre, String sousTitre, boolean coche, Function1 onChange,
            boolean alignerHaut, ComposeScope scope, int changed, int defaults) {
        titre.getClass();
        sousTitre.getClass();
        onChange.getClass();
        Composer composer = (Composer) scope;
        composer.startRestartGroup(-1334060661);
        int $dirty;
        if ((changed & 6) == 0) {
            $dirty = (composer.changed(titre) ? 4 : 2) | changed;
        } else {
            $dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            $dirty |= composer.changed(sousTitre) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            $dirty |= composer.changedBoolean(coche) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            $dirty |= composer.changedInstance(onChange) ? 2048 : 1024;
        }
        int alignerHautDefault = defaults & 0x10;
        if (alignerHautDefault != 0) {
            $dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            $dirty |= composer.changedBoolean(alignerHaut) ? 16384 : 8192;
        }
        // The usual five-slot test; onChange sits in slot 3 and alignerHaut in slot 4.
        if (composer.shouldExecute($dirty & 1, ($dirty & 0x2493) != 9362)) {
            if (alignerHautDefault != 0) {
                alignerHaut = false;
            }
            CompositionLocalKey theme = ColorsLocal.LOCAL;
            ThemeColorSet couleurs = ((ThemeColors) composer.consume(theme)).colors;
            ModifierCompanion vide = ModifierCompanion.INSTANCE;
            // The card frame fills the width, is at least 48 high and is clipped to 20-unit
            // rounded corners before the background is drawn, so the fill never shows outside the
            // corners.
            Modifier cadre = BoutonsHelper.clip(
                    PaddingFunctions.heightIn(PaddingFunctions.fillMaxWidth(vide, 1.0F), 48.0F, 0.0F, 2),
                    Coins.rounded(20.0F));
            // coche switches the fill between selectedContainer and container and the 2-unit
            // border between primary and outlineVariant.
            long fond = coche ? couleurs.selectedContainer : couleurs.container;
            Forme rectangle = Formes.RECTANGLE;
            Modifier cadreBorde = BackgroundHelpers.border(BackgroundHelpers.background(cadre, fond, rectangle), 2.0F,
                    coche ? couleurs.primary : couleurs.outlineVariant, Coins.rounded(20.0F));
            InteractionSource role = new InteractionSource(1);
            // The callback is rebuilt when onChange's slot is exactly 2048 (reported changed) or
            // when nothing has been remembered yet; otherwise the instance from the previous pass
            // is reused, so the selectable modifier does not receive a new callback on every pass.
            int rappelChange = ($dirty & 0x1c00) == 2048 ? 1 : 0;
            Object rappel = composer.rememberedValue();
            if (rappelChange != 0 || rappel == EmptyMarker.EMPTY) {
                rappel = new ClicLambda(onChange, (byte) 4);
                composer.updateRememberedValue(rappel);
            }
            // The selectable modifier receives coche as its selected state; the padding is applied
            // after it, so the whole padded card area responds to taps.
            Modifier ligneModif = SizeModifiers.padding(
                    BoutonsHelper.selectable(cadreBorde, coche, role, (Function1) rappel), 16.0F, 14.0F);
            // alignerHaut moves the check box and texts to the top of the row, which matters when
            // the subtitle wraps onto several lines.
            VerticalAlignment alignement = alignerHaut ? Alignements.TOP : Alignements.CENTER_VERTICALLY;
            // Row with 14-unit spacing between the check box and the text column.
            MeasureResult mesureLigne = ColumnMeasure.rowMeasurePolicy(
                    new RowSpec(14.0F, true, new AlignementLambda((byte) 19)), alignement, composer, 6);
            // Each emitted node follows this order: read the key hash and locals, materialize the
            // modifier, start a reusable node, create it when inserting or reuse the existing one,
            // then set measure policy, locals, key hash and modifier. The hash and locals are read
            // before startReusableNode.
            int hashLigne = Long.hashCode(composer.compoundKeyHash);
            CompositionRef locauxLigne = composer.currentLocals();
            Modifier modifLigne = ModifierHelpers.materialize(composer, ligneModif);
            ComposeApplier.COMPANION.getClass();
            composer.startReusableNode();
            boolean insertion = composer.inserting;
            NodeInitializer constructeur = ComposeNodes.CONSTRUCTOR;
            if (insertion) {
                composer.createNode(constructeur);
            } else {
                composer.useNode();
            }
            NodeKey cleMesure = NodeKeys.SET_MEASURE_POLICY;
            Setter.set(composer, cleMesure, mesureLigne);
            NodeKey cleLocaux = NodeKeys.SET_LOCALS;
            Setter.set(composer, cleLocaux, locauxLigne);
            Integer hashLigneObj = hashLigne;
            NodeKey cleHash = NodeKeys.SET_COMPOSITE_KEY_HASH;
            Setter.set(composer, cleHash, hashLigneObj);
            Setter.updateHash(composer);
            NodeKey cleModif = NodeKeys.SET_MODIFIER;
            Setter.set(composer, cleModif, modifLigne);
            // The check box is a 22-unit square with 4-unit rounded corners, filled with primary
            // when checked and onSurface otherwise; when aligned to the top it gets 1 unit of
            // extra top padding to line it up with the first line of the title.
            Modifier caseModif = BackgroundHelpers.background(BoutonsHelper.clip(PaddingFunctions.size(
                    SizeModifiers.paddingSides(vide, 0.0F, alignerHaut ? 1.0F : 0.0F, 0.0F, 0.0F, 13), 22.0F),
                    Coins.rounded(4.0F)), coche ? couleurs.primary : couleurs.onSurface, rectangle);
            MeasurePolicyRef mesureBoite = BoxHelpers.boxMeasurePolicy(Alignements.CENTER, false);
            int hashBoite = Long.hashCode(composer.compoundKeyHash);
            CompositionRef locauxBoite = composer.currentLocals();
            Modifier modifBoite = ModifierHelpers.materialize(composer, caseModif);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructeur);
            } else {
                composer.useNode();
            }
            Setter.set(composer, cleMesure, mesureBoite);
            Setter.set(composer, cleLocaux, locauxBoite);
            ComposeHashHelpers.setHash(hashBoite, composer, cleHash, composer);
            Setter.set(composer, cleModif, modifBoite);
            // The 16-unit check mark is drawn in onPrimary only when checked; the unchecked branch
            // opens an empty group under a different key.
            if (coche) {
                composer.startReplaceGroup(-1228717489);
                IconFunctions.icon(ResourceHelpers.painter(R.drawable.ic_coche, composer, 0), null,
                        PaddingFunctions.size(vide, 16.0F), couleurs.onPrimary, composer, 440, 0);
            } else {
                composer.startReplaceGroup(564549997);
            }
            composer.endGroup(false);
            // Closes the check box node; the column node for the texts follows as a sibling inside
            // the row.
            composer.endGroup(true);
            MeasurePolicy mesureColonne = BoxLayouts.columnMeasurePolicy(Arrangements.TOP, Alignements.START, composer,
                    0);
            int hashColonne = Long.hashCode(composer.compoundKeyHash);
            CompositionRef locauxColonne = composer.currentLocals();
            Modifier modifColonne = ModifierHelpers.materialize(composer, vide);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructeur);
            } else {
                composer.useNode();
            }
            Setter.set(composer, cleMesure, mesureColonne);
            Setter.set(composer, cleLocaux, locauxColonne);
            ComposeHashHelpers.setHash(hashColonne, composer, cleHash, composer);
            Setter.set(composer, cleModif, modifColonne);
            // $dirty & 0xe forwards titre's change bits as slot 0 of the text call, so an
            // unchanged title can skip its own work.
            TextFunctions.text(titre, null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    ((ThemeColors) composer.consume(theme)).typography.titleMedium, composer, $dirty & 0xe, 0, 131070);
            // The subtitle uses bodySmall with one size-like field overridden to 18 sp and is
            // coloured onSurfaceVariant.
            StyleTexte styleSousTitre = StyleTexte.copy(((ThemeColors) composer.consume(theme)).typography.bodySmall,
                    0L, 0L, null, null, 0L, TextUnits.sp(18), null, 16646143);
            // $dirty >> 3 & 0xe moves sousTitre's slot 1 bits into slot 0 for this text call.
            TextFunctions.text(sousTitre, null, couleurs.onSurfaceVariant, null, 0L, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, styleSousTitre, composer, $dirty >> 3 & 0xe, 0, 131066);
            // Closes the text column and then the row, in the reverse of the order they were
            // opened.
            composer.endGroup(true);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            update.block = new CaseCarteAction(titre, sousTitre, coche, onChange, alignerHaut, changed, defaults);
        }
    }

    /**
     * Callback body: passes the boolean it receives straight to onChange and does nothing else.
     */
    private static final Unit CaseCarte$lambda$0$0(Function1 onChange, boolean coche) {
        onChange.invoke(coche);
        return Unit.INSTANCE;
    }

    /**
     * Re-entry body for CaseCarte, with bit 0 of changed set.
     */
    private static final Unit CaseCarte$lambda$2(String titre, String sousTitre, boolean coche, Function1 onChange,
            boolean alignerHaut, int changed, int defaults, ComposeScope scope, int bits) {
        CaseCarte(titre, sousTitre, coche, onChange, alignerHaut, scope, ComposeFlags.updateChangedFlags(changed | 1),
                defaults);
        return Unit.INSTANCE;
    }

    /**
     * Sheet body: a full-width column that scrolls vertically, respects the insets padding, spaces
     * its children 16 units apart and runs contenu inside the column scope.
     */
    public static final void CorpsFeuille(Function3 contenu, ComposeScope scope, int changed) {
        contenu.getClass();
        Composer composer = (Composer) scope;
        composer.startRestartGroup(-1737349898);
        int $dirty;
        if ((changed & 6) == 0) {
            $dirty = (composer.changedInstance(contenu) ? 4 : 2) | changed;
        } else {
            $dirty = changed;
        }
        // With a single parameter the test reduces to bits 0 and 1: the body is skipped only when
        // contenu is reported the same (2) and no restart is forced.
        if (composer.shouldExecute($dirty & 1, ($dirty & 3) != 2)) {
            // Order matters: insets padding first, then the vertical scroll using a remembered
            // scroll state, then paddings of 20, 0, 20 and 28, so the padding lies inside the
            // scrolling area.
            Modifier defilement = SizeModifiers.paddingSides(ColumnHelpers.verticalScroll(
                    ComposeFlags.insetsPadding(PaddingFunctions.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0F)),
                    ColumnHelpers.rememberScroll(composer), true), 20.0F, 0.0F, 20.0F, 28.0F, 2);
            RowSpec espacement = new RowSpec(16.0F, true, new AlignementLambda((byte) 19));
            // contenu's slot 0 bits are shifted left by 9 and later right by 6, a net shift of 3
            // into slot 1 of contenu's own flags, with slot 0 set to 6 for the scope argument. For
            // example a changed contenu (4) becomes 0x800, then 0x20, then 0x26.
            int drapeauxColonne = $dirty << 9 & 0x1c00 | 0x30;
            MeasurePolicy mesure = BoxLayouts.columnMeasurePolicy(espacement, Alignements.START, composer, 6);
            int hash = Long.hashCode(composer.compoundKeyHash);
            CompositionRef locaux = composer.currentLocals();
            Modifier modif = ModifierHelpers.materialize(composer, defilement);
            ComposeApplier.COMPANION.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeNodes.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            Setter.set(composer, NodeKeys.SET_MEASURE_POLICY, mesure);
            Setter.set(composer, NodeKeys.SET_LOCALS, locaux);
            Integer hashObj = hash;
            Setter.set(composer, NodeKeys.SET_COMPOSITE_KEY_HASH, hashObj);
            Setter.updateHash(composer);
            Setter.set(composer, NodeKeys.SET_MODIFIER, modif);
            Integer drapeauxContenu = drapeauxColonne >> 6 & 0x70 | 6;
            // contenu is called with ColumnScopes.INSTANCE as its receiver, so its children are
            // laid out by the column policy built above.
            contenu.invoke(ColumnScopes.INSTANCE, composer, drapeauxContenu);
            // Closes the column node opened by startReusableNode.
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            update.block = new CorpsAction(contenu, changed, (byte) 0);
        }
    }

    private static final Unit CorpsFeuille$lambda$0(Function3 contenu, int changed, ComposeScope scope, int bits) {
        CorpsFeuille(contenu, scope, ComposeFlags.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Thin divider: takes no arguments of its own and delegates to VerreKt.FiletGroupe with 0 and
     * a default mask of 1.
     */
    public static final void Filet(ComposeScope scope, int changed) {
        Composer composer = (Composer) scope;
        composer.startRestartGroup(2118480057);
        // With no parameters the body runs whenever changed is nonzero or bit 0 forces it; when
        // changed is zero it is skipped.
        if (composer.shouldExecute(changed & 1, changed != 0)) {
            VerreKt.FiletGroupe_kHDZbjc(0.0F, composer, 0, 1);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            update.block = new FiletAction(changed, (byte) 2);
        }
    }

    private static final Unit Filet$lambda$0(int changed, ComposeScope scope, int bits) {
        Filet(scope, ComposeFlags.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Glass group: a full-width column with the glass modifier and the group radius from Verre,
     * into which contenu places its children. Here the modifier is slot 0 and only defaults bit 1
     * applies to it.
     */
    public static final void Groupe(Modifier modifier, Function3 contenu, ComposeScope scope, int changed,
            int defaults) {
        contenu.getClass();
        Composer composer = (Composer) scope;
        composer.startRestartGroup(726271558);
        int modifierDefault = defaults & 1;
        int $dirty;
        if (modifierDefault != 0) {
            $dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            $dirty = (composer.changed(modifier) ? 4 : 2) | changed;
        } else {
            $dirty = changed;
        }
        // contenu is compared by instance in slot 1 unless the caller already supplied its bits.
        $dirty = (changed & 0x30) == 0 ? $dirty | (composer.changedInstance(contenu) ? 32 : 16) : $dirty;
        Modifier modifierEff;
        // Two slots are tested: 0x13 keeps bit 0 and the "same" bits of slots 0 and 1, and 18
        // (0x12) means both are unchanged or defaulted.
        if (composer.shouldExecute($dirty & 1, ($dirty & 0x13) != 18)) {
            if (modifierDefault != 0) {
                modifierEff = ModifierCompanion.INSTANCE;
            } else {
                modifierEff = modifier;
            }
            // The glass modifier is applied after fillMaxWidth, so the rounded glass shape spans
            // the full width.
            Modifier verre = ModifierCompanion.of(VerreKt.verre(PaddingFunctions.fillMaxWidth(modifierEff, 1.0F),
                    Coins.rounded(Verre.INSTANCE.getRayonGroupe_D9Ej5fM()), false, composer, 0, 2));
            // contenu's slot 1 bits are shifted left by 6 and then right by 6 with mask 0x70, so
            // they arrive in slot 1 of contenu's own call unchanged, after the 6 for the scope
            // slot.
            int drapeauxColonne = $dirty << 6 & 0x1c00;
            MeasurePolicy mesure = BoxLayouts.columnMeasurePolicy(Arrangements.TOP, Alignements.START, composer, 0);
            int hash = Long.hashCode(composer.compoundKeyHash);
            CompositionRef locaux = composer.currentLocals();
            Modifier modif = ModifierHelpers.materialize(composer, verre);
            ComposeApplier.COMPANION.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeNodes.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            Setter.set(composer, NodeKeys.SET_MEASURE_POLICY, mesure);
            Setter.set(composer, NodeKeys.SET_LOCALS, locaux);
            Integer hashObj = hash;
            Setter.set(composer, NodeKeys.SET_COMPOSITE_KEY_HASH, hashObj);
            Setter.updateHash(composer);
            Setter.set(composer, NodeKeys.SET_MODIFIER, modif);
            Integer drapeauxContenu = drapeauxColonne >> 6 & 0x70 | 6;
            contenu.invoke(ColumnScopes.INSTANCE, composer, drapeauxContenu);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
            // On the skipping path the stored block receives the modifier as it was passed, which
            // may be the raw value when it was defaulted.
            modifierEff = modifier;
        }
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            update.block = new GroupeAction(modifierEff, contenu, changed, defaults, (byte) 2);
        }
    }

    private static final Unit Groupe$lambda$0(Modifier modifier, Function3 contenu, int changed, int defaults,
            ComposeScope scope, int bits) {
        Groupe(modifier, contenu, scope, ComposeFlags.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Switch built from theme colours: primary and onPrimary for the checked thumb and track,
     * surfaceVariant and outline for the unchecked state, and composited disabled colours. Only
     * actif has a default (bit 4, true).
     */
    public static final void Interrupteur(boolean coche, Function1 onChange, boolean actif, ComposeScope scope,
            int changed, int defaults) {
        int $dirty = changed;
        onChange.getClass();
        Composer composer = (Composer) scope;
        composer.startRestartGroup(-245818735);
        if ((changed & 6) == 0) {
            $dirty = (composer.changedBoolean(coche) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            $dirty |= composer.changedInstance(onChange) ? 32 : 16;
        }
        int actifDefault = defaults & 4;
        if (actifDefault != 0) {
            $dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            $dirty |= composer.changedBoolean(actif) ? 256 : 128;
        }
        boolean actifParDefaut = true;
        // Three slots are tested: 0x93 keeps bit 0 and the "same" bits of slots 0–2, and 146
        // (0x92) means all three are unchanged or defaulted.
        if (composer.shouldExecute($dirty & 1, ($dirty & 0x93) != 146)) {
            // When defaulted, actif becomes true; otherwise the passed value is kept.
            actif = actifDefault == 0 ? actif : actifParDefaut;
            CompositionLocalKey theme = ColorsLocal.LOCAL;
            long primaire = ((ThemeColors) composer.consume(theme)).colors.primary;
            long surPrimaire = ((ThemeColors) composer.consume(theme)).colors.onPrimary;
            long variante = ((ThemeColors) composer.consume(theme)).colors.surfaceVariant;
            long contour = ((ThemeColors) composer.consume(theme)).colors.outline;
            long contourBis = ((ThemeColors) composer.consume(theme)).colors.outline;
            long ton10 = ThemeColorHelpers.tokenColor(composer, 10);
            long ton38 = ThemeColorHelpers.tokenColor(composer, 38);
            // Each disabled colour is a theme token colour at alpha 1.0, 0.12 or 0.38, composited
            // over the surface colour so that the result is an opaque colour the switch can draw
            // without blending again.
            long desactive1 = ColorMath.compositeOver(
                    Couleur.withAlpha(ThemeColorHelpers.tokenColor(composer, 34), 1.0F),
                    ((ThemeColors) composer.consume(theme)).colors.surface);
            long desactive2 = ColorMath.compositeOver(
                    Couleur.withAlpha(ThemeColorHelpers.tokenColor(composer, 17), 0.12F),
                    ((ThemeColors) composer.consume(theme)).colors.surface);
            long desactive3 = ColorMath.compositeOver(
                    Couleur.withAlpha(ThemeColorHelpers.tokenColor(composer, 17), 0.38F),
                    ((ThemeColors) composer.consume(theme)).colors.surface);
            long desactive4 = ColorMath.compositeOver(
                    Couleur.withAlpha(ThemeColorHelpers.tokenColor(composer, 17), 0.38F),
                    ((ThemeColors) composer.consume(theme)).colors.surface);
            long desactive5 = ColorMath.compositeOver(
                    Couleur.withAlpha(ThemeColorHelpers.tokenColor(composer, 38), 0.12F),
                    ((ThemeColors) composer.consume(theme)).colors.surface);
            long desactive6 = ColorMath.compositeOver(
                    Couleur.withAlpha(ThemeColorHelpers.tokenColor(composer, 17), 0.12F),
                    ((ThemeColors) composer.consume(theme)).colors.surface);
            long desactive7 = ColorMath.compositeOver(
                    Couleur.withAlpha(ThemeColorHelpers.tokenColor(composer, 38), 0.38F),
                    ((ThemeColors) composer.consume(theme)).colors.surface);
            // $dirty & 0x7e forwards coche's and onChange's slots unchanged, and actif's slot
            // (bits 7–9) is shifted by 6 into the 0xe000 slot of switchControl's flags.
            ComposableLambdas.switchControl(coche, onChange, null, actif,
                    new InterrupteurCouleurs(surPrimaire, primaire, ton10, contour, variante, contourBis, ton38,
                    desactive1, desactive2, desactive3, desactive4, desactive5, desactive6, desactive7), composer,
                    $dirty & 0x7e | $dirty << 6 & 0xe000, 76);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            // The resolved actif is copied into a final local so that the re-entry lambda can
            // capture it.
            boolean actifFinal = actif;
            update.block = (cible, bits) -> recomposeInterrupteur(coche, onChange, actifFinal, changed, defaults,
                    (ComposeScope) cible, (Integer) bits);
        }
    }

    private static final Unit Interrupteur$lambda$0(boolean coche, Function1 onChange, boolean actif, int changed,
            int defaults, ComposeScope scope, int bits) {
        Interrupteur(coche, onChange, actif, scope, ComposeFlags.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Text link: a text button at least 44 high whose label is drawn in teinte, which defaults to
     * the theme primary colour. Because that default is read from the theme, the defaults are
     * resolved inside a startDefaults/endDefaults pair.
     */
    public static final void Lien_uDo3WH8(String texte, ClicAction action, Modifier modifier, long teinte,
            boolean actif, ComposeScope scope, int changed, int defaults) {
        int $dirty = changed;
        texte.getClass();
        action.getClass();
        Composer composer = (Composer) scope;
        composer.startRestartGroup(-2099015488);
        if ((changed & 6) == 0) {
            $dirty = (composer.changed(texte) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            $dirty |= composer.changedInstance(action) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        Modifier modifierEff;
        if (modifierDefault != 0) {
            $dirty |= 0x180;
            modifierEff = modifier;
        } else if ((changed & 0x180) == 0) {
            modifierEff = modifier;
            $dirty |= composer.changed(modifier) ? 256 : 128;
        } else {
            modifierEff = modifier;
        }
        if ((changed & 0xc00) == 0) {
            int drapeauTeinte;
            // teinte is reported changed only when the caller supplied it (defaults bit 8 clear)
            // and changedLong says it differs; a defaulted teinte is always recorded as "same".
            if ((defaults & 8) == 0 && composer.changedLong(teinte)) {
                drapeauTeinte = 2048;
            } else {
                drapeauTeinte = 1024;
            }
            $dirty |= drapeauTeinte;
        }
        int actifDefault = defaults & 0x10;
        if (actifDefault != 0) {
            $dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            $dirty |= composer.changedBoolean(actif) ? 16384 : 8192;
        }
        if (composer.shouldExecute($dirty & 1, ($dirty & 0x2493) != 9362)) {
            composer.startDefaults();
            // On a forced restart whose stored defaults are still valid, the defaults block is
            // skipped and the arguments, already resolved on the earlier pass, are used as they
            // are.
            if ((changed & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd();
                if ((defaults & 8) != 0) {
                    // Clearing teinte's three bits leaves its slot as "unknown", because a colour
                    // read from the theme cannot be vouched for by the caller's comparison.
                    $dirty &= ~0x1c00;
                }
            } else {
                if (modifierDefault != 0) {
                    modifierEff = ModifierCompanion.INSTANCE;
                }
                if ((defaults & 8) != 0) {
                    // The default tint is read from the theme only when the defaults block
                    // actually runs.
                    teinte = ((ThemeColors) composer.consume(ColorsLocal.LOCAL)).colors.primary;
                    $dirty &= ~0x1c00;
                }
                if (actifDefault != 0) {
                    actif = true;
                }
            }
            composer.endDefaults();
            // Flag routing: action's slot 1 goes to slot 0 and actif's slot 4 goes to slot 2 of
            // textButton's flags; the label lambda holds the resolved teinte and texte.
            BoutonsHelper.textButton(action, PaddingFunctions.heightIn(modifierEff, 44.0F, 0.0F, 2), actif, null, null,
                    null, ComposableLambdas.rememberLambda(416962595, new LienContenu((byte) 1, teinte, texte), composer),
                    composer, $dirty >> 3 & 0xe | 0x30000000 | $dirty >> 6 & 0x380, 504);
        } else {
            composer.skipToGroupEnd();
        }
        // The resolved actif, modifier and teinte are copied to final locals so that a restart
        // reuses these values instead of recomputing the defaults.
        boolean actifFinal = actif;
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            Modifier modifierFinal = modifierEff;
            long teinteFinale = teinte;
            update.block = (cible, bits) -> recomposeLien(texte, action, modifierFinal, teinteFinale, actifFinal,
                    changed, defaults, (ComposeScope) cible, (Integer) bits);
        }
    }

    /**
     * Label body for the link: the text in teinte, using a copy of labelLarge with one field set
     * to 15 sp.
     */
    private static final Unit Lien_uDo3WH8$lambda$0(String texte, long teinte, LayoutScope ligne, ComposeScope scope,
            int bits) {
        ligne.getClass();
        boolean executer = (bits & 0x11) != 16;
        int force = bits & 1;
        Composer composer = (Composer) scope;
        if (composer.shouldExecute(force, executer)) {
            TextFunctions.text(texte, null, teinte, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    StyleTexte.copy(((ThemeColors) composer.consume(ColorsLocal.LOCAL)).typography.labelLarge, 0L,
                    TextUnits.sp(15), null, null, 0L, 0L, null, 16777213), composer, 0, 0, 131066);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit Lien_uDo3WH8$lambda$1(String texte, ClicAction action, Modifier modifier, long teinte,
            boolean actif, int changed, int defaults, ComposeScope scope, int bits) {
        Lien_uDo3WH8(texte, action, modifier, teinte, actif, scope, ComposeFlags.updateChangedFlags(changed | 1),
                defaults);
        return Unit.INSTANCE;
    }

    /**
     * List row at least 48 high and full width: an optional icon badge, a title with an optional
     * subtitle that takes the remaining width, then contenuDroite on the right. It becomes
     * clickable only when an action is given. defaults bits 2, 4, 8, 16, 32 and 64 cover
     * sousTitre, modifier, action, espace, icone and contenuDroite.
     */
    public static final void Ligne_iHT_50w(String titre, String sousTitre, Modifier modifier, ClicAction action,
            float espace, Integer icone, Function3 contenuDroite, ComposeScope scope, int changed, int defaults) {
        int $dirty = changed;
        titre.getClass();
        Composer composer = (Composer) scope;
        composer.startRestartGroup(-503988610);
        if ((changed & 6) == 0) {
            $dirty = (composer.changed(titre) ? 4 : 2) | changed;
        }
        int sousTitreDefault = defaults & 2;
        String sousTitreEff;
        if (sousTitreDefault != 0) {
            $dirty |= 0x30;
            sousTitreEff = sousTitre;
        } else if ((changed & 0x30) == 0) {
            sousTitreEff = sousTitre;
            $dirty |= composer.changed(sousTitre) ? 32 : 16;
        } else {
            sousTitreEff = sousTitre;
        }
        int modifierDefault = defaults & 4;
        Modifier modifierEff;
        if (modifierDefault != 0) {
            $dirty |= 0x180;
            modifierEff = modifier;
        } else if ((changed & 0x180) == 0) {
            modifierEff = modifier;
            $dirty |= composer.changed(modifier) ? 256 : 128;
        } else {
            modifierEff = modifier;
        }
        int actionDefault = defaults & 8;
        ClicAction actionEff;
        if (actionDefault != 0) {
            $dirty |= 0xc00;
            actionEff = action;
        } else if ((changed & 0xc00) == 0) {
            actionEff = action;
            $dirty |= composer.changedInstance(action) ? 2048 : 1024;
        } else {
            actionEff = action;
        }
        int espaceDefault = defaults & 0x10;
        if (espaceDefault != 0) {
            $dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            $dirty |= composer.changedFloat(espace) ? 16384 : 8192;
        }
        int iconeDefault = defaults & 0x20;
        if (iconeDefault != 0) {
            $dirty |= 0x30000;
        } else if ((0x30000 & changed) == 0) {
            $dirty |= composer.changed(icone) ? 131072 : 65536;
        }
        int contenuDefault = defaults & 0x40;
        // 1572864 is 0x180000, both bits of slot 6, the "defaulted" marker for contenuDroite; it
        // is overwritten with the compare result only when the caller gave a value and no bits.
        int drapeauContenu = 1572864;
        if (contenuDefault == 0) {
            if ((changed & 0x180000) == 0) {
                drapeauContenu = composer.changedInstance(contenuDroite) ? 1048576 : 524288;
                $dirty |= drapeauContenu;
            }
        } else {
            $dirty |= drapeauContenu;
        }
        Integer iconeEff;
        Function3 contenuEff;
        // Seven slots are tested: 0x92493 keeps bit 0 and each slot's "same" bit, and 599186
        // (0x92492) means none changed and no restart is forced.
        if (composer.shouldExecute($dirty & 1, ($dirty & 0x92493) != 599186)) {
            // iconeEff stays null when icone is defaulted and takes the passed value otherwise.
            iconeEff = null;
            if (sousTitreDefault != 0) {
                sousTitreEff = null;
            }
            Modifier cliquable = ModifierCompanion.INSTANCE;
            if (modifierDefault != 0) {
                modifierEff = cliquable;
            }
            if (actionDefault != 0) {
                actionEff = null;
            }
            if (espaceDefault != 0) {
                // The default espace is 14; it is the second padding value passed for the row,
                // after the fixed 16.
                espace = 14.0F;
            }
            if (iconeDefault == 0) {
                iconeEff = icone;
            }
            if (contenuDefault != 0) {
                // A defaulted contenuDroite is replaced by a shared singleton lambda from
                // ComposableSingletons$ComposantsKt.
                contenuEff = ComposableSingletons$ComposantsKt.INSTANCE.getLambda$1542773821$app();
            } else {
                contenuEff = contenuDroite;
            }
            Modifier hauteur = PaddingFunctions.heightIn(PaddingFunctions.fillMaxWidth(modifierEff, 1.0F), 48.0F, 0.0F,
                    2);
            Modifier vide;
            // The clickable modifier is added only when actionEff is non-null; otherwise the plain
            // companion modifier is chained, which adds no behaviour.
            if (actionEff != null) {
                vide = cliquable;
                cliquable = ClickableHelpers.clickable(vide, false, null, null, actionEff, 15);
            } else {
                vide = cliquable;
            }
            // The click area is chained before the padding, so the whole padded row responds to
            // taps.
            Modifier ligneModif = SizeModifiers.padding(hauteur.then(cliquable), 16.0F, espace);
            VerticalAlignment centre = Alignements.CENTER_VERTICALLY;
            MeasureResult mesureLigne = ColumnMeasure.rowMeasurePolicy(
                    new RowSpec(14.0F, true, new AlignementLambda((byte) 19)), centre, composer, 54);
            int hashLigne = Long.hashCode(composer.compoundKeyHash);
            CompositionRef locauxLigne = composer.currentLocals();
            Modifier modifLigne = ModifierHelpers.materialize(composer, ligneModif);
            ComposeApplier.COMPANION.getClass();
            composer.startReusableNode();
            boolean insertion = composer.inserting;
            NodeInitializer constructeur = ComposeNodes.CONSTRUCTOR;
            if (insertion) {
                composer.createNode(constructeur);
            } else {
                composer.useNode();
            }
            NodeKey cleMesure = NodeKeys.SET_MEASURE_POLICY;
            Setter.set(composer, cleMesure, mesureLigne);
            NodeKey cleLocaux = NodeKeys.SET_LOCALS;
            Setter.set(composer, cleLocaux, locauxLigne);
            Integer hashLigneObj = hashLigne;
            NodeKey cleHash = NodeKeys.SET_COMPOSITE_KEY_HASH;
            Setter.set(composer, cleHash, hashLigneObj);
            Setter.updateHash(composer);
            NodeKey cleModif = NodeKeys.SET_MODIFIER;
            Setter.set(composer, cleModif, modifLigne);
            // A null icon still opens and closes an empty group under its own key, so the text
            // column keeps the same position in both cases.
            if (iconeEff == null) {
                composer.startReplaceGroup(339287723);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(339287724);
                int iconeRes = iconeEff.intValue();
                CompositionLocalKey themeIcone = ColorsLocal.LOCAL;
                // The icon is drawn as a 40-unit badge with a 12-unit corner radius and a 20-unit
                // icon, in primaryContainer and onPrimaryContainer.
                Pastille_6AFwczQ(iconeRes, ((ThemeColors) composer.consume(themeIcone)).colors.primaryContainer,
                        ((ThemeColors) composer.consume(themeIcone)).colors.onPrimaryContainer, 40.0F, 12.0F, 20.0F,
                        composer, 224256, 0);
                composer.endGroup(false);
            }
            // A weight of 1 makes the text column take all the width left after the icon and the
            // right-hand content, which pushes contenuDroite to the end of the row.
            Modifier textesModif = LayoutScope.weight(vide, 1.0F);
            MeasurePolicy mesureColonne = BoxLayouts.columnMeasurePolicy(Arrangements.TOP, Alignements.START, composer,
                    0);
            int hashColonne = Long.hashCode(composer.compoundKeyHash);
            CompositionRef locauxColonne = composer.currentLocals();
            Modifier modifColonne = ModifierHelpers.materialize(composer, textesModif);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructeur);
            } else {
                composer.useNode();
            }
            Setter.set(composer, cleMesure, mesureColonne);
            Setter.set(composer, cleLocaux, locauxColonne);
            ComposeHashHelpers.setHash(hashColonne, composer, cleHash, composer);
            Setter.set(composer, cleModif, modifColonne);
            CompositionLocalKey theme = ColorsLocal.LOCAL;
            // The title uses bodyLarge with one field set to 22 sp, and $dirty & 0xe forwards
            // titre's change bits.
            TextFunctions.text(titre, null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    StyleTexte.copy(((ThemeColors) composer.consume(theme)).typography.bodyLarge, 0L, 0L, null, null,
                    0L, TextUnits.sp(22), null, 16646143), composer, $dirty & 0xe, 0, 131070);
            // The subtitle is shown only when sousTitreEff is non-null, in bodySmall coloured
            // onSurfaceVariant; a null value opens an empty group under a different key.
            if (sousTitreEff == null) {
                composer.startReplaceGroup(-316387559);
            } else {
                composer.startReplaceGroup(-316387558);
                StyleTexte styleSousTitre = ((ThemeColors) composer.consume(theme)).typography.bodySmall;
                TextFunctions.text(sousTitreEff, null, ((ThemeColors) composer.consume(theme)).colors.onSurfaceVariant,
                        null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, styleSousTitre, composer, 0, 0,
                        131066);
            }
            composer.endGroup(false);
            // Closes the text column; contenuDroite is then emitted as the row's next child, not
            // inside the column.
            composer.endGroup(true);
            // contenuDroite's slot 6 (bits 19–21) shifted right by 15 lands in slot 1 of its own
            // flags; for example "changed" 0x100000 becomes 0x20, giving 0x26 once slot 0 is set
            // to 6.
            Integer drapeauxContenu = 6 | $dirty >> 15 & 0x70;
            contenuEff.invoke(RowScopes.INSTANCE, composer, drapeauxContenu);
            composer.endGroup(true);
        } else {
            // On the skipping path the raw icone and contenuDroite are stored for re-entry, since
            // no defaults were resolved on this pass.
            composer.skipToGroupEnd();
            iconeEff = icone;
            contenuEff = contenuDroite;
        }
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            String sousTitreFinal = sousTitreEff;
            Modifier modifierFinal = modifierEff;
            ClicAction actionFinale = actionEff;
            float espaceFinal = espace;
            Integer iconeFinale = iconeEff;
            Function3 contenuFinal = contenuEff;
            update.block = (cible, bits) -> recomposeLigne(titre, sousTitreFinal, modifierFinal, actionFinale,
                    espaceFinal, iconeFinale, contenuFinal, changed, defaults, (ComposeScope) cible, (Integer) bits);
        }
    }

    private static final Unit Ligne_iHT_50w$lambda$1(String titre, String sousTitre, Modifier modifier,
            ClicAction action, float espace, Integer icone, Function3 contenuDroite, int changed, int defaults,
            ComposeScope scope, int bits) {
        Ligne_iHT_50w(titre, sousTitre, modifier, action, espace, icone, contenuDroite, scope,
                ComposeFlags.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Rounded column with one row per string: a check-mark icon next to the text. fond defaults to
     * the theme's container colour and rayon to 20; the four node keys are read once at the top
     * because every node emitted below uses them.
     */
    public static final void ListeCoches_aM_cp0Q(List<String> elements, long fond, float rayon, ComposeScope scope,
            int changed, int defaults) {
        int $dirty = changed;
        NodeKey cleModif = NodeKeys.SET_MODIFIER;
        NodeKey cleHash = NodeKeys.SET_COMPOSITE_KEY_HASH;
        NodeKey cleLocaux = NodeKeys.SET_LOCALS;
        NodeKey cleMesure = NodeKeys.SET_MEASURE_POLICY;
        elements.getClass();
        Composer composer = (Composer) scope;
        composer.startRestartGroup(754471950);
        if ((changed & 6) == 0) {
            // When bit 3 of changed is clear the list is compared with changed, otherwise with
            // changedInstance; either result is recorded as 4 or 2.
            $dirty = (((changed & 8) == 0 ? composer.changed(elements) : composer.changedInstance(elements)) ? 4 : 2)
                    | changed;
        }
        if ((changed & 0x30) == 0) {
            int drapeauFond;
            // fond is reported changed only when the caller supplied it and changedLong says it
            // differs, as for teinte in the link.
            if ((defaults & 2) == 0 && composer.changedLong(fond)) {
                drapeauFond = 32;
            } else {
                drapeauFond = 16;
            }
            $dirty |= drapeauFond;
        }
        int rayonDefault = defaults & 4;
        if (rayonDefault != 0) {
            $dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            $dirty |= composer.changedFloat(rayon) ? 256 : 128;
        }
        if (composer.shouldExecute($dirty & 1, ($dirty & 0x93) != 146)) {
            composer.startDefaults();
            // A forced restart with valid stored defaults skips the block; otherwise the default
            // fond is read from the theme and the default rayon is set.
            if ((changed & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd();
            } else {
                if ((defaults & 2) != 0) {
                    fond = ((ThemeColors) composer.consume(ColorsLocal.LOCAL)).colors.container;
                }
                if (rayonDefault != 0) {
                    rayon = 20.0F;
                }
            }
            composer.endDefaults();
            ModifierCompanion vide = ModifierCompanion.INSTANCE;
            // The column is full width, clipped to rayon before its background is filled, with 4
            // units of padding applied after the background.
            Modifier colonneModif = SizeModifiers.paddingOrDefault(BackgroundHelpers.background(
                    BoutonsHelper.clip(PaddingFunctions.fillMaxWidth(vide, 1.0F), Coins.rounded(rayon)), fond,
                    Formes.RECTANGLE), 0.0F, 4.0F, 1);
            MeasurePolicy mesure = BoxLayouts.columnMeasurePolicy(Arrangements.TOP, Alignements.START, composer, 0);
            int hash = Long.hashCode(composer.compoundKeyHash);
            CompositionRef locaux = composer.currentLocals();
            Modifier modif = ModifierHelpers.materialize(composer, colonneModif);
            ComposeApplier.COMPANION.getClass();
            composer.startReusableNode();
            boolean insertion = composer.inserting;
            NodeInitializer constructeur = ComposeNodes.CONSTRUCTOR;
            if (insertion) {
                composer.createNode(constructeur);
            } else {
                composer.useNode();
            }
            Setter.set(composer, cleMesure, mesure);
            Setter.set(composer, cleLocaux, locaux);
            ComposeHashHelpers.setHash(hash, composer, cleHash, composer);
            Setter.set(composer, cleModif, modif);
            // The loop runs inside one replace group; the number of rows inside it follows the
            // list size, so an empty list leaves just the padded, empty background.
            composer.startReplaceGroup(-1749346650);
            for (String element : elements) {
                // Every row has 16 and 12 units of padding, 14-unit spacing and top alignment, so
                // the check mark stays on the first line when the text wraps.
                Modifier ligneModif = SizeModifiers.padding(vide, 16.0F, 12.0F);
                MeasureResult mesureLigne = ColumnMeasure.rowMeasurePolicy(
                        new RowSpec(14.0F, true, new AlignementLambda((byte) 19)), Alignements.TOP, composer, 6);
                int hashLigne = Long.hashCode(composer.compoundKeyHash);
                CompositionRef locauxLigne = composer.currentLocals();
                Modifier modifLigne = ModifierHelpers.materialize(composer, ligneModif);
                ComposeApplier.COMPANION.getClass();
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructeur);
                } else {
                    composer.useNode();
                }
                Setter.set(composer, cleMesure, mesureLigne);
                Setter.set(composer, cleLocaux, locauxLigne);
                ComposeHashHelpers.setHash(hashLigne, composer, cleHash, composer);
                Setter.set(composer, cleModif, modifLigne);
                // The check mark is 22 units, drawn in onPrimaryContainer.
                Peintre coche = ResourceHelpers.painter(R.drawable.ic_coche, composer, 0);
                Modifier tailleCoche = PaddingFunctions.size(vide, 22.0F);
                CompositionLocalKey theme = ColorsLocal.LOCAL;
                IconFunctions.icon(coche, null, tailleCoche,
                        ((ThemeColors) composer.consume(theme)).colors.onPrimaryContainer, composer, 440, 0);
                // Item text uses bodyMedium with one field set to 21 sp.
                TextFunctions.text(element, null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        StyleTexte.copy(((ThemeColors) composer.consume(theme)).typography.bodyMedium, 0L, 0L, null,
                        null, 0L, TextUnits.sp(21), null, 16646143), composer, 0, 0, 131070);
                // Closes the current row before the next item is emitted.
                composer.endGroup(true);
            }
            // Closes the replace group around the loop and then the column node.
            composer.endGroup(false);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            long fondFinal = fond;
            float rayonFinal = rayon;
            update.block = (cible, bits) -> recomposeListeCoches(elements, fondFinal, rayonFinal, changed, defaults,
                    (ComposeScope) cible, (Integer) bits);
        }
    }

    private static final Unit ListeCoches_aM_cp0Q$lambda$1(List elements, long fond, float rayon, int changed,
            int defaults, ComposeScope scope, int bits) {
        ListeCoches_aM_cp0Q(elements, fond, rayon, scope, ComposeFlags.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Square logo image of side largeur, clipped to rounded corners of radius rayon; neither
     * argument has a default.
     */
    public static final void Logo_i1RSzL4(float largeur, float rayon, ComposeScope scope, int changed) {
        Composer composer = (Composer) scope;
        composer.startRestartGroup(1032439480);
        int $dirty;
        if ((changed & 6) == 0) {
            $dirty = (composer.changedFloat(largeur) ? 4 : 2) | changed;
        } else {
            $dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            $dirty |= composer.changedFloat(rayon) ? 32 : 16;
        }
        // Two slots are tested, with the same masks as in Groupe.
        if (composer.shouldExecute($dirty & 1, ($dirty & 0x13) != 18)) {
            ImageHelpers.image(ResourceHelpers.painter(R.drawable.mia_logo, composer, 0), null,
                    BoutonsHelper.clip(PaddingFunctions.size(ModifierCompanion.INSTANCE, largeur), Coins.rounded(rayon)),
                    null, null, 0.0F, composer, 56, 120);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            update.block = (cible, bits) -> recomposeLogo(largeur, rayon, changed, (ComposeScope) cible,
                    (Integer) bits);
        }
    }

    private static final Unit Logo_i1RSzL4$lambda$0(float largeur, float rayon, int changed, ComposeScope scope,
            int bits) {
        Logo_i1RSzL4(largeur, rayon, scope, ComposeFlags.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Compact progress indicator: a 40 × 4 rounded track partly filled according to fraction,
     * followed by a percentage label.
     */
    public static final void MiniProgression(float fraction, ComposeScope scope, int changed) {
        int $dirty = changed;
        Composer composer = (Composer) scope;
        composer.startRestartGroup(1921910501);
        if ((changed & 6) == 0) {
            $dirty = (composer.changedFloat(fraction) ? 4 : 2) | changed;
        }
        if (composer.shouldExecute($dirty & 1, ($dirty & 3) != 2)) {
            // Row with 8-unit spacing between the track and the label, both centred vertically.
            VerticalAlignment centre = Alignements.CENTER_VERTICALLY;
            MeasureResult mesureLigne = ColumnMeasure.rowMeasurePolicy(
                    new RowSpec(8.0F, true, new AlignementLambda((byte) 19)), centre, composer, 54);
            int hashLigne = Long.hashCode(composer.compoundKeyHash);
            CompositionRef locauxLigne = composer.currentLocals();
            ModifierCompanion vide = ModifierCompanion.INSTANCE;
            Modifier modifLigne = ModifierHelpers.materialize(composer, vide);
            ComposeApplier.COMPANION.getClass();
            composer.startReusableNode();
            boolean insertion = composer.inserting;
            NodeInitializer constructeur = ComposeNodes.CONSTRUCTOR;
            if (insertion) {
                composer.createNode(constructeur);
            } else {
                composer.useNode();
            }
            NodeKey cleMesure = NodeKeys.SET_MEASURE_POLICY;
            Setter.set(composer, cleMesure, mesureLigne);
            NodeKey cleLocaux = NodeKeys.SET_LOCALS;
            Setter.set(composer, cleLocaux, locauxLigne);
            Integer hashLigneObj = hashLigne;
            NodeKey cleHash = NodeKeys.SET_COMPOSITE_KEY_HASH;
            Setter.set(composer, cleHash, hashLigneObj);
            Setter.updateHash(composer);
            NodeKey cleModif = NodeKeys.SET_MODIFIER;
            Setter.set(composer, cleModif, modifLigne);
            // The track is clipped with Coins.CIRCLE before its outlineVariant background is
            // drawn, so both ends are rounded.
            Modifier piste = BoutonsHelper.clip(PaddingFunctions.height(PaddingFunctions.width(vide, 40.0F), 4.0F),
                    Coins.CIRCLE);
            CompositionLocalKey theme = ColorsLocal.LOCAL;
            long couleurPiste = ((ThemeColors) composer.consume(theme)).colors.outlineVariant;
            Forme rectangle = Formes.RECTANGLE;
            Modifier pisteFond = BackgroundHelpers.background(piste, couleurPiste, rectangle);
            // The fill box is aligned to the start, so it grows from the left edge of the track.
            MeasurePolicyRef mesureBoite = BoxHelpers.boxMeasurePolicy(Alignements.CENTER_START, false);
            int hashBoite = Long.hashCode(composer.compoundKeyHash);
            CompositionRef locauxBoite = composer.currentLocals();
            Modifier modifBoite = ModifierHelpers.materialize(composer, pisteFond);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructeur);
            } else {
                composer.useNode();
            }
            Setter.set(composer, cleMesure, mesureBoite);
            Setter.set(composer, cleLocaux, locauxBoite);
            ComposeHashHelpers.setHash(hashBoite, composer, cleHash, composer);
            Setter.set(composer, cleModif, modifBoite);
            // The fill width is clamped to 0..1 of the track; for example 1.3 fills the whole
            // track and −0.2 draws nothing.
            BoxHelpers.box(BackgroundHelpers.background(PaddingFunctions.height(
                    PaddingFunctions.fillMaxWidth(vide, Closeables.coerceIn(fraction, 0.0F, 1.0F)), 4.0F),
                    ((ThemeColors) composer.consume(theme)).colors.onPrimaryContainer, rectangle), composer, 0);
            // Closes the track box; the label is emitted as the row's next child.
            composer.endGroup(true);
            // The percentage is truncated, not rounded: 0.456 gives (int) 45.6 = 45, placed
            // between the prefix and suffix strings.
            String libelle = StringFormatHelper.format((int) (100.0F * fraction), "Modèles ", " %");
            StyleTexte style = ((ThemeColors) composer.consume(theme)).typography.labelSmall;
            TextFunctions.text(libelle, null, ((ThemeColors) composer.consume(theme)).colors.onPrimaryContainer, null,
                    0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 131066);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            update.block = (cible, bits) -> recomposeMiniProgression(fraction, changed, (ComposeScope) cible,
                    (Integer) bits);
        }
    }

    private static final Unit MiniProgression$lambda$1(float fraction, int changed, ComposeScope scope, int bits) {
        MiniProgression(fraction, scope, ComposeFlags.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Icon badge: a square of side taille with corner radius rayon, filled with couleurFond and
     * holding an icon of size tailleIcone tinted couleurIcone. Two resource ids are drawn as
     * images instead. Defaults: taille 44, rayon half of taille, tailleIcone 22.
     */
    public static final void Pastille_6AFwczQ(int icone, long couleurFond, long couleurIcone, float taille,
            float rayon, float tailleIcone, ComposeScope scope, int changed, int defaults) {
        Composer composer = (Composer) scope;
        composer.startRestartGroup(-2097383838);
        int $dirty;
        if ((changed & 6) == 0) {
            $dirty = (composer.changedInt(icone) ? 4 : 2) | changed;
        } else {
            $dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            $dirty |= composer.changedLong(couleurFond) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            $dirty |= composer.changedLong(couleurIcone) ? 256 : 128;
        }
        int tailleDefault = defaults & 8;
        if (tailleDefault != 0) {
            $dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            $dirty |= composer.changedFloat(taille) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            int drapeauRayon;
            // rayon is reported changed only when the caller supplied it, because its default
            // depends on taille and is computed in the defaults block.
            if ((defaults & 0x10) == 0 && composer.changedFloat(rayon)) {
                drapeauRayon = 16384;
            } else {
                drapeauRayon = 8192;
            }
            $dirty |= drapeauRayon;
        }
        int tailleIconeDefault = defaults & 0x20;
        if (tailleIconeDefault != 0) {
            $dirty |= 0x30000;
        } else if ((0x30000 & changed) == 0) {
            $dirty |= composer.changedFloat(tailleIcone) ? 131072 : 65536;
        }
        ScopeUpdate update;
        PastilleAction recomposition;
        if (composer.shouldExecute($dirty & 1, (0x12493 & $dirty) != 74898)) {
            composer.startDefaults();
            // A forced restart with valid stored defaults skips the defaults block; rayon's slot
            // is still cleared, as on the resolving path.
            if ((changed & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd();
                if ((defaults & 0x10) != 0) {
                    $dirty &= ~0xe000;
                }
            } else {
                if (tailleDefault != 0) {
                    taille = 44.0F;
                }
                if ((defaults & 0x10) != 0) {
                    // The default radius is half the side, which makes the badge a circle: the
                    // default 44 gives 22, and the 40-unit badge used by Ligne passes its own 12
                    // instead.
                    rayon = taille / 2.0F + 0.0F;
                    $dirty &= ~0xe000;
                }
                if (tailleIconeDefault != 0) {
                    tailleIcone = 22.0F;
                }
            }
            composer.endDefaults();
            // Resource ids are compared by value; the matching ids take the image branch below.
            int iconeRss = R.drawable.ic_1001rss;
            ModifierCompanion vide = ModifierCompanion.INSTANCE;
            // These two icons are drawn as images, without the tinted background.
            if (icone == iconeRss || icone == R.drawable.ic_facebook) {
                // The image is clipped to the same size and corners as a badge, but with no fill
                // and no tint, so it keeps its own colours.
                composer.startReplaceGroup(22608679);
                ImageHelpers.image(ResourceHelpers.painter(icone, composer, $dirty & 0xe), null,
                        BoutonsHelper.clip(PaddingFunctions.size(vide, taille), Coins.rounded(rayon)), null, null, 0.0F,
                        composer, 56, 120);
                composer.endGroup(false);
                // This branch closes the restart group itself and returns, so it never reaches the
                // closing code at the end of the method; each path closes the group exactly once.
                update = composer.endRestartGroup();
                if (update != null) {
                    recomposition = new PastilleAction(icone, couleurFond, couleurIcone, taille, rayon, tailleIcone,
                            changed, defaults, (byte) 0);
                    update.block = recomposition;
                    return;
                }
                return;
            }
            // The badge path opens and at once closes a group under its own key, so each branch
            // leaves a distinct group at this position before the box node.
            composer.startReplaceGroup(22724960);
            composer.endGroup(false);
            // The badge fill is clipped to the rounded shape before the background is drawn.
            Modifier fond = BackgroundHelpers.background(
                    BoutonsHelper.clip(PaddingFunctions.size(vide, taille), Coins.rounded(rayon)), couleurFond,
                    Formes.RECTANGLE);
            MeasurePolicyRef mesure = BoxHelpers.boxMeasurePolicy(Alignements.CENTER, false);
            int hash = Long.hashCode(composer.compoundKeyHash);
            CompositionRef locaux = composer.currentLocals();
            Modifier modif = ModifierHelpers.materialize(composer, fond);
            ComposeApplier.COMPANION.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeNodes.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            Setter.set(composer, NodeKeys.SET_MEASURE_POLICY, mesure);
            Setter.set(composer, NodeKeys.SET_LOCALS, locaux);
            Integer hashObj = hash;
            Setter.set(composer, NodeKeys.SET_COMPOSITE_KEY_HASH, hashObj);
            Setter.updateHash(composer);
            Setter.set(composer, NodeKeys.SET_MODIFIER, modif);
            // 0x38 | $dirty << 3 & 0x1c00 moves couleurIcone's slot 2 into slot 3, the tint
            // parameter of icon, and $dirty & 0xe forwards icone's bits to painter.
            IconFunctions.icon(ResourceHelpers.painter(icone, composer, $dirty & 0xe), null,
                    PaddingFunctions.size(vide, tailleIcone), couleurIcone, composer, 0x38 | $dirty << 3 & 0x1c00, 0);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        // Only the badge path and the skipping path reach this point.
        update = composer.endRestartGroup();
        if (update == null) {
            return;
        }
        recomposition = new PastilleAction(icone, couleurFond, couleurIcone, taille, rayon, tailleIcone, changed,
                defaults, (byte) 1);
        update.block = recomposition;
    }

    /**
     * Re-entry body stored by the image path's update; it reruns Pastille with bit 0 of changed
     * set.
     */
    private static final Unit Pastille_6AFwczQ$lambda$0(int icone, long couleurFond, long couleurIcone, float taille,
            float rayon, float tailleIcone, int changed, int defaults, ComposeScope scope, int bits) {
        Pastille_6AFwczQ(icone, couleurFond, couleurIcone, taille, rayon, tailleIcone, scope,
                ComposeFlags.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Re-entry body for the badge and skipping paths, with the same effect as the one above.
     */
    private static final Unit Pastille_6AFwczQ$lambda$2(int icone, long couleurFond, long couleurIcone, float taille,
            float rayon, float tailleIcone, int changed, int defaults, ComposeScope scope, int bits) {
        Pastille_6AFwczQ(icone, couleurFond, couleurIcone, taille, rayon, tailleIcone, scope,
                ComposeFlags.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Small location chip: a pill with a 12-unit icon and a label, both in onPrimaryContainer on
     * primaryContainer; surTelephone picks the telephone icon and on-device wording, otherwise the
     * send icon and server wording.
     */
    public static final void PuceLieu(boolean surTelephone, ComposeScope scope, int changed) {
        Composer composer = (Composer) scope;
        composer.startRestartGroup(1570251549);
        int $dirty;
        if ((changed & 6) == 0) {
            $dirty = (composer.changedBoolean(surTelephone) ? 4 : 2) | changed;
        } else {
            $dirty = changed;
        }
        // One slot is tested, as in CorpsFeuille.
        if (composer.shouldExecute($dirty & 1, ($dirty & 3) != 2)) {
            CornerShape forme = Coins.percent(50);
            ModifierCompanion vide = ModifierCompanion.INSTANCE;
            // The pill shape is clipped first, then the background is filled, then padding of 12
            // and 6 units goes inside the filled area.
            Modifier coupe = BoutonsHelper.clip(vide, forme);
            CompositionLocalKey theme = ColorsLocal.LOCAL;
            Modifier puceModif = SizeModifiers.padding(BackgroundHelpers.background(coupe,
                    ((ThemeColors) composer.consume(theme)).colors.primaryContainer, Formes.RECTANGLE), 12.0F, 6.0F);
            VerticalAlignment centre = Alignements.CENTER_VERTICALLY;
            // Row with 6-unit spacing between the icon and the label, both centred vertically.
            MeasureResult mesure = ColumnMeasure.rowMeasurePolicy(
                    new RowSpec(6.0F, true, new AlignementLambda((byte) 19)), centre, composer, 54);
            int hash = Long.hashCode(composer.compoundKeyHash);
            CompositionRef locaux = composer.currentLocals();
            Modifier modif = ModifierHelpers.materialize(composer, puceModif);
            ComposeApplier.COMPANION.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeNodes.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            Setter.set(composer, NodeKeys.SET_MEASURE_POLICY, mesure);
            Setter.set(composer, NodeKeys.SET_LOCALS, locaux);
            Integer hashObj = hash;
            Setter.set(composer, NodeKeys.SET_COMPOSITE_KEY_HASH, hashObj);
            Setter.updateHash(composer);
            Setter.set(composer, NodeKeys.SET_MODIFIER, modif);
            IconFunctions.icon(ResourceHelpers.painter(surTelephone ? R.drawable.ic_telephone : R.drawable.ic_envoyer,
                    composer, 0), null, PaddingFunctions.size(vide, 12.0F),
                    ((ThemeColors) composer.consume(theme)).colors.onPrimaryContainer, composer, 440, 0);
            String libelle = surTelephone ? "Sur le téléphone" : "Via ton serveur";
            StyleTexte style = ((ThemeColors) composer.consume(theme)).typography.labelMedium;
            TextFunctions.text(libelle, null, ((ThemeColors) composer.consume(theme)).colors.onPrimaryContainer, null,
                    0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 131066);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            update.block = new PuceLieuAction(surTelephone, changed, (byte) 5);
        }
    }

    private static final Unit PuceLieu$lambda$1(boolean surTelephone, int changed, ComposeScope scope, int bits) {
        PuceLieu(surTelephone, scope, ComposeFlags.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Screen heading: the text in headlineMedium with two fields set to 30 sp and 36 sp, marked as
     * a heading in the semantics so accessibility services treat it as one. Only the modifier has
     * a default (bit 2).
     */
    public static final void TitreEcran(String texte, Modifier modifier, ComposeScope scope, int changed,
            int defaults) {
        texte.getClass();
        Composer composer = (Composer) scope;
        composer.startRestartGroup(1727224578);
        int $dirty;
        if ((changed & 6) == 0) {
            $dirty = changed | (composer.changed(texte) ? 4 : 2);
        } else {
            $dirty = changed;
        }
        int modifierDefault = defaults & 2;
        Modifier modifierEff;
        if (modifierDefault != 0) {
            $dirty |= 0x30;
            modifierEff = modifier;
        } else if ((changed & 0x30) == 0) {
            modifierEff = modifier;
            $dirty |= composer.changed(modifier) ? 32 : 16;
        } else {
            modifierEff = modifier;
        }
        // Two slots are tested, as in Groupe.
        if (composer.shouldExecute($dirty & 1, ($dirty & 0x13) != 18)) {
            if (modifierDefault != 0) {
                modifierEff = ModifierCompanion.INSTANCE;
            }
            // The semantics lambda does not depend on any argument, so it is created once when
            // nothing has been remembered yet and reused on every later pass.
            Object semantiques = composer.rememberedValue();
            if (semantiques == EmptyMarker.EMPTY) {
                semantiques = new SemanticsLambda((byte) 19);
                composer.updateRememberedValue(semantiques);
            }
            // The semantics modifier is added after the caller's modifier, and $dirty & 0xe
            // forwards texte's change bits.
            TextFunctions.text(texte, SemanticsHelpers.semantics(modifierEff, false, (Function1) semantiques), 0L, null,
                    0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    StyleTexte.copy(((ThemeColors) composer.consume(ColorsLocal.LOCAL)).typography.headlineMedium, 0L,
                    TextUnits.sp(30), null, null, 0L, TextUnits.sp(36), null, 16646141), composer, $dirty & 0xe, 0,
                    131068);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            update.block = new TitreAction(texte, modifierEff, changed, defaults, (byte) 0);
        }
    }

    /**
     * Semantics body: marks the node as a heading; calling getClass() first fails fast on a null
     * receiver.
     */
    private static final Unit TitreEcran$lambda$0$0(SemanticsReceiver semantiques) {
        semantiques.getClass();
        SemanticsUtils.heading(semantiques);
        return Unit.INSTANCE;
    }

    private static final Unit TitreEcran$lambda$1(String texte, Modifier modifier, int changed, int defaults,
            ComposeScope scope, int bits) {
        TitreEcran(texte, modifier, scope, ComposeFlags.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Section heading: the text in titleSmall, coloured primary, with 4 units of padding on two
     * sides and heading semantics. Only the modifier has a default.
     */
    public static final void TitreSection(String texte, Modifier modifier, ComposeScope scope, int changed,
            int defaults) {
        texte.getClass();
        Composer composer = (Composer) scope;
        composer.startRestartGroup(-299281114);
        int $dirty;
        if ((changed & 6) == 0) {
            $dirty = changed | (composer.changed(texte) ? 4 : 2);
        } else {
            $dirty = changed;
        }
        int modifierDefault = defaults & 2;
        Modifier modifierEff;
        if (modifierDefault != 0) {
            $dirty |= 0x30;
            modifierEff = modifier;
        } else if ((changed & 0x30) == 0) {
            modifierEff = modifier;
            $dirty |= composer.changed(modifier) ? 32 : 16;
        } else {
            modifierEff = modifier;
        }
        if (composer.shouldExecute($dirty & 1, ($dirty & 0x13) != 18)) {
            if (modifierDefault != 0) {
                modifierEff = ModifierCompanion.INSTANCE;
            }
            // The padding goes before the semantics modifier, so the node marked as a heading
            // includes the padding.
            Modifier marges = SizeModifiers.paddingSides(modifierEff, 4.0F, 0.0F, 4.0F, 0.0F, 10);
            // As in TitreEcran, the heading lambda is remembered once because it captures nothing.
            Object semantiques = composer.rememberedValue();
            if (semantiques == EmptyMarker.EMPTY) {
                semantiques = new SemanticsLambda((byte) 20);
                composer.updateRememberedValue(semantiques);
            }
            Modifier titreModif = SemanticsHelpers.semantics(marges, false, (Function1) semantiques);
            CompositionLocalKey theme = ColorsLocal.LOCAL;
            StyleTexte style = ((ThemeColors) composer.consume(theme)).typography.titleSmall;
            // The colour is passed separately from the style, so primary applies to this text
            // whatever colour titleSmall carries.
            TextFunctions.text(texte, titreModif, ((ThemeColors) composer.consume(theme)).colors.primary, null, 0L,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, $dirty & 0xe, 0, 131064);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            update.block = new TitreAction(texte, modifierEff, changed, defaults, (byte) 1);
        }
    }

    /**
     * Semantics body for the section heading: the same heading marking as for the screen title.
     */
    private static final Unit TitreSection$lambda$0$0(SemanticsReceiver semantiques) {
        semantiques.getClass();
        SemanticsUtils.heading(semantiques);
        return Unit.INSTANCE;
    }

    private static final Unit TitreSection$lambda$1(String texte, Modifier modifier, int changed, int defaults,
            ComposeScope scope, int bits) {
        TitreSection(texte, modifier, scope, ComposeFlags.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Public entry to Pastille's second re-entry body, so code outside this class can rerun the
     * badge; the arguments are forwarded unchanged.
     */
    public static Unit recomposePastilleCadre(int icone, long couleurFond, long couleurIcone, float taille, float rayon,
            float tailleIcone, int changed, int defaults, ComposeScope scope, int bits) {
        return Pastille_6AFwczQ$lambda$2(icone, couleurFond, couleurIcone, taille, rayon, tailleIcone, changed,
                defaults, scope, bits);
    }

    /**
     * Public entry to BoutonPrincipal's re-entry body.
     */
    public static Unit recomposeBoutonPrincipal(String texte, ClicAction action, Modifier modifier, boolean actif,
            boolean secondaire, Integer icone, int changed, int defaults, ComposeScope scope, int bits) {
        return BoutonPrincipal$lambda$1(texte, action, modifier, actif, secondaire, icone, changed, defaults, scope,
                bits);
    }

    /**
     * Public entry to TitreEcran's re-entry body.
     */
    public static Unit recomposeTitreEcran(String texte, Modifier modifier, int changed, int defaults,
            ComposeScope scope, int bits) {
        return TitreEcran$lambda$1(texte, modifier, changed, defaults, scope, bits);
    }

    /**
     * Public entry to the screen heading's semantics body.
     */
    public static Unit semantiqueTitreEcran(SemanticsReceiver semantiques) {
        return TitreEcran$lambda$0$0(semantiques);
    }

    /**
     * Referenced by the block stored in MiniProgression; reruns it with bit 0 of changed set.
     */
    public static Unit recomposeMiniProgression(float fraction, int changed, ComposeScope scope, int bits) {
        return MiniProgression$lambda$1(fraction, changed, scope, bits);
    }

    /**
     * Public entry to the outlined button's re-entry body.
     */
    public static Unit recomposeBoutonContour(String texte, ClicAction action, Modifier modifier, float hauteur,
            boolean actif, int changed, int defaults, ComposeScope scope, int bits) {
        return BoutonContour_hGBTI10$lambda$1(texte, action, modifier, hauteur, actif, changed, defaults, scope, bits);
    }

    /**
     * Referenced by the block stored in Interrupteur, which captures the resolved actif value.
     */
    public static Unit recomposeInterrupteur(boolean coche, Function1 onChange, boolean actif, int changed,
            int defaults, ComposeScope scope, int bits) {
        return Interrupteur$lambda$0(coche, onChange, actif, changed, defaults, scope, bits);
    }

    /**
     * Referenced by the label lambda that BoutonContour remembers; forwards the text and the
     * resolved height.
     */
    public static Unit contenuBoutonContour(String texte, float hauteur, LayoutScope ligne, ComposeScope scope,
            int bits) {
        return BoutonContour_hGBTI10$lambda$0(texte, hauteur, ligne, scope, bits);
    }

    /**
     * Public entry to Groupe's re-entry body.
     */
    public static Unit recomposeGroupe(Modifier modifier, Function3 contenu, int changed, int defaults,
            ComposeScope scope, int bits) {
        return Groupe$lambda$0(modifier, contenu, changed, defaults, scope, bits);
    }

    public static Unit semantiqueTitreSection(SemanticsReceiver semantiques) {
        return TitreSection$lambda$0$0(semantiques);
    }

    /**
     * Public entry to the tonal button's label body.
     */
    public static Unit contenuBoutonTonal(String texte, LayoutScope ligne, ComposeScope scope, int bits) {
        return BoutonTonal_FJfuzF0$lambda$0(texte, ligne, scope, bits);
    }

    /**
     * Public entry to Pastille's first re-entry body; it has the same effect as
     * recomposePastilleCadre.
     */
    public static Unit recomposePastilleIcone(int icone, long couleurFond, long couleurIcone, float taille, float rayon,
            float tailleIcone, int changed, int defaults, ComposeScope scope, int bits) {
        return Pastille_6AFwczQ$lambda$0(icone, couleurFond, couleurIcone, taille, rayon, tailleIcone, changed,
                defaults, scope, bits);
    }

    public static Unit recomposeTitreSection(String texte, Modifier modifier, int changed, int defaults,
            ComposeScope scope, int bits) {
        return TitreSection$lambda$1(texte, modifier, changed, defaults, scope, bits);
    }

    public static Unit recomposeCaseCarte(String titre, String sousTitre, boolean coche, Function1 onChange,
            boolean alignerHaut, int changed, int defaults, ComposeScope scope, int bits) {
        return CaseCarte$lambda$2(titre, sousTitre, coche, onChange, alignerHaut, changed, defaults, scope, bits);
    }

    /**
     * Referenced by the block stored in Lien, which passes the tint already resolved from the
     * theme.
     */
    public static Unit recomposeLien(String texte, ClicAction action, Modifier modifier, long teinte, boolean actif,
            int changed, int defaults, ComposeScope scope, int bits) {
        return Lien_uDo3WH8$lambda$1(texte, action, modifier, teinte, actif, changed, defaults, scope, bits);
    }

    public static Unit recomposeCorpsFeuille(Function3 contenu, int changed, ComposeScope scope, int bits) {
        return CorpsFeuille$lambda$0(contenu, changed, scope, bits);
    }

    /**
     * Referenced by the block stored in Ligne; the arguments it receives are the resolved ones on
     * an executing pass and the raw ones on a skipped pass.
     */
    public static Unit recomposeLigne(String titre, String sousTitre, Modifier modifier, ClicAction action,
            float espace, Integer icone, Function3 contenuDroite, int changed, int defaults, ComposeScope scope,
            int bits) {
        return Ligne_iHT_50w$lambda$1(titre, sousTitre, modifier, action, espace, icone, contenuDroite, changed,
                defaults, scope, bits);
    }

    public static Unit recomposeFilet(int changed, ComposeScope scope, int bits) {
        return Filet$lambda$0(changed, scope, bits);
    }

    /**
     * Referenced by the block stored in Logo_i1RSzL4.
     */
    public static Unit recomposeLogo(float largeur, float rayon, int changed, ComposeScope scope, int bits) {
        return Logo_i1RSzL4$lambda$0(largeur, rayon, changed, scope, bits);
    }

    public static Unit contenuLien(String texte, long teinte, LayoutScope ligne, ComposeScope scope, int bits) {
        return Lien_uDo3WH8$lambda$0(texte, teinte, ligne, scope, bits);
    }

    /**
     * Public entry to the card's callback body, which passes the boolean straight to onChange.
     */
    public static Unit selectionCaseCarte(Function1 onChange, boolean coche) {
        return CaseCarte$lambda$0$0(onChange, coche);
    }

    /**
     * Referenced by the block stored in ListeCoches, which passes the resolved fond and rayon.
     */
    public static Unit recomposeListeCoches(List elements, long fond, float rayon, int changed, int defaults,
            ComposeScope scope, int bits) {
        return ListeCoches_aM_cp0Q$lambda$1(elements, fond, rayon, changed, defaults, scope, bits);
    }

    public static Unit recomposePuceLieu(boolean surTelephone, int changed, ComposeScope scope, int bits) {
        return PuceLieu$lambda$1(surTelephone, changed, scope, bits);
    }

    public static Unit contenuBoutonPrincipal(Integer icone, String texte, LayoutScope ligne, ComposeScope scope,
            int bits) {
        return BoutonPrincipal$lambda$0(icone, texte, ligne, scope, bits);
    }

    /**
     * Takes hauteur before actif but passes them to the tonal re-entry body in the order actif,
     * hauteur, which is BoutonTonal's own parameter order.
     */
    public static Unit recomposeBoutonTonal(String texte, ClicAction action, Modifier modifier, float hauteur,
            boolean actif, int changed, int defaults, ComposeScope scope, int bits) {
        return BoutonTonal_FJfuzF0$lambda$1(texte, action, modifier, actif, hauteur, changed, defaults, scope, bits);
    }
}
