/*
 * Draws small animated widgets: a clock dial whose hands sweep to the given time, a round check
 * badge that fills and then traces its tick, a heart icon that pulses while filled, an icon that
 * grows in through an Apparition, and a coloured rounded tile that holds that icon. Each public
 * entry point follows the same shape. It packs per-argument flags into $dirty, asks composer.S
 * whether work is needed, applies defaults, and caches its drawing or layer lambda in the
 * composer. It then registers a restart lambda that calls it again with the values it actually
 * used. The static helpers at the end hold the per-frame drawing and layer code that those cached
 * lambdas reach.
 */
package fr.torrevo.android.ui.graphiques;

import android.graphics.PathMeasure;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.AndroidPathMeasure;
import androidx.compose.ui.graphics.AndroidPath_androidKt;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.painter.Painter;

import kotlin.jvm.functions.Function1;

import unnamed.at3;
import unnamed.b14;
import unnamed.b72;
import unnamed.bk;
import unnamed.cr3;
import unnamed.d14;
import unnamed.do3;
import unnamed.dy1;
import unnamed.ei;
import unnamed.eo;
import unnamed.fo;
import unnamed.g64;
import unnamed.gq1;
import unnamed.j8;
import unnamed.ji3;
import unnamed.jr2;
import unnamed.k10;
import kotlin.Unit;
import unnamed.ly;
import unnamed.mm2;
import unnamed.mr2;
import unnamed.na0;
import unnamed.on;
import unnamed.p9;
import unnamed.pe0;
import unnamed.pg0;
import unnamed.pw4;
import unnamed.ql1;
import unnamed.qn;
import unnamed.sa4;
import unnamed.so0;
import unnamed.sp2;
import unnamed.sv4;
import unnamed.t04;
import unnamed.tc4;
import unnamed.tz2;
import unnamed.vm2;
import unnamed.we0;
import unnamed.wj3;
import unnamed.x23;
import unnamed.xe0;
import unnamed.y11;
import unnamed.y54;
import unnamed.y90;
import unnamed.yc;
import unnamed.z;
import unnamed.z11;
import unnamed.z83;

/**
 * Stateless holder: every member is static, and the cached lambdas only capture values handed in
 * by the entry points.
 */
public abstract class AnimationsKt {
    /**
     * Draws a clock face for hour and minute, with the hands scaled by an Apparition built from
     * isHidden, tag and isFirstAppearance using a 1000 argument. Optional parameters are selected
     * by bits 16, 32, 64, 128 and 256 of $default.
     */
    public static final void CadranHorloge_qhMrWXk(int hour, int minute, long heureColor, String description, mr2 modifier, long minuteColor, boolean isHidden, String tag, boolean isFirstAppearance, xe0 $composer, int $changed, int $default) {
        ql1 composer = (ql1) $composer;
        composer.e0(-561436628);
        // $dirty gives each parameter a 3-bit slot, parameter i at bits 3i to 3i+2, with bit 0
        // reserved. A checked parameter puts 4 or 2 into its slot depending on the composer check,
        // so hour yields 4 or 2, and minute yields 32 or 16.
        int $dirty = $changed;
        if (($changed & 6) == 0) {
            $dirty = (composer.d(hour) ? 4 : 2) | $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= composer.d(minute) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= composer.e(heureColor) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            $dirty |= composer.f(description) ? 2048 : 1024;
        }
        // A defaulted parameter gets 6 in its slot, here 6 << 12 = 24576, and its passed value is
        // not inspected.
        if (($default & 16) != 0) {
            $dirty |= 24576;
        } else if (($changed & 24576) == 0) {
            $dirty |= composer.f(modifier) ? 16384 : 8192;
        }
        if (($default & 32) != 0) {
            $dirty |= 196608;
        } else if (($changed & 196608) == 0) {
            $dirty |= composer.e(minuteColor) ? 131072 : 65536;
        }
        if (($default & 64) != 0) {
            $dirty |= 1572864;
        } else if (($changed & 1572864) == 0) {
            $dirty |= composer.g(isHidden) ? 1048576 : 524288;
        }
        if (($default & 128) != 0) {
            $dirty |= 12582912;
        } else if (($changed & 12582912) == 0) {
            $dirty |= composer.f(tag) ? 8388608 : 4194304;
        }
        if (($default & 256) != 0) {
            $dirty |= 100663296;
        } else if (($changed & 100663296) == 0) {
            $dirty |= composer.g(isFirstAppearance) ? 67108864 : 33554432;
        }
        String tag2;
        // 38347922 is the value 2 in each of the nine slots, and 38347923 adds bit 0. The second
        // argument is false only when bit 0 is clear and every slot has its 2-bit set. Otherwise
        // the body below runs.
        if (composer.S($dirty & 1, ($dirty & 38347923) != 38347922)) {
            // Defaults are applied only on this branch, so the restart lambda captures the
            // resolved values.
            if (($default & 16) != 0) {
                modifier = jr2.f;
            }
            if (($default & 32) != 0) {
                minuteColor = -81801947119616L;
            }
            if (($default & 64) != 0) {
                isHidden = true;
            }
            if (($default & 128) != 0) {
                tag2 = null;
            } else {
                tag2 = tag;
            }
            if (($default & 256) != 0) {
                isFirstAppearance = true;
            }
            // Shifting by 18 moves the slots for isHidden, tag and isFirstAppearance (slots 6 to
            // 8) down to slots 0 to 2, matching rememberApparition's first three parameters. 3072
            // puts 6 into slot 3, for the constant 1000.
            int apparitionFlags = $dirty >> 18;
            Apparition apparition = ApparitionKt.rememberApparition(isHidden, tag2, isFirstAppearance, 1000, 0, null, composer, apparitionFlags & 14 | 3072 | apparitionFlags & 112 | apparitionFlags & 896, 48);
            CalculsGraphiques graphiques = CalculsGraphiques.INSTANCE;
            final float angleHeures = graphiques.angleHeure(hour, minute);
            final float angleMinutes = graphiques.angleMinute(minute);
            mr2 modifier4 = modifier.T(apparition.getModifier());
            // True only when slot 3 (description) holds 4, that is 2048 under mask 7168. The p9
            // callback is rebuilt then, or when the slot read back is the we0.a marker.
            boolean descriptionChanged = ($dirty & 7168) == 2048;
            Object valueCached = composer.P();
            if (descriptionChanged || valueCached == we0.a) {
                valueCached = new p9(description, (byte) 1);
                composer.m0(valueCached);
            }
            mr2 semanticsModifier = t04.a(modifier4, false, (Function1) valueCached);
            // The bk drawer is rebuilt when heureColor's slot (mask 896) or minuteColor's slot
            // (mask 458752) holds 4, or when the apparition or either angle reports a change.
            // Otherwise the cached instance is reused.
            boolean invalidated = ($dirty & 896) == 256 | composer.f(apparition) | composer.c(angleHeures) | composer.c(angleMinutes) | ($dirty & 458752) == 131072;
            valueCached = composer.P();
            if (invalidated || valueCached == we0.a) {
                bk body = new bk(heureColor, apparition, angleHeures, angleMinutes, minuteColor);
                composer.m0(body);
                valueCached = body;
            }
            vm2.a(semanticsModifier, (Function1) valueCached, composer, 0);
        } else {
            // Nothing is redrawn on this path, but tag2 must still be assigned because the restart
            // lambda below captures it.
            composer.V();
            tag2 = tag;
        }
        wj3 endRestartGroup = composer.t();
        if (endRestartGroup != null) {
            final mr2 modifier3 = modifier;
            final long minuteColor3 = minuteColor;
            final boolean isHidden3 = isHidden;
            final String tag3 = tag2;
            final boolean isFirstAppearance3 = isFirstAppearance;
            // The lambda captures the resolved arguments and passes the original $changed and
            // $default, so a later call re-applies the same defaults.
            endRestartGroup.d = (p0, p1) -> restartCadranHorloge(hour, minute, heureColor, description, modifier3, minuteColor3, isHidden3, tag3, isFirstAppearance3, (xe0) p0, $changed, $default);
        }
    }

    /**
     * Re-enters CadranHorloge with bit 0 of $changed forced on through eo.o0, which makes the mask
     * test in the entry point take the full-work branch.
     */
    private static final Unit restartCadranHorloge(int hour, int minute, long heureColor, String description, mr2 modifier, long minuteColor, boolean isHidden, String tag, boolean isFirstAppearance, xe0 $composer, int $changed, int $default) {
        CadranHorloge_qhMrWXk(hour, minute, heureColor, description, modifier, minuteColor, isHidden, tag, isFirstAppearance, $composer, eo.o0($changed | 1), $default);
        return Unit.INSTANCE;
    }

    /**
     * Draws a round badge whose progress animates to 1 when isOpening and to 0 otherwise. Bits 16,
     * 32 and 64 of $default select the modifier, size 24 and animated true.
     */
    public static final void CocheAnimee_qRhF4Fg(boolean isOpening, long wheelColor, long cruiseColor, long retroColor, mr2 modifier, float size, boolean animated, xe0 $composer, int $changed, int $default) {
        ql1 composer = (ql1) $composer;
        composer.e0(994346905);
        int $dirty = $changed;
        if (($changed & 6) == 0) {
            $dirty = (composer.g(isOpening) ? 4 : 2) | $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= composer.e(wheelColor) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= composer.e(cruiseColor) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            $dirty |= composer.e(retroColor) ? 2048 : 1024;
        }
        if (($default & 16) != 0) {
            $dirty |= 24576;
        } else if (($changed & 24576) == 0) {
            $dirty |= composer.f(modifier) ? 16384 : 8192;
        }
        if (($default & 32) != 0) {
            $dirty |= 196608;
        } else if (($changed & 196608) == 0) {
            $dirty |= composer.c(size) ? 131072 : 65536;
        }
        if (($default & 64) != 0) {
            $dirty |= 1572864;
        } else if (($changed & 1572864) == 0) {
            $dirty |= composer.g(animated) ? 1048576 : 524288;
        }
        // 599186 is the value 2 in all seven parameter slots. The body is skipped only when bit 0
        // is clear and each slot has its 2-bit set.
        if (composer.S($dirty & 1, ($dirty & 599187) != 599186)) {
            if (($default & 16) != 0) {
                modifier = jr2.f;
            }
            if (($default & 32) != 0) {
                size = 24.0f;
            }
            if (($default & 64) != 0) {
                animated = true;
            }
            // With animated false, qn.K() is used instead of qn.O(260, …), and the caller can
            // treat that as a jump straight to the target value.
            final State<Float> progress = ei.b(isOpening ? 1.0f : 0.0f, animated ? qn.O(260, 0, null, 6) : qn.K(), "coche", composer, 3072, 20);
            mr2 modifier4 = g64.o(modifier, size);
            // Slots 3, 1 and 2 (retroColor, wheelColor, cruiseColor) trigger a rebuild when they
            // hold 4, as does a change in the progress object. The progress value itself is read
            // at draw time, so frames don't rebuild the lambda.
            boolean invalidated = composer.f(progress) | ($dirty & 7168) == 2048 | ($dirty & 112) == 32 | ($dirty & 896) == 256;
            Object valueCached = composer.P();
            if (invalidated || valueCached == we0.a) {
                // Argument order matters: retroColor becomes the outline (borderColor), wheelColor
                // the fill and cruiseColor the check mark.
                Function1 body = cacheScope -> cocheDrawing(retroColor, wheelColor, cruiseColor, progress, (k10) cacheScope);
                composer.m0(body);
                valueCached = body;
            }
            ly.a(vm2.r(modifier4, (Function1) valueCached), composer, 0);
        } else {
            composer.V();
        }
        wj3 endRestartGroup = composer.t();
        if (endRestartGroup != null) {
            final mr2 modifier3 = modifier;
            final float size2 = size;
            final boolean animated2 = animated;
            endRestartGroup.d = (p0, p1) -> restartCocheAnimee(isOpening, wheelColor, cruiseColor, retroColor, modifier3, size2, animated2, (xe0) p0, $changed, $default);
        }
    }

    /**
     * Reads the animated value on each call, so the current frame's progress is returned rather
     * than a captured one.
     */
    private static final float readProgress(State<Float> progress$delegate) {
        return ((Number) progress$delegate.getValue()).floatValue();
    }

    /**
     * Builds the per-size geometry once per cache build and returns the per-frame drawer. The size
     * long holds the width bits in its high 32 bits and the height bits in its low 32 bits, and
     * center is packed the same way from w/2 and h/2.
     */
    private static final y11 cocheDrawing(long borderColor, long fillColor, long checkColor, State<Float> progress$delegate, k10 cacheScope) {
        float w = Float.intBitsToFloat((int) (cacheScope.f.f() >> 32));
        float h = Float.intBitsToFloat((int) (cacheScope.f.f() & 4294967295L));
        float stroke = cacheScope.b() * 2.0f;
        long center = (long) Float.floatToRawIntBits(w / 2.0f) << 32 | (Float.floatToRawIntBits(h / 2.0f) & 4294967295L);
        float radius = y54.b(cacheScope.f.f()) / 2.0f;
        // check mark path, relative to the canvas size
        Path chemin = AndroidPath_androidKt.Path();
        // Points are fractions of the canvas. On a 100 by 100 canvas the check runs through (27,
        // 52), (43, 68) and (74, 34).
        chemin.moveTo(0.27f * w, 0.52f * h);
        chemin.lineTo(0.43f * w, 0.68f * h);
        chemin.lineTo(w * 0.74f, h * 0.34f);
        PathMeasure pathMeasure = new PathMeasure();
        AndroidPathMeasure measure = new AndroidPathMeasure(pathMeasure);
        measure.setPath(chemin, false);
        // For that 100 by 100 case the two segments measure about 22.6 and 46.0, so totalLength is
        // about 68.6.
        float totalLength = pathMeasure.getLength();
        // Created once here and refilled on every frame, so no new path object is made per frame.
        Path partialChemin = AndroidPath_androidKt.Path();
        tc4 ringStroke = new tc4(stroke, 0.0f, 0, 0, null, 30);
        tc4 checkStroke = new tc4(cacheScope.b() * 2.2f, 0.0f, 1, 1, null, 18);
        // Everything except the progress value is fixed when the cache is built. Only
        // progress$delegate is read inside the frame.
        Function1 onDraw = drawScope -> cocheDrawingFrame(borderColor, radius, stroke, center, ringStroke, fillColor, partialChemin, measure, totalLength, checkColor, checkStroke, progress$delegate, (z11) drawScope);
        return cacheScope.a(new j8(onDraw, (byte) 1));
    }

    /**
     * Draws one frame from three layers chosen by progress. The ring is drawn while progress < 1,
     * the fill while progress > 0, and the check mark once progress passes 0.45.
     */
    private static final Unit cocheDrawingFrame(long borderColor, float radius, float stroke, long center, tc4 ringStroke, long fillColor, Path partialChemin, androidx.compose.ui.graphics.PathMeasure measure, float totalLength, long checkColor, tc4 checkStroke, State<Float> progress$delegate, z11 drawScope) {
        float progress = readProgress(progress$delegate);
        if (progress < 1.0f) {
            // outline fades out as the fill grows
            long trailColor = na0.c(borderColor, (1.0f - progress) * na0.d(borderColor));
            // The radius is reduced by half of stroke, the same value ringStroke was built with.
            z11.P(drawScope, trailColor, radius - (stroke / 2.0f), center, ringStroke, 104);
        }
        if (progress > 0.0f) {
            // The fill grows with progress: with radius 50, progress 0.5 gives a 25-radius disc.
            z11.P(drawScope, fillColor, radius * progress, center, null, 120);
        }
        // the check mark is drawn during the last 55% of the animation
        float crochetProgress = on.l((progress - 0.45f) / 0.55f, 0.0f, 1.0f);
        if (crochetProgress > 0.0f) {
            Path partial = (Path) partialChemin;
            partial.reset();
            ((AndroidPathMeasure) measure).getSegment(0.0f, crochetProgress * totalLength, partial, true);
            z11.y0(drawScope, partial, checkColor, 0.0f, checkStroke, 52);
        }
        return Unit.INSTANCE;
    }

    /**
     * Re-enters CocheAnimee with bit 0 of $changed set, keeping the original $default.
     */
    private static final Unit restartCocheAnimee(boolean isOpening, long wheelColor, long cruiseColor, long retroColor, mr2 modifier, float size, boolean animated, xe0 $composer, int $changed, int $default) {
        CocheAnimee_qRhF4Fg(isOpening, wheelColor, cruiseColor, retroColor, modifier, size, animated, $composer, eo.o0($changed | 1), $default);
        return Unit.INSTANCE;
    }

    /**
     * Draws the drawable id, scaled by a pulse while isFilled. Bits 4 and 8 of $default select the
     * modifier and size 22.
     */
    public static final void CoeurPulse__jt2gSs(int id, boolean isFilled, mr2 modifier, float size, xe0 $composer, int $changed, int $default) {
        ql1 composer = (ql1) $composer;
        composer.e0(-2053867427);
        int $dirty = $changed;
        if (($changed & 6) == 0) {
            $dirty = (composer.d(id) ? 4 : 2) | $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= composer.g(isFilled) ? 32 : 16;
        }
        if (($default & 4) != 0) {
            $dirty |= 384;
        } else if (($changed & 384) == 0) {
            $dirty |= composer.f(modifier) ? 256 : 128;
        }
        if (($default & 8) != 0) {
            $dirty |= 3072;
        } else if (($changed & 3072) == 0) {
            $dirty |= composer.c(size) ? 2048 : 1024;
        }
        // 1170 is the value 2 in all four slots. Bit 0 or any slot lacking its 2-bit forces the
        // body.
        if (composer.S($dirty & 1, ($dirty & 1171) != 1170)) {
            if (($default & 4) != 0) {
                modifier = jr2.f;
            }
            if (($default & 8) != 0) {
                size = 22.0f;
            }
            State<Float> pulse = null;
            // Each branch opens with c0 under its own key and closes with p(false), keeping the
            // two branches distinct. When the heart is not filled, pulse stays null, and
            // applyPulseScale reads that as scale 1.
            if (isFilled) {
                composer.c0(-660277455);
                // Repeats qn.O(500, …) in do3.Reverse mode between the bounds 1.0f and 1.08f
                // passed here.
                pulse = vm2.k(vm2.K("coeur", composer, 0), 1.0f, 1.08f, qn.z(qn.O(500, 0, null, 6), do3.Reverse, 4), "e", composer, 29112, 0);
                composer.p(false);
            } else {
                composer.c0(-660129152);
                composer.p(false);
            }
            Painter painter = yc.H(id, composer, $dirty & 14);
            mr2 modifier3 = g64.o(modifier, size);
            // The z layer callback is rebuilt only when pulse changes identity or when the cache
            // read back is the we0.a marker.
            boolean pulseChanged = composer.f(pulse);
            Object valueCached = composer.P();
            if (pulseChanged || valueCached == we0.a) {
                valueCached = new z(pulse, (byte) 10);
                composer.m0(valueCached);
            }
            mr2 modifier4 = so0.y(modifier3, (Function1) valueCached);
            dy1.h(painter, null, modifier4, null, null, 0.0f, composer, 56, 120);
        } else {
            composer.V();
        }
        wj3 endRestartGroup = composer.t();
        if (endRestartGroup != null) {
            final mr2 modifier5 = modifier;
            final float size2 = size;
            endRestartGroup.d = (p0, p1) -> restartCoeurPulse(id, isFilled, modifier5, size2, (xe0) p0, $changed, $default);
        }
    }

    private static final Unit restartCoeurPulse(int id, boolean isFilled, mr2 modifier, float size, xe0 $composer, int $changed, int $default) {
        CoeurPulse__jt2gSs(id, isFilled, modifier, size, $composer, eo.o0($changed | 1), $default);
        return Unit.INSTANCE;
    }

    /**
     * Shows drawable id scaled in through an Apparition driven by qn.L(0.5f, 200f, …). Bits 2 to
     * 32 of $default select the modifier, size 28, isFirstAppearance true, tag null and
     * description null.
     */
    public static final void IllustrationRebond_osbwsH8(int id, mr2 modifier, float size, boolean isFirstAppearance, String tag, String description, xe0 $composer, int $changed, int $default) {
        ql1 composer = (ql1) $composer;
        composer.e0(-961185318);
        int $dirty = $changed;
        if (($changed & 6) == 0) {
            $dirty = (composer.d(id) ? 4 : 2) | $changed;
        }
        if (($default & 2) != 0) {
            $dirty |= 48;
        } else if (($changed & 48) == 0) {
            $dirty |= composer.f(modifier) ? 32 : 16;
        }
        if (($default & 4) != 0) {
            $dirty |= 384;
        } else if (($changed & 384) == 0) {
            $dirty |= composer.c(size) ? 256 : 128;
        }
        if (($default & 8) != 0) {
            $dirty |= 3072;
        } else if (($changed & 3072) == 0) {
            $dirty |= composer.g(isFirstAppearance) ? 2048 : 1024;
        }
        if (($default & 16) != 0) {
            $dirty |= 24576;
        } else if (($changed & 24576) == 0) {
            $dirty |= composer.f(tag) ? 16384 : 8192;
        }
        if (($default & 32) != 0) {
            $dirty |= 196608;
        } else if (($changed & 196608) == 0) {
            $dirty |= composer.f(description) ? 131072 : 65536;
        }
        // 74898 is the value 2 in all six slots, plus bit 0 in the mask.
        if (composer.S($dirty & 1, ($dirty & 74899) != 74898)) {
            if (($default & 2) != 0) {
                modifier = jr2.f;
            }
            if (($default & 4) != 0) {
                size = 28.0f;
            }
            if (($default & 8) != 0) {
                isFirstAppearance = true;
            }
            if (($default & 16) != 0) {
                tag = null;
            }
            if (($default & 32) != 0) {
                description = null;
            }
            sa4 spec = qn.L(0.5f, 200.0f, null, 4);
            // Shifting by 9 moves the slots for isFirstAppearance and tag (slots 3 and 4) to slots
            // 0 and 1 of rememberApparition. 196608 puts 6 into slot 5, for spec.
            int apparitionFlags = $dirty >> 9;
            Apparition apparition = ApparitionKt.rememberApparition(isFirstAppearance, tag, false, 0, 0, spec, composer, apparitionFlags & 14 | 196608 | apparitionFlags & 112, 28);
            Painter painter = yc.H(id, composer, $dirty & 14);
            mr2 modifier3 = g64.o(modifier, size).T(apparition.getModifier());
            boolean apparitionChanged = composer.f(apparition);
            Object valueCached = composer.P();
            if (apparitionChanged || valueCached == we0.a) {
                valueCached = new z(apparition, (byte) 9);
                composer.m0(valueCached);
            }
            mr2 modifier4 = so0.y(modifier3, (Function1) valueCached);
            // description's slot (bits 15 to 17) shifted by 12 and masked with 112 lands in slot
            // 1, matching description as dy1.h's second argument.
            dy1.h(painter, description, modifier4, null, null, 0.0f, composer, 8 | (($dirty >> 12) & 112), 120);
        } else {
            composer.V();
        }
        wj3 endRestartGroup = composer.t();
        if (endRestartGroup != null) {
            final mr2 modifier5 = modifier;
            final float size2 = size;
            final boolean firstAppearance2 = isFirstAppearance;
            final String tag3 = tag;
            final String description3 = description;
            endRestartGroup.d = (p0, p1) -> restartIllustrationRebond(id, modifier5, size2, firstAppearance2, tag3, description3, (xe0) p0, $changed, $default);
        }
    }

    private static final Unit restartIllustrationRebond(int id, mr2 modifier, float size, boolean isFirstAppearance, String tag, String description, xe0 $composer, int $changed, int $default) {
        IllustrationRebond_osbwsH8(id, modifier, size, isFirstAppearance, tag, description, $composer, eo.o0($changed | 1), $default);
        return Unit.INSTANCE;
    }

    /**
     * Draws a rounded tile of backgroundColor with IllustrationRebond nested inside. Bits 16, 32
     * and 64 of $default select the modifier, size 44 and drawableSize 26.
     */
    public static final void PastilleIllustree_OroYLKU(int id, long backgroundColor, boolean isFirstAppearance, String tag, mr2 modifier, float size, float drawableSize, xe0 $composer, int $changed, int $default) {
        ql1 composer = (ql1) $composer;
        composer.e0(-32021347);
        int $dirty = $changed;
        if (($changed & 6) == 0) {
            $dirty = (composer.d(id) ? 4 : 2) | $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= composer.e(backgroundColor) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= composer.g(isFirstAppearance) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            $dirty |= composer.f(tag) ? 2048 : 1024;
        }
        if (($default & 16) != 0) {
            $dirty |= 24576;
        } else if (($changed & 24576) == 0) {
            $dirty |= composer.f(modifier) ? 16384 : 8192;
        }
        if (($default & 32) != 0) {
            $dirty |= 196608;
        } else if (($changed & 196608) == 0) {
            $dirty |= composer.c(size) ? 131072 : 65536;
        }
        if (($default & 64) != 0) {
            $dirty |= 1572864;
        } else if (($changed & 1572864) == 0) {
            $dirty |= composer.c(drawableSize) ? 1048576 : 524288;
        }
        if (composer.S($dirty & 1, (599187 & $dirty) != 599186)) {
            if (($default & 16) != 0) {
                modifier = jr2.f;
            }
            if (($default & 32) != 0) {
                size = 44.0f;
            }
            if (($default & 64) != 0) {
                drawableSize = 26.0f;
            }
            // Sized to size, clipped with a 12 corner through at3.b, and filled with
            // backgroundColor.
            mr2 $this$background = tz2.t(so0.m(g64.o(modifier, size), at3.b(12.0f)), backgroundColor, ji3.g);
            mm2 measurePolicy = ly.c(y90.l, false);
            // The steps up to p(true) must stay in this order. g0 opens the node, which is created
            // with b72.X when composer.T is set or handled through p0 otherwise. The node then
            // gets the measure policy, the local map, the key hash (followed by sv4.a) and the
            // materialized modifier, each under its sp2 key.
            int compositeKeyHash = Long.hashCode(composer.U);
            z83 currentCompositionLocalMap = composer.l();
            mr2 materializedModifier = pw4.g0(composer, $this$background);
            pe0.c.getClass();
            composer.g0();
            if (composer.T) {
                composer.k(b72.X);
            } else {
                composer.p0();
            }
            sv4.b(composer, sp2.l, measurePolicy);
            sv4.b(composer, sp2.k, currentCompositionLocalMap);
            Integer num = Integer.valueOf(compositeKeyHash);
            sv4.b(composer, sp2.m, num);
            sv4.a(composer);
            sv4.b(composer, sp2.j, materializedModifier);
            // Shifting by 3 moves isFirstAppearance (slot 2) and tag (slot 3) to slots 3 and 4,
            // which is where IllustrationRebond expects them.
            int shifted = $dirty << 3;
            // drawableSize's slot 6 shifted by 12 and masked with 896 becomes slot 2 (size).
            // $default 34 (bits 2 and 32) leaves the child's modifier and description at their
            // defaults.
            IllustrationRebond_osbwsH8(id, null, drawableSize, isFirstAppearance, tag, null, composer, ($dirty & 14) | (($dirty >> 12) & 896) | (shifted & 7168) | (shifted & 57344), 34);
            // Closes the node opened by g0 only after the child has been emitted, so the icon is
            // laid out inside the tile.
            composer.p(true);
        } else {
            composer.V();
        }
        wj3 endRestartGroup = composer.t();
        if (endRestartGroup != null) {
            final mr2 modifier3 = modifier;
            final float size2 = size;
            final float drawableSize2 = drawableSize;
            endRestartGroup.d = (p0, p1) -> restartPastilleIllustree(id, backgroundColor, isFirstAppearance, tag, modifier3, size2, drawableSize2, (xe0) p0, $changed, $default);
        }
    }

    private static final Unit restartPastilleIllustree(int id, long backgroundColor, boolean isFirstAppearance, String tag, mr2 modifier, float size, float drawableSize, xe0 $composer, int $changed, int $default) {
        PastilleIllustree_OroYLKU(id, backgroundColor, isFirstAppearance, tag, modifier, size, drawableSize, $composer, eo.o0($changed | 1), $default);
        return Unit.INSTANCE;
    }

    /**
     * Draws a translucent disc and an outline, four ticks, the hour and minute hands, and a centre
     * dot. The hands are drawn pointing straight up from the centre, and only the angle passed to
     * q sets their direction.
     */
    public static Unit drawClockDial(long heureColor, Apparition apparition, float angleHeures, float angleMinutes, long minuteColor, z11 drawScope) {
        float cx = Float.intBitsToFloat((int) (drawScope.f() >> 32)) / 2.0f;
        float cy = Float.intBitsToFloat((int) (drawScope.f() & 4294967295L)) / 2.0f;
        long center = (long) Float.floatToRawIntBits(cx) << 32 | (Float.floatToRawIntBits(cy) & 4294967295L);
        // Fits the smaller side, less H(2). A 200 by 100 canvas gives 50 - H(2).
        float cadranRayon = Math.min(Float.intBitsToFloat((int) (drawScope.f() >> 32)), Float.intBitsToFloat((int) (drawScope.f() & 4294967295L))) / 2.0f - drawScope.H(2.0f);
        float ligne = drawScope.H(2.0f);
        z11.P(drawScope, na0.c(heureColor, 0.22f), cadranRayon, center, null, 120);
        z11.P(drawScope, heureColor, cadranRayon, center, new tc4(ligne, 0.0f, 0, 0, null, 30), 104);
        // one tick every quarter of the dial
        for (int index = 0; index < 4; index++) {
            // Angles 0, 90, 180 and 270, each applied around center.
            float angle = index * 90.0f;
            fo drawContext = drawScope.O();
            long previousSize = drawContext.Q();
            // Each rotation uses the same bracket: the value from Q() is captured first, then
            // handed to b0 after a normal finish, or to x23.u before the exception is rethrown.
            drawContext.M().k();
            try {
                ((pg0) drawContext.g).q(center, angle);
                int centerXBits = (int) (center >> 32);
                float tickX = Float.intBitsToFloat(centerXBits);
                int centerYBits = (int) (center & 4294967295L);
                // Each tick runs from H(3) to H(6) inside the rim, along the upward axis.
                float tickStartY = Float.intBitsToFloat(centerYBits) - cadranRayon + drawScope.H(3.0f);
                long tickStart = (long) Float.floatToRawIntBits(tickX) << 32 | (Float.floatToRawIntBits(tickStartY) & 4294967295L);
                float tickEndX = Float.intBitsToFloat(centerXBits);
                float tickEndY = Float.intBitsToFloat(centerYBits) - cadranRayon + drawScope.H(6.0f);
                z11.d0(drawScope, heureColor, tickStart,
                        (long) Float.floatToRawIntBits(tickEndX) << 32 | (Float.floatToRawIntBits(tickEndY) & 4294967295L),
                        ligne / 1.5f, 1, 480);
            } catch (Throwable e) {
                x23.u(drawContext, previousSize);
                throw e;
            }
            drawContext.M().g();
            drawContext.b0(previousSize);
        }
        float valeur = apparition.getValeur();
        // At valeur 0 the hand sits at angle 0 and reaches angleHeures at valeur 1. For example,
        // 150 at 0.5 gives 75.
        float tHour = angleHeures * valeur;
        fo hourContext = drawScope.O();
        long hourPreviousSize = hourContext.Q();
        hourContext.M().k();
        // Declared outside the try so the minute hand can reuse them. This compiles because the
        // catch always rethrows.
        int centerXBits;
        int centerYBits;
        try {
            ((pg0) hourContext.g).q(center, tHour);
            centerXBits = (int) (center >> 32);
            float hourX = Float.intBitsToFloat(centerXBits);
            centerYBits = (int) (center & 4294967295L);
            // The hour hand is half the radius long and 1.4 times ligne wide.
            float hourY = Float.intBitsToFloat(centerYBits) - 0.5f * cadranRayon;
            z11.d0(drawScope, heureColor, center,
                    (long) Float.floatToRawIntBits(hourX) << 32 | (Float.floatToRawIntBits(hourY) & 4294967295L),
                    ligne * 1.4f, 1, 480);
        } catch (Throwable e) {
            x23.u(hourContext, hourPreviousSize);
            throw e;
        }
        hourContext.M().g();
        hourContext.b0(hourPreviousSize);
        // the minute hand sweeps in from a full turn while the dial appears
        float tMin = (1.0f - valeur) * 360.0f + angleMinutes * valeur;
        fo minuteContext = drawScope.O();
        long minutePreviousSize = minuteContext.Q();
        minuteContext.M().k();
        try {
            ((pg0) minuteContext.g).q(center, tMin);
            float minuteX = Float.intBitsToFloat(centerXBits);
            // The minute hand is longer than the hour hand, at three quarters of the radius, and
            // ligne wide.
            float minuteY = Float.intBitsToFloat(centerYBits) - cadranRayon * 0.75f;
            z11.d0(drawScope, minuteColor, center,
                    (long) Float.floatToRawIntBits(minuteX) << 32 | (Float.floatToRawIntBits(minuteY) & 4294967295L),
                    ligne, 1, 480);
        } catch (Throwable e) {
            x23.u(minuteContext, minutePreviousSize);
            throw e;
        }
        minuteContext.M().g();
        minuteContext.b0(minutePreviousSize);
        // The dot at the centre has a radius of 1.1 times ligne and uses minuteColor.
        z11.P(drawScope, minuteColor, ligne * 1.1f, center, null, 120);
        return Unit.INSTANCE;
    }

    /**
     * Passes the tag to b14.g for the receiving d14 and returns the Unit.INSTANCE unit.
     */
    public static Unit applySemanticsTag(String $tagProvider, d14 $this$semantics) {
        b14.g($tagProvider, $this$semantics);
        return Unit.INSTANCE;
    }

    /**
     * A null pulse gives a constant 1. Otherwise the current pulse value is fed to both h and i on
     * every call.
     */
    public static Unit applyPulseScale(State<Float> $pulse, gq1 $this$graphicsLayer) {
        State<Float> pulse = $pulse;
        gq1 graphicsLayer = $this$graphicsLayer;
        float sc = pulse != null ? ((Number) pulse.getValue()).floatValue() : 1.0f;
        cr3 scale = (cr3) graphicsLayer;
        scale.h(sc);
        scale.i(sc);
        return Unit.INSTANCE;
    }

    /**
     * Maps valeur to 0.5 + 0.5 * valeur, so 0 gives 0.5 and 1 gives 1. The same value goes to both
     * h and i.
     */
    public static Unit applyReboundScale(Apparition $reveal, gq1 $this$graphicsLayer) {
        float valeur = $reveal.getValeur();
        float sc = valeur * 0.5f + 0.5f;
        cr3 scale = (cr3) $this$graphicsLayer;
        scale.h(sc);
        scale.i(sc);
        // Saturates early: valeur 0.25 gives 0.5, and anything from 0.5 upward gives 1.
        scale.c(on.l(valeur * 2.0f, 0.0f, 1.0f));
        return Unit.INSTANCE;
    }
}
