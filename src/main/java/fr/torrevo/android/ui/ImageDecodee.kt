package fr.torrevo.android.ui

import fr.torrevo.android.modules.Maison

/** Decode l'image de la piece a 640 px au plus. */
suspend fun imageDecodee(m: Maison, id: String) =
    decoder(m.image(id), 640)
