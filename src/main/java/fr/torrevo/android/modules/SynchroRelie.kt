package fr.torrevo.android.modules

/** Indique si le compte Facebook est relié. */
internal suspend fun synchroRelie(facebook: CompteFacebook): Boolean = facebook.relie
