package fr.torrevo.android.ui

import fr.torrevo.android.moteur.Acces
import fr.torrevo.android.moteur.ClientOpenAI
import fr.torrevo.android.moteur.Message

/** Recopie fidèle du texte d'une photo, en passe non streamée */
internal suspend fun textePhoto(
    accesVision: Acces, photoHd: ByteArray,
): String = ClientOpenAI().chat(
    accesVision,
    listOf(
        Message("user",
            "Recopie fidèlement et intégralement tout le texte " +
                "visible sur cette image, ligne par ligne, dans " +
                "l'ordre de lecture. Garde la numérotation, les " +
                "formules et les blancs à compléter (écris « ___ »). " +
                "Ne résume pas, ne commente pas, ne réponds pas aux " +
                "questions.",
            photoHd)),
    1500,
).texte
