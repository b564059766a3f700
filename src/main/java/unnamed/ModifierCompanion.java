/*
 * Stands for androidx.compose.ui.Modifier.Companion, the empty modifier (INSTANCE, instance, empty,
 * EMPTY). The class wraps any real modifier (of), so that it is every facade name of Modifier; it
 * hands foldIn, foldOut, any, all and then on to the real one, so real Compose reads it as that
 * modifier. reel() unwraps.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ModifierCompanion implements Modifier, UiModifier, Modificateur, ModificateurVide, mr2, jr2 {
    public static final ModifierCompanion INSTANCE = new ModifierCompanion(androidx.compose.ui.Modifier.Companion);
    public static final ModifierCompanion instance = INSTANCE;
    public static final ModifierCompanion empty = INSTANCE;
    public static final ModifierCompanion EMPTY = INSTANCE;

    /** The real modifier. */
    public final androidx.compose.ui.Modifier reel;

    private ModifierCompanion(androidx.compose.ui.Modifier reel) {
        this.reel = reel;
    }

    /** The wrapper of modifier (modifier itself when it is one; the empty modifier for null). */
    public static ModifierCompanion of(androidx.compose.ui.Modifier modifier) {
        if (modifier instanceof ModifierCompanion) {
            return (ModifierCompanion) modifier;
        }
        if (modifier == null || modifier == androidx.compose.ui.Modifier.Companion) {
            return INSTANCE;
        }
        return new ModifierCompanion(modifier);
    }

    /** The real modifier behind modifier. */
    public static androidx.compose.ui.Modifier reel(androidx.compose.ui.Modifier modifier) {
        return modifier instanceof ModifierCompanion ? ((ModifierCompanion) modifier).reel : modifier;
    }

    @Override
    public ModifierCompanion then(androidx.compose.ui.Modifier other) {
        return of(reel.then(reel(other)));
    }

    @Override
    public ModifierCompanion T(androidx.compose.ui.Modifier other) {
        return then(other);
    }

    @Override
    public ModifierCompanion puis(androidx.compose.ui.Modifier other) {
        return then(other);
    }

    @Override
    public <R> R foldIn(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        return reel.foldIn(initial, operation);
    }

    @Override
    public <R> R foldOut(R initial, Function2<? super Element, ? super R, ? extends R> operation) {
        return reel.foldOut(initial, operation);
    }

    @Override
    public boolean any(Function1<? super Element, Boolean> predicate) {
        return reel.any(predicate);
    }

    @Override
    public boolean all(Function1<? super Element, Boolean> predicate) {
        return reel.all(predicate);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ModifierCompanion ? reel.equals(((ModifierCompanion) other).reel) : reel.equals(other);
    }

    @Override
    public int hashCode() {
        return reel.hashCode();
    }

    @Override
    public String toString() {
        return reel.toString();
    }
}
