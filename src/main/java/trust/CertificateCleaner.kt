package trust

import java.security.cert.Certificate
import javax.net.ssl.X509TrustManager
import okhttp3.internal.platform.Platform

/**
 * Cleans a certificate chain presented for a hostname.
 */
abstract class CertificateCleaner {
	abstract fun cleanChain(
		chain: List<Certificate>,
		hostname: String
	): List<Certificate>

	companion object {
		// The current OkHttp platform decides which implementation serves this trustManager.
		fun create(
			trustManager: X509TrustManager
		): CertificateCleaner {
			val platformCleaner = Platform.get().buildCertificateChainCleaner(trustManager)
			return object : CertificateCleaner() {
				override fun cleanChain(chain: List<Certificate>, hostname: String): List<Certificate> =
					platformCleaner.clean(chain, hostname)
			}
		}
	}
}
