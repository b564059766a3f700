/*
 * Stands for kotlin.jvm.functions.Function0, implemented by the app's no-argument function
 * classes. It extends the other names of Function0 so any implementor can be cast to them.
 */
package unnamed;

public interface Lambda0 extends Action0, ClicAction, ClickAction, ClickHandler, Fonction0, RappelSimple {
}
