package sylera.util;

/**
 * Details of a PKCS#10 certification request, filled by CertUtil.extractCSR.
 */
public class CSRequestDetails {
	private String signature;
	private String signatureAlgorithm;
	private String version;
	private String subject;
	private String publicKeyAlgorithm;
	private String publicKeySize;
	private String publicKeyModulus;
	private String publicKeyExponent;
	private SubjectInfor ownerInfor = new SubjectInfor();

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getSignatureAlgorithm() {
		return signatureAlgorithm;
	}

	public void setSignatureAlgorithm(String signatureAlgorithm) {
		this.signatureAlgorithm = signatureAlgorithm;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getPublicKeyAlgorithm() {
		return publicKeyAlgorithm;
	}

	public void setPublicKeyAlgorithm(String publicKeyAlgorithm) {
		this.publicKeyAlgorithm = publicKeyAlgorithm;
	}

	public String getPublicKeySize() {
		return publicKeySize;
	}

	public void setPublicKeySize(String publicKeySize) {
		this.publicKeySize = publicKeySize;
	}

	public String getPublicKeyModulus() {
		return publicKeyModulus;
	}

	public void setPublicKeyModulus(String publicKeyModulus) {
		this.publicKeyModulus = publicKeyModulus;
	}

	public String getPublicKeyExponent() {
		return publicKeyExponent;
	}

	public void setPublicKeyExponent(String publicKeyExponent) {
		this.publicKeyExponent = publicKeyExponent;
	}

	public SubjectInfor getOwnerInfor() {
		return ownerInfor;
	}
}
