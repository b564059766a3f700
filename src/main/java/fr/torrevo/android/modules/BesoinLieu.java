package fr.torrevo.android.modules;

/** Le besoin derrière le lieu : un numéro, une adresse, des horaires, ou le lieu lui-même à trouver. */
public enum BesoinLieu { NUMERO, ADRESSE, HORAIRES, TROUVER }
