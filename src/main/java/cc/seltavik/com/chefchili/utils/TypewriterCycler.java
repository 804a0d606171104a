package cc.seltavik.com.chefchili.utils;

import android.os.Handler;
import android.widget.TextView;

/**
 * Types each word character by character, pauses a second, then loops the words forever; begin
 * must run before typeCurrentWord.
 */
public class TypewriterCycler {
    private String[] words;
    TextView textView;
    private int wordIndex = 0;
    private int charIndex = 0;
    private Handler handler = new Handler();
    private long charDelay = 100; // 100 ms delay between characters

    private void advanceWord() {
        // Move to next word in the array
        wordIndex++;
        // An empty array makes typeNextChar throw after wrapping; needs at least one word.
        if (wordIndex >= words.length) {
            wordIndex = 0; // Start over after reaching end
        }
        // Start typing the next word
        typeCurrentWord();
    }

    private void typeNextChar() {
        if (charIndex < words[wordIndex].length()) {
            // Add next character to existing text
            textView.append(String.valueOf(words[wordIndex].charAt(charIndex)));
            charIndex++;
            // Schedule next character after delay
            handler.postDelayed(() -> typeNextChar(), charDelay);
        } else {
            // Word completed, move to next word after a pause
            handler.postDelayed(() -> advanceWord(), 1000); // 1 second delay between words
        }
    }

    public void typeCurrentWord() {
        if (wordIndex < words.length) {
            charIndex = 0;
            // Clear the text view before starting new word
            textView.setText("");
            typeNextChar();
        }
    }

    /**
     * Calling again does not cancel earlier callbacks, so two loops would append into the same
     * view.
     */
    public void begin(TextView textView, String[] words) {
        this.words = words;
        this.textView = textView;
        textView.setText("");
        typeCurrentWord();
    }

    /**
     * Stops the typing loop; call when the screen using the cycler is destroyed.
     */
    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }
}
