/*
 * Throwable carrying SMS confirmation constraints, with data-class equality on them.
 */
package app.sms

import com.sdkit.welritec.paylibpayment.api.network.entity.invoice.SmsConfirmConstraints

data class SmsCodeVerificationException(val constraints: SmsConfirmConstraints) : Throwable()
