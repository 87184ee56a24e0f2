/*
 * Bill lookups delegate to the injected bill DAO and then enrich the returned bills before handing
 * them back. The list queries fill each bill's service template name from a map of all template
 * names. The per-user query also fills a missing end time from the user's product. The single-bill
 * query reads the template record to copy its name and fee strategy. Both DAOs must be set through
 * the setters before any query runs, because every method uses them directly.
 */
package com.h3c.imc.cams.bill.func;

import com.h3c.imc.acm.acmservice.dao.AcmServiceDao;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.cams.bill.dao.UserBillDao;
import com.h3c.imc.cams.entity.Bill;
import com.h3c.imc.cams.entity.BillQueryCondition;
import com.h3c.imc.cams.entity.UserProduct;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;
import java.util.Map;

public class UserBillMgrImpl implements UserBillMgr {
	
	/**
	 * Set through setCamsUserBillDao; the getter and setter names differ from the field name.
	 */
	private UserBillDao userBillDao;
	
	/**
	 * Only queryBillById uses this DAO.
	 */
	private AcmServiceDao acmServiceDao;

    public ListResult<Bill> queryBillList(BillQueryCondition billQueryCondition,
            PageCondition pageCondition) {
        // The DAO returns the page of bills; template names are then filled in one pass over the
        // page.
        ListResult<Bill> list = userBillDao.queryBillList(billQueryCondition, pageCondition);
        Map<Long, String> acmServTmps = FuncUtil.queryAllAcmServTmpName();
        for (Bill bill : list.getData()) {
            // A template id with no entry in the map gives a null name rather than an error.
            bill.setServiceTemplateName(acmServTmps.get(bill.getServiceTemplateId()));
        }      
        return list;
    }

	public ListResult<Bill> queryBillList(BillQueryCondition billQueryCondition,
			PageCondition pageCondition, boolean history) {
		// Unlike the two-argument overload, this returns the DAO result as is, with no template
		// names filled in.
		return userBillDao.queryBillList(billQueryCondition, pageCondition, history);
	}

	public ListResult<Bill> queryBillListByUserId(Long userId,
			PageCondition pageCondition) {
	    ListResult<Bill> billList = userBillDao.queryBillListByUserId(userId, pageCondition);

	    // Each bill without an end time takes the current cycle end time of its user product, read
	    // per bill. If no product is found, the end time stays null.
	    if (billList.getRowCount() > 0) {
	        for (Bill bill : billList.getData()) {  
	            if (null == bill.getEndTime()) {
	                UserProduct userProduct = userBillDao.readUserProduct(bill.getServiceId());
	                if (userProduct != null) {
	                    bill.setEndTime(userProduct.getCurCycleEndTime());
	                }
	            }        
	        }
	    }
	    
	    Map<Long, String> acmServTmps =  FuncUtil.queryAllAcmServTmpName();
        for (Bill bill : billList.getData()) {
            bill.setServiceTemplateName(acmServTmps.get(bill.getServiceTemplateId()));
        }
	    
		return billList;
	}

	@Override
	public Bill queryBillById(Long billId) {
	    Bill bill = userBillDao.queryBillById(billId);
	    
	    // The template record supplies both the display name and the fee strategy, which is stored
	    // on the bill as its accounting strategy id.
	    AcmServiceTemplate ast = acmServiceDao.readById(bill.getServiceTemplateId());

        bill.setServiceTemplateName(ast.getServiceTemplateName());
	    bill.setAcctStrategyId(ast.getFeeStrategyId());
	     
	    return bill;
	}
	
	public boolean isAbnormalByServiceId(Long serviceId) {
		return userBillDao.isAbnormalByServiceId(serviceId);
	}

	public boolean isAbnormalByUserId(Long userId) {
		return userBillDao.isAbnormalByUserId(userId);
	}

	public void cancelNonPaidBill(Long serviceId) {
		userBillDao.cancelNonPaidBill(serviceId);
	}

	public List<Bill> queryBillsByStutas(Long userId, Integer... chargeCycle) {
		// The charge cycle varargs array is passed straight through, so an empty call passes an
		// empty array.
		return userBillDao.readBilledUnbilledBills(userId, chargeCycle);
	}

    public UserProduct queryUserProduct(Long serviceId) {
        return userBillDao.readUserProduct(serviceId);
    }

    public UserBillDao getCamsUserBillDao() {
		return userBillDao;
	}

	public void setCamsUserBillDao(UserBillDao userBillDao) {
		this.userBillDao = userBillDao;
	}

    public void setAcmServiceDao(AcmServiceDao acmServiceDao) {
        this.acmServiceDao = acmServiceDao;
    }
}
