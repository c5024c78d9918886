/*
 * Command-line tool that reads each entry listed in a source directory as XML with dom4j and
 * passes each parsed document to XMLOperation.writeEn, along with a path of the same name in a
 * destination directory that is created if it is missing. main needs the source and the
 * destination as its first two arguments. directWrite instead passes one source path and one
 * destination path straight to DesUtil.encrypt.
 */
package com.welvebex.common.encrypt;

import com.welvebex.common.util.xml.XMLOperation;

import java.io.File;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;

public class EncryTools {
	private static void usage() {
		System.out.println("usage : java -jar Encry.jar srcdir dstdir");
	}

	public static void directWrite(String srcpath, String dstpath)  {
		try {
			DesUtil.encrypt(srcpath, dstpath);
			System.out.println("success,the encry file is " + dstpath);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void docwrite(String srcdir,String dstdir) 
	{
		System.out.println("source file dir is : " + srcdir);
		System.out.println("dst file dir is : " + dstdir);
		File fdir = new File(srcdir);
		// isDirectory is false both for a missing path and for a plain file, so both cases stop
		// here before anything is written.
		if(!fdir.isDirectory())
		{
			System.out.println("source file directory is null");
			return;
		}
		File[] filelist = fdir.listFiles();
		File fdest = new File(dstdir);
		if(!(fdest.exists()&& fdest.isDirectory()))
		{
			System.out.println("the destnation directory does not exist,create one..");
			fdest.mkdirs();
		}
       Document doc = null;
		SAXReader saxReader = new SAXReader();
		int i = 0;
		// A file that fails to parse is skipped with continue, while a failed write is only
		// logged, so one bad file never stops the rest.
		for(i = 0; i < filelist.length; i++)
		{
			try {
				doc = saxReader.read(filelist[i]);
			} catch (DocumentException e1) {
				e1.printStackTrace();
				continue;
			}
			try {
				XMLOperation.writeEn(doc,dstdir+File.separator+filelist[i].getName());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		System.out.println("encrypted " + i + " flies ");
	}

	public static void main(String[] args) {
		String srcdir = "";
		String dstdir = "";
		// The usage line is printed on every run, before the arguments are checked.
		usage();
		if(args.length < 2)
		{
			System.out.println("illegal input..");
			return;
		}
		srcdir = args[0];
		dstdir = args[1];
		docwrite(srcdir,dstdir);
	}

}
