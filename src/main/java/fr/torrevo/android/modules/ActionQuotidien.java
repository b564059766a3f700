/*
 * Defines the daily actions as subclasses of Action. Actions without data are singletons reached
 * through INSTANCE. Actions that carry data are value classes with final fields, and their equals,
 * hashCode and toString compare and print every field, so two separately built actions with the
 * same data are equal. Every variant passes null up to Action's constructor through the marker
 * overload, and none of them holds shared mutable state.
 */
package fr.torrevo.android.modules;

import java.util.List;

import unnamed.DefaultConstructorMarker;
import unnamed.Equality;
import unnamed.StringFormatHelper;

public abstract class ActionQuotidien extends Action {

    /**
     * The private no-argument constructor is the single path to Action's constructor, and every
     * subclass reaches it through the marker overload below.
     */
    private ActionQuotidien() {
        super(null);
    }

    /**
     * super(null) in each nested class resolves to this overload because it is the only
     * one-argument constructor. The marker value is ignored, so passing null is the expected call.
     */
    public ActionQuotidien(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * Copies Action's flag, so this base class reports the same value as Action.
     */
    public static final int $stable = Action.$stable;

    /**
     * This is a singleton: the private constructor means INSTANCE is the only object, so the
     * type-based equals matches identity and the fixed hashCode stays consistent with it.
     * ArreterParole, DemarrerParole, RedigerJournal and RejouerMemo follow the same pattern with
     * their own constants.
     */
    public static final class ArreterEnregistrement extends ActionQuotidien {
        public static final ArreterEnregistrement INSTANCE = new ArreterEnregistrement();

        private ArreterEnregistrement() {
            super(null);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            return o instanceof ArreterEnregistrement;
        }

        @Override
        public int hashCode() {
            return 1655194694;
        }

        @Override
        public String toString() {
            return "ArreterEnregistrement";
        }
    }

    public static final class ArreterParole extends ActionQuotidien {
        public static final ArreterParole INSTANCE = new ArreterParole();

        private ArreterParole() {
            super(null);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            return o instanceof ArreterParole;
        }

        @Override
        public int hashCode() {
            return -337278979;
        }

        @Override
        public String toString() {
            return "ArreterParole";
        }
    }

    public static final class DemarrerParole extends ActionQuotidien {
        public static final DemarrerParole INSTANCE = new DemarrerParole();

        private DemarrerParole() {
            super(null);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            return o instanceof DemarrerParole;
        }

        @Override
        public int hashCode() {
            return -523417168;
        }

        @Override
        public String toString() {
            return "DemarrerParole";
        }
    }

    public static final class Enregistrer extends ActionQuotidien {
        public static final int $stable = Action.$stable;
        /**
         * Final and set only in the constructor, so an Enregistrer never changes its reunion value
         * after creation.
         */
        private final boolean reunion;

        public Enregistrer(boolean reunion) {
            super(null);
            this.reunion = reunion;
        }

        public final boolean getReunion() {
            return this.reunion;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Enregistrer)) return false;
            Enregistrer that = (Enregistrer) o;
            return this.reunion == that.reunion;
        }

        @Override
        public int hashCode() {
            // Boolean.hashCode gives 1231 for true and 1237 for false, so the two distinct
            // Enregistrer values hash differently and equal ones hash alike.
            return Boolean.hashCode(this.reunion);
        }

        @Override
        public String toString() {
            return "Enregistrer(reunion=" + this.reunion + ")";
        }
    }

    public static final class OublieConfirme extends ActionQuotidien {
        public static final int $stable = Action.$stable;
        /**
         * ids and apercu both take part in equality, so the same ids with a different apercu form
         * a different action.
         */
        private final List<Long> ids;
        private final String apercu;

        /**
         * The list is stored as given and not copied, so later changes made through the caller's
         * reference show up in getIds, equals and hashCode.
         */
        public OublieConfirme(List<Long> ids, String apercu) {
            super(null);
            this.ids = ids;
            this.apercu = apercu;
        }

        public final List<Long> getIds() {
            return this.ids;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof OublieConfirme)) return false;
            OublieConfirme that = (OublieConfirme) o;
            if (!Equality.equal(this.ids, that.ids)) return false;
            return Equality.equal(this.apercu, that.apercu);
        }

        @Override
        public int hashCode() {
            // Both fields must be non-null, since hashCode is called on them directly. The parts
            // combine as ids times 31 plus apercu; for example, hashes 2 and 5 give 67. Any
            // overflow wraps silently in int arithmetic.
            int i = this.ids.hashCode();
            return this.apercu.hashCode() + (i * 31);
        }

        @Override
        public String toString() {
            List<Long> ids = this.ids;
            String apercu = this.apercu;
            return "OublieConfirme(ids=" + ids + ", apercu=" + apercu + ")";
        }
    }

    public static final class Oublier extends ActionQuotidien {
        public static final int $stable = Action.$stable;
        /**
         * Must be non-null, because hashCode calls terme.hashCode directly.
         */
        private final String terme;

        public Oublier(String terme) {
            super(null);
            this.terme = terme;
        }

        public final String getTerme() {
            return this.terme;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Oublier)) return false;
            Oublier that = (Oublier) o;
            return Equality.equal(this.terme, that.terme);
        }

        @Override
        public int hashCode() {
            return this.terme.hashCode();
        }

        @Override
        public String toString() {
            return StringFormatHelper.join("Oublier(terme=", this.terme, ")");
        }
    }

    public static final class ProgrammeTv extends ActionQuotidien {
        /**
         * ORs the two flags, so the result is nonzero whenever either Action or DemandeTv reports
         * a nonzero value.
         */
        public static final int $stable = Action.$stable | DemandeTv.$stable;
        private final DemandeTv demande;

        public ProgrammeTv(DemandeTv demande) {
            super(null);
            this.demande = demande;
        }

        public final DemandeTv getDemande() {
            return this.demande;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ProgrammeTv)) return false;
            ProgrammeTv that = (ProgrammeTv) o;
            // Equality delegates to DemandeTv's own equals, so two ProgrammeTv actions match
            // exactly when their demandes do.
            return Equality.equal(this.demande, that.demande);
        }

        @Override
        public int hashCode() {
            // demande must be non-null here, since its hashCode is called directly.
            return this.demande.hashCode();
        }

        @Override
        public String toString() {
            return "ProgrammeTv(demande=" + this.demande + ")";
        }
    }

    public static final class ProposerFiche extends ActionQuotidien {
        public static final int $stable = Action.$stable;
        /**
         * maj and fait are both compared in equals and hashed, so each must be non-null.
         */
        private final MajFiche maj;
        private final String fait;

        public ProposerFiche(MajFiche maj, String fait) {
            super(null);
            this.maj = maj;
            this.fait = fait;
        }

        public final MajFiche getMaj() {
            return this.maj;
        }

        public final String getFait() {
            return this.fait;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ProposerFiche)) return false;
            ProposerFiche that = (ProposerFiche) o;
            if (!Equality.equal(this.maj, that.maj)) return false;
            return Equality.equal(this.fait, that.fait);
        }

        @Override
        public int hashCode() {
            // Uses the same 31-multiplier scheme as OublieConfirme: a maj hash of 1 and a fait
            // hash of 3 give 34.
            int i = this.maj.hashCode();
            return this.fait.hashCode() + (i * 31);
        }

        @Override
        public String toString() {
            MajFiche maj = this.maj;
            String fait = this.fait;
            return "ProposerFiche(maj=" + maj + ", fait=" + fait + ")";
        }
    }

    public static final class QuestionJournal extends ActionQuotidien {
        public static final int $stable = Action.$stable;
        /**
         * debut and fin hold the values passed as de and a, and the getters keep the parameter
         * names, so getDe returns debut and getA returns fin. Nothing checks that debut precedes
         * fin.
         */
        private final long debut;
        private final long fin;

        public QuestionJournal(long de, long a) {
            super(null);
            this.debut = de;
            this.fin = a;
        }

        public final long getDe() {
            return this.debut;
        }

        public final long getA() {
            return this.fin;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof QuestionJournal)) return false;
            QuestionJournal that = (QuestionJournal) o;
            if (this.debut != that.debut) return false;
            return this.fin == that.fin;
        }

        @Override
        public int hashCode() {
            // Long.hashCode folds the high 32 bits into the low ones, so small values hash to
            // themselves: debut 1 and fin 2 give 1 * 31 + 2 = 33.
            return (Long.hashCode(this.debut) * 31) + Long.hashCode(this.fin);
        }

        @Override
        public String toString() {
            // The builder already holds the text up to "a=", and the helper is handed fin and the
            // closing parenthesis to finish the string.
            return StringFormatHelper.joinBuilder(new StringBuilder("QuestionJournal(de=").append(this.debut).append(", a="), this.fin, ")");
        }
    }

    public static final class Rappeler extends ActionQuotidien {
        public static final int $stable = Action.$stable;
        /**
         * Must be non-null, because hashCode calls question.hashCode directly.
         */
        private final String question;

        public Rappeler(String question) {
            super(null);
            this.question = question;
        }

        public final String getQuestion() {
            return this.question;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Rappeler)) return false;
            Rappeler that = (Rappeler) o;
            return Equality.equal(this.question, that.question);
        }

        @Override
        public int hashCode() {
            return this.question.hashCode();
        }

        @Override
        public String toString() {
            return StringFormatHelper.join("Rappeler(question=", this.question, ")");
        }
    }

    public static final class RedigerJournal extends ActionQuotidien {
        public static final RedigerJournal INSTANCE = new RedigerJournal();

        private RedigerJournal() {
            super(null);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            return o instanceof RedigerJournal;
        }

        @Override
        public int hashCode() {
            return -827742174;
        }

        @Override
        public String toString() {
            return "RedigerJournal";
        }
    }

    public static final class RejouerMemo extends ActionQuotidien {
        public static final RejouerMemo INSTANCE = new RejouerMemo();

        private RejouerMemo() {
            super(null);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            return o instanceof RejouerMemo;
        }

        @Override
        public int hashCode() {
            return 843882749;
        }

        @Override
        public String toString() {
            return "RejouerMemo";
        }
    }

    public static final class Retenir extends ActionQuotidien {
        public static final int $stable = Action.$stable;
        /**
         * Must be non-null, because hashCode calls fait.hashCode directly.
         */
        private final String fait;

        public Retenir(String fait) {
            super(null);
            this.fait = fait;
        }

        public final String getFait() {
            return this.fait;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Retenir)) return false;
            Retenir that = (Retenir) o;
            return Equality.equal(this.fait, that.fait);
        }

        @Override
        public int hashCode() {
            // Equal fait strings give equal hashes, which keeps this consistent with the equals
            // above.
            return this.fait.hashCode();
        }

        @Override
        public String toString() {
            return StringFormatHelper.join("Retenir(fait=", this.fait, ")");
        }
    }
}
