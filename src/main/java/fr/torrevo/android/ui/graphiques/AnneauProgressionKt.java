/*
 * Draws two circular ring charts as composable boxes. AnneauParts splits the ring into colored
 * segments in proportion to each ArcPart value. AnneauProgression fills one arc for a value
 * against a maximum and shows either caller content or a scrolling number in the middle. Both
 * composables resolve their defaults and get an Apparition whose progress scales every sweep, then
 * remember a test-tag semantics lambda and a drawWithCache lambda that is rebuilt only when its
 * inputs change. The cache lambda works out stroke and arc bounds once per size and returns a
 * per-frame callback that paints a full background circle and then the colored arcs; public static
 * helpers forward to the private bodies, and each composable leaves a restart block that calls it
 * again.
 */
package fr.torrevo.android.ui.graphiques;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import unnamed.Alignment;
import unnamed.AlignmentConstants;
import unnamed.ArcPart;
import unnamed.BoxKt;
import unnamed.BoxScopeInstance;
import unnamed.CacheDrawScope;
import unnamed.Color;
import unnamed.ColorConstants;
import unnamed.ColorValue;
import unnamed.ComposeNodeFactory;
import unnamed.ComposedModifierKt;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.ComposerSentinels;
import unnamed.CompositionLocalMap;
import unnamed.DrawModifierCallback;
import unnamed.DrawResult;
import unnamed.DrawScope;
import unnamed.EmptyMarker;
import unnamed.LayoutNodeSetters;
import unnamed.MeasurePolicy;
import unnamed.Modifier;
import unnamed.ModifierCompanion;
import unnamed.ModifierExtensionsKt;
import unnamed.NoOpLambda;
import unnamed.ProgressionDrawLambda;
import unnamed.RecomposeScope;
import unnamed.RecomposeScopeImplKt;
import unnamed.SemanticsKt;
import unnamed.SemanticsModifierKt;
import unnamed.SemanticsPropertyReceiver;
import unnamed.Stroke;
import unnamed.TestTagLambda;
import unnamed.Unit;
import unnamed.UnitsKt;
import unnamed.Updater;

/**
 * Holds only static members: the two composables, their private bodies and public forwarders that
 * add no logic.
 */
public abstract class AnneauProgressionKt {

    /**
     * Draws the segmented ring. Each parameter owns a three-bit slot in changed and dirty, in
     * declaration order (parts at bit 1, testTag at bit 4, and so on). A set bit in defaults means
     * that parameter takes its default. When a slot is empty the composer is asked, and 4 is
     * stored for a changed value and 2 for an unchanged one.
     */
    public static final void AnneauParts_bbrV0mI(List<ArcPart> parts, String testTag, Modifier modifier,
            long couleurFond, float epaisseur, boolean animer, String tagApparition, boolean uneSeuleFois,
            Function3 contenu, Composer composer, int changed, int defaults) {
        int dirty = changed;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-58823740);
        if ((changed & 6) == 0) {
            // Bit 8 of changed switches the list comparison from changed to changedInstance.
            dirty = (((changed & 8) == 0 ? composerImpl.changed(parts) : composerImpl.changedInstance(parts)) ? 4 : 2)
                    | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(testTag) ? 32 : 16;
        }
        int modifierDefaut = defaults & 4;
        Modifier modifierFinal;
        // A defaulted parameter has its slot filled without any comparison; its default value is
        // only put in place inside the executed branch below, so the passed value is never
        // compared.
        if (modifierDefaut != 0) {
            dirty |= 0x180;
            modifierFinal = modifier;
        } else if ((changed & 0x180) == 0) {
            modifierFinal = modifier;
            dirty |= composerImpl.changed(modifier) ? 256 : 128;
        } else {
            modifierFinal = modifier;
        }
        int couleurDefaut = defaults & 8;
        if (couleurDefaut != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changed(couleurFond) ? 2048 : 1024;
        }
        int epaisseurDefaut = defaults & 0x10;
        if (epaisseurDefaut != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.changed(epaisseur) ? 16384 : 8192;
        }
        int animerDefaut = defaults & 0x20;
        if (animerDefaut != 0) {
            dirty |= 0x30000;
        } else if ((changed & 0x30000) == 0) {
            dirty |= composerImpl.changed(animer) ? 131072 : 65536;
        }
        int tagDefaut = defaults & 0x40;
        if (tagDefaut != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirty |= composerImpl.changed(tagApparition) ? 1048576 : 524288;
        }
        int uneSeuleFoisDefaut = defaults & 0x80;
        if (uneSeuleFoisDefaut != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= composerImpl.changed(uneSeuleFois) ? 8388608 : 4194304;
        }
        int contenuDefaut = defaults & 0x100;
        if (contenuDefaut != 0) {
            dirty |= 0x6000000;
        } else if ((changed & 0x6000000) == 0) {
            dirty |= composerImpl.changedInstance(contenu) ? 67108864 : 33554432;
        }
        String tagFinal;
        Function3 contenuFinal;
        // shouldExecute gets bit 0 of dirty and whether the masked slots differ from a fixed
        // pattern; when it declines, skipToGroupEnd keeps the previous output and the else branch
        // forwards the incoming values.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x2492493) != 38347922)) {
            if (modifierDefaut != 0) {
                modifierFinal = ModifierCompanion.INSTANCE;
            }
            // Defaults: a fixed background color, thickness 10 (scaled by density when drawn),
            // animation on, played once, no appearance tag and a shared lambda from
            // ComposableSingletons as content.
            couleurFond = couleurDefaut != 0 ? 3746994885677285376L : couleurFond;
            if (epaisseurDefaut != 0) {
                epaisseur = 10.0F;
            }
            if (animerDefaut != 0) {
                animer = true;
            }
            if (tagDefaut != 0) {
                tagFinal = null;
            } else {
                tagFinal = tagApparition;
            }
            if (uneSeuleFoisDefaut != 0) {
                uneSeuleFois = true;
            }
            if (contenuDefaut != 0) {
                contenuFinal = ComposableSingletons$AnneauProgressionKt.INSTANCE.getLambda$_2025425198$app();
            } else {
                contenuFinal = contenu;
            }
            // Shifting by 15 moves the slots of animer, tagApparition and uneSeuleFois (parameters
            // 5 to 7) onto the first three slots of rememberApparition, which also receives 900
            // and 0.
            int decale = dirty >> 15;
            Apparition apparition = ApparitionKt.rememberApparition(animer, tagFinal, uneSeuleFois, 900, 0, null,
                    composerImpl, decale & 0xe | 0xc00 | decale & 0x70 | decale & 0x380, 48);
            Iterator<ArcPart> iterator = parts.iterator();
            // Sums in double and then narrows to float; an empty list gives total 0, so only the
            // background circle is drawn.
            double somme = 0.0;
            while (iterator.hasNext()) {
                somme += (double) ((Number) iterator.next().value).floatValue();
            }
            float total = (float) somme;
            // Modifier order is sized(1.0F), the Apparition modifier, test-tag semantics and last
            // the draw cache.
            Modifier carre = ModifierExtensionsKt.sized(modifierFinal, 1.0F).then(apparition.getModifier());
            // The tag lambda is rebuilt only when testTag's slot reports a change or nothing is
            // remembered yet. Remembered values are read back in call order, so this read must
            // stay ahead of the draw lambda's read.
            int tagChange = (dirty & 0x70) == 32 ? 1 : 0;
            Object semantique = composerImpl.rememberedValue();
            Object vide = ComposerSentinels.EMPTY;
            if (tagChange != 0 || semantique == vide) {
                semantique = new TestTagLambda(testTag, (byte) 2);
                composerImpl.updateRememberedValue(semantique);
            }
            Modifier avecSemantique = SemanticsModifierKt.semantics(carre, false, (Function1) semantique);
            // The non-short-circuit | makes every changed() call run on every pass, which keeps
            // the composer's stored comparisons aligned. A new draw lambda is built when
            // epaisseur, parts, couleurFond, total or apparition changes; testTag, animer and
            // contenu never trigger it.
            boolean dessinChange = (0xe000 & dirty) == 16384
                    | ((dirty & 0xe) == 4 || (dirty & 8) != 0 && composerImpl.changedInstance(parts))
                    | (dirty & 0x1c00) == 2048 | composerImpl.changed(total) | composerImpl.changed(apparition);
            Object dessin = composerImpl.rememberedValue();
            if (dessinChange || dessin == vide) {
                // Copied into effectively final locals so the lambda can capture them.
                long couleurDessin = couleurFond;
                float epaisseurDessin = epaisseur;
                dessin = (Function1) cacheScope -> partsDrawCache(epaisseurDessin, parts, couleurDessin, total,
                        apparition, (CacheDrawScope) cacheScope);
                composerImpl.updateRememberedValue(dessin);
            }
            Modifier avecDessin = ModifierExtensionsKt.drawWithCache(avecSemantique, (Function1) dessin);
            Alignment alignement = AlignmentConstants.CENTER;
            int drapeauxBoite = decale & 0x1c00 | 0x30;
            // Center-aligned box. The node is created on first insertion and reused afterwards;
            // measure policy, composition locals and key hash are written before reconcile and the
            // materialized modifier.
            MeasurePolicy mesure = BoxKt.boxMeasurePolicy(alignement, false);
            int hashCode = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocalMap locaux = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialise = ComposedModifierKt.materialize(composerImpl, avecDessin);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(ComposeNodeFactory.CONSTRUCTOR);
            } else {
                composerImpl.useNode();
            }
            Updater.set(composerImpl, LayoutNodeSetters.SET_MEASURE_POLICY, mesure);
            Updater.set(composerImpl, LayoutNodeSetters.SET_COMPOSITION_LOCALS, locaux);
            Integer cleHash = hashCode;
            Updater.set(composerImpl, LayoutNodeSetters.SET_COMPOSITE_KEY_HASH, cleHash);
            Updater.reconcile(composerImpl);
            Updater.set(composerImpl, LayoutNodeSetters.SET_MODIFIER, materialise);
            // Shifts contenu's slot down next to a fixed value for the BoxScope receiver before
            // the content is invoked.
            Integer drapeauxContenu = drapeauxBoite >> 6 & 0x70 | 6;
            contenuFinal.invoke(BoxScopeInstance.INSTANCE, composerImpl, drapeauxContenu);
            // Closes the node opened by startReusableNode.
            composerImpl.endGroup(true);
        } else {
            composerImpl.skipToGroupEnd();
            tagFinal = tagApparition;
            contenuFinal = contenu;
        }
        // When a scope comes back, its block calls the composable again with the values resolved
        // here. Because defaults is passed again, defaulted parameters get the same constants
        // reapplied.
        RecomposeScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            Modifier modifierRelance = modifierFinal;
            long couleurRelance = couleurFond;
            float epaisseurRelance = epaisseur;
            boolean animerRelance = animer;
            String tagRelance = tagFinal;
            boolean uneSeuleFoisRelance = uneSeuleFois;
            Function3 contenuRelance = contenuFinal;
            scope.block = (recomposer, force) -> restartParts(parts, testTag, modifierRelance, couleurRelance,
                    epaisseurRelance, animerRelance, tagRelance, uneSeuleFoisRelance, contenuRelance, changed,
                    defaults, (Composer) recomposer, (Integer) force);
        }
    }

    /**
     * Sets testTag on the semantics receiver.
     */
    private static final Unit AnneauParts_bbrV0mI$lambda$1$0(String testTag, SemanticsPropertyReceiver receiver) {
        SemanticsKt.testTag(testTag, receiver);
        return Unit.INSTANCE;
    }

    /**
     * Cache body, run when the draw cache is built. It scales epaisseur by density and insets the
     * arc by half the stroke on each side so the stroke stays inside the bounds. For example, a
     * 200×200 size with epaisseur 10 and density 2 gives a stroke width of 20, a top-left corner
     * of (10, 10) and an arc size of 180×180.
     */
    private static final DrawResult AnneauParts_bbrV0mI$lambda$2$0(float epaisseur, List parts, long couleurFond,
            float total, Apparition apparition, CacheDrawScope cacheScope) {
        float largeur = cacheScope.getDensity() * epaisseur;
        Stroke stroke = new Stroke(largeur, 0.0F, 0, 0, null, 26);
        float demi = largeur / 2.0F;
        // Two floats packed into one long: x in the high bits, y in the low bits
        long coinHautGauche = (long) Float.floatToRawIntBits(demi) << 32 | Float.floatToRawIntBits(demi) & 0xffffffffL;
        // The cache size uses the same packing, with width in the high 32 bits and height in the
        // low 32 bits.
        float largeurArc = Float.intBitsToFloat((int) (cacheScope.cacheParams.getSize() >> 32)) - largeur;
        float hauteurArc = Float.intBitsToFloat((int) (cacheScope.cacheParams.getSize() & 0xffffffffL)) - largeur;
        long tailleArc = (long) Float.floatToRawIntBits(largeurArc) << 32
                | Float.floatToRawIntBits(hauteurArc) & 0xffffffffL;
        // Gap between segments only when there is more than one
        float ecart = parts.size() > 1 ? 3.0F : 0.0F;
        // Geometry is captured once, so each frame only computes angles.
        Function1 dessin = drawScope -> drawPartsArcs(couleurFond, coinHautGauche, tailleArc, stroke, total,
                apparition, parts, ecart, (DrawScope) drawScope);
        return cacheScope.onDraw(new DrawModifierCallback(dessin, (byte) 1));
    }

    /**
     * Per-frame drawing: a full 360° background circle, then segments starting at -90°. Each part
     * gets value × 360 / total degrees; its drawn sweep takes off the gap and is scaled by the
     * appearance progress. For example, values 1 and 3 with gap 3 at progress 1 give sweeps of 87
     * from -88.5 and 267 from 1.5; at progress 0.5 they give 43.5 from -88.5 and 133.5 from -43.5.
     */
    private static final Unit AnneauParts_bbrV0mI$lambda$2$0$0(long couleurFond, long coinHautGauche, long tailleArc,
            Stroke stroke, float total, Apparition apparition, List parts, float ecart, DrawScope drawScope) {
        DrawScope.drawArc(drawScope, couleurFond, 0.0F, 360.0F, coinHautGauche, tailleArc, 0.0F, stroke, 832);
        // A zero or negative total leaves only the background and avoids dividing by it.
        if (!(total <= 0.0F)) {
            float valeur = apparition.getValeur();
            float debut = -90.0F;
            for (ArcPart part : (List<ArcPart>) parts) {
                float floatValue = ((Number) part.value).floatValue();
                long couleur = Color.of(part.color).value;
                float angle = floatValue * 360.0F / total;
                float balayage = (angle - ecart) * valeur;
                // A part smaller than the gap, or a negative value, gives a negative sweep that is
                // clamped to 0.
                if (balayage < 0.0F) {
                    balayage = 0.0F;
                }
                // Sweeps of 0.3° or less are not drawn, so no segment shows while progress is 0.
                if (balayage > 0.3F) {
                    // Starting half a gap into the share centers the segment, which leaves ecart
                    // degrees between neighbours.
                    DrawScope.drawArc(drawScope, couleur, ecart / 2.0F + debut, balayage, coinHautGauche, tailleArc,
                            0.0F, stroke, 832);
                }
                // Advances by the whole scaled share rather than by the drawn sweep, so gaps never
                // add up into drift.
                debut += angle * valeur;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Restart body: sets bit 0 of changed before updateChangedFlags, then recomposes with the same
     * defaults mask.
     */
    private static final Unit AnneauParts_bbrV0mI$lambda$3(List parts, String testTag, Modifier modifier,
            long couleurFond, float epaisseur, boolean animer, String tagApparition, boolean uneSeuleFois,
            Function3 contenu, int changed, int defaults, Composer composer, int force) {
        AnneauParts_bbrV0mI(parts, testTag, modifier, couleurFond, epaisseur, animer, tagApparition, uneSeuleFois,
                contenu, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Draws a single progress arc. changed holds slots for the first ten parameters and changed1
     * holds them for style, couleurTexte, formatage and contenu. couleurFond's default is derived
     * from couleur, so it is resolved inside a defaults group instead of being treated as a
     * constant.
     */
    public static final void AnneauProgression__Jnwdng(float valeur, float maximum, long couleur, String testTag,
            Modifier modifier, long couleurFond, float epaisseur, boolean animer, String tagApparition,
            boolean uneSeuleFois, ColorValue style, long couleurTexte, Function1 formatage, Function3 contenu,
            Composer composer, int changed, int changed1, int defaults) {
        int dirty = changed;
        int dirty1 = changed1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(241418116);
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(valeur) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(maximum) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(couleur) ? 256 : 128;
        }
        int inchange = 1024;
        if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changed(testTag) ? 2048 : 1024;
        }
        int modifierDefaut = defaults & 0x10;
        Modifier modifierFinal;
        if (modifierDefaut != 0) {
            dirty |= 0x6000;
            modifierFinal = modifier;
        } else if ((changed & 0x6000) == 0) {
            modifierFinal = modifier;
            dirty |= composerImpl.changed(modifier) ? 16384 : 8192;
        } else {
            modifierFinal = modifier;
        }
        if ((changed & 0x30000) == 0) {
            // A defaulted couleurFond is flagged as unchanged here; the actual comparison is
            // deferred to the draw-lambda check.
            dirty |= (defaults & 0x20) == 0 && composerImpl.changed(couleurFond) ? 131072 : 65536;
        }
        int epaisseurDefaut = defaults & 0x40;
        if (epaisseurDefaut != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirty |= composerImpl.changed(epaisseur) ? 1048576 : 524288;
        }
        int animerDefaut = defaults & 0x80;
        int drapeauAnimer = 12582912;
        if (animerDefaut == 0) {
            if ((changed & 0xc00000) == 0) {
                drapeauAnimer = composerImpl.changed(animer) ? 8388608 : 4194304;
                dirty |= drapeauAnimer;
            }
        } else {
            dirty |= drapeauAnimer;
        }
        int tagDefaut = defaults & 0x100;
        if (tagDefaut != 0) {
            dirty |= 0x6000000;
        } else if ((changed & 0x6000000) == 0) {
            dirty |= composerImpl.changed(tagApparition) ? 67108864 : 33554432;
        }
        int uneSeuleFoisDefaut = defaults & 0x200;
        if (uneSeuleFoisDefaut != 0) {
            dirty |= 0x30000000;
        } else if ((changed & 0x30000000) == 0) {
            dirty |= composerImpl.changed(uneSeuleFois) ? 536870912 : 268435456;
        }
        int styleDefaut = defaults & 0x400;
        if (styleDefaut != 0) {
            dirty1 = changed1 | 6;
        } else if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (composerImpl.changed(style) ? 4 : 2);
        }
        int couleurTexteDefaut = defaults & 0x800;
        if (couleurTexteDefaut != 0) {
            dirty1 |= 0x30;
        } else if ((changed1 & 0x30) == 0) {
            dirty1 |= composerImpl.changed(couleurTexte) ? 32 : 16;
        }
        int formatageDefaut = defaults & 0x1000;
        Function1 formatageFinal;
        if (formatageDefaut != 0) {
            dirty1 |= 0x180;
            formatageFinal = formatage;
        } else if ((changed1 & 0x180) == 0) {
            formatageFinal = formatage;
            dirty1 |= composerImpl.changedInstance(formatage) ? 256 : 128;
        } else {
            formatageFinal = formatage;
        }
        int contenuDefaut = defaults & 0x2000;
        if (contenuDefaut != 0) {
            dirty1 |= 0xc00;
        } else if ((changed1 & 0xc00) == 0) {
            dirty1 |= composerImpl.changedInstance(contenu) ? 2048 : inchange;
        }
        Function3 contenuFinal;
        ColorValue styleFinal;
        String tagFinal;
        // Both masks go to shouldExecute together with bit 0; if either one differs from its fixed
        // pattern, skipping is ruled out.
        if (composerImpl.shouldExecute(dirty & 1,
                (dirty & 0x12492493) != 306783378 || (dirty1 & 0x493) != 1170)) {
            // Defaults are resolved between startDefaults and endDefaults. On a restart (bit 0 of
            // changed) with valid defaults the group is skipped, and the incoming values, already
            // resolved and captured by the previous run, are used as they are.
            composerImpl.startDefaults();
            Object vide = ComposerSentinels.EMPTY;
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                if ((defaults & 0x20) == 0) {
                    tagFinal = tagApparition;
                    styleFinal = style;
                    contenuFinal = contenu;
                } else {
                    tagFinal = tagApparition;
                    styleFinal = style;
                    // Clearing couleurFond's slot makes the draw check compare the value itself
                    // instead of relying on a flag.
                    dirty &= ~0x70000;
                    contenuFinal = contenu;
                }
            } else {
                if (modifierDefaut != 0) {
                    modifierFinal = ModifierCompanion.INSTANCE;
                }
                if ((defaults & 0x20) != 0) {
                    // The default background is couleur at alpha 0.2, so it follows couleur
                    // whenever couleur changes.
                    couleurFond = Color.withAlpha(couleur, 0.2F);
                    dirty &= ~0x70000;
                }
                if (epaisseurDefaut != 0) {
                    epaisseur = 8.0F;
                }
                if (animerDefaut != 0) {
                    animer = true;
                }
                tagFinal = tagDefaut != 0 ? null : tagApparition;
                if (uneSeuleFoisDefaut != 0) {
                    uneSeuleFois = true;
                }
                if (styleDefaut != 0) {
                    styleFinal = new ColorValue(0L, UnitsKt.sp(16), ColorConstants.STANDARD, null, 0L, 0, 0, 0L,
                            16777209);
                } else {
                    styleFinal = style;
                }
                if (couleurTexteDefaut != 0) {
                    couleurTexte = -4294967296L;
                }
                // The default formatter is remembered, so the same instance is passed on every
                // recomposition.
                if (formatageDefaut != 0) {
                    Object formatageMemorise = composerImpl.rememberedValue();
                    if (formatageMemorise == vide) {
                        formatageMemorise = new NoOpLambda((byte) 10);
                        composerImpl.updateRememberedValue(formatageMemorise);
                    }
                    formatageFinal = (Function1) formatageMemorise;
                }
                if (contenuDefaut != 0) {
                    // A null content selects the scrolling-number branch below.
                    contenuFinal = null;
                } else {
                    contenuFinal = contenu;
                }
            }
            composerImpl.endDefaults();
            // Shifting by 21 moves the slots of animer, tagApparition and uneSeuleFois (parameters
            // 7 to 9) onto rememberApparition's first three.
            int decale = dirty >> 21;
            Apparition apparition = ApparitionKt.rememberApparition(animer, tagFinal, uneSeuleFois, 900, 0, null,
                    composerImpl, decale & 0xe | 0xc00 | decale & 0x70 | decale & 0x380, 48);
            // valeur and maximum reach the drawing only through this angle, which is also what the
            // draw check compares.
            float angleBalayage = CalculsGraphiques.INSTANCE.angleBalayage(valeur, maximum);
            Modifier carre = ModifierExtensionsKt.sized(modifierFinal, 1.0F).then(apparition.getModifier());
            // Same tag-lambda rule as the segmented ring, read from testTag's slot at bit 10.
            int tagChange = (dirty & 0x1c00) == 2048 ? 1 : 0;
            Object semantique = composerImpl.rememberedValue();
            if (tagChange != 0 || semantique == vide) {
                semantique = new TestTagLambda(testTag, (byte) 3);
                composerImpl.updateRememberedValue(semantique);
            }
            Modifier avecSemantique = SemanticsModifierKt.semantics(carre, false, (Function1) semantique);
            // A new draw lambda is built when epaisseur's or couleur's slot says changed, when
            // couleurFond changed (compared with changed() for some slot states and read from its
            // slot for others), or when angleBalayage or apparition differ. The | runs every
            // changed() call on every pass.
            boolean dessinChange = (dirty & 0x380000) == 1048576
                    | ((dirty & 0x70000 ^ 0x30000) > 131072 && composerImpl.changed(couleurFond)
                            || (dirty & 0x30000) == 131072)
                    | composerImpl.changed(angleBalayage) | composerImpl.changed(apparition)
                    | (dirty & 0x380) == 256;
            Object dessin = composerImpl.rememberedValue();
            if (dessinChange || dessin == vide) {
                dessin = new ProgressionDrawLambda(epaisseur, couleurFond, angleBalayage, apparition, couleur);
                composerImpl.updateRememberedValue(dessin);
            }
            Modifier avecDessin = ModifierExtensionsKt.drawWithCache(avecSemantique, (Function1) dessin);
            MeasurePolicy mesure = BoxKt.boxMeasurePolicy(AlignmentConstants.CENTER, false);
            int hashCode = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocalMap locaux = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialise = ComposedModifierKt.materialize(composerImpl, avecDessin);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(ComposeNodeFactory.CONSTRUCTOR);
            } else {
                composerImpl.useNode();
            }
            Updater.set(composerImpl, LayoutNodeSetters.SET_MEASURE_POLICY, mesure);
            Updater.set(composerImpl, LayoutNodeSetters.SET_COMPOSITION_LOCALS, locaux);
            Integer cleHash = hashCode;
            Updater.set(composerImpl, LayoutNodeSetters.SET_COMPOSITE_KEY_HASH, cleHash);
            Updater.reconcile(composerImpl);
            Updater.set(composerImpl, LayoutNodeSetters.SET_MODIFIER, materialise);
            // The two branches use different replace-group keys, so switching between custom
            // content and the number replaces the other branch's composition.
            if (contenuFinal != null) {
                composerImpl.startReplaceGroup(1677944018);
                Integer drapeauxContenu = 6 | dirty1 >> 6 & 0x70;
                contenuFinal.invoke(BoxScopeInstance.INSTANCE, composerImpl, drapeauxContenu);
                composerImpl.endGroup(false);
            } else {
                // Without custom content, the value is shown as a scrolling number
                composerImpl.startReplaceGroup(1677944817);
                // The cast truncates toward zero: 42.9 shows 42 and -0.5 shows 0.
                long nombre = (long) valeur;
                // Appending ":n" gives the number its own appearance key; with no tag, the number
                // gets none.
                String tagChiffre = tagFinal != null ? tagFinal.concat(":n") : null;
                // Maps flags onto ChiffreDefilant's slots: style and couleurTexte from changed1 to
                // slots 1–2, animer to slot 3, uneSeuleFois to slot 5 and formatage to slot 6.
                // tagChiffre is derived here, so its slot stays 0.
                int decale12 = dirty >> 12;
                ChiffreDefilantKt.ChiffreDefilant_lVb_Clg(nombre, styleFinal, couleurTexte, animer, tagChiffre,
                        uneSeuleFois, formatageFinal, null, composerImpl,
                        dirty1 << 3 & 0x3f0 | decale12 & 0x1c00 | decale12 & 0x70000 | dirty1 << 12 & 0x380000, 128);
                composerImpl.endGroup(false);
            }
            composerImpl.endGroup(true);
        } else {
            composerImpl.skipToGroupEnd();
            tagFinal = tagApparition;
            contenuFinal = contenu;
            styleFinal = style;
        }
        // Captures the resolved values, including the remembered formatter and the derived
        // couleurFond, for the restart block.
        RecomposeScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            Modifier modifierRelance = modifierFinal;
            long couleurFondRelance = couleurFond;
            float epaisseurRelance = epaisseur;
            boolean animerRelance = animer;
            String tagRelance = tagFinal;
            boolean uneSeuleFoisRelance = uneSeuleFois;
            ColorValue styleRelance = styleFinal;
            long couleurTexteRelance = couleurTexte;
            Function1 formatageRelance = formatageFinal;
            Function3 contenuRelance = contenuFinal;
            scope.block = (recomposer, force) -> restartProgression(valeur, maximum, couleur, testTag,
                    modifierRelance, couleurFondRelance, epaisseurRelance, animerRelance, tagRelance,
                    uneSeuleFoisRelance, styleRelance, couleurTexteRelance, formatageRelance, contenuRelance, changed,
                    changed1, defaults, (Composer) recomposer, (Integer) force);
        }
    }

    /**
     * Converts with String.valueOf.
     */
    private static final String AnneauProgression__Jnwdng$lambda$0$0(long nombre) {
        return String.valueOf(nombre);
    }

    private static final Unit AnneauProgression__Jnwdng$lambda$1$0(String testTag,
            SemanticsPropertyReceiver receiver) {
        SemanticsKt.testTag(testTag, receiver);
        return Unit.INSTANCE;
    }

    /**
     * Same geometry as the segmented ring's cache body; only the third Stroke argument differs (1
     * instead of 0).
     */
    private static final DrawResult AnneauProgression__Jnwdng$lambda$2$0(float epaisseur, long couleurFond,
            float angleBalayage, Apparition apparition, long couleur, CacheDrawScope cacheScope) {
        float largeur = cacheScope.getDensity() * epaisseur;
        Stroke stroke = new Stroke(largeur, 0.0F, 1, 0, null, 26);
        float demi = largeur / 2.0F;
        // Two floats packed into one long: x in the high bits, y in the low bits
        long coinHautGauche = (long) Float.floatToRawIntBits(demi) << 32 | Float.floatToRawIntBits(demi) & 0xffffffffL;
        float largeurArc = Float.intBitsToFloat((int) (cacheScope.cacheParams.getSize() >> 32)) - largeur;
        float hauteurArc = Float.intBitsToFloat((int) (cacheScope.cacheParams.getSize() & 0xffffffffL)) - largeur;
        long tailleArc = (long) Float.floatToRawIntBits(largeurArc) << 32
                | Float.floatToRawIntBits(hauteurArc) & 0xffffffffL;
        Function1 dessin = drawScope -> drawProgressionArcs(couleurFond, coinHautGauche, tailleArc, stroke,
                angleBalayage, apparition, couleur, (DrawScope) drawScope);
        return cacheScope.onDraw(new DrawModifierCallback(dessin, (byte) 1));
    }

    /**
     * Background circle, then one arc from -90° whose sweep is the angle scaled by appearance
     * progress; sweeps of 0.5° or less are skipped. For example, an angle of 180 at progress 0.25
     * draws 45°.
     */
    private static final Unit AnneauProgression__Jnwdng$lambda$2$0$0(long couleurFond, long coinHautGauche,
            long tailleArc, Stroke stroke, float angleBalayage, Apparition apparition, long couleur,
            DrawScope drawScope) {
        DrawScope.drawArc(drawScope, couleurFond, 0.0F, 360.0F, coinHautGauche, tailleArc, 0.0F, stroke, 832);
        float balayage = apparition.getValeur() * angleBalayage;
        if (balayage > 0.5F) {
            DrawScope.drawArc(drawScope, couleur, -90.0F, balayage, coinHautGauche, tailleArc, 0.0F, stroke, 832);
        }
        return Unit.INSTANCE;
    }

    /**
     * Restart body: only changed gets bit 0; changed1 goes through updateChangedFlags unchanged
     * before both are passed back.
     */
    private static final Unit AnneauProgression__Jnwdng$lambda$4(float valeur, float maximum, long couleur,
            String testTag, Modifier modifier, long couleurFond, float epaisseur, boolean animer, String tagApparition,
            boolean uneSeuleFois, ColorValue style, long couleurTexte, Function1 formatage, Function3 contenu,
            int changed, int changed1, int defaults, Composer composer, int force) {
        AnneauProgression__Jnwdng(valeur, maximum, couleur, testTag, modifier, couleurFond, epaisseur, animer,
                tagApparition, uneSeuleFois, style, couleurTexte, formatage, contenu, composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1), RecomposeScopeImplKt.updateChangedFlags(changed1),
                defaults);
        return Unit.INSTANCE;
    }

    public static DrawResult drawArcs(float epaisseur, long couleurFond, float angleBalayage, Apparition apparition,
            long couleur, CacheDrawScope cacheScope) {
        return AnneauProgression__Jnwdng$lambda$2$0(epaisseur, couleurFond, angleBalayage, apparition, couleur,
                cacheScope);
    }

    /**
     * Restart forwarder: the composable's arguments followed by the masks, the composer and the
     * force value.
     */
    public static Unit restartProgression(float valeur, float maximum, long couleur, String testTag,
            Modifier modifier, long couleurFond, float epaisseur, boolean animer, String tagApparition,
            boolean uneSeuleFois, ColorValue style, long couleurTexte, Function1 formatage, Function3 contenu,
            int changed, int changed1, int defaults, Composer composer, int force) {
        return AnneauProgression__Jnwdng$lambda$4(valeur, maximum, couleur, testTag, modifier, couleurFond, epaisseur,
                animer, tagApparition, uneSeuleFois, style, couleurTexte, formatage, contenu, changed, changed1,
                defaults, composer, force);
    }

    public static String longToString(long nombre) {
        return AnneauProgression__Jnwdng$lambda$0$0(nombre);
    }

    public static Unit restartParts(List parts, String testTag, Modifier modifier, long couleurFond,
            float epaisseur, boolean animer, String tagApparition, boolean uneSeuleFois, Function3 contenu,
            int changed, int defaults, Composer composer, int force) {
        return AnneauParts_bbrV0mI$lambda$3(parts, testTag, modifier, couleurFond, epaisseur, animer, tagApparition,
                uneSeuleFois, contenu, changed, defaults, composer, force);
    }

    public static Unit drawProgressionArcs(long couleurFond, long coinHautGauche, long tailleArc, Stroke stroke,
            float angleBalayage, Apparition apparition, long couleur, DrawScope drawScope) {
        return AnneauProgression__Jnwdng$lambda$2$0$0(couleurFond, coinHautGauche, tailleArc, stroke, angleBalayage,
                apparition, couleur, drawScope);
    }

    public static DrawResult partsDrawCache(float epaisseur, List parts, long couleurFond, float total,
            Apparition apparition, CacheDrawScope cacheScope) {
        return AnneauParts_bbrV0mI$lambda$2$0(epaisseur, parts, couleurFond, total, apparition, cacheScope);
    }

    public static Unit setTestTag(String testTag, SemanticsPropertyReceiver receiver) {
        return AnneauProgression__Jnwdng$lambda$1$0(testTag, receiver);
    }

    public static Unit setPartsTestTag(String testTag, SemanticsPropertyReceiver receiver) {
        return AnneauParts_bbrV0mI$lambda$1$0(testTag, receiver);
    }

    public static Unit drawPartsArcs(long couleurFond, long coinHautGauche, long tailleArc, Stroke stroke,
            float total, Apparition apparition, List parts, float ecart, DrawScope drawScope) {
        return AnneauParts_bbrV0mI$lambda$2$0$0(couleurFond, coinHautGauche, tailleArc, stroke, total, apparition,
                parts, ecart, drawScope);
    }
}
