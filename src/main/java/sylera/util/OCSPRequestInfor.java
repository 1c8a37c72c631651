package sylera.util;

/**
 * One certificate ID of an OCSP request.
 */
public class OCSPRequestInfor {
	private String serialNo;
	private String issuerAlgo;
	private String issuerKey;
	private String issuerName;

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getIssuerAlgo() {
		return issuerAlgo;
	}

	public void setIssuerAlgo(String issuerAlgo) {
		this.issuerAlgo = issuerAlgo;
	}

	public String getIssuerKey() {
		return issuerKey;
	}

	public void setIssuerKey(String issuerKey) {
		this.issuerKey = issuerKey;
	}

	public String getIssuerName() {
		return issuerName;
	}

	public void setIssuerName(String issuerName) {
		this.issuerName = issuerName;
	}
}
