/*
 * Caller callbacks for showPay, invoked from onPostExecute on the main thread.
 */
package com.valnonor.sdk.domain;

public interface OnPaymentListener {
    void paymentSuccess(PaymentCallbackInfo data);

    void paymentError(PaymentErrorMsg errorMsg);
}
