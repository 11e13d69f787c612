/*
 * Indexes the given CA certificates by subject name so OkHttp can find, for a certificate, a CA
 * whose name matches its issuer and whose public key verifies its signature.
 */
package trust

import java.security.cert.X509Certificate
import okhttp3.internal.tls.TrustRootIndex

class TrustedRootIndex(
	vararg caCerts: X509Certificate,
) : TrustRootIndex {

	private val certsByIssuer = caCerts
		.groupBy { it.subjectX500Principal }
		.mapValues { it.value.toSet() }

	override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
		val issuarPrinsipal = cert.issuerX500Principal

		val certs = certsByIssuer[issuarPrinsipal] ?: return null

		for (next in certs) {
			try {
				// Any verify failure skips to the next candidate.
				cert.verify(next.publicKey)

				return next
			} catch (_: Exception) {
			}
		}

		return null
	}

	override fun equals(other: Any?): Boolean {
		return other === this || other is TrustedRootIndex && other.certsByIssuer == certsByIssuer
	}

	override fun hashCode() = certsByIssuer.hashCode()
}
