/*
 * Shows the encrypted backup settings: the passphrase, the account sign-in through Google or
 * GitHub, which modules are backed up, and the backup, restore, erase and sign-out actions.
 * SectionSauvegarde reads everything it shows from one remembered Sauvegarde and runs every slow
 * call through agir. agir locks the buttons with occupe and then bumps maj, which makes the
 * section recompose and read Sauvegarde again. At most one dialog from `dialogue` is open at a
 * time. Next to it sit a restore confirmation held in aRestaurer and a queue of conflicts shown
 * head first. DialoguePhrase only collects the phrase; the caller closes it once the key operation
 * has returned.
 */
package fr.torrevo.android.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import fr.torrevo.android.moteur.ModuleSauvegarde
import fr.torrevo.android.moteur.Sauvegarde
import fr.torrevo.android.moteur.SauvegardeCrypto
import fr.torrevo.android.moteur.SauvegardeLogique
import fr.torrevo.android.moteur.SauvegardePlan
import kotlinx.coroutines.launch

/**
 * Gestion de la sauvegarde chiffrée : phrase de passe, compte, ce qui est sauvegardé,
 * sauvegarder, restaurer, effacer et se déconnecter.
 */
@Composable
fun SectionSauvegarde() {
  val contexte = LocalContext.current
  val scope = rememberCoroutineScope()
  // Created once for this composition. Its properties are plain reads, not Compose state, so
  // nothing here notices when they change unless maj is bumped.
  val sauvegarde = remember { Sauvegarde(contexte) }
  // Incrémenté après chaque opération pour relire l'état affiché (connexion, modules, date).
  var maj by remember { mutableIntStateOf(0) }

  // The only lock: agir refuses to start while it is true, and most buttons are disabled from it.
  var occupe by remember { mutableStateOf(false) }
  val messageEtat = remember { mutableStateOf<String?>(null) }
  var message by messageEtat
  // Dialogue ouvert (null = rien).
  val dialogueEtat = remember { mutableStateOf<Dialogue?>(null) }
  var dialogue by dialogueEtat
  // Modules dont la version en ligne diffère, présentés un par un.
  val conflitsEtat = remember { mutableStateOf<List<ModuleSauvegarde>>(emptyList()) }
  var conflits by conflitsEtat
  // Module dont la restauration attend une confirmation.
  var aRestaurer by remember { mutableStateOf<ModuleSauvegarde?>(null) }
  // Modules that have an online copy, filled by chargementSauvegardesEnLigne just before the
  // restore choice dialog opens.
  val choixEtat = remember { mutableStateOf<Set<ModuleSauvegarde>>(emptySet()) }
  val choixRestauration by choixEtat

  // Lu ici pour que la section se recompose après chaque opération.
  maj
  // These values are read again on every recomposition, so they stay current only because maj
  // changes after each operation.
  val connecte = sauvegarde.connecte
  val modules = sauvegarde.modules
  val cleDisponible = sauvegarde.cleDisponible
  val couleurs = MaterialTheme.colorScheme
  // Collected from Sauvegarde itself rather than from this instance; the second element of each
  // new value is shown as the message.
  val retourGithub by Sauvegarde.retourGithub.collectAsState()

  /** Lance une opération hors thread UI ; verrouille les boutons le temps de l'opération. */
  fun agir(travail: suspend () -> Unit) {
    // A second click while busy is dropped, not queued.
    if (occupe) return
    occupe = true
    // Clears the previous result so that a stale message does not sit beside the new operation.
    message = null
    scope.launch {
      try {
        // Runs in the composition's coroutine scope, on the main dispatcher, so it may assign
        // state such as dialogue or choixRestauration directly.
        travail()
      } catch (e: Exception) {
        // An exception with no message still produces text, for example "Erreur : IOException".
        message = e.message ?: "Erreur : " + e.javaClass.simpleName
      }
      // Reached after both success and a caught failure, so the buttons are always unlocked and
      // the state is re-read.
      occupe = false
      maj++
    }
  }

  // Runs again each time the collected value changes; a null value sets nothing.
  LaunchedEffect(retourGithub) {
    retourGithub?.let {
      message = it.second
      maj++
    }
  }

  // Also runs on first composition when the user is already connected, so the header is refreshed
  // on entry.
  LaunchedEffect(connecte) {
    if (!connecte) return@LaunchedEffect
    // A failed refresh is swallowed; maj is bumped either way so the display is re-read.
    runCatching { sauvegarde.actualiserEntete() }
    maj++
  }

  // --- Page ---
  TitrePage(
    titre = "Sauvegarde chiffrée",
    résumé = "Option éteinte par défaut. Mia chiffre tes données sur le téléphone avec ta phrase de " +
      "passe, puis n'envoie que du chiffré à Supabase.",
  )

  Groupe {
    Ligne(
      "Phrase de passe",
      when {
        // The order matters: a key already on the phone wins over the state where a phrase exists
        // and must be typed in.
        cleDisponible -> "Prête sur ce téléphone (jamais envoyée)"
        sauvegarde.phraseASaisir -> "Une phrase existe pour ce compte : saisis-la"
        else -> "À créer : elle protège toute la sauvegarde"
      },
      marge = 14.dp,
    )
    Row(
      Modifier.padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
      horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
      if (cleDisponible) {
        Lien(
          "Oublier la phrase sur ce téléphone",
          {
            // Called directly, outside agir, so it neither takes the lock nor catches an
            // exception.
            sauvegarde.oublierCle()
            maj++
          },
          couleur = couleurs.error,
        )
      } else if (sauvegarde.phraseASaisir) {
        BoutonTonal("Saisir la phrase", { dialogue = Dialogue.SAISIR }, activé = !occupe)
      } else {
        BoutonTonal("Créer la phrase", { dialogue = Dialogue.CREER }, activé = !occupe)
      }
    }
    Filet()
    // Signed in without a known address shows "Connecté" instead of a blank line.
    val adresse = if (connecte) sauvegarde.adresse.ifBlank { "Connecté" } else "Non connecté"
    Ligne("Compte", adresse, marge = 14.dp)
    Row(
      Modifier.padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
      horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
      // Google appears only when signed out; the next block pairs GitHub with sign-out so that
      // exactly one of the two is shown.
      if (!connecte) {
        BoutonTonal(
          "Avec Google",
          { agir { connecterGoogle(contexte, sauvegarde, messageEtat) } },
          activé = !occupe,
        )
      }
      if (!connecte) {
        BoutonTonal(
          "Avec GitHub",
          {
            // Everything inside runCatching, including preparerGithub, reports failure as the
            // missing-browser message. NEW_TASK is needed because the context may not be an
            // Activity.
            runCatching {
              contexte.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(sauvegarde.preparerGithub()))
                  .addCategory(Intent.CATEGORY_BROWSABLE)
                  .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
              )
            }.onFailure { message = "Aucun navigateur pour ouvrir GitHub." }
          },
          activé = !occupe,
        )
      } else {
        Lien("Se déconnecter", { dialogue = Dialogue.DECONNECTER }, couleur = couleurs.error)
      }
    }
  }

  Text(
    "Phrase perdue = sauvegarde illisible : personne, ni Supabase ni moi, ne peut la retrouver. " +
      "Note-la dans un endroit sûr.",
    Modifier.padding(start = 4.dp, top = 6.dp),
    color = couleurs.onSurfaceVariant,
    style = MaterialTheme.typography.bodySmall,
  )

  // --- Ce qui est sauvegardé ---
  TitrePage(
    titre = "Ce qui est sauvegardé",
    résumé = "Coche ce que Mia peut sauvegarder. Rien n'est coché au départ.",
  )

  Groupe {
    // Rows follow the enum declaration order, with a divider between consecutive rows.
    ModuleSauvegarde.entries.forEachIndexed { index, module ->
      if (index > 0) Filet()
      // A value of zero or less means the module has no recorded backup, so no date is appended.
      val derniereDuModule = sauvegarde.derniereDuModule(module)
      val precision = module.resume +
        if (derniereDuModule > 0L) " · " + SauvegardeLogique.dateLisible(derniereDuModule) else ""
      // The new set is written back immediately. The periodic task is then switched on or off from
      // the stored set, and an empty set turns it off.
      LigneCase(module.titre, precision, module in modules) { coché ->
        sauvegarde.modules = if (coché) modules + module else modules - module
        // La tâche périodique ne court que s'il y a quelque chose à sauvegarder.
        SauvegardePlan.INSTANCE.periodique(contexte, sauvegarde.modules.isNotEmpty())
        maj++
      }
    }
  }

  Text(
    "Dernière sauvegarde : " + SauvegardeLogique.dateLisible(sauvegarde.derniere) +
      ". Après une modification, Mia sauvegarde quelques minutes après ta sortie de l'appli (Wi-Fi ou données).",
    Modifier.padding(start = 4.dp, top = 6.dp),
    color = couleurs.onSurfaceVariant,
    style = MaterialTheme.typography.bodySmall,
  )

  // --- Actions ---
  val activé = connecte && cleDisponible && !occupe
  // Actions need a session, a key on this phone and no running operation. Saving also needs at
  // least one checked module, but restoring does not.
  Column(
    Modifier.fillMaxWidth().padding(top = 12.dp),
    verticalArrangement = Arrangement.spacedBy(8.dp),
  ) {
    BoutonTonal(
      "Sauvegarder maintenant",
      { agir { sauvegarderConflits(sauvegarde, conflitsEtat, messageEtat) } },
      activé = activé && modules.isNotEmpty(),
    )
    BoutonContour(
      "Restaurer…",
      {
        agir {
          // The dialog opens only after the online saves are read, and only if there is one; on
          // failure it stays closed and the error becomes the message.
          chargementSauvegardesEnLigne(sauvegarde, choixEtat, messageEtat, dialogueEtat)
        }
      },
      hauteur = 48.dp,
      actif = activé,
    )
    // Erasing is offered whenever signed in, even without the key, because it does not need to
    // decrypt anything.
    if (connecte) {
      Lien(
        "Effacer la sauvegarde en ligne",
        { dialogue = Dialogue.EFFACER },
        couleur = couleurs.error,
        activé = !occupe,
      )
    }
  }

  if (occupe) {
    Text(
      "En cours…",
      Modifier.padding(start = 4.dp, top = 6.dp),
      color = couleurs.onSurfaceVariant,
      style = MaterialTheme.typography.bodySmall,
    )
  }
  message?.let {
    Text(
      it,
      Modifier.padding(start = 4.dp, top = 6.dp),
      style = MaterialTheme.typography.bodyMedium,
    )
  }

  // Choosing a branch here is the only place where `dialogue` turns into visible UI; null shows
  // nothing.
  when (dialogue) {
    Dialogue.CREER -> DialoguePhrase(
      creation = true,
      occupe = occupe,
      onFermer = { dialogue = null },
      onChaine = { phrase ->
        agir {
          // The dialog closes only once the phrase is created. If it is refused or the call
          // throws, the dialog stays open with its fields and the error appears under the section.
          creationPhrase(sauvegarde, phrase, messageEtat, dialogueEtat)
        }
      },
    )
    Dialogue.SAISIR -> DialoguePhrase(
      creation = false,
      occupe = occupe,
      onFermer = { dialogue = null },
      onChaine = { phrase ->
        agir {
          // Same order as creation: close the dialog only after a successful saisirPhrase.
          traiterPhrase(sauvegarde, phrase, messageEtat, dialogueEtat)
        }
      },
    )
    // There is no confirm button: picking a module is the choice, and it is sent to the aRestaurer
    // confirmation rather than restored at once.
    Dialogue.RESTAURER_CHOIX -> AlertDialog(
      onDismissRequest = { dialogue = null },
      confirmButton = {},
      dismissButton = {
        TextButton(onClick = { dialogue = null }) { Text("Annuler") }
      },
      title = { Text("Restaurer") },
      text = {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
          Text(
            "Choisis ce que tu veux retrouver. Cela remplace les données de ce téléphone.",
            style = MaterialTheme.typography.bodyMedium,
          )
          // Filtering the enum keeps the declaration order regardless of how the set is ordered.
          ModuleSauvegarde.entries.filter { it in choixRestauration }.forEach { module ->
            TextButton(
              onClick = {
                aRestaurer = module
                dialogue = null
              },
            ) { Text(module.titre) }
          }
        }
      },
    )
    // The dialog is closed before the erase runs, so progress and the result appear in the
    // section's own text.
    Dialogue.EFFACER -> AlertDialog(
      onDismissRequest = { dialogue = null },
      confirmButton = {
        TextButton(
          onClick = {
            dialogue = null
            agir { effacerSauvegardeEnLigne(sauvegarde, messageEtat) }
          },
        ) { Text("Effacer") }
      },
      dismissButton = {
        TextButton(onClick = { dialogue = null }) { Text("Annuler") }
      },
      title = { Text("Effacer la sauvegarde en ligne") },
      text = {
        Text(
          "Le serveur ne gardera plus aucune copie. Ta sauvegarde chiffrée toute neuve partira " +
            "à la prochaine sauvegarde. L'appli et ce téléphone ne sont pas touchés.",
        )
      },
    )
    // Sign-out goes through agir too; once it is done, maj makes the Google and GitHub buttons
    // come back.
    Dialogue.DECONNECTER -> AlertDialog(
      onDismissRequest = { dialogue = null },
      confirmButton = {
        TextButton(
          onClick = {
            dialogue = null
            agir { deconnecterSauvegarde(sauvegarde, messageEtat) }
          },
        ) { Text("Me déconnecter") }
      },
      dismissButton = {
        TextButton(onClick = { dialogue = null }) { Text("Annuler") }
      },
      title = { Text("Se déconnecter de la sauvegarde ?") },
      text = {
        Text(
          "La clé reste enregistrée sur ce téléphone (reconnexion sans re-saisir, déchiffrement " +
            "sans réseau). Efface-la d'abord si le téléphone est prêté ou jeté. Tes sauvegardes " +
            "en ligne restent, lisibles avec ta phrase sur n'importe quel appareil.",
        )
      },
    )
    null -> {}
  }

  // Confirmation avant de remplacer un module local par sa version en ligne.
  aRestaurer?.let { module ->
    AlertDialog(
      onDismissRequest = { aRestaurer = null },
      confirmButton = {
        Button(
          onClick = {
            aRestaurer = null
            agir { restaurerModule(sauvegarde, module, messageEtat) }
          },
        ) { Text("Restaurer") }
      },
      dismissButton = {
        TextButton(onClick = { aRestaurer = null }) { Text("Annuler") }
      },
      title = { Text("Restaurer ce module ?") },
      text = {
        Text(
          "« " + module.titre +
            " » sur ce téléphone sera remplacé par la version en ligne. Ce que tu as ici et qui n'est pas dans la sauvegarde sera perdu. L'état actuel est gardé en copie de secours dans le dossier privé de Mia.",
        )
      },
    )
  }

  // Premier conflit en attente : restaurer la version en ligne, l'écraser, ou passer.
  conflits.firstOrNull()?.let { module ->
    AlertDialog(
      onDismissRequest = { conflits = conflits.drop(1) },
      confirmButton = {
        Button(
          onClick = {
            conflits = conflits.drop(1)
            aRestaurer = module
          },
        ) { Text("Restaurer") }
      },
      dismissButton = {
        Row {
          // Drops only the head of the queue; the module still differs online and may come back in
          // a later report.
          TextButton(onClick = { conflits = conflits.drop(1) }) { Text("Plus tard") }
          // montrer replaces the whole remaining queue with the overwrite report's conflicts, so
          // any conflicts still waiting are dropped in favour of that list.
          TextButton(
            onClick = {
              conflits = conflits.drop(1)
              agir { sauvegarderModule(sauvegarde, module, conflitsEtat, messageEtat) }
            },
          ) { Text("Écraser", color = couleurs.error) }
        }
      },
      title = { Text("Version en ligne différente") },
      text = {
        Text(
          "Pour « " + module.titre +
            " », la version en ligne vient d'un autre moment ou d'un autre téléphone. Tu peux la restaurer ici, ou l'écraser avec les données de ce téléphone.",
        )
      },
    )
  }
}

/**
 * Saisie de la phrase de passe : création (avec confirmation) ou saisie d'une phrase existante.
 * Pendant le calcul de la clé, le dialogue reste ouvert et l'indique.
 */
@Composable
private fun DialoguePhrase(
  creation: Boolean,
  occupe: Boolean,
  onFermer: () -> Unit,
  onChaine: (String) -> Unit,
) {
  // Local to the dialog, so both fields start empty each time the dialog enters composition.
  var phrase by remember { mutableStateOf("") }
  var confirmation by remember { mutableStateOf("") }
  // Checked only when creating and once something has been typed; a non-null result is the
  // rejection text shown under the field.
  val refus = if (creation && phrase.isNotEmpty()) SauvegardeCrypto.refus(phrase) else null
  // The comparison is made after normaliser, so two entries that normaliser maps to the same value
  // count as matching.
  val correspond = !creation ||
    SauvegardeCrypto.normaliser(phrase) == SauvegardeCrypto.normaliser(confirmation)
  // Example: while creating, an accepted phrase with an empty confirmation keeps the button
  // disabled. When entering an existing phrase, only non-empty and not busy are required.
  val valider = !occupe && phrase.isNotEmpty() && refus == null && correspond &&
    (!creation || confirmation.isNotEmpty())

  // The dialog cannot be dismissed while the key is being computed; the Cancel button is disabled
  // by the same condition.
  AlertDialog(
    onDismissRequest = { if (!occupe) onFermer() },
    confirmButton = {
      Button(
        onClick = { onChaine(phrase) },
        enabled = valider,
      ) { Text(if (creation) "Créer" else "Valider") }
    },
    dismissButton = {
      TextButton(onClick = onFermer, enabled = !occupe) { Text("Annuler") }
    },
    title = { Text(if (creation) "Créer la phrase de passe" else "Saisir la phrase de passe") },
    text = {
      Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
          if (creation) {
            "Choisis une phrase longue que tu retiendras. Elle ne quitte jamais ce téléphone. Si tu la perds, la sauvegarde ne pourra plus jamais être lue."
          } else {
            "C'est la phrase choisie quand la sauvegarde a été créée."
          },
          style = MaterialTheme.typography.bodyMedium,
        )
        OutlinedTextField(
          value = phrase,
          onValueChange = { phrase = it },
          label = { Text("Ta phrase de passe") },
          supportingText = { if (refus != null) Text(refus) },
          isError = refus != null,
          visualTransformation = PasswordVisualTransformation(),
          singleLine = true,
        )
        // The confirmation field exists only when creating; entering an existing phrase needs a
        // single field.
        if (creation) {
          OutlinedTextField(
            value = confirmation,
            onValueChange = { confirmation = it },
            label = { Text("Confirme ta phrase") },
            supportingText = {
              if (confirmation.isNotEmpty() && !correspond) Text("Les deux phrases sont différentes.")
            },
            isError = confirmation.isNotEmpty() && !correspond,
            visualTransformation = PasswordVisualTransformation(),
            singleLine = true,
          )
        }
        // occupe comes from the caller's lock, so this text shows for as long as connecter or
        // saisirPhrase is running.
        if (occupe) {
          Text("Calcul de la clé…", style = MaterialTheme.typography.bodySmall)
        }
      }
    },
  )
}
