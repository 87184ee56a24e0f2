/*
 * Decides whether a payment record or an incidental payment may still be reversed. A record
 * qualifies only if it has no reversal mark, was paid on today's calendar date unless the caller
 * passes ignorePaymentDate, and its manager bean reports no existing reversal for it.
 */
package com.h3c.imc.cams.util;

import com.h3c.imc.bootstrap.ServerContext;
import com.h3c.imc.cams.entity.IncidentalPayment;
import com.h3c.imc.cams.entity.PaymentRecord;
import com.h3c.imc.cams.incidental.func.IncidentalTypeMgr;
import com.h3c.imc.cams.paymentrecord.func.PaymentRecordMgr;

import java.util.Calendar;

public class CommonUtil4Counteract {

	public static boolean isCanCounteract(PaymentRecord payment,
			boolean ignorePaymentDate) {
		// Only payment modes 7, 1 and 0 pass; any other mode returns false at once.
		if (payment.getPaymentMode().intValue() == 7
				|| payment.getPaymentMode().intValue() == 1
				|| payment.getPaymentMode().intValue() == 0) {// 可冲正缴费类型
			if (payment.getCounteract() == null
					|| payment.getCounteract().longValue() == 0) {// 没有被冲正的缴费记录
				// Year, month and day are compared in the default time zone, so a payment from
				// 23:59 yesterday fails.
				Calendar c = Calendar.getInstance();
				c.setTime(payment.getPaymentDate());
				Calendar c1 = Calendar.getInstance();
				if ((c.get(Calendar.YEAR) == c1.get(Calendar.YEAR)
						&& c.get(Calendar.MONTH) == c1.get(Calendar.MONTH) && c
						.get(Calendar.DAY_OF_MONTH) == c1
						.get(Calendar.DAY_OF_MONTH))
						|| ignorePaymentDate) {// 缴费日期是当天

					// The manager is looked up by bean name on each call; if it is null the method
					// returns false.
					PaymentRecordMgr tempMgr = (PaymentRecordMgr) ServerContext
							.getRootAppContext().getBean("camsPaymentRecordMgr");
					if (tempMgr != null) {
						if (!tempMgr.isExsitCounteract(payment)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	public static boolean isCanCounteract(IncidentalPayment payment,
			boolean ignorePaymentDate) {
		if (payment.getCounteract() == null
				|| payment.getCounteract().longValue() == 0) {// 没有被冲正的缴费记录
			Calendar c = Calendar.getInstance();
			c.setTime(payment.getPaymentDate());
			Calendar c1 = Calendar.getInstance();
			if ((c.get(Calendar.YEAR) == c1.get(Calendar.YEAR)
					&& c.get(Calendar.MONTH) == c1.get(Calendar.MONTH) && c
					.get(Calendar.DAY_OF_MONTH) == c1
					.get(Calendar.DAY_OF_MONTH))
					|| ignorePaymentDate) {// 缴费日期是当天

				IncidentalTypeMgr tempMgr = (IncidentalTypeMgr) ServerContext
						.getRootAppContext().getBean("camsIncidentalTypeMgr");
				if (tempMgr != null) {
					// Besides the existing-reversal check, payment type 9 is never reversible.
					if (!tempMgr.isExsitCounteract(payment)
							&& payment.getPaymentType().intValue() != 9) {
						return true;
					}
				}
			}
		}
		return false;
	}

}
