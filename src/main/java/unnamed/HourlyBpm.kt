/*
 * Stands for kotlin.Pair(first, second) built with the names of an hourly heart rate (heure, bpm).
 */
package unnamed

fun HourlyBpm(heure: Int, bpm: Long): Pair<Int, Long> = Pair(heure, bpm)
