/*
 * Direction of a call in the phone's call log: received, made, missed, or rejected (blocked
 * calls count as rejected).
 */
package fr.torrevo.android.modules

enum class TypeAppel { RECU, EMIS, MANQUE, REJETE }
