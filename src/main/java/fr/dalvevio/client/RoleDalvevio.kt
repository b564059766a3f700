/*
 * A model role Dalvevio serves, under the name the bridge uses.
 */
package fr.dalvevio.client

typealias RoleDalvevio = unnamed.RoleModele
