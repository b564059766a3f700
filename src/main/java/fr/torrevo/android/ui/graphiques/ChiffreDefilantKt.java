/*
 * Shows a number as one line of text whose shown value follows an Apparition: the target v is
 * multiplied by apparition.getValeur(), rounded, and passed through the libelle function, which
 * defaults to String.valueOf. The composable records per-parameter change flags in dirty, resolves
 * defaults, gets the Apparition from rememberApparition, then reads its remembered slots in a
 * fixed order: the default label when used, the derived animated value, then the semantics block.
 * Because slots are positional, adding or removing a rememberedValue call shifts the others. The
 * accessibility description always uses the target v, not the animated value.
 */
package fr.torrevo.android.ui.graphiques;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import unnamed.ColorValue;
import unnamed.ComposeScope;
import unnamed.ComposeUtils;
import unnamed.ComposerCompanion;
import unnamed.ComposerRuntime;
import unnamed.DerivedStateFactory;
import unnamed.EmptyMarker;
import unnamed.MathUtils;
import unnamed.ModifierCompanion;
import unnamed.ScopeUpdate;
import unnamed.SemanticsKt;
import unnamed.SemanticsModifiers;
import unnamed.SemanticsReceiver;
import unnamed.TextComposables;
import unnamed.UiModifier;
import unnamed.UnitValue;
import unnamed.ValueState;

public abstract class ChiffreDefilantKt {
   public static final void ChiffreDefilant_lVb_Clg(long v, ColorValue couleur, long tailleSp, boolean animer, String format,
         boolean estVisible, Function1 libelle, UiModifier modifier, ComposeScope $composer, int $changed, int $default) {
      ComposerRuntime composer = (ComposerRuntime) $composer;
      composer.startRestartGroup(1256105415);
      // Change flags of each parameter, as tracked by Compose
      int dirty;
      // Each parameter owns a group of bits in dirty. If the caller has not already settled it,
      // the composer compares it with the previous call and stores the changed value (4 for v) or
      // the same value (2).
      if (($changed & 6) == 0) {
         dirty = (composer.changedLong(v) ? 4 : 2) | $changed;
      } else {
         dirty = $changed;
      }
      if (($changed & 0x30) == 0) {
         dirty |= composer.changed(couleur) ? 32 : 16;
      }
      if (($changed & 0x180) == 0) {
         dirty |= composer.changedLong(tailleSp) ? 256 : 128;
      }
      // A defaulted parameter is never compared: its slot is filled with 0xc00 and the value is
      // replaced by its default inside the executing branch.
      int defaultAnimer = $default & 8;
      if (defaultAnimer != 0) {
         dirty |= 0xc00;
      } else if (($changed & 0xc00) == 0) {
         dirty |= composer.changedBoolean(animer) ? 2048 : 1024;
      }
      int defaultFormat = $default & 0x10;
      String formatChoisi;
      if (defaultFormat != 0) {
         dirty |= 0x6000;
         formatChoisi = format;
      } else if (($changed & 0x6000) == 0) {
         formatChoisi = format;
         dirty |= composer.changed(format) ? 16384 : 8192;
      } else {
         formatChoisi = format;
      }
      int defaultVisible = $default & 0x20;
      int visibleBits = 196608;
      if (defaultVisible == 0) {
         if (($changed & 0x30000) == 0) {
            visibleBits = composer.changedBoolean(estVisible) ? 131072 : 65536;
            dirty |= visibleBits;
         }
      } else {
         dirty |= visibleBits;
      }
      int defaultLibelle = $default & 0x40;
      int libelleBits = 1572864;
      if (defaultLibelle == 0) {
         if (($changed & 0x180000) == 0) {
            libelleBits = composer.changedInstance(libelle) ? 1048576 : 524288;
            dirty |= libelleBits;
         }
      } else {
         dirty |= libelleBits;
      }
      int defaultModifier = $default & 0x80;
      if (defaultModifier != 0) {
         dirty |= 0xc00000;
      } else if (($changed & 0xc00000) == 0) {
         dirty |= composer.changed(modifier) ? 8388608 : 4194304;
      }
      int trueFlag = 1;
      UiModifier modifierChoisi;
      Function1 libelleChoisi;
      // The second argument is false only when bit 0 is clear and every slot holds its low same
      // bit under mask 0x492493. Any slot recorded as changed (for example 4 instead of 2 for v)
      // breaks the equality, and the body runs.
      if (composer.shouldExecute(dirty & 1, (dirty & 0x492493) != 4793490)) {
         if (defaultAnimer != 0) {
            animer = true;
         }
         if (defaultFormat != 0) {
            formatChoisi = null;
         }
         if (defaultVisible != 0) {
            estVisible = true;
         }
         // empty is what rememberedValue returns for a slot never written, so each remember block
         // below uses it to detect its first run.
         Object empty = ComposerCompanion.empty;
         if (defaultLibelle != 0) {
            Object remembered = composer.rememberedValue();
            if (remembered == empty) {
               // The default label is remembered once and never rebuilt, so recompositions keep
               // the same Function1 instance.
               remembered = (Function1<Long, String>) value -> formatDefault(value);
               composer.updateRememberedValue(remembered);
            }
            libelleChoisi = (Function1) remembered;
         } else {
            libelleChoisi = libelle;
         }
         if (defaultModifier != 0) {
            modifierChoisi = ModifierCompanion.INSTANCE;
         } else {
            modifierChoisi = modifier;
         }
         // Shifting by 9 brings the animer, format and estVisible slots to bits 1–8. These become
         // the first three slots of rememberApparition's flags, and 0xc00 marks the literal 900 as
         // a settled argument.
         int shifted = dirty >> 9;
         Apparition apparition = ApparitionKt.rememberApparition(animer, formatChoisi, estVisible, 900, 0, null, composer,
               shifted & 0xe | 0xc00 | shifted & 0x70 | shifted & 0x380, 48);
         int valueBits = dirty & 0xe;
         // The derived value is rebuilt when v was recorded as changed (slot value 4) or
         // rememberApparition returned a different Apparition. Otherwise the old lambda would keep
         // reading a stale target.
         boolean invalid = valueBits == 4 | composer.changed(apparition);
         Object derived = composer.rememberedValue();
         if (invalid || derived == empty) {
            // Example: with v = 200 and apparition.getValeur() at 0.25, the state yields
            // roundToLong(50.0) = 50, and the default label shows "50".
            derived = DerivedStateFactory.derivedStateOf((Function0<Long>) () -> animatedValue(v, apparition));
            composer.updateRememberedValue(derived);
         }
         String texte = (String) libelleChoisi.invoke(ChiffreDefilant_lVb_Clg$lambda$2((ValueState) derived));
         UiModifier modifierAnime = modifierChoisi.then(apparition.getModifier());
         // The semantics lambda captures both libelle and v, so it is rebuilt when the libelle
         // slot reads changed (1048576) or the v slot reads changed (4).
         int semanticsInvalid = ((dirty & 0x380000) == 1048576 ? 1 : 0) | (valueBits != 4 ? 0 : trueFlag);
         Object semantics = composer.rememberedValue();
         if (semanticsInvalid != 0 || semantics == empty) {
            semantics = (Function1<SemanticsReceiver, UnitValue>) receiver -> describeValue(libelleChoisi, v, receiver);
            composer.updateRememberedValue(semantics);
         }
         TextComposables.text(texte, SemanticsModifiers.withSemantics(modifierAnime, false, (Function1) semantics),
               ColorValue.copyWithDefaults(couleur, tailleSp, 0L, null, null, 0L, 0L, null, 16777150), null,
               1, false, 1, 0, null, composer, 1597440, 936);
      } else {
         // On the skip path no defaults are resolved, so the raw arguments are what the restart
         // block captures.
         composer.skipToGroupEnd();
         libelleChoisi = libelle;
         modifierChoisi = modifier;
      }
      ScopeUpdate scopeUpdate = composer.endRestartGroup();
      if (scopeUpdate != null) {
         boolean animerFinal = animer;
         String formatFinal = formatChoisi;
         boolean visibleFinal = estVisible;
         // The restart block passes the original $changed and $default, so defaulted parameters
         // are resolved again on the rerun rather than taken from the captured values.
         scopeUpdate.updateBlock = (nextComposer, force) -> restartChiffreDefilant(v, couleur, tailleSp, animerFinal,
               formatFinal, visibleFinal, libelleChoisi, modifierChoisi, $changed, $default, (ComposeScope) nextComposer,
               (Integer) force);
      }
   }

   private static final String ChiffreDefilant_lVb_Clg$lambda$0$0(long valeur) {
      return String.valueOf(valeur);
   }

   /**
    * Example: a target of 200 with getValeur() at 0.25 gives 200 × 0.25 = 50.0, which rounds to
    * 50.
    */
   private static final long ChiffreDefilant_lVb_Clg$lambda$1$0(long cible, Apparition apparition) {
      return MathUtils.roundToLong((double) cible * apparition.getValeur());
   }

   private static final long ChiffreDefilant_lVb_Clg$lambda$2(ValueState state) {
      return ((Number) state.getValue()).longValue();
   }

   private static final UnitValue ChiffreDefilant_lVb_Clg$lambda$3$0(Function1 libelle, long valeur,
         SemanticsReceiver receiver) {
      SemanticsKt.setDescription((String) libelle.invoke(valeur), receiver);
      return UnitValue.INSTANCE;
   }

   private static final UnitValue ChiffreDefilant_lVb_Clg$lambda$4(long v, ColorValue couleur, long tailleSp,
         boolean animer, String format, boolean estVisible, Function1 libelle, UiModifier modifier, int $changed,
         int $default, ComposeScope $composer, int force) {
      // ORing 1 into $changed sets bit 0, the bit the skip test reads as dirty & 1, so the rerun
      // executes its body.
      ChiffreDefilant_lVb_Clg(v, couleur, tailleSp, animer, format, estVisible, libelle, modifier, $composer,
            ComposeUtils.updateChangedFlags($changed | 1), $default);
      return UnitValue.INSTANCE;
   }

   public static UnitValue restartChiffreDefilant(long v, ColorValue couleur, long tailleSp, boolean animer,
         String format, boolean estVisible, Function1 libelle, UiModifier modifier, int $changed, int $default,
         ComposeScope $composer, int force) {
      return ChiffreDefilant_lVb_Clg$lambda$4(v, couleur, tailleSp, animer, format, estVisible, libelle, modifier,
            $changed, $default, $composer, force);
   }

   public static long animatedValue(long cible, Apparition apparition) {
      return ChiffreDefilant_lVb_Clg$lambda$1$0(cible, apparition);
   }

   public static String formatDefault(long valeur) {
      return ChiffreDefilant_lVb_Clg$lambda$0$0(valeur);
   }

   public static UnitValue describeValue(Function1 libelle, long valeur, SemanticsReceiver receiver) {
      return ChiffreDefilant_lVb_Clg$lambda$3$0(libelle, valeur, receiver);
   }
}
