/*
 * Holds the fixed field labels for module cards (dish, ingredients, a free-form place or question
 * prompt) and a settings button. The label bodies are plain text. The button body remembers a
 * click handler on first composition and passes it to CartesModulesKt.Bouton. openSettings is a
 * separate entry point that performs the settings request for the HEY_MIA module; no composable
 * body in this class calls it.
 */
package fr.torrevo.android.ui;

import fr.torrevo.android.modules.ModuleMia;

import unnamed.ClickHandler;
import unnamed.ComposableFunction;
import unnamed.ComposableLambda;
import unnamed.Composer;
import unnamed.ComposeScope;
import unnamed.ComposerEmpty;
import unnamed.LambdaFactoryA;
import unnamed.LambdaFactoryC;
import unnamed.TextFunctions;
import unnamed.Unit;

public final class ComposableSingletons$CartesModulesKt {
    public static final ComposableSingletons$CartesModulesKt INSTANCE = new ComposableSingletons$CartesModulesKt();
    private static ComposableFunction lambda$1180183040 = new ComposableLambda(1180183040, false, new LambdaFactoryC((byte) 6));
    private static ComposableFunction _lambda$_1243205897 = new ComposableLambda(-1243205897, false, new LambdaFactoryC((byte) 7));
    private static ComposableFunction _lambda$_35109695 = new ComposableLambda(-35109695, false, new LambdaFactoryC((byte) 8));
    private static ComposableFunction _lambda$_1304160346 = new ComposableLambda(-1304160346, false, new LambdaFactoryC((byte) 9));

    // Entry points called by the shared lambda classes.
    public static Unit placeHint(ComposeScope composer, int i) {
        return lambda__35109695$lambda$0(composer, i);
    }

    public static Unit ingredientsHint(ComposeScope composer, int i) {
        return lambda__1243205897$lambda$0(composer, i);
    }

    public static Unit dishLabel(ComposeScope composer, int i) {
        return lambda_1180183040$lambda$0(composer, i);
    }

    public static Unit settingsButton(ComposeScope composer, int i) {
        return lambda__1304160346$lambda$0(composer, i);
    }

    public static Unit openSettings() {
        return lambda__1304160346$lambda$0$0$0();
    }

    public final ComposableFunction getLambda$_1243205897$app() {
        return _lambda$_1243205897;
    }

    public final ComposableFunction getLambda$_1304160346$app() {
        return _lambda$_1304160346;
    }

    public final ComposableFunction getLambda$_35109695$app() {
        return _lambda$_35109695;
    }

    public final ComposableFunction getLambda$1180183040$app() {
        return lambda$1180183040;
    }

    private static final Unit lambda_1180183040$lambda$0(ComposeScope composer, int i) {
        Composer composer2 = (Composer) composer;
        if (composer2.shouldExecute(i & 1, (i & 3) != 2)) {
            TextFunctions.text("Plat", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 6, 0, 262142);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Hint for the ingredients field asking for a comma-separated list; the text only describes
     * the format, and nothing here splits the input.
     */
    private static final Unit lambda__1243205897$lambda$0(ComposeScope composer, int i) {
        Composer composer2 = (Composer) composer;
        if (composer2.shouldExecute(i & 1, (i & 3) != 2)) {
            TextFunctions.text("Ingr\u00e9dients, s\u00e9par\u00e9s par des virgules", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 6, 0, 262142);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Hint for a free-form prompt: a place, a number or a question.
     */
    private static final Unit lambda__35109695$lambda$0(ComposeScope composer, int i) {
        Composer composer2 = (Composer) composer;
        if (composer2.shouldExecute(i & 1, (i & 3) != 2)) {
            TextFunctions.text("Un lieu, un num\u00e9ro, une question", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 6, 0, 262142);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda__1304160346$lambda$0(ComposeScope composer, int i) {
        Composer composer2 = (Composer) composer;
        if (composer2.shouldExecute(i & 1, (i & 3) != 2)) {
            // The click handler is remembered across recompositions.
            Object onClick = composer2.rememberedValue();
            // The value is compared with ComposerEmpty.Empty as a marker for an empty slot. On the
            // first pass a new LambdaFactoryA tagged 9 is built and stored; on later passes the
            // stored object is reused, so the handler given to Bouton stays the same instance.
            if (onClick == ComposerEmpty.Empty) {
                onClick = new LambdaFactoryA((byte) 9);
                composer2.updateRememberedValue(onClick);
            }
            // The "Réglages" (settings) label and the remembered handler go to Bouton. The cast to
            // ClickHandler relies on the stored value having been put there by this same body.
            CartesModulesKt.Bouton("R\u00e9glages", (ClickHandler) onClick, composer2, 54);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Takes no composer or flags and runs outside any composition check. Any exception thrown by
     * ouvrir reaches the caller, because nothing here catches it.
     */
    private static final Unit lambda__1304160346$lambda$0$0$0() {
        DemandeReglages.INSTANCE.ouvrir(ModuleMia.HEY_MIA);
        return Unit.INSTANCE;
    }
}
