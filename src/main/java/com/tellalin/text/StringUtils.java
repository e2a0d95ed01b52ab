/*
 * Provides null-tolerant string helpers. replaceEach swaps several search strings in one
 * left-to-right pass over the original text, and the isEmpty and isBlank pairs test a CharSequence
 * for null, zero length or whitespace-only content. Every method is static and keeps no state, so
 * calls can come in any order.
 */
package com.tellalin.text;

public final class StringUtils {
	public static String replaceEach(String text,
			String[] searchList, String[] replacementList) {

		// Null or empty input returns at once, before the length check, so mismatched arrays are
		// rejected only when both are non-empty.
		if (text == null || text.isEmpty() || searchList == null || searchList.length == 0
				|| replacementList == null || replacementList.length == 0) {
			return text;
		}

		int searchLength = searchList.length;
		int replacementLength = replacementList.length;

		if (searchLength != replacementLength) {
			throw new IllegalArgumentException("Search and Replace array lengths don't match: "
					+ searchLength
					+ " vs "
					+ replacementLength);
		}

		// A search string that is not found from some position can never be found later, because
		// the scan position only moves forward; its flag lets later scans skip it.
		boolean[] noMoreMatchesForReplIndex = new boolean[searchLength];

		int textIndex = -1;
		int replaceIndex = -1;
		int tempIndex;

		// Finds the earliest match of any usable search string, skipping null or empty search
		// entries and null replacements. When two matches start at the same position, the lower
		// array index wins because the comparison is strict.
		for (int i = 0; i < searchLength; i++) {
			if (noMoreMatchesForReplIndex[i] || searchList[i] == null ||
					searchList[i].isEmpty() || replacementList[i] == null) {
				continue;
			}
			tempIndex = text.indexOf(searchList[i]);

			if (tempIndex == -1) {
				noMoreMatchesForReplIndex[i] = true;
			} else {
				if (textIndex == -1 || tempIndex < textIndex) {
					textIndex = tempIndex;
					replaceIndex = i;
				}
			}
		}

		if (textIndex == -1) {
			return text;
		}

		int start = 0;

		int increase = 0;

		// This only sizes the buffer: it adds three times each growth in length, capped at a fifth
		// of the text. Example: "abcab" with "c"→"yy" gives 3, capped to 5/5 = 1, so the capacity
		// is 6.
		for (int i = 0; i < searchList.length; i++) {
			if (searchList[i] == null || replacementList[i] == null) {
				continue;
			}
			int greater = replacementList[i].length() - searchList[i].length();
			if (greater > 0) {
				increase += 3 * greater;
			}
		}

		increase = Math.min(increase, text.length() / 5);

		StringBuilder buf = new StringBuilder(text.length() + increase);

		// Each round copies the text up to the match, appends its replacement and rescans the
		// original text from just past the match, so inserted text is never matched again.
		// Example: "abcab" with ["ab","c"]→["x","yy"] picks ab@0, c@2, ab@3 and yields "xyyx".
		while (textIndex != -1) {

			for (int i = start; i < textIndex; i++) {
				buf.append(text.charAt(i));
			}
			buf.append(replacementList[replaceIndex]);

			start = textIndex + searchList[replaceIndex].length();

			textIndex = -1;
			replaceIndex = -1;

			for (int i = 0; i < searchLength; i++) {

				if (noMoreMatchesForReplIndex[i] || searchList[i] == null ||
						searchList[i].isEmpty() || replacementList[i] == null) {
					continue;
				}

				tempIndex = text.indexOf(searchList[i], start);

				if (tempIndex == -1) {
					noMoreMatchesForReplIndex[i] = true;
				} else {
					if (textIndex == -1 || tempIndex < textIndex) {
						textIndex = tempIndex;
						replaceIndex = i;
					}
				}
			}

		}

		int textLength = text.length();

		// Copies whatever follows the last match.
		for (int i = start; i < textLength; i++) {
			buf.append(text.charAt(i));
		}

		return buf.toString();
	}

	public static boolean isEmpty(CharSequence cs) {
		return cs == null || cs.length() == 0;
	}
	public static boolean isNotEmpty(CharSequence cs) {
		return !isEmpty(cs);
	}
	/**
	 * Counts null, empty and whitespace-only input, as judged by Character.isWhitespace, as blank.
	 */
	public static boolean isBlank(CharSequence cs) {
		int strLen;
		if (cs == null || (strLen = cs.length()) == 0) {
			return true;
		}
		for (int i = 0; i < strLen; i++) {
			if (!Character.isWhitespace(cs.charAt(i))) {
				return false;
			}
		}
		return true;
	}
	public static boolean isNotBlank(CharSequence cs) {
		return !isBlank(cs);
	}
}
