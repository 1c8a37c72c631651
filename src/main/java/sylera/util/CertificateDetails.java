package sylera.util;

/**
 * Details of an X509 certificate, filled by CertUtil.extractCertificate.
 */
public class CertificateDetails {
	private String certificateType;
	private String version;
	private String serialNumber;
	private String signatureAlgorithm;
	private String issuedDate;
	private String expireData;
	private String publicKeyAlgorithm;
	private String publicKeySize;
	private String publicKeyModulus;
	private String publicKeyExponent;
	private String fingerprintSHA1;
	private String fingerprintMD5;
	private String subject;
	private String issuer;
	private String isCACertificate;
	private String keyUsage;
	private String pathLen;
	private String extendedKeyUsage;
	private SubjectInfor ownerInfor = new SubjectInfor();
	private SubjectInfor issuerInfor = new SubjectInfor();

	public String getCertificateType() {
		return certificateType;
	}

	public void setCertificateType(String certificateType) {
		this.certificateType = certificateType;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getSignatureAlgorithm() {
		return signatureAlgorithm;
	}

	public void setSignatureAlgorithm(String signatureAlgorithm) {
		this.signatureAlgorithm = signatureAlgorithm;
	}

	public String getIssuedDate() {
		return issuedDate;
	}

	public void setIssuedDate(String issuedDate) {
		this.issuedDate = issuedDate;
	}

	public String getExpireData() {
		return expireData;
	}

	public void setExpireData(String expireData) {
		this.expireData = expireData;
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

	public String getFingerprintSHA1() {
		return fingerprintSHA1;
	}

	public void setFingerprintSHA1(String fingerprintSHA1) {
		this.fingerprintSHA1 = fingerprintSHA1;
	}

	public String getFingerprintMD5() {
		return fingerprintMD5;
	}

	public void setFingerprintMD5(String fingerprintMD5) {
		this.fingerprintMD5 = fingerprintMD5;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getIssuer() {
		return issuer;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	public String getIsCACertificate() {
		return isCACertificate;
	}

	public void setIsCACertificate(String isCACertificate) {
		this.isCACertificate = isCACertificate;
	}

	public String getKeyUsage() {
		return keyUsage;
	}

	public void setKeyUsage(String keyUsage) {
		this.keyUsage = keyUsage;
	}

	public String getPathLen() {
		return pathLen;
	}

	public void setPathLen(String pathLen) {
		this.pathLen = pathLen;
	}

	public String getExtendedKeyUsage() {
		return extendedKeyUsage;
	}

	public void setExtendedKeyUsage(String extendedKeyUsage) {
		this.extendedKeyUsage = extendedKeyUsage;
	}

	public SubjectInfor getOwnerInfor() {
		return ownerInfor;
	}

	public SubjectInfor getIssuerInfor() {
		return issuerInfor;
	}
}
