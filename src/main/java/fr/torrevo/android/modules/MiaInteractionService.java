/*
 * Voice interaction service with no code of its own beyond the platform base class.
 */
package fr.torrevo.android.modules;

import android.service.voice.VoiceInteractionService;

public final class MiaInteractionService extends VoiceInteractionService {
}
