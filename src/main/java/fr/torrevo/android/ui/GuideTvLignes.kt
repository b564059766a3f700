/*
 * What the rows of the TV guide call by name (the guide screen itself, ProgrammeTvUi, is there only
 * as its ComposableSingletons): the channel badge, drawn for the rows written in compiled form with
 * the composer they receive, the short time of a programme, and the opening of one programme.
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fr.torrevo.android.modules.ProgrammeTv
import fr.torrevo.android.modules.ProgrammeTvLogique
import unnamed.ql1

/**
 * Pastille d'une chaîne : son numéro pour les chaînes principales, sinon ses deux premières lettres.
 * Sous sa forme compilée : [composer] est celui de la ligne qui l'appelle.
 */
@Suppress("UNCHECKED_CAST")
internal fun PastilleChaine(chaine: String, composer: Composer, changed: Int) {
    val contenu: @Composable () -> Unit = {
        val couleurs = MaterialTheme.colorScheme
        Box(
            Modifier.size(40.dp).clip(RoundedCornerShape(12.dp)).background(couleurs.secondaryContainer),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                ProgrammeTvLogique.numero(chaine)?.toString() ?: chaine.take(2).uppercase(),
                color = couleurs.onSecondaryContainer,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
            )
        }
    }
    // Bit 0 set: the badge is drawn whatever the compiled caller's mask says.
    (contenu as (Composer, Int) -> Unit)(ql1.real(composer), changed or 1)
}

/** Quand passe l'émission, en court : l'heure seule aujourd'hui, sinon le jour et l'heure. */
internal fun quandCourt(p: ProgrammeTv, maintenant: Long): String {
    val jour = ProgrammeTvLogique.jour(p.debut, maintenant)
    val heure = ProgrammeTvLogique.heureHM(p.debut)
    return if (jour == "aujourd'hui") heure else "$jour $heure"
}

/** Ouvre le détail d'une émission : elle devient la choisie, et le message d'avant s'efface. */
internal fun ouvrir(choisi: MutableState<ProgrammeTv?>, message: MutableState<String?>, p: ProgrammeTv) {
    choisi.value = p
    message.value = null
}
