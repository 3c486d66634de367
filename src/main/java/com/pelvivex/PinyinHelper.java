/*
 * Turns text into pinyin by reading a data file from PinyinDataFiles.getDataFile, in which each
 * ideograph from 19968 to '龥' has a fixed 6-byte slot. getStringPinyin opens the file once for a
 * whole string, while getCharPinyin opens it again for each single character. Both methods write
 * ASCII letters in lower case and map '〇' to "ling".
 */
package com.pelvivex;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 拼音工具类。拼音数据文件中每个汉字占定长 6 字节，按汉字编码以随机方式读取。
 */
public abstract class PinyinHelper {

	/**
	 * Syllables and "ling" are followed by a space, but letters are not, so "AB" gives "ab". The
	 * final trim removes the last trailing space.
	 */
	private static String getStringPinyin(Context context,String src)
    {
		int i = 0;
		
		char ch = 0;
		StringBuffer buffer = new StringBuffer("");
        RandomAccessFile randomFile = null;
        
        try
        {
        	randomFile = new RandomAccessFile(PinyinDataFiles.getDataFile(context), "r");
            for (; i < src.length(); i++)
            {
        		int offset = 0;
        		ch = src.charAt(i);
        		if (ch == '〇') { 
        			buffer.append("ling").append(' ');;
        		}else if (ch >= 'A' && ch <= 'Z') { 
        			// Adding 32 lowercases an ASCII letter: 'A' (65) becomes 'a' (97).
        			offset = ch + 32;
        			buffer.append((char) offset);
        		}else if (ch >= 'a' && ch <= 'z') { 
					buffer.append(ch);
				}else if (ch < 19968 || ch > '龥') { 
					// 不在汉字编码范围内的字符跳过
				}else { 
					// The slot is found by index times 6, so 19969 seeks to byte 6.
					randomFile.seek((ch - 19968) * 6);
					byte[] bb = new byte[6];
					randomFile.read(bb);
					// Decoding uses the platform default charset, and trim strips whitespace or
					// control characters at either end of the slot.
					String temp = new String(bb);
					temp = temp.trim();
					buffer.append(temp).append(' ');
				}
            }
        }
        catch (IOException ex)
        {
        	// After an IOException the loop stops, and the pinyin built so far is still returned.
        	if (randomFile != null){
        		try {
					randomFile.close();
				} catch (IOException e) {
				}
        	}
        }finally{
    		if (randomFile != null){
    			try {
					randomFile.close();
				} catch (IOException e) {
				}
    		}
    	}
        return buffer.toString().trim();
    }

	/**
	 * Returns null when no branch sets a result or when the lookup throws.
	 */
	private static String getCharPinyin(Context context,char ch) {
		RandomAccessFile randomFile = null;
		
		int offset = 0;
		String result = null; 
		if (ch >= 'A' && ch <= 'Z') { 
			offset = ch + 32;
			result = String.valueOf((char)offset);
		}else if (ch >= 'a' && ch <= 'z') { 
			result = String.valueOf(ch);
		}else if (ch == '〇') { 
			result = "ling";
		}else if (ch < 4 || ch > '龥') {
		}else{
				try {
			        randomFile = new RandomAccessFile(PinyinDataFiles.getDataFile(context), "r");
					randomFile.seek((ch - 19968) * 6);
					byte[] bb = new byte[6];
					randomFile.read(bb);
					String temp = new String(bb);
					result = temp.trim();
				} catch (FileNotFoundException e) {
				} catch (IOException e) {
				}finally{
					if (randomFile != null){
						try {
							randomFile.close();
						} catch (IOException e) {
						}
					}
				}
		}
		return result;
	}
}
