package fr.torrevo.android.modules

/** Une tâche proposée, et si elle a été ajoutée. */
data class TachePropose(val titre: String, val ajoutee: Boolean = false)
