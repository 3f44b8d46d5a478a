/*
 * A plain holder for one row of the dictionary query, with one field per selected column. It is
 * filled through setters and read through getters, with no checks, so any field may stay null. The
 * field names follow the query's column names.
 */
package com.zenmebex.kamusjepang.adapter;

/** One dictionary entry: an Indonesian headword (kata) and its Japanese. */
public class Kamus {
    /**
     * id can be set but has no getter, so nothing outside this class reads it back.
     */
    private int id;
    private String kata;
    private String terjemahan;
    private String japan_word;
    private String japan_kanji;
    private String japan_pronounce;
    private String japan_keyword;

    public void setId(int id) {
        this.id = id;
    }

    public String getKata() {
        return kata;
    }

    public void setKata(String kata) {
        this.kata = kata;
    }

    public String getTerjemahan() {
        return terjemahan;
    }

    public void setTerjemahan(String terjemahan) {
        this.terjemahan = terjemahan;
    }

    public String getJapan_word() {
        return japan_word;
    }

    public void setJapan_word(String japan_word) {
        this.japan_word = japan_word;
    }

    public String getJapan_kanji() {
        return japan_kanji;
    }

    public void setJapan_kanji(String japan_kanji) {
        this.japan_kanji = japan_kanji;
    }

    public String getJapan_pronounce() {
        return japan_pronounce;
    }

    public void setJapan_pronounce(String japan_pronounce) {
        this.japan_pronounce = japan_pronounce;
    }

    public String getJapan_keyword() {
        return japan_keyword;
    }

    public void setJapan_keyword(String japan_keyword) {
        this.japan_keyword = japan_keyword;
    }
}
