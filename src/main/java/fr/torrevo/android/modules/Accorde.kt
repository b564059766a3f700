/*
 * Whether a runtime permission is already granted. It only checks and never asks.
 */
package fr.torrevo.android.modules

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

fun accorde(context: Context, permission: String): Boolean =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
