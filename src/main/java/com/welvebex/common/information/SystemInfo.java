/*
 * Reports on the Java runtime and the installed security providers. Both getSysInfo overloads
 * print the same labelled system properties and then the provider list. The PrintStream overload
 * also lists every service type from getServiceTypes and the SecureRandom algorithms from
 * getCryptoImpls. Those two helpers scan each provider's registration keys, which take the form
 * Type.Algorithm or Alg.Alias.Type.Name and may be followed by a space and an attribute name. They
 * collect the results in a HashSet, so duplicates across providers collapse and the order is
 * unspecified. main writes the PrintWriter report to output.log.
 */
package com.welvebex.common.information;

import com.welvebex.common.util.ArrayUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.security.Provider;
import java.security.Security;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Only static methods and no fields, so every call re-reads the system properties and
 * Security.getProviders afresh.
 */
public class SystemInfo {

	/**
	 * Each line is a label, then an equals sign, then the value of one system property;
	 * System.getProperty returns null for a key the running JVM does not define, and string
	 * concatenation then prints the text null instead of failing.
	 */
	public static void getSysInfo(PrintWriter out) {
		out.println("Java \ufffd\ufffd\ufffd\ufffd\u02b1\ufffd\ufffd\ufffd\ufffd\ufffd\u6c7e=" + System.getProperty("java.version"));
		out.println("Java \ufffd\ufffd\ufffd\ufffd\u02b1\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u04e6\ufffd\ufffd=" + System.getProperty("java.vendor"));
		out.println("Java \ufffd\ufffd\u05f0\u013f\u00bc=" + System.getProperty("java.home"));
		out.println("Java \ufffd\ufffd\ufffd\ufffd\ufffd\u6df6\ufffd\u6c7e=" + System.getProperty("java.vm.specification.version"));
		out.println("Java \ufffd\ufffd\ufffd\ufffd\ufffd\u6df6\ufffd\ufffd\ufffd=" + System.getProperty("java.vm.specification.name"));
		out.println("Java \ufffd\ufffd\ufffd\ufffd\ufffd\u02b5\ufffd\u05b0\u6c7e=" + System.getProperty("java.vm.version"));
		out.println("Java \ufffd\ufffd\ufffd\ufffd\ufffd\u02b5\ufffd\u05b9\ufffd\u04e6\ufffd\ufffd=" + System.getProperty("java.vm.vendor"));
		out.println("Java \ufffd\ufffd\ufffd\ufffd\ufffd\u02b5\ufffd\ufffd\ufffd\ufffd\ufffd=" + System.getProperty("java.vm.name"));
		out.println("Java \ufffd\ufffd\ufffd\ufffd\u02b1\ufffd\ufffd\ufffd\ufffd\ufffd\u6df6\ufffd\u6c7e=" + System.getProperty("java.specification.version"));
		out.println("Java \ufffd\ufffd\ufffd\u02bd\ufffd\u6c7e\ufffd\ufffd=" + System.getProperty("java.class.version"));
		out.println("Java \ufffd\ufffd\u00b7\ufffd\ufffd=" + System.getProperty("java.class.path"));
		out.println("\ufffd\ufffd\ufffd\u063f\ufffd\u02b1\ufffd\ufffd\ufffd\ufffd\ufffd\u00b7\ufffd\ufffd\ufffd\u0431\ufffd=" + System.getProperty("java.library.path"));
		out.println("\u012c\ufffd\u03f5\ufffd\ufffd\ufffd\u02b1\ufffd\u013c\ufffd\u00b7\ufffd\ufffd=" + System.getProperty("java.io.tmpdir"));
		out.println("\u04bb\ufffd\ufffd\ufffd\ufffd\ufffd)\u0579\u013f\u00bc\ufffd\ufffd\u00b7\ufffd\ufffd=" + System.getProperty("java.ext.dirs"));
		out.println("\ufffd\ufffd\ufffd\ufffd\u02b1\ufffd\ufffd\ufffd=" + System.getProperty("java.runtime.name"));
		out.println("\ufffd\ufffd\ufffd\ufffd\u02b1\ufffd\u6c7e=" + System.getProperty("java.runtime.version"));
		out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03e2=" + System.getProperty("java.vm.info"));
		out.println("\ufffd\ufffd\u02b1\ufffd\ufffd\ufffd\ufffd\u00b7\ufffd\ufffd" + System.getProperty("sun.boot.library.path"));
		out.println("\ufffd\ufffd\ufffd\ufffd\u00b7\ufffd\ufffd=" + System.getProperty("sun.boot.class.path"));
		out.println("\ufffd\ufffd\u03f5\ufffd\ufffd\ufffd\u0123\ufffd\ufffd =" + System.getProperty("sun.arch.data.model"));
		out.println("CPU Endian=" + System.getProperty("sun.cpu.endian"));
		out.println("\ufffd\ufffd\ufffd\ufffd\u03f5\u0373\ufffd\ufffd\ufffd\ufffd\ufffd=" + System.getProperty("os.name"));
		out.println("\ufffd\ufffd\ufffd\ufffd\u03f5\u0373\ufffd\u013c\u0739\ufffd=" + System.getProperty("os.arch"));
		out.println("\ufffd\ufffd\ufffd\ufffd\u03f5\u0373\ufffd\u0130\u6c7e =" + System.getProperty("os.version"));
		out.println("path level =" + System.getProperty("sun.os.patch.level"));
		out.println("\ufffd\u013c\ufffd\ufffd\u05b8\ufffd\ufffd=" + System.getProperty("file.separator"));
		out.println("\u012c\ufffd\u03f5\ufffd\ufffd\u013c\ufffd\ufffd\ufffd\ufffd\ubdfd\u02bd=" + System.getProperty("file.encoding"));
		out.println("file.encoding.pkg=" + System.getProperty("file.encoding.pkg"));
		out.println("\u00b7\ufffd\ufffd\ufffd\u05b8\ufffd\ufffd=" + System.getProperty("path.separator"));
		out.println("\ufffd\u0437\u05b8\ufffd\ufffd=" + System.getProperty("line.separator"));
		out.println("\ufffd\u00fb\ufffd\ufffd\ufffd\ufffd\u02fb\ufffd\ufffd\ufffd\ufffd=" + System.getProperty("user.name"));
		out.println("\ufffd\u00fb\ufffd\ufffd\ufffd\ufffd\ufffd\u013f\u00bc=" + System.getProperty("user.home"));
		out.println("\ufffd\u00fb\ufffd\ufffd\ufffd\ufffd\u06b9\ufffd\u04bb\ufffd\ufffd\ufffd\ufffd\ufffd=" + System.getProperty("user.country"));
		out.println("\ufffd\u00fb\ufffd\ufffd\u0135\ufffd\u01f0\ufffd\ufffd\ufffd\ufffd\u013f\u00bc=" + System.getProperty("user.dir"));
		out.println("\ufffd\u00fb\ufffd\ufffd\ufffd\u007f=" + System.getProperty("user.variant"));
		out.println("\ufffd\u00fb\ufffd\ufffd\ufffd\ufffd\ufffd\u02b1\ufffd\ufffd=" + System.getProperty("user.timezone"));
		out.println("\ufffd\u00fb\ufffd\u02b9\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd=" + System.getProperty("user.language"));
		// Flushing here pushes the property block out before the provider section is built, so it
		// already reaches the writer even if the provider listing throws.
		out.flush();
		
		//get provider info
		out.println("Security Providers:");
		// Security.getProviders returns the installed providers in preference order; the text
		// layout of the array comes from ArrayUtil.toString.
		Provider[] providers = Security.getProviders();
		out.println(ArrayUtil.toString(providers));
		out.flush();
		
	}
	/**
	 * The same property report as the PrintWriter overload, for a PrintStream such as System.out,
	 * plus two extra sections: the service types, printed before the provider list, and the
	 * SecureRandom algorithm names, printed after it.
	 */
	public static void getSysInfo(PrintStream out) {
		out.println("Java \ufffd\ufffd\ufffd\ufffd\u02b1\ufffd\ufffd\ufffd\ufffd\ufffd\u6c7e=" + System.getProperty("java.version"));
		out.println("Java \ufffd\ufffd\ufffd\ufffd\u02b1\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u04e6\ufffd\ufffd=" + System.getProperty("java.vendor"));
		out.println("Java \ufffd\ufffd\u05f0\u013f\u00bc=" + System.getProperty("java.home"));
		out.println("Java \ufffd\ufffd\ufffd\ufffd\ufffd\u6df6\ufffd\u6c7e=" + System.getProperty("java.vm.specification.version"));
		out.println("Java \ufffd\ufffd\ufffd\ufffd\ufffd\u6df6\ufffd\ufffd\ufffd=" + System.getProperty("java.vm.specification.name"));
		out.println("Java \ufffd\ufffd\ufffd\ufffd\ufffd\u02b5\ufffd\u05b0\u6c7e=" + System.getProperty("java.vm.version"));
		out.println("Java \ufffd\ufffd\ufffd\ufffd\ufffd\u02b5\ufffd\u05b9\ufffd\u04e6\ufffd\ufffd=" + System.getProperty("java.vm.vendor"));
		out.println("Java \ufffd\ufffd\ufffd\ufffd\ufffd\u02b5\ufffd\ufffd\ufffd\ufffd\ufffd=" + System.getProperty("java.vm.name"));
		out.println("Java \ufffd\ufffd\ufffd\ufffd\u02b1\ufffd\ufffd\ufffd\ufffd\ufffd\u6df6\ufffd\u6c7e=" + System.getProperty("java.specification.version"));
		out.println("Java \ufffd\ufffd\ufffd\u02bd\ufffd\u6c7e\ufffd\ufffd=" + System.getProperty("java.class.version"));
		out.println("Java \ufffd\ufffd\u00b7\ufffd\ufffd=" + System.getProperty("java.class.path"));
		out.println("\ufffd\ufffd\ufffd\u063f\ufffd\u02b1\ufffd\ufffd\ufffd\ufffd\ufffd\u00b7\ufffd\ufffd\ufffd\u0431\ufffd=" + System.getProperty("java.library.path"));
		out.println("\u012c\ufffd\u03f5\ufffd\ufffd\ufffd\u02b1\ufffd\u013c\ufffd\u00b7\ufffd\ufffd=" + System.getProperty("java.io.tmpdir"));
		out.println("\u04bb\ufffd\ufffd\ufffd\ufffd\ufffd)\u0579\u013f\u00bc\ufffd\ufffd\u00b7\ufffd\ufffd=" + System.getProperty("java.ext.dirs"));
		out.println("\ufffd\ufffd\ufffd\ufffd\u02b1\ufffd\ufffd\ufffd=" + System.getProperty("java.runtime.name"));
		out.println("\ufffd\ufffd\ufffd\ufffd\u02b1\ufffd\u6c7e=" + System.getProperty("java.runtime.version"));
		out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03e2=" + System.getProperty("java.vm.info"));
		out.println("\ufffd\ufffd\u02b1\ufffd\ufffd\ufffd\ufffd\u00b7\ufffd\ufffd" + System.getProperty("sun.boot.library.path"));
		out.println("\ufffd\ufffd\ufffd\ufffd\u00b7\ufffd\ufffd=" + System.getProperty("sun.boot.class.path"));
		out.println("\ufffd\ufffd\u03f5\ufffd\ufffd\ufffd\u0123\ufffd\ufffd =" + System.getProperty("sun.arch.data.model"));
		out.println("CPU Endian=" + System.getProperty("sun.cpu.endian"));
		out.println("\ufffd\ufffd\ufffd\ufffd\u03f5\u0373\ufffd\ufffd\ufffd\ufffd\ufffd=" + System.getProperty("os.name"));
		out.println("\ufffd\ufffd\ufffd\ufffd\u03f5\u0373\ufffd\u013c\u0739\ufffd=" + System.getProperty("os.arch"));
		out.println("\ufffd\ufffd\ufffd\ufffd\u03f5\u0373\ufffd\u0130\u6c7e =" + System.getProperty("os.version"));
		out.println("path level =" + System.getProperty("sun.os.patch.level"));
		out.println("\ufffd\u013c\ufffd\ufffd\u05b8\ufffd\ufffd=" + System.getProperty("file.separator"));
		out.println("\u012c\ufffd\u03f5\ufffd\ufffd\u013c\ufffd\ufffd\ufffd\ufffd\ubdfd\u02bd=" + System.getProperty("file.encoding"));
		out.println("file.encoding.pkg=" + System.getProperty("file.encoding.pkg"));
		out.println("\u00b7\ufffd\ufffd\ufffd\u05b8\ufffd\ufffd=" + System.getProperty("path.separator"));
		out.println("\ufffd\u0437\u05b8\ufffd\ufffd=" + System.getProperty("line.separator"));
		out.println("\ufffd\u00fb\ufffd\ufffd\ufffd\ufffd\u02fb\ufffd\ufffd\ufffd\ufffd=" + System.getProperty("user.name"));
		out.println("\ufffd\u00fb\ufffd\ufffd\ufffd\ufffd\ufffd\u013f\u00bc=" + System.getProperty("user.home"));
		out.println("\ufffd\u00fb\ufffd\ufffd\ufffd\ufffd\u06b9\ufffd\u04bb\ufffd\ufffd\ufffd\ufffd\ufffd=" + System.getProperty("user.country"));
		out.println("\ufffd\u00fb\ufffd\ufffd\u0135\ufffd\u01f0\ufffd\ufffd\ufffd\ufffd\u013f\u00bc=" + System.getProperty("user.dir"));
		out.println("\ufffd\u00fb\ufffd\ufffd\ufffd\u007f=" + System.getProperty("user.variant"));
		out.println("\ufffd\u00fb\ufffd\ufffd\ufffd\ufffd\ufffd\u02b1\ufffd\ufffd=" + System.getProperty("user.timezone"));
		out.println("\ufffd\u00fb\ufffd\u02b9\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd=" + System.getProperty("user.language"));
		out.flush();
		
		//get provider info
		
		out.println("Service Types:");
		out.println(ArrayUtil.toString(getServiceTypes()));

		out.println("Security Providers:");
		Provider[] providers = Security.getProviders();
		out.println(ArrayUtil.toString(providers));
		out.println("SecureRandom Info:");
		// Passing SecureRandom as the type returns both the directly registered algorithm names
		// and their aliases.
		out.println(ArrayUtil.toString(getCryptoImpls("SecureRandom")));
		out.flush();
		
	}
	
	/**
	 * This method returns an array of the service types offered
	 * by the installed cryptographic providers.
	 * @return 	Array of available service types. 
	 */
	public static String[] getServiceTypes() {
		// A set, so a type offered by several providers, or by many algorithms within one
		// provider, is reported only once.
		Set<String> result = new HashSet<String>();
		// All providers
		Provider[] providers = Security.getProviders();
		for (int i = 0; i < providers.length; i++) {
			// Get services provided by each provider
			Set keys = providers[i].keySet();
			for (Iterator it = keys.iterator(); it.hasNext(); ) {
				String key = (String) it.next();
				// Drops an attribute suffix, so the key Cipher.AES SupportedModes becomes
				// Cipher.AES and counts the same as the plain entry.
				key = key.split(" ")[0];
				// Alg.Alias. is ten characters long, so substring(10) turns
				// Alg.Alias.Cipher.Rijndael into Cipher.Rijndael, leaving the type first in the
				// same way as for a plain key.
				if (key.startsWith("Alg.Alias.")) {
					// Strip the alias prefix
					key = key.substring(10);
				}
				// The type is the text before the first dot, so Cipher.AES yields Cipher, and
				// MessageDigest.SHA-256 yields MessageDigest.
				int ix = key.indexOf('.');
				result.add(key.substring(0, ix));
			}
		}
		// The array follows HashSet iteration order and is not sorted.
		return result.toArray(new String[result.size()]);
	}

	/**
	 * This method returns an array of the available algorithms of the given
	 * service type in installed cryptographic providers, aliases included.
	 * @return Array of algorithms for the service type.
	 */
	public static String[] getCryptoImpls(String serviceType) {
		// Collects the algorithm names registered under serviceType, with duplicates across
		// providers and attribute keys collapsed.
		Set<String> result = new HashSet<String>();
		// All providers
		Provider[] providers = Security.getProviders();
		for (int i = 0; i < providers.length; i++) {
			// Get services provided by each provider
			Set keys = providers[i].keySet();
			for (Iterator it = keys.iterator(); it.hasNext(); ) {
				String key = (String) it.next();
				// As in getServiceTypes, the attribute after the space is dropped, so
				// SecureRandom.SHA1PRNG ImplementedIn and SecureRandom.SHA1PRNG add the same name.
				key = key.split(" ")[0];
				// The match includes the trailing dot, so a type whose name only begins with
				// serviceType is not picked up; the alias branch skips the ten characters of
				// Alg.Alias. plus the type and its dot, hence length + 11, so
				// Alg.Alias.SecureRandom.X gives X.
				if (key.startsWith(serviceType + ".")) {
					// For SecureRandom the type is 12 characters, plus 1 for the dot, so
					// SecureRandom.SHA1PRNG gives SHA1PRNG.
					result.add(key.substring(serviceType.length() + 1));
				} else if (key.startsWith("Alg.Alias." + serviceType + ".")) {
					// This is an alias
					result.add(key.substring(serviceType.length() + 11));
				}
			}
		}
		// The array is empty when no provider registers a key for serviceType, and its order is
		// unspecified.
		return result.toArray(new String[result.size()]);
	}
	
	
	/**
	 * Writes the PrintWriter report to output.log in the current working directory, creating the
	 * file or truncating an existing one; the flushes inside getSysInfo push the text to disk, and
	 * a file that cannot be opened only prints a stack trace.
	 */
	public static void main(String[] args) {
		try {
	       PrintWriter writer = new PrintWriter(new File("output.log"));
	       SystemInfo.getSysInfo(writer);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
}
