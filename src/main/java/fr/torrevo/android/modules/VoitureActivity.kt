/*
 * Hosts the car screen (EcranVoiture), opened from the notification VoitureReceveur posts when the
 * phone connects to the registered car, or from the VOITURE card. Notifications are read from the
 * moment the screen opens; leaving the screen ends the activity.
 */
package fr.torrevo.android.modules

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme

/** Mode voiture : l'écran mains libres. */
class VoitureActivity : ComponentActivity() {
    override fun onCreate(etat: Bundle?) {
        super.onCreate(etat)
        // Kept across a recreation, so notifications already read are not announced again.
        val depuis = etat?.getLong("depuis") ?: System.currentTimeMillis()
        intent.putExtra("depuis", depuis)
        setContent {
            MaterialTheme {
                EcranVoiture(depuis = depuis, onQuitter = { finish() })
            }
        }
    }

    override fun onSaveInstanceState(etat: Bundle) {
        super.onSaveInstanceState(etat)
        etat.putLong("depuis", intent.getLongExtra("depuis", System.currentTimeMillis()))
    }
}
