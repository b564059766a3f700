/*
 * Stands for androidx.compose.runtime.internal.ComposableLambdaImpl(key, tracked, block): the
 * restartable holder of a composable lambda body. It keeps a real ComposableLambdaImpl whose block
 * wraps the composer that Compose passes in (ql1.of) before calling the facade body, so the body gets
 * the adapter while real Compose invokes this object as an ordinary Function2 / Function3 / Function4
 * with its own composer (it is also every facade name of Function2 and Function4). The other names of
 * ComposableLambdaImpl (bd0, ComposableBlock, ...) extend it.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import java.util.Objects;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;

public class ComposableLambda implements wk1, ComposableFunction, Function3<Object, Object, Object, Object>, Function4<Object, Object, Object, Object, Object>,
        Lambda4 {
    private final ComposableLambdaImpl reel;

    public ComposableLambda(int key, boolean tracked, Object block) {
        this.reel = new ComposableLambdaImpl(key, tracked, new Corps(block));
    }

    /** ComposableLambdaImpl.update: a new body for the same holder (rememberComposableLambda). */
    public final void update(Object block) {
        reel.update(new Corps(block));
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return reel.invoke((androidx.compose.runtime.Composer) composer, ((Number) changed).intValue());
    }

    @Override
    public Object invoke(Object p1, Object composer, Object changed) {
        return reel.invoke(p1, (androidx.compose.runtime.Composer) composer, ((Number) changed).intValue());
    }

    @Override
    public Object invoke(Object p1, Object p2, Object composer, Object changed) {
        return reel.invoke(p1, p2, (androidx.compose.runtime.Composer) composer, ((Number) changed).intValue());
    }

    /**
     * rememberComposableLambda(key, true, block, composer): one holder per call site, remembered in the
     * composition and given the new body on each pass.
     */
    static Object remember(int key, Object block, androidx.compose.runtime.Composer composer, Fabrique fabrique) {
        Object holder = composer.rememberedValue();
        if (holder == androidx.compose.runtime.Composer.Companion.getEmpty()) {
            holder = fabrique.creer(key, block);
            composer.updateRememberedValue(holder);
        }
        ((ComposableLambda) holder).update(block);
        return holder;
    }

    /** Makes the holder class of one name. */
    interface Fabrique {
        ComposableLambda creer(int key, Object block);
    }

    /**
     * The body handed to the real ComposableLambdaImpl: wraps the composer, then calls the facade body.
     * Its arity is the body's (ComposableLambdaImpl casts it to a Kotlin function type, which is checked
     * by arity, not by interface): the arity of the one FunctionN the body implements, 2 to 5.
     */
    private static final class Corps implements Function2<Object, Object, Object>, Function3<Object, Object, Object, Object>,
            Function4<Object, Object, Object, Object, Object>, Function5<Object, Object, Object, Object, Object, Object>,
            kotlin.jvm.internal.FunctionBase<Object> {
        private final Object block;
        private final int arite;

        Corps(Object block) {
            this.block = block;
            this.arite = block instanceof kotlin.jvm.internal.FunctionBase ? ((kotlin.jvm.internal.FunctionBase<?>) block).getArity()
                    : block instanceof Function2 ? 2 : block instanceof Function3 ? 3 : block instanceof Function4 ? 4 : 5;
        }

        @Override
        public int getArity() {
            return arite;
        }

        private static Object adapte(Object composer) {
            return ql1.of((androidx.compose.runtime.Composer) composer);
        }

        @Override
        public Object invoke(Object composer, Object changed) {
            return ((Function2) block).invoke(adapte(composer), changed);
        }

        @Override
        public Object invoke(Object p1, Object composer, Object changed) {
            // A real column scope becomes the facade one, which Java bodies cast to its names (gb0...).
            Object scope = p1 == androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE ? ColumnScopes.INSTANCE : p1;
            return ((Function3) block).invoke(scope, adapte(composer), changed);
        }

        @Override
        public Object invoke(Object p1, Object p2, Object composer, Object changed) {
            return ((Function4) block).invoke(p1, p2, adapte(composer), changed);
        }

        @Override
        public Object invoke(Object p1, Object p2, Object p3, Object composer, Object changed) {
            return ((Function5) block).invoke(p1, p2, p3, adapte(composer), changed);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Corps && Objects.equals(block, ((Corps) other).block);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(block);
        }
    }
}
