/*
 * Opens MainActivity under Robolectric with a home layout of exactly one card, then checks that
 * card through the text on screen, the stores it writes to and the intents or broadcasts it sends.
 * Every test goes through accueil, which writes the one-card layout before the activity starts.
 * The alarm test bypasses a zone on the remote panel, then turns that bypass off again in a
 * finally block whatever the outcome. JournalTelephone answers every call-log query with a single
 * row built to match the columns asked for.
 */
package fr.torrevo.android

import android.app.Activity
import android.app.Notification
import android.app.PendingIntent
import android.app.RemoteInput
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.hardware.biometrics.BiometricManager
import android.net.Uri
import android.provider.CallLog
import fr.torrevo.android.modules.DepotListes
import fr.torrevo.android.modules.GenreListe
import fr.torrevo.android.modules.IndexMia
import fr.torrevo.android.modules.Ligne
import fr.torrevo.android.modules.Maison
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.ReponsesSuggerees
import fr.torrevo.android.modules.Source
import fr.torrevo.android.moteur.Carte
import fr.torrevo.android.moteur.CoffreCles
import fr.torrevo.android.moteur.Disposition
import fr.torrevo.android.moteur.Emplacement
import fr.torrevo.android.moteur.GenreCarte
import fr.torrevo.android.ui.Onglet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

/**
 * Des cartes de l'accueil telles que MainActivity les montre : les zones et l'empreinte de la carte
 * Alarme, les idées de cadeaux des Anniversaires, les réponses suggérées et les Récents.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class CartesAccueilTest {
    /**
     * A getter, not a stored value, so each use reads OngletsModeles.app at that moment rather
     * than when the test instance is built.
     */
    private val app get() = OngletsModeles.app

    /** MainActivity sur l'accueil, qui ne porte que la carte [genre]. */
    private fun accueil(genre: GenreCarte): Activity {
        // Written before the activity starts, so the home tab reads a list holding only this card.
        Disposition(app).ecrire(Emplacement.ACCUEIL, listOf(Carte(genre)))
        // The !! makes a card genre without a module fail here with a NullPointerException.
        return OngletsModeles.ouvrir(genre.module!!, Onglet.ACCUEIL)
    }

    /** Le journal d'appels du téléphone : un appel reçu de Karim, il y a une minute. */
    class JournalTelephone : ContentProvider() {
        /**
         * Returning true reports the provider as loaded.
         */
        override fun onCreate() = true
        /**
         * Builds a cursor with exactly the requested columns and one row, ignoring selection,
         * arguments and sort; each column name picks its value. For example, the projection
         * NUMBER, DATE, DURATION gives the number, the query time minus 60000 ms, and 30.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, tri: String?): Cursor =
            MatrixCursor(projection).apply {
                // The !! makes a query with a null projection throw rather than return every
                // column.
                addRow(projection!!.map {
                    when (it) {
                        CallLog.Calls.NUMBER -> "0611223344"
                        CallLog.Calls.CACHED_NAME -> "Karim"
                        // INCOMING_TYPE marks the entry as a received call rather than a missed or
                        // outgoing one.
                        CallLog.Calls.TYPE -> CallLog.Calls.INCOMING_TYPE
                        // Computed on each query, so the call is always one minute old when read.
                        CallLog.Calls.DATE -> System.currentTimeMillis() - 60_000L
                        else -> 30
                    }
                })
            }
        /**
         * The provider only answers reads: every write reports no result and zero rows changed.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun laCarteAlarmeContourneUneZoneEtDemandeLEmpreintePourDesarmer() {
        val coffre = CoffreCles(app)
        coffre.jetonMaison = "jeton-maison"
        Maison(app, coffre).adresseExterieure = "https://maison.exemple.fr"
        // The alarm comes from a new Maison built after the token and outside address were stored.
        val alarme = Maison(app, coffre).alarme()
        try {
            val activite = accueil(GenreCarte.ALARME)
            // Le nom de la zone a sa ligne, pas la largeur que « Contournée » et l'interrupteur lui laissent.
            val zone = OngletsModeles.element(activite, OngletsModeles.attendre(activite, "Porte d'entrée : "))
            assertTrue("zone écrasée", zone.size.width >= OngletsModeles.element(activite, "Contournée").size.width)
            OngletsModeles.toucher(activite, "Contournée")
            // Polls the panel every 100 ms for up to 30 s, since the test cannot assume the bypass
            // is applied when the tap returns; the assertion fails the test once the deadline
            // passes.
            val fin = System.currentTimeMillis() + 30_000
            // single() also fails if the panel reports more or fewer than one zone, and comparing
            // with true keeps waiting while exclue is null.
            while (alarme.zones().single().exclue != true) {
                assertTrue("zone non contournée", System.currentTimeMillis() < fin)
                Lancement.laisserPoser(100)
            }
            // Le téléphone n'a ni empreinte ni code d'écran : le désarmement confirmé s'arrête là.
            Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
            // Désarmer is tapped twice, the second tap going to the confirmation that the first
            // one brings up.
            OngletsModeles.toucher(activite, "Désarmer")
            OngletsModeles.toucher(activite, "Désarmer")
            OngletsModeles.attendre(activite, "Aucune empreinte ni aucun code d'écran n'est configuré")
        } finally {
            // Runs even when an assertion above fails, switching the front-door bypass off again.
            alarme.exclure("switch.porte_entree_contourne", false)
        }
    }

    @Test
    fun lesIdeesDeCadeauxViennentDeLaListeDeSouhaits() {
        // A wish-list item gives the gift ideas something to quote; the expected sentence names
        // it.
        DepotListes(app).ajouter(GenreListe.SOUHAITS, listOf("Livre"))
        // L'agenda synchronisé porte l'anniversaire, demain.
        IndexMia(app).remplacer(Source.AGENDA, listOf(
            Ligne(Source.AGENDA, "Anniversaire de Paul", "", System.currentTimeMillis() + 86_400_000L, ""),
        ))
        val activite = accueil(GenreCarte.ANNIVERSAIRES)
        OngletsModeles.attendre(activite, "Idées de cadeaux")
        // The heading must be on screen before it is tapped; tapping it reveals the ideas.
        OngletsModeles.toucher(activite, "Idées de cadeaux")
        OngletsModeles.attendre(activite, "D'après ta liste de souhaits : Livre.")
    }

    @Test
    fun uneReponseProposeeConfirmeePartParLActionDuMessage() {
        // The card is already on screen when the notifications are posted, so it has to pick them
        // up while shown.
        val activite = accueil(GenreCarte.REPONSES)
        // Each reply action carries a RemoteInput keyed reponse, and its intent action tells which
        // conversation the reply went to; FLAG_MUTABLE lets the system put the typed reply into
        // that intent.
        fun repondre(action: String): Notification.Action {
            val intention = PendingIntent.getBroadcast(app, 0, Intent(action), PendingIntent.FLAG_MUTABLE)
            return Notification.Action.Builder(null, "Répondre", intention)
                .addRemoteInput(RemoteInput.Builder("reponse").build()).build()
        }
        // Each notifier call wraps the block that follows, so both notifications stay posted while
        // it runs, the inner one being the more recent.
        Lancement.notifier(app, "com.exemple.discussions", "Karim", "Tu passes prendre le pain ?", repondre("fr.exemple.Karim")) {
            Lancement.notifier(app, "com.exemple.messages", "Léa", "Tu as pensé au pain ?", repondre("fr.exemple.Léa")) {
                OngletsModeles.attendre(activite, "Karim : Tu passes prendre le pain ?")
                // Léa, la plus récente, vient d'abord ; les réponses à Karim se voient entières dans la carte.
                val choisie = ReponsesSuggerees.PAR_DEFAUT[1]
                val element = OngletsModeles.element(activite, choisie, 1)
                // The suggestion counts as whole when its visible bounds in the window are at
                // least its full height, allowing one pixel of rounding; a zero height also fails.
                assertTrue("« $choisie » coupée : ${element.boundsInWindow}",
                    element.size.height > 0 && element.boundsInWindow.height >= element.size.height - 1)
                OngletsModeles.toucher(activite, choisie, 1)
                OngletsModeles.attendre(activite, "Répondre à Karim ?")
                OngletsModeles.toucher(activite, "Envoyer")
                // Exactly one broadcast among all those sent may carry a fr.exemple. action;
                // single fails on none or on two.
                val recue = shadowOf(app).broadcastIntents.single { it.action?.startsWith("fr.exemple.") == true }
                assertEquals("fr.exemple.Karim", recue.action)
                // Reads back the text stored under reponse in the broadcast intent.
                assertEquals(choisie, RemoteInput.getResultsFromIntent(recue)?.getCharSequence("reponse")?.toString())
            }
        }
    }

    @Test
    fun laCarteRecentsMontreLesAppelsEtLeChoixDuDossier() {
        // Registered under the call-log authority before the activity opens, so the card's query
        // reaches JournalTelephone.
        Robolectric.setupContentProvider(JournalTelephone::class.java, CallLog.AUTHORITY)
        val activite = accueil(GenreCarte.RECENTS)
        // The entry shows the caller's name followed by a comma.
        OngletsModeles.attendre(activite, "Karim, ")
        // Sans accès aux médias, le dossier Téléchargements se choisit dans le sélecteur d'Android.
        OngletsModeles.toucher(activite, "Choisir le dossier Téléchargements")
        // The tap must start the system folder picker for a result, not a plain activity.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(activite).nextStartedActivityForResult.intent.action)
    }
}
