/*
 * Hosts the cooking mode, opened from the meals card. Before a recipe starts, the screen takes what
 * is on hand (typed, or the unchecked items of the shopping list) and asks the model for meal
 * ideas through CuisineLogique.consigneIdees, and takes a pasted recipe that CuisineLogique.decouper
 * splits into a title, ingredients and steps. During the recipe one step shows at a time, in the
 * words of CuisineLogique.phrase, and each new step is read aloud when reading aloud is on.
 */
package fr.torrevo.android.modules

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import fr.torrevo.android.MiaApp
import fr.torrevo.android.moteur.ClientOpenAI
import fr.torrevo.android.moteur.Message
import fr.torrevo.android.moteur.Reglages
import fr.torrevo.android.moteur.Role
import fr.torrevo.android.ui.lisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Mode cuisine : les idées de repas, puis la recette étape par étape. */
class CuisineActivity : ComponentActivity() {
    override fun onCreate(etat: Bundle?) {
        super.onCreate(etat)
        setContent {
            MaterialTheme {
                Surface(Modifier.fillMaxSize()) {
                    // Une recette partagée vers Mia (CuisinePartage) arrive dans le champ de la recette.
                    EcranCuisine(partage = intent?.getStringExtra(Intent.EXTRA_TEXT).orEmpty(), onQuitter = { finish() })
                }
            }
        }
    }

    companion object {
        /** Ouvre le mode cuisine ; NEW_TASK permet de l'ouvrir depuis un contexte qui n'est pas une activité. */
        fun ouvrir(context: Context) {
            context.startActivity(Intent(context, CuisineActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}

@Composable
private fun EcranCuisine(partage: String, onQuitter: () -> Unit) {
    val context = LocalContext.current
    val app = context.applicationContext as MiaApp
    val scope = rememberCoroutineScope()
    var ingredients by remember { mutableStateOf("") }
    var idees by remember { mutableStateOf<String?>(null) }
    var texteRecette by remember { mutableStateOf(partage) }
    // La recette en cours ; null = pas encore commencée.
    var recette by remember { mutableStateOf<Recette?>(null) }
    var etape by remember { mutableIntStateOf(0) }
    // Each step is spoken only when reading aloud is on, like the conversation's replies.
    val dire: (String) -> Unit = { if (Reglages(context).lireAVoixHaute) app.voix.dire(it) }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("Mode cuisine", style = MaterialTheme.typography.headlineSmall)
        val enCours = recette
        if (enCours == null) {
            OutlinedTextField(
                value = ingredients,
                onValueChange = { ingredients = it.take(600) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Ce que j'ai sous la main (œufs, riz, tomates…)") },
                minLines = 2,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                TextButton(onClick = {
                    // The unchecked items of the shopping list, one per line as consigneIdees reads them.
                    scope.launch {
                        ingredients = withContext(Dispatchers.IO) {
                            ListesMia.de(context).lister(GenreListe.COURSES).filterNot { it.fait }.joinToString("\n") { it.texte }
                        }
                    }
                }) { Text("Prendre ma liste de courses") }
                Button(
                    enabled = ingredients.isNotBlank(),
                    onClick = {
                        idees = "Je réfléchis…"
                        scope.launch {
                            idees = try {
                                val acces = app.moteur.acces(Role.TEXTE)
                                val messages = listOf(
                                    Message("system", "Tu es Mia, l'assistante personnelle de la personne qui te parle, sur son téléphone. Réponds en français, brièvement et simplement."),
                                    Message("user", CuisineLogique.consigneIdees(ingredients)),
                                )
                                ClientOpenAI.nettoyer(withContext(Dispatchers.IO) { ClientOpenAI().chat(acces, messages, 400) }.texte)
                            } catch (e: Throwable) {
                                lisible(e)
                            }
                        }
                    },
                ) { Text("Des idées") }
            }
            idees?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
            OutlinedTextField(
                value = texteRecette,
                onValueChange = { texteRecette = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Colle une recette (ou partage-la vers Mia)") },
                minLines = 4,
                maxLines = 12,
            )
            Button(
                enabled = texteRecette.isNotBlank(),
                onClick = {
                    val lue = CuisineLogique.decouper(texteRecette)
                    recette = lue
                    etape = 0
                    dire(CuisineLogique.phrase(lue, 0))
                },
                modifier = Modifier.fillMaxWidth(),
            ) { Text("Commencer la recette") }
            OutlinedButton(onClick = onQuitter, modifier = Modifier.fillMaxWidth()) { Text("Fermer") }
        } else {
            if (enCours.titre.isNotBlank()) Text(enCours.titre, style = MaterialTheme.typography.titleLarge)
            if (enCours.ingredients.isNotEmpty()) {
                Text(enCours.ingredients.joinToString("\n") { "• $it" }, style = MaterialTheme.typography.bodyMedium)
            }
            Text(CuisineLogique.phrase(enCours, etape), style = MaterialTheme.typography.titleMedium)
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(
                    enabled = etape > 0,
                    onClick = { etape--; dire(CuisineLogique.phrase(enCours, etape)) },
                    modifier = Modifier.weight(1f),
                ) { Text("Précédent") }
                OutlinedButton(onClick = { dire(CuisineLogique.phrase(enCours, etape)) }, modifier = Modifier.weight(1f)) { Text("Répète") }
                // Past the last step, phrase gives the closing words, so Suivant stops there.
                Button(
                    enabled = etape < enCours.etapes.size,
                    onClick = { etape++; dire(CuisineLogique.phrase(enCours, etape)) },
                    modifier = Modifier.weight(1f),
                ) { Text("Suivant") }
            }
            OutlinedButton(onClick = { recette = null; etape = 0 }, modifier = Modifier.fillMaxWidth()) { Text("Terminer la recette") }
        }
    }
}
