package sylera.util;

/**
 * Details of an OCSP request, filled by CertUtil.extractOCSPRequest.
 */
public class OCSPDetails {
	private String version;
	private String nofRequests;
	private String extensionValue;
	private OCSPRequestInfor[] requestInf;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getNofRequests() {
		return nofRequests;
	}

	public void setNofRequests(String nofRequests) {
		this.nofRequests = nofRequests;
	}

	public String getExtensionValue() {
		return extensionValue;
	}

	public void setExtensionValue(String extensionValue) {
		this.extensionValue = extensionValue;
	}

	public OCSPRequestInfor[] getRequestInf() {
		return requestInf;
	}

	public void setRequestInf(OCSPRequestInfor[] requestInf) {
		this.requestInf = requestInf;
	}
}
