/*
 * Date helpers for reminders. One turns a date into an epoch-millisecond instant at a fixed hour.
 * The other picks the reminder day that falls on or after a given date.
 */
package fr.torrevo.android.modules;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Iterator;

import unnamed.ListUtils;

public abstract class DocumentsKt {
    public static final long heureRappelEcheance(LocalDate localDate) {
        // Uses 09:00 in the device's default zone, so the same date gives different millis on
        // devices set to different zones.
        return (localDate.atTime(9, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    public static final LocalDate jourRappel(LocalDate localDate, LocalDate localDate2) {
        // First reminder day (7 days, then 1 day before) that is not before localDate2
        Iterator iterator = ListUtils.G(new LocalDate[] {localDate.minusDays(7), localDate.minusDays(1L)}).iterator();
        Object candidate;
        do {
            if (!iterator.hasNext()) {
                candidate = null;
                break;
            }
            candidate = iterator.next();
        } while (((LocalDate) candidate).isBefore(localDate2));
        LocalDate date = (LocalDate) candidate;
        // When both candidates fall before localDate2, the loop ends with null and localDate
        // itself is returned.
        if (date == null) {
            return localDate;
        }
        return date;
    }
}
