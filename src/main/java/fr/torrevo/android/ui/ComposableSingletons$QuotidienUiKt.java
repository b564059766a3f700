/*
 * Provides four shared texts for QuotidienUi: a "Nom de la routine" label, a hint that trigger
 * phrases are separated by « ; », a hint for a whole wake phrase, and an "Annuler" text placed in
 * a row. The holders are built once in the static block and returned by the getters, and the
 * public static methods call the bodies directly. The two-argument bodies check bits 0 and 1 of i.
 * The row body checks bits 0 and 4, and fails on a null scope first.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.functions.Function3;

import unnamed.ComposableLambdaHolder;
import unnamed.ComposeHandle;
import unnamed.ComposeHandleImpl;
import unnamed.RowContentScope;
import unnamed.TextComposables;
import unnamed.ThreeArgBodies;
import unnamed.TwoArgBodies;
import unnamed.TwoArgBodiesExtra;
import unnamed.TwoArgComposable;
import unnamed.UnitValue;

// Composable lambdas of QuotidienUi, created once and shared.
public final class ComposableSingletons$QuotidienUiKt {
    public static final ComposableSingletons$QuotidienUiKt INSTANCE = new ComposableSingletons$QuotidienUiKt();
    /**
     * Set once in the static block. Unlike the other three fields, this one is a Function3,
     * because its body also takes a RowContentScope.
     */
    private static Function3 _lambda$_257444853;
    private static TwoArgComposable lambda$1573788545;
    private static TwoArgComposable lambda$1990256042;
    private static TwoArgComposable lambda$818134781;

    static {
        ThreeArgBodies cancelBody = new ThreeArgBodies((byte) 29);
        _lambda$_257444853 = new ComposableLambdaHolder(-257444853, false, cancelBody);
        TwoArgBodies routineNameBody = new TwoArgBodies((byte) 28);
        lambda$1573788545 = new ComposableLambdaHolder(1573788545, false, routineNameBody);
        TwoArgBodies triggerPhrasesBody = new TwoArgBodies((byte) 29);
        lambda$1990256042 = new ComposableLambdaHolder(1990256042, false, triggerPhrasesBody);
        // This holder's body comes from TwoArgBodiesExtra rather than TwoArgBodies, but it is
        // still stored as a TwoArgComposable like its neighbours.
        TwoArgBodiesExtra wakePhraseBody = new TwoArgBodiesExtra((byte) 0);
        lambda$818134781 = new ComposableLambdaHolder(818134781, false, wakePhraseBody);
    }

    /**
     * Each entry point calls its private body directly, without going through the holder.
     */
    public static UnitValue wakePhraseHint(ComposeHandle handle, int i) {
        return lambda_818134781$lambda$0(handle, i);
    }

    public static UnitValue triggerPhrasesHint(ComposeHandle handle, int i) {
        return lambda_1990256042$lambda$0(handle, i);
    }

    public static UnitValue cancelText(RowContentScope scope, ComposeHandle handle, int i) {
        return lambda__257444853$lambda$0(scope, handle, i);
    }

    public static UnitValue routineNameLabel(ComposeHandle handle, int i) {
        return lambda_1573788545$lambda$0(handle, i);
    }

    private static final UnitValue lambda_1573788545$lambda$0(ComposeHandle handle, int i) {
        // For i = 2 the flag is false; for i = 0, 1 or 3 it is true.
        boolean shouldRender = (i & 3) != 2;
        int forceBit = i & 1;
        ComposeHandleImpl composer = (ComposeHandleImpl) handle;
        if (composer.shouldRun(forceBit, shouldRender)) {
            TextComposables.text("Nom de la routine", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 6, 0, 262142);
        } else {
            composer.skipGroup();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda_1990256042$lambda$0(ComposeHandle handle, int i) {
        boolean shouldRender = (i & 3) != 2;
        int forceBit = i & 1;
        ComposeHandleImpl composer = (ComposeHandleImpl) handle;
        if (composer.shouldRun(forceBit, shouldRender)) {
            // The hint names « ; » as the separator, but nothing here splits phrases; it only
            // shows the text.
            TextComposables.text("Phrases de d\u00e9clenchement, s\u00e9par\u00e9es par \u00ab ; \u00bb", null, 0L, null,
                    0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.skipGroup();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda_818134781$lambda$0(ComposeHandle handle, int i) {
        boolean shouldRender = (i & 3) != 2;
        int forceBit = i & 1;
        ComposeHandleImpl composer = (ComposeHandleImpl) handle;
        if (composer.shouldRun(forceBit, shouldRender)) {
            // A fixed example sentence, shown as-is and not built from any routine data.
            TextComposables.text("Phrase enti\u00e8re, avec ou sans \u00ab Mia \u00bb : \u00ab Bonne nuit Mia \u00bb", null,
                    0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.skipGroup();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__257444853$lambda$0(RowContentScope scope, ComposeHandle handle, int i) {
        // A null scope throws NullPointerException here, before any call on the composer.
        scope.getClass();
        // For i = 16 the flag is false; for i = 17 it is true.
        boolean shouldRender = (i & 0x11) != 16;
        int forceBit = i & 1;
        ComposeHandleImpl composer = (ComposeHandleImpl) handle;
        if (composer.shouldRun(forceBit, shouldRender)) {
            // This is the same "Annuler" text as the Parole label, but it has a separate holder
            // with its own key.
            TextComposables.text("Annuler", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 6, 0, 262142);
        } else {
            composer.skipGroup();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Each getter returns the holder built in the static block, the same instance on every call.
     */
    public final Function3 getLambda$_257444853$app() {
        return _lambda$_257444853;
    }

    public final TwoArgComposable getLambda$1573788545$app() {
        return lambda$1573788545;
    }

    public final TwoArgComposable getLambda$1990256042$app() {
        return lambda$1990256042;
    }

    public final TwoArgComposable getLambda$818134781$app() {
        return lambda$818134781;
    }
}
