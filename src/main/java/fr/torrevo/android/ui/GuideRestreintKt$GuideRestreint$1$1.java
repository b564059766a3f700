/*
 * Singleton no-argument action whose invoke calls GuideRestreintKt.GuideRestreint$fermer and
 * returns Unit.INSTANCE; GuideRestreint stores this one instance as its dismiss action.
 */
package fr.torrevo.android.ui;

import unnamed.e32;
import kotlin.jvm.internal.FunctionReferenceImpl;
import unnamed.ik1;
import kotlin.Unit;

final class GuideRestreintKt$GuideRestreint$1$1 extends FunctionReferenceImpl implements ik1 {
    public static final GuideRestreintKt$GuideRestreint$1$1 INSTANCE = new GuideRestreintKt$GuideRestreint$1$1();

    public GuideRestreintKt$GuideRestreint$1$1() {
        super(0, e32.class, "fermer", "GuideRestreint$fermer()V", 0);
    }

    @Override
    public Object invoke() {
        invoke_2();
        return Unit.INSTANCE;
    }

    public final void invoke_2() {
        GuideRestreintKt.GuideRestreint$fermer();
    }
}
