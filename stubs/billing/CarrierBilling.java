package billing;

/**
 * Stand-in for the carrier billing service that MymmPay.payAll charges through, which can't be had
 * here. It charges nothing and answers unpaid, unless a test sets paid.
 */
public class CarrierBilling {
	/** Set only by a test's own call. */
	public static boolean paid = false;

	public static boolean pay(String paycode, float payMoney) {
		return paid;
	}
}
