/*
 * Loads the bank list through the repository's API and turns each response entry into a BankInfo.
 */
package welritec.banks

import utils.checkResult

internal class BankListLoader(private val repository: BankRepository) {

    /**
     * Any exception from getBanks becomes a failed Result, and checkResult sees that raw Result
     * before mapping; canPay is true only for schemas found in bankSet.
     */
    suspend operator fun invoke(): Result<List<BankInfo>> = runCatching {
        repository.api.getBanks()
    }.also {
        checkResult(it)
    }.map {
        it.banksList.map { bank ->
            BankInfo(
                memberId = bank.memberId,
                logoUrl = bank.bankLogoUrl.toString(),
                schema = bank.schema,
                displayName = bank.displayName,
                canPay = bank.schema in repository.bankSet
            )
        }
    }
}
