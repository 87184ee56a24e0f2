/*
 * Tracks how many UAM and CAMS licence seats are in use. Each count is a static cache that is
 * loaded lazily from an encrypted SystemInfo row and checked against the maximum the licence
 * service reports for that component. The apply, withdraw and deal methods all pass through
 * nextUamLicense or nextCamsLicense. Those adjust the count under a lock and throw AcmException
 * when no licence is registered or the cap would be exceeded. When isRegEIALicense() holds, UAM
 * counting is replaced by a check of the user total against a configured ceiling. setInfoDao
 * doubles as start-up initialisation: it records licence maxima, creates or deletes the EIA, EIP
 * and TAM rows, and resets placeholder counter values.
 */
package com.h3c.imc.acm.licence.func;

import com.h3c.imc.acm.AcmErrorCodes;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.UamRegisterScale;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.entity.SystemInfo;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.acm.sysinfo.dao.SystemInfoDao;
import com.h3c.imc.acm.user.func.AcmUserMgr;
import com.h3c.imc.bootstrap.ServerContext;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.ComponentsInfo;
import com.h3c.imc.license.control.LicenseAccess;
import com.h3c.imc.license.control.LicenseInfo;
import com.h3c.imc.license.entity.HardwareInfo;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LicenceMgrImpl implements LicenceMgr {
    /**
     * All database access goes through this DAO, and it must be set through setInfoDao before any
     * counting method runs.
     */
    private SystemInfoDao infoDao;

    private static Log logger = LogFactory.getLog(LicenceMgrImpl.class);

    // 已用UAM许可数缓存，-1表示尚未从数据库加载
    private static Integer uamLicenseNo = -1;

    // 已用CAMS许可数缓存，-1表示尚未从数据库加载
    private static Integer camsLicenseNo = -1;
    
    // 存在个人版许可时追加的UAM许可数
    public static final int DEFAULT_UAM_LICENSE_NUM = 5;
    
    /**
     * Compared against the raw stored value, before any decryption, to spot counter rows that have
     * never been given a real value.
     */
    private final static String unsetValueMarker = "2NDOXkXvVt8=";
    
	/**
	 * 是否注册EIA许可证
	 * @return  是返回true 否则返回false
	 * */
	public static boolean isRegEIALicense() {
		// Returns true when an EIA licence exists and is either permanent (null expiry) or no
		// permanent UAM or TAM licence exists. For example, an expiring EIA licence plus a
		// permanent UAM licence gives false, so the plain UAM counting is used.
		LicenseInfo eiaInfo = LicenseAccess.getLicenseAccess()
		.queryLicenseInfoByCompontId("iMC-EIA");

		LicenseInfo uamInfo = LicenseAccess.getLicenseAccess()
		.queryLicenseInfoByCompontId("iMC-UAM");
		
		LicenseInfo tamInfo = LicenseAccess.getLicenseAccess()
		.queryLicenseInfoByCompontId("iMC-TAM");

		if (eiaInfo != null) {
			if (eiaInfo.getExpireDate() == null) {
				//永久的EIA License，认为注册了EIA License
				return true;
			} else {
				//UAM License是永久有效的
				if (uamInfo != null && uamInfo.getExpireDate() == null) {
					return false;
				}
				//TAM License是永久有效的
				if (tamInfo != null && tamInfo.getExpireDate() == null) {
					return false;
				}

				return true;
			}
		} else {
			return false;
		}
	}


    /**
     * 下一个UamLicense数。如果当前UamLicense为负，则从数据库中获取。
     * 如果超过全局最大license数，取消该操作，恢复数值后抛出异常。
     * 如果超过当前额定数目，则更新其他版本，取消该操作，恢复数值后抛出异常；
     * 如果低于0，则将license数目置为0；
     * @param num 在当前基础上增加或减少的license数目
     */
    public void nextUamLicense(int num) {
		
		if(isRegEIALicense()) {
			// Under EIA the cached seat counter is not touched; the cached user total plus the
			// request is compared with the user ceiling instead. For example, 99,999 users plus 2
			// exceeds the default 100,000 and throws 61547.
			if (getUamUserNum().longValue() + num > fetchUamUserMax()) {				
				 
				throw new AcmException(61547, AcmErrorCodes
	                        .getErrorMsg(61547));  
			}
			return;
		}
		
		synchronized (uamLicenseNo) {
			// -1 means the cache has not been loaded, so the first call reads and decrypts the
			// persisted count. After a load the clamp below keeps the value at zero or above.
			if (uamLicenseNo < 0) {
				SystemInfo serverInfo = infoDao
						.readById(SystemInfo.SYS_UAM_NUMBER_ID);
				uamLicenseNo = Integer.valueOf(FuncUtil
						.decryptData(serverInfo.getInfoValue()));
			}

			LicenseAccess licenseAccess = LicenseAccess.getLicenseAccess();
			LicenseInfo uamInfo = licenseAccess
					.queryLicenseInfoByCompontId("iMC-UAM");

			// With no UAM licence, the EAD and CAMS counts are synchronised and the call is
			// rejected before the increment, so the cache keeps its value.
			if (uamInfo == null) {
				FuncUtil.updateEadLicense();
				FuncUtil.updateCamsLicense();
				throw new AcmException(61543,
						AcmErrorCodes
								.getErrorMsg(61543));
			}

			// 更新结果
			uamLicenseNo += num;
			// 全局最大License数的限制
			if (num > 0 && !CommonUtils.isOEMVersion()
					&& uamLicenseNo > 100000) {
				// Rolls back the increment so the cache returns to its value before the call. The
				// 100,000 ceiling applies only to growth outside OEM builds; for example, 99,998
				// plus 5 gives 100,003, is restored to 99,998 and throws 61547.
				uamLicenseNo -= num;   
				
				throw new AcmException(61547, AcmErrorCodes
                        .getErrorMsg(61547));  
			}

			// A licence maximum of zero still allows DEFAULT_UAM_LICENSE_NUM seats when a guest
			// licence is present. For example, with max 0 and a guest licence the cap is 5, so a
			// count of 4 plus 2 is rejected.
			int maxNum = uamInfo.getMaxCount();

			// 判断有无个人版
			if (maxNum == 0) {
				LicenseInfo uamGuestInfo = licenseAccess
						.queryLicenseInfoByCompontId("iMC-UAM-GUEST");
				if (uamGuestInfo != null) {
					maxNum += DEFAULT_UAM_LICENSE_NUM;
				}
			}

			// 超过额定数目时撤销本次增加
			if (num > 0 && uamLicenseNo > maxNum) {
				// Only increases are rejected. The count is restored and the other editions are
				// synchronised before 61544 is thrown, so a failed apply leaves no trace in the
				// cache.
				uamLicenseNo -= num;
				// UAMNo不能增长时直接更新其他版本
				FuncUtil.updateEadLicense();
				FuncUtil.updateCamsLicense();

				throw new AcmException(61544,
						AcmErrorCodes
								.getErrorMsg(61544));
			}

			// Decreases past zero are clamped rather than rejected; for example, 3 plus -5 becomes
			// 0.
			if (uamLicenseNo < 0) {
				uamLicenseNo = 0;
			}
		}
	}

    /**
     * 下一个CamsLicense数。如果当前CamsLicense为负，则从数据库中获取。
     * 如果超过当前额定数，取消该操作，恢复数值后抛出异常；
     * 如果低于0，则将license数目置为0；
     * @param num 在当前基础上增加或减少的license数目
     */
    public void nextCamsLicense(int num) {
        // Same flow as nextUamLicense, but without the EIA branch, the OEM ceiling or the guest
        // allowance: the cap is the CAMS licence maximum itself.
        synchronized (camsLicenseNo) {
            // Lazy load: the -1 sentinel is replaced by the decrypted persisted CAMS count on
            // first use.
            if (camsLicenseNo < 0) {
                SystemInfo serverInfo = infoDao.readById(SystemInfo.SYS_CAMS_NUMBER_ID);
                camsLicenseNo = Integer.valueOf(FuncUtil.decryptData(serverInfo.getInfoValue()));
            }

            LicenseAccess licenseAccess = LicenseAccess.getLicenseAccess();
            LicenseInfo camsInfo = licenseAccess.queryLicenseInfoByCompontId("iMC-CAMS");
            
            // With no CAMS licence, UAM and EAD are synchronised and 61545 is thrown before the
            // count changes.
            if (camsInfo == null) {
            	FuncUtil.updateUamLicense(); //如果没有CAMS LICENSE时，应该更新其他版本
            	FuncUtil.updateEadLicense();
                throw new AcmException(61545,
                                      AcmErrorCodes.getErrorMsg(61545));
            }

            camsLicenseNo += num;

            // Example: max 50, count 49, num 2 gives 51, which is restored to 49 before 61546 is
            // thrown.
            if (num > 0 && camsLicenseNo > camsInfo.getMaxCount()) {
                camsLicenseNo -= num;
                
                FuncUtil.updateUamLicense();
            	FuncUtil.updateEadLicense();
                throw new AcmException(61546,
                                      AcmErrorCodes.getErrorMsg(61546));
            }

            // Keeps the count non-negative after a large withdrawal.
            if (camsLicenseNo < 0) {
                camsLicenseNo = 0;
            }
        }
    }

    /**
     * <p>Description: 申请UAM许可证</p>
     *
     */
    @Override
    public void applyUamLicence(int num) {
    	// Zero or negative requests are ignored here; decreases go through withdrawUamLicence.
    	if(num <= 0) {
    		return;
    	}
        // Synchronises the UAM count with FuncUtil whenever the cached value is a multiple of 100,
        // including 0. While the cache is still -1, the remainder is -1, so no synchronisation
        // happens before the first load.
        if(!isRegEIALicense() && uamLicenseNo % 100 == 0) {
        	//每到100的整数倍时同步一次UAM许可数
        	FuncUtil.updateUamLicense();
        }
        nextUamLicense(num);
    }

    /**
     * <p>Description: 减UAM许可证</p>
     *
     */
    @Override
    public void withdrawUamLicence(int num) {
		// The two-argument overload repeats this EIA check, so calling it directly is equally a
		// no-op under EIA.
		if (isRegEIALicense()) {
			return;
		}
		withdrawUamLicence(num, false);
	}

    /**
     * <p>Description: 减UAM许可证，training为true时不做同步</p>
     *
     */
    @Override
    public void withdrawUamLicence(int holdNum, boolean training){
    	if(isRegEIALicense()) {
    		return;
    	}
    	if(holdNum <= 0) {
    		return;
    	}
    	
        // Snapshots the count so it can tell whether the synchronisation already applied the
        // decrease. Example: before 200, after sync 197, holdNum 3 means nothing more is
        // subtracted; if the sync leaves 200, nextUamLicense(-3) brings it to 197. training=true
        // skips the sync, so the decrement is always applied.
        int beforeNum = uamLicenseNo;
        
        if(uamLicenseNo % 100 == 0 && !training) {
        	FuncUtil.updateUamLicense();
        }
        
        if(beforeNum - uamLicenseNo == holdNum) {
        	//同步后计数已减少holdNum，无需再减
        } else {
        	nextUamLicense(-holdNum);
        }
    }

    /**
     * 处理UAMLicense
     * @param licenseNo license数目
     */
    @Override
    public void dealUamLicence(int licenseNo) {
    	// Dispatches on sign and passes the magnitude: -4 becomes withdrawUamLicence(4), and 0
    	// does nothing.
    	if(isRegEIALicense()) {
    		return;
    	}
        if (licenseNo > 0) {
            applyUamLicence(licenseNo);
        } else if (licenseNo < 0) {
            withdrawUamLicence(-licenseNo);
        } else {
            return;
        }
    }

    /**
     * 验证UAMLicense
     */
    @Override
    public void validateUamLicence() {
    	// Checks that one more seat is free without changing the count; >= is used because a count
    	// already at the cap leaves no room. The cache is read as it stands, so a value still at
    	// -1 passes the check.
    	if(isRegEIALicense()) {
    		return;
    	}
    	
        LicenseAccess licenseAccess = LicenseAccess.getLicenseAccess();
        LicenseInfo uamInfo = licenseAccess.queryLicenseInfoByCompontId("iMC-UAM");
        
        if (uamInfo == null) {
            throw new AcmException(61543,
                                    AcmErrorCodes.getErrorMsg(61543));
        }
        int maxNum = uamInfo.getMaxCount();
        
        // 判断有无个人版
        if(maxNum == 0) {
            LicenseInfo uamGuestInfo = licenseAccess.queryLicenseInfoByCompontId("iMC-UAM-GUEST");
            if(uamGuestInfo != null) {
                maxNum += DEFAULT_UAM_LICENSE_NUM;
            } 
        }

        if (uamLicenseNo >= maxNum) {
            throw new AcmException(61544,
                                      AcmErrorCodes.getErrorMsg(61544));
        }
    }

    /**
     * 应急处理。将Uam的许可数同步成相应的数目
     */
    @Override
    public void updateUamLicense(long number) {
    	if(isRegEIALicense()) {
    		return;
    	}
    	
    	
        synchronized (uamLicenseNo) {
            // Negative targets are logged and ignored, leaving both the cache and the stored row
            // unchanged.
            if (number < 0) {
                logger.error("Update uam license error, number < 0");
                return;
            }

            // The cache is overwritten before the database comparison, so it takes the new value
            // even when the row is not rewritten.
            uamLicenseNo = (int)number;
            
            SystemInfo systemInfo = infoDao.readById(SystemInfo.SYS_UAM_NUMBER_ID);
            
            long dbNum = Long.valueOf(FuncUtil.decryptData(systemInfo.getInfoValue()));
            
            if(logger.isDebugEnabled()) {
            	logger.debug("Before update, Uam License is " + dbNum);
            }
            
            // Writes only when the decrypted stored value differs, storing the encrypted decimal
            // string of the number.
            if(dbNum != number) {
            	systemInfo.setInfoValue(FuncUtil.encryptData(String.valueOf(number > 0 ? number:0)));
                infoDao.update(systemInfo);
                if(logger.isDebugEnabled()) {
                	logger.debug("After update, Uam License is " + number);
                }
            } else {
            	if(logger.isDebugEnabled()) {
            		logger.debug("Uam License is not updated.");
            	}
            }
        }
    }

    /**
     * 申请CAMS许可证
     */
    @Override
    public void applyCamsLicence(int num) {
        // Same as applyUamLicence but with no EIA check: synchronisation runs when the count is a
        // multiple of 100.
        if(num <= 0) {
        	return;
        }
        if(camsLicenseNo % 100 == 0) {
        	FuncUtil.updateCamsLicense();
        }
        nextCamsLicense(num);
    }

    /**
     * 减CAMS许可证
     */
    @Override
    public void withdrawCamsLicence(int num) {
    	withdrawCamsLicence(num, false);
    }
    
    @Override
    public void withdrawCamsLicence(int holdNum, boolean training) {
        if(holdNum <= 0) {
        	return;
        }
        int beforeNum = camsLicenseNo;
        if(camsLicenseNo % 100 == 0 && !training) {
        	FuncUtil.updateCamsLicense();
        }
        
        if(beforeNum - camsLicenseNo == holdNum) {
        	//同步后计数已减少holdNum，无需再减
        } else {
        	nextCamsLicense(- holdNum);
        }
    }

    /**
     * 处理CAMSLicense
     * @param licenseNo license数目
     */
    @Override
    public void dealCamsLicence(int licenseNo) {
        // Sign dispatch as for UAM, with no EIA short-circuit.
        if (licenseNo > 0) {
            applyCamsLicence(licenseNo);
        } else if (licenseNo < 0) {
            withdrawCamsLicence(-licenseNo);
        } else {
            return;
        }
    }

    /**
     * 验证CAMSLicense
     */
    @Override
    public void validateCamsLicence() {
        // Non-mutating check that one more CAMS seat is free; a count equal to the licence maximum
        // is rejected with 61546.
        LicenseAccess licenseAccess = LicenseAccess.getLicenseAccess();
        LicenseInfo camsInfo = licenseAccess.queryLicenseInfoByCompontId("iMC-CAMS");
        if (camsInfo == null) {
            throw new AcmException(61545,
                                    AcmErrorCodes.getErrorMsg(61545));
        }

        if (camsLicenseNo >= camsInfo.getMaxCount()) {
            throw new AcmException(61546,
                                      AcmErrorCodes.getErrorMsg(61546));
        }
    }

    /**
     * 应急处理。将Cams的许可数同步成相应的数目
     */
    @Override
    public void updateCamsLicense(long eadNumber) {
        // Overwrites the cached CAMS count, and the stored row only when it differs; negative
        // input is logged and ignored.
        synchronized (camsLicenseNo) {
            if (eadNumber < 0) {
                logger.error("Update CAMS license error, eadNumber < 0");
                return;
            }

            camsLicenseNo = (int)eadNumber;
            SystemInfo systemInfo = infoDao.readById(SystemInfo.SYS_CAMS_NUMBER_ID);
            long dbEadNum = Long.valueOf(FuncUtil.decryptData(systemInfo.getInfoValue()));
            
            if(logger.isDebugEnabled()) {
            	logger.debug("Before update, CAMS License is " + dbEadNum);
            }
            
            if(eadNumber != dbEadNum) {
            	systemInfo.setInfoValue(FuncUtil.encryptData(String.valueOf(eadNumber > 0 ? eadNumber:0)));
                infoDao.update(systemInfo);
                if(logger.isDebugEnabled()) {
                	logger.debug("After update, CAMS License is " + eadNumber);
                }
            } else {
            	if(logger.isDebugEnabled()) {
            		logger.debug("CAMS License is not updated.");
            	}
            }
        }
    }

    public SystemInfoDao getInfoDao() {
        return infoDao;
    }

    public void setInfoDao(SystemInfoDao infoDao) {
        // Assigned first because every later step reads or writes through the DAO. The rest of the
        // method runs start-up initialisation each time the setter is called.
        this.infoDao = infoDao;
        //初始化UAM量纲
        UamRegisterScale.registerScaleUAM();
        LicenceMgrImpl licenceMgr = this;

        LicenseAccess licenseAccess = LicenseAccess.getLicenseAccess();
        LicenseInfo uamInfo = licenseAccess.queryLicenseInfoByCompontId("iMC-UAM");
        HardwareInfo.HostType hostType = licenseAccess.queryHostType();
        // On a backup host the UAM maximum is recorded as 0, even when a UAM licence is present.
        boolean isBakSvr = (hostType != null) && (hostType == HardwareInfo.HostType.BACKUP);
        int uamNum = 0;
        if((uamInfo != null) && (!isBakSvr)) {
        	uamNum = uamInfo.getMaxCount();
        }
        
        LicenseInfo eadInfo = licenseAccess.queryLicenseInfoByCompontId("iMC-EAD");
        int eadNum = 0;
        if(eadInfo != null) {
        	eadNum = eadInfo.getMaxCount();
        }
        
        LicenseInfo camsInfo = licenseAccess.queryLicenseInfoByCompontId("iMC-CAMS");
        int camsNum = 0;
        if(camsInfo != null) {
        	camsNum = camsInfo.getMaxCount();
        }
        
        int eiaNum = 0;
		// eiaInfo cannot be null inside this branch, because isRegEIALicense returns true only
		// when the EIA licence exists. The EIA counter row is created at an encrypted zero when
		// EIA applies and deleted when it does not.
		if(isRegEIALicense()) {
			//EIA License
			LicenseInfo eiaInfo = licenseAccess.queryLicenseInfoByCompontId("iMC-EIA");
			eiaNum = eiaInfo.getMaxCount();
			
			SystemInfo infoEia = licenceMgr.infoDao.readById(SystemInfo.SYS_EIA_NUMBER_ID);
			if(infoEia == null) {
				infoEia = new SystemInfo();
				infoEia.setInfoId(SystemInfo.SYS_EIA_NUMBER_ID);
				infoEia.setInfoName("SYS_EIA_NUMBER");
				infoEia.setInfoType(2);
				infoEia.setInfoValue(FuncUtil.encryptData("0"));
				infoEia.setDescription("");
				
				licenceMgr.infoDao.insert(infoEia);
				logger.info("insert eia record.");
			}			
		} else {
			SystemInfo infoEia = licenceMgr.infoDao.readById(SystemInfo.SYS_EIA_NUMBER_ID);
			if(infoEia != null) {
				licenceMgr.infoDao.delete(infoEia);
				logger.info("delete eia record.");
			}	
		}
        
        // A BYOD licence takes precedence; the EIP maximum is consulted only when no BYOD licence
        // exists.
        LicenseInfo byodInfo = licenseAccess.queryLicenseInfoByCompontId("iMC-UAM-BYOD");
        int eipNum = 0;
        if(byodInfo == null) {
        	LicenseInfo eipInfo = licenseAccess.queryLicenseInfoByCompontId("iMC-EIP");
        	
        	eipNum = (eipInfo != null) ? eipInfo.getMaxCount() : 0;
        	logger.info("check eip license ? " + ((eipInfo != null) ? "ok" : "no"));
        } else {
        	eipNum = byodInfo.getMaxCount();
        	logger.info("check byod license ok.");
        }
		
		// Outside OEM builds the EIP counter row is created when missing; it is never deleted
		// here.
		if(!CommonUtils.isOEMVersion()) {
			SystemInfo infoEip = licenceMgr.infoDao.readById(SystemInfo.SYS_EIP_NUMBER_ID);
			if(infoEip == null) {
				infoEip = new SystemInfo();
				infoEip.setInfoId(SystemInfo.SYS_EIP_NUMBER_ID);
				infoEip.setInfoName("SYS_EIP_NUMBER");
				infoEip.setInfoType(2);
				infoEip.setInfoValue(FuncUtil.encryptData("0"));
				infoEip.setDescription("");
				
				licenceMgr.infoDao.insert(infoEip);
				logger.info("insert eip record.");
			}			
		}
		
		// The TAM counter row follows whether the TAM component is installed: it is created at an
		// encrypted zero or deleted.
		ComponentsInfo.Component component = ComponentsInfo.getInstance().getComponent("iMC-TAM");
		if(component != null) {
			SystemInfo infoTam = licenceMgr.infoDao.readById(SystemInfo.SYS_TAM_NUMBER_ID);
			if(infoTam == null) {
				infoTam = new SystemInfo();
				infoTam.setInfoId(SystemInfo.SYS_TAM_NUMBER_ID);
				infoTam.setInfoName("SYS_TAM_NUMBER");
				infoTam.setInfoType(2);
				infoTam.setInfoValue(FuncUtil.encryptData("0"));
				infoTam.setDescription("");
				
				licenceMgr.infoDao.insert(infoTam);
				logger.info("insert tam record.");
			}			
		} else {
			SystemInfo infoTam = licenceMgr.infoDao.readById(SystemInfo.SYS_TAM_NUMBER_ID);
			if(infoTam != null) {
				licenceMgr.infoDao.delete(infoTam);
				logger.info("delete tam record.");				
			}			
		}
		
		// Builds a summary such as "UAM=100,EAD=0,CAMS=50,EIA=0,EIP=0". It is logged, then
		// encrypted into SYS_MAX_NUMBER, updating the row when it exists or inserting it
		// otherwise.
		StringBuilder buff = new StringBuilder();
		buff.append("UAM="+uamNum).append(",");
		buff.append("EAD="+eadNum).append(",");
		buff.append("CAMS="+camsNum).append(",");
		buff.append("EIA="+eiaNum).append(",");
		buff.append("EIP="+eipNum);
		
		logger.info(buff.toString());
		
		SystemInfo infoMaxNumber = licenceMgr.infoDao.readById(SystemInfo.SYS_MAX_NUMBER_ID);
        if(infoMaxNumber != null) {
            licenceMgr.infoDao.update(SystemInfo.SYS_MAX_NUMBER_ID, FuncUtil.encryptData(buff.toString()));
        } else {
            infoMaxNumber = new SystemInfo();
            infoMaxNumber.setInfoId(SystemInfo.SYS_MAX_NUMBER_ID);
            infoMaxNumber.setInfoName("SYS_MAX_NUMBER");
            infoMaxNumber.setInfoType(2);
            infoMaxNumber.setInfoValue(FuncUtil.encryptData(buff.toString()));
            infoMaxNumber.setDescription("");
            
            licenceMgr.infoDao.insert(infoMaxNumber);
        }
     
        //reset license number values.
        resetUnsetLicenseValues();
    }    
    
    // 将 SystemInfo 表中的 SYS_UAM_NUMBER, SYS_UNIT_NUMBER, SYS_CAMS_NUMBER
    // 从unsetValueMarker重置为0
    private void resetUnsetLicenseValues() {
        // Each of the three rows must exist, since readById results are used without a null check.
        // Only a stored value exactly equal to the marker is replaced with an encrypted "0"; real
        // counts are left alone.
        String licenseValue = "";
        
        SystemInfo infoTam = infoDao.readById(SystemInfo.SYS_UAM_NUMBER_ID);
        licenseValue = infoTam.getInfoValue();
        if (unsetValueMarker.equals(licenseValue)) {
            infoTam.setInfoValue(FuncUtil.encryptData("0"));
            infoDao.update(infoTam);
        }

        infoTam = infoDao.readById(SystemInfo.SYS_UNIT_NUMBER_ID);
        licenseValue = infoTam.getInfoValue();
        if (unsetValueMarker.equals(licenseValue)) {
            infoTam.setInfoValue(FuncUtil.encryptData("0"));
            infoDao.update(infoTam);
        }

        infoTam = infoDao.readById(SystemInfo.SYS_CAMS_NUMBER_ID);
        licenseValue = infoTam.getInfoValue();
        if (unsetValueMarker.equals(licenseValue)) {
            infoTam.setInfoValue(FuncUtil.encryptData("0"));
            infoDao.update(infoTam);
        }
    }
    
    private void syncLicenseRecords() {
		// Repeats the record maintenance in setInfoDao using this instance's DAO, without the
		// scale registration or the placeholder reset.
		LicenseAccess licenseAccess = LicenseAccess.getLicenseAccess();
        LicenseInfo uamInfo = licenseAccess.queryLicenseInfoByCompontId("iMC-UAM");
        HardwareInfo.HostType hostType = licenseAccess.queryHostType();
        boolean isBakSvr = (hostType != null) && (hostType == HardwareInfo.HostType.BACKUP);
        int uamNum = 0;
        if((uamInfo != null) && (!isBakSvr)) {
        	uamNum = uamInfo.getMaxCount();
        }
        
        LicenseInfo eadInfo = licenseAccess.queryLicenseInfoByCompontId("iMC-EAD");
        int eadNum = 0;
        if(eadInfo != null) {
        	eadNum = eadInfo.getMaxCount();
        }
        
        LicenseInfo camsInfo = licenseAccess.queryLicenseInfoByCompontId("iMC-CAMS");
        int camsNum = 0;
        if(camsInfo != null) {
        	camsNum = camsInfo.getMaxCount();
        }
        
        int eiaNum = 0;
		if(isRegEIALicense()) {
			//EIA License
			LicenseInfo eiaInfo = licenseAccess.queryLicenseInfoByCompontId("iMC-EIA");
			eiaNum = eiaInfo.getMaxCount();
			
			SystemInfo infoEia = infoDao.readById(SystemInfo.SYS_EIA_NUMBER_ID);
			if(infoEia == null) {
				infoEia = new SystemInfo();
				infoEia.setInfoId(SystemInfo.SYS_EIA_NUMBER_ID);
				infoEia.setInfoName("SYS_EIA_NUMBER");
				infoEia.setInfoType(2);
				infoEia.setInfoValue(FuncUtil.encryptData("0"));
				infoEia.setDescription("");
				
				infoDao.insert(infoEia);
				logger.info("insert eia record.");
			}			
		} else {
			SystemInfo infoEia = infoDao.readById(SystemInfo.SYS_EIA_NUMBER_ID);
			if(infoEia != null) {
				infoDao.delete(infoEia);
				logger.info("delete eia record.");
			}	
		}
        
        LicenseInfo byodInfo = licenseAccess.queryLicenseInfoByCompontId("iMC-UAM-BYOD");
        int eipNum = 0;
        if(byodInfo == null) {
        	LicenseInfo eipInfo = licenseAccess.queryLicenseInfoByCompontId("iMC-EIP");
        	
        	eipNum = (eipInfo != null) ? eipInfo.getMaxCount() : 0;
        	logger.info("check eip license ? " + ((eipInfo != null) ? "ok" : "no"));
        } else {
        	eipNum = byodInfo.getMaxCount();
        	logger.info("check byod license ok.");
        }
		
		if(!CommonUtils.isOEMVersion()) {
			SystemInfo infoEip = infoDao.readById(SystemInfo.SYS_EIP_NUMBER_ID);
			if(infoEip == null) {
				infoEip = new SystemInfo();
				infoEip.setInfoId(SystemInfo.SYS_EIP_NUMBER_ID);
				infoEip.setInfoName("SYS_EIP_NUMBER");
				infoEip.setInfoType(2);
				infoEip.setInfoValue(FuncUtil.encryptData("0"));
				infoEip.setDescription("");
				
				infoDao.insert(infoEip);
				logger.info("insert eip record.");
			}			
		}
		
		ComponentsInfo.Component component = ComponentsInfo.getInstance().getComponent("iMC-TAM");
		if(component != null) {
			SystemInfo infoTam = infoDao.readById(SystemInfo.SYS_TAM_NUMBER_ID);
			if(infoTam == null) {
				infoTam = new SystemInfo();
				infoTam.setInfoId(SystemInfo.SYS_TAM_NUMBER_ID);
				infoTam.setInfoName("SYS_TAM_NUMBER");
				infoTam.setInfoType(2);
				infoTam.setInfoValue(FuncUtil.encryptData("0"));
				infoTam.setDescription("");
				
				infoDao.insert(infoTam);
				logger.info("insert tam record.");
			}			
		} else {
			SystemInfo infoTam = infoDao.readById(SystemInfo.SYS_TAM_NUMBER_ID);
			if(infoTam != null) {
				infoDao.delete(infoTam);
				logger.info("delete tam record.");				
			}			
		}
		
		StringBuilder buff = new StringBuilder();
		buff.append("UAM="+uamNum).append(",");
		buff.append("EAD="+eadNum).append(",");
		buff.append("CAMS="+camsNum).append(",");
		buff.append("EIA="+eiaNum).append(",");
		buff.append("EIP="+eipNum);
		
		logger.info(buff.toString());
		
		SystemInfo infoMaxNumber = infoDao.readById(SystemInfo.SYS_MAX_NUMBER_ID);
        if(infoMaxNumber != null) {
            infoDao.update(SystemInfo.SYS_MAX_NUMBER_ID, FuncUtil.encryptData(buff.toString()));
        } else {
            infoMaxNumber = new SystemInfo();
            infoMaxNumber.setInfoId(SystemInfo.SYS_MAX_NUMBER_ID);
            infoMaxNumber.setInfoName("SYS_MAX_NUMBER");
            infoMaxNumber.setInfoType(2);
            infoMaxNumber.setInfoValue(FuncUtil.encryptData(buff.toString()));
            infoMaxNumber.setDescription("");
            
            infoDao.insert(infoMaxNumber);
        }
    }

	public static Integer getUamLicenseNo() {
		// Returns the raw cache, so -1 means the count has not yet been loaded.
		return uamLicenseNo;
	}

	public static Integer getCamsLicenseNo() {
		return camsLicenseNo;
	}

	/**
	 * 申请TAM许可证
	 * @param incr
	 *            增加的数目，为负时减少
	 * @return 成功返回0，失败返回-1
	 * */
	@Override
	public int applyTamLicence(Integer incr) {
		logger.info("apply TAM license.");

		// With no TAM row the request fails with -1 and nothing is written.
		SystemInfo info = infoDao.readById(SystemInfo.SYS_TAM_NUMBER_ID);
		if (info == null) {
			logger.warn("no tam license record.");
			return -1;
		}

		// opStatus is 1 only when the change may be stored; result holds the new TAM count.
		int tamNum = Integer.valueOf(FuncUtil.decryptData(info.getInfoValue()));
		int result = 0;
		int opStatus = 0;

		// Decreases always succeed and clamp at zero; for example, 3 plus -5 is stored as 0.
		if (incr < 0) {
			result = (tamNum + incr < 0) ? 0 : (tamNum + incr);
			opStatus = 1;
		} else {

			// Increases, including zero, succeed only under EIA with an EIA counter row. The check
			// is whether incr plus the EIA used count fits the EIA maximum; for example, max 100,
			// used 98 and incr 3 fails. Without EIA, opStatus stays 0 and -1 is returned.
			if (isRegEIALicense()) {
				LicenseInfo eiaInfo = LicenseAccess.getLicenseAccess()
						.queryLicenseInfoByCompontId("iMC-EIA");
				if (eiaInfo != null) {

					info = infoDao.readById(SystemInfo.SYS_EIA_NUMBER_ID);
					if (info != null) {
						int eiaNum = Integer.valueOf(FuncUtil.decryptData(info
								.getInfoValue()));

						opStatus = (incr + eiaNum > eiaInfo.getMaxCount()) ? 0
								: 1;
						result = tamNum + incr;
					}

				}
			}
            
		}

		// The TAM row is rewritten only on success, so a rejected request leaves the stored count
		// unchanged.
		if (opStatus != 0) {
			infoDao.update(SystemInfo.SYS_TAM_NUMBER_ID, FuncUtil
					.encryptData(String.valueOf(result)));
		}
		
		logger.info("apply TAM license result is " + ((opStatus != 0) ? 0 : -1));

		return opStatus != 0 ? 0 : -1;
	}
	
	/**
	 * 直接设置TAM许可数
	 * 
	 */
	@Override
	public void updateTamLicence(Integer num){
		logger.info("update TAM license.");
		
		// Sets the TAM count to num with no range check, but only when the row already exists.
		SystemInfo infoTam = infoDao.readById(SystemInfo.SYS_TAM_NUMBER_ID);
		if(infoTam == null){
			logger.warn("no tam license record.");
			return;
		}
		
		infoDao.update(SystemInfo.SYS_TAM_NUMBER_ID, FuncUtil
				.encryptData(String.valueOf(num)));
	}

	@Override
	public int getEiaUsedCount() {
		

		// Uses the EIA counter row when it exists. Otherwise it falls back to the UAM count, from
		// the cache when loaded or else from the database, and reports 0 when the UAM licence
		// maximum is 0 and a guest licence is present.
		LicenseAccess licenseAccess = LicenseAccess.getLicenseAccess();
	
		int licenseNo = 0;
		
		SystemInfo info = infoDao.readById(SystemInfo.SYS_EIA_NUMBER_ID);
		if (info != null) {
			licenseNo = Integer.valueOf(FuncUtil.decryptData(info
					.getInfoValue()));
		} else {
			
			licenseNo = (getUamLicenseNo() != -1) ? getUamLicenseNo()
					: Integer
							.valueOf(FuncUtil.decryptData((infoDao
									.readById(SystemInfo.SYS_UAM_NUMBER_ID))
									.getInfoValue()));
			LicenseInfo uamInfo = licenseAccess
					.queryLicenseInfoByCompontId("iMC-UAM");
			if (uamInfo != null && uamInfo.getMaxCount() == 0) {
				LicenseInfo uamGuestInfo = licenseAccess
						.queryLicenseInfoByCompontId("iMC-UAM-GUEST");
				if (uamGuestInfo != null)
					licenseNo = 0;
			}
		}
	
		return licenseNo;
	}

	/**
	 * Cached UAM user total. It is loaded on the first getUamUserNum call and refreshed only by
	 * countUamUser; nextUamLicense reads it but never changes it.
	 */
	private static Long uamUserNum;

	public static Long getUamUserNum() {
		if (uamUserNum == null) {
			AcmUserMgr acmUserMgr = (AcmUserMgr) ServerContext
					.getRootAppContext().getBean("acmUserMgr");
			uamUserNum = acmUserMgr.countUamUser();
		}

		return uamUserNum;
	}
	
	private static Long uamUserMax = null;
	
	/**
	 * The UAM_USER_MAX_NUM parameter is read once and cached for the life of the process. A value
	 * from 0 to 500,000 is kept; a missing, unparsable or out-of-range value falls back to
	 * 100,000. For example, "600000" yields 100,000.
	 */
	public static long fetchUamUserMax() {
		if(uamUserMax != null) {
			return uamUserMax;
		}
		
		ParameterMgr parameterMgr = (ParameterMgr)ServerContext.getRootAppContext().getBean("acmParameterMgr");
		
		Parameter parameter = parameterMgr.queryParameterByName("UAM_USER_MAX_NUM");
		
		if(parameter != null) {
			try {
				long max = Long.valueOf(parameter.getValue());
				
				if(max >= 0 && max <= 500000L) {
					uamUserMax = max;
					
					return max;
				}
			} catch (Exception e) {
				logger.error("", e);
			}
		}
		
		uamUserMax = 100000L;
		
		return 100000L;
	}
	
	@Override
	public void countUamUser(){
		logger.info("start to excute countUamUser task.");
		if(!isRegEIALicense()) {
			return;
		}
		AcmUserMgr acmUserMgr = (AcmUserMgr) ServerContext
		.getRootAppContext().getBean("acmUserMgr");
		
		uamUserNum = acmUserMgr.countUamUser();
		SystemInfo info = infoDao.readById(SystemInfo.SYS_UAM_USER_NUMBER_ID);
		if(info == null) {
			info = new SystemInfo();			
			info.setInfoId(SystemInfo.SYS_UAM_USER_NUMBER_ID);
			info.setInfoName("SYS_UAM_USER_NUMBER");
			info.setInfoType(2);
			info.setInfoValue(FuncUtil.encryptData(String.valueOf(uamUserNum)));
			info.setDescription("");
			infoDao.insert(info);			
			logger.info("insert uam user count record.");			
		} else {
			info.setInfoValue(FuncUtil.encryptData(String.valueOf(uamUserNum)));
			infoDao.update(info);
		}
		
	}
	
}
