package sylera.util;

/**
 * Names the bits of a certificate's key usage extension.
 */
public class FindKeyUsage {
	// RFC 5280 bit order, as X509Certificate.getKeyUsage() returns them
	private static final String[] NAMES = { "digitalSignature", "nonRepudiation", "keyEncipherment",
			"dataEncipherment", "keyAgreement", "keyCertSign", "cRLSign", "encipherOnly", "decipherOnly" };

	private boolean[] keyUsage;

	public FindKeyUsage(boolean[] keyUsage) {
		this.keyUsage = keyUsage;
	}

	/**
	 * @return the names of the bits that are set, each after "\n\t\t", or null when the
	 *         certificate has no key usage extension
	 */
	public String getKeyUsageString() {
		if (keyUsage == null)
			return null;
		String result = "";
		for (int i = 0; i < keyUsage.length && i < NAMES.length; i++) {
			if (keyUsage[i])
				result += "\n\t\t" + NAMES[i];
		}
		return result;
	}
}
