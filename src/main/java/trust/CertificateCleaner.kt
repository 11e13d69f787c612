package trust

import java.security.cert.Certificate
import javax.net.ssl.X509TrustManager
import platform.TlsPlatform

/**
 * Cleans a certificate chain presented for a hostname.
 */
abstract class CertificateCleaner {
	abstract fun cleanChain(
		chain: List<Certificate>,
		hostname: String
	): List<Certificate>

	companion object {
		// The current TlsPlatform decides which implementation serves this trustManager.
		fun create(
			trustManager: X509TrustManager
		): CertificateCleaner = TlsPlatform.get().buildCertificateCleaner(trustManager)
	}
}
