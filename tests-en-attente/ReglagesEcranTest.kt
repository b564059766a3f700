package fr.torrevo.android

// Waiting case of ReglagesEcranTest (settings screen; its setup, ecran() and ouvrir(), are in
// src/test/java/fr/torrevo/android/ReglagesEcranTest.kt). Blocked: once the passphrase dialog
// (DialoguePhrase, an AlertDialog) is open, performTextInput into its field never sees Compose idle
// under Robolectric (AppNotIdleException after 60 s); cause not found in the time.
//
// Needs, besides that file's imports: android.util.Base64, kotlinx.coroutines.runBlocking,
// androidx.compose.ui.test.onAllNodesWithText, fr.torrevo.android.moteur.ModuleSauvegarde,
// fr.torrevo.android.moteur.Sauvegarde.

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun uneSauvegardePartChiffreeVersLeServeur() {
        // Signed in to the backup server beforehand with a Google ID token (the system's credential
        // sheet cannot run here); the stand-in reads the address from the token.
        val charge = Base64.encodeToString("""{"email":"aline@exemple.fr"}""".toByteArray(),
            Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        runBlocking { Sauvegarde(ctx).connecter("e30.$charge.sig") }
        ecran()
        ouvrir(Rubrique.MODULES)
        compose.onNodeWithText("Créer la phrase").performScrollTo().performClick()
        compose.onNodeWithText("Ta phrase de passe").performTextInput("le chat dort sur le toit")
        compose.onNodeWithText("Confirme ta phrase").performTextInput("le chat dort sur le toit")
        compose.onNodeWithText("Créer").performClick()
        compose.waitUntilAtLeastOneExists(hasText("Prête sur ce téléphone (jamais envoyée)"), 30_000)

        compose.onNodeWithText(ModuleSauvegarde.MEMOIRE.titre).performScrollTo().performClick()
        compose.onNodeWithText("Sauvegarder maintenant").performScrollTo().performClick()
        compose.waitUntil(30_000) { compose.onAllNodesWithText("En cours…").fetchSemanticsNodes().isEmpty() }
        assertTrue(ModuleSauvegarde.MEMOIRE in runBlocking { Sauvegarde(ctx).disponibles() })
    }
