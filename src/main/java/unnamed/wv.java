// Stands for androidx.biometric.BiometricPrompt.PromptInfo and its Builder: a = title,
// b = subtitle, c = confirmationRequired, d = allowed authenticators; a() = build.
package unnamed;

import androidx.biometric.BiometricPrompt;

public final class wv {
    public CharSequence a;
    public CharSequence b;
    public boolean c = true;
    public char d;
    public BiometricPrompt.PromptInfo reel;

    public final wv a() {
        BiometricPrompt.PromptInfo.Builder constructeur = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(a)
                .setSubtitle(b)
                .setConfirmationRequired(c);
        if (d != 0) {
            constructeur.setAllowedAuthenticators(d);
        }
        wv info = new wv();
        info.a = a;
        info.b = b;
        info.c = c;
        info.d = d;
        info.reel = constructeur.build();
        return info;
    }
}
