package com.zenmebex.kamusjepang.converter;

import com.atilika.kuromoji.ipadic.Token;
import com.atilika.kuromoji.ipadic.Tokenizer;

/** Gives the reading of Japanese text in hiragana. */
public class KanjiConverter {
    private Tokenizer tokenizer;

    /** Kanji become their reading; kana and other characters stay as they are. */
    public String convert(String text) {
        if (tokenizer == null) {
            tokenizer = new Tokenizer();
        }
        StringBuilder reading = new StringBuilder();
        for (Token token : tokenizer.tokenize(text)) {
            String surface = token.getSurface();
            // A reading of * marks a word the dictionary doesn't know; such tokens and tokens
            // without kanji are kept as written.
            if (token.getReading().equals("*") || surface.codePoints().noneMatch(
                    c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN)) {
                reading.append(surface);
                continue;
            }
            for (char c : token.getReading().toCharArray()) {
                // Katakana sits 0x60 above hiragana: カ U+30AB becomes か U+304B.
                reading.append(c >= 'ァ' && c <= 'ヶ' ? (char) (c - 0x60) : c);
            }
        }
        return reading.toString();
    }
}
