package fr.torrevo.android.modules

import android.net.Uri

/**
 * Un album de CET appareil : son identifiant, son nom, le nombre d'éléments, une couverture
 * éventuelle et son chemin.
 */
data class AlbumTel(val id: String, val nom: String, val nombre: Int,
                    val couverture: Uri?, val chemin: String)
