/* Stand-in for the Microsoft Translator client's languages: the two that the app names. */
package com.memetix.mst.language;

public enum Language {
    INDONESIAN, JAPANESE
}
