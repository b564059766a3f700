/*
 * Holds the fixed content used by the rich-answer dialogs: a shared INSTANCE, four
 * ComposableLambda objects created once in the static block, and getters for each. The body
 * methods decode $changed and consult the composer. They then emit a close label, a cancel label
 * or a themed title asking which list to add to. One of them is the empty placeholder, which never
 * emits anything.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.functions.Function3;

import unnamed.ColorsLocal;
import unnamed.ComposableBodyFn;
import unnamed.ComposableContentBody;
import unnamed.ComposableFunction;
import unnamed.ComposableLambda;
import unnamed.ComposeScope;
import unnamed.ComposeScopeImpl;
import unnamed.LayoutScope;
import unnamed.TextFunctions;
import unnamed.ThemeColors;
import unnamed.Unit;

public final class ComposableSingletons$ReponseRicheUiKt {
    public static final ComposableSingletons$ReponseRicheUiKt INSTANCE;

    private static ComposableFunction placeholderContent;
    private static Function3 fermerButton;
    private static Function3 annulerButton;
    private static ComposableFunction ajouterListeTitre;

    static {
        ComposableSingletons$ReponseRicheUiKt singletons = new ComposableSingletons$ReponseRicheUiKt();
        INSTANCE = singletons;

        // The placeholder is built like the text lambdas, so a dialog slot can receive it wherever
        // a ComposableFunction is expected.
        placeholderContent = new ComposableLambda(-628579300, false, new ComposableContentBody((byte) 15));
        fermerButton = new ComposableLambda(1287276443, false, new ComposableBodyFn((byte) 22));
        annulerButton = new ComposableLambda(930789337, false, new ComposableBodyFn((byte) 23));
        ajouterListeTitre = new ComposableLambda(771802782, false, new ComposableContentBody((byte) 16));
    }

    public static Unit placeholderContent$lambda$3(ComposeScope $this$Dialog, int $changed) {
        return placeholderContent$lambda$3$body($this$Dialog, $changed);
    }

    // Empty content: only skips the group when nothing has to be drawn.
    private static final Unit placeholderContent$lambda$3$body(ComposeScope $composer, int $changed) {
        // The flags are decoded even though nothing is drawn. With $changed = 2, changed is false
        // and force is 0, so the composer may skip the group.
        boolean changed = ($changed & 3) != 2;
        int force = $changed & 1;
        ComposeScopeImpl composer = (ComposeScopeImpl) $composer;
        if (!composer.shouldExecute(force, changed)) {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit fermerButton$lambda$1(LayoutScope $this$TextButton, ComposeScope $composer, int $changed) {
        return fermerButton$lambda$1$body($this$TextButton, $composer, $changed);
    }

    private static final Unit fermerButton$lambda$1$body(LayoutScope $this$TextButton, ComposeScope $composer, int $changed) {
        // The discarded getClass() result makes a null TextButton scope fail with
        // NullPointerException at this point.
        $this$TextButton.getClass();
        // Bits 0 and 4 decide the skip. $changed = 16 allows it, while 0, 1 or 17 set changed to
        // true.
        boolean changed = ($changed & 17) != 16;
        int force = $changed & 1;
        ComposeScopeImpl composer = (ComposeScopeImpl) $composer;
        if (composer.shouldExecute(force, changed)) {
            TextFunctions.text("Fermer", null, 0L, null, 0L, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit annulerButton$lambda$2(LayoutScope $this$TextButton, ComposeScope $composer, int $changed) {
        return annulerButton$lambda$2$body($this$TextButton, $composer, $changed);
    }

    private static final Unit annulerButton$lambda$2$body(LayoutScope $this$TextButton, ComposeScope $composer, int $changed) {
        $this$TextButton.getClass();
        boolean changed = ($changed & 17) != 16;
        int force = $changed & 1;
        ComposeScopeImpl composer = (ComposeScopeImpl) $composer;
        if (composer.shouldExecute(force, changed)) {
            TextFunctions.text("Annuler", null, 0L, null, 0L, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit ajouterListeTitre$lambda$4(ComposeScope $this$Dialog, int $changed) {
        return ajouterListeTitre$lambda$4$body($this$Dialog, $changed);
    }

    private static final Unit ajouterListeTitre$lambda$4$body(ComposeScope $composer, int $changed) {
        boolean changed = ($changed & 3) != 2;
        int force = $changed & 1;
        ComposeScopeImpl composer = (ComposeScopeImpl) $composer;
        if (composer.shouldExecute(force, changed)) {
            // Unlike the other labels, this title passes the theme's label style, read through
            // composer.consume and cast to ThemeColors. A value of another type would throw
            // ClassCastException.
            TextFunctions.text("Ajouter à quelle liste ?", null, 0L, null, 0L, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null,
                    ((ThemeColors) composer.consume(ColorsLocal.localThemeColors)).typography.labelStyle,
                    composer, 6, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns the shared placeholder built once in the static block. Every caller gets the same
     * instance.
     */
    public final ComposableFunction getLambda$_628579300$app() {
        return placeholderContent;
    }

    public final Function3 getLambda$1287276443$app() {
        return fermerButton;
    }

    public final ComposableFunction getLambda$771802782$app() {
        return ajouterListeTitre;
    }

    public final Function3 getLambda$930789337$app() {
        return annulerButton;
    }

}
