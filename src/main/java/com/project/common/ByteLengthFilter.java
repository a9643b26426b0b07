package com.project.common;

import android.text.InputFilter;
import android.text.Spanned;

import java.nio.charset.Charset;

/**
 * Keeps a field's text within maxBytes when it is encoded in the given charset: typed or pasted
 * text is cut where the next character would pass the limit.
 */
public class ByteLengthFilter implements InputFilter {
	private final int mMaxBytes;
	private final Charset mCharset;

	public ByteLengthFilter(int maxBytes, String charset) {
		mMaxBytes = maxBytes;
		mCharset = Charset.forName(charset);
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());
		int room = mMaxBytes - kept.getBytes(mCharset).length;
		int keep = start;
		while (keep < end && source.subSequence(start, keep + 1).toString().getBytes(mCharset).length <= room)
			keep++;
		return keep == end ? null : source.subSequence(start, keep);
	}
}
