package fr.torrevo.android

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import fr.torrevo.android.modules.JournalPlanning
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Modules
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** MiaApp rend WorkManager prêt ; le journal du soir est planifié avec son module, annulé sans lui. */
@RunWith(RobolectricTestRunner::class)
class JournalPlanningTest {
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()

    private fun etat(): WorkInfo.State? =
        WorkManager.getInstance(ctx).getWorkInfosForUniqueWork("mia-journal").get().firstOrNull()?.state

    @Test
    fun planifieAvecLeModule() {
        Modules(ctx).activer(ModuleMia.JOURNAL, true)
        JournalPlanning.planifier(ctx, true)
        assertEquals(WorkInfo.State.ENQUEUED, etat())

        Modules(ctx).activer(ModuleMia.JOURNAL, false)
        JournalPlanning.planifier(ctx)
        assertEquals(WorkInfo.State.CANCELLED, etat())
    }
}
