/*
 * Stands for androidx.compose.runtime.ComposerImpl under its obfuscated member names: S =
 * shouldExecute, V = skipToGroupEnd, f / c / d / e / g = changed(Object / float / int / long /
 * boolean), h = changedInstance, j = consume, P / m0 = rememberedValue / updateRememberedValue, e0 /
 * t = startRestartGroup / endRestartGroup, c0 = startReplaceGroup, p(isNode) = end (endNode when
 * true, endReplaceGroup when false), g0 = startReusableNode, k = createNode, p0 = useNode, l =
 * currentCompositionLocalMap; fields T = inserting, U = compositeKeyHashCode.
 *
 * The bottom of the composer chain and the one adapter class: of() wraps the real composer that
 * Compose hands to a facade lambda or restart block, real() unwraps it for a real call.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocal;

import kotlin.jvm.functions.Function0;

public final class ql1 extends Compositeur {
    public boolean T;
    public long U;

    private ql1(androidx.compose.runtime.Composer reel) {
        super(reel);
    }

    /** The adapter around composer (composer itself when it is already one). */
    public static ql1 of(androidx.compose.runtime.Composer composer) {
        if (composer instanceof ql1) {
            return (ql1) composer;
        }
        if (composer instanceof Composer) {
            return new ql1(((Composer) composer).reel);
        }
        return composer == null ? null : new ql1(composer);
    }

    /** The real composer behind composer (composer itself when it is not an adapter). */
    public static androidx.compose.runtime.Composer real(androidx.compose.runtime.Composer composer) {
        return composer instanceof Composer ? ((Composer) composer).reel : composer;
    }

    @Override
    protected void synchroniser() {
        super.synchroniser();
        T = inserting;
        U = compoundKeyHash;
    }

    public boolean S(int forceBit, boolean parametresChanges) {
        return shouldExecute(forceBit, parametresChanges);
    }

    public void V() {
        skipToGroupEnd();
    }

    public boolean f(Object value) {
        return changed(value);
    }

    public boolean c(float value) {
        return changed(value);
    }

    public boolean d(int value) {
        return changed(value);
    }

    public boolean e(long value) {
        return changed(value);
    }

    public boolean g(boolean value) {
        return changed(value);
    }

    public boolean h(Object value) {
        return changedInstance(value);
    }

    public <T> T j(CompositionLocal<T> local) {
        return consume(local);
    }

    public Object j(CompositionLocalKey local) {
        return consume(local);
    }

    public Object j(r21 local) {
        return consume(local);
    }

    public Object P() {
        return rememberedValue();
    }

    public void m0(Object value) {
        updateRememberedValue(value);
    }

    public void e0(int key) {
        startRestartGroup(key);
    }

    public wj3 t() {
        return (wj3) endRestartGroup();
    }

    public void c0(int key) {
        startReplaceGroup(key);
    }

    public void p(boolean isNode) {
        endGroup(isNode);
    }

    public void g0() {
        startReusableNode();
    }

    public void k(Function0<?> fabrique) {
        createNode(fabrique);
    }

    public void p0() {
        useNode();
    }

    public z83 l() {
        return new z83(getCurrentCompositionLocalMapReel());
    }
}
