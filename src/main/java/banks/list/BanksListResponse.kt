/*
 * Pairs request metadata with an untyped bank list as an ApiResult, with value equality and
 * hashing over both fields.
 */
package banks.list

import api.ApiRequest
import api.ApiResult

internal class BanksListResponse(
    override val meta: ApiRequest?,
    val banksList: List<*>,
) : ApiResult {
    override fun toString(): String = "BanksListResponse(meta=$meta, banksList=$banksList)"

    override fun hashCode(): Int {
        // A null meta contributes 0, keeping hashCode consistent with equals.
        var result = meta?.hashCode() ?: 0
        result = 31 * result + banksList.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BanksListResponse) return false

        if (meta != other.meta) return false
        if (banksList != other.banksList) return false

        return true
    }
}
