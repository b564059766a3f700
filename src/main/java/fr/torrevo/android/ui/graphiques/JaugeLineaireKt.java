/*
 * Draws two horizontal bars on a canvas: a rounded track with a fill proportional to a clamped
 * fraction, and a bar split into colored segments sized by their share of a total. Both entry
 * points follow the same pattern. They record which parameters changed in a per-slot bit field,
 * skip the body when nothing changed, resolve default parameters and build an Apparition whose
 * modifier and value animate the bar. They then cache a semantics lambda (appliquerLibelle) and a
 * drawing lambda (dessinerJauge or dessinerPhases) before handing both to CanvasKt.Canvas. On
 * exit, each registers a restart block that calls it again through recomposerJauge or
 * recomposerBarrePhases.
 */
package fr.torrevo.android.ui.graphiques;

import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import unnamed.SemanticsUtils;
import unnamed.SemanticsScope;
import unnamed.ComposeUtils;
import unnamed.PaddingFunctions;
import unnamed.ModifierCompanion;
import unnamed.Unit;
import unnamed.Modifier;
import unnamed.ModifierUtils;
import unnamed.Bounds;
import unnamed.Composer;
import unnamed.EmptyMarker;
import unnamed.ComposerConstants;
import unnamed.CanvasKt;
import unnamed.ScopeUpdate;
import unnamed.ComposeScope;
import unnamed.DrawScope;
import unnamed.Color;

public abstract class JaugeLineaireKt {

    /**
     * Jauge linéaire horizontale : une piste arrondie et un remplissage
     * proportionnel à {@code valeur}, bornée à [0..1].
     *
     * @param valeur       fraction remplie.
     * @param couleur      couleur du remplissage.
     * @param libelle      description accessible.
     * @param pisteCouleur couleur de la piste (par défaut la couleur du remplissage à 20 %).
     * @param hauteurPx    hauteur de la barre (défaut 8).
     */
    public static final void JaugeLineaire_CURVCY0(float valeur, long couleur, String libelle, Modifier modifier,
            long pisteCouleur, float hauteurPx, boolean morphing, String jour, boolean transition, int phaseIndex,
            ComposeScope composer, int changed, int defaults) {
        // i2 holds a 3-bit slot per parameter, starting at bit 1 and shifting by 3 each time.
        // Within a slot, 4 means the composer saw a change, 2 means unchanged, and 3 (set for
        // defaulted parameters) also carries the unchanged bit. Bit 0 is copied from changed. For
        // example, valeur uses mask 6, couleur 48 and libelle 384. The composer is only asked
        // about a slot when the caller left it at zero.
        int i2 = changed;
        Modifier modifier2;
        String jour2;
        Composer startRestartGroup = (Composer) composer;
        startRestartGroup.startRestartGroup(-1488803909);
        if ((changed & 6) == 0) {
            i2 = (startRestartGroup.changed(valeur) ? 4 : 2) | changed;
        }
        if ((changed & 48) == 0) {
            i2 |= startRestartGroup.changed(couleur) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            i2 |= startRestartGroup.changed(libelle) ? 256 : 128;
        }
        // Bit 8 of defaults marks modifier as omitted: its slot is forced to 3, and the value is
        // replaced by ModifierCompanion.INSTANCE further down.
        if ((defaults & 8) != 0) {
            i2 |= 3072;
            modifier2 = modifier;
        } else if ((changed & 3072) == 0) {
            modifier2 = modifier;
            i2 |= startRestartGroup.changed(modifier2) ? 2048 : 1024;
        } else {
            modifier2 = modifier;
        }
        if ((changed & 24576) == 0) {
            // When pisteCouleur is defaulted (defaults bit 16), it is recorded as unchanged (8192)
            // without asking the composer, because its real value is derived from couleur later.
            i2 |= (defaults & 16) == 0 && startRestartGroup.changed(pisteCouleur) ? 16384 : 8192;
        }
        if ((defaults & 32) != 0) {
            i2 |= 196608;
        } else if ((196608 & changed) == 0) {
            i2 |= startRestartGroup.changed(hauteurPx) ? 131072 : 65536;
        }
        if ((defaults & 64) != 0) {
            i2 |= 1572864;
        } else if ((1572864 & changed) == 0) {
            i2 |= startRestartGroup.changed(morphing) ? 1048576 : 524288;
        }
        if ((defaults & 128) != 0) {
            i2 |= 12582912;
            jour2 = jour;
        } else {
            jour2 = jour;
            if ((changed & 12582912) == 0) {
                i2 |= startRestartGroup.changed(jour) ? 8388608 : 4194304;
            }
        }
        if ((defaults & 256) != 0) {
            i2 |= 100663296;
        } else if ((100663296 & changed) == 0) {
            i2 |= startRestartGroup.changed(transition) ? 67108864 : 33554432;
        }
        if ((defaults & 512) != 0) {
            i2 |= 805306368;
        } else if ((changed & 805306368) == 0) {
            i2 |= startRestartGroup.changed(phaseIndex) ? 536870912 : 268435456;
        }
        // The mask keeps bit 0 and the low bit of every slot. The result equals 306783378 only
        // when all ten slots carry that unchanged bit and bit 0 is clear, which is the one case
        // where the body may be skipped and the previous drawing kept.
        if (startRestartGroup.shouldExecute(i2 & 1, (i2 & 306783379) != 306783378)) {
            startRestartGroup.startDefaults();
            // Bit 0 set in changed marks a restart call that already received resolved values.
            // Unless the composer reports its defaults invalid, those values are kept as they are
            // and only the pisteCouleur slot is cleared.
            if ((changed & 1) != 0 && !startRestartGroup.getDefaultsInvalid()) {
                startRestartGroup.skipToGroupEnd();
                if ((defaults & 16) != 0) {
                    // -57345 is the complement of 57344, so this clears bits 13 to 15, the
                    // pisteCouleur slot. The dessinChange check below then asks the composer about
                    // pisteCouleur instead of relying on the slot.
                    i2 &= -57345;
                }
            } else {
                if ((defaults & 8) != 0) {
                    modifier2 = ModifierCompanion.INSTANCE;
                }
                if ((defaults & 16) != 0) {
                    // The default track is the fill color at 20 % alpha, so changing couleur alone
                    // also changes the track.
                    pisteCouleur = Color.withAlpha(couleur, 0.2F);
                    i2 &= -57345;
                }
                if ((defaults & 32) != 0) {
                    hauteurPx = 8.0F;
                }
                if ((defaults & 64) != 0) {
                    morphing = true;
                }
                if ((defaults & 128) != 0) {
                    jour2 = null;
                }
                if ((defaults & 256) != 0) {
                    transition = true;
                }
                if ((defaults & 512) != 0) {
                    phaseIndex = 0;
                }
            }
            startRestartGroup.endDefaults();
            // Shifting by 18 moves the morphing, jour and transition slots down to slots 0, 1 and
            // 2 of rememberApparition's own flag word (masks 14, 112, 896). phaseIndex, shifted by
            // 15, lands in slot 4 (mask 57344), and 3072 marks the fixed 800 in slot 3 as
            // unchanged. Example: morphing's bits 19–20 become bits 1–2.
            int i10 = i2 >> 18;
            Apparition apparition = ApparitionKt.rememberApparition(morphing, jour2, transition, 800, phaseIndex, null, startRestartGroup, (i10 & 14) | 3072 | (i10 & 112) | (i10 & 896) | ((i2 >> 15) & 57344), 32);
            // The fraction is clamped to [0, 1], so valeur 1.4 fills the whole track and -0.2
            // leaves it empty.
            float fraction = Bounds.coerceIn(valeur, 0.0F, 1.0F);
            // The bar takes the full available width and the requested height, then whatever
            // modifier the apparition contributes.
            Modifier hPadding = PaddingFunctions.setHeight(PaddingFunctions.fillFraction(modifier2, 1.0F), hauteurPx).then(apparition.getModifier());
            // The semantics lambda is rebuilt only when the libelle slot reports a change (256) or
            // nothing is cached yet (the EMPTY marker); otherwise the remembered lambda is reused.
            boolean libelleChange = (i2 & 896) == 256;
            Object composerChanged2 = startRestartGroup.rememberedValue();
            Object empty = ComposerConstants.EMPTY;
            if (libelleChange || composerChanged2 == empty) {
                composerChanged2 = (Function1) scope -> appliquerLibelle(libelle, (SemanticsScope) scope);
                startRestartGroup.updateRememberedValue(composerChanged2);
            }
            Modifier modifierSemantics = ModifierUtils.semantics(hPadding, false, (Function1) composerChanged2);
            // Non-short-circuit | makes the fraction and apparition changed() calls run on every
            // pass. The pisteCouleur term reads its slot when the slot says changed (16384) and
            // asks the composer only when the slot is zero, for example after being cleared above.
            // The couleur term reads slot 48 directly.
            boolean dessinChange = ((((i2 & 57344) ^ 24576) > 16384 && startRestartGroup.changed(pisteCouleur)) || (i2 & 24576) == 16384)
                    | startRestartGroup.changed(fraction) | startRestartGroup.changed(apparition) | ((i2 & 112) == 32);
            Object composerChanged3 = startRestartGroup.rememberedValue();
            if (dessinChange || composerChanged3 == empty) {
                // pisteCouleur is reassigned above, so it is copied into an effectively final
                // local before the lambda captures it.
                long couleurPiste = pisteCouleur;
                composerChanged3 = (Function1) scope -> dessinerJauge(couleurPiste, fraction, apparition, couleur, (DrawScope) scope);
                startRestartGroup.updateRememberedValue(composerChanged3);
            }
            CanvasKt.Canvas(modifierSemantics, (Function1) composerChanged3, startRestartGroup, 0);
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = startRestartGroup.endRestartGroup();
        // A non-null scope lets the composer rerun this call later. The resolved values are copied
        // into final locals so the block replays the same arguments, and the restart flag stops
        // defaults from being recomputed.
        if (endRestartGroup != null) {
            Modifier modifier3 = modifier2;
            long couleur3 = pisteCouleur;
            float hauteur = hauteurPx;
            boolean morphing2 = morphing;
            String jour3 = jour2;
            boolean transition2 = transition;
            int phaseIndex2 = phaseIndex;
            endRestartGroup.block = (composer2, changed2) -> recomposerJauge(valeur, couleur, libelle, modifier3, couleur3, hauteur, morphing2, jour3, transition2, phaseIndex2, changed, defaults, (ComposeScope) composer2, (Integer) changed2);
        }
    }

    /**
     * Barre horizontale découpée en segments colorés, chacun de largeur
     * proportionnelle à sa part du total des phases.
     *
     * @param phases    segments (part, couleur).
     * @param libelle   description accessible.
     * @param hauteurPx hauteur de la barre (défaut 10).
     */
    public static final void BarrePhases__b7W0Lw(List<Pair> phases, String libelle, Modifier modifier,
            float hauteurPx, boolean morphing, String jour, boolean transition, ComposeScope composer, int changed,
            int defaults) {
        int i3 = changed;
        Modifier modifier2;
        String jour2;
        Composer startRestartGroup = (Composer) composer;
        startRestartGroup.startRestartGroup(1959971183);
        // For the list, bit 8 of changed selects changedInstance over changed; either result fills
        // slot 0 with 4 (changed) or 2 (unchanged).
        if ((changed & 6) == 0) {
            i3 = (((changed & 8) == 0 ? startRestartGroup.changed(phases) : startRestartGroup.changedInstance(phases)) ? 4 : 2) | changed;
        }
        if ((changed & 48) == 0) {
            i3 |= startRestartGroup.changed(libelle) ? 32 : 16;
        }
        // Seven slots are used here (phases 6, libelle 48, modifier 384, hauteurPx 3072, morphing
        // 24576, jour 196608, transition 1572864). Defaults bits 4 to 64 mark an omitted modifier,
        // hauteurPx, morphing, jour and transition.
        if ((defaults & 4) != 0) {
            i3 |= 384;
            modifier2 = modifier;
        } else if ((changed & 384) == 0) {
            modifier2 = modifier;
            i3 |= startRestartGroup.changed(modifier) ? 256 : 128;
        } else {
            modifier2 = modifier;
        }
        if ((defaults & 8) != 0) {
            i3 |= 3072;
        } else if ((changed & 3072) == 0) {
            i3 |= startRestartGroup.changed(hauteurPx) ? 2048 : 1024;
        }
        if ((defaults & 16) != 0) {
            i3 |= 24576;
        } else if ((changed & 24576) == 0) {
            i3 |= startRestartGroup.changed(morphing) ? 16384 : 8192;
        }
        if ((defaults & 32) != 0) {
            i3 |= 196608;
            jour2 = jour;
        } else if ((changed & 196608) == 0) {
            jour2 = jour;
            i3 |= startRestartGroup.changed(jour) ? 131072 : 65536;
        } else {
            jour2 = jour;
        }
        if ((defaults & 64) != 0) {
            i3 |= 1572864;
        } else if ((changed & 1572864) == 0) {
            i3 |= startRestartGroup.changed(transition) ? 1048576 : 524288;
        }
        // 599186 is the unchanged bit of all seven slots; adding bit 0 gives the mask 599187, so
        // the body is skipped only when every parameter is unchanged and bit 0 is clear. There is
        // no startDefaults block here, so defaults are reapplied whenever the body runs.
        if (startRestartGroup.shouldExecute(i3 & 1, (599187 & i3) != 599186)) {
            if ((defaults & 4) != 0) {
                modifier2 = ModifierCompanion.INSTANCE;
            }
            if ((defaults & 8) != 0) {
                hauteurPx = 10.0F;
            }
            if ((defaults & 16) != 0) {
                morphing = true;
            }
            if ((defaults & 32) != 0) {
                jour2 = null;
            }
            if ((defaults & 64) != 0) {
                transition = true;
            }
            // Shifting by 12 moves the morphing, jour and transition slots into slots 0–2 for
            // rememberApparition. Both phaseIndex 0 and 800 are fixed, so only 3072 is added for
            // slot 3.
            int i8 = i3 >> 12;
            Apparition apparition = ApparitionKt.rememberApparition(morphing, jour2, transition, 800, 0, null, startRestartGroup, (i8 & 14) | 3072 | (i8 & 112) | (i8 & 896), 48);
            // The parts are summed in double and narrowed to float once; for parts 1, 1 and 2 the
            // total is 4. An empty list gives 0, which makes dessinerPhases draw nothing.
            double d = 0.0d;
            Iterator<Pair> iterator = phases.iterator();
            while (iterator.hasNext()) {
                d += ((Number) iterator.next().getFirst()).floatValue();
            }
            float total = (float) d;
            Modifier hPadding = PaddingFunctions.setHeight(PaddingFunctions.fillFraction(modifier2, 1.0F), hauteurPx).then(apparition.getModifier());
            // The caching is the same as in JaugeLineaire, but the libelle slot now sits at mask
            // 112, with 32 meaning changed.
            boolean libelleChange = (i3 & 112) == 32;
            Object composerChanged2 = startRestartGroup.rememberedValue();
            Object empty = ComposerConstants.EMPTY;
            if (libelleChange || composerChanged2 == empty) {
                composerChanged2 = (Function1) scope -> appliquerLibelle(libelle, (SemanticsScope) scope);
                startRestartGroup.updateRememberedValue(composerChanged2);
            }
            Modifier modifierSemantics = ModifierUtils.semantics(hPadding, false, (Function1) composerChanged2);
            // The drawing lambda is rebuilt when total or the apparition changed, when the phases
            // slot says changed (4), or, with bit 8 set, when changedInstance reports a new list.
            // The total and apparition checks always run because they are joined with |.
            boolean dessinChange = startRestartGroup.changed(total) | startRestartGroup.changed(apparition)
                    | ((i3 & 14) == 4 || ((i3 & 8) != 0 && startRestartGroup.changedInstance(phases)));
            Object composerChanged3 = startRestartGroup.rememberedValue();
            if (dessinChange || composerChanged3 == empty) {
                composerChanged3 = (Function1) scope -> dessinerPhases(total, apparition, phases, (DrawScope) scope);
                startRestartGroup.updateRememberedValue(composerChanged3);
            }
            CanvasKt.Canvas(modifierSemantics, (Function1) composerChanged3, startRestartGroup, 0);
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            Modifier modifier3 = modifier2;
            float hauteur = hauteurPx;
            boolean morphing2 = morphing;
            String jour3 = jour2;
            boolean transition2 = transition;
            endRestartGroup.block = (composer2, changed2) -> recomposerBarrePhases(phases, libelle, modifier3, hauteur, morphing2, jour3, transition2, changed, defaults, (ComposeScope) composer2, (Integer) changed2);
        }
    }

    /**
     * Sets libelle as the content description of the bar's semantics node, returning Unit so the
     * method can serve as the Function1 body.
     */
    private static final Unit appliquerLibelle(String libelle, SemanticsScope scope) {
        SemanticsUtils.setContentDescription(libelle, scope);
        return Unit.INSTANCE;
    }

    /**
     * Draws the full-size track first, then the fill on top at width × fraction × apparition
     * value. The size is a packed long holding the width's float bits in the high 32 bits and the
     * height's in the low 32.
     */
    private static final Unit dessinerJauge(long pisteCouleur, float fraction, Apparition apparition, long couleur, DrawScope drawScope) {
        // Rayon des coins : moitié de la hauteur, même valeur en x et en y.
        float rayon = Float.intBitsToFloat((int) (drawScope.getSize() & 4294967295L)) / 2.0F;
        // The same radius is packed into both halves, giving circular corners.
        long coins = ((long) Float.floatToRawIntBits(rayon) << 32) | (Float.floatToRawIntBits(rayon) & 4294967295L);
        DrawScope.drawRoundRectDefault(drawScope, pisteCouleur, 0L, drawScope.getSize(), coins, null, 240);
        // Example: width 300, fraction 0.5 and apparition value 1 give a 150 px fill; with
        // fraction 0 the fill is 0 and only the track shows.
        float largeurRemplie = Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) * fraction * apparition.getValeur();
        // Fills of 0.5 px or less are skipped entirely rather than drawn as a sliver.
        if (largeurRemplie > 0.5F) {
            // Largeur au moins égale à la hauteur pour garder les coins arrondis.
            float fMax = Math.max(largeurRemplie, Float.intBitsToFloat((int) (drawScope.getSize() & 4294967295L)));
            float hauteur = Float.intBitsToFloat((int) (drawScope.getSize() & 4294967295L));
            // The fill starts at the origin (0L) and reuses the track's corner radius. Example:
            // width 300, height 8 and fraction 0.01 give 3 px, widened to 8.
            DrawScope.drawRoundRectDefault(drawScope, couleur, 0L, ((long) Float.floatToRawIntBits(fMax) << 32) | (Float.floatToRawIntBits(hauteur) & 4294967295L), coins, null, 240);
        }
        return Unit.INSTANCE;
    }

    /**
     * Restart entry that replays the stored arguments with bit 0 of changed set, so JaugeLineaire
     * keeps the passed values instead of recomputing defaults.
     */
    private static final Unit recomposerJauge(float valeur, long couleur, String libelle, Modifier modifier, long pisteCouleur, float hauteurPx, boolean morphing, String jour, boolean transition, int phaseIndex, int changed, int defaults, ComposeScope composer, int changedRecompose) {
        JaugeLineaire_CURVCY0(valeur, couleur, libelle, modifier, pisteCouleur, hauteurPx, morphing, jour, transition, phaseIndex, composer, ComposeUtils.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Lays segments out left to right, each width × part / total wide, trims a gap from each right
     * edge, and clips all of them at the width revealed by the apparition.
     */
    private static final Unit dessinerPhases(float total, Apparition apparition, List<Pair> phases, DrawScope drawScope) {
        // A total of zero or less (an empty list, or parts summing to 0 or below) draws nothing,
        // which also avoids the division by total below.
        if (total <= 0.0F) {
            return Unit.INSTANCE;
        }
        float rayon = Float.intBitsToFloat((int) (drawScope.getSize() & 4294967295L)) / 2.0F;
        long coins = ((long) Float.floatToRawIntBits(rayon) << 32) | (Float.floatToRawIntBits(rayon) & 4294967295L);
        // Espace laissé entre deux segments.
        float gapPx = drawScope.toPx(2.0F);
        float widthPx = Float.intBitsToFloat((int) (drawScope.getSize() >> 32));
        // Only the first width × apparition value pixels are revealed; segments beyond that point
        // are cut or skipped.
        float widthRemplie = widthPx * apparition.getValeur();
        float xStart = 0.0F;
        Iterator<Pair> it = phases.iterator();
        while (it.hasNext()) {
            Pair next = it.next();
            float part = ((Number) next.getFirst()).floatValue();
            long couleur = Color.of(next.getSecond()).value;
            float widthSegment = (Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) * part) / total;
            float rightSegment = xStart + widthSegment;
            // Example, taking gapPx as 2: width 200 and parts 1, 1, 2 (total 4) give segments
            // 0–48, 50–98 and 100–198. With apparition value 0.5 the reveal edge is 100, so the
            // first two stay whole and the third gets width 0 and is skipped. The last segment
            // also loses the gap at the bar's right end.
            float widthVisible = Math.min(rightSegment - gapPx, widthRemplie) - xStart;
            if (widthVisible > 0.5F) {
                // Only x goes into the high half and y stays 0, so every segment spans the full
                // height from the top.
                long origine = (long) Float.floatToRawIntBits(xStart) << 32;
                long taille = ((long) Float.floatToRawIntBits(widthVisible) << 32) | (Float.floatToRawIntBits(Float.intBitsToFloat((int) (drawScope.getSize() & 4294967295L))) & 4294967295L);
                DrawScope.drawRoundRectDefault(drawScope, couleur, origine, taille, coins, null, 240);
            }
            // xStart advances by the full segment width even when a segment was clipped or
            // skipped, so later segments keep their proportional positions.
            xStart = rightSegment;
        }
        return Unit.INSTANCE;
    }

    /**
     * Restart entry for BarrePhases that replays the stored arguments with bit 0 set through
     * updateChangedFlags, keeping the original defaults mask.
     */
    private static final Unit recomposerBarrePhases(List<Pair> list, String str, Modifier modifier, float f, boolean z, String str2, boolean z2, int i, int i2, ComposeScope composer, int i3) {
        BarrePhases__b7W0Lw(list, str, modifier, f, z, str2, z2, composer, ComposeUtils.updateChangedFlags(i | 1), i2);
        return Unit.INSTANCE;
    }
}
