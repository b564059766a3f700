package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.DepotListes
import fr.torrevo.android.modules.GenreListe

/** Ajoute les articles a la liste de courses et renvoie la phrase a afficher. */
suspend fun phraseAjoutCourses(context: Context, liste: List<String>): String =
    runCatching { DepotListes(context).ajouter(GenreListe.COURSES, liste) }
        .getOrDefault("Je n'ai pas pu ajouter ces articles.")
