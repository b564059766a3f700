// Stands for com.google.android.gms.tasks.Task: a = addOnFailureListener,
// b = addOnSuccessListener.
package unnamed;

import com.google.android.gms.tasks.Task;

public final class mg4 {
    public final Task<Object> reel;

    @SuppressWarnings("unchecked")
    public mg4(Task<?> reel) {
        this.reel = (Task<Object>) reel;
    }

    public final mg4 a(p03 ecouteur) {
        reel.addOnFailureListener(ecouteur);
        return this;
    }

    public final mg4 b(v03 ecouteur) {
        reel.addOnSuccessListener(ecouteur);
        return this;
    }
}
