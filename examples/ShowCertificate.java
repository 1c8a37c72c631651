import java.io.File;
import java.security.Security;
import java.security.cert.X509Certificate;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import sylera.util.CertUtil;
import sylera.util.CertificateDetails;

/**
 * Prints the details of the PEM certificate file named by the first argument.
 */
public class ShowCertificate {
	public static void main(String[] args) throws Exception {
		Security.addProvider(new BouncyCastleProvider());
		X509Certificate cert = CertUtil.loadCertificateFromFile(new File(args[0]));
		CertificateDetails details = new CertificateDetails();
		CertUtil.extractCertificate(details, cert);
		System.out.print(CertUtil.printX509Cert(details));
		System.out.println("Expired: " + CertUtil.isExpired(cert));
	}
}
