/*
 * Draws an account card. CarteCompte_Lb_0hxI checks its arguments, builds per-argument change
 * flags, resolves the defaulted parameters and hands a content lambda to VerreKt.SurfaceVerre.
 * That lambda, renderCarteContent, lays out a column holding a header row (avatar, title and name,
 * connection badge), the item chips, the value text, the caller's two content slots and an
 * optional connection text. Small helpers draw the badge label, the chip list and each chip, and
 * describeConnection builds the badge's semantics text. After drawing, the entry point registers
 * recomposeCarteBody so a later pass can repeat the call with the same arguments and defaults
 * mask.
 */
package fr.torrevo.android.ui;

import androidx.compose.ui.text.font.FontWeight;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import unnamed.a6;
import unnamed.at3;
import unnamed.b14;
import unnamed.b72;
import unnamed.bm2;
import unnamed.c33;
import unnamed.cb0;
import unnamed.d14;
import unnamed.e32;
import unnamed.eb0;
import unnamed.em2;
import unnamed.eo;
import unnamed.eo4;
import unnamed.ev;
import unnamed.fm2;
import unnamed.fv;
import unnamed.g64;
import unnamed.gb0;
import unnamed.gp;
import unnamed.hn4;
import unnamed.ib0;
import unnamed.it3;
import unnamed.ji3;
import unnamed.jr2;
import unnamed.jt3;
import unnamed.kt3;
import unnamed.kx;
import unnamed.ld0;
import unnamed.lt3;
import kotlin.Unit;
import unnamed.ly;
import unnamed.mm2;
import unnamed.mr2;
import unnamed.na0;
import unnamed.pe0;
import unnamed.pw4;
import unnamed.qe4;
import unnamed.ql1;
import unnamed.r21;
import unnamed.sa0;
import unnamed.sn;
import unnamed.sp2;
import unnamed.sv4;
import unnamed.t04;
import unnamed.tz2;
import unnamed.v62;
import unnamed.vh1;
import unnamed.vm2;
import unnamed.we0;
import unnamed.wj3;
import unnamed.xe0;
import unnamed.y90;
import unnamed.yc;
import unnamed.ye1;
import unnamed.yv1;
import unnamed.z83;
import unnamed.ze0;
import unnamed.zs3;

public abstract class CarteCompteKt {
    /**
     * titre, sousTitre, items, valeur and contenuBas must be non-null, because getClass throws
     * NullPointerException on null. nom, texteConnexion and icone may be null. Bits 128, 256 and
     * 512 of defaults mark texteConnexion, icone and contenuGauche as defaulted, and the values
     * passed for them are then ignored.
     */
    public static final void CarteCompte_Lb_0hxI(String titre, String sousTitre, long couleurFond, String nom, boolean connecte, List<String> items, String valeur, String texteConnexion, Integer icone, Function3 contenuGauche, Function3 contenuBas, xe0 composer, int changed, int changed1, int defaults) {
        int bits;
        String texteConnexionResolu;
        Integer iconeResolue;
        Function3 contenuGaucheResolu;
        titre.getClass();
        sousTitre.getClass();
        items.getClass();
        valeur.getClass();
        contenuBas.getClass();
        ql1 composerImpl = (ql1) composer;
        composerImpl.e0(13934057);
        // Change flags: mark each argument as changed or unchanged unless the caller already knows
        if ((changed & 6) == 0) {
            // Each argument owns a three-bit slot in bits: titre uses 2/4, sousTitre 16/32,
            // couleurFond 128/256, and so on up to contenuGauche at 268435456/536870912. A slot is
            // filled only when the caller's changed leaves it zero. For example, changed = 0 with
            // f(titre) true gives bits = 4.
            bits = (composerImpl.f(titre) ? 4 : 2) | changed;
        } else {
            bits = changed;
        }
        if ((changed & 48) == 0) {
            bits |= composerImpl.f(sousTitre) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            bits |= composerImpl.e(couleurFond) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            bits |= composerImpl.f(nom) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            bits |= composerImpl.g(connecte) ? 16384 : 8192;
        }
        if ((196608 & changed) == 0) {
            // Bit 262144 of changed selects h instead of f for items, and both feed the same
            // 65536/131072 slot.
            bits |= ((262144 & changed) == 0 ? composerImpl.f(items) : composerImpl.h(items)) ? 131072 : 65536;
        }
        if ((changed & 1572864) == 0) {
            bits |= composerImpl.f(valeur) ? 1048576 : 524288;
        }
        if ((defaults & 128) != 0) {
            // 12582912 is 4194304 | 8388608, both flags of the texteConnexion slot, so a defaulted
            // value is never checked. The null replaces it only inside the drawing branch.
            bits |= 12582912;
            texteConnexionResolu = texteConnexion;
        } else if ((12582912 & changed) == 0) {
            texteConnexionResolu = texteConnexion;
            bits |= composerImpl.f(texteConnexionResolu) ? 8388608 : 4194304;
        } else {
            texteConnexionResolu = texteConnexion;
        }
        if ((defaults & 256) != 0) {
            // 100663296 is 33554432 | 67108864, filling the icone slot the same way for a
            // defaulted icon.
            bits |= 100663296;
            iconeResolue = icone;
        } else if ((100663296 & changed) == 0) {
            iconeResolue = icone;
            bits |= composerImpl.f(iconeResolue) ? 67108864 : 33554432;
        } else {
            iconeResolue = icone;
        }
        if ((defaults & 512) != 0) {
            // 805306368 is 268435456 | 536870912, filling the contenuGauche slot when it is
            // defaulted.
            bits |= 805306368;
        } else if ((changed & 805306368) == 0) {
            bits |= composerImpl.h(contenuGauche) ? 536870912 : 268435456;
        }
        // contenuBas takes its 2/4 slot in changed1, since eleven three-bit slots plus bit 0 would
        // not fit in one int.
        int maskedBits = (changed1 & 6) == 0 ? changed1 | (composerImpl.h(contenuBas) ? 4 : 2) : changed1;
        // 306783379 keeps bit 0 plus the low flag of every slot (2, 16, 128 … 268435456). The
        // second argument is false only when the masked bits equal 306783378, with bit 0 clear and
        // every slot showing its low flag, and when contenuBas's slot is exactly 2. A slot reading
        // 4, as in the titre example, makes it true.
        if (composerImpl.S(bits & 1, (bits & 306783379) != 306783378 || (maskedBits & 3) != 2)) {
            if ((defaults & 128) != 0) {
                // Defaulted parameters are swapped for their defaults only on the drawing path, so
                // the skipped path keeps the caller's values.
                texteConnexionResolu = null;
            }
            String texteConnexionAffiche = texteConnexionResolu;
            if ((defaults & 256) != 0) {
                iconeResolue = null;
            }
            Integer iconeAffiche = iconeResolue;
            if ((defaults & 512) != 0) {
                // A defaulted contenuGauche becomes the shared lambda from
                // ComposableSingletons$CarteCompteKt.
                contenuGaucheResolu = ComposableSingletons$CarteCompteKt.INSTANCE.getLambda$_987500885$app();
            } else {
                contenuGaucheResolu = contenuGauche;
            }
            final Function3 contenuGaucheCapture = contenuGaucheResolu;
            sa0 palette = ((bm2) composerImpl.j(em2.a)).a;
            // The card body is a lambda keyed -268925281 that captures every resolved value and
            // the palette read just above.
            VerreKt.SurfaceVerre(sn.O(g64.f(jr2.f, 1.0F), 0.0F, 8.0F, 0.0F, 4.0F, 5), null, false, null, c33.Y(-268925281, (Function3) (cardScope, innerComposer, flags) -> renderCarteContent(palette, valeur, contenuGaucheCapture, texteConnexionAffiche, contenuBas, couleurFond, connecte, titre, iconeAffiche, sousTitre, nom, items, (gb0) cardScope, (xe0) innerComposer, ((Integer) flags).intValue()), composerImpl), composerImpl, 24582, 14);
        } else {
            composerImpl.V();
            contenuGaucheResolu = contenuGauche;
        }
        // Registration runs on both the drawing and the skipped path.
        wj3 scope = composerImpl.t();
        if (scope != null) {
            final Function3 contenuGaucheCapture2 = contenuGaucheResolu;
            final String texteConnexionAffiche2 = texteConnexionResolu;
            final Integer iconeAffiche2 = iconeResolue;
            // The same changed, changed1 and defaults are captured, so a repeat call resolves
            // defaults exactly as this one did.
            scope.d = (given0, given1) -> recomposeCarteBody(titre, sousTitre, couleurFond, nom, connecte, items, valeur, texteConnexionAffiche2, iconeAffiche2, contenuGaucheCapture2, contenuBas, changed, changed1, defaults, (xe0) given0, ((Integer) given1).intValue());
        }
    }

    /**
     * Draws the card body inside cardScope and always returns Unit.INSTANCE. The caller's two content
     * slots both receive 6 as their flags.
     */
    private static final Unit renderCarteContent(sa0 palette, String valeur, Function3 contenuGauche, String texteConnexion, Function3 contenuBas, long couleurFond, boolean connecte, String titre, Integer icone, String sousTitre, String nom, List<String> items, gb0 cardScope, xe0 composer, int changes) {
        Integer contentChanged = 6;
        cardScope.getClass();
        boolean z = true;
        // 17 tests bit 0 and bit 4. The body is skipped only when exactly bit 4 is set, that is,
        // when the masked value is 16.
        if ((changes & 17) == 16) {
            z = false;
        }
        ql1 composerImpl = (ql1) composer;
        if (composerImpl.S(changes & 1, z)) {
            jr2 base = jr2.f;
            mr2 paddedModifier = sn.K(base, 16.0F);
            gp columnSpacing = new gp(10.0F, true, new a6((byte) 19));
            ev horizontalStart = y90.t;
            eb0 columnPolicy = cb0.a(columnSpacing, horizontalStart, composerImpl, 6);
            int columnKey = Long.hashCode(composerImpl.U);
            z83 columnLocals = composerImpl.l();
            mr2 columnModifier = pw4.g0(composerImpl, paddedModifier);
            pe0.c.getClass();
            // Outer column node
            composerImpl.g0();
            boolean inserting = composerImpl.T;
            v62 nodeFactory = b72.X;
            if (inserting) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.p0();
            }
            ld0 applyPolicy = sp2.l;
            sv4.b(composerImpl, applyPolicy, columnPolicy);
            ld0 applyLocals = sp2.k;
            sv4.b(composerImpl, applyLocals, columnLocals);
            Integer columnKeyBoxed = columnKey;
            ld0 applyKey = sp2.m;
            sv4.b(composerImpl, applyKey, columnKeyBoxed);
            sv4.a(composerImpl);
            ld0 applyModifier = sp2.j;
            sv4.b(composerImpl, applyModifier, columnModifier);
            // Header row: avatar, name and connection badge
            fv centerVertically = y90.r;
            jt3 headerPolicy = it3.a(new gp(12.0F, true, new a6((byte) 19)), centerVertically, composerImpl, 54);
            int headerKey = Long.hashCode(composerImpl.U);
            z83 headerLocals = composerImpl.l();
            mr2 headerModifier = pw4.g0(composerImpl, base);
            composerImpl.g0();
            if (composerImpl.T) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.p0();
            }
            sv4.b(composerImpl, applyPolicy, headerPolicy);
            sv4.b(composerImpl, applyLocals, headerLocals);
            ze0.t(headerKey, composerImpl, applyKey, composerImpl);
            sv4.b(composerImpl, applyModifier, headerModifier);
            // Round avatar with either the icon or the initials
            mr2 avatarBackground = tz2.t(g64.o(base, 40.0F), couleurFond, at3.a);
            mm2 avatarPolicy = ly.c(y90.l, false);
            int avatarKey = Long.hashCode(composerImpl.U);
            z83 avatarLocals = composerImpl.l();
            mr2 avatarModifier = pw4.g0(composerImpl, avatarBackground);
            composerImpl.g0();
            if (composerImpl.T) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.p0();
            }
            sv4.b(composerImpl, applyPolicy, avatarPolicy);
            sv4.b(composerImpl, applyLocals, avatarLocals);
            ze0.t(avatarKey, composerImpl, applyKey, composerImpl);
            sv4.b(composerImpl, applyModifier, avatarModifier);
            // Each branch opens c0 with its own key and closes it with p(false), so the two
            // alternatives stay apart.
            if (icone != null) {
                composerImpl.c0(1952755947);
                yv1.b(yc.H(icone, composerImpl, 0), null, g64.o(base, 22.0F), -4294967296L, composerImpl, 3512, 0);
                composerImpl.p(false);
            } else {
                composerImpl.c0(405993554);
                FontWeight boldWeight = vh1.m;
                // With no icon, the avatar shows sousTitre in bold at size 18, not nom.
                hn4.b(sousTitre, null, -4294967296L, null, e32.G(18), boldWeight, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 1597824, 0, 262058);
                composerImpl.p(false);
            }
            composerImpl.p(true);
            // Title and account name
            mr2 weightedModifier = kt3.a(base, 1.0F);
            eb0 textPolicy = cb0.a(fm2.c, horizontalStart, composerImpl, 0);
            int textKey = Long.hashCode(composerImpl.U);
            z83 textLocals = composerImpl.l();
            mr2 textModifier = pw4.g0(composerImpl, weightedModifier);
            composerImpl.g0();
            if (composerImpl.T) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.p0();
            }
            sv4.b(composerImpl, applyPolicy, textPolicy);
            sv4.b(composerImpl, applyLocals, textLocals);
            ze0.t(textKey, composerImpl, applyKey, composerImpl);
            sv4.b(composerImpl, applyModifier, textModifier);
            r21 themeLocal = em2.a;
            hn4.b(titre, null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 1, 0, null, ((bm2) composerImpl.j(themeLocal)).b.h, composerImpl, 0, 24576, 114686);
            // A null nom shows "Non connecté" in palette.s, limited to one line.
            String nomAffiche = nom == null ? "Non connecté" : nom;
            eo4 nomStyle = ((bm2) composerImpl.j(themeLocal)).b.l;
            hn4.b(nomAffiche, null, palette.s, null, 0L, null, 0L, null, null, 0L, 2, false, 1, 0, null, nomStyle, composerImpl, 0, 24960, 110586);
            composerImpl.p(true);
            // Connection badge
            zs3 badgeShape = at3.a(50);
            kx badgeBorder;
            long badgeColor;
            // A connected badge gets a fill derived from getVertConnecte with 0.16F and no border.
            // A disconnected badge gets fill 0L and a border built from palette.A and 1.0F.
            if (connecte) {
                composerImpl.c0(-149802824);
                badgeColor = na0.c(getVertConnecte(composerImpl, 0), 0.16F);
                composerImpl.p(false);
                badgeBorder = null;
            } else {
                composerImpl.c0(-149801840);
                composerImpl.p(false);
                badgeBorder = ji3.a(palette.A, 1.0F);
                badgeColor = 0L;
            }
            // The semantics block is rebuilt and handed to m0 only when either check reports true
            // or P() returns we0.a; otherwise the earlier block is reused. Both checks run,
            // because | does not short-circuit.
            boolean semanticsChanged = composerImpl.g(connecte) | composerImpl.f(titre);
            Object semanticsBlock = composerImpl.P();
            if (semanticsChanged || semanticsBlock == we0.a) {
                semanticsBlock = (Function1) semantics -> describeConnection(connecte, titre, (d14) semantics);
                composerImpl.m0(semanticsBlock);
            }
            qe4.a(t04.a(base, false, (Function1) semanticsBlock), badgeShape, badgeColor, 0L, 0.0F, 0.0F, badgeBorder, c33.Y(1598999306, (Function2) (innerComposer, flags) -> renderConnectionLabelBody(connecte, palette, (xe0) innerComposer, ((Integer) flags).intValue()), composerImpl), composerImpl, 12582912, 56);
            composerImpl.p(true);
            // Item chips
            vm2.e(null, new gp(6.0F, true, new a6((byte) 19)), new gp(6.0F, true, new a6((byte) 19)), null, 0, 0, c33.Y(1698070308, (Function3) (flowScope, innerComposer, flags) -> renderItemListBody(items, palette, (ye1) flowScope, (xe0) innerComposer, ((Integer) flags).intValue()), composerImpl), composerImpl, 1573296, 57);
            eo4 valeurStyle = ((bm2) composerImpl.j(themeLocal)).b.l;
            hn4.b(valeur, null, palette.s, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, valeurStyle, composerImpl, 0, 0, 131066);
            // contenuGauche is placed in the column after valeur, not beside it, and receives
            // ib0.a as its scope.
            contenuGauche.invoke(ib0.a, composerImpl, contentChanged);
            // Both branches close through the single p(false) that follows, so a null
            // texteConnexion still opens and closes a group under its own key.
            if (texteConnexion == null) {
                composerImpl.c0(-503602073);
            } else {
                composerImpl.c0(-503602072);
                eo4 texteConnexionStyle = ((bm2) composerImpl.j(themeLocal)).b.l;
                hn4.b(texteConnexion, null, palette.f, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, texteConnexionStyle, composerImpl, 0, 0, 131066);
            }
            composerImpl.p(false);
            // Bottom row with the caller's content
            jt3 footerPolicy = it3.a(new gp(8.0F, true, new a6((byte) 19)), centerVertically, composerImpl, 54);
            int footerKey = Long.hashCode(composerImpl.U);
            z83 footerLocals = composerImpl.l();
            mr2 footerModifier = pw4.g0(composerImpl, base);
            composerImpl.g0();
            if (composerImpl.T) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.p0();
            }
            sv4.b(composerImpl, applyPolicy, footerPolicy);
            sv4.b(composerImpl, applyLocals, footerLocals);
            ze0.t(footerKey, composerImpl, applyKey, composerImpl);
            sv4.b(composerImpl, applyModifier, footerModifier);
            // contenuBas runs inside the footer row with lt3.a as its scope, followed by closing
            // that row and then the outer column.
            contenuBas.invoke(lt3.a, composerImpl, contentChanged);
            composerImpl.p(true);
            composerImpl.p(true);
        } else {
            composerImpl.V();
        }
        return Unit.INSTANCE;
    }

    /**
     * Labels the badge as titre followed by " : connecté" or " : non connecté". The semantics
     * argument must be non-null.
     */
    private static final Unit describeConnection(boolean connecte, String titre, d14 semantics) {
        semantics.getClass();
        b14.g(titre + (connecte ? " : connecté" : " : non connecté"), semantics);
        return Unit.INSTANCE;
    }

    /**
     * Draws "Connecté" in the green from getVertConnecte, or "À relier" in palette.s, at size 12.
     * It is skipped only when the low two bits of changes equal 2.
     */
    private static final Unit renderConnectionLabelBody(boolean connecte, sa0 palette, xe0 composer, int changes) {
        boolean z = true;
        if ((changes & 3) == 2) {
            z = false;
        }
        ql1 composerImpl = (ql1) composer;
        if (composerImpl.S(changes & 1, z)) {
            String libelle = connecte ? "Connecté" : "À relier";
            mr2 padding = sn.L(jr2.f, 10.0F, 4.0F);
            long fontSize = e32.G(12);
            FontWeight weight = vh1.l;
            long couleur;
            if (connecte) {
                composerImpl.c0(-959951786);
                couleur = getVertConnecte(composerImpl, 0);
                composerImpl.p(false);
            } else {
                composerImpl.c0(-959951142);
                composerImpl.p(false);
                couleur = palette.s;
            }
            hn4.b(libelle, padding, couleur, null, fontSize, weight, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 1597488, 0, 262056);
        } else {
            composerImpl.V();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws one chip per item in list order, so an empty list draws none. Each chip has an 8.0F
     * rounded shape and a palette.H background.
     */
    private static final Unit renderItemListBody(List<String> items, sa0 palette, ye1 flowScope, xe0 composer, int changes) {
        flowScope.getClass();
        boolean z = true;
        if ((changes & 17) == 16) {
            z = false;
        }
        ql1 composerImpl = (ql1) composer;
        if (composerImpl.S(changes & 1, z)) {
            for (String item : items) {
                qe4.a(null, at3.b(8.0F), palette.H, 0L, 0.0F, 0.0F, null, c33.Y(-905848273, (Function2) (innerComposer, flags) -> renderItemChip(palette, item, (xe0) innerComposer, ((Integer) flags).intValue()), composerImpl), composerImpl, 12582912, 121);
            }
        } else {
            composerImpl.V();
        }
        return Unit.INSTANCE;
    }

    /**
     * Shows the item text padded 10.0F by 5.0F, at size 13, in palette.q.
     */
    private static final Unit renderItemChip(sa0 palette, String item, xe0 composer, int changes) {
        boolean z = true;
        if ((changes & 3) == 2) {
            z = false;
        }
        ql1 composerImpl = (ql1) composer;
        if (composerImpl.S(changes & 1, z)) {
            hn4.b(item, sn.L(jr2.f, 10.0F, 5.0F), palette.q, null, e32.G(13), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 24624, 0, 262120);
        } else {
            composerImpl.V();
        }
        return Unit.INSTANCE;
    }

    /**
     * Repeats the entry call with bit 0 forced into changed before eo.o0. The defaults mask is
     * passed through unchanged, and the composer comes from the repeat.
     */
    private static final Unit recomposeCarteBody(String titre, String sousTitre, long couleurFond, String nom, boolean connecte, List items, String valeur, String texteConnexion, Integer icone, Function3 contenuGauche, Function3 contenuBas, int changed, int changed1, int defaults, xe0 composer, int updated) {
        CarteCompte_Lb_0hxI(titre, sousTitre, couleurFond, nom, connecte, items, valeur, texteConnexion, icone, contenuGauche, contenuBas, composer, eo.o0(changed | 1), eo.o0(changed1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * The changed argument is ignored, and 0 is always passed on.
     */
    private static final long getVertConnecte(xe0 composer, int changed) {
        return VerreKt.getCouleurVert(composer, 0);
    }
}
