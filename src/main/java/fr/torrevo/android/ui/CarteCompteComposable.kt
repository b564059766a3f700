/*
 * The Kotlin face of CarteCompte, which exists only in compiled Java form (CarteCompteKt): Kotlin
 * screens call it by its plain name and parameters, and it hands them to the compiled function with
 * the current composer (wrapped for the facade code, ql1.of). A parameter left out is passed as null
 * with its bit set in the defaults word (128 texteConnexion, 256 icone, 512 contenuGauche), so the
 * Java body applies its own default.
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import unnamed.ql1

/**
 * A composable lambda as the Java function takes it (see ComposablesJava.kt: not a cast to a
 * function type).
 */
@Suppress("UNCHECKED_CAST")
private fun <T> brut(lambda: Any?): T = lambda as T

/** Carte d'un compte relié : titre, état de connexion, ce que le compte apporte, et ses actions. */
@Composable
fun CarteCompte(
    titre: String,
    sousTitre: String,
    couleurFond: Color,
    nom: String?,
    connecte: Boolean,
    items: List<String>,
    valeur: String,
    texteConnexion: String? = null,
    icone: Int? = null,
    contenuGauche: (@Composable RowScope.() -> Unit)? = null,
    contenuBas: @Composable RowScope.() -> Unit,
) {
    val defauts = (if (texteConnexion == null) 128 else 0) or (if (icone == null) 256 else 0) or
        (if (contenuGauche == null) 512 else 0)
    CarteCompteKt.CarteCompte_Lb_0hxI(
        titre, sousTitre, couleurFond.value.toLong(), nom, connecte, items, valeur, texteConnexion, icone,
        brut(contenuGauche), brut(contenuBas), ql1.of(currentComposer), 0, 0, defauts,
    )
}
