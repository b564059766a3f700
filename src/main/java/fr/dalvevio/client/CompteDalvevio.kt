/*
 * The Dalvevio account figures, under the name the bridge uses.
 */
package fr.dalvevio.client

typealias CompteDalvevio = unnamed.Compte
