/*
 * Journal source for the Agenda section. It collects appointments in the half-open range [de, a)
 * from two places: those indexed by MIA under Source.AGENDA and the phone's calendar instances. It
 * merges them with ModulesKt.fusionner and formats each one through JournalLogique.ligneAgenda. A
 * failure on either side only empties that side.
 */
package fr.torrevo.android.modules;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.List;

import unnamed.Closeables;
import unnamed.CollectionSizes;
import unnamed.EmptyItems;
import unnamed.Failure;
import unnamed.GrowingList;
import unnamed.ListUtils;
import unnamed.PermissionChecks;
import unnamed.StringOps;
import unnamed.TextOps;

/** Agenda de la plage : rendez-vous notés dans MIA et rendez-vous de l'agenda du téléphone. */
public final class SourceAgendaJournal implements SourceJournal {

	public static final SourceAgendaJournal INSTANCE = new SourceAgendaJournal();

	private static final String titre = "Agenda";

	private static final ModuleMia module = ModuleMia.AGENDA;

	private SourceAgendaJournal() {
	}

	/** Au plus 30 rendez-vous de l'agenda du téléphone ; liste vide sans permission ou en cas d'erreur. */
	private final List<RendezVous> telephone(Context contexte, long de, long a) {
		EmptyItems vide = EmptyItems.INSTANCE;
		// If READ_CALENDAR is not granted (check result other than 0), no query is made and an
		// empty list is returned.
		if (PermissionChecks.checkSelf(contexte, "android.permission.READ_CALENDAR") != 0) {
			return (List) vide;
		}
		// The Instances URI takes the start and end times as path segments, so the provider
		// expands recurring events within the range.
		Uri uri = CalendarContract.Instances.CONTENT_URI.buildUpon().appendPath(String.valueOf(de)).appendPath(String.valueOf(a)).build();
		String[] colonnes = {"title", "begin", "allDay"};
		Object essai;
		try {
			Cursor c = contexte.getContentResolver().query(uri, colonnes, null, null, "begin ASC");
			Object l = null;
			if (c != null) {
				try {
					GrowingList liste = ListUtils.newBuilder();
					// Reading stops after 30 rows; rows are sorted by begin, so the earliest 30
					// are kept.
					while (c.moveToNext() && liste.count() < 30) {
						String title = c.getString(0);
						if (title == null) {
							title = "";
						}
						// A null title is first turned into empty text so the blank check covers
						// both cases, then it is replaced by the placeholder.
						if (TextOps.isBlank(title)) {
							title = "(sans titre)";
						}
						liste.add(new RendezVous(title, c.getLong(1), c.getInt(2) == 1));
					}
					l = ListUtils.build(liste);
				} catch (Throwable throwable) {
					// On failure the cursor is closed before rethrowing, and the outer catch then
					// turns the error into an empty list.
					Closeables.closeAfter(c, throwable);
					throw throwable;
				}
				c.close();
			}
			essai = l != null ? l : vide;
		} catch (Throwable e) {
			essai = new Failure(e);
		}
		return essai instanceof Failure ? (List) vide : (List) essai;
	}

	@Override public ModuleMia getModule() {
		return module;
	}

	@Override public String getTitre() {
		return titre;
	}

	@Override public List<String> lignes(Context contexte, long de, long a) {
		Object resultat;
		try {
			// Up to 100 indexed agenda lines are fetched, then filtered by date here.
			resultat = new IndexMia(contexte).parSource(Source.AGENDA, 100, true);
		} catch (Throwable e) {
			resultat = new Failure(e);
		}
		Iterable rien = resultat instanceof Failure ? EmptyItems.INSTANCE : (Iterable) resultat;
		ArrayList dansPlage = new ArrayList<>();
		for (Object element : rien) {
			long quand = ((Ligne) element).getQuand();
			if (de <= quand && quand < a) {
				dansPlage.add(element);
			}
		}
		ArrayList<RendezVous> notes = new ArrayList<>(CollectionSizes.sizeOrDefault(dansPlage));
		for (Object item : dansPlage) {
			Ligne ligne = (Ligne) item;
			// An indexed entry counts as all-day when its detail starts with "journée".
			notes.add(new RendezVous(ligne.getTitre(), ligne.getQuand(), StringOps.startsWithText(ligne.getDetail(), "journ\u00e9e", false)));
		}
		Iterable fusion = ModulesKt.fusionner(INSTANCE.telephone(contexte, de, a), notes);
		ArrayList<String> lignes = new ArrayList<>(CollectionSizes.sizeOrDefault(fusion));
		for (RendezVous rdv : (Iterable<RendezVous>) fusion) {
			lignes.add(JournalLogique.INSTANCE.ligneAgenda(rdv.getTitre(), rdv.getDebut(), rdv.getJournee()));
		}
		return lignes;
	}
}
