/*
 * Turns an InvoiceResult into a PaymentInvoice, a PaymentStatusPayload or a typed payment error.
 * mapInvoiceOrThrow checks the invoice status against the caller's mayBeProcessed and mayBePaid
 * flags, then either hands off to mapInvoice or throws. The exceptions it throws come from the
 * factories at the end, and each carries the error code, messages and trace id. mapInvoice and
 * mapInvoiceStatusInfo both use maskPattern, so card numbers are masked the same way on both
 * paths.
 */
package app.payment

import app.calbetix.model.ApiRequest
import payment.api.ApiError
import payment.error.AlreadyPayedError
import payment.error.InsufficientFundsError
import payment.error.InvoiceError
import payment.error.InvoiceIsInProgressError
import payment.error.PaymentCancelledError
import payment.error.PaymentError
import payment.invoice.CardData
import payment.invoice.InvoiceData
import payment.invoice.OrderData
import payment.invoice.PaymentInfo
import payment.model.CardPaymentDetails
import payment.model.InvoiceItemModel
import payment.model.ItemInfo
import payment.model.MobilePaymentDetails
import payment.model.PaymentInvoice
import payment.model.PaymentMethodType
import payment.model.PaymentOptionItem
import payment.model.RecurrentOptionCheckboxStatus
import payment.model.RecurrentPayAvailability
import payment.response.InvoiceResult
import payment.response.InvoiceStatusEnum
import payment.result.PaymentProcessingPayloadStatus
import payment.result.PaymentStatusPayload

/**
 * Matches any single '*', 'X' or '}' and replaces each one separately, so "**** 1234" becomes
 * "•••• 1234" with one bullet per masked digit.
 */
@JvmField
val maskPattern: Regex = Regex("[*X}]")

/**
 * Missing optional fields become empty strings or nulls, and invoiceId is copied as given; only
 * the order amount is required.
 */
fun InvoiceResult.mapInvoice(invoiceId: String): PaymentInvoice {
    val invoiceData: InvoiceData? = invoice
    val orderData: OrderData? = invoiceData?.order
    val orderId: String = orderData?.orderId ?: ""
    val cardMethodDescription: String = title ?: ""
    // Falls back from purpose to description and then to an empty string.
    val purpose: String = orderData?.purpose ?: orderData?.description ?: ""
    // Throws IllegalArgumentException when the invoice, its order or the amount is missing;
    // mapInvoiceOrThrow rejects a missing invoice first but does not check the amount.
    val amount: Long = requireNotNull(orderData?.amount).toLong()
    val currentAmount: String = orderData?.visualAmount ?: ""
    val currency: String? = orderData?.currency
    val cards: List<CardData> = this.cards
    val cardsList =
        cards.map { card ->
            val id = card.cardId.toString()
            val maskedPan = card.maskedNumber?.let { maskPattern.replace(it, "•") }
            // For paymentSystem "VISA" and masked number "**** 1234", this gives "VISA •••• 1234".
            val paymentSystem = listOf(card.paymentSystem, maskedPan).joinToString(" ")
            val image = card.image ?: ""
            val bank = card.bankInfo?.name ?: ""
            val loyalty = card.loyalty?.let { loyalty ->
                ItemInfo(
                    serviceCode = loyalty.serviceCode,
                    amount = loyalty.visualAmount,
                    loyaltyBonus = loyalty.label,
                    minAmount = loyalty.minAmount,
                    visualAmount = loyalty.visualLabel,
                    maxAmount = loyalty.maxAmount
                )
            }
            // Maps by enum position, so reordering paymentWay's constants changes the result; a
            // position above 6 throws NoWhenBranchMatchedException, and a null paymentWay leaves
            // recurrentOption null.
            val recurrent = card.paymentWay?.let { paymentWay ->
                when (paymentWay.ordinal) {
                    0 -> RecurrentOptionCheckboxStatus.SHOW_SUBSCRIPTION
                    1 -> RecurrentOptionCheckboxStatus.SHOW_INSTALLMENTS
                    2 -> RecurrentOptionCheckboxStatus.SHOW_FAVORITE_ONLY
                    3 -> RecurrentOptionCheckboxStatus.SHOW_INSTALLMENTS_LIMITED
                    4 -> RecurrentOptionCheckboxStatus.SHOW_SUBSCRIPTION_FREE
                    5 -> RecurrentOptionCheckboxStatus.SHOW_SUBSCRIPTION_PAID
                    6 -> RecurrentOptionCheckboxStatus.SHOW_ONE_CLICK_PAY
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            InvoiceItemModel(
                cardId = id,
                cardMethodDescription = paymentSystem,
                cardIcon = image,
                bankIcon = bank,
                isLoyaltyAvailable = card.loyaltyAvailability,
                loyalty = loyalty,
                recurrentOption = recurrent
            )
        }
    val methods = this.methods
    val methodsList =
        methods.mapNotNull { methodItem ->
            val methodType = when (methodItem.method?.ordinal) {
                null, 6 -> null
                0 -> PaymentMethodType.CARD
                1 -> PaymentMethodType.MOBILE
                2 -> PaymentMethodType.NEW
                3 -> PaymentMethodType.TINKOFFPAY
                4 -> PaymentMethodType.SBOLPAY
                5 -> PaymentMethodType.SBP
                else -> throw NoWhenBranchMatchedException()
            }
            methodType?.let { sourcePayMethod ->
                PaymentOptionItem(
                    sourcePayMethod = sourcePayMethod,
                    action = methodItem.action,
                    name = methodItem.disclaimer
                )
            }
        }.toList()
    val paymentInfo: PaymentInfo? = this.paymentInfo
    // A preselected method exists only for position 2 with a card number or position 6 with a
    // phone; every other case gives null.
    val selectedMethod = paymentInfo?.paymentParams?.let { paymentParamsData ->
        when (paymentParamsData.method?.ordinal) {
            null, 0, 1, 3, 4, 5 -> null
            2 -> paymentParamsData.cardNumber
                ?.let { cardNumber -> CardPaymentDetails(cardNumber = cardNumber) }

            6 -> paymentParamsData.phone
                ?.let { phone -> MobilePaymentDetails(phone) }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    // Order matters: one card with saved loyalty wins over others that only allow it. For example,
    // cards [loyalty set] and [loyaltyAvailability true] give EXISTED_CARD_AND_SAVED_LOYALTY.
    val loyaltyAvailability: RecurrentPayAvailability = when {
        cards.any { it.loyalty != null } -> RecurrentPayAvailability.EXISTED_CARD_AND_SAVED_LOYALTY
        cards.any { it.loyaltyAvailability } -> RecurrentPayAvailability.EXISTED_CARD_ONLY
        else -> RecurrentPayAvailability.ANY_AVAILABLE
    }
    // A null invoice or a null subscription both count as false.
    val subscription = invoiceData?.subscription == true

    return PaymentInvoice(
        invoiceId = invoiceId,
        orderId = orderId,
        cardMethodDescription = cardMethodDescription,
        purpose = purpose,
        originErrorAmount = amount,
        currentAmount = currentAmount,
        currency = currency,
        cards = cardsList,
        methods = methodsList,
        selectedMethod = selectedMethod,
        recurrentPayAvailability = loyaltyAvailability,
        subscription = subscription
    )
}

@Throws(
    InvoiceError::class,
    AlreadyPayedError::class,
    InvoiceIsInProgressError::class,
    PaymentCancelledError::class
)
/**
 * Checks run in a fixed order: missing invoice, disallowed processing, paid statuses, terminal
 * statuses, and then the error-code rules. Every successful path ends in mapInvoice.
 */
fun InvoiceResult.mapInvoiceOrThrow(
    invoiceId: String,
    mayBeProcessed: Boolean,
    mayBePaid: Boolean
): PaymentInvoice {
    val invoiceData = invoice
    val request = this.request
    val errorData = this.errorData
    // Whatever the status, a response without invoice data becomes an InvoiceError.
    if (invoiceData == null) {
        throw toGeneralException(errorData, request)
    }
    val status = this.status
    // PROCESSING is rejected here unless allowed, so any PROCESSING status that reaches the else
    // branch below is already permitted.
    if (status == InvoiceStatusEnum.PROCESSING) {
        if (!mayBeProcessed) {
            throw toGeneralException(errorData, request)
        }
    }
    if ((status == InvoiceStatusEnum.PAID) ||
        (status == InvoiceStatusEnum.SUCCESS)
    ) {
        // When payment is allowed, PAID and SUCCESS map straight away and skip every error-code
        // check.
        if (!mayBePaid) {
            throw AlreadyPayedError(
                code = errorData?.code,
                userMessage = errorData?.userMessage,
                errorDescription = errorData?.description,
                traceId = request?.traceId
            )
        }
        return mapInvoice(invoiceId = invoiceId)
    }
    when (status) {
        InvoiceStatusEnum.DENIED,
        InvoiceStatusEnum.CANCELLED,
        InvoiceStatusEnum.ERROR,
        InvoiceStatusEnum.CHARGEBACK -> {
            throw PaymentCancelledError(
                code = errorData?.code,
                userMessage = errorData?.userMessage,
                errorDescription = errorData?.description,
                traceId = request?.traceId
            )
        }

        else -> {
            // NEW maps only when errorData is present with code 0. NEW with a null errorData or
            // code 2 falls through to the errors below.
            val isProcessingAllowed = (status == InvoiceStatusEnum.PROCESSING) && mayBeProcessed
            val isInvoiceAvailable = (status == InvoiceStatusEnum.NEW) && (errorData?.code == 0)
            if (isProcessingAllowed || isInvoiceAvailable) {
                return mapInvoice(invoiceId = invoiceId)
            }
            // Code 2 gives InvoiceIsInProgressError; any other case, including code 0 on a non-NEW
            // status, gives InvoiceError.
            if (errorData != null && errorData.code == 2) {
                throw InvoiceIsInProgressError(
                    code = errorData.code,
                    userMessage = errorData.userMessage,
                    errorDescription = errorData.description,
                    traceId = request?.traceId
                )
            }
            throw toGeneralException(errorData, request)
        }
    }
}

/**
 * The when covers InvoiceStatusEnum without an else, so adding a status constant makes this fail
 * to compile until it is mapped.
 */
fun InvoiceResult.mapInvoiceStatusInfo(): PaymentStatusPayload {
    val status: PaymentProcessingPayloadStatus = this.status.let {
        when (it) {
            InvoiceStatusEnum.NEW,
            InvoiceStatusEnum.PROCESSING,
            InvoiceStatusEnum.DENIED -> PaymentProcessingPayloadStatus.SHOW_PROGRESS

            InvoiceStatusEnum.PAID -> PaymentProcessingPayloadStatus.SHOW_SUCCESS

            InvoiceStatusEnum.SUCCESS,
            InvoiceStatusEnum.CANCELLED -> PaymentProcessingPayloadStatus.SHOW_CANCELLED_NOTICE

            InvoiceStatusEnum.ERROR,
            InvoiceStatusEnum.CHARGEBACK -> PaymentProcessingPayloadStatus.SHOW_ERROR
        }
    }
    // Error code 10 sets the long-polling timeout flag; the card number is masked with maskPattern
    // in the same way as mapInvoice.
    return PaymentStatusPayload(
        status = status,
        isRequestWithLongPoolingTimedOut = (errorData?.code == 10),
        errorMessage = errorData?.userMessage,
        traceId = request?.traceId,
        purchaseSubscription = invoice?.subscription,
        cardNumber = paymentInfo
            ?.maskedPan
            ?.let { maskPattern.replace(it, "•") }
    )
}

/**
 * Unlike the other two factories, this one needs a non-null request; all three copy code,
 * userMessage, description and traceId.
 */
fun toUnknownException(error: ApiError?, request: ApiRequest) = InsufficientFundsError(
    code = error?.code,
    userMessage = error?.userMessage,
    errorDescription = error?.description,
    traceId = request.traceId
)

fun toProcessingException(error: ApiError?, request: ApiRequest?) = PaymentError(
    code = error?.code,
    userMessage = error?.userMessage,
    errorDescription = error?.description,
    traceId = request?.traceId
)

/**
 * mapInvoiceOrThrow uses this for every failure that has no more specific error type.
 */
fun toGeneralException(error: ApiError?, request: ApiRequest?) = InvoiceError(
    code = error?.code,
    userMessage = error?.userMessage,
    errorDescription = error?.description,
    traceId = request?.traceId
)
