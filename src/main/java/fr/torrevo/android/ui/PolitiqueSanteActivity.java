/*
 * Activity whose onCreate calls super first, then hands itself and a fixed lambda from
 * ComposableSingletons$TelephoneUiKt to ComponentActivityKt.setContent.
 */
package fr.torrevo.android.ui;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;

import kotlin.jvm.functions.Function2;

public final class PolitiqueSanteActivity extends ComponentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentActivityKt.setContent(this, null, (Function2) ComposableSingletons$TelephoneUiKt.INSTANCE.getLambda$_944905924$app());
    }
}
