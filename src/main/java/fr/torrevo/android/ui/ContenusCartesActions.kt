/*
 * The small action of a card (a permission to grant, a screen to open): a text button in the
 * theme's accent, below the card's text. The Java cards call it as ContenusCartesKt.PetiteAction
 * (the class that also holds their other card contents); ComposableSingletons$ContenusCartesKt stays
 * the Java copy, so this file bears another name.
 */
@file:JvmName("ContenusCartesKt")

package fr.torrevo.android.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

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
