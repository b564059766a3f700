/*
 * Bundles a captured image, the Depense built from it, the TicketExtrait that was read and the lu
 * flag into one immutable draft. The getters return the stored references, including the image
 * array itself.
 */
package fr.torrevo.android.ui;

import fr.torrevo.android.modules.Depense;
import fr.torrevo.android.modules.TicketExtrait;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** Une depense photographiee en attendant tes rectifications. */
public final class BrouillonDepense {
    private final byte[] image;
    private final Depense depense;
    private final TicketExtrait extrait;
    /** Les chiffres viennent-ils d'une vraie lecture ? Vrai par defaut. */
    private final boolean lu;

    public BrouillonDepense(byte[] image, Depense depense, TicketExtrait extrait, boolean lu) {
        this.image = image; this.depense = depense; this.extrait = extrait; this.lu = lu;
    }

    public BrouillonDepense(byte[] image, Depense depense, TicketExtrait extrait, boolean lu, int mask, DefaultConstructorMarker marker) {
        // Bit 8 of mask forces lu to true whatever was passed, which gives the default named on
        // the field; no other bit changes anything, so mask 8 with lu false still yields true.
        this(image, depense, extrait, (mask & 8) != 0 ? true : lu);
    }

    public final byte[] getImage() {
        return image;
    }

    public final Depense getDepense() {
        return depense;
    }

    public final TicketExtrait getExtrait() {
        return extrait;
    }

    public final boolean getLu() {
        return lu;
    }
}
