/*
 * Supplies the fixed pieces of the reminder screens as ready-made composable values: one shared
 * INSTANCE, five ComposableLambda objects built once when the class initializes, and getters that
 * hand them out. Each static body method follows the same steps. It decodes its $changed flags and
 * asks the composer whether to run. It then either emits one fixed French text or a themed
 * chevron, or skips to the end of its group. Nothing here changes state after class
 * initialization.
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

public final class ComposableSingletons$RappelsKt {
    /**
     * Single shared instance. The getters are instance methods, so callers reach the lambdas
     * through it even though every field they read is static.
     */
    public static final ComposableSingletons$RappelsKt INSTANCE;

    /**
     * Private and assigned only in the static block, so each field keeps the same lambda for the
     * life of the class. Function3 fields hold three-argument functions.
     */
    private static ComposableFunction sortirChienText;
    private static Function3 faitButton;
    private static Function3 garderButton;
    private static ComposableFunction supprimerRappelContent;
    private static Function3 chevronIcon;

    static {
        // The JVM finishes this block before any other class can call a getter on INSTANCE, so no
        // caller sees these fields still null.
        ComposableSingletons$RappelsKt singletons = new ComposableSingletons$RappelsKt();
        INSTANCE = singletons;

        // The first ComposableLambda argument reappears in the matching getter name, with a
        // leading underscore standing for the minus sign. For example, -913645013 is returned by
        // getLambda$_913645013$app.
        sortirChienText = new ComposableLambda(-913645013, false, new ComposableContentBody((byte) 1));
        faitButton = new ComposableLambda(-544465843, false, new ComposableBodyFn((byte) 1));
        garderButton = new ComposableLambda(-293704916, false, new ComposableBodyFn((byte) 2));
        supprimerRappelContent = new ComposableLambda(1020639623, false, new ComposableContentBody((byte) 2));
        chevronIcon = new ComposableLambda(930791746, false, new ComposableBodyFn((byte) 0));
    }

    /**
     * Public two-argument entry point that forwards straight to the private body. Its first
     * argument is the composer the body draws into.
     */
    public static Unit supprimerRappelContent$lambda$4(ComposeScope $this$Dialog, int $changed) {
        return supprimerRappelContent$lambda$4$body($this$Dialog, $changed);
    }

    private static final Unit supprimerRappelContent$lambda$4$body(ComposeScope $composer, int $changed) {
        // changed is false only when the two low bits of $changed equal exactly 2. With $changed =
        // 2 the body may be skipped, while 0, 1 or 3 give true. force keeps bit 0 alone.
        boolean changed = ($changed & 3) != 2;
        int force = $changed & 1;
        // The cast throws ClassCastException if the scope passed in is not a ComposeScopeImpl.
        ComposeScopeImpl composer = (ComposeScopeImpl) $composer;
        if (composer.shouldExecute(force, changed)) {
            TextFunctions.text("Supprimer ce rappel ?", null, 0L, null, 0L, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            // When shouldExecute returns false, the group is skipped with skipToGroupEnd and no
            // text is emitted.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit faitButton$lambda$1(LayoutScope $this$TextButton, ComposeScope $composer, int $changed) {
        return faitButton$lambda$1$body($this$TextButton, $composer, $changed);
    }

    private static final Unit faitButton$lambda$1$body(LayoutScope $this$TextButton, ComposeScope $composer, int $changed) {
        // The result of getClass() is discarded, so the call only makes a null receiver throw
        // NullPointerException before anything is drawn.
        $this$TextButton.getClass();
        // Mask 17 keeps bits 0 and 4, and changed is false only when they read exactly 16. For
        // example, $changed = 16 gives false, while 17 or 0 give true.
        boolean changed = ($changed & 17) != 16;
        int force = $changed & 1;
        ComposeScopeImpl composer = (ComposeScopeImpl) $composer;
        if (composer.shouldExecute(force, changed)) {
            TextFunctions.text("Fait", null, 0L, null, 0L, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit garderButton$lambda$2(LayoutScope $this$TextButton, ComposeScope $composer, int $changed) {
        return garderButton$lambda$2$body($this$TextButton, $composer, $changed);
    }

    private static final Unit garderButton$lambda$2$body(LayoutScope $this$TextButton, ComposeScope $composer, int $changed) {
        $this$TextButton.getClass();
        boolean changed = ($changed & 17) != 16;
        int force = $changed & 1;
        ComposeScopeImpl composer = (ComposeScopeImpl) $composer;
        if (composer.shouldExecute(force, changed)) {
            TextFunctions.text("Garder", null, 0L, null, 0L, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit sortirChienText$lambda$3(ComposeScope $this$Dialog, int $changed) {
        return sortirChienText$lambda$3$body($this$Dialog, $changed);
    }

    private static final Unit sortirChienText$lambda$3$body(ComposeScope $composer, int $changed) {
        boolean changed = ($changed & 3) != 2;
        int force = $changed & 1;
        ComposeScopeImpl composer = (ComposeScopeImpl) $composer;
        if (composer.shouldExecute(force, changed)) {
            TextFunctions.text("Ce soir à 18 h, sortir le chien", null, 0L, null, 0L, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit chevronIcon$lambda$0(LayoutScope $this$Row, ComposeScope $composer, int $changed) {
        return chevronIcon$lambda$0$body($this$Row, $composer, $changed);
    }

    private static final Unit chevronIcon$lambda$0$body(LayoutScope $this$Row, ComposeScope $composer, int $changed) {
        $this$Row.getClass();
        boolean changed = ($changed & 17) != 16;
        int force = $changed & 1;
        ComposeScopeImpl composer = (ComposeScopeImpl) $composer;
        // The icon colour is read through composer.consume on every run, so the chevron follows
        // whatever ThemeColors the composition provides. The second argument is a fixed 18.0F.
        if (composer.shouldExecute(force, changed)) {
            ModeVoixKt.Chevron_iPRSM58(((ThemeColors) composer.consume(ColorsLocal.localThemeColors)).colors.iconColor,
                    18.0F, composer, 48, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Each getter returns a field set only in the static block, so repeated calls give back the
     * same object.
     */
    public final Function3 getLambda$_293704916$app() {
        return garderButton;
    }

    public final Function3 getLambda$_544465843$app() {
        return faitButton;
    }

    public final ComposableFunction getLambda$_913645013$app() {
        return sortirChienText;
    }

    public final ComposableFunction getLambda$1020639623$app() {
        return supprimerRappelContent;
    }

    public final Function3 getLambda$930791746$app() {
        return chevronIcon;
    }

}
