/*
 * Sets the order in which a download's part files are joined into one file.
 */
package com.priroria.tts;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the part files of one download, <sha1>_<i>.<format>, by i: the names differ only in i,
 * so a shorter name has the smaller number, e.g. _2 before _10.
 */
class PartComparator implements Comparator<File> {
	@Override
	public int compare(File a, File b) {
		int byLength = a.getName().length() - b.getName().length();
		// Equal lengths fall back to plain string order, so _3 comes before _4 and identical names
		// compare as 0.
		return byLength != 0 ? byLength : a.getName().compareTo(b.getName());
	}
}
