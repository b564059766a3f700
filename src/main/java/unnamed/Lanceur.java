// Stands for the () -> Unit that starts a sign-in (kotlin.jvm.functions.Function0).
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface Lanceur extends Function0<Unit> {
}
