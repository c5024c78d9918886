/*
 * Shared integer codes and file names: 0/1 flags for compressed and encrypted, the ZIP/GZIP type
 * codes that Compress switches on, the database name and configuration file paths.
 */
package com.welvebex.common.setting;

public interface GlobalSetting {

	static final int COMPRESSED = 1;
	static final int NOTCOMPRESSED = 0;
	static final int ZIP = 0;
	static final int GZIP = 1;
	static final int ENCRYPTED = 1;
	static final int NOTENCRYPTED = 0;

	static final String DBNAME = "themis";
	final static String LOGFILE = "conf/log.property";

	final static String DBFILE = "conf/Connection.xml";
	final static String CONFIGRUATION = "conf/themis.property";

	final static String COMMUNICATFILE = "conf/themis.property";

}
