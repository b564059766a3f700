/*
 * Provides the two fixed pieces of the card search field: a 14 sp hint text and a search icon
 * sized to 20. Each is a static ComposableLambda returned by a getter and run through a public
 * entry point that forwards to a private body. Both bodies emit only when shouldExecute agrees and
 * otherwise call skipToGroupEnd.
 */
package fr.torrevo.android.ui;

import fr.torrevo.android.R;

import unnamed.ComposableFunction;
import unnamed.ComposableLambda;
import unnamed.Composer;
import unnamed.ComposeScope;
import unnamed.IconFunctions;
import unnamed.LambdaFactoryC;
import unnamed.ModifierCompanion;
import unnamed.PaddingFunctions;
import unnamed.ResourceHelpers;
import unnamed.SizeFunctions;
import unnamed.TextFunctions;
import unnamed.Unit;

public final class ComposableSingletons$CartesKt {
    public static final ComposableSingletons$CartesKt INSTANCE = new ComposableSingletons$CartesKt();
    private static ComposableFunction lambda$1395279001 = new ComposableLambda(1395279001, false, new LambdaFactoryC((byte) 4));
    private static ComposableFunction lambda$2029578010 = new ComposableLambda(2029578010, false, new LambdaFactoryC((byte) 5));

    // Entry points called by the shared lambda classes.
    public static Unit searchIcon(ComposeScope composer, int i) {
        return lambda_2029578010$lambda$0(composer, i);
    }

    public static Unit searchCardHint(ComposeScope composer, int i) {
        return lambda_1395279001$lambda$0(composer, i);
    }

    public final ComposableFunction getLambda$1395279001$app() {
        return lambda$1395279001;
    }

    public final ComposableFunction getLambda$2029578010$app() {
        return lambda$2029578010;
    }

    private static final Unit lambda_1395279001$lambda$0(ComposeScope composer, int i) {
        Composer composer2 = (Composer) composer;
        if (composer2.shouldExecute(i & 1, (i & 3) != 2)) {
            // The hint gives example card kinds (weather, shopping, parcels) and ends with a
            // single ellipsis character rather than three dots.
            TextFunctions.text("Chercher une carte (m\u00e9t\u00e9o, courses, colis\u2026)", null, 0L, null, SizeFunctions.sp(14), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 24582, 0, 262126);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_2029578010$lambda$0(ComposeScope composer, int i) {
        Composer composer2 = (Composer) composer;
        if (composer2.shouldExecute(i & 1, (i & 3) != 2)) {
            // The icon loads R.drawable.ic_recherche through painterResource on the same composer,
            // passes null as its second argument, and sizes the default Modifier to 20.0F through
            // PaddingFunctions.size.
            IconFunctions.icon(ResourceHelpers.painterResource(R.drawable.ic_recherche, composer2, 0), null, PaddingFunctions.size(ModifierCompanion.INSTANCE, 20.0F), 0L, composer2, 440, 8);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
