/*
 * Builds the set of every pinyin spelling of a string. Each Chinese character in U+4E00 to U+9FA5
 * contributes all its pinyin4j readings, lowercase, without tones and with v for ü. Each ASCII
 * letter stands for itself, and any other character contributes an empty string. cartesianProduct
 * joins one choice per position in order, and the HashSet drops repeated spellings; null or blank
 * input returns null.
 */
package com.fenbetra.client.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.HashSet;
import java.util.Set;

public class PinyinUtil {
	public static Set<String> toPinyinSet(String str) {
		if (str != null && !str.trim().equalsIgnoreCase("")) {
			char[] chars = str.toCharArray();
			HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
			outputFormat.setCaseType((HanyuPinyinCaseType.LOWERCASE));
			outputFormat.setToneType((HanyuPinyinToneType.WITHOUT_TONE));
			outputFormat.setVCharType((HanyuPinyinVCharType.WITH_V));
			String[][] pinyin = new String[str.length()][];
			for (int i = 0; i < chars.length; i++) {
				if (String.valueOf(chars[i]).matches("[\\u4E00-\\u9FA5]+")) {
					try {
						pinyin[i] = PinyinHelper.toHanyuPinyinStringArray(
								chars[i], outputFormat);
					} catch (BadHanyuPinyinOutputFormatCombination e) {
						e.printStackTrace();
					}
				} else if ((chars[i] >= 'A' && chars[i] <= 'Z')
						|| (chars[i] >= 'a' && chars[i] <= 'z')) {
					pinyin[i] = new String[] { String.valueOf(chars[i]) };
				} else {
					pinyin[i] = new String[] { "" };
				}
			}
			String[] result = allCombinations(pinyin);
			Set<String> set = new HashSet<String>();
			for (int i = 0; i < result.length; i++) {
				set.add(result[i]);
			}
			return set;
		}
		return null;
		
	}

	public static String[] allCombinations(String[][] input) {
		return cartesianProduct(input)[0];
	}

	/**
	 * Merges the first two rows into all their concatenations and recurses on the shorter array
	 * until one row is left. Rows {a, b}, {c} and {d, e} become {ac, bc}, then {acd, ace, bcd,
	 * bce}.
	 */
	private static String[][] cartesianProduct(String[][] input) {
		if (input.length < 2)
			return input;

		int cols1 = input[0].length;
		int cols2 = input[1].length;
		String[] combined = new String[cols1 * cols2];
		int k = 0;
		for (int i = 0; i < cols1; i++) {
			for (int j = 0; j < cols2; j++) {
				combined[k++] = input[0][i] + input[1][j];
			}
		}

		String[][] tmp = new String[input.length - 1][];
		for (int i = 2; i < input.length; i++)
			tmp[i - 1] = input[i];
		tmp[0] = combined;
		return cartesianProduct(tmp);
	}


	/**
	 * Joins the set in its iteration order with commas, leaving none after the last element, and
	 * lowercases the result; an empty set gives an empty string.
	 */
	public static String joinWithComma(Set<String> set){
		StringBuilder sb = new StringBuilder();
		int i = 0;
		for(String it : set){
			if(i == set.size() - 1){
				sb.append(it);
			}else{
				sb.append(it + ",");
			}
			i++;
		}
		return sb.toString().toLowerCase();
	}

}
