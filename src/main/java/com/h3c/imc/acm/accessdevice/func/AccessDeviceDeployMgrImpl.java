/*
 * Drives configuration pushes to access devices and records how they went. Each deploy method
 * first calls resolveDevice to pair the local device record with its platform device. It then
 * marks the device's status record of one type ("aaa", "port" or "cli") as deploying and saves it.
 * Next it pushes commands through a CliFactory instance and writes the returned result, failure
 * text and CLI transcript back into that same record. AcmException passes through unchanged,
 * ApplicationException becomes 65503 with its message, and other exceptions are logged and become
 * 60502. Query and sync methods pass straight to the injected DAO.
 */
package com.h3c.imc.acm.accessdevice.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.accessdevice.dao.AccessDeviceDeployDao;
import com.h3c.imc.acm.common.CliFactory;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AccessDevice;
import com.h3c.imc.acm.entity.AccessDeviceDeployCLI;
import com.h3c.imc.acm.entity.AccessDeviceDeployConfig;
import com.h3c.imc.acm.entity.AccessDeviceDeployDomain;
import com.h3c.imc.acm.entity.AccessDeviceDeployStatus;
import com.h3c.imc.acm.entity.AccessDevicePortConfig;
import com.h3c.imc.acm.entity.AccessDeviceSyncStatus;
import com.h3c.imc.asn1msg.qvresource.AsnCommonResult;
import com.h3c.imc.asn1msg.qvresource.AsnDevSymbolInfo;
import com.h3c.imc.common.Receiver;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.common.ex.ApplicationException;
import com.h3c.imc.res.device.func.FindResourceMgr;
import com.h3c.imc.res.entity.SymbolInfo;

import java.math.BigInteger;
import java.sql.Clob;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AccessDeviceDeployMgrImpl implements AccessDeviceDeployMgr {
	private static Log logger = LogFactory
			.getLog(AccessDeviceDeployMgrImpl.class);
	/**
	 * DAO for status, config, CLI and sync records; it is injected through
	 * setAccessDeviceDeployDao and must be set before any method is called.
	 */
	private AccessDeviceDeployDao deployDao;
	private AccessDeviceMgr accessDeviceMgr;
	/**
	 * Used by resolveDevice to look up the platform device by its numeric id.
	 */
	private FindResourceMgr findResourceMgr;

	/**
	 * Supplies the localized text stored as failMessage when an unexpected exception ends a
	 * deploy.
	 */
	private static StringManager stringManager = StringManager
			.getManager("com.h3c.imc.acm");

	public List<AccessDeviceDeployStatus> queryDeployStatusByDeviceId(
			Long deviceId) {
		return this.deployDao.readDeployStatusByDeviceId(deviceId);
	}

	/**
	 * The stored CLI transcript may come back as a Clob or as another object. A Clob is read
	 * through FuncUtil.clobToStringRN and anything else through toString. A missing row or a null
	 * column gives an empty string rather than null.
	 */
	public String queryCliProcessByStatusId(Long id) {
		Object process = this.deployDao.readCliProcessByStatusId(id);
		if (process == null)
			return "";
		if ((process instanceof Clob)) {
			return FuncUtil.clobToStringRN((Clob) process);
		}
		return process.toString();
	}

	public AccessDeviceDeployStatus queryDeployStatusById(Long id) {
		return this.deployDao.readDeployStatusById(id);
	}

	public List<AccessDevicePortConfig> queryPortDeployByDeviceId(Long deviceId) {
		return this.deployDao.readPortDeployByDeviceId(deviceId);
	}

	public AccessDeviceDeployConfig queryDeployConfigById(Long id) {
		return this.deployDao.readDeployConfigById(id);
	}

	public AccessDeviceDeployConfig queryDeployConfigByDeviceId(Long deviceId) {
		return this.deployDao.readDeployConfigByDeviceId(deviceId);
	}

	public AccessDevicePortConfig queryPortDeployById(Long id) {
		return this.deployDao.readPortDeployById(id);
	}

	public AccessDeviceDeployCLI queryDeployCLIByDeviceId(Long deviceId) {
		return this.deployDao.readDeployCLIByDeviceId(deviceId);
	}

	/**
	 * Runs the platform device's CliFactory deployment with no actions and returns its CLI
	 * transcript; unlike the deploy methods it keeps no status record. The resolved device is
	 * saved first, so the local record carries the platform id and sysoid that resolveDevice set.
	 */
	public String queryDeviceCLI(Long deviceId, Long platDeviceId) {
		AccessDeviceDeployStatus result;
		try {
			AccessDevice device = resolveDevice(deviceId, platDeviceId);
			this.accessDeviceMgr.modifyAccessDevice(device);
			// platDeviceId + "" gives the decimal text, e.g. 1024L becomes "1024", which
			// BigInteger parses; resolveDevice has already rejected null and zero.
			CliFactory cliFactory = CliFactory.getInstance(new BigInteger(
					platDeviceId + ""));
			result = (AccessDeviceDeployStatus) cliFactory.deployConfig();
			// Any non-blank fail message counts as failure, whatever the result field says.
			if (StringUtils.isNotBlank(result.getFailMessage())) {
				throw new AcmException(65503, result.getFailMessage());
			}
		} catch (AcmException ae) {
			// Rethrown as it is, so the specific codes from resolveDevice and from the
			// fail-message check are not turned into 60502 by the generic catch below.
			throw ae;
		} catch (ApplicationException e) {
			throw new AcmException(65503, e.getErrorMsg());
		} catch (Exception e) {
			logger.error("AccessDeviceDeployMgrImpl:queryDeviceCLI", e);
			throw new AcmException(60502);
		}
		return result.getCliProcess();
	}

	/**
	 * Saves an AAA deploy config for a device and pushes it. The config's device id is replaced by
	 * the resolved record's id, and its IP is the device's numeric NAS IP converted to dotted
	 * text. After a push whose result is "succeed", the config's domains with status 0 are
	 * deleted. On a non-blank fail message the CLI transcript is copied into
	 * config.deployCliProcess before the 65503 exception is thrown.
	 */
	public void insertOrUpdateDeployConfig(AccessDeviceDeployConfig config,
			Long platDeviceId) {
		// Declared outside the try so the catch blocks can mark it failed; it stays null if
		// resolveDevice or the status read fails, which the catches check.
		AccessDeviceDeployStatus status = null;
		try {
			AccessDevice device = resolveDevice(config.getDeviceId(),
					platDeviceId);

			String deviceIpStr = FuncUtil.convertLongValueToStringIP(device
					.getNasIp());
			config.setDeviceIp(deviceIpStr);
			config.setPlatDeviceId(platDeviceId);
			config.setDeviceId(device.getId());

			// Status rows are keyed by device id and type; "aaa" selects the row for this deploy.
			status = this.deployDao.readDeployStatusByType(config.getDeviceId(),
					"aaa");
			// Saved as deploying, with message and transcript cleared and a fresh time, before any
			// device command runs. A push that never finishes therefore leaves an in-progress
			// record instead of the previous result.
			status.setDeployResult("deploying");
			status.setFailMessage(null);
			status.setCliProcess(null);
			status.setDeployTime(new Date());
			this.deployDao.insertOrUpdateDeployStatus(status);
			this.deployDao.insertOrUpdateDeployConfig(config);

			this.accessDeviceMgr.modifyAccessDevice(device);

			// Reads back the config just saved to get its domain list as stored.
			AccessDeviceDeployConfig cfgPO = this.deployDao
					.readDeployConfigByDeviceId(config.getDeviceId());
			List oldDomains = null;
			if (cfgPO != null) {
				oldDomains = cfgPO.getDeployDomains();
			}
			// Comma-separated ids of domains with status 0, e.g. domains 5 and 9 with status 0
			// give "5,9" once the trailing comma is removed below.
			StringBuffer oldIds = new StringBuffer();
			if ((oldDomains != null) && (oldDomains.size() > 0)) {
				for (Iterator i$ = oldDomains.iterator(); i$.hasNext();) {
					Object obj = i$.next();
					AccessDeviceDeployDomain old = (AccessDeviceDeployDomain) obj;
					if (0 == old.getStatus().intValue()) {
						oldIds.append(old.getId());
						oldIds.append(",");
					} else if (old.getIfMacDomain().booleanValue()) {
						config.setMacDomainName(old.getDomainName());
					}

				}

			}

			if (oldIds.length() > 0) {
				oldIds.deleteCharAt(oldIds.length() - 1);
			}
			// The shared key and the authentication and accounting ports come from the device
			// record, with the ports turned into text by String.valueOf.
			config.setDeviceIp(deviceIpStr);
			config.setKey(device.getAuthShareKey());
			config.setAuthPort(String.valueOf(device.getAuthPort()));
			config.setAccPort(String.valueOf(device.getAcctPort()));
			CliFactory cliFactory = CliFactory.getInstance(config);
			// Only the "aaa" action is requested here.
			AccessDeviceDeployStatus result = (AccessDeviceDeployStatus) cliFactory
					.deployConfig(new String[] { "aaa" });
			status.setDeployResult(result.getDeployResult());
			status.setFailMessage(result.getFailMessage());
			status.setCliProcess(result.getCliProcess());
			this.deployDao.insertOrUpdateDeployStatus(status);
			// Old domains are removed only after a successful push, so a failed push leaves them
			// in place.
			if (("succeed".equals(result.getDeployResult()))
					&& (oldIds.length() > 0)) {
				this.deployDao.deleteDeployConfig(oldIds.toString());
			}
			if (StringUtils.isNotBlank(result.getFailMessage())) {
				config.setDeployCliProcess(result.getCliProcess());
				throw new AcmException(65503, result.getFailMessage());
			}
		} catch (AcmException ae) {
			throw ae;
		} catch (ApplicationException e) {
			// Status is null when the failure came before the status row was read, and then no
			// status is recorded.
			if (status != null) {
				status.setDeployResult("failed");
				status.setFailMessage(e.getErrorMsg());
				this.deployDao.insertOrUpdateDeployStatus(status);
			}
			throw new AcmException(65503, e.getErrorMsg());
		} catch (Exception e) {
			logger.error("AccessDeviceDeployMgrImpl:insertOrUpdateDeployConfig",
					e);
			if (status != null) {
				status.setDeployResult("failed");
				status.setFailMessage(stringManager.getString("errorCode.60502"));
				this.deployDao.insertOrUpdateDeployStatus(status);
			}
			throw new AcmException(60502);
		}
	}

	/**
	 * Pushes per-port settings for a device, tracked in its "port" status row. The MAC format
	 * comes from the device's saved deploy config and defaults to "current" when none exists. On a
	 * non-blank fail message, the CLI transcript is appended to the caller's cliProcess buffer
	 * (nothing is appended when it is blank) before 65503 is thrown.
	 */
	public void deployPortConfig(Long deviceId,
			List<AccessDevicePortConfig> portConfigs, Long platDeviceId,
			StringBuffer cliProcess) {
		AccessDeviceDeployStatus status = null;
		try {
			AccessDevice device = resolveDevice(deviceId, platDeviceId);

			String deviceIpStr = FuncUtil.convertLongValueToStringIP(device
					.getNasIp());
			status = this.deployDao.readDeployStatusByType(deviceId, "port");
			status.setDeployResult("deploying");
			status.setFailMessage(null);
			status.setCliProcess(null);
			status.setDeployTime(new Date());
			this.deployDao.insertOrUpdateDeployStatus(status);
			this.accessDeviceMgr.modifyAccessDevice(device);
			String macFormat = "current";
			AccessDeviceDeployConfig config = this.deployDao
					.readDeployConfigByDeviceId(deviceId);
			if (config != null) {
				macFormat = config.getMacFormat();
			}
			// The port deployer is built from the platform id, the device IP, the MAC format and
			// the port list.
			CliFactory cliFactory = CliFactory.getInstance(new BigInteger(
					platDeviceId + ""), deviceIpStr, macFormat, portConfigs);

			AccessDeviceDeployStatus result = (AccessDeviceDeployStatus) cliFactory
					.deployConfig();
			status.setDeployResult(result.getDeployResult());
			status.setFailMessage(result.getFailMessage());
			status.setCliProcess(result.getCliProcess());
			this.deployDao.insertOrUpdateDeployStatus(status);
			if (StringUtils.isNotBlank(result.getFailMessage())) {
				cliProcess
						.append(StringUtils.isBlank(result.getCliProcess()) ? ""
								: result.getCliProcess());

				throw new AcmException(65503, result.getFailMessage());
			}
		} catch (AcmException ae) {
			throw ae;
		} catch (ApplicationException e) {
			status.setDeployResult("failed");
			status.setFailMessage(e.getErrorMsg());
			this.deployDao.insertOrUpdateDeployStatus(status);
			throw new AcmException(65503, e.getErrorMsg());
		} catch (Exception e) {
			logger.error("AccessDeviceDeployMgrImpl:deployPortConfig", e);
			status.setDeployResult("failed");
			status.setFailMessage(stringManager.getString("errorCode.60502"));
			this.deployDao.insertOrUpdateDeployStatus(status);
			throw new AcmException(60502);
		}
	}

	/**
	 * Saves a free-form CLI config and pushes it, tracked in the device's "cli" status row. The
	 * status moves to deploying, then takes the device result, or becomes failed with a message if
	 * an exception occurs. A non-blank fail message copies the transcript into
	 * cli.deployCliProcess before 65503 is thrown.
	 */
	public void insertOrUpdateCliConfig(AccessDeviceDeployCLI cli,
			Long platDeviceId) {
		AccessDeviceDeployStatus status = null;
		try {
			AccessDevice device = resolveDevice(cli.getDeviceId(), platDeviceId);

			cli.setDeviceIp(FuncUtil.convertLongValueToStringIP(device
					.getNasIp()));
			cli.setDeviceId(device.getId());
			cli.setPlatDeviceId(platDeviceId);
			status = this.deployDao.readDeployStatusByType(cli.getDeviceId(),
					"cli");
			status.setDeployResult("deploying");
			status.setDeployTime(new Date());
			status.setFailMessage(null);
			status.setCliProcess(null);
			this.deployDao.insertOrUpdateDeployStatus(status);
			// The config is saved before the push, so it stays stored even if the push fails.
			this.deployDao.insertOrUpdateCliConfig(cli);
			this.accessDeviceMgr.modifyAccessDevice(device);
			CliFactory cliFactory = CliFactory.getInstance(cli);
			AccessDeviceDeployStatus result = (AccessDeviceDeployStatus) cliFactory
					.deployConfig();
			status.setDeployResult(result.getDeployResult());
			status.setFailMessage(result.getFailMessage());
			status.setCliProcess(result.getCliProcess());
			this.deployDao.insertOrUpdateDeployStatus(status);
			if (StringUtils.isNotBlank(result.getFailMessage())) {
				cli.setDeployCliProcess(result.getCliProcess());
				throw new AcmException(65503, result.getFailMessage());
			}
		} catch (AcmException ae) {
			throw ae;
		} catch (ApplicationException e) {
			status.setDeployResult("failed");
			status.setFailMessage(e.getErrorMsg());
			this.deployDao.insertOrUpdateDeployStatus(status);
			throw new AcmException(65503, e.getErrorMsg());
		} catch (Exception e) {
			logger.error("AccessDeviceDeployMgrImpl:insertOrUpdateCliConfig", e);
			status.setDeployResult("failed");
			status.setFailMessage(stringManager.getString("errorCode.60502"));
			this.deployDao.insertOrUpdateDeployStatus(status);
			throw new AcmException(60502);
		}
	}

	/**
	 * Loads the local access device and checks its platform device in a fixed order. No local
	 * record gives 60300. A null or zero platDeviceId, an unknown platform device or run status -1
	 * give 65504. A blank sysoid, or one for which FuncUtil.getAdapter returns null, gives 65505.
	 * On success the platform device id and sysoid are copied onto the returned record, which is
	 * not saved here; callers save it with modifyAccessDevice.
	 */
	private AccessDevice resolveDevice(Long deviceId, Long platDeviceId) {
		AccessDevice device = this.accessDeviceMgr.readById(deviceId);
		if (device == null) {
			AcmException ae = new AcmException(60300);
			throw ae;
		}
		if ((platDeviceId == null) || (0L == platDeviceId.longValue())) {
			throw new AcmException(65504);
		}
		
		SymbolInfo di = this.findResourceMgr.queryDeviceByDevId(new BigInteger(
				platDeviceId + ""));
		if (di == null) {
			AcmException ae = new AcmException(65504);
			throw ae;
		}
		if (-1 == di.getRunStatus()) {
			AcmException ae = new AcmException(65504);
			throw ae;
		}
		// isBlank is tested first, so getAdapter is never called with a blank sysoid.
		if ((StringUtils.isBlank(di.getSysoid()))
				|| (null == FuncUtil.getAdapter(di.getSysoid()))) {
			AcmException ae = new AcmException(65505);
			throw ae;
		}
		device.setDeviceId(di.getDeviceID().longValue());
		device.setSysoid(di.getSysoid());
		return device;
	}

	public void deleteAllDeployConfig(Long deviceId) {
		this.deployDao.deleteAllDeployConfig(deviceId);
	}

	/**
	 * Wraps the symbol id in a device-symbol message and sends it through the DAO as a sync
	 * request.
	 */
	public AsnCommonResult sendSyncReq(BigInteger symbolId) {
		AsnDevSymbolInfo info = new AsnDevSymbolInfo();
		info.symbolID = symbolId;
		return this.deployDao.sendSyncReq(info);
	}

	public void registerBroadcast(Receiver r) {
		this.deployDao.registerBroadcast(r);
	}

	public AccessDeviceSyncStatus querySyncStatusByDeviceId(Long deviceId) {
		return this.deployDao.readSyncStatusByDeviceId(deviceId);
	}

	public void addOrModifySyncStatus(AccessDeviceSyncStatus syncStatus) {
		this.deployDao.insertOrUpdateSyncStatus(syncStatus);
	}

	public AccessDevicePortConfig queryPortDeployByDeviceId(Long deviceId,
			String ifDesc) {
		return this.deployDao.readPortDeployByDeviceId(deviceId, ifDesc);
	}

	public List<AccessDeviceDeployDomain> queryNormalDomainsByConfigId(
			AccessDeviceDeployConfig accessDeviceDeployConfig) {
		return this.deployDao
				.readNormalDomainsByConfigId(accessDeviceDeployConfig);
	}

	public void deleteDeployDomain(
			AccessDeviceDeployConfig accessDeviceDeployConfig) {
		this.deployDao.deleteDeployDomain(accessDeviceDeployConfig);
	}

	public AccessDeviceDeployDao getAccessDeviceDeployDao() {
		return this.deployDao;
	}

	public void setAccessDeviceDeployDao(AccessDeviceDeployDao deployDao) {
		this.deployDao = deployDao;
	}

	public AccessDeviceMgr getAccessDeviceMgr() {
		return this.accessDeviceMgr;
	}

	public void setAccessDeviceMgr(AccessDeviceMgr accessDeviceMgr) {
		this.accessDeviceMgr = accessDeviceMgr;
	}

	public FindResourceMgr getFindResourceMgr() {
		return this.findResourceMgr;
	}

	public void setFindResourceMgr(FindResourceMgr findResourceMgr) {
		this.findResourceMgr = findResourceMgr;
	}

}
