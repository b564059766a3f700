/*
 * Singleton no-argument action whose invoke calls GuideRestreintKt.GuideRestreint$fermer and
 * returns Unit.INSTANCE; GuideRestreint stores this one instance as its dismiss action.
 */
package fr.torrevo.android.ui;

import unnamed.e32;
import unnamed.hl1;
import unnamed.ik1;
import kotlin.Unit;

final class GuideRestreintKt$GuideRestreint$1$1 extends hl1 implements ik1 {
    public static final GuideRestreintKt$GuideRestreint$1$1 INSTANCE = new GuideRestreintKt$GuideRestreint$1$1();

    public GuideRestreintKt$GuideRestreint$1$1() {
        super("fermer", 0, "GuideRestreint$fermer()V", 0, e32.class);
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
