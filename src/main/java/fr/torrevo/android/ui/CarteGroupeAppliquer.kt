package fr.torrevo.android.ui

import fr.torrevo.android.modules.ActionGroupe
import fr.torrevo.android.modules.EntiteMaison
import fr.torrevo.android.modules.Groupes
import fr.torrevo.android.modules.Maison

/** Exécute [action] sur les [membres] par [maison] et renvoie les échecs. */
internal fun appliquerEchecs(membres: List<EntiteMaison>, action: ActionGroupe, maison: Maison) =
    Groupes.executer(membres, action) { s, liste -> maison.appelerPlusieurs(s, liste) }
