/* Stand-in for the Microsoft Translator client and its online service, which these machines
 * can't reach: it translates nothing and gives back the text that it was handed. */
package com.memetix.mst.translate;

import com.memetix.mst.language.Language;

public class Translate {
    public static void setClientId(String clientId) {
    }

    public static void setClientSecret(String clientSecret) {
    }

    public static String execute(String text, Language from, Language to) {
        // Unlike the real client, doesn't translate.
        return text;
    }
}
