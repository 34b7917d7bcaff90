package com.renvora.agent.model;

import com.caldador.mobile.util.StringUtils;

/**
 * Turns a name into letters to sort and index it by. Latin letters stay as they are; a common
 * Chinese character (GB2312 level 1) becomes the initial of its pinyin; anything else becomes "#".
 * No dictionary is used, so rarer characters and the second readings of polyphones are not known.
 */
public class CharacterParser {

    private static final CharacterParser instance = new CharacterParser();

    public static CharacterParser getInstance() {
        return instance;
    }

    private CharacterParser() {
    }

    /**
     * One letter per character of the trimmed name, e.g. "万科城" gives "WKC" and "Vanke" stays
     * "Vanke". A null or blank name gives "#", so the result is never empty.
     */
    public String getSelling(String chs) {
        if (chs == null || chs.trim().length() == 0) {
            return "#";
        }
        String name = chs.trim();
        StringBuilder letters = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c < 0x80) {
                letters.append(c);
            } else {
                letters.append(StringUtils.getChineseFirstLetter(String.valueOf(c)));
            }
        }
        return letters.toString();
    }
}
