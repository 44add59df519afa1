/*
 * Converts Chinese text to pinyin with pinyin4j, either as full lowercase toneless syllables or as
 * uppercase initials, and passes other characters through unchanged.
 */
package com.melrolix.hndjpt.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class PinyinUtils
{

	public static String toPinyin(String str)
	{
		char[] charArray = str.toCharArray();

		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		// 设置输出结果的格式
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);

		int l = charArray.length;
		String result = "";
		for (int i = 0; i < l; i++)
		{
			try
			{
				// Only characters in U+4E00–U+9FA5 are converted, each to its first reading, so
				// "中a" gives "zhonga". On a format exception the loop breaks and the partial
				// result is returned.
				if (Character.toString(charArray[i]).matches("[\\u4E00-\\u9FA5]+"))
				{
					String[] tempResult = PinyinHelper.toHanyuPinyinStringArray(charArray[i], format);
					result += tempResult[0];
				}
				else
				{
					result += Character.toString(charArray[i]);
				}
			}
			catch (BadHanyuPinyinOutputFormatCombination e)
			{
				e.printStackTrace();
				break;
			}
		}

		return result;
	}

	public static String toPinyinInitials(String str)
	{
		String pinyin = "";
		for (int i = 0; i < str.length(); i++)
		{
			char c = str.charAt(i);
			// The default-format lookup returns null for non-Chinese characters, which are kept as
			// they are; for example "中a1" becomes "ZA1" after uppercasing.
			String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
			if (pinyins != null)
			{
				pinyin += pinyins[0].charAt(0);
			}
			else
			{
				pinyin += c;
			}
		}
		return pinyin.toUpperCase();
	}

}
