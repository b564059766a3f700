/*
 * Stands for androidx.compose.runtime.ParcelableSnapshotMutableIntState, made by mutableIntStateOf:
 * new k63(value) holds a new real int state, of() wraps an existing one. It is every facade name of
 * MutableIntState (EtatCompteur, EtatEntier, IntStateHolder) and a State (gb4).
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;

import kotlin.jvm.functions.Function1;

public final class k63 implements EtatCompteur, EtatEntier, IntStateHolder, gb4 {
    /** The real state. */
    public final MutableIntState reel;

    public k63(int value) {
        this(SnapshotIntStateKt.mutableIntStateOf(value));
    }

    private k63(MutableIntState reel) {
        this.reel = reel;
    }

    public static k63 of(MutableIntState etat) {
        return etat instanceof k63 ? (k63) etat : new k63(etat);
    }

    @Override
    public int getIntValue() {
        return reel.getIntValue();
    }

    @Override
    public void setIntValue(int value) {
        reel.setIntValue(value);
    }

    @Override
    public Integer getValue() {
        return reel.getIntValue();
    }

    @Override
    public void setValue(Integer value) {
        reel.setIntValue(value);
    }

    @Override
    public Integer component1() {
        return getValue();
    }

    @Override
    public Function1<Integer, kotlin.Unit> component2() {
        return value -> {
            setIntValue(value);
            return kotlin.Unit.INSTANCE;
        };
    }

    @Override
    public String toString() {
        return reel.toString();
    }
}
