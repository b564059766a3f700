/*
 * Builds the home-screen cards, one composable per Mia module, each drawn through CarteModule so
 * they all share an icon box, a one-line title and a content column, with Texte, Bouton and
 * Boutons for the body. Cards that need an Android permission follow one pattern: the permission
 * launcher's callback bumps a counter named relecture, and that counter, together with the value
 * from auRetour, keys every remember or background read. The state is therefore read again after a
 * prompt, or whenever that value changes. Slow reads such as contacts, calendars, advice and
 * shopping lists run off the main thread, through enFond, LaunchedEffect or a coroutine on
 * Dispatchers.IO. Bottom sheets for calls, meal editing and shopping stay open while a nullable
 * state holds a value, and closing them clears that state.
 */
package fr.torrevo.android.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.CalendarContract
import android.provider.ContactsContract
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import fr.torrevo.android.modules.AccesRapide
import fr.torrevo.android.modules.Albums
import fr.torrevo.android.modules.Anniversaires
import fr.torrevo.android.modules.Appel
import fr.torrevo.android.modules.Action
import fr.torrevo.android.modules.CompteRss
import fr.torrevo.android.modules.Conseil
import fr.torrevo.android.modules.FichierTel
import fr.torrevo.android.modules.FichiersRecents
import fr.torrevo.android.modules.FluxRss
import fr.torrevo.android.modules.CuisineActivity
import fr.torrevo.android.modules.GenreRappel
import fr.torrevo.android.modules.Lieux
import fr.torrevo.android.modules.MedicamentsLogique
import fr.torrevo.android.modules.Memo
import fr.torrevo.android.modules.Memos
import fr.torrevo.android.modules.MessageRepondable
import fr.torrevo.android.modules.Messages
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Modules
import fr.torrevo.android.modules.ProchainAnniversaire
import fr.torrevo.android.modules.Repas
import fr.torrevo.android.modules.Rss1001Client
import fr.torrevo.android.modules.RepasLogique
import fr.torrevo.android.modules.RepasStock
import fr.torrevo.android.modules.ReponsesSuggerees
import fr.torrevo.android.modules.ResumesTel
import fr.torrevo.android.modules.ServiceNotifications
import fr.torrevo.android.modules.ServiceRepas
import fr.torrevo.android.modules.Souhaits
import fr.torrevo.android.modules.Temps
import fr.torrevo.android.modules.VieStock
import fr.torrevo.android.modules.VoitureActivity
import fr.torrevo.android.modules.droitAccorde
import fr.torrevo.android.modules.prochainsRendezVous
import fr.torrevo.android.moteur.Carte
import fr.torrevo.android.moteur.HeyMia
import fr.torrevo.android.moteur.TailleCarte
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Locale

// Contenus de la page d'accueil : une carte par module de Mia.

// Recherches proposées en un clic sur la carte des lieux : libellé du bouton, phrase envoyée.
private val RECHERCHES_RAPIDES = listOf(
  "Pharmacie" to "Où est la pharmacie la plus proche ?",
  "Boulangerie" to "Où est la boulangerie la plus proche ?",
  "Restaurant" to "Où est le restaurant le plus proche ?",
  "Station-service" to "Où est la station-service la plus proche ?",
)

// Bâtit une phrase que le moteur sait lire : une recherche de lieu reconnue passe
// telle quelle, sinon elle devient une recherche sur Internet.
fun phraseDeRecherche(s: String): String {
  // Trimming comes before the 200-character cap, so surrounding spaces never use up the limit, and
  // the same bounded text is both tested and returned.
  val chercheInternet = s.trim().take(200)
  // If Lieux.analyser gives a non-null result, the text goes through unchanged. Otherwise it gets
  // the web-search prefix: for instance, if analyser returns null for "météo demain", the result
  // is "Cherche sur Internet météo demain".
  return if (Lieux.analyser(chercheInternet) != null) chercheInternet else "Cherche sur Internet $chercheInternet"
}

// Le patron commun : l'icône du module, son titre, puis le contenu propre à la carte.
@Composable
private fun CarteModule(
  compacte: Boolean,
  module: ModuleMia,
  titre: String,
  onClick: (() -> Unit)? = null,
  contenu: @Composable ColumnScope.() -> Unit,
) {
  val couleurs = MaterialTheme.colorScheme
  val fond = couleurs.surfaceContainerHigh
  // A linear gradient between two identical colours paints a flat fill, so every module card gets
  // the same solid background through Tuile's brush parameter. The 88.dp and compacte values are
  // passed to Tuile unchanged.
  Tuile(88.dp, compacte, Brush.linearGradient(listOf(fond, fond)), padding = 16.dp, onClick = onClick) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(14.dp)) {
      // The icon sits in a fixed 44dp rounded box, so the text column starts at the same offset on
      // every card.
      Box(
        Modifier.size(44.dp).clip(RoundedCornerShape(12.dp)).background(couleurs.surfaceVariant),
        contentAlignment = Alignment.Center,
      ) {
        // The content description is null, so accessibility services skip the icon and rely on the
        // title text beside it.
        Icon(painterResource(module.icone), null, Modifier.size(22.dp), tint = couleurs.primary)
      }
      // Weight 1f gives the text column all the width left after the icon box and the 14dp gap,
      // which lets long texts ellipsize instead of widening the row.
      Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(3.dp)) {
        Text(
          titre,
          color = couleurs.primary,
          fontSize = 12.sp,
          fontWeight = FontWeight.SemiBold,
          maxLines = 1,
        )
        // Card-specific content is emitted inside this ColumnScope, below the title and with the
        // same 3dp spacing.
        contenu()
      }
    }
  }
}

// Les actions d'une carte, en flux : elles passent à la ligne quand la place manque.
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun Boutons(contenu: @Composable () -> Unit) {
  // FlowRow moves buttons onto a new line when the row is full, keeping 8dp between buttons and
  // 4dp between lines.
  FlowRow(
    Modifier.fillMaxWidth().padding(top = 4.dp),
    horizontalArrangement = Arrangement.spacedBy(8.dp),
    verticalArrangement = Arrangement.spacedBy(4.dp),
  ) {
    contenu()
  }
}

/**
 * Every card button is a tonal button fixed at 48dp high, the usual minimum touch-target size.
 */
@Composable
private fun Bouton(texte: String, onClick: () -> Unit) {
  BoutonTonal(texte, onClick, hauteur = 48.dp)
}

// Un texte de carte ; « discret » l'écrit plus petit et atténué.
@Composable
private fun Texte(texte: String, lignes: Int = 2, discret: Boolean = false) {
  val couleurs = MaterialTheme.colorScheme
  // Discreet text drops from 14sp to 13sp and switches to onSurfaceVariant; long text is cut with
  // an ellipsis after lignes lines, two by default.
  val taille = if (discret) 13.sp else 14.sp
  val couleur = if (discret) couleurs.onSurfaceVariant else couleurs.onSurface
  Text(
    texte,
    color = couleur,
    fontSize = taille,
    overflow = TextOverflow.Ellipsis,
    maxLines = lignes,
  )
}

@Composable
fun CarteAccesRapide(compacte: Boolean, cartes: ActionsCartes) {
  val context = LocalContext.current
  // The value from auRetour keys both reads below, so the assistant role and the alias state are
  // checked again whenever it changes, not once for the card's lifetime.
  val retour = auRetour()
  val assistant = remember(retour) { AccesRapide.estAssistant(context) }
  val aliasActif = remember(retour) { AccesRapide.aliasActif(context) }
  CarteModule(compacte, ModuleMia.ACCES_RAPIDE, "Accès rapide") {
    Texte(
      if (assistant) "Mia est l'assistant du téléphone : appui long sur le bouton latéral."
      else "Widget et tuile des réglages rapides prêts ; Mia n'est pas encore l'assistant du téléphone.",
      lignes = 3,
    )
    // The alias line is added only when the alias is active; nothing replaces it otherwise.
    if (aliasActif) {
      Texte("Raccourci « Parler à Mia » actif.", discret = true)
    }
    Boutons {
      Bouton("Parler à Mia") { cartes.parler() }
      // Settings are requested through DemandeReglages with this card's module, so the request
      // names which module's settings to show.
      Bouton("Réglages") { DemandeReglages.ouvrir(ModuleMia.ACCES_RAPIDE) }
    }
  }
}

@Composable
fun CarteAgendasTel(compacte: Boolean) {
  val context = LocalContext.current
  val retour = auRetour()
  // Remonte après une demande de droit pour relire l'état.
  var relecture by remember { mutableIntStateOf(0) }
  // The callback ignores the grant result and only bumps relecture; droit and the agenda state are
  // both keyed on it, so they reread the real permission state.
  val demande = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { relecture++ }
  val droit = remember(retour, relecture) { droitAccorde(context, ModuleMia.AGENDAS_TEL) }
  // The background block checks the permission itself before reading, so without it the result is
  // an empty state with no names and no next event, the same as the initial value.
  val etat by enFond("cartes:agendas", EtatAgendas(emptyList(), null), retour, relecture) {
    if (droitAccorde(context, ModuleMia.AGENDAS_TEL)) lireAgendas(context) else EtatAgendas(emptyList(), null)
  }
  CarteModule(compacte, ModuleMia.AGENDAS_TEL, "Agendas du téléphone") {
    if (!droit) {
      Texte("Android doit me laisser lire le calendrier.")
      PetiteAction("Autoriser") { demande.launch(Manifest.permission.READ_CALENDAR) }
    } else {
      val prochain = etat.prochain
      Texte(
        if (prochain != null) "Prochain : $prochain" else "Rien de prévu dans les 30 prochains jours.",
        lignes = 3,
      )
      // With four calendars A, B, C and D this reads "4 agendas visibles : A, B, C…". With one
      // calendar A, both plural s are dropped, giving "1 agenda visible : A".
      Texte(
        if (etat.noms.isEmpty()) {
          "Aucun agenda visible."
        } else {
          "${etat.noms.size} agenda${if (etat.noms.size > 1) "s" else ""} visible${if (etat.noms.size > 1) "s" else ""}" +
            " : ${etat.noms.take(3).joinToString(", ")}${if (etat.noms.size > 3) "…" else ""}"
        },
        discret = true,
      )
    }
  }
}

@Composable
fun CarteConseils(compacte: Boolean) {
  val context = LocalContext.current
  val retour = auRetour()
  var relecture by remember { mutableIntStateOf(0) }
  val demande = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { relecture++ }
  // Location is checked here only for the hint below; evaluerConseils is called whatever the
  // answer.
  val droit = remember(retour, relecture) { droitPris(context, Manifest.permission.ACCESS_COARSE_LOCATION) }
  // null tant que les conseils se calculent.
  var conseils by remember { mutableStateOf<List<Conseil>?>(null) }
  // The effect restarts when retour or relecture changes and replaces the list once the new read
  // returns. Because conseils is not reset to null, the previous list stays on screen while the
  // new one loads.
  LaunchedEffect(retour, relecture) {
    conseils = withContext(Dispatchers.IO) { evaluerConseils(context) }
  }
  CarteModule(compacte, ModuleMia.CONSEILS, "Conseil du jour") {
    val liste = conseils
    // null means still loading and an empty list means nothing to report. Otherwise only the first
    // advice is shown, as a bold one-line title plus up to three lines of text.
    when {
      liste == null -> Texte("Je regarde…", discret = true)
      liste.isNotEmpty() -> {
        Text(
          liste[0].titre,
          color = MaterialTheme.colorScheme.onSurface,
          fontSize = 14.sp,
          fontWeight = FontWeight.SemiBold,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
        )
        Texte(liste[0].texte, lignes = 3)
      }
      else -> Texte("Rien de particulier pour l'instant : ni pluie, ni départ à prévoir.")
    }
    // The location hint and its button are added below the advice, not in its place, so any advice
    // found without location still shows.
    if (!droit) {
      Texte("Sans ta position approximative, je ne vois ni la météo ni les trajets.", discret = true)
      PetiteAction("Autoriser") { demande.launch(Manifest.permission.ACCESS_COARSE_LOCATION) }
    }
  }
}

@Composable
fun CarteContacts(compacte: Boolean, cartes: ActionsCartes) {
  val context = LocalContext.current
  val retour = auRetour()
  var relecture by remember { mutableIntStateOf(0) }
  val demande = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { relecture++ }
  val droit = remember(retour, relecture) { droitPris(context, Manifest.permission.READ_CONTACTS) }
  // favorisDuTelephone returns an empty list without the permission, so the no-favourites text
  // below appears only once droit is true.
  val favoris by enFond("cartes:contacts", emptyList<Favori>(), retour, relecture) { favorisDuTelephone(context) }
  // Le favori touché : la feuille d'appel s'ouvre tant qu'il est posé.
  var appel by remember { mutableStateOf<Action.Appel?>(null) }
  CarteModule(compacte, ModuleMia.CONTACTS, "Contacts favoris") {
    if (!droit) {
      Texte("J'ai besoin de lire tes contacts (lecture seule).")
      PetiteAction("Autoriser") { demande.launch(Manifest.permission.READ_CONTACTS) }
    } else if (favoris.isEmpty()) {
      Texte("Aucun favori. Mets une étoile à un contact dans l'appli Contacts.")
    } else {
      val couleurs = MaterialTheme.colorScheme
      // Each favourite row is at least 48dp high and tappable. A tap stores an Action.Appel with
      // the name and no number, which opens the call sheet.
      for (favori in favoris) {
        Column(
          Modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .clip(RoundedCornerShape(12.dp))
            .clickable { appel = Action.Appel(favori.nom, null) },
          verticalArrangement = Arrangement.Center,
        ) {
          Text(
            favori.nom,
            color = couleurs.onSurface,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
          )
          // Rows without a number show only the name; numbers are always shown through
          // numeroMasque.
          val numero = favori.numero
          if (numero != null) {
            Text(
              numeroMasque(numero),
              color = couleurs.onSurfaceVariant,
              fontSize = 12.sp,
              maxLines = 1,
            )
          }
        }
      }
    }
  }
  // The sheet is composed after the card, outside CarteModule, and only while appel is set; both
  // callbacks clear appel, which removes it. The remember for active modules lives inside this
  // let, so it is dropped when the sheet closes and read again the next time one opens.
  appel?.let { appelChoisi ->
    val actifs = remember { Modules(context).actifs() }
    FeuilleAppel(appelChoisi, actifs, { appel = null }) { numero, moyen ->
      composerAppel(context, numero, moyen)
      appel = null
    }
  }
}

@Composable
fun CarteHeyMia(compacte: Boolean) {
  val context = LocalContext.current
  val retour = auRetour()
  var relecture by remember { mutableIntStateOf(0) }
  // On a grant, HeyMia.appliquer runs before relecture is bumped, so the rereads below already see
  // its effect; on a refusal only the reread happens.
  val demande = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { accorde ->
    if (accorde) HeyMia.INSTANCE.appliquer(context)
    relecture++
  }
  val micro = remember(retour, relecture) { droitPris(context, Manifest.permission.RECORD_AUDIO) }
  val actif = remember(retour, relecture) { HeyMia.INSTANCE.actif(context) }
  val modelePret = remember(retour, relecture) { HeyMia.INSTANCE.modelePret(context) }
  CarteModule(compacte, ModuleMia.HEY_MIA, "Hey Mia") {
    // Without microphone permission the card shows the prompt. When active, it says it is
    // listening if the model is ready and preparing if not. Otherwise it says listening is paused.
    if (!micro) {
      Texte("Android doit me laisser écouter le micro.")
      PetiteAction("Autoriser") { demande.launch(Manifest.permission.RECORD_AUDIO) }
    } else if (actif) {
      if (modelePret) {
        Texte("À l'écoute : dis « Hey Mia ».")
      } else {
        Texte("Je prépare la reconnaissance (modèle à télécharger).")
      }
    } else {
      Texte("L'écoute est en pause.")
    }
    Boutons {
      Bouton("Réglages") { DemandeReglages.ouvrir(ModuleMia.HEY_MIA) }
    }
  }
}

@Composable
fun CarteLieux(compacte: Boolean, cartes: ActionsCartes) {
  var saisie by remember { mutableStateOf("") }
  // Blank input is ignored. Otherwise the text goes through phraseDeRecherche, is sent with
  // cartes.lancer, and the field is emptied.
  val chercher: () -> Unit = {
    if (!saisie.isBlank()) {
      cartes.lancer(phraseDeRecherche(saisie))
      saisie = ""
    }
  }
  CarteModule(compacte, ModuleMia.LIEUX, "Internet et lieux") {
    // Typed input is capped at 200 characters, the same bound phraseDeRecherche applies. The
    // keyboard's search action runs the same chercher as the button.
    OutlinedTextField(
      value = saisie,
      onValueChange = { saisie = it.take(200) },
      modifier = Modifier.fillMaxWidth(),
      placeholder = { Text("Un lieu, une question…") },
      keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
      keyboardActions = KeyboardActions(onSearch = { chercher() }),
      singleLine = true,
      shape = RoundedCornerShape(24.dp),
    )
    Boutons {
      Bouton("Chercher") { chercher() }
      // Quick buttons send their fixed phrase directly, without going through phraseDeRecherche.
      for ((libelle, phrase) in RECHERCHES_RAPIDES) {
        Bouton(libelle) { cartes.lancer(phrase) }
      }
    }
  }
}

@Composable
fun CarteMedicaments(compacte: Boolean) {
  val context = LocalContext.current
  val retour = auRetour()
  // Relit le stock après un ajout.
  var relecture by remember { mutableIntStateOf(0) }
  val demande = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { relecture++ }
  val droit = remember(retour, relecture) { droitAccorde(context, ModuleMia.MEDICAMENTS) }
  // maintenant is read at each composition and feeds the two daily summaries; prochaine takes its
  // own clock reading inside its remember.
  val maintenant = System.currentTimeMillis()
  // Reminders and intakes are reread only when retour or relecture changes. After the water button
  // bumps relecture, the summaries and the next dose are recomputed.
  val rappels = remember(retour, relecture) { VieStock.rappels(context) }
  val prises = remember(retour, relecture) { VieStock.prises(context) }
  // Only MEDICAMENT reminders are searched for the next dose; water reminders appear only in the
  // second summary.
  val prochaine = remember(rappels, retour, relecture) {
    MedicamentsLogique.suivant(rappels.filter { it.genre == GenreRappel.MEDICAMENT }, System.currentTimeMillis())
  }
  CarteModule(compacte, ModuleMia.MEDICAMENTS, "Médicaments et eau") {
    if (!droit) {
      Texte("Android doit me laisser envoyer les rappels.")
      PetiteAction("Autoriser") { demande.launch(Manifest.permission.POST_NOTIFICATIONS) }
    } else {
      Texte(
        if (prochaine != null) {
          // prochaine splits into the reminder and its time, which Temps.quandLisible formats
          // against the current calendar.
          val (rappel, quand) = prochaine
          "Prochaine prise : ${rappel.nom}, ${Temps.quandLisible(quand, Calendar.getInstance())}"
        } else {
          "Aucune prise à venir."
        },
      )
      Texte(MedicamentsLogique.bilanDuJour(rappels, prises, maintenant, genre = GenreRappel.MEDICAMENT), discret = true)
      Texte(MedicamentsLogique.bilanDuJour(rappels, prises, maintenant, genre = GenreRappel.EAU), discret = true)
      Boutons {
        // The intake is stamped with the tap time and written through VieStock, then relecture is
        // bumped so the card rereads its stock.
        Bouton("+ 1 verre d'eau") {
          VieStock.noterPrise(context, MedicamentsLogique.verreDEau(System.currentTimeMillis()))
          relecture++
        }
        Bouton("Réglages") { DemandeReglages.ouvrir(ModuleMia.MEDICAMENTS) }
      }
    }
  }
}

@Composable
fun CarteMessages(compacte: Boolean, cartes: ActionsCartes) {
  val context = LocalContext.current
  val retour = auRetour()
  // Collecting the notifications flow as state recomposes the card whenever the list changes.
  val notifications by ServiceNotifications.notifications.collectAsState()
  val autorise = remember(retour) { ServiceNotifications.autorise(context) }
  // Without notification access the list is empty. Otherwise SMS entries are cut to two on a
  // compact card and three on other cards.
  val sms = remember(notifications, autorise) {
    if (autorise) Messages.INSTANCE.sms(notifications).take(if (compacte) 2 else 3) else emptyList()
  }
  CarteModule(compacte, ModuleMia.MESSAGES, "Messages") {
    if (sms.isNotEmpty()) {
      val couleurs = MaterialTheme.colorScheme
      for (notif in sms) {
        // Every SMS row sends the same phrase, "Lis mes derniers SMS", to the engine when tapped,
        // whichever message it shows.
        Column(
          Modifier
            .fillMaxWidth()
            .heightIn(min = 40.dp)
            .clickable { cartes.lancer("Lis mes derniers SMS") },
          verticalArrangement = Arrangement.Center,
        ) {
          // A blank notification title falls back to the source app's name.
          Text(
            notif.titre.ifBlank { notif.app },
            color = couleurs.onSurface,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
          )
          Text(
            notif.texte,
            color = couleurs.onSurfaceVariant,
            fontSize = 13.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
          )
        }
      }
    } else if (autorise) {
      Texte("Aucun SMS reçu récemment.")
    } else {
      Texte("Pour lire tes SMS, Android doit me laisser lire les notifications.")
    }
    Boutons {
      // Seule l'application de messagerie s'ouvre, sans destinataire.
      Bouton("Écrire un SMS") { lancerActivite(context, Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))) }
      // The access button appears only while notification access is missing, and opens the system
      // settings through ServiceNotifications.
      if (!autorise) {
        Bouton("Autoriser la lecture") { ServiceNotifications.ouvrirReglages(context) }
      }
    }
  }
}

@Composable
fun CarteRaccourciPhoto(compacte: Boolean, cartes: ActionsCartes) {
  // The card holds only text and one button; tapping the button runs cartes.ouvrirPhoto.
  CarteModule(compacte, ModuleMia.PHOTO, "Photo") {
    Texte("Une photo, et je te dis ce que je vois.")
    PetiteAction("Prendre une photo pour Mia") { cartes.ouvrirPhoto() }
  }
}

@Composable
fun CarteRepas(carte: Carte, compacte: Boolean) {
  val couleurs = MaterialTheme.colorScheme
  val context = LocalContext.current
  val scope = rememberCoroutineScope()
  val retour = auRetour()
  // Today's date is taken again whenever retour changes, so the week shown follows the current
  // date from then on.
  val aujourdhui = remember(retour) { LocalDate.now() }
  // Meals are read from RepasStock for that date and kept as state. The retour key replaces that
  // state with a fresh read whenever retour changes.
  var repas by remember(retour) { mutableStateOf(RepasStock.INSTANCE.lire(context, aujourdhui)) }
  val semaine = remember(aujourdhui) { RepasLogique.INSTANCE.semaine(aujourdhui) }
  // A large card lists every day of semaine; any other size lists only the first three.
  val jours = if (carte.taille == TailleCarte.GRANDE) semaine else semaine.take(3)
  // Le jour dont la feuille d'édition est ouverte ; null = aucune feuille.
  var jourOuvert by remember { mutableStateOf<LocalDate?>(null) }
  // Les articles proposés pour la liste de courses ; null = aucune feuille.
  var coursesProposees by remember { mutableStateOf<List<String>?>(null) }
  var message by remember { mutableStateOf<String?>(null) }
  CarteModule(compacte, ModuleMia.CUISINE, "Repas de la semaine") {
    Texte(RepasLogique.INSTANCE.resume(repas, semaine), discret = true)
    for (jour in jours) {
      Row(
        Modifier
          .fillMaxWidth()
          .heightIn(min = 48.dp)
          .clip(RoundedCornerShape(12.dp))
          .clickable { jourOuvert = jour }
          .padding(vertical = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Text(
          RepasLogique.INSTANCE.libelleJour(jour, aujourdhui),
          Modifier.width(92.dp),
          color = couleurs.onSurface,
          fontSize = 13.sp,
          fontWeight = FontWeight.SemiBold,
          overflow = TextOverflow.Ellipsis,
          maxLines = 2,
        )
        Column(Modifier.weight(1f)) {
          for (service in ServiceRepas.entries) {
            // A missing meal and a blank dish both show "à prévoir" in the dimmer colour; only a
            // non-blank dish uses onSurface.
            val prevu = RepasLogique.INSTANCE.repas(repas, jour, service)
            val plat = prevu?.plat?.takeUnless { it.isBlank() } ?: "à prévoir"
            Text(
              service.libelle + " : " + plat,
              color = if (!prevu?.plat.isNullOrBlank()) couleurs.onSurface else couleurs.onSurfaceVariant,
              fontSize = 13.sp,
              overflow = TextOverflow.Ellipsis,
              maxLines = 1,
            )
          }
        }
      }
    }
    // The text returned by the last addition to the shopping list stays under the days until
    // another addition replaces it.
    message?.let { Texte(it, discret = true) }
    Boutons {
      Bouton("Faire la liste de courses") {
        // Suggestions are computed on the IO dispatcher from the current meals and week. Setting
        // coursesProposees opens the sheet, even when the list is empty.
        scope.launch {
          coursesProposees = withContext(Dispatchers.IO) { RepasStock.INSTANCE.coursesAProposer(context, repas, semaine) }
        }
      }
      Bouton("Mode cuisine") { CuisineActivity.ouvrir(context) }
    }
  }
  // Saving updates the in-memory meals first so the card redraws at once, then writes them through
  // RepasStock and closes the sheet.
  jourOuvert?.let { jour ->
    FeuilleRepasJour(jour, aujourdhui, repas, { jourOuvert = null }) { nouveaux ->
      repas = nouveaux
      RepasStock.INSTANCE.ecrire(context, nouveaux)
      jourOuvert = null
    }
  }
  // Confirming closes the sheet at once, then adds the articles on the IO dispatcher and shows the
  // returned text as message.
  coursesProposees?.let { articles ->
    FeuilleCoursesRepas(articles, { coursesProposees = null }) {
      coursesProposees = null
      scope.launch {
        message = withContext(Dispatchers.IO) { RepasStock.INSTANCE.ajouterAuxCourses(context, articles) }
      }
    }
  }
}

@Composable
fun CarteVoiture(compacte: Boolean) {
  val context = LocalContext.current
  val retour = auRetour()
  var relecture by remember { mutableIntStateOf(0) }
  val demande = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { relecture++ }
  val droit = remember(retour, relecture) { droitAccorde(context, ModuleMia.VOITURE) }
  CarteModule(compacte, ModuleMia.VOITURE, "Mode voiture") {
    Texte(
      if (droit) "Prêt : il se propose quand le Bluetooth de la voiture se connecte."
      else "Android doit me laisser voir les appareils Bluetooth pour reconnaître ta voiture.",
      lignes = 3,
    )
    Boutons {
      // Car mode can be started by hand whether or not the Bluetooth permission is granted; only
      // the second button depends on droit.
      Bouton("Lancer le mode voiture") { lancerActivite(context, Intent(context, VoitureActivity::class.java)) }
      if (!droit) {
        Bouton("Autoriser") { demande.launch(Manifest.permission.BLUETOOTH_CONNECT) }
      } else {
        Bouton("Réglages") { DemandeReglages.ouvrir(ModuleMia.VOITURE) }
      }
    }
  }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FeuilleCoursesRepas(articles: List<String>, fermer: () -> Unit, ajouter: () -> Unit) {
  val couleurs = MaterialTheme.colorScheme
  ModalBottomSheet(
    onDismissRequest = fermer,
    shape = RoundedCornerShape(topStart = 34.dp, topEnd = 34.dp),
    containerColor = couleurs.surfaceContainerHighest,
    scrimColor = Color(Nuit.INSTANCE.`getVoile_0d7_KjU`().toULong()),
  ) {
    CorpsFeuille {
      Text("Ajouter à tes courses ?", style = MaterialTheme.typography.titleLarge)
      // An empty list gets an explanation and a single close button instead of the checklist and
      // the add button.
      if (articles.isEmpty()) {
        Text(
          "Rien à ajouter : aucun ingrédient n'est noté sur tes repas, ou tout est déjà sur ta liste.",
          color = couleurs.onSurfaceVariant,
          style = MaterialTheme.typography.bodyMedium,
        )
        BoutonContour("Fermer", fermer, Modifier.fillMaxWidth())
      } else {
        ListeCoches(articles)
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
          BoutonContour("Annuler", fermer, Modifier.weight(1f))
          // The label agrees with the count: one article gives "Ajouter 1 article" and three give
          // "Ajouter 3 articles". Weight 1.4 makes this button wider than Cancel.
          BoutonPrincipal(
            "Ajouter ${articles.size} article${if (articles.size > 1) "s" else ""}",
            ajouter,
            Modifier.weight(1.4f),
          )
        }
      }
    }
  }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FeuilleRepasJour(
  jour: LocalDate,
  aujourdhui: LocalDate,
  repas: Map<String, Repas>,
  fermer: () -> Unit,
  enregistrer: (Map<String, Repas>) -> Unit,
) {
  val couleurs = MaterialTheme.colorScheme
  // Les champs en cours d'édition, un par service, repartant du jour choisi.
  val plats = remember(jour) {
    // There is one state per service, seeded from the saved dish or an empty string. They are
    // keyed on jour only, so edits survive recomposition and the fields are reseeded only when
    // another day is opened.
    ServiceRepas.entries.associateWith { mutableStateOf(RepasLogique.INSTANCE.repas(repas, jour, it)?.plat ?: "") }
  }
  val ingredients = remember(jour) {
    ServiceRepas.entries.associateWith {
      // Each ingredient list becomes one editable text through RepasLogique.texteIngredients, and
      // that text is handed back to poser on save.
      mutableStateOf(RepasLogique.INSTANCE.texteIngredients(RepasLogique.INSTANCE.repas(repas, jour, it)?.ingredients ?: emptyList()))
    }
  }
  ModalBottomSheet(
    onDismissRequest = fermer,
    shape = RoundedCornerShape(topStart = 34.dp, topEnd = 34.dp),
    containerColor = couleurs.surfaceContainerHighest,
    scrimColor = Color(Nuit.INSTANCE.`getVoile_0d7_KjU`().toULong()),
  ) {
    CorpsFeuille {
      // The first character of the day label is upper-cased with Locale.ROOT to make the sheet
      // title.
      Text(
        RepasLogique.INSTANCE.libelleJour(jour, aujourdhui).replaceFirstChar { it.titlecase(Locale.ROOT) },
        style = MaterialTheme.typography.titleLarge,
      )
      for (service in ServiceRepas.entries) {
        Text(service.libelle, color = couleurs.primary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
        // Dish names are capped at 80 characters on one line; ingredients are capped at 400
        // characters over up to three lines.
        OutlinedTextField(
          value = plats.getValue(service).value,
          onValueChange = { plats.getValue(service).value = it.take(80) },
          modifier = Modifier.fillMaxWidth(),
          label = { Text("Plat") },
          singleLine = true,
          shape = RoundedCornerShape(24.dp),
        )
        OutlinedTextField(
          value = ingredients.getValue(service).value,
          onValueChange = { ingredients.getValue(service).value = it.take(400) },
          modifier = Modifier.fillMaxWidth(),
          label = { Text("Ingrédients") },
          singleLine = false,
          maxLines = 3,
          shape = RoundedCornerShape(24.dp),
        )
      }
      Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        BoutonContour("Annuler", fermer, Modifier.weight(1f))
        BoutonPrincipal(
          "Enregistrer",
          {
            // Saving folds RepasLogique.poser over every service, starting from the map passed in,
            // so each call builds on the previous result. Nothing is stored until enregistrer gets
            // the final map; Cancel or dismissing discards the edits.
            var nouveaux = repas
            for (service in ServiceRepas.entries) {
              nouveaux = RepasLogique.INSTANCE.poser(
                nouveaux,
                jour,
                service,
                plats.getValue(service).value,
                ingredients.getValue(service).value,
              )
            }
            enregistrer(nouveaux)
          },
          Modifier.weight(1.4f),
        )
      }
    }
  }
}

// Le droit lu à la demande.
private fun droitPris(context: Context, permission: String): Boolean =
  ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

// Les contacts étoilés du téléphone, avec leur numéro principal s'il y en a un.
fun favorisDuTelephone(context: Context, limite: Int = 4): List<Favori> {
  // Without READ_CONTACTS the function returns an empty list before touching the content resolver.
  if (!droitPris(context, Manifest.permission.READ_CONTACTS)) return emptyList()
  // An exception in either query drops the whole list, including favourites already collected, and
  // yields an empty list.
  return runCatching {
    buildList {
      // Only starred contacts are read, sorted by display name with locale-aware collation. The
      // loop stops once limite favourites are collected, four by default; with a limit of 0 the
      // list stays empty.
      context.contentResolver.query(
        ContactsContract.Contacts.CONTENT_URI,
        arrayOf("_id", "display_name"),
        "starred = 1",
        null,
        "display_name COLLATE LOCALIZED ASC",
      )?.use { cursor ->
        while (cursor.moveToNext() && size < limite) {
          val id = cursor.getLong(0)
          var numero: String? = null
          // Each contact's numbers are sorted with the super-primary one first and only the first
          // row is kept, so a contact without numbers gets null.
          context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf("data1"),
            "contact_id = ?",
            arrayOf(id.toString()),
            "is_super_primary DESC",
          )?.use { telephones ->
            if (telephones.moveToFirst()) numero = telephones.getString(0)
          }
          // A null or blank display name becomes "(sans nom)", so every row has a label.
          var nom = cursor.getString(1) ?: ""
          if (nom.isBlank()) nom = "(sans nom)"
          add(Favori(nom, numero))
        }
      }
    }
  }.getOrDefault(emptyList())
}

// Lance une activité dans une nouvelle tâche ; un échec est ignoré.
private fun lancerActivite(context: Context, intent: Intent) {
  try {
    // FLAG_ACTIVITY_NEW_TASK lets the call start an activity from a non-Activity context. Any
    // throwable, such as no app handling the intent, is swallowed, so the tap then does nothing.
    context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
  } catch (e: Throwable) {
  }
}

// Les agendas visibles du téléphone et le prochain rendez-vous des 30 jours à venir.
private fun lireAgendas(context: Context): EtatAgendas {
  // Names come from visible calendars sorted by name. Blank names are skipped and duplicates
  // removed, and a failing query gives an empty list.
  val noms = runCatching {
    buildList {
      context.contentResolver.query(
        CalendarContract.Calendars.CONTENT_URI,
        arrayOf("calendar_displayName"),
        "visible = 1",
        null,
        "calendar_displayName ASC",
      )?.use { cursor ->
        while (cursor.moveToNext()) {
          cursor.getString(0)?.takeUnless { it.isBlank() }?.let { add(it) }
        }
      }
    }.distinct()
  }.getOrDefault(emptyList())
  // Only the first event returned is used; a failure yields null, the same as having no event.
  val rendezVous = runCatching { prochainsRendezVous(context, 720, 1).firstOrNull() }.getOrNull()
  val quand = if (rendezVous != null) {
    // All-day events show a French weekday and date, such as "lundi 3 mars, toute la journée";
    // timed events go through Temps.quandLisible.
    if (rendezVous.journee) {
      SimpleDateFormat("EEEE d MMMM", Locale.FRANCE).format(rendezVous.debut) + ", toute la journée"
    } else {
      Temps.quandLisible(rendezVous.debut, Calendar.getInstance())
    }
  } else {
    null
  }
  // prochain joins the title and the time as "titre, quand", and stays null when no event was
  // found.
  val prochain = if (rendezVous != null) rendezVous.titre + ", " + quand else null
  return EtatAgendas(noms, prochain)
}

// Les anniversaires des 30 prochains jours (chargerAnniversaires), les trois plus proches, chacun
// avec ses idées de cadeaux tirées de la liste de souhaits.
@Composable
fun CarteAnniversaires(compacte: Boolean) {
  val context = LocalContext.current
  val retour = auRetour()
  val scope = rememberCoroutineScope()
  var prochains by remember { mutableStateOf<List<ProchainAnniversaire>?>(null) }
  var idees by remember { mutableStateOf<Pair<ProchainAnniversaire, String>?>(null) }
  LaunchedEffect(retour) { prochains = withContext(Dispatchers.IO) { chargerAnniversaires(context) } }
  CarteModule(compacte, ModuleMia.ANNIVERSAIRES, "Anniversaires") {
    val liste = prochains
    when {
      liste == null -> Texte("Je regarde…", discret = true)
      liste.isEmpty() -> Texte("Aucun anniversaire dans les 30 prochains jours.")
      else -> liste.take(3).forEach { p ->
        Texte(p.anniversaire.nom + " : " + if (p.jours == 0) "aujourd'hui" else "dans ${p.jours} j", lignes = 1)
        PetiteAction("Idées de cadeaux") {
          scope.launch {
            val souhaits = withContext(Dispatchers.IO) { Souhaits.INSTANCE.pour(context, p.anniversaire.nom) }
            val trouvees = chercherIdeesCadeauxSecurisees(context, p, souhaits)
            idees = p to if (trouvees.isEmpty()) Anniversaires.ideesSansModele(p, souhaits) else trouvees.joinToString(", ", postfix = ".")
          }
        }
        idees?.takeIf { it.first == p }?.let { Texte(it.second, lignes = 4, discret = true) }
      }
    }
  }
}

// Le résumé des notifications : le dernier publié dans DernierResume, refait à la demande.
@Composable
fun CarteResumeNotifs(compacte: Boolean) {
  val context = LocalContext.current
  val scope = rememberCoroutineScope()
  var texte by remember { mutableStateOf(DernierResume.INSTANCE.texte) }
  var enCours by remember { mutableStateOf(DernierResume.INSTANCE.enCours) }
  CarteModule(compacte, ModuleMia.RESUME_NOTIFS, "Résumé des notifications") {
    Texte(texte ?: if (enCours) "Je résume…" else "Pas encore de résumé.", lignes = 3)
    PetiteAction("Résumer") {
      DernierResume.INSTANCE.enCours = true
      enCours = true
      scope.launch {
        resumerNotifications(context, Modules(context).actifs())
        texte = DernierResume.INSTANCE.texte
        enCours = false
      }
    }
  }
}

// Un album de Mia (param : son identifiant) : ses premières vignettes.
@Composable
fun CarteAlbum(carte: Carte, compacte: Boolean) {
  val context = LocalContext.current
  val retour = auRetour()
  var album by remember { mutableStateOf<Pair<String, List<ImageBitmap>>?>(null) }
  LaunchedEffect(carte.param, retour) {
    album = withContext(Dispatchers.IO) {
      albumsDeMia(context).firstOrNull { it.id == carte.param }?.let { a ->
        a.nom to chargerVignettes(Albums.photos(context, a.id, 4).map { it.uri }, context)
      }
    }
  }
  CarteModule(compacte, ModuleMia.ALBUM, album?.first ?: "Album") {
    val vignettes = album?.second
    if (vignettes.isNullOrEmpty()) {
      Texte("Aucune photo dans cet album.", discret = true)
    } else {
      Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        vignettes.forEach { Image(it, null, Modifier.size(56.dp).clip(RoundedCornerShape(8.dp))) }
      }
    }
  }
}

// Le dernier mémo : son titre, son résumé et les tâches proposées à ajouter.
@Composable
fun CarteMemos(compacte: Boolean) {
  val context = LocalContext.current
  val retour = auRetour()
  val scope = rememberCoroutineScope()
  var relecture by remember { mutableIntStateOf(0) }
  var dernier by remember { mutableStateOf<Memo?>(null) }
  LaunchedEffect(retour, relecture) { dernier = withContext(Dispatchers.IO) { Memos.store(context).lire().firstOrNull() } }
  CarteModule(compacte, ModuleMia.MEMOS, "Mémos") {
    val m = dernier
    if (m == null) {
      Texte("Aucun mémo enregistré.")
    } else {
      Texte(m.titre, lignes = 1)
      if (m.resume.isNotEmpty()) Texte(m.resume, lignes = 3, discret = true)
      m.taches.forEachIndexed { i, t ->
        if (!t.ajoutee) PetiteAction("Ajouter « ${t.titre} »") { scope.launch { ajouterTacheMemo(context, t, m, i); relecture++ } }
      }
    }
  }
}

// Les titres du flux 1001rss choisi pour la carte (param : son code, voir ReglageFluxRss).
@Composable
fun CarteRss(carte: Carte, compacte: Boolean, cartes: ActionsCartes) {
  val context = LocalContext.current
  val retour = auRetour()
  var titres by remember { mutableStateOf<List<String>?>(null) }
  LaunchedEffect(carte.param, retour) {
    val flux = FluxRss.Companion(null).effectif(carte.param.ifEmpty { null }, CompteRss(context).connecte)
    titres = runCatching { chargerArticlesFlux(flux, Rss1001Client(context)).map { it.titre } }
      .onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyList())
  }
  CarteModule(compacte, ModuleMia.RSS1001, "1001rss") {
    val liste = titres
    when {
      liste == null -> Texte("Je lis les infos…", discret = true)
      liste.isEmpty() -> Texte("Pas d'infos pour l'instant.", discret = true)
      else -> liste.take(3).forEach { Texte("• $it", lignes = 1) }
    }
    PetiteAction("Ouvrir 1001rss") { cartes.ouvrirRss() }
  }
}

// Les derniers messages auxquels répondre (ReponsesSuggerees), chacun avec trois réponses
// proposées ; celle touchée part, après confirmation, par l'action de réponse de sa notification.
@Composable
fun CarteReponses(compacte: Boolean) {
  val context = LocalContext.current
  val messages by ReponsesSuggerees.messages.collectAsState()
  val derniers = messages.take(if (compacte) 2 else 3)
  var reponses by remember { mutableStateOf<Map<String, List<String>>>(emptyMap()) }
  LaunchedEffect(derniers) {
    val proposees = derniers.associate { it.cle to proposerReponsesSecurisees(context, it).ifEmpty { ReponsesSuggerees.PAR_DEFAUT } }
    // A list computed for older messages is dropped rather than written over the newer one.
    if (isActive) reponses = proposees
  }
  var envoi by remember { mutableStateOf<Pair<MessageRepondable, String>?>(null) }
  var echec by remember { mutableStateOf<String?>(null) }
  CarteModule(compacte, ModuleMia.REPONSES, "Réponses suggérées") {
    if (derniers.isEmpty()) Texte("Aucun message auquel répondre.", discret = true)
    derniers.forEach { m ->
      Texte(m.destinataire + " : " + m.dernierMessage)
      reponses[m.cle]?.forEach { r -> PetiteAction(r) { envoi = m to r } }
    }
    echec?.let { Texte(it) }
  }
  envoi?.let { (m, r) ->
    AlertDialog(
      onDismissRequest = { envoi = null },
      title = { Text("Répondre à ${m.destinataire} ?") },
      text = { Text("« $r »") },
      confirmButton = {
        TextButton(onClick = {
          envoi = null
          echec = if (ReponsesSuggerees.envoyerApresConfirmation(context, m, r)) null
          else "Je n'ai pas pu envoyer la réponse à ${m.destinataire}."
        }) { Text("Envoyer") }
      },
      dismissButton = { TextButton(onClick = { envoi = null }) { Text("Annuler") } },
    )
  }
}

// Les trois derniers appels et les fichiers récents (un appui ouvre le fichier) ; sans accès aux
// médias ni dossier choisi, le choix du dossier Téléchargements.
@Composable
fun CarteRecents(compacte: Boolean) {
  val context = LocalContext.current
  val retour = auRetour()
  var relecture by remember { mutableIntStateOf(0) }
  var lus by remember { mutableStateOf<Pair<List<Appel>, List<FichierTel>>?>(null) }
  LaunchedEffect(retour, relecture) {
    lus = withContext(Dispatchers.IO) { ecranAppels(context).take(3) to ecranFichiers(context) }
  }
  val choix = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) { dossier ->
    if (dossier != null) {
      FichiersRecents.memoriserDossier(context, dossier)
      relecture++
    }
  }
  val aveugle = remember(retour, relecture) {
    !FichiersRecents.mediasAutorises(context) && FichiersRecents.dossierChoisi(context) == null
  }
  CarteModule(compacte, ModuleMia.RECENTS, "Récents") {
    val l = lus
    if (l == null) {
      Texte("Je regarde…", discret = true)
    } else {
      if (l.first.isEmpty()) Texte("Aucun appel récent.", discret = true)
      l.first.forEach { Texte(it.affiche + ", " + ResumesTel.quand(it.date), lignes = 1) }
      l.second.forEach { f -> PetiteAction(f.nom) { FichiersRecents.ouvrir(context, f) } }
    }
    if (aveugle) PetiteAction("Choisir le dossier Téléchargements") { choix.launch(null) }
  }
}
