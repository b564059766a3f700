// Stands for androidx.work.WorkRequest.Builder: attenteDefinie = backoffCriteriaSet,
// travail = workSpec, setContraintes = setConstraints, construire = build.
package unnamed;

import androidx.work.WorkRequest;

public abstract class ConstructeurRequete {
    final WorkRequest.Builder<?, ?> reel;
    public boolean attenteDefinie;
    public final SpecTravail travail;

    ConstructeurRequete(WorkRequest.Builder<?, ?> reel) {
        this.reel = reel;
        this.attenteDefinie = reel.getBackoffCriteriaSet$work_runtime_release();
        this.travail = new SpecTravail(reel.getWorkSpec$work_runtime_release());
    }

    public final ConstructeurRequete setContraintes(Contraintes contraintes) {
        reel.setConstraints(contraintes.reel);
        return this;
    }

    /** The real request, with the fields written here carried into it. */
    final WorkRequest construireReel() {
        reel.setBackoffCriteriaSet$work_runtime_release(attenteDefinie);
        travail.appliquer();
        return reel.build();
    }

    public abstract Object construire();
}
