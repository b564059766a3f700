/*
 * Draws a small line chart of a List<Float> whose stroke is revealed along its length by an
 * Apparition, with a dot marking the tip. The composable records change flags, resolves defaults,
 * and gets the Apparition. It attaches a semantics description and a drawWithCache block.
 * buildCurve runs when the cache is built: it scales the points into the padded area, builds the
 * full path, and measures it. drawCurve runs on each draw: it strokes only the prefix of length
 * total × apparition.getValeur() and marks its end. The path, measure, stroke and scratch path are
 * shared between the two steps through the closure.
 */
package fr.torrevo.android.ui.graphiques;

import android.graphics.PathMeasure;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

import unnamed.CollectionExtensions;
import unnamed.ColorUtils;
import unnamed.ComposeScope;
import unnamed.ComposeUtils;
import unnamed.ComposerCompanion;
import unnamed.ComposerRuntime;
import unnamed.DrawBehindBlock;
import unnamed.DrawCacheScope;
import unnamed.DrawContainer;
import unnamed.DrawModifiers;
import unnamed.DrawingResult;
import unnamed.DrawingScope;
import unnamed.EmptyMarker;
import unnamed.ListUtils;
import unnamed.ModifierCompanion;
import unnamed.ModifierLayout;
import unnamed.NativePath;
import unnamed.PathFactory;
import unnamed.PathMeasureHelper;
import unnamed.PathMeasureHolder;
import unnamed.ScopeUpdate;
import unnamed.SemanticsKt;
import unnamed.SemanticsModifiers;
import unnamed.SemanticsReceiver;
import unnamed.StrokeStyle;
import unnamed.UiModifier;
import unnamed.UnitValue;

public abstract class CourbeMiniKt {
   public static final void CourbeMini_oC9nPe0(List<Float> points, long couleur, String description, UiModifier modifier,
         boolean animer, String cle, boolean estVisible, ComposeScope $composer, int $changed, int $default) {
      // Change flags of each parameter, as tracked by Compose
      int dirty = $changed;
      ComposerRuntime composer = (ComposerRuntime) $composer;
      composer.startRestartGroup(2136348775);
      if (($changed & 6) == 0) {
         // Bit 8 of $changed picks how points is compared: by instance when set, by equality
         // otherwise. The result is stored as 4 (changed) or 2 (same).
         dirty = ((($changed & 8) == 0 ? composer.changed(points) : composer.changedInstance(points)) ? 4 : 2) | $changed;
      }
      if (($changed & 0x30) == 0) {
         dirty |= composer.changedLong(couleur) ? 32 : 16;
      }
      if (($changed & 0x180) == 0) {
         dirty |= composer.changed(description) ? 256 : 128;
      }
      int defaultModifier = $default & 8;
      UiModifier modifierChoisi;
      if (defaultModifier != 0) {
         dirty |= 0xc00;
         modifierChoisi = modifier;
      } else if (($changed & 0xc00) == 0) {
         modifierChoisi = modifier;
         dirty |= composer.changed(modifier) ? 2048 : 1024;
      } else {
         modifierChoisi = modifier;
      }
      int defaultAnimer = $default & 0x10;
      if (defaultAnimer != 0) {
         dirty |= 0x6000;
      } else if (($changed & 0x6000) == 0) {
         dirty |= composer.changedBoolean(animer) ? 16384 : 8192;
      }
      int defaultCle = $default & 0x20;
      String cleChoisie;
      if (defaultCle != 0) {
         dirty |= 0x30000;
         cleChoisie = cle;
      } else if ((0x30000 & $changed) == 0) {
         cleChoisie = cle;
         dirty |= composer.changed(cle) ? 131072 : 65536;
      } else {
         cleChoisie = cle;
      }
      int defaultVisible = $default & 0x40;
      int visibleBits = 1572864;
      if (defaultVisible == 0) {
         if (($changed & 0x180000) == 0) {
            visibleBits = composer.changedBoolean(estVisible) ? 1048576 : 524288;
            dirty |= visibleBits;
         }
      } else {
         dirty |= visibleBits;
      }
      boolean trueFlag = true;
      // The second argument is false only when bit 0 is clear and all seven slots hold their low
      // same bit under mask 0x92493. Otherwise the body runs.
      if (composer.shouldExecute(dirty & 1, (dirty & 0x92493) != 599186)) {
         if (defaultModifier != 0) {
            modifierChoisi = ModifierCompanion.INSTANCE;
         }
         if (defaultAnimer != 0) {
            animer = true;
         }
         if (defaultCle != 0) {
            cleChoisie = null;
         }
         if (defaultVisible != 0) {
            estVisible = true;
         }
         // Shifting by 12 moves the animer, cle and estVisible slots into the first three slots of
         // rememberApparition's flags. 0xc00 marks the literal 900 as settled.
         int shifted = dirty >> 12;
         Apparition apparition = ApparitionKt.rememberApparition(animer, cleChoisie, estVisible, 900, 0, null, composer,
               shifted & 0xe | 0xc00 | shifted & 0x70 | shifted & 0x380, 48);
         UiModifier modifierAnime = modifierChoisi.then(apparition.getModifier());
         // The description block captures only description, so it is rebuilt only when that slot
         // reads changed (256).
         int descriptionChanged = (dirty & 0x380) == 256 ? 1 : 0;
         Object semantics = composer.rememberedValue();
         Object empty = ComposerCompanion.empty;
         if (descriptionChanged != 0 || semantics == empty) {
            semantics = (Function1<SemanticsReceiver, UnitValue>) receiver -> describeCurve(description, receiver);
            composer.updateRememberedValue(semantics);
         }
         UiModifier modifierDecrit = SemanticsModifiers.withSemantics(modifierAnime, false, (Function1) semantics);
         // The cache lambda captures points, couleur and apparition, so any of them changing
         // rebuilds it. For points, this happens either through the slot value 4 or, in instance
         // mode (bit 8), through a fresh changedInstance check. description is not part of this
         // test.
         boolean invalid = ((dirty & 0xe) == 4 || (dirty & 8) != 0 && composer.changedInstance(points))
               | ((dirty & 0x70) != 32 ? false : trueFlag) | composer.changed(apparition);
         Object drawing = composer.rememberedValue();
         if (invalid || drawing == empty) {
            Function1<DrawCacheScope, DrawingResult> dessin = cache -> buildCurve(points, couleur, apparition, cache);
            composer.updateRememberedValue(dessin);
            drawing = dessin;
         }
         // No children are emitted; everything visible comes from the drawWithCache modifier at
         // the end of the chain, after the Apparition and semantics modifiers.
         ModifierLayout.layout(DrawModifiers.drawWithCache(modifierDecrit, (Function1) drawing), composer, 0);
      } else {
         composer.skipToGroupEnd();
      }
      String cleFinale = cleChoisie;
      ScopeUpdate scopeUpdate = composer.endRestartGroup();
      if (scopeUpdate != null) {
         UiModifier modifierFinal = modifierChoisi;
         boolean animerFinal = animer;
         boolean visibleFinal = estVisible;
         // The rerun reuses the original $changed and $default, so defaults are resolved again
         // instead of being taken from the captured values.
         scopeUpdate.updateBlock = (nextComposer, force) -> restartCourbeMini(points, couleur, description, modifierFinal,
               animerFinal, cleFinale, visibleFinal, $changed, $default, (ComposeScope) nextComposer, (Integer) force);
      }
   }

   private static final UnitValue CourbeMini_oC9nPe0$lambda$0$0(String description, SemanticsReceiver receiver) {
      SemanticsKt.setDescription(description, receiver);
      return UnitValue.INSTANCE;
   }

   private static final DrawingResult CourbeMini_oC9nPe0$lambda$1$0(List points, long couleur, Apparition apparition,
         DrawCacheScope cache) {
      // A 3-density-unit margin on every side keeps the stroke and the tip dot, which is also 3
      // units in radius, inside the bounds.
      float marge = cache.getDensity() * 3.0F;
      float largeur = Float.intBitsToFloat((int) (cache.params.getSize() >> 32));
      float doubleMarge = 2.0F * marge;
      float largeurUtile = largeur - doubleMarge;
      float hauteurUtile = Float.intBitsToFloat((int) (cache.params.getSize() & 0xffffffffL)) - doubleMarge;
      Iterator iterator = points.iterator();
      Float minimum;
      // An empty list leaves minimum null, and it falls back to 0. maxOrNull does the same for
      // max, so an empty series yields min = max = 0.
      if (!iterator.hasNext()) {
         minimum = null;
      } else {
         float plusPetit = ((Number) iterator.next()).floatValue();
         while (iterator.hasNext()) {
            plusPetit = Math.min(plusPetit, ((Number) iterator.next()).floatValue());
         }
         minimum = plusPetit;
      }
      float min;
      if (minimum != null) {
         min = minimum;
      } else {
         min = 0.0F;
      }
      Float maximum = CollectionExtensions.maxOrNull(points);
      float max;
      if (maximum != null) {
         max = maximum;
      } else {
         max = 0.0F;
      }
      float ecart = max - min;
      Float ecartPositif = ecart;
      // A zero or negative spread, or a NaN, is replaced by 1 so the division on the y line never
      // divides by zero. Flat series are handled separately there anyway.
      if (!(ecart > 0.0F)) {
         ecartPositif = null;
      }
      float amplitude = ecartPositif != null ? ecartPositif.floatValue() : 1.0F;
      NativePath chemin = PathFactory.newPath();
      Iterator iteratorPoints = points.iterator();
      int index = 0;
      while (iteratorPoints.hasNext()) {
         Object element = iteratorPoints.next();
         int suivant = index + 1;
         // index only goes negative after wrapping past Integer.MAX_VALUE; that case throws
         // instead of drawing at a bogus position.
         if (index < 0) {
            ListUtils.throwIndexOverflow();
            throw null;
         }
         float valeur = ((Number) element).floatValue();
         // Example at density 1 with size 100×50 and points [2, 4, 6]: the margin is 3, the usable
         // area is 94×44, and the spread is 4. Index 1 gets x = 94/2 + 3 = 50 and y = (1 − 2/4) ×
         // 44 + 3 = 25. The value 6 lands at y = 3 (top) and 2 at y = 47 (bottom). A single point
         // sits at x = 47 + 3 = 50.
         float x = (points.size() > 1 ? index * largeurUtile / (points.size() - 1) : largeurUtile / 2.0F) + marge;
         // A flat series is drawn in the middle of the height
         float y = (max == min ? 0.5F : 1.0F - (valeur - min) / amplitude) * hauteurUtile + marge;
         if (index == 0) {
            chemin.moveTo(x, y);
         } else {
            chemin.lineTo(x, y);
         }
         index = suivant;
      }
      PathMeasure measure;
      // The PathMeasure is built once per cache. Its length and the helper are reused on every
      // draw, so the animation only re-extracts a segment instead of rebuilding the curve.
      PathMeasureHelper mesure = new PathMeasureHelper(measure = new PathMeasure());
      mesure.setPath(chemin);
      float longueur = measure.getLength();
      NativePath trace = PathFactory.newPath();
      StrokeStyle trait = new StrokeStyle(cache.getDensity() * 2.0F, 0.0F, 1, 1, null, 18);
      float rayon = cache.getDensity() * 3.0F;
      // trace is an empty scratch path created here and refilled on each draw, so drawing
      // allocates no new path.
      Function1 dessin = scope -> drawCurve(points, longueur, couleur, rayon, apparition, trace, mesure, trait,
            (DrawingScope) scope);
      return cache.onDraw(new DrawBehindBlock(dessin, (byte) 1));
   }

   private static final UnitValue CourbeMini_oC9nPe0$lambda$1$0$3(List points, float longueur, long couleur, float rayon,
         Apparition apparition, DrawContainer trace, PathMeasureHolder mesure, StrokeStyle trait, DrawingScope scope) {
      int taille = points.size();
      UnitValue result = UnitValue.INSTANCE;
      // Stroking needs at least two points and a positive length. Under one of these conditions, a
      // single point is handled by the branch below; an empty list, or two or more points whose
      // path measures zero, draws nothing.
      if (taille >= 2 && !(longueur <= 0.0F)) {
         float progression = apparition.getValeur();
         NativePath chemin = (NativePath) trace;
         chemin.reset();
         // Example: with a total length of 120 and getValeur() at 0.5, the segment from 0 to 60 is
         // copied into trace and stroked.
         float longueurVisible = longueur * progression;
         PathMeasureHelper helper = (PathMeasureHelper) mesure;
         helper.getSegment(0.0F, longueurVisible, chemin);
         DrawingScope.drawPath(scope, chemin, couleur, 0.0F, trait, 52);
         // Below 0.02 only the stroke is drawn, with no tip dot; the code then falls through to
         // the final return.
         if (progression > 0.02F) {
            // The position and tangent arrays are created on first use and kept on the helper, so
            // later frames reuse them.
            float[] position = helper.position;
            if (position == null) {
               position = new float[2];
               helper.position = position;
            }
            float[] tangente = helper.tangent;
            if (tangente == null) {
               tangente = new float[2];
               helper.tangent = tangente;
            }
            long pointFinal;
            // getPosTan writes the point at the visible end into position. When it reports
            // failure, the fixed sentinel offset below is used instead.
            if (helper.measure.getPosTan(longueurVisible, position, tangente)) {
               float[] positionX = helper.position;
               float x = positionX[0];
               float[] positionY = helper.position;
               float y = positionY[1];
               pointFinal = (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
            } else {
               // Unspecified offset
               pointFinal = 9205357640488583168L;
            }
            // The tip is drawn as a halo twice the radius at 30% alpha, then a full-color dot of
            // radius 3 density units on top.
            DrawingScope.drawCircle(scope, ColorUtils.withAlpha(couleur, 0.3F), rayon * 2.0F, pointFinal, null, 120);
            DrawingScope.drawCircle(scope, couleur, rayon, pointFinal, null, 120);
            return result;
         }
      } else if (points.size() == 1) {
         // A lone point is drawn at the exact center of the draw size. This matches where
         // buildCurve would place it, since margin plus half the usable span equals half the full
         // size.
         float centreX = Float.intBitsToFloat((int) (scope.getSize() >> 32)) / 2.0F;
         float centreY = Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL)) / 2.0F;
         DrawingScope.drawCircle(scope, couleur, rayon,
               (long) Float.floatToRawIntBits(centreX) << 32 | Float.floatToRawIntBits(centreY) & 0xffffffffL, null, 120);
      }
      return result;
   }

   private static final UnitValue CourbeMini_oC9nPe0$lambda$2(List points, long couleur, String description,
         UiModifier modifier, boolean animer, String cle, boolean estVisible, int $changed, int $default,
         ComposeScope $composer, int force) {
      // Setting bit 0 of $changed marks the rerun as forced, so its skip test (dirty & 1) makes
      // the body execute.
      CourbeMini_oC9nPe0(points, couleur, description, modifier, animer, cle, estVisible, $composer,
            ComposeUtils.updateChangedFlags($changed | 1), $default);
      return UnitValue.INSTANCE;
   }

   public static UnitValue describeCurve(String description, SemanticsReceiver receiver) {
      return CourbeMini_oC9nPe0$lambda$0$0(description, receiver);
   }

   public static UnitValue drawCurve(List points, float longueur, long couleur, float rayon, Apparition apparition,
         NativePath trace, PathMeasureHelper mesure, StrokeStyle trait, DrawingScope scope) {
      return CourbeMini_oC9nPe0$lambda$1$0$3(points, longueur, couleur, rayon, apparition, trace, mesure, trait, scope);
   }

   public static DrawingResult buildCurve(List points, long couleur, Apparition apparition, DrawCacheScope cache) {
      return CourbeMini_oC9nPe0$lambda$1$0(points, couleur, apparition, cache);
   }

   public static UnitValue restartCourbeMini(List points, long couleur, String description, UiModifier modifier,
         boolean animer, String cle, boolean estVisible, int $changed, int $default, ComposeScope $composer, int force) {
      return CourbeMini_oC9nPe0$lambda$2(points, couleur, description, modifier, animer, cle, estVisible, $changed,
            $default, $composer, force);
   }
}
