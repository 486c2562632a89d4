package com.lanrevan.data;

public class ButtonLabels {
	private static final String[] TEXTS = { "OK", "Cancel" };

	public static String getText(byte index) {
		return TEXTS[index];
	}
}
