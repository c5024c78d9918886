-- schema of the log database, run by H2 each time it opens (see conf/Connection.xml)
CREATE SEQUENCE IF NOT EXISTS seq_syslogid;
CREATE TABLE IF NOT EXISTS T_SYSLOG(
	logid NUMBER(19) PRIMARY KEY,
	recordTime DATE,
	logType NUMBER(10),
	username VARCHAR2(255),
	loglevel NUMBER(10),
	content VARCHAR2(4000)
);
