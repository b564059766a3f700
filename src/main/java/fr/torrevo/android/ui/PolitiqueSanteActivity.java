/*
 * Activity whose onCreate calls super first, then hands itself and a fixed lambda from
 * ComposableSingletons$TelephoneUiKt to xc0.a.
 */
package fr.torrevo.android.ui;

import android.os.Bundle;

import unnamed.wc0;
import unnamed.xc0;

public final class PolitiqueSanteActivity extends wc0 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        xc0.a(this, ComposableSingletons$TelephoneUiKt.INSTANCE.getLambda$_944905924$app());
    }
}
