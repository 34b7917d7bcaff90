package com.renvora.agent.model;

import java.util.Comparator;

/**
 * Orders companies by their index letter, A to Z with "#" last, then by the letters of the whole
 * name so one letter's companies keep a stable order.
 */
public class PinyinComparator implements Comparator<ShopsModel> {

    @Override
    public int compare(ShopsModel o1, ShopsModel o2) {
        int byLetter = compareLetters(o1.getSortLetters(), o2.getSortLetters());
        if (byLetter != 0) {
            return byLetter;
        }
        CharacterParser parser = CharacterParser.getInstance();
        return parser.getSelling(o1.getCompname()).compareToIgnoreCase(parser.getSelling(o2.getCompname()));
    }

    /**
     * Index letters A-Z in order; "#" (or a missing letter) after all of them.
     */
    public static int compareLetters(String l1, String l2) {
        boolean other1 = l1 == null || "#".equals(l1);
        boolean other2 = l2 == null || "#".equals(l2);
        if (other1 || other2) {
            return other1 == other2 ? 0 : (other1 ? 1 : -1);
        }
        return l1.compareTo(l2);
    }
}
