/*
 * Stands for androidx.compose.foundation.shape.RoundedCornerShape (the type), a Shape. Implemented by
 * CornerShape.Reelle.
 */
package unnamed;

public interface zs3 extends Forme {
}
