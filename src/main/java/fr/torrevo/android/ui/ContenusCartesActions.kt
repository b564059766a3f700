/*
 * Card contents the Java cards call through ContenusCartesKt: the small action of a card (a
 * permission to grant, a screen to open), a text button in the theme's accent below the card's text;
 * a labelled switch in the coral accent; and the light text colour of the cards, as the packed value
 * the Java code passes on. ComposableSingletons$ContenusCartesKt stays the Java copy, so this file
 * bears another name.
 */
@file:JvmName("ContenusCartesKt")

package fr.torrevo.android.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fr.torrevo.android.ui.graphiques.PaletteMia

/** Le texte clair des cartes (celui du thème sur fond sombre), en couleur compactée. */
@JvmField
val TexteClair: Long = Color(0xFFECE9FF).value.toLong()

/**
 * Petite action d'une carte : un bouton texte discret, à la couleur d'accent. L'action peut rendre
 * une valeur (les actions des cartes venues du Java en rendent une) : elle est ignorée.
 */
@Composable
fun PetiteAction(texte: String, onClick: () -> Any?) {
    TextButton(
        onClick = { onClick() },
        modifier = Modifier.heightIn(min = 36.dp),
        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 4.dp),
    ) {
        Text(
            texte,
            color = MaterialTheme.colorScheme.primary,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/** Un interrupteur libellé, à l'accent corail quand il est coché. */
@Composable
fun InterrupteurCorail(coche: Boolean, libelle: String, onChange: (Boolean) -> Unit) {
    val corail = Color(PaletteMia.INSTANCE.getCORAIL_0d7_KjU().toULong())
    Row(
        Modifier.fillMaxWidth().heightIn(min = 48.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(libelle, Modifier.weight(1f), color = MaterialTheme.colorScheme.onSurface, fontSize = 15.sp)
        Switch(
            checked = coche,
            onCheckedChange = onChange,
            colors = SwitchDefaults.colors(checkedTrackColor = corail, checkedBorderColor = corail),
        )
    }
}
