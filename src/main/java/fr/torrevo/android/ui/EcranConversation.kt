/*
 * The conversation tab. The bubbles live in MiaApp.bulles, so the screen is only their view. A
 * typed phrase becomes a user bubble, then goes to Routeur.analyser with the active modules: the
 * Action it returns is carried out by its handler, a question about the phone's own data
 * (QuestionsTel) is answered from it, and any other phrase goes to the language model through
 * Moteur (ConversationRepondreSuite), its answer streamed into a Mia bubble. With the Maison
 * module, a phrase about the house alarm (AlarmeCommandes) goes to traiterAlarme before the router.
 * A call or a message waits in its sheet (FeuilleAppel, FeuilleSms) until it is confirmed.
 */
package fr.torrevo.android.ui

import android.app.SearchManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import fr.torrevo.android.MiaApp
import fr.torrevo.android.modules.Action
import fr.torrevo.android.modules.ActionQuotidien
import fr.torrevo.android.modules.ActionRappels
import fr.torrevo.android.modules.ActionReveil
import fr.torrevo.android.modules.AlarmeCommandes
import fr.torrevo.android.modules.Appels
import fr.torrevo.android.modules.Calculatrice
import fr.torrevo.android.modules.DepotRoutines
import fr.torrevo.android.modules.Messages
import fr.torrevo.android.modules.MeteoTel
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.MomentBriefing
import fr.torrevo.android.modules.PortesTelephone
import fr.torrevo.android.modules.Proactif
import fr.torrevo.android.modules.QuestionsTel
import fr.torrevo.android.modules.ReponsesTel
import fr.torrevo.android.modules.Routeur
import fr.torrevo.android.modules.Rss1001Client
import fr.torrevo.android.modules.ServiceNotifications
import fr.torrevo.android.modules.reseaux
import fr.torrevo.android.modules.resumer
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.Reglages
import fr.torrevo.android.moteur.Role
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Onglet de conversation : les bulles, puis la saisie. */
@Composable
fun ColumnScope.Conversation(moteur: Moteur, actifs: Set<ModuleMia>) {
    val ctx = LocalContext.current
    val app = ctx.applicationContext as MiaApp
    val bulles = app.bulles
    val occupe = app.conversationOccupee
    val portee = rememberCoroutineScope()
    var saisie by remember { mutableStateOf("") }
    val liste = rememberLazyListState()
    // La dernière bulle reste en vue.
    LaunchedEffect(bulles.size) { if (bulles.isNotEmpty()) liste.animateScrollToItem(bulles.size - 1) }
    // Une phrase venue d'ailleurs (raccourci, widget, partage) part comme une saisie.
    val enAttente = app.phraseEnAttente.value
    LaunchedEffect(enAttente) {
        if (enAttente != null) {
            app.phraseEnAttente.value = null
            envoyer(enAttente, ctx, moteur, actifs, bulles, portee, occupe)
        }
    }
    // Une question tirée d'un partage attend dans le champ qu'on l'envoie.
    val partagee = app.questionPartagee.value
    LaunchedEffect(partagee) {
        if (partagee != null) {
            app.questionPartagee.value = null
            saisie = partagee
        }
    }
    // La saisie à la voix : la phrase entendue part comme une phrase tapée.
    val ecouteur = remember { EcouteMia(ctx, moteur) }
    val parler: () -> Unit = {
        portee.launch {
            try {
                envoyer(ecouteur.ecouter(), ctx, moteur, actifs, bulles, portee, occupe)
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                direMia(bulles, "Je n'ai rien entendu : " + erreurLisible(e))
            }
        }
    }
    // Avec le module Photo, une photo prise ici reste à la conversation : les questions qui
    // suivent en font lire le texte au modèle de vision (PhotoSuivi, dans ConversationRepondreSuite).
    val sources = if (ModuleMia.PHOTO in actifs) {
        rememberSourcesImage("conversation", 1600) { jpeg ->
            app.photoConversationHd.value = jpeg
            app.photoConversationTexte.value = null
            bulles.add(Bulle(false, "Photo prise"))
        }
    } else null
    // Une écoute demandée ailleurs (geste, tuile, mot d'éveil) ouvre le micro ici.
    val parlerALaDemande = rememberUpdatedState(parler)
    LaunchedEffect(app) { EcouteParler(app, parlerALaDemande).ecouter() }
    // Les bulles de Mia qui portent des lieux (carte, lignes, boutons) ou une action à confirmer,
    // telles que ConversationItemContent les dessine ; les autres restent en texte simple (le texte
    // riche passe par des motifs laissés vides dans ReponseRiche).
    val appelAConfirmer = remember { mutableStateOf<Action.Appel?>(null) }
    val smsAConfirmer = remember { mutableStateOf<Action.Sms?>(null) }
    val bulleMia = ConversationItemContent(
        bulles, ActionsRiches({ _: Any? -> }, { _: Any? -> }, { _: Any? -> }, { _: Any? -> }), bulles, ctx, {},
        actifs, occupe, portee, moteur, app.voix, appelAConfirmer, smsAConfirmer,
    )
    // Sans modèle de texte, le bandeau de téléchargement (ou du serveur distant), comme sur les écrans des modules.
    var versionModeles by remember { mutableIntStateOf(0) }
    key(versionModeles) { BandeauModeles(moteur, Role.TEXTE, { versionModeles++ }) }
    LazyColumn(
        Modifier.weight(1f).fillMaxWidth(),
        state = liste,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(bulles.size) { i ->
            val bulle = bulles[i]
            if (bulle.lieux != null || (bulle.action != null && bulle.texte != "…")) return@items bulleMia(this, i)
            Column(Modifier.fillMaxWidth(), horizontalAlignment = if (bulle.deMia) Alignment.Start else Alignment.End) {
                // Un appel en cours (le « … ») montre où il en est.
                Text(if (bulle.texte == "…" && bulle.etape.isNotEmpty()) bulle.etape else bulle.texte)
                if (bulle.mesure.isNotEmpty()) {
                    Text(bulle.mesure, style = MaterialTheme.typography.labelSmall)
                }
            }
        }
    }
    // « Revoir l'appel » : le numéro et le moyen se choisissent dans la feuille d'appel avant de composer.
    appelAConfirmer.value?.let { appel ->
        FeuilleAppel(appel, actifs, { appelAConfirmer.value = null }) { numero, moyen ->
            composerAppel(ctx, numero, moyen)
            appelAConfirmer.value = null
            val i = bulles.indexOfLast { it.action == appel }
            if (i >= 0) bulles[i] = bulles[i].copy(faite = true)
        }
    }
    // « Revoir le message » : le numéro se choisit dans la feuille du SMS, que la messagerie envoie.
    smsAConfirmer.value?.let { sms ->
        FeuilleSms(sms, actifs, { smsAConfirmer.value = null }) { numero ->
            composerAppel(ctx, numero, MoyenAppel.SMS, sms.message)
            smsAConfirmer.value = null
            val i = bulles.indexOfLast { it.action == sms }
            if (i >= 0) bulles[i] = bulles[i].copy(faite = true)
        }
    }
    // « Arme l'alarme » sans dire comment : Partiel ou Total se choisit ici.
    ChoixAlarme(moteur, bulles, portee, occupe)
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(
            saisie, { saisie = it },
            Modifier.weight(1f),
            placeholder = { Text("Écris à Mia…") },
        )
        if (sources != null) {
            TextButton(onClick = { sources.prendre() }, enabled = !occupe.value) { Text("Photo") }
        }
        // Pendant un enregistrement sans fin de parole automatique, « Parler » le termine.
        TextButton(
            onClick = { if (ecouteur.enregistre) ecouteur.arreter() else modeVoixOuvert.value = true },
            enabled = !occupe.value,
        ) { Text("Parler") }
        TextButton(
            onClick = {
                val phrase = saisie
                saisie = ""
                envoyer(phrase, ctx, moteur, actifs, bulles, portee, occupe)
            },
            enabled = !occupe.value,
        ) { Text("Envoyer") }
    }
}

/** Envoie une phrase : vide, rien ne part. */
internal fun envoyer(
    phrase: String, ctx: Context, moteur: Moteur, actifs: Set<ModuleMia>,
    bulles: SnapshotStateList<Bulle>, portee: CoroutineScope, occupe: MutableState<Boolean>,
) {
    val texte = phrase.trim()
    if (texte.isEmpty()) return
    bulles.add(Bulle(false, texte))
    // L'alarme de la maison, par sa phrase, avant le routeur (qui en ferait un réveil ou une demande à Assist).
    val alarme = if (ModuleMia.MAISON in actifs) AlarmeCommandes.INSTANCE.analyser(texte) else null
    if (alarme != null) return traiterAlarme(alarme, ctx, moteur, bulles, portee, occupe)
    // Les routines enregistrées (par défaut, celles de Routines) se lancent par leur phrase.
    val routines = if (ModuleMia.ROUTINES in actifs) DepotRoutines(ctx).lire() else emptyList()
    val action = Routeur.analyser(texte, actifs, routines = routines)
    val demandeTel = if (action == null) QuestionsTel.INSTANCE.analyser(texte, actifs) else null
    // Un calcul simple (« combien font 12 fois 7 ») se fait sur place.
    val calcul = if (action == null && demandeTel == null) Calculatrice.INSTANCE.repondre(texte) else null
    val app = ctx.applicationContext as MiaApp
    if (action != null) {
        executerAction(action, texte, ctx, moteur, actifs, bulles, portee, occupe)
    } else if (demandeTel != null) {
        // Une question sur le téléphone (santé, lecteur, fichiers…) : ses données répondent, sans modèle.
        portee.launch {
            val r = ReponsesTel.repondre(ctx, demandeTel)
            direBulle(ctx, bulles, Bulle(true, r.texte, r.mesure, riche = r.riche, terminee = true))
        }
    } else if (calcul != null) {
        direBulle(ctx, bulles, Bulle(true, calcul, "sur le téléphone, sans modèle", terminee = true))
    } else {
        portee.launch { repondre(ctx, portee, bulles, app.voix, occupe, moteur, app, actifs, texte) }
    }
}

/** L'action reconnue, menée par son module ; la réponse arrive dans une bulle de MIA. */
internal fun executerAction(
    action: Action, texte: String, ctx: Context, moteur: Moteur, actifs: Set<ModuleMia>,
    bulles: SnapshotStateList<Bulle>, portee: CoroutineScope, occupe: MutableState<Boolean>,
) {
    val app = ctx.applicationContext as MiaApp
    fun dire(reponse: String, mesure: String = "sur le téléphone, sans modèle", suite: Action? = null) =
        direBulle(ctx, bulles, Bulle(true, reponse, mesure, action = suite, terminee = true))
    // Une réponse calculée hors du fil de l'écran ; une erreur devient un texte lisible.
    fun repondre(mesure: String = "sur le téléphone, sans modèle", calcul: suspend () -> String) {
        portee.launch {
            val reponse = try {
                withContext(Dispatchers.IO) { calcul() }
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                erreurLisible(e)
            }
            dire(reponse, mesure)
        }
    }
    val modele = { portee.launch { repondre(ctx, portee, bulles, app.voix, occupe, moteur, app, actifs, texte) } }
    when (action) {
        is ActionReveil, is ActionRappels -> traiterActionTemps(action, ctx, bulles, portee)
        is ActionQuotidien -> executerQuotidien(ctx, moteur, portee, action, texte, bulles) {
            envoyer(it, ctx, moteur, actifs, bulles, portee, occupe)
        }
        is Action.LancerRoutine -> lancerRoutine(ctx, moteur, actifs, action.routine)
        is Action.Briefing -> lireBriefing(
            ctx, moteur, actifs,
            // Sans moment dit, celui de l'heure : le matin de 4 h à 15 h, le soir sinon.
            action.moment ?: if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) in 4 until 15) {
                MomentBriefing.MATIN
            } else {
                MomentBriefing.SOIR
            },
        )
        is Action.Heure -> dire("Il est " + SimpleDateFormat("HH:mm', le' EEEE d MMMM yyyy", Locale.FRANCE).format(Date()) + ".")
        is Action.LireListe -> repondre { ConversationRouter20Texte1(action, ctx, moteur) }
        is Action.CocherListe -> repondre { ConversationRouter21Texte1(ctx, moteur, action) }
        is Action.MesListes, is Action.CreerListe, is Action.AjouterListeNommee, is Action.LireListeNommee,
        is Action.CocherListeNommee, is Action.SupprimerDansListe, is Action.ModifierElementListe,
        is Action.RenommerListe, is Action.SupprimerListeEntiere, is Action.AjouterListe,
        is Action.SupprimerListe, is Action.ListeIncomprise, is Action.NoterQuoi, is Action.NoterDernier -> portee.launch {
            val derniere = bulles.lastOrNull { it.deMia }?.texte
            val r = executerListe(ctx, moteur, actifs, action, derniere)
            direBulle(ctx, bulles, Bulle(true, r.texte, r.mesure, action = r.action, ouvrirListe = r.ouvrir))
        }
        is Action.Maison -> {
            occupe.value = true
            val i = bulles.size
            bulles.add(Bulle(true, "…", etape = "Je demande à la maison…"))
            portee.launch {
                PiloterMaison(ctx, moteur, texte, i, bulles, {
                    repondre("via Home Assistant") { ConversationRouter23R11(ctx, moteur, action) }
                }, app.voix, occupe).executer()
            }
        }
        is Action.Agenda -> repondre("agenda du téléphone, sans modèle") { ConversationRouter7Texte1(ctx, action) }
        is Action.Taches -> repondre("tâches du téléphone, sans modèle") { texteTaches(ctx) }
        is Action.Travail -> repondre("GitHub, sans modèle") { texteGithub(moteur, ctx) }
        is Action.Depenses -> repondre("dépenses du téléphone, sans modèle") { depenses(ctx, action).first }
        is Action.AjouterEcheance -> repondre { texteAjoutEcheance(ctx, action) }
        is Action.Document -> portee.launch {
            ConversationRouter17(bulles, texte, ctx, action, actifs, portee, app.voix, occupe, moteur, app)
        }
        is Action.Chercher -> portee.launch {
            traiterRecherche(action, actifs, ctx, texte, action.terme, bulles, portee, occupe, app.voix, moteur, app)
        }
        is Action.Contact -> portee.launch {
            traiterRecherche(action, actifs, ctx, texte, action.nom, bulles, portee, occupe, app.voix, moteur, app)
        }
        is Action.Meteo -> portee.launch {
            val meteo = MeteoTel.lire(ctx)
            when {
                meteo != null -> dire(meteo.phrase(action.demain), "Open-Meteo, sans modèle")
                !MeteoTel.autorise(ctx) -> dire("Je n'ai pas la météo : position non autorisée.")
                else -> dire("Je n'ai pas la météo : position ou réseau indisponible.")
            }
        }
        is Action.Web -> portee.launch {
            occupe.value = true
            val bulle = try {
                bulleWeb(ctx, moteur, texte, action.demande.requete, "")
            } catch (e: Throwable) {
                if (e is CancellationException) { occupe.value = false; throw e }
                Bulle(true, erreurLisible(e))
            }
            occupe.value = false
            bulles.add(bulle)
        }
        is Action.Lieux -> portee.launch {
            occupe.value = true
            val bulle = try {
                bulleLieuxComplete(ctx, texte, action.demande)
            } catch (e: Throwable) {
                if (e is CancellationException) { occupe.value = false; throw e }
                Bulle(true, erreurLisible(e))
            }
            occupe.value = false
            bulles.add(bulle)
        }
        // Ce qui engage (un rendez-vous, une tâche, un appel, un message) attend un « oui ».
        is Action.NouveauRdv -> dire("J'ajoute « ${action.titre} » ${action.quand} ?", "confirmation", action)
        is Action.NouvelleTache -> dire("J'ajoute la tâche « ${action.titre} » ?", "confirmation", action)
        is Action.Appel -> dire("Voici l'appel à ${action.cible}, vérifie avant que je compose.", "confirmation", action)
        is Action.Sms -> dire("Voici le message pour ${action.destinataire} : « ${action.message} ».", "confirmation", action)
        // Ce que j'ai manqué : le résumé des notifications lues, sur le moment.
        is Action.Manque -> portee.launch { Proactif.resumeMaintenant(ctx, moteur, actifs).let { dire(it.texte, it.mesure) } }
        // Les messages reçus (SMS) et ceux d'un réseau (tous si aucun n'est nommé) : leurs notifications, résumées.
        is Action.LireSms -> dire(resumer(Messages.INSTANCE.sms(ServiceNotifications.notifications.value)), "notifications du téléphone")
        is Action.Reseaux -> dire(resumer(ServiceNotifications.notifications.value.reseaux(action.app)), "notifications du téléphone")
        // Pause et reprise du lecteur suivi, comme les étapes des routines ; « suivant » et « précédent » vont au modèle.
        is Action.Lecteur -> if (action.commande == Action.Commande.PAUSE || action.commande == Action.Commande.REPRENDRE) {
            dire(
                PortesTelephone(ctx, moteur.coffre).musique(action.commande == Action.Commande.PAUSE).texte
                    .ifEmpty { "Rien ne joue en ce moment." },
                "lecteur du téléphone",
            )
        } else modele()
        // L'itinéraire : la destination résolue, puis Maps ou Waze (Waze d'abord quand il est nommé).
        is Action.Navigation -> portee.launch {
            val cible = cibleNavigation(ctx, action.destination)
            if (lancerNavigation(ctx, cible.adresse, cible.lat, cible.lon, action.waze)) {
                dire("Je lance l'itinéraire" + (if (cible.libelle.isBlank()) "." else " vers ${cible.libelle}."))
            } else {
                dire("Je ne trouve ni Google Maps ni Waze sur ce téléphone.")
            }
        }
        // Un morceau cherché par le lecteur du téléphone.
        is Action.Musique -> try {
            ctx.startActivity(Intent(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH).putExtra(SearchManager.QUERY, action.recherche))
            dire("Je demande « ${action.recherche} » à ton lecteur.", "lecteur du téléphone")
        } catch (e: ActivityNotFoundException) {
            dire("Aucun lecteur de musique ne répond pour « ${action.recherche} ».", "lecteur du téléphone")
        }
        // Un radar 1001rss et les titres de ses articles ; sans nom, la liste des radars.
        is Action.Radar -> repondre("1001rss, sans modèle") {
            val client = Rss1001Client(ctx)
            val radars = client.radars()
            // « les voitures électriques » désigne le radar « Voitures électriques ».
            val radar = radars.find { it.titre.isNotBlank() && action.nom.endsWith(it.titre, ignoreCase = true) }
            when {
                action.nom.isEmpty() -> "Tes radars : " + radars.joinToString(", ") { it.titre }.ifEmpty { "aucun" } + "."
                radar == null -> "Je n'ai pas de radar « ${action.nom} » sur 1001rss."
                else -> "Radar « ${radar.titre} » : " + client.articlesRadar(radar).articles.joinToString(" ; ") { it.titre }.ifEmpty { "aucun article" } + "."
            }
        }
        // Le dernier appel manqué des notifications, à confirmer comme un appel.
        is Action.RappelerManque -> Appels.dernierManque(ServiceNotifications.notifications.value)
            ?.let { executerAction(Action.Appel(it), texte, ctx, moteur, actifs, bulles, portee, occupe) }
            ?: dire("Je ne vois aucun appel manqué dans les notifications.")
        else -> modele()
    }
}

/** La réponse de MIA dans sa bulle, lue à voix haute si les réglages le demandent. */
internal fun direBulle(ctx: Context, bulles: SnapshotStateList<Bulle>, bulle: Bulle) {
    bulles.add(bulle)
    if (Reglages(ctx).lireAVoixHaute) (ctx.applicationContext as MiaApp).voix.dire(bulle.texte)
}

/** Le message d'une erreur, tel qu'on peut le montrer. */
private fun erreurLisible(e: Throwable): String = e.message ?: e.javaClass.simpleName
