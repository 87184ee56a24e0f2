/*
 * Formats bytes as a hex dump with 16 bytes per row. Each row starts with its offset in four hex
 * digits, counted from the requested offset. An extra gap follows the eighth byte, and an ASCII
 * column shows printable bytes with '.' for the rest. The shorter overloads default to the whole
 * array and to a leading line separator.
 */
package com.h3c.imc.acm.accessdevice.func;

import java.util.Formatter;

public class ByteDataConvertor {
	private static String lineSeparator = System.getProperty("line.separator");

	public static String byteDataToHexString(byte[] data, int offset, int length, boolean showBegin) {
		StringBuffer sb = new StringBuffer();
		byte[] textBuf = new byte[16];
		Formatter f = new Formatter(sb);

		// A null or empty array, an offset past the end, or a length of zero or less yields an
		// empty string. A length that overruns the array is cut at its end.
		if (data != null && data.length > 0 && offset < data.length && length > 0) {
			int cntEnd = (offset + length) > data.length ? data.length : offset + length;
			int cnt = offset;
			while (cnt < cntEnd) {
				// index is the position in one line
				final int index = (cnt - offset) % 16;
				final byte d = data[cnt];
				if (index == 0) // 0x10
				{
					if ((cnt - offset) == 0) {
						if (showBegin) {
							sb.append(lineSeparator);
						}
					} else {
						sb.append(" " + new String(textBuf));
						sb.append(lineSeparator);
					}
					// print address for each row
					f.format("%04X: ", (cnt - offset));
				} else if (((cnt - offset) % 8) == 0) // 0x8
				{
					sb.append("  ");
				}

				// Bytes outside 0x20 to 0x7e appear as '.' in the text column.
				byte ch = (d >= 0x20 && d <= 0x7e) ? d : 0x2e;
				textBuf[index] = ch;

				// print the byte as hex
				f.format("%02X ", d);
				cnt++;
			}
			// Pads the last row so its text lines up. For 20 bytes, lastIndex is 4: twelve 3-space
			// slots are added, plus the 2-space mid gap because lastIndex is at most 8.
			int lastIndex = (cnt - offset) % 16;
			if (lastIndex == 0) {
				lastIndex = 16;
			}
			// print the space
			for (int i = 0; i < 16 - lastIndex; i++) {
				sb.append("   ");
			}

			if (lastIndex <= 8) {
				sb.append("  ");
			}
			sb.append(" " + new String(textBuf, 0, lastIndex));
		}
		return sb.toString();
	}

	public static String byteDataToHexString(byte[] data, boolean showBegin) {
		return byteDataToHexString(data, 0, data == null ? 0 : data.length, showBegin);
	}

	public static String byteDataToHexString(byte[] data, int offset, int length) {
		return byteDataToHexString(data, offset, length, true);
	}

	public static String byteDataToHexString(byte[] data) {
		return byteDataToHexString(data, 0, data == null ? 0 : data.length, true);
	}
}
