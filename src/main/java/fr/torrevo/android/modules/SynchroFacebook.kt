/*
 * Replaces the Facebook index lines with merged posts and photos, converted by
 * IndexComptes.facebook. The call returns the Result.
 */
package fr.torrevo.android.modules

/**
 * Facebook : publications et photos, récupérées séparément ; l'échec n'est
 * signalé que si les deux échouent.
 */
internal suspend fun synchroFacebook(
    index: IndexMia,
    facebook: CompteFacebook,
    erreurs: MutableList<String>
) = runCatching {
    val pubs = runCatching { facebook.publications(100) }
    val photos = runCatching { facebook.photos(100) }
    // If publications fail but photos succeed, empty publications are used. Only when both fail is
    // the exception rethrown, so the outer handler adds "Facebook".
    pubs.exceptionOrNull()?.let { if (photos.isFailure) throw it }
    index.remplacer(
        Source.FACEBOOK,
        CompteFacebook.fusionner(pubs.getOrDefault(emptyList()), photos.getOrDefault(emptyList()), 200)
            .let(IndexComptes::facebook)
    )
}.onFailure { erreurs += "Facebook" }
