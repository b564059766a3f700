/*
 * Stands for androidx.compose.runtime.State (getValue) in ModeVoixKt, one of the names of gb4. In
 * FinitionCartesKt the same name types the result of Souvenir.politiqueColonne (a column's
 * MeasurePolicy, handed to the node's SetMeasurePolicy), so that factory's value must also be an Etat.
 */
package unnamed;

public interface Etat extends gb4 {
}
