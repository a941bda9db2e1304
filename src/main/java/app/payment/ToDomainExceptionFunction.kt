package app.payment

import app.calbetix.model.ApiFailureResult
import app.error2.WelritecDomainException
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A callable reference usable wherever a function from a failure result to a WelritecDomainException
 * is expected.
 */
class ToDomainExceptionFunction(
    arity: Int,
    ownerClass: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, ownerClass, name, signature, flags),
    Function1<ApiFailureResult, WelritecDomainException> {

    /**
     * Reads none of the name or signature metadata; every call builds a new exception from the
     * four response fields, in this order.
     */
    override fun invoke(response: ApiFailureResult) = WelritecDomainException(
        response.meta,
        response.code,
        response.errorMessage,
        response.errorDescription
    )

    companion object {
        @JvmField
        val TO_DOMAIN_EXCEPTION = ToDomainExceptionFunction(
            1,
            DomainExceptionMapping::class.java,
            "toDomainException",
            "toDomainException(Lcom/sdkit/welritec/paylibpayment/api/network/response/ResponseWithCode;)Lcom/sdkit/welritec/paylibdomain/impl/entity/WelritecDomainException;",
            1
        )
    }
}
