/*
 * Checks in one case that kanji become hiragana while particles, Latin letters and katakana words
 * pass through unchanged.
 */
package com.zenmebex.kamusjepang.converter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KanjiConverterTest {
    @Test
    public void readsKanjiInHiraganaAndKeepsTheRest() {
        assertEquals("にほんごをはなすABCカメラ", new KanjiConverter().convert("日本語を話すABCカメラ"));
    }
}
