/*
 * Static entry points that ask SpeechService to speak text in a language or to stop, by sending
 * start-service intents with extras; the listener field is the shared target that ListenerProxy
 * forwards to.
 */
package com.priroria.tts;

import android.content.Context;
import android.content.Intent;

public class SpeechManager {

	static SpeechListener listener = null;
	private static SpeechListener proxy = new ListenerProxy();

	public static SpeechListener getProxy() {
		return proxy;
	}

	public static void stopSpeech(Context context) {
		Intent service = new Intent(context, SpeechService.class);
		service.putExtra("action", "stop");
		context.startService(service);
	}

	public static void speak(Context context, String text, String lan) {
		Intent service = new Intent(context, SpeechService.class);
		service.putExtra("text", text);
		service.putExtra("lan", lan);
		context.startService(service);
	}

}
