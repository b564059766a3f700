/*
 * The notification listener. Once the user grants notification access, Android binds it and it
 * keeps the phone's current notifications as Notif values in the notifications flow, hands each new
 * one to Proactif (journal, suggested replies) and ModulesVie (deadlines), and follows the media
 * sessions it may now read: the track shown in the musique flow, with pause and reprendre acting on
 * the player that holds it. It also watches the system volume through VolumeObserver. The
 * companion is what the rest of the app calls; it works whether or not the service is bound, and
 * its flows simply stay as they were while it is not.
 */
package fr.torrevo.android.modules

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioManager
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Lit les notifications et le lecteur de musique du téléphone, avec l'accord de l'utilisateur. */
class ServiceNotifications : NotificationListenerService() {

    companion object {
        private val _notifications = MutableStateFlow<List<Notif>>(emptyList())
        /** Notifications présentes sur le téléphone, de la plus récente à la plus ancienne. */
        val notifications: StateFlow<List<Notif>> = _notifications

        private val _musique = MutableStateFlow<Morceau?>(null)
        /** Morceau du lecteur actif, ou le dernier connu (marqué sans session). */
        val musique: StateFlow<Morceau?> = _musique

        /** Volume média, republié à chaque changement observé. */
        private val volume = MutableStateFlow<VolumeMedia?>(null)

        /** Lecteur dont le morceau est affiché ; null sans session. */
        @Volatile private var controleur: MediaController? = null

        private fun composant(context: Context) =
            ComponentName(context.packageName, ServiceNotifications::class.java.name)

        /** L'utilisateur a-t-il donné l'accès aux notifications ? */
        fun autorise(context: Context): Boolean = runCatching {
            context.getSystemService(NotificationManager::class.java)!!
                .isNotificationListenerAccessGranted(composant(context))
        }.getOrDefault(false)

        /** Demande à Android de (re)lier le service quand l'accès est donné. */
        fun demarrer(context: Context) {
            if (!autorise(context)) return
            runCatching { NotificationListenerService.requestRebind(composant(context)) }
        }

        /** Ouvre la liste des applis ayant accès aux notifications. */
        fun ouvrirReglages(context: Context) {
            runCatching {
                context.startActivity(
                    Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }

        /** Ouvre directement l'accès aux notifications de Mia ; à défaut, la liste. */
        fun ouvrirReglagesDirect(context: Context) {
            val ok = runCatching {
                context.startActivity(
                    Intent(Settings.ACTION_NOTIFICATION_LISTENER_DETAIL_SETTINGS)
                        .putExtra(
                            Settings.EXTRA_NOTIFICATION_LISTENER_COMPONENT_NAME,
                            composant(context).flattenToString()
                        )
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }.isSuccess
            if (!ok) ouvrirReglages(context)
        }

        /** Met le lecteur en pause. */
        fun pause() {
            runCatching { controleur?.transportControls?.pause() }
        }

        /** Relance la lecture. */
        fun reprendre() {
            runCatching { controleur?.transportControls?.play() }
        }

        /** Relit le volume média (appelé par [VolumeObserver]). */
        internal fun publierVolume(context: Context) {
            val am = context.getSystemService(AudioManager::class.java) ?: return
            val c = controleur
            val distant = c?.playbackInfo?.playbackType ==
                MediaController.PlaybackInfo.PLAYBACK_TYPE_REMOTE
            volume.value = if (distant) {
                VolumeMedia(c!!.playbackInfo!!.currentVolume, c.playbackInfo!!.maxVolume, true,
                    c.playbackInfo!!.volumeControl != android.media.VolumeProvider.VOLUME_CONTROL_FIXED)
            } else {
                VolumeMedia(am.getStreamVolume(AudioManager.STREAM_MUSIC),
                    am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), false, !am.isVolumeFixed)
            }
        }

        /** Paquets de messagerie électronique reconnus même sans catégorie « email ». */
        private val APPS_MAIL = setOf(
            "com.google.android.gm", "com.microsoft.office.outlook", "com.yahoo.mobile.client.android.mail",
            "ch.protonmail.android", "com.samsung.android.email.provider", "com.android.email",
        )
    }

    // One notification at a time, in the order they come: the lists they feed are rewritten whole.
    private val portee = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))
    private val principal = Handler(Looper.getMainLooper())
    private var observateur: VolumeObserver? = null
    private var sessions: MediaSessionManager? = null

    private val suiviSessions = MediaSessionManager.OnActiveSessionsChangedListener { liste ->
        choisirSession(liste ?: emptyList())
    }

    private val suiviLecteur = object : MediaController.Callback() {
        override fun onMetadataChanged(metadata: MediaMetadata?) = publierMorceau()
        override fun onPlaybackStateChanged(state: PlaybackState?) {
            publierMorceau()
            // A player that starts playing may be another than the one shown.
            sessions?.let { s -> runCatching { choisirSession(s.getActiveSessions(composant(this@ServiceNotifications))) } }
        }
        override fun onSessionDestroyed() {
            sessions?.let { s -> runCatching { choisirSession(s.getActiveSessions(composant(this@ServiceNotifications))) } }
        }
    }

    override fun onListenerConnected() {
        super.onListenerConnected()
        // Current notifications, most recent first.
        _notifications.value = runCatching { activeNotifications.orEmpty() }.getOrDefault(emptyArray())
            .sortedByDescending { it.postTime }
            .mapNotNull { lire(it) }
        sessions = getSystemService(MediaSessionManager::class.java)
        runCatching {
            sessions?.addOnActiveSessionsChangedListener(suiviSessions, composant(this), principal)
            choisirSession(sessions?.getActiveSessions(composant(this)) ?: emptyList())
        }
        observateur = VolumeObserver(applicationContext, principal).also {
            contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, it)
        }
        publierVolume(applicationContext)
    }

    override fun onListenerDisconnected() {
        arreterSuivi()
        super.onListenerDisconnected()
    }

    override fun onDestroy() {
        arreterSuivi()
        super.onDestroy()
    }

    private fun arreterSuivi() {
        runCatching { sessions?.removeOnActiveSessionsChangedListener(suiviSessions) }
        runCatching { controleur?.unregisterCallback(suiviLecteur) }
        controleur = null
        observateur?.let { runCatching { contentResolver.unregisterContentObserver(it) } }
        observateur = null
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        val notif = lire(sbn) ?: return
        // The same key replaces its earlier entry and moves to the front; 100 entries at most.
        _notifications.value = (listOf(notif) + _notifications.value.filterNot { it.cle == notif.cle }).take(100)
        val app = applicationContext
        portee.launch {
            runCatching { Proactif.surNotification(app, sbn, notif) }
            runCatching { ModulesVie.surNotification(app, notif) }
        }
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        _notifications.value = _notifications.value.filterNot { it.cle == sbn.key }
        runCatching { Proactif.surRetrait(sbn) }
    }

    /** Une notification lisible : ni résumé de groupe, ni notification permanente, ni vide. */
    private fun lire(sbn: StatusBarNotification): Notif? {
        val n = sbn.notification ?: return null
        if (n.flags and Notification.FLAG_GROUP_SUMMARY != 0) return null
        if (sbn.isOngoing) return null
        val e = n.extras
        val titre = (e.getCharSequence(Notification.EXTRA_CONVERSATION_TITLE)
            ?: e.getCharSequence(Notification.EXTRA_TITLE))?.toString().orEmpty()
        val texte = (e.getCharSequence(Notification.EXTRA_BIG_TEXT)
            ?: e.getCharSequence(Notification.EXTRA_TEXT))?.toString().orEmpty()
        if (titre.isBlank() && texte.isBlank()) return null
        val paquet = sbn.packageName
        val app = runCatching {
            packageManager.getApplicationLabel(packageManager.getApplicationInfo(paquet, 0)).toString()
        }.getOrDefault(paquet)
        val message = n.category == Notification.CATEGORY_MESSAGE ||
            e.containsKey(Notification.EXTRA_MESSAGES) || paquet in APPS_RESEAUX.keys
        val mail = n.category == Notification.CATEGORY_EMAIL || paquet in APPS_MAIL
        return Notif(
            cle = sbn.key,
            paquet = paquet,
            app = app,
            titre = titre,
            texte = texte,
            quand = sbn.postTime,
            message = message,
            mail = mail,
            ouvrir = n.contentIntent,
            compte = e.getCharSequence(Notification.EXTRA_SUB_TEXT)?.toString().orEmpty(),
            image = vignette(e.getParcelable(Notification.EXTRA_PICTURE, Bitmap::class.java)),
        )
    }

    private fun vignette(b: Bitmap?): Bitmap? {
        b ?: return null
        val (l, h) = coteReduit(b.width, b.height)
        return runCatching { Bitmap.createScaledBitmap(b, l, h, true) }.getOrNull()
    }

    /** Suit la session qui joue (ou la plus récente en pause), selon [indexSession]. */
    private fun choisirSession(liste: List<MediaController>) {
        val i = MusiqueLogiqueKt.indexSession(liste.map { it.playbackState?.state })
        val choisi = liste.getOrNull(i)
        if (choisi?.sessionToken != controleur?.sessionToken) {
            runCatching { controleur?.unregisterCallback(suiviLecteur) }
            controleur = choisi
            choisi?.registerCallback(suiviLecteur, principal)
        }
        publierMorceau()
    }

    private fun publierMorceau() {
        val c = controleur
        val meta = c?.metadata
        val titre = meta?.getString(MediaMetadata.METADATA_KEY_TITLE)
        // Without a session or a title, the last track known stays, marked stopped and session-less.
        if (c == null || titre.isNullOrBlank()) {
            _musique.value = musiqueRetenue(_musique.value, null)
            return
        }
        val paquet = c.packageName
        val app = runCatching {
            packageManager.getApplicationLabel(packageManager.getApplicationInfo(paquet, 0)).toString()
        }.getOrDefault(paquet)
        val pochette = meta.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART)
            ?: meta.getBitmap(MediaMetadata.METADATA_KEY_ART)
        _musique.value = Morceau(
            titre = titre,
            artiste = meta.getString(MediaMetadata.METADATA_KEY_ARTIST)
                ?: meta.getString(MediaMetadata.METADATA_KEY_ALBUM_ARTIST).orEmpty(),
            app = app,
            enLecture = c.playbackState?.state == PlaybackState.STATE_PLAYING,
            pochette = vignette(pochette),
            ouvrir = c.sessionActivity,
            paquet = paquet,
            quand = System.currentTimeMillis(),
        )
    }
}
