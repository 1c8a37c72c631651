package sylera.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Small shared helpers: console output and algorithm names for OIDs.
 */
public class Util {
	private static final Map<String, String> ALGORITHMS = new HashMap<String, String>();

	static {
		// hashes
		ALGORITHMS.put("1.2.840.113549.2.5", "MD5");
		ALGORITHMS.put("1.3.14.3.2.26", "SHA1");
		ALGORITHMS.put("2.16.840.1.101.3.4.2.4", "SHA224");
		ALGORITHMS.put("2.16.840.1.101.3.4.2.1", "SHA256");
		ALGORITHMS.put("2.16.840.1.101.3.4.2.2", "SHA384");
		ALGORITHMS.put("2.16.840.1.101.3.4.2.3", "SHA512");
		// keys
		ALGORITHMS.put("1.2.840.113549.1.1.1", "RSA");
		ALGORITHMS.put("1.2.840.10040.4.1", "DSA");
		ALGORITHMS.put("1.2.840.10045.2.1", "EC");
		// signatures
		ALGORITHMS.put("1.2.840.113549.1.1.4", "MD5withRSA");
		ALGORITHMS.put("1.2.840.113549.1.1.5", "SHA1withRSA");
		ALGORITHMS.put("1.2.840.113549.1.1.14", "SHA224withRSA");
		ALGORITHMS.put("1.2.840.113549.1.1.11", "SHA256withRSA");
		ALGORITHMS.put("1.2.840.113549.1.1.12", "SHA384withRSA");
		ALGORITHMS.put("1.2.840.113549.1.1.13", "SHA512withRSA");
		ALGORITHMS.put("1.2.840.10040.4.3", "SHA1withDSA");
		ALGORITHMS.put("1.2.840.10045.4.1", "SHA1withECDSA");
		ALGORITHMS.put("1.2.840.10045.4.3.1", "SHA224withECDSA");
		ALGORITHMS.put("1.2.840.10045.4.3.2", "SHA256withECDSA");
		ALGORITHMS.put("1.2.840.10045.4.3.3", "SHA384withECDSA");
		ALGORITHMS.put("1.2.840.10045.4.3.4", "SHA512withECDSA");
	}

	public static void print(String message) {
		System.out.println(message);
	}

	/**
	 * Returns the Java name of the algorithm with this OID, or the input unchanged when the OID is
	 * not in the table (for example when it already is a name).
	 */
	public static String getAlgorithmFromOID(String oid) {
		String name = ALGORITHMS.get(oid);
		if (name == null)
			return oid;
		return name;
	}
}
