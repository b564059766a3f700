// Stands for androidx.fragment.app.FragmentActivity.
package unnamed;

import androidx.fragment.app.FragmentActivity;

public abstract class xi1 extends FragmentActivity {
}
