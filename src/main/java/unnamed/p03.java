// Stands for com.google.android.gms.tasks.OnFailureListener.
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

public abstract class p03 implements OnFailureListener {
}
