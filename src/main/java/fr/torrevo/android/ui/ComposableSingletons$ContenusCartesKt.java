/*
 * Renders a card's main text in large type: 46 sp, normal weight, 48 sp line height, tight letter
 * spacing and the ContenusCartesKt.TexteClair colour. Unlike the other bodies in these classes,
 * this one receives the text as a parameter. It folds whether that text changed into the flags
 * before deciding whether to redraw.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.functions.Function3;

import unnamed.ComposableLambda;
import unnamed.Composer;
import unnamed.ComposeScope;
import unnamed.FontWeights;
import unnamed.LambdaFactoryW;
import unnamed.SizeFunctions;
import unnamed.TextFunctions;
import unnamed.Unit;

public final class ComposableSingletons$ContenusCartesKt {
    public static final ComposableSingletons$ContenusCartesKt INSTANCE = new ComposableSingletons$ContenusCartesKt();
    private static Function3 lambda$1252159458 = new ComposableLambda(1252159458, false, new LambdaFactoryW((byte) 20));

    // Entry point called by the shared lambda classes.
    public static Unit cardText(String text, ComposeScope composer, int i) {
        return lambda_1252159458$lambda$0(text, composer, i);
    }

    public final Function3 getLambda$1252159458$app() {
        return lambda$1252159458;
    }

    private static final Unit lambda_1252159458$lambda$0(String text, ComposeScope composer, int i) {
        // When both of the 6 bits are clear, the flags do not yet say whether text changed, so
        // changed(text) is asked: bit 4 is set if it differs, bit 2 if not.
        if ((i & 6) == 0) {
            i |= ((Composer) composer).changed(text) ? 4 : 2;
        }
        Composer composer2 = (Composer) composer;
        // Example: i = 16 with unchanged text becomes 18, and (18 & 0x13) != 18 is false, so the
        // body is skipped. Changed text gives 20, (20 & 0x13) = 16, the test is true and the text
        // is redrawn.
        if (composer2.shouldExecute(i & 1, (i & 0x13) != 18)) {
            long fontSize = SizeFunctions.sp(46);
            FontWeights fontWeight = FontWeights.Normal;
            long lineHeight = SizeFunctions.sp(48);
            // The relative spacing is scaled by the font size when drawn.
            long letterSpacing = SizeFunctions.em(-0.02);
            // i & 0xe carries the low flag bits into text, including the 4 or 2 set above for the
            // text parameter.
            TextFunctions.text(text, null, ContenusCartesKt.TexteClair, null, fontSize, fontWeight, letterSpacing, null, null, lineHeight, 0, false, 0, 0, null, null, composer2, i & 0xe | 0x186180, 48, 259754);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
