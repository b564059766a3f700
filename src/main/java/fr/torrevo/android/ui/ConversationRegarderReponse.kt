package fr.torrevo.android.ui

import fr.torrevo.android.moteur.Acces
import fr.torrevo.android.moteur.ClientOpenAI
import fr.torrevo.android.moteur.Message

/** Envoie la question et les images au modèle de vision */
private suspend fun reponseRegarder(
    acces: Acces, question: String, images: List<ByteArray>, video: Boolean,
) =
    ClientOpenAI().chat(
        acces,
        listOf(Message("user", question,
            images.first(), images.drop(1))),
        if (video) 400 else 300,
    )
