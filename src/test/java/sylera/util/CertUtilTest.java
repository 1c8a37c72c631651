package sylera.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Security;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Date;
import java.util.Vector;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.asn1.x509.X509ExtensionsGenerator;
import org.bouncycastle.jce.PKCS10CertificationRequest;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.ocsp.BasicOCSPRespGenerator;
import org.bouncycastle.ocsp.CertificateID;
import org.bouncycastle.ocsp.CertificateStatus;
import org.bouncycastle.ocsp.OCSPReq;
import org.bouncycastle.ocsp.OCSPReqGenerator;
import org.bouncycastle.ocsp.OCSPResp;
import org.bouncycastle.ocsp.OCSPRespGenerator;
import org.bouncycastle.ocsp.RevokedStatus;
import org.bouncycastle.openssl.PEMWriter;
import org.bouncycastle.x509.X509V2CRLGenerator;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CertUtilTest {
	private static final long DAY = 24L * 60 * 60 * 1000;
	private static final String CA_NAME = "CN=Test CA, O=Sylera, C=LK";
	private static final String USER_NAME = "CN=Test User, OU=Dev, O=Sylera, L=Colombo, ST=Western, C=LK";
	private static final byte[] NONCE = { 1, 2, 3, 4, 5, 6, 7, 8 };
	// getExtensionValue gives the extension's OCTET STRING, which wraps the nonce's own OCTET STRING
	private static final String NONCE_EXTENSION_HEX = "040A04080102030405060708";

	private static KeyPair caKeys;
	private static KeyPair keys;
	private static X509Certificate caCert;
	private static X509Certificate cert;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void setUp() throws Exception {
		Security.addProvider(new BouncyCastleProvider());
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", "BC");
		kpg.initialize(1024);
		caKeys = kpg.generateKeyPair();
		keys = kpg.generateKeyPair();
		long now = System.currentTimeMillis();
		caCert = certificate(CA_NAME, caKeys, now - DAY, now + DAY, 2, KeyUsage.keyCertSign | KeyUsage.cRLSign, false);
		cert = certificate(USER_NAME, keys, now - DAY, now + DAY, -1,
				KeyUsage.digitalSignature | KeyUsage.keyEncipherment, true);
	}

	/** A certificate signed by the CA key; pathLen -1 means no basic constraints, keyUsage 0 none. */
	private static X509Certificate certificate(String subject, KeyPair subjectKeys, long from, long to, int pathLen,
			int keyUsage, boolean serverAuth) throws Exception {
		X509V3CertificateGenerator gen = new X509V3CertificateGenerator();
		gen.setSerialNumber(BigInteger.valueOf(from));
		gen.setIssuerDN(new X500Principal(CA_NAME));
		gen.setSubjectDN(new X500Principal(subject));
		gen.setNotBefore(new Date(from));
		gen.setNotAfter(new Date(to));
		gen.setPublicKey(subjectKeys.getPublic());
		gen.setSignatureAlgorithm("SHA256WithRSAEncryption");
		if (pathLen >= 0)
			gen.addExtension(X509Extensions.BasicConstraints, true, new BasicConstraints(pathLen));
		if (keyUsage != 0)
			gen.addExtension(X509Extensions.KeyUsage, true, new KeyUsage(keyUsage));
		if (serverAuth)
			gen.addExtension(X509Extensions.ExtendedKeyUsage, false, new ExtendedKeyUsage(KeyPurposeId.id_kp_serverAuth));
		return gen.generate(caKeys.getPrivate(), "BC");
	}

	private static PKCS10CertificationRequest csr() throws Exception {
		return new PKCS10CertificationRequest("SHA256withRSA", new X500Principal("EMAILADDRESS=user@sylera.lk, "
				+ USER_NAME), keys.getPublic(), null, keys.getPrivate(), "BC");
	}

	/** Serial 5 revoked with reason keyCompromise, serial 6 without a reason code. */
	private static X509CRL crl(boolean withEntries) throws Exception {
		X509V2CRLGenerator gen = new X509V2CRLGenerator();
		gen.setIssuerDN(new X500Principal(CA_NAME));
		gen.setThisUpdate(new Date());
		gen.setNextUpdate(new Date(System.currentTimeMillis() + DAY));
		gen.setSignatureAlgorithm("SHA256WithRSAEncryption");
		if (withEntries) {
			gen.addCRLEntry(BigInteger.valueOf(5), new Date(), CRLReason.keyCompromise);
			gen.addCRLEntry(BigInteger.valueOf(6), new Date(), 0);
		}
		return gen.generate(caKeys.getPrivate(), "BC");
	}

	private static X509Extensions nonce() {
		X509ExtensionsGenerator gen = new X509ExtensionsGenerator();
		gen.addExtension(OCSPObjectIdentifiers.id_pkix_ocsp_nonce, false, new DEROctetString(NONCE));
		return gen.generate();
	}

	private static CertificateID id(long serial) throws Exception {
		return new CertificateID(CertificateID.HASH_SHA1, caCert, BigInteger.valueOf(serial), "BC");
	}

	private static OCSPReq ocspRequest() throws Exception {
		OCSPReqGenerator gen = new OCSPReqGenerator();
		gen.addRequest(id(5));
		gen.addRequest(id(6));
		gen.setRequestExtensions(nonce());
		return gen.generate();
	}

	/** One single response per status, in order; null is GOOD. */
	private static OCSPResp ocspResponse(CertificateStatus... statuses) throws Exception {
		BasicOCSPRespGenerator gen = new BasicOCSPRespGenerator(caKeys.getPublic());
		for (int i = 0; i < statuses.length; i++)
			gen.addResponse(id(5 + i), statuses[i]);
		gen.setResponseExtensions(nonce());
		return new OCSPRespGenerator().generate(OCSPRespGenerator.SUCCESSFUL,
				gen.generate("SHA1withRSA", caKeys.getPrivate(), null, new Date(), "BC"));
	}

	private static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b)
			sb.append(String.format("%02X", x));
		return sb.toString();
	}

	@Test
	public void certificateToAndFromHex() throws Exception {
		String hex = CertUtil.certificateToString(cert);
		assertTrue(hex.matches("[0-9A-F]+"));
		assertEquals(cert, CertUtil.certificateFromString(hex));
	}

	@Test
	public void csrToAndFromHex() throws Exception {
		PKCS10CertificationRequest csr = csr();
		assertArrayEquals(csr.getEncoded(), CertUtil.csrFromString(CertUtil.csrToString(csr)).getEncoded());
	}

	@Test
	public void crlToAndFromHex() throws Exception {
		X509CRL crl = crl(true);
		assertEquals(crl, CertUtil.crlFromString(CertUtil.crlToString(crl)));
	}

	@Test
	public void privateKeyToAndFromHex() throws Exception {
		String hex = CertUtil.privateKeyToString(keys.getPrivate());
		assertArrayEquals(keys.getPrivate().getEncoded(), CertUtil.privateKeyFromString(hex).getEncoded());
	}

	@Test
	public void publicKeyToAndFromHex() throws Exception {
		String hex = CertUtil.publicKeyToString(keys.getPublic());
		assertEquals(keys.getPublic(), CertUtil.publicKeyFromString(hex));
	}

	@Test
	public void ocspRequestToAndFromHex() throws Exception {
		OCSPReq req = ocspRequest();
		assertArrayEquals(req.getEncoded(), CertUtil.ocspReqeFromString(CertUtil.OCSPReqeToString(req)).getEncoded());
	}

	@Test
	public void ocspResponseToAndFromHex() throws Exception {
		OCSPResp resp = ocspResponse((CertificateStatus) null);
		assertArrayEquals(resp.getEncoded(), CertUtil.ocspRespFromString(CertUtil.OCSPRespToString(resp)).getEncoded());
	}

	@Test
	public void saveCertificateWritesDer() throws Exception {
		File file = new File(folder.getRoot(), "cert.der");
		CertUtil.saveX509CertificateInFile(cert, file.getPath());
		assertArrayEquals(cert.getEncoded(), Files.readAllBytes(file.toPath()));
	}

	@Test
	public void loadCertificateFromPemFile() throws Exception {
		File file = new File(folder.getRoot(), "cert.pem");
		PEMWriter pem = new PEMWriter(new FileWriter(file));
		pem.writeObject(cert);
		pem.close();
		assertEquals(cert, CertUtil.loadCertificateFromFile(file));
	}

	@Test
	public void csrSavedAndLoadedFromFile() throws Exception {
		PKCS10CertificationRequest csr = csr();
		File file = new File(folder.getRoot(), "req.pem");
		CertUtil.saveCSRInFile(csr, file.getPath());
		assertTrue(new String(Files.readAllBytes(file.toPath())).startsWith("-----BEGIN CERTIFICATE REQUEST-----"));
		assertArrayEquals(csr.getEncoded(), CertUtil.loadCSRFromFile(file).getEncoded());
	}

	@Test
	public void crlWrittenAndLoadedFromFile() throws Exception {
		X509CRL crl = crl(true);
		File file = new File(folder.getRoot(), "list.crl");
		CertUtil.writeCRLToFile(crl, file);
		assertEquals(crl, CertUtil.loadCRLFromFile(file));
	}

	@Test
	public void isExpiredOutsideValidityOnly() throws Exception {
		long now = System.currentTimeMillis();
		assertFalse(CertUtil.isExpired(cert));
		assertTrue(CertUtil.isExpired(certificate(USER_NAME, keys, now - 3 * DAY, now - 2 * DAY, -1, 0, false)));
		assertTrue(CertUtil.isExpired(certificate(USER_NAME, keys, now + 2 * DAY, now + 3 * DAY, -1, 0, false)));
	}

	@Test
	public void fingerprintsAreHexOfDigests() throws Exception {
		assertEquals(hex(MessageDigest.getInstance("SHA-1").digest(cert.getEncoded())),
				CertUtil.getSHA1FingerprintAsString(cert));
		assertEquals(hex(MessageDigest.getInstance("MD5").digest(cert.getEncoded())),
				CertUtil.getMD5FingerprintAsString(cert));
	}

	@Test
	public void extractAndPrintCertificate() throws Exception {
		CertificateDetails details = new CertificateDetails();
		CertUtil.extractCertificate(details, cert);
		String out = CertUtil.printX509Cert(details);
		RSAPublicKey key = (RSAPublicKey) keys.getPublic();
		assertTrue(out.contains("\tSerial Number: " + cert.getSerialNumber() + "\n"));
		assertTrue(out.contains("\tPublicKey Algorithm: RSA\n\tKey Size: 1024\n\tKey Modulus: " + key.getModulus()
				+ "\n\tKey Exponent: " + key.getPublicExponent() + "\n"));
		assertTrue(out.contains("\tFingerprintSHA1: " + CertUtil.getSHA1FingerprintAsString(cert) + "\n"));
		String owner = out.substring(out.indexOf("Owner Detatils:"), out.indexOf("Issuer Details:"));
		assertTrue(owner.contains("\tCountry code: LK\n\tState OrProvince Name: Western\n\tOrganization Name: Sylera\n"
				+ "\tOrganizational Unit Name: Dev\n\tCommon Name: Test User\n\tLocality: Colombo\n"));
		String issuer = out.substring(out.indexOf("Issuer Details:"), out.indexOf("Extensions:"));
		assertTrue(issuer.contains("\tCountry code: LK\n\tOrganization Name: Sylera\n"
				+ "\tOrganizational Unit Name: null\n\tCommon Name: Test CA\n"));
		assertTrue(out.contains("\tCA certificate: NO\n"));
		assertTrue(out.contains("\tKey Usage: \n\t\tdigitalSignature\n\t\tkeyEncipherment\n"));
		assertTrue(out.contains("\tExtended Key Usage: \n\t\t" + KeyPurposeId.id_kp_serverAuth.getId() + "\n"));
	}

	@Test
	public void keyUsageLeftOutForCAOrWithoutExtension() throws Exception {
		CertificateDetails ca = new CertificateDetails();
		CertUtil.extractCertificate(ca, caCert);
		String out = CertUtil.printX509Cert(ca);
		assertTrue(out.contains("\tCA certificate: YES\n"));
		assertTrue(out.contains("\tPathLen: 2\n"));
		assertFalse(out.contains("Key Usage"));

		long now = System.currentTimeMillis();
		CertificateDetails plain = new CertificateDetails();
		CertUtil.extractCertificate(plain, certificate(USER_NAME, keys, now - DAY, now + DAY, -1, 0, false));
		out = CertUtil.printX509Cert(plain);
		assertTrue(out.contains("\tCA certificate: NO\n"));
		assertFalse(out.contains("Key Usage"));
	}

	@Test
	public void extractAndPrintCSR() throws Exception {
		CSRequestDetails details = new CSRequestDetails();
		CertUtil.extractCSR(csr(), details);
		String out = CertUtil.printCSR(details);
		RSAPublicKey key = (RSAPublicKey) keys.getPublic();
		assertTrue(out.contains("\tSignature Algorithm: SHA256withRSA\n"));
		assertTrue(out.contains("\tPublicKey Algorithm: RSA\n\tKey Size: 1024\n\tKey Modulus: " + key.getModulus()
				+ "\n\tKey Exponent: " + key.getPublicExponent() + "\n"));
		assertTrue(out.contains("\tCountry code: LK\n\tState OrProvince Name: Western\n\tOrganization Name: Sylera\n"
				+ "\tOrganizational Unit Name: Dev\n\tCommon Name: Test User\n\tLocality: Colombo\n"
				+ "\tEmail: user@sylera.lk\n"));
	}

	@Test
	public void extractAndPrintCRL() throws Exception {
		X509CRL crl = crl(true);
		CRLDetails details = new CRLDetails();
		CertUtil.extractCRL(crl, details);
		String out = CertUtil.printCRL(details);
		assertTrue(out.contains("\tVersion: 2\n"));
		assertTrue(out.contains("\tSignature Algorithm: SHA256withRSA\n"));
		assertTrue(out.contains("\tSignature: " + hex(crl.getSignature()) + "\n"));
		assertTrue(out.contains("\tIssuer: " + crl.getIssuerDN() + "\n"));
		assertTrue(out.contains("\tsigning OID: 1.2.840.113549.1.1.11\n"));
		assertTrue(out.contains("\tNumber of entry: 2\n"));
	}

	@Test
	public void readEntryOfCRLWithAndWithoutReason() throws Exception {
		X509CRL crl = crl(true);
		Vector<String> lines = CertUtil.readEntryOfCRL(crl);
		assertEquals(2, lines.size());
		String issuer = crl.getIssuerDN().getName();
		for (String line : lines) {
			if (line.startsWith("5 | "))
				assertTrue(line.endsWith(" | " + issuer + " | 1 | " + CRLReason.keyCompromise));
			else
				assertTrue(line.startsWith("6 | ") && line.endsWith(" | " + issuer + " | 0  "));
		}
		assertNull(CertUtil.readEntryOfCRL(crl(false)));
	}

	@Test
	public void extractAndPrintOCSPRequest() throws Exception {
		OCSPDetails details = new OCSPDetails();
		CertUtil.extractOCSPRequest(ocspRequest(), details);
		String out = CertUtil.printOCSPRequest(details);
		CertificateID id = id(5);
		assertTrue(out.contains("\t\tCertificate ID:0\n\t\t\tHash Algorithm:SHA1\n\t\t\tIssuer Name Hash:"
				+ hex(id.getIssuerNameHash()) + "\n\t\t\tIssuer Key Hash:" + hex(id.getIssuerKeyHash())
				+ "\n\t\t\tSerial Number:5\n"));
		assertTrue(out.contains("\t\tCertificate ID:1\n\t\t\tHash Algorithm:SHA1\n"));
		assertTrue(out.contains("\t\t\tSerial Number:6\n"));
		assertTrue(out.contains("\t\t\tOCSP Nonce:" + NONCE_EXTENSION_HEX + "\n"));
	}

	@Test
	public void printOCSPResponseStatuses() throws Exception {
		String out = CertUtil.printOCSPResponse(ocspResponse(null, new RevokedStatus(new Date(), 1)));
		assertTrue(out.contains("\tOCSP Response Status: 0\n"));
		assertTrue(out.contains("\tCertificate ID:0\n\t\tHash Algorithm:SHA1\n"));
		assertTrue(out.contains("\t\tSerial Number:5\n\tCert status:Good\n"));
		assertTrue(out.contains("\t\tSerial Number:6\n\tCert status:Revoked\n"));
		assertTrue(out.contains("\t\t\tOCSP Nonce:" + NONCE_EXTENSION_HEX + "\n"));
	}

	@Test
	public void ocspStatusTakesTheLastResponse() throws Exception {
		assertTrue(CertUtil.getOcspStatus(ocspResponse((CertificateStatus) null)));
		assertFalse(CertUtil.getOcspStatus(ocspResponse(null, new RevokedStatus(new Date(), 1))));
	}

	@Test
	public void wrongPemObjectGivesNullAndIsLogged() throws Exception {
		File log = new File(LogFile.FILE_NAME);
		long before = log.length();
		assertNull(CertUtil.certificateFromString(CertUtil.csrToString(csr())));
		long afterFirst = log.length();
		assertTrue(afterFirst > before);
		assertNull(CertUtil.privateKeyFromString(CertUtil.publicKeyToString(keys.getPublic())));
		assertTrue(log.length() > afterFirst);
	}
}
