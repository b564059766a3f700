/*
 * Reads the device call log through the content resolver and opens the phone dialer with a number.
 * Failures never escape as exceptions: they come back as an empty list or as false. recents checks
 * the permission first, then queries with a Bundle that sorts by date, newest first, and caps the
 * row count, and finally maps each cursor row into an Appel. composer reduces the number to digits
 * and '+' before it sends a dial intent.
 */
package fr.torrevo.android.modules

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.CallLog

/**
 * Lecture seule du journal d'appels Android. L'historique ne quitte jamais le téléphone.
 * Sans la permission `READ_CALL_LOG`, [recents] renvoie une liste vide sans jamais lever.
 */
object JournalAppels {

    /** Vrai si la permission de lecture du journal est déjà accordée. */
    fun autorise(contexte: Context): Boolean =
        accorde(contexte, Manifest.permission.READ_CALL_LOG)

    /** Place le numéro dans le composeur du téléphone ; l'utilisateur lance l'appel lui-même, sans permission `CALL_PHONE`. */
    fun composer(contexte: Context, numero: String): Boolean {
        // Only digits and '+' are kept, so "06 12-34" becomes "061234". If nothing remains, as
        // with "abc", the function returns false without starting any activity.
        val propre = numero.filter { it.isDigit() || it == '+' }.ifEmpty { return false }
        // Any exception from startActivity, for instance when no activity handles ACTION_DIAL,
        // becomes false instead of propagating.
        return runCatching {
            contexte.startActivity(
                Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", propre, null))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }.isSuccess
    }

    /** Les derniers appels, du plus récent au plus ancien. [limite] borne le nombre d'entrées. */
    fun recents(contexte: Context, limite: Int = 50): List<Appel> {
        // Returning here, before any query, is what gives the empty list when the permission is
        // missing.
        if (!autorise(contexte)) return emptyList()
        // This column order fixes the cursor indexes read below: 0 number, 1 cached name, 2 type,
        // 3 date, 4 duration.
        val projection = arrayOf(
            CallLog.Calls.NUMBER,
            CallLog.Calls.CACHED_NAME,
            CallLog.Calls.TYPE,
            CallLog.Calls.DATE,
            CallLog.Calls.DURATION,
        )
        // Tri par date décroissante, limité à [limite] entrées.
        val args = Bundle().apply {
            putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(CallLog.Calls.DATE))
            putInt(
                ContentResolver.QUERY_ARG_SORT_DIRECTION,
                ContentResolver.QUERY_SORT_DIRECTION_DESCENDING,
            )
            @SuppressLint("InlinedApi")
            val limitKey = ContentResolver.QUERY_ARG_LIMIT
            putInt(limitKey, limite)
        }
        // A null cursor, or any exception during the query or the reads, yields an empty list
        // through getOrNull.
        return runCatching {
            contexte.contentResolver.query(
                CallLog.Calls.CONTENT_URI, projection, args, null
            )?.use { curseur ->
                buildList {
                    while (curseur.moveToNext()) {
                        // Column 2 is the call type. Rows with a type not listed here are skipped
                        // by continue, so the list can hold fewer than limite entries.
                        val type = when (curseur.getInt(2)) {
                            CallLog.Calls.INCOMING_TYPE -> TypeAppel.RECU
                            CallLog.Calls.OUTGOING_TYPE -> TypeAppel.EMIS
                            CallLog.Calls.MISSED_TYPE -> TypeAppel.MANQUE
                            // Rejected and blocked calls share the same REJETE category.
                            CallLog.Calls.REJECTED_TYPE, CallLog.Calls.BLOCKED_TYPE -> TypeAppel.REJETE
                            else -> continue
                        }
                        // A null name or number becomes the empty string. quand holds the DATE
                        // column in epoch milliseconds and dureeSecondes the DURATION column.
                        add(
                            Appel(
                                curseur.getString(1).orEmpty(),
                                curseur.getString(0).orEmpty(),
                                type,
                                curseur.getLong(3),
                                curseur.getLong(4),
                            )
                        )
                    }
                }
            }
        }.getOrNull() ?: emptyList()
    }
}
