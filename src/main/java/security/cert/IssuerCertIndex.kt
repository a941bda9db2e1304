/*
 * CA certificates are indexed by subject name so that an issuer can be found for a given
 * certificate. The constructor groups the certificates under their subject principal.
 * findByIssuerAndSignature looks up the certificate's issuer name and returns the first candidate
 * whose public key verifies the signature, or null if none does. Equality and hash code follow the
 * map contents.
 */
package security.cert

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal
import okhttp3.internal.tls.TrustRootIndex

class IssuerCertIndex(vararg caCerts: X509Certificate) : TrustRootIndex {
    /**
     * The insertion-ordered map and sets keep candidates in constructor order. That order decides
     * which of several same-subject CAs is tried first.
     */
    val issuerMap: MutableMap<X500Principal, LinkedHashSet<X509Certificate>> = LinkedHashMap()

    init {
        for (caCert in caCerts) {
            var value: LinkedHashSet<X509Certificate>? = this.issuerMap[caCert.subjectX500Principal]
            if (value == null) {
                value = LinkedHashSet()
                this.issuerMap[caCert.subjectX500Principal] = value
            }
            value.add(caCert)
        }
    }

    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        val matchingCerts = this.issuerMap[cert.issuerX500Principal] ?: return null

        for (potentialIssuer in matchingCerts) {
            try {
                // verify throws when the key does not match, so a candidate is returned only if it
                // actually signed cert.
                cert.verify(potentialIssuer.publicKey)
                return potentialIssuer
            } catch (e: Exception) {
                // not signed by this candidate, try the next one
            }
        }
        return null
    }

    override fun equals(other: Any?): Boolean {
        return other === this || (other is IssuerCertIndex && other.issuerMap == this.issuerMap)
    }

    override fun hashCode(): Int {
        return this.issuerMap.hashCode()
    }
}
