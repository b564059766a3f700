/*
 * The Dalvevio bridge on a phone without the companion app: binding fails as ABSENT, and every
 * call that needs the client answers without one.
 */
package fr.torrevo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import fr.torrevo.android.moteur.EtatPont;
import fr.torrevo.android.moteur.PontDalvevio;
import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// A plain Application: the bridge needs only a context.
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class PontDalvevioTest {

    @Test
    public void sansDalvevioLePontEstAbsent() throws Exception {
        Context contexte = ApplicationProvider.getApplicationContext();
        PontDalvevio pont = PontDalvevio.INSTANCE;

        Boolean lie = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
            (portee, suite) -> pont.assurer(contexte, true, suite));

        assertFalse(lie);
        assertEquals(EtatPont.ABSENT, pont.getEtat().getValue());
        assertFalse(pont.connecte());
        assertNull(pont.instance());
        // Not installed: nothing to wait for.
        assertFalse(pont.attendu(contexte));
        Pair<?, ?> compte = pont.compte();
        assertNull(compte.getFirst());
        assertEquals("DALVEVIO_ABSENT", compte.getSecond());
        assertNull(pont.etatDalvevio());
        assertFalse(pont.telecharger());
    }
}
