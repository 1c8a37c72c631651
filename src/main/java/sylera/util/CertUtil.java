/*
 * Provides static helpers that turn certificates, certification requests, CRLs and keys into hex
 * strings of their PEM text and back, and OCSP requests and responses into hex of their DER
 * encoding and back. They also load and save these objects as files. The extract methods copy
 * fields from library objects into details objects (CertificateDetails, CSRequestDetails,
 * CRLDetails, OCSPDetails), and the matching print methods then render those objects as indented
 * text, so an extract call must come before its print call. The PEM and file helpers catch any
 * exception, log it and return null or return normally. The OCSP converters, extract and print
 * methods let exceptions reach the caller. The class keeps no fields; the synchronized methods all
 * lock CertUtil.class, so those calls run one at a time.
 */
package sylera.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLEntry;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.bouncycastle.asn1.DEREnumerated;
import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.jce.PKCS10CertificationRequest;
import org.bouncycastle.ocsp.BasicOCSPResp;
import org.bouncycastle.ocsp.CertificateID;
import org.bouncycastle.ocsp.CertificateStatus;
import org.bouncycastle.ocsp.OCSPReq;
import org.bouncycastle.ocsp.OCSPResp;
import org.bouncycastle.ocsp.Req;
import org.bouncycastle.ocsp.SingleResp;
import org.bouncycastle.openssl.PEMReader;
import org.bouncycastle.openssl.PEMWriter;
import org.bouncycastle.x509.extension.X509ExtensionUtil;
import org.jpos.iso.ISOUtil;

public class CertUtil {
	/**
	 * Writes the certificate as PEM text into an in-memory buffer and returns that text
	 * hex-encoded, two hex digits per byte of the platform-default encoding, so a 1,000-character
	 * PEM block becomes a 2,000-character string. certificateFromString reverses this. Any failure
	 * is logged and gives null instead of an exception.
	 */
	public static synchronized String certificateToString(X509Certificate cert) throws Exception {
		PEMWriter pem = null;
		StringWriter sw = null;
		String result = null;
		try {
			sw = new StringWriter();
			pem = new PEMWriter(sw);
			pem.writeObject(cert);
			// Closing the PEM writer flushes its buffered text into sw; reading sw before this
			// could give a partial or empty block.
			pem.close();
			result = ISOUtil.hexString(sw.toString().getBytes());
		} catch (Exception e) {
			Util.print("Error is occurred in certificateToString");
			LogFile.errorWrite(e);
		} finally {
			if (pem != null)
				pem.close();
			if (sw != null)
				sw.close();
			pem = null;
			sw = null;
		}
		return result;
	}

	/**
	 * Reverses certificateToString: hex to bytes, bytes to text in the platform-default charset,
	 * then parse the first PEM object. The reader gets no password finder and asks for the BC
	 * provider, which must be registered with the JCA. Bad hex, a parse error or a non-certificate
	 * object (failed cast) is logged and gives null.
	 */
	public static synchronized X509Certificate certificateFromString(String hex) throws Exception {
		PEMReader pem = null;
		StringReader in = null;
		X509Certificate result = null;
		try {

			in = new StringReader(new String(ISOUtil.hex2byte(hex)));
			pem = new PEMReader(in, null, "BC");
			result = (X509Certificate) pem.readObject();
		} catch (Exception e) {
			Util.print("Error is occurred in certificateFromString");
			LogFile.errorWrite(e);

		} finally {
			if (pem != null)
				pem.close();
			if (in != null)
				in.close();
			pem = null;
			in = null;
		}
		return result;

	}

	/**
	 * Same PEM-then-hex encoding as certificateToString, applied to a certification request;
	 * saveCSRInFile decodes this hex back into PEM text.
	 */
	public static synchronized String csrToString(PKCS10CertificationRequest csr) throws Exception {
		PEMWriter pem = null;
		StringWriter sw = null;
		String result = null;
		try {
			sw = new StringWriter();
			pem = new PEMWriter(sw);
			pem.writeObject(csr);
			pem.close();
			result = ISOUtil.hexString(sw.toString().getBytes());
		} catch (Exception e) {
			Util.print("Error is occurred in csrToString");
			LogFile.errorWrite(e);
		} finally {
			if (pem != null)
				pem.close();
			if (sw != null)
				sw.close();
			pem = null;
			sw = null;
		}
		return result;
	}

	/**
	 * Parses hex from csrToString; if the first PEM object is not a certification request, the
	 * cast fails, is logged, and null is returned.
	 */
	public static synchronized PKCS10CertificationRequest csrFromString(String hex) throws Exception {
		PEMReader pem = null;
		StringReader in = null;
		PKCS10CertificationRequest result = null;
		try {

			in = new StringReader(new String(ISOUtil.hex2byte(hex)));
			pem = new PEMReader(in, null, "BC");
			result = (PKCS10CertificationRequest) pem.readObject();
		} catch (Exception e) {
			Util.print("Error is occurred in csrFromString");
			LogFile.errorWrite(e);
		} finally {
			if (pem != null)
				pem.close();
			if (in != null)
				in.close();
			pem = null;
			in = null;
		}
		return result;

	}

	/**
	 * Same PEM-then-hex encoding, for a CRL; crlFromString reverses it.
	 */
	public static synchronized String crlToString(X509CRL crl) throws Exception {
		PEMWriter pem = null;
		StringWriter sw = null;
		String result = null;
		try {
			sw = new StringWriter();
			pem = new PEMWriter(sw);
			pem.writeObject(crl);
			pem.close();
			result = ISOUtil.hexString(sw.toString().getBytes());
		} catch (Exception e) {
			Util.print("Error is occurred in crlToString");
			LogFile.errorWrite(e);
		} finally {
			if (pem != null)
				pem.close();
			if (sw != null)
				sw.close();
			pem = null;
			sw = null;
		}
		return result;
	}

	/**
	 * Parses hex from crlToString into the first PEM object, cast to X509CRL; any failure gives
	 * null.
	 */
	public static synchronized X509CRL crlFromString(String hex) throws Exception {
		PEMReader pem = null;
		StringReader in = null;
		X509CRL result = null;
		try {

			in = new StringReader(new String(ISOUtil.hex2byte(hex)));
			pem = new PEMReader(in, null, "BC");
			result = (X509CRL) pem.readObject();
		} catch (Exception e) {
			Util.print("Error is occurred in crlFromString");
			LogFile.errorWrite(e);
		} finally {
			if (pem != null)
				pem.close();
			if (in != null)
				in.close();
			pem = null;
			in = null;
		}
		return result;

	}

	/**
	 * PEM-encodes the private key without encryption, since the writer gets no cipher or password,
	 * then hex-encodes that text.
	 */
	public static synchronized String privateKeyToString(PrivateKey privateKey) throws Exception {
		PEMWriter pem = null;
		StringWriter sw = null;
		String result = null;
		try {
			sw = new StringWriter();
			pem = new PEMWriter(sw);
			pem.writeObject(privateKey);
			pem.close();
			result = ISOUtil.hexString(sw.toString().getBytes());
		} catch (Exception e) {
			Util.print("Error is occurred in privateKeyToString");
			LogFile.errorWrite(e);
		} finally {
			if (pem != null)
				pem.close();
			if (sw != null)
				sw.close();
			pem = null;
			sw = null;
		}
		return result;
	}

	/**
	 * Expects the PEM block to parse as a KeyPair, which is what the reader returns for a
	 * traditional private key block; only the private half is returned.
	 */
	public static synchronized PrivateKey privateKeyFromString(String hex) throws Exception {

		PEMReader pem = null;
		StringReader in = null;
		PrivateKey result = null;

		try {

			in = new StringReader(new String(ISOUtil.hex2byte(hex)));
			pem = new PEMReader(in, null, "BC");
			// If the text holds no PEM object, readObject returns null and getPrivate throws; if
			// it holds another type, the cast throws. Both are caught below and null is returned.
			KeyPair key = (KeyPair) pem.readObject();
			result = key.getPrivate();
		} catch (Exception e) {
			Util.print("Error is occurred in privateKeyFromString");
			LogFile.errorWrite(e);
		} finally {
			if (pem != null)
				pem.close();
			if (in != null)
				in.close();
			pem = null;
			in = null;
		}
		return result;
	}

	/**
	 * Same PEM-then-hex encoding, for a public key; publicKeyFromString reverses it.
	 */
	public static synchronized String publicKeyToString(PublicKey publickey) throws Exception {
		PEMWriter pem = null;
		StringWriter sw = null;
		String result = null;
		try {
			sw = new StringWriter();
			pem = new PEMWriter(sw);
			pem.writeObject(publickey);
			pem.close();
			result = ISOUtil.hexString(sw.toString().getBytes());
		} catch (Exception e) {
			Util.print("Error is occurred in publicKeyToString");
			LogFile.errorWrite(e);
		} finally {
			if (pem != null)
				pem.close();
			if (sw != null)
				sw.close();
			pem = null;
			sw = null;
		}
		return result;
	}

	/**
	 * Parses hex from publicKeyToString; the first PEM object must be a public key, otherwise null
	 * is returned after logging.
	 */
	public static synchronized PublicKey publicKeyFromString(String hex) throws Exception {
		PEMReader pem = null;
		StringReader in = null;
		PublicKey result = null;
		try {

			in = new StringReader(new String(ISOUtil.hex2byte(hex)));
			pem = new PEMReader(in, null, "BC");
			result = (PublicKey) pem.readObject();
		} catch (Exception e) {
			Util.print("Error is occurred in publicKeyFromString");
			LogFile.errorWrite(e);
		} finally {
			if (pem != null)
				pem.close();
			if (in != null)
				in.close();
			pem = null;
			in = null;
		}
		return result;
	}

	/**
	 * Unlike the PEM helpers, OCSP values are the hex of their raw DER encoding with no PEM
	 * armour. Exceptions go to the caller instead of being logged.
	 */
	public static synchronized String OCSPReqeToString(OCSPReq ocsp) throws Exception {
		return ISOUtil.hexString(ocsp.getEncoded());
	}

	/**
	 * Inverse of OCSPReqeToString; malformed hex or DER throws to the caller.
	 */
	public static synchronized OCSPReq ocspReqeFromString(String hex) throws Exception {
		return new OCSPReq(ISOUtil.hex2byte(hex));
	}

	/**
	 * Hex of the response's DER encoding; ocspRespFromString parses it back and throws on
	 * malformed input.
	 */
	public static synchronized String OCSPRespToString(OCSPResp ocsp) throws Exception {
		return ISOUtil.hexString(ocsp.getEncoded());
	}

	public static synchronized OCSPResp ocspRespFromString(String hex) throws Exception {
		return new OCSPResp(ISOUtil.hex2byte(hex));
	}

	/**
	 * Writes the certificate's DER bytes, not PEM text, so the file has a different form from what
	 * loadCertificateFromFile parses. Any existing file is overwritten. Failures inside try are
	 * logged; only an exception from close in finally reaches the caller.
	 */
	public static synchronized void saveX509CertificateInFile(X509Certificate rootCert, String file) throws Exception {
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(new File(file)));
			bos.write(rootCert.getEncoded());
		} catch (Exception e) {
			Util.print("Error is occurred in saveX509CertificateInFile");
			LogFile.errorWrite(e);
		} finally {
			if (bos != null)
				bos.close();
			bos = null;

		}
	}

	public static synchronized void saveCSRInFile(PKCS10CertificationRequest csr, String file) throws Exception {
		BufferedOutputStream bos = null;
		try {
			// Reuses csrToString and decodes its hex back into PEM text. This runs before the file
			// is opened, so a conversion that throws leaves any existing file untouched.
			String csrText = new String(ISOUtil.hex2byte(CertUtil.csrToString(csr)));
			bos = new BufferedOutputStream(new FileOutputStream(new File(file)));
			bos.write(csrText.getBytes());
		} catch (Exception e) {
			Util.print("Error is occurred in saveCSRInFile");
			LogFile.errorWrite(e);
		} finally {
			if (bos != null)
				bos.close();
			bos = null;

		}
	}

	/**
	 * Reads only the first PEM object in the file, decoding bytes with the platform-default
	 * charset through FileReader. A missing file, a parse error or a wrong object type is logged
	 * and gives null.
	 */
	public static synchronized X509CRL loadCRLFromFile(File crlLocation) throws Exception {
		PEMReader pem = null;
		X509CRL result = null;
		Reader in = null;
		try {
			in = new FileReader(crlLocation);
			pem = new PEMReader(in, null, "BC");
			result = (X509CRL) pem.readObject();
		} catch (Exception e) {
			Util.print("Error is occurred in loadCRLFromFile");
			LogFile.errorWrite(e);

		} finally {
			if (pem != null)
				pem.close();
			if (in != null)
				in.close();
			pem = null;
			in = null;
		}
        return result;
	}

	/**
	 * Same file-reading pattern as loadCRLFromFile, cast to a certification request.
	 */
	public static synchronized PKCS10CertificationRequest loadCSRFromFile(File csrLocation) throws Exception {
		PEMReader pem = null;
		PKCS10CertificationRequest result = null;
		Reader in = null;
		try {
			in = new FileReader(csrLocation);
			pem = new PEMReader(in, null, "BC");
			result = (PKCS10CertificationRequest) pem.readObject();
		} catch (Exception e) {
			Util.print("Error is occurred in loadCSRFromFile");
			LogFile.errorWrite(e);
		} finally {
			if (pem != null)
				pem.close();
			if (in != null)
				in.close();
			pem = null;
			in = null;
		}
		return result;
	}

	/**
	 * Same file-reading pattern, cast to an X509 certificate.
	 */
	public static synchronized X509Certificate loadCertificateFromFile(File certLocation) throws Exception {
		PEMReader pem = null;
		X509Certificate result = null;
		Reader in = null;
		try {
			in = new FileReader(certLocation);
			pem = new PEMReader(in, null, "BC");
			result = (X509Certificate) pem.readObject();
		} catch (Exception e) {
			// The logged message names X509Certificate, not this method, which matters when
			// searching logs.
			Util.print("Error is occurred in X509Certificate");
			LogFile.errorWrite(e);
		} finally {
			if (pem != null)
				pem.close();
			if (in != null)
				in.close();
			pem = null;
			in = null;
		}
		return result;
	}

	/**
	 * Writes the CRL as PEM text, replacing any existing file. Nothing is flushed inside try; the
	 * text reaches disk when close in finally flushes the PEM writer and closes the FileWriter
	 * under it.
	 */
	public static synchronized void writeCRLToFile(X509CRL crl, File path) throws Exception {
		PEMWriter pem = null;
		try {
			pem = new PEMWriter(new FileWriter(path));
			pem.writeObject(crl);
		} catch (Exception e) {

			Util.print("Error is occurred in writeCRLToFile");
			LogFile.errorWrite(e);
		} finally {
			if (pem != null)
				pem.close();
			pem = null;

		}
	}

	/**
	 * Whether the X509Certificate certificate is expired or not yet valid.
	 * 
	 * @param cert
	 *            certificate
	 * @return true if the current time is outside the validity period
	 * @throws Exception
	 */
	public static boolean isExpired(X509Certificate cert) throws Exception {
		// Both comparisons are strict, so an instant exactly equal to notBefore or notAfter counts
		// as valid. With notAfter at 12:00:00.000, a check at that millisecond returns false and
		// one a millisecond later returns true.
		Date now = new Date();
		if (now.before(cert.getNotBefore()) || now.after(cert.getNotAfter()))
			return true;
		return false;
	}

	/**
	 * get ocsp response status.
	 * 
	 * @param rep
	 *            response
	 * @return true if the last single response has status GOOD
	 * @throws Exception
	 */
	public static boolean getOcspStatus(OCSPResp rep) throws Exception {
		// The cast requires a basic OCSP response; any other response object makes it throw, and
		// the exception propagates.
		BasicOCSPResp basicResponse = (BasicOCSPResp) rep.getResponseObject();
		SingleResp[] responses = basicResponse.getResponses();

		boolean rc = false;
		// Each pass overwrites rc, so only the last single response decides the result. Statuses
		// [GOOD, REVOKED] give false, [REVOKED, GOOD] give true, and an empty list gives false.
		for (int i = 0; i != responses.length; i++) {
			// The status is compared by reference with the library's GOOD constant, so any other
			// status, revoked or unknown, counts as not good.
			if (responses[i].getCertStatus() == CertificateStatus.GOOD)
				rc = true;
			else
				rc = false;

		}
		return rc;
	}

	/**
	 * Extract information of an OCSP response to string.
	 * 
	 * @param rep
	 *            ocsp response
	 * @return String
	 * @throws Exception
	 */
	public static String printOCSPResponse(OCSPResp rep) throws Exception {
		// Builds the dump top-down: overall status, then basic response fields, then one indented
		// block per single response, then the nonce and signature.
		StringBuffer buf = new StringBuffer();
		buf.append("OCSP Response Data\n");
		buf.append("\tOCSP Response Status: " + rep.getStatus() + "\n");
		// Get the basic OCSP response object
		BasicOCSPResp basicResponse = (BasicOCSPResp) rep.getResponseObject();
		buf.append("\tVersion: " + basicResponse.getVersion() + "\n");
		// Only the hash code of the responder ID object is printed, not its name or key hash.
		buf.append("\tResponder ID: " + basicResponse.getResponderId().hashCode() + "\n");
		buf.append("NET OCSP\n");
		buf.append("\tProduced At: " + basicResponse.getProducedAt() + "\n");
		SingleResp[] responses = basicResponse.getResponses();
		// The nonce is read here but appended after the response list.
		byte[] respNonce = basicResponse.getExtensionValue(OCSPObjectIdentifiers.id_pkix_ocsp_nonce.getId());
		buf.append("\tResponse List:\n");
		for (int i = 0; i != responses.length; i++) {

			// Certificate ID of the certificate this single response is about
			CertificateID certID = responses[i].getCertID();

			buf.append("\tCertificate ID:" + i + "\n");
			buf.append("\t\tHash Algorithm:" + Util.getAlgorithmFromOID(certID.getHashAlgOID()) + "\n");
			buf.append("\t\tIssuer Name Hash:" + ISOUtil.hexString(certID.getIssuerNameHash()) + "\n");
			buf.append("\t\tIssuer Key Hash:" + ISOUtil.hexString(certID.getIssuerKeyHash()) + "\n");
			buf.append("\t\tSerial Number:" + certID.getSerialNumber() + "\n");

			// Every status other than GOOD, including unknown, is printed as Revoked.
			if (responses[i].getCertStatus() == CertificateStatus.GOOD) {
				buf.append("\tCert status:Good\n");
			} else {
				buf.append("\tCert status:Revoked\n");
			}
			buf.append("\tThis update:" + responses[i].getThisUpdate() + "\n");
			buf.append("\tNext update:" + responses[i].getNextUpdate() + "\n");
		}
		buf.append("\tResponse Extensions:\n");
		buf.append("\t\tOCSP Nonce:\n");
		buf.append("\t\t\tOCSP Nonce:" + ISOUtil.hexString(respNonce) + "\n");

		buf.append("\tSignature AlgName:\n");
		// The line labelled Serial Number under Signature AlgName carries the hex of the
		// response's signature bytes.
		buf.append("\t\tSerial Number:" + ISOUtil.hexString(basicResponse.getSignature()) + "\n");
		buf.append("OCSP Response\n");
		return buf.toString();
	}

	/**
	 * Extract information of an OCSP request to string.
	 * 
	 * @param ocsp
	 *            extracted request details
	 * @return String
	 * @throws Exception
	 */
	public static String printOCSPRequest(OCSPDetails ocsp) throws Exception {
		// Renders an OCSPDetails filled by extractOCSPRequest. The count is stored as a string and
		// parsed on every loop test, so a non-numeric value throws NumberFormatException. The info
		// array must hold at least that many entries.
		StringBuffer buf = new StringBuffer();
		buf.append("OCSP Request Data\n");
		buf.append("\tVersion: " + ocsp.getVersion() + "\n");
		buf.append("\tRequestor List:\n");

		for (int i = 0; i < Integer.parseInt(ocsp.getNofRequests()); i++) {
			buf.append("\t\tCertificate ID:" + i + "\n");
			buf.append("\t\t\tHash Algorithm:" + Util.getAlgorithmFromOID(ocsp.getRequestInf()[i].getIssuerAlgo()) + "\n");
			buf.append("\t\t\tIssuer Name Hash:" + ocsp.getRequestInf()[i].getIssuerName() + "\n");
			buf.append("\t\t\tIssuer Key Hash:" + ocsp.getRequestInf()[i].getIssuerKey() + "\n");
			buf.append("\t\t\tSerial Number:" + ocsp.getRequestInf()[i].getSerialNo() + "\n");
			// These nonce lines sit inside the loop, so the single request nonce is printed once
			// per request.
			buf.append("\tRequest Extensions:\n");
			buf.append("\t\tOCSP Nonce:\n");
			buf.append("\t\t\tOCSP Nonce:" + ocsp.getExtensionValue() + "\n");
		}
		buf.append("OCSP Request\n");
		return buf.toString();
	}

	/**
	 * Extract information of object CRLDetails to string.
	 * 
	 * @param crl
	 *            extracted CRL details
	 * @return String
	 * @throws Exception
	 */
	public static String printCRL(CRLDetails crl) throws Exception {
		// Prints the fields as stored. extractCRL sets the entry count only when the CRL has
		// revoked entries, so for an empty CRL that line shows whatever CRLDetails holds by
		// default.
		StringBuffer buf = new StringBuffer();
		buf.append("--CRL-start--\n");
		buf.append("\tVersion: " + crl.getVersion() + "\n");
		buf.append("\tSignature Algorithm: " + Util.getAlgorithmFromOID(crl.getSignatureAlgorithm()) + "\n");
		buf.append("\tSignature: " + crl.getSignature() + "\n");
		buf.append("\tType: " + crl.getType() + "\n");
		buf.append("\tIssuer: " + crl.getIssuer() + "\n");
		buf.append("\tsigning OID: " + crl.getSigningOID() + "\n");
		buf.append("\tThis Update: " + crl.getThisUpdate() + "\n");
		buf.append("\tNext Update: " + crl.getNextUpdate() + "\n");
		buf.append("\tNumber of entry: " + crl.getNumberOfRecords() + "\n");
		buf.append("--CRL-end--\n");
		return buf.toString();
	}

	/**
	 * Extract information of object CSRequestDetails to string.
	 * 
	 * @param csr
	 *            extracted CSR details
	 * @return String
	 * @throws Exception
	 */
	public static String printCSR(CSRequestDetails csr) throws Exception {
		// State, common name, locality and email lines appear only when non-null. Country,
		// organization and unit lines always appear and read null when unset. extractCSR fills the
		// key size, modulus and exponent only for RSA keys.
		StringBuffer buf = new StringBuffer();
		buf.append("--CSR-start--\n");
		buf.append("\tSignature Algorithm: " + csr.getSignatureAlgorithm() + "\n");
		buf.append("\tSignature: " + csr.getSignature() + "\n");
		buf.append("Public Key:\n");
		buf.append("\tPublicKey Algorithm: " + csr.getPublicKeyAlgorithm() + "\n");
		buf.append("\tKey Size: " + csr.getPublicKeySize() + "\n");
		buf.append("\tKey Modulus: " + csr.getPublicKeyModulus() + "\n");
		buf.append("\tKey Exponent: " + csr.getPublicKeyExponent() + "\n");
		buf.append("Owner Detatils:\n");
		buf.append("\tOwner (Subject): " + csr.getSubject() + "\n");
		buf.append("\tCountry code: " + csr.getOwnerInfor().getCountryCode() + "\n");
		if (csr.getOwnerInfor().getStateOrProvinceName() != null)
			buf.append("\tState OrProvince Name: " + csr.getOwnerInfor().getStateOrProvinceName() + "\n");
		buf.append("\tOrganization Name: " + csr.getOwnerInfor().getOrganizationName() + "\n");
		buf.append("\tOrganizational Unit Name: " + csr.getOwnerInfor().getOrganizationalUnitName() + "\n");
		if (csr.getOwnerInfor().getCommonName() != null)
			buf.append("\tCommon Name: " + csr.getOwnerInfor().getCommonName() + "\n");
		if (csr.getOwnerInfor().getLocality() != null)
			buf.append("\tLocality: " + csr.getOwnerInfor().getLocality() + "\n");
		if (csr.getOwnerInfor().getEmail() != null)
			buf.append("\tEmail: " + csr.getOwnerInfor().getEmail() + "\n");
		buf.append("--CSR-end--\n");
		return buf.toString();
	}

	/**
	 * Extract information of object CertificateDetails to string.
	 * 
	 * @param cert
	 *            extracted certificate details
	 * @return String
	 * @throws Exception
	 */
	public static String printX509Cert(CertificateDetails cert) throws Exception {
		// Renders a CertificateDetails filled by extractCertificate. The owner and issuer blocks
		// follow the same optional-field rules as printCSR. Key Usage is set there only for non-CA
		// certificates, and setPathLen is always called, with "-1" for a non-CA.
		StringBuffer buf = new StringBuffer();
		buf.append("--X509Certificate-start--\n");
		buf.append("\tType: " + cert.getCertificateType() + "\n");
		buf.append("\tVersion: " + cert.getVersion() + "\n");
		buf.append("\tSerial Number: " + cert.getSerialNumber() + "\n");
		buf.append("\tSignature Algorithm: " + cert.getSignatureAlgorithm() + "\n");
		buf.append("Validity:\n");
		buf.append("\tIssued date: " + cert.getIssuedDate() + "\n");
		buf.append("\tExpir data: " + cert.getExpireData() + "\n");
		buf.append("Public Key:\n");
		buf.append("\tPublicKey Algorithm: " + cert.getPublicKeyAlgorithm() + "\n");
		buf.append("\tKey Size: " + cert.getPublicKeySize() + "\n");
		buf.append("\tKey Modulus: " + cert.getPublicKeyModulus() + "\n");
		buf.append("\tKey Exponent: " + cert.getPublicKeyExponent() + "\n");
		buf.append("Finger print:\n");
		buf.append("\tFingerprintSHA1: " + cert.getFingerprintSHA1() + "\n");
		buf.append("\tFingerprintMD5: " + cert.getFingerprintMD5() + "\n");
		buf.append("Owner Detatils:\n");
		buf.append("\tOwner (Subject): " + cert.getSubject() + "\n");
		buf.append("\tCountry code: " + cert.getOwnerInfor().getCountryCode() + "\n");
		if (cert.getOwnerInfor().getStateOrProvinceName() != null)
			buf.append("\tState OrProvince Name: " + cert.getOwnerInfor().getStateOrProvinceName() + "\n");
		buf.append("\tOrganization Name: " + cert.getOwnerInfor().getOrganizationName() + "\n");
		buf.append("\tOrganizational Unit Name: " + cert.getOwnerInfor().getOrganizationalUnitName() + "\n");
		if (cert.getOwnerInfor().getCommonName() != null)
			buf.append("\tCommon Name: " + cert.getOwnerInfor().getCommonName() + "\n");
		if (cert.getOwnerInfor().getLocality() != null)
			buf.append("\tLocality: " + cert.getOwnerInfor().getLocality() + "\n");
		if (cert.getOwnerInfor().getEmail() != null)
			buf.append("\tEmail: " + cert.getOwnerInfor().getEmail() + "\n");
		buf.append("Issuer Details:\n");
		buf.append("\tIssuer (Issuer): " + cert.getIssuer() + "\n");
		buf.append("\tCountry code: " + cert.getIssuerInfor().getCountryCode() + "\n");
		if (cert.getIssuerInfor().getStateOrProvinceName() != null)
			buf.append("\tState OrProvince Name: " + cert.getIssuerInfor().getStateOrProvinceName() + "\n");
		buf.append("\tOrganization Name: " + cert.getIssuerInfor().getOrganizationName() + "\n");
		buf.append("\tOrganizational Unit Name: " + cert.getIssuerInfor().getOrganizationalUnitName() + "\n");
		if (cert.getIssuerInfor().getCommonName() != null)
			buf.append("\tCommon Name: " + cert.getIssuerInfor().getCommonName() + "\n");
		if (cert.getIssuerInfor().getLocality() != null)
			buf.append("\tLocality: " + cert.getIssuerInfor().getLocality() + "\n");
		if (cert.getIssuerInfor().getEmail() != null)
			buf.append("\tEmail: " + cert.getIssuerInfor().getEmail() + "\n");
		buf.append("Extensions: \n");
		buf.append("\tCA certificate: " + cert.getIsCACertificate() + "\n");
		if (cert.getKeyUsage() != null)
			buf.append("\tKey Usage: " + cert.getKeyUsage() + "\n");
		if (cert.getPathLen() != null)
			buf.append("\tPathLen: " + cert.getPathLen() + "\n");
		if (cert.getExtendedKeyUsage() != null)
			buf.append("\tExtended Key Usage: " + cert.getExtendedKeyUsage() + "\n");
		buf.append("--X509Certificate-end--\n");
		return buf.toString();
	}

	/**
	 * Extract information of CSR to CSRequestDetails.
	 * 
	 * @param csr
	 *            certification request
	 * @param csrOb
	 *            details object to fill
	 * @throws Exception
	 */
	public static void extractCSR(PKCS10CertificationRequest csr,CSRequestDetails csrOb ) throws Exception {
	
		// The version, subject and key fields come from the request's inner certification request
		// info, while signature and algorithm come from the outer request.
		csrOb.setSignature(csr.getSignature().toString());
		csrOb.setSignatureAlgorithm(Util.getAlgorithmFromOID(csr.getSignatureAlgorithm().getObjectId()+ ""));
		csrOb.setVersion(csr.getCertificationRequestInfo().getVersion()+ "");
		csrOb.setSubject(csr.getCertificationRequestInfo().getSubject().toString());
	
		csrOb.setPublicKeyAlgorithm(Util.getAlgorithmFromOID(csr.getCertificationRequestInfo().getSubjectPublicKeyInfo().getAlgorithmId().getObjectId()+ ""));
		// The RSA branch is chosen when the algorithm name from Util.getAlgorithmFromOID contains
		// RSA in any case; other key types leave size, exponent and modulus unset. The size is the
		// modulus bit length, for example 2048 for a 2048-bit key.
		if (csrOb.getPublicKeyAlgorithm().toUpperCase().contains("RSA")){
			RSAPublicKey pk = (RSAPublicKey) csr.getPublicKey();
			csrOb.setPublicKeySize(pk.getModulus().bitLength()+"");
			csrOb.setPublicKeyExponent(pk.getPublicExponent().toString());
			csrOb.setPublicKeyModulus(pk.getModulus().toString());
			
		}
	 
		// Must run after setSubject above, because it parses the stored subject string into the
		// owner fields.
		extractCertificateSubject(csrOb.getOwnerInfor(), csrOb.getSubject());

	}

	/**
	 * Extract information of an X509Certificate to CertificateDetails.
	 * 
	 * @param certDetatils details object to fill
	 * @param cert	 certificate
	 * @throws Exception
	 */
	
	public static void extractCertificate(CertificateDetails certDetatils, X509Certificate cert) throws Exception {
		// Both fingerprints are digests of the DER encoding; see the two fingerprint helpers.
		certDetatils.setFingerprintMD5(getMD5FingerprintAsString(cert));
		certDetatils.setFingerprintSHA1(getSHA1FingerprintAsString(cert));
		certDetatils.setCertificateType(cert.getType());
		certDetatils.setVersion(cert.getVersion() + "");
		certDetatils.setIssuedDate(cert.getNotBefore().toString());
		certDetatils.setExpireData(cert.getNotAfter().toString());
		certDetatils.setPublicKeyAlgorithm(cert.getPublicKey().getAlgorithm().toUpperCase());
		certDetatils.setSignatureAlgorithm(cert.getSigAlgName().toString());
		certDetatils.setSerialNumber(cert.getSerialNumber().toString());
		certDetatils.setSubject(cert.getSubjectX500Principal().toString());
		certDetatils.setIssuer(cert.getIssuerX500Principal().toString());
	
		// getBasicConstraints returns -1 when the certificate is not a CA, otherwise the path
		// length limit (Integer.MAX_VALUE when unlimited). A CA with pathLen 0 is stored as "0"
		// and marked YES; an end-entity certificate is stored as "-1" and marked NO.
		int pathLen = cert.getBasicConstraints();
		certDetatils.setPathLen(pathLen + "");
		if (pathLen != -1) {
			certDetatils.setIsCACertificate("YES");
		
		} else {
			certDetatils.setIsCACertificate("NO");
		
			// Key usage is decoded only for non-CA certificates. getKeyUsage returns null when the
			// extension is absent, and that null is passed to FindKeyUsage as it is.
			boolean[] keyUsage = cert.getKeyUsage();
			FindKeyUsage ku = new FindKeyUsage(keyUsage);
			certDetatils.setKeyUsage(ku.getKeyUsageString());

		}
		List list = null;

		// Each extended key usage OID gets a newline and two tabs in front, so printX509Cert shows
		// one per indented line. Two OIDs give "\n\t\tOID1\n\t\tOID2". When the extension is
		// absent, the field is not set.
		list = cert.getExtendedKeyUsage();
		if (list != null) {
			String eKey = "";
			Iterator li = list.iterator();
			while (li.hasNext()) {
				eKey += "\n\t\t" + li.next();
			}
		
			certDetatils.setExtendedKeyUsage(eKey);
		}
		// Exact match on the upper-cased algorithm name, unlike the contains test in extractCSR;
		// non-RSA keys leave size, exponent and modulus unset.
		if ("RSA".equals(cert.getPublicKey().getAlgorithm().toUpperCase())) {
			RSAPublicKey pk = (RSAPublicKey) cert.getPublicKey();
			certDetatils.setPublicKeySize(pk.getModulus().bitLength() + "");
		
			certDetatils.setPublicKeyExponent(pk.getPublicExponent().toString());
			certDetatils.setPublicKeyModulus(pk.getModulus().toString());
		}
	
		// Both calls parse strings stored above, so they must come after setSubject and setIssuer.
		extractCertificateSubject(certDetatils.getOwnerInfor(), certDetatils.getSubject());
		extractCertificateSubject(certDetatils.getIssuerInfor(), certDetatils.getIssuer());

	}

	/**
	 * Parses a comma-separated name such as "CN=Name, O=Org, C=XX" into subjectInfor. Each part must
	 * contain '=', otherwise substring(0, -1) throws. Only C, CN, L, ST, O, OU and E are kept,
	 * matched case-insensitively. When an attribute repeats, the last value wins.
	 */
	private static void extractCertificateSubject(SubjectInfor subjectInfor, String subject) throws Exception {
		String[] data = subject.split(",");
		for (int i = 0; i < data.length; i++) {
			data[i] = data[i].trim();
			// The first '=' ends the attribute name, so a value may itself contain '='.
			int eIndex = data[i].indexOf("=");
			String atb = data[i].substring(0, eIndex).toUpperCase();
			// Steps past the '=' so the value starts right after it; a part such as "O=" gives an
			// empty value, not null.
			eIndex++;
			if ("C".equals(atb))
				subjectInfor.setCountryCode(data[i].substring(eIndex));
			else if ("CN".equals(atb))
				subjectInfor.setCommonName(data[i].substring(eIndex));
			else if ("L".equals(atb))
				subjectInfor.setLocality(data[i].substring(eIndex));
			else if ("ST".equals(atb))
				subjectInfor.setStateOrProvinceName(data[i].substring(eIndex));
			else if ("O".equals(atb))
				subjectInfor.setOrganizationName(data[i].substring(eIndex));
			else if ("OU".equals(atb))
				subjectInfor.setOrganizationalUnitName(data[i].substring(eIndex));
			else if ("E".equals(atb))
				subjectInfor.setEmail(data[i].substring(eIndex));
		}
	}

	/**
	 * Hashes the DER encoding and hex-encodes the 20-byte SHA-1 digest, giving 40 hex characters;
	 * the MD5 helper below gives 16 bytes, or 32 characters.
	 */
	public static String getSHA1FingerprintAsString(X509Certificate cert) throws Exception {
		MessageDigest md = MessageDigest.getInstance("SHA1");
		return ISOUtil.hexString(md.digest(cert.getEncoded()));
	}

	public static String getMD5FingerprintAsString(X509Certificate cert) throws Exception {
		MessageDigest md = MessageDigest.getInstance("MD5");
		return ISOUtil.hexString(md.digest(cert.getEncoded()));
	}

	/**
	 * Extract information of an X509CRL to CRLDetails.
	 * 
	 * @param crl certificate revocation list
	 * @param data details object to fill
	 * @throws Exception
	 */
	public static synchronized void extractCRL(X509CRL crl,CRLDetails data) throws Exception {
		
		// The CRL must carry a nextUpdate, because that Date is converted with toString below. The
		// signature is stored as hex, and signatureAlgorithm holds the provider's algorithm name.
		data.setIssuer(crl.getIssuerDN().toString());
		data.setType(crl.getType());
		data.setThisUpdate(crl.getThisUpdate().toString());
		data.setNextUpdate(crl.getNextUpdate().toString());
		data.setVersion(crl.getVersion()+ "");
		data.setSignatureAlgorithm(crl.getSigAlgName());
		data.setSigningOID(crl.getSigAlgOID());
		data.setSignature(ISOUtil.hexString(crl.getSignature()));
		 
		// set entry info
		Set setEntries = crl.getRevokedCertificates();
		
		// getRevokedCertificates returns null when no entries exist, so the count is set, as a
		// decimal string, only for a non-empty set.
		if (setEntries != null && !setEntries.isEmpty()) {
			// set the number of entry
			data.setNumberOfRecords(setEntries.size()+"");
		
		}
	}

	/**
	 * Extract entry info of CRL.
	 * 
	 * @param crl certificate revocation list
	 * @return one line per revoked entry, or null if there are none
	 * @throws Exception
	 */
	public static synchronized Vector<String> readEntryOfCRL(X509CRL crl) throws Exception {
		// Returns null, not an empty vector, when the CRL lists no revoked certificates.
		Vector<String> v = null;
		Set setEntries = crl.getRevokedCertificates();
		if (setEntries != null && !setEntries.isEmpty()) {

			v = new Vector<String>();
			String result = null;
			// v.add(result) sits in the loop's update clause, so it runs after each body pass and
			// appends the line just built: one line per entry, in the set's iteration order.
			for (Iterator iterator = setEntries.iterator(); iterator.hasNext(); v.add(result)) {
				result = null;
				X509CRLEntry x509crlentry = (X509CRLEntry) iterator.next();
				if (x509crlentry.hasExtensions()) {
					// Only a reason code extension switches the line to the form "serial | date |
					// issuer | 1 | code". Entries without one end in " | 0  " with two trailing
					// spaces, whether or not they carry other extensions.
					byte ext[] = x509crlentry.getExtensionValue(X509Extensions.ReasonCode.getId());
					if (ext != null) {
						// The reason code extension holds an ASN.1 ENUMERATED, so the decoded
						// value is cast to DEREnumerated and its integer value is printed.
						DEREnumerated reasonCode = (DEREnumerated) X509ExtensionUtil.fromExtensionValue(ext);

						result = x509crlentry.getSerialNumber() + " | " + x509crlentry.getRevocationDate() + " | "
								+ crl.getIssuerDN().getName() + " | 1 | " + reasonCode.getValue();

					} else
						result = x509crlentry.getSerialNumber() + " | " + x509crlentry.getRevocationDate() + " | "
								+ crl.getIssuerDN().getName() + " | 0  ";

				} else {
					result = x509crlentry.getSerialNumber() + " | " + x509crlentry.getRevocationDate() + " | "
							+ crl.getIssuerDN().getName() + " | 0  ";
				}
			}

		}

		return v;
	}

	/**
	 * Fills dreq for printOCSPRequest. The array length and the count string come from the same
	 * request list, which keeps the printer's loop within the array.
	 */
	public static void extractOCSPRequest(OCSPReq req, OCSPDetails dreq) throws Exception {
		dreq.setVersion(req.getVersion() + "");
			Req[] requests = req.getRequestList();
		int leng = requests.length;
		dreq.setRequestInf(new OCSPRequestInfor[leng]);
		dreq.setNofRequests(leng + "");
		// The nonce is read once for the whole request and stored as hex. Each slot then stores
		// its CertificateID's serial in decimal, the hash algorithm OID, and the issuer key and
		// name hashes as hex.
		byte [] reqNonce=req.getExtensionValue(OCSPObjectIdentifiers.id_pkix_ocsp_nonce.getId());
		dreq.setExtensionValue(ISOUtil.hexString(reqNonce));
		for (int i = 0; i < requests.length; i++) {
			CertificateID certID = requests[i].getCertID();
			OCSPRequestInfor inf = new OCSPRequestInfor();

			inf.setSerialNo(certID.getSerialNumber() + "");
			inf.setIssuerAlgo(certID.getHashAlgOID());
			inf.setIssuerKey(ISOUtil.hexString(certID.getIssuerKeyHash()));
			inf.setIssuerName(ISOUtil.hexString(certID.getIssuerNameHash()));

		
			dreq.getRequestInf()[i] = inf;
		}

	}	
}
