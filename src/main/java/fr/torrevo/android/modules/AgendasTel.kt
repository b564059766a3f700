/*
 * Reads upcoming calendar occurrences from the device through `CalendarContract.Instances` for a
 * window starting now. Each row becomes a line through `LignesTel.evenement`. A missing
 * permission, a null cursor or any thrown error all produce an empty list, so callers never see a
 * failure.
 */
package fr.torrevo.android.modules

import android.content.Context
import android.provider.CalendarContract

/**
 * Les agendas téléphone, lus sur l'appareil lui-même.
 *
 * Ce qu'on emporte : titre, calendrier, début, lieu, journée entière — pas les participants,
 * pas la description, pas le statut.
 */
object AgendasTel {

    fun autorise(context: Context): Boolean = accorde(context, "android.permission.READ_CALENDAR")

    /**
     * With the defaults, the window is 30 days and at most 300 rows are returned.
     */
    fun evenements(context: Context, jours: Int = 30, max: Int = 300): List<Ligne> {
        if (!autorise(context)) return emptyList()
        // The window ends at now plus `jours` days in milliseconds; for 30 days that is now plus
        // 2,592,000,000.
        val maintenant = System.currentTimeMillis()

        // Les INSTANCES, pas les évènements : c'est la table où Android déroule les récurrences.
        val uri = CalendarContract.Instances.CONTENT_URI.buildUpon()
            .appendPath(maintenant.toString())
            .appendPath((maintenant + jours * 86_400_000L).toString())
            .build()
        // Column order matters: the reads below use indices 0 to 4 in exactly this order.
        val sel = arrayOf(CalendarContract.Instances.TITLE,
            CalendarContract.Instances.BEGIN,
            CalendarContract.Instances.ALL_DAY,
            CalendarContract.Instances.EVENT_LOCATION,
            CalendarContract.Instances.CALENDAR_DISPLAY_NAME)
        // Catching `Throwable` also covers a permission revoked between the check and the query.
        return try {
            // Sorting by start time ascending means the cap keeps the earliest occurrences; `use`
            // closes the cursor.
            context.contentResolver.query(uri, sel, null, null, "begin ASC")?.use { c ->
                buildList {
                    // `size < max` is checked after each advance, so no more than `max` rows are
                    // added.
                    while (c.moveToNext() && size < max) add(LignesTel.INSTANCE.evenement(
                        c.getString(0).orEmpty(),
                        c.getString(3).orEmpty(),
                        c.getLong(1),
                        c.getInt(2) == 1,
                        c.getString(4).orEmpty()))
                }
            } ?: emptyList()
        } catch (_: Throwable) { emptyList() }
    }
}
