package talnoro.android.tudienanhviet.common;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Speaks English text through Android's TextToSpeech. The engine is made on the first call and
 * kept; what is asked before it is ready is spoken once it is.
 */
public class AudioController {
    private static TextToSpeech textToSpeech;
    private static boolean isReady = false;
    private static Runnable pendingSpeech;

    public static void playSoundByTTS(Context context, final String text, final boolean isQueueAdd, final int speechRate) {
        Runnable speech = new Runnable() {
            @Override
            public void run() {
                textToSpeech.setSpeechRate(speechRate);
                textToSpeech.speak(text, isQueueAdd ? TextToSpeech.QUEUE_ADD : TextToSpeech.QUEUE_FLUSH, null);
            }
        };
        if (isReady) {
            speech.run();
            return;
        }
        pendingSpeech = speech;
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        isReady = true;
                        textToSpeech.setLanguage(Locale.US);
                        pendingSpeech.run();
                    }
                }
            });
        }
    }
}
