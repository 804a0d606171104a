package cc.seltavik.com.chefchili.utils;

/**
 * Text becomes its first letter and up to three digits; no zero padding, so short names yield
 * shorter codes.
 */
public abstract class Soundex {
    private static final String[] ignoredLetters = {"a", "e", "i", "o", "u", "y", "h", "w"};
    private static final String[][] consonantGroups = {
            {"b", "f", "p", "v"},
            {"c", "g", "j", "k", "q", "s", "x", "z"},
            {"d", "t"},
            {"l"},
            {"m", "n"},
            {"r"}
    };
    /**
     * Computes the Soundex code of the given text.
     * @param text input text
     * @return first letter followed by up to three digits, or empty when no letters remain
     */
    public static String soundex(String text) {
        //Convert the given text into lowercase
        text = text.toLowerCase();

        String output = text;

        //Remove all the character in the text other than alphabets a to z
        for (int i = 0; i < text.length(); i++) {
            // Strips everything outside a to z, including accented letters, before the first
            // letter is taken.
            if ((text.charAt(i) > 'z') || (text.charAt(i) < 'a'))
                output = output.replace(text.charAt(i) + "", "");
        }

        //If the text is empty after removing all the special characters/numbers
        // just return it empty.
        if ("".equalsIgnoreCase(output))
            return "";

        //Assign the first character of text to firstChar.
        String firstChar = output.substring(0, 1);
        String restOutput = output.substring(1);

        //Remove all occurrences of ignored letters
        for (String remover: ignoredLetters) {
            // Vowels and h, w, y go before coding, so consonants split by them merge as one digit.
            restOutput = restOutput.replace(remover, "");
        }

        //Replace consonants with digits
        for (int i = 0; i < restOutput.toCharArray().length; i++) {
            // Group numbers start at 1: b f p v is 1, r is 6.
            for (int j = 0; j < 6; j++) {
                for (int k = 0; k < consonantGroups[j].length; k++) {
                    if ((restOutput.charAt(i) + "").equalsIgnoreCase(consonantGroups[j][k])) {
                        for (String dc : consonantGroups[j]) {
                            if (i + 1 < restOutput.length() && dc.equalsIgnoreCase(restOutput.charAt(i + 1) + "")) {
                                // Removes a same-group neighbour so adjacent consonants such as
                                // "ck" yield one digit; k = -1 repeats the check for later
                                // neighbours.
                                restOutput = restOutput.replaceFirst(dc, "");
                                k = -1;
                            }
                        }
                        //Replace Consonants with digits according to Soundex Rules
                        restOutput = restOutput.replaceFirst(restOutput.charAt(i) + "", (j + 1) + "");
                    }

                }
            }
        }

        // Trims to three digits after coding.
        restOutput = ((restOutput.length() >= 3) ? (restOutput.substring(0, 3)) : restOutput);
        return firstChar + restOutput;
    }
}
