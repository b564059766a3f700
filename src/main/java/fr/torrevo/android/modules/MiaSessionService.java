/*
 * Provides the voice interaction sessions, creating a new MiaSession for every session request and
 * passing this service as its context.
 */
package fr.torrevo.android.modules;

import android.os.Bundle;
import android.service.voice.VoiceInteractionSession;
import android.service.voice.VoiceInteractionSessionService;

public final class MiaSessionService extends VoiceInteractionSessionService {

    @Override
    public VoiceInteractionSession onNewSession(Bundle bundle) {
        return new MiaSession(this);
    }
}
