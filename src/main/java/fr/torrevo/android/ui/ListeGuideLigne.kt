/*
 * Draws the content of one guide-list entry as a full-width row with 14 padding and 12 spacing
 * between children. The row holds a PastilleChaine for p.chaine and a column with the title and a
 * line joining p.chaine and quandCourt(p, maintenant) with a middle dot. When pose returns true
 * for the programme, it also holds an 18-size bell icon in the accent colour. The row and the
 * column are layout nodes that must be opened, configured and closed in strict nesting order.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.R
import fr.torrevo.android.modules.ProgrammeTv
import unnamed.AlignmentLambda
import unnamed.Alignments
import unnamed.Arrangements
import unnamed.ColumnPolicies
import unnamed.ComposeScope
import unnamed.Composeur
import unnamed.Couleurs
import unnamed.FontWeights
import unnamed.IconFunctions
import unnamed.Lambda2
import unnamed.ModifierCompanion
import unnamed.ModifierMaterializer
import unnamed.NodeKeys
import unnamed.NodeSetters
import unnamed.NodeUpdater
import unnamed.PaddingFunctions
import unnamed.ResourceHelpers
import unnamed.RowPolicies
import unnamed.SizeModifiers
import unnamed.SpacedArrangement
import unnamed.StringFormatHelper
import unnamed.TextFunctions
import unnamed.TextUnits
import unnamed.UiNodes
import unnamed.UnitValue
import unnamed.WeightModifier

internal class ListeGuideLigne(
    private val p: ProgrammeTv,
    private val pose: (ProgrammeTv) -> Boolean,
    private val couleurs: Couleurs,
    private val maintenant: Long,
) : Lambda2 {
    fun invoke(composer: ComposeScope, changed: Int) {
        // The second argument to shouldExecute is false only when the low two bits of changed are
        // 2: changed 2 gives false, and changed 0 gives true.
        val aComposer = (changed and 3) != 2
        val force = changed and 1
        val composeur = composer as Composeur
        if (composeur.shouldExecute(force, aComposer)) {
            val base = ModifierCompanion.INSTANCE
            val modifier = PaddingFunctions.padding(SizeModifiers.fillWidth(base, 1.0f), 14.0f)
            val espacement = SpacedArrangement(12.0f, true, AlignmentLambda(19.toByte()))
            // Row: channel badge, title/details column, reminder bell
            val ligne = RowPolicies.measurePolicy(espacement, Alignments.forRow, composeur, 54)
            // These values are read before startNode and written into the node below, in the order
            // measure policy, locals, key hash, modifier.
            val cle = composeur.compoundKey.hashCode()
            val locaux = composeur.currentLocals()
            val modifierLigne = ModifierMaterializer.materialize(composeur, modifier)
            composeur.startNode()
            val fabrique = UiNodes.factory
            // On first composition a node is built from fabrique; on recomposition the node
            // already at this position is reused, so the setters that follow must run on both
            // paths.
            if (composeur.inserting) {
                composeur.createNode(fabrique)
            } else {
                composeur.useNode()
            }
            NodeUpdater.set(composeur, NodeSetters.measurePolicy, ligne)
            NodeUpdater.set(composeur, NodeSetters.locals, locaux)
            NodeUpdater.set(composeur, NodeSetters.keyHash, cle)
            NodeUpdater.commit(composeur)
            NodeUpdater.set(composeur, NodeSetters.modifier, modifierLigne)
            PastilleChaine(p.chaine, composeur, 0)
            // Weight 1.0 is applied to the text column, the only weighted child of the row.
            val poids = WeightModifier(1.0f, true)
            val colonne = ColumnPolicies.measurePolicy(Arrangements.top, Alignments.forColumn, composeur, 0)
            val cleColonne = composeur.compoundKey.hashCode()
            val locauxColonne = composeur.currentLocals()
            val modifierColonne = ModifierMaterializer.materialize(composeur, poids)
            composeur.startNode()
            if (composeur.inserting) {
                composeur.createNode(fabrique)
            } else {
                composeur.useNode()
            }
            NodeUpdater.set(composeur, NodeSetters.measurePolicy, colonne)
            NodeUpdater.set(composeur, NodeSetters.locals, locauxColonne)
            NodeKeys.updateKeyHash(cleColonne, composeur, NodeSetters.keyHash, composeur)
            NodeUpdater.set(composeur, NodeSetters.modifier, modifierColonne)
            TextFunctions.text(
                p.titre, null, couleurs.texte, null, TextUnits.sp(15), FontWeights.emphasis, 0L, null, null, 0L,
                2, false, 2, 0, null, null, composeur, 1597440, 24960, 241578,
            )
            TextFunctions.text(
                StringFormatHelper.concat(p.chaine, " · ", quandCourt(p, maintenant)), null, couleurs.texteDiscret,
                null, TextUnits.sp(13), null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composeur, 24576,
                24960, 241642,
            )
            // Closes the column node; the bell group that follows is still a child of the row
            // until the final end(true).
            composeur.end(true)
            // Each branch opens a group with its own key, so the bell and no-bell cases occupy
            // different groups. The single end(false) below closes whichever group was opened.
            if (pose(p)) {
                composeur.startGroup(-910077996)
                IconFunctions.icon(
                    ResourceHelpers.painter(R.drawable.ic_cloche, composeur, 0), "Rappel posé",
                    SizeModifiers.size(base, 18.0f), couleurs.accent, composeur, 440, 0,
                )
            } else {
                composeur.startGroup(1852447376)
            }
            composeur.end(false)
            // Closes the row node opened by the first startNode.
            composeur.end(true)
            return
        }
        composeur.skip()
    }

    override fun invoke(composer: Any?, changed: Any?): Any? {
        invoke(composer as ComposeScope, (changed as Number).toInt())
        return UnitValue.INSTANCE
    }
}
