package fr.torrevo.android.modules

import android.app.PendingIntent
import android.graphics.Bitmap

/**
 * Notification lue sur le téléphone.
 */
data class Notif(
    /** Identifiant de la notification. */
    val cle: String,
    /** Paquet émetteur : sert à identifier le réseau (WhatsApp, Instagram…). */
    val paquet: String,
    val app: String,      // ex. "Messages", "Gmail"
    val titre: String,    // ex. "Marie"
    val texte: String,    // ex. "on se voit ce soir ?"
    val quand: Long,
    /** Message d'une messagerie (SMS, WhatsApp…). */
    val message: Boolean,
    /** C'est un mail. */
    val mail: Boolean,
    /** Intent d'origine de la notification, s'il y en a un. */
    val ouvrir: android.app.PendingIntent?,
    /** Compte auquel la notification s'adresse. */
    val compte: String,
    /** Vignette associée à la notification, s'il y en a une. */
    val image: android.graphics.Bitmap?,
)
