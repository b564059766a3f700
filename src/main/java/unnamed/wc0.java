// Stands for androidx.activity.ComponentActivity.
package unnamed;

import androidx.activity.ComponentActivity;

public class wc0 extends ComponentActivity {
}
