package fr.torrevo.android.modules

/** Source du guide : le téléchargement fait par GuideTv. */
private val source = GuideTv::telecharger
