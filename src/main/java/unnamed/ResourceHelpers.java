/*
 * Stands for androidx.compose.ui.res.PainterResources_androidKt.painterResource (painter,
 * painterResource: the painter of a drawable resource, as a Peintre) and
 * androidx.activity.compose.ActivityResultRegistryKt.rememberLauncherForActivityResult
 * (lanceurMemorise: a remembered launcher for a contract, as a LanceurActivite). Both are composables
 * called in compiled form, with the real composer behind the facade one.
 */
package unnamed;

import androidx.activity.compose.ActivityResultRegistryKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.jvm.functions.Function1;

public final class ResourceHelpers {
    private ResourceHelpers() {
    }

    public static Peintre painter(int id, Composer composer, int changed) {
        return new Peintre(PainterResources_androidKt.painterResource(id, ql1.real(composer), changed));
    }

    public static Peintre painterResource(int id, Composer composer, int changed) {
        return new Peintre(PainterResources_androidKt.painterResource(id, ql1.real(composer), changed));
    }

    public static LanceurActivite lanceurMemorise(ContratPermission contrat, Function1 resultat, Composer composer,
            int changed) {
        return new LanceurActivite(ActivityResultRegistryKt.rememberLauncherForActivityResult(contrat, resultat,
                ql1.real(composer), changed));
    }
}
