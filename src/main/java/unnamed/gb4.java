/*
 * Stands for androidx.compose.runtime.State (getValue). The other names of State (Etat's State
 * meaning, EtatFlottant, FlottantAnime, ValeurAnimee, ValueState) extend it; the
 * values come from facade factories, which wrap the real state in gb4.Reel (also every name of
 * MutableState). An int state (k63) is one too.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function1;

public interface gb4 {
    Object getValue();

    /** The real state, wrapped so that it is every facade name of State and of MutableState. */
    static Reel of(State<?> etat) {
        return new Reel(etat);
    }

    /** A real State or MutableState, handed on to; setValue needs a MutableState. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    final class Reel implements Etat, ValueState, EtatFlottant, FlottantAnime, ValeurAnimee, EtatMutable,
            EtatObservable, StateHolder, MutableState {
        /** The real state. */
        public final State reel;

        Reel(State<?> reel) {
            this.reel = reel;
        }

        @Override
        public Object getValue() {
            return reel.getValue();
        }

        @Override
        public void setValue(Object value) {
            ((MutableState) reel).setValue(value);
        }

        @Override
        public Object component1() {
            return getValue();
        }

        @Override
        public Function1 component2() {
            return value -> {
                setValue(value);
                return kotlin.Unit.INSTANCE;
            };
        }

        @Override
        public String toString() {
            return reel.toString();
        }
    }
}
