/*
 * The model level Dalvevio serves, under the name the bridge uses.
 */
package fr.dalvevio.client

typealias NiveauDalvevio = unnamed.Niveau
