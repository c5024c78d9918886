package com.welvebex.common.util.file;

import java.io.File;
import java.util.List;

public final class FileHelper {
	private FileHelper() {
	}

	/**
	 * add every file under path, recursively, to list; each added path
	 * begins with path as given
	 */
	public static void listallfile(String path, List<String> list) {
		File[] children = new File(path).listFiles();
		if (children == null) {
			return;
		}
		for (int i = 0; i < children.length; i++) {
			if (children[i].isDirectory()) {
				listallfile(children[i].getPath(), list);
			} else {
				list.add(children[i].getPath());
			}
		}
	}
}
