/*
 * Opens MainActivity on its conversation tab with one module active, sends a phrase through the
 * message field and follows the answer to the screen, the intents started and the data the app
 * keeps. The Contacts provider gives one person two numbers, so the SMS flow has to choose between
 * them. A document stored beforehand lets a search open it in the Documents tab. The alarm test
 * stores the house token and address before the activity opens, and disarms the panel again in
 * finally.
 */
package fr.torrevo.android

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import fr.torrevo.android.modules.Action
import fr.torrevo.android.modules.ActionAlarme
import fr.torrevo.android.modules.DocumentExtrait
import fr.torrevo.android.modules.Maison
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.StockDocuments
import fr.torrevo.android.modules.TypeDocument
import fr.torrevo.android.moteur.CoffreCles
import fr.torrevo.android.ui.Onglet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Les actions de la conversation telles que MainActivity les mène : un SMS revu dans sa feuille et
 * envoyé par la messagerie, l'alarme de la maison lue et armée par sa phrase (stand-in de Home Assistant).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class ConversationActionsTest {
    /** Les contacts du téléphone : Paul, son mobile et son numéro de travail. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * Ignores the URI, selection and sort and returns the same two rows for every query;
         * addRow throws unless the projection has exactly six columns.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, tri: String?): Cursor =
            MatrixCursor(projection).apply {
                // Both rows carry contact id 1, so they are two numbers of the same contact.
                addRow(arrayOf<Any?>(1L, "Paul", "0612345678", Phone.TYPE_MOBILE, null, 0))
                addRow(arrayOf<Any?>(1L, "Paul", "0123456789", Phone.TYPE_WORK, null, 0))
            }
        /**
         * Writes are not supported: each reports no result and zero rows changed.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /**
     * Types into the field found by its placeholder and sends; each caller waits for the answer
     * itself.
     */
    private fun envoyer(activite: Activity, phrase: String) {
        OngletsModeles.saisir(activite, "Écris à Mia…", phrase)
        OngletsModeles.toucher(activite, "Envoyer")
    }

    @Test
    fun leSmsRevuPartAuNumeroChoisi() {
        val app = OngletsModeles.app
        // Granted before the activity opens, so the contact lookup is allowed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val activite = OngletsModeles.ouvrir(ModuleMia.MESSAGES, Onglet.CONVERSATION)
        envoyer(activite, "Envoie un SMS à Paul pour lui dire que je serai en retard")
        OngletsModeles.attendre(activite, "Voici le message pour Paul")
        // The choice between numbers only appears in the review sheet this opens.
        OngletsModeles.toucher(activite, "Revoir le message")
        // Le numéro de travail plutôt que le mobile, choisi en premier (les contacts se lisent hors du fil principal).
        OngletsModeles.attendre(activite, "01 23 45 67 89")
        // Shown with spaces on screen, while the SMS goes to the digits only, as the smsto
        // assertion checks.
        OngletsModeles.toucher(activite, "01 23 45 67 89")
        OngletsModeles.toucher(activite, "Envoyer")
        // Drains the started activities up to the first SENDTO, skipping any started earlier;
        // first throws if the queue runs out without one.
        val sms = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == Intent.ACTION_SENDTO }
        assertEquals("smsto:0123456789", sms.data.toString())
        // The SMS body must equal the message of the first bubble holding an Action.Sms, so the
        // reviewed text is the one sent.
        assertEquals(app.bulles.firstNotNullOf { it.action as? Action.Sms }.message, sms.getStringExtra("sms_body"))
        // Draws and waits 300 ms so the window shows the state after sending, then checks that the
        // review button has left the bubble.
        OngletsModeles.dessiner(activite)
        Lancement.laisserPoser(300)
        assertFalse("Revoir le message" in Lancement.textes(activite.window.decorView))
    }

    @Test
    fun unDocumentRetrouveSOuvreDansLOngletDocuments() {
        // Stored before the activity opens, so the search finds it.
        StockDocuments(OngletsModeles.app).ajouter(
            DocumentExtrait("Passeport de Paul", TypeDocument.IDENTITE, null, "République française, passeport"), null,
        )
        val activite = OngletsModeles.ouvrir(ModuleMia.DOCUMENTS, Onglet.CONVERSATION)
        envoyer(activite, "Où est mon passeport ?")
        // L'onglet Documents s'ouvre sur la fiche du document, avec son texte.
        OngletsModeles.attendre(activite, "République française, passeport", 20_000)
    }

    @Test
    fun lAlarmeSeLitEtSArmeParSaPhrase() {
        val app = OngletsModeles.app
        val coffre = CoffreCles(app)
        coffre.jetonMaison = "jeton-maison"
        Maison(app, coffre).adresseExterieure = "https://maison.exemple.fr"
        val alarme = Maison(app, coffre).alarme()
        // Starts disarmed, so the first answer can only be désarmée.
        alarme.commander(ActionAlarme.DESARMER)
        try {
            val activite = OngletsModeles.ouvrir(ModuleMia.MAISON, Onglet.CONVERSATION)
            envoyer(activite, "L'alarme est armée ?")
            OngletsModeles.attendre(activite, "L'alarme est désarmée.")
            // Sans portée dite, le dialogue la demande.
            envoyer(activite, "Arme l'alarme")
            OngletsModeles.toucher(activite, "Partiel")
            OngletsModeles.attendre(activite, "Alarme armée en Partiel.")
            // armed_home is the raw panel state the server reports once Partiel is chosen.
            assertEquals("armed_home", alarme.lire("alarm_control_panel.alarme_maison")!!.etat)
        } finally {
            // Runs even on failure, leaving the panel disarmed for later tests.
            alarme.commander(ActionAlarme.DESARMER)
        }
    }
}
