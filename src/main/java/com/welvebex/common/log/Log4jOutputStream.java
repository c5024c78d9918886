package com.welvebex.common.log;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.log4j.Logger;

/**
 * 结合Execute使用。将exec返回的内容保存到log4j中
 *
 * 示例：Execute execute;
 *      Log4jOutputStream outputStream;
 *      execute = new Execute(new PumpStreamHandler(new Log4jOutputStream(logger,System.out)));
 *      可替换PumpStreamHandler的outputStream(对应StreamHandler中的out) 和 errorStream（对应StreamHandler中的error）
 */
public class Log4jOutputStream extends FilterOutputStream {
  private Logger logger;
  // the text of the line being written, logged at its end
  private ByteArrayOutputStream line = new ByteArrayOutputStream();

  public Log4jOutputStream(Logger logger, OutputStream proxy) {
    super(proxy);
    this.logger = logger;
  }

  public void write(int b) throws IOException {
    if (b == '\n') {
      logLine();
    } else if (b != '\r') {
      line.write(b);
    }
    super.write(b);

  }

  public void flush() throws IOException {
    if (line.size() > 0) {
      logLine();
    }
    super.flush();
  }

  private void logLine() {
    String text = line.toString();
    line.reset();
    logger.info(text);
  }

}
