/*
 * Tells whether the RSS account is connected, through a new CompteRss.
 */
package fr.torrevo.android.modules

import android.content.Context

suspend fun connecteRss(ctx: Context) = CompteRss(ctx).connecte
