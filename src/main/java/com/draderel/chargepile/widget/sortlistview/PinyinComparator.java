package com.draderel.chargepile.widget.sortlistview;

import java.util.Comparator;

/**
 * 按首字母排序: orders rows by their sort letter, "@" before A and "#" after Z. Rows with the same
 * letter keep their order (Collections.sort is stable).
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		return rank(o1.getSortLetters()).compareTo(rank(o2.getSortLetters()));
	}

	private static String rank(String letter) {
		if (letter == null || letter.equals("#")) {
			return "\uffff";
		}
		if (letter.equals("@")) {
			return "";
		}
		return letter;
	}
}
