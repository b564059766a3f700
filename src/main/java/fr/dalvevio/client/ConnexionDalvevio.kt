/*
 * The binding to Dalvevio's service, under the name the bridge uses.
 */
package fr.dalvevio.client

typealias ConnexionDalvevio = DalvevioConnection
