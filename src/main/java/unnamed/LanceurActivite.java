// Stands for androidx.activity.compose.ManagedActivityResultLauncher: lancer = launch.
package unnamed;

import androidx.activity.result.ActivityResultLauncher;

public final class LanceurActivite {
    public final ActivityResultLauncher<Object> reel;

    @SuppressWarnings("unchecked")
    public LanceurActivite(ActivityResultLauncher<?> reel) {
        // The unchecked cast widens the launcher's input type to Object, so lancer can pass any
        // value; no type check is made here.
        this.reel = (ActivityResultLauncher<Object>) reel;
    }

    /**
     * Hands entree unchanged to the wrapped launcher.
     */
    public final void lancer(Object entree) {
        reel.launch(entree);
    }
}
