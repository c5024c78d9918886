package com.welvebex.common.log;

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

  public Log4jOutputStream(Logger logger, OutputStream proxy) {
    super(proxy);
    this.logger = logger;
  }

  public void write(int b) throws IOException {
    String con = String.valueOf(b);
    logger.info(con);
    super.write(b);

  }

}
