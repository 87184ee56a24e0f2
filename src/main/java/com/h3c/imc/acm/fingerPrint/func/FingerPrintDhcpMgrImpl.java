/*
 * Manages DHCP fingerprint records: it validates them, hands storage to FingerPrintDhcpDao and
 * records user-facing changes through OperationLogMgr. Adds and modifies follow one order:
 * name-uniqueness check, existence check for any non-blank vendor, type and OS name, blank
 * optional fields set to null, DAO write, then a log entry with code 43 and a localized message
 * naming the record. Both collaborators arrive through setters and must be set before any call;
 * the string bundle is loaded once in the static initializer.
 */
package com.h3c.imc.acm.fingerPrint.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.FingerPrintDhcp;
import com.h3c.imc.acm.entity.FingerPrintDhcpQueryCondition;
import com.h3c.imc.acm.entity.TerminalOs;
import com.h3c.imc.acm.entity.TerminalType;
import com.h3c.imc.acm.entity.TerminalVendor;
import com.h3c.imc.acm.fingerPrint.dao.FingerPrintDhcpDao;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import org.apache.commons.lang.StringUtils;

public class FingerPrintDhcpMgrImpl implements FingerPrintDhcpMgr {
    /**
     * Shared by all instances; filled from the "com.h3c.imc.acm" bundle by the static block at the
     * end of the class.
     */
    private static StringManager stringManager;
    private FingerPrintDhcpDao fingerPrintDhcpDao;
    private OperationLogMgr optLog;

    public FingerPrintDhcpMgrImpl() {
    }

    public ListResult<FingerPrintDhcp> queryList(FingerPrintDhcpQueryCondition condition, PageCondition pageCondition) {

        // Passes both arguments to the DAO unchanged, including nulls.
        return this.fingerPrintDhcpDao.readList(condition, pageCondition);
    }

    public void addFingerPrintDhcp(FingerPrintDhcp fingerPrintDhcp, String user, String ip) {

        // The name check comes first, so a duplicate name is reported as 60162 even when the
        // referenced names are also missing.
        if (this.fingerPrintDhcpDao.ifNameRepeat(fingerPrintDhcp)) {
            throw new AcmException(60162);
        } else {
            // The else-if chain checks vendor, then type, then OS, and reports only the first
            // missing one (50609, 50611, 50613); a blank reference is skipped rather than looked
            // up.
            if (!StringUtils.isBlank(fingerPrintDhcp.getTerminalVendor()) && !this.fingerPrintDhcpDao.isExists(TerminalVendor.class, "name", fingerPrintDhcp.getTerminalVendor())) {
                throw new AcmException(50609);
            } else if (!StringUtils.isBlank(fingerPrintDhcp.getTerminalType()) && !this.fingerPrintDhcpDao.isExists(TerminalType.class, "name", fingerPrintDhcp.getTerminalType())) {
                throw new AcmException(50611);
            } else if (!StringUtils.isBlank(fingerPrintDhcp.getTerminalOs()) && !this.fingerPrintDhcpDao.isExists(TerminalOs.class, "name", fingerPrintDhcp.getTerminalOs())) {
                throw new AcmException(50613);
            } else {

                // StringUtils.isBlank covers null, empty and whitespace-only text, so "  " is
                // stored as null instead of as spaces.
                if (StringUtils.isBlank(fingerPrintDhcp.getTerminalOs())) {
                    fingerPrintDhcp.setTerminalOs(null);
                }
                if (StringUtils.isBlank(fingerPrintDhcp.getTerminalVendor())) {
                    fingerPrintDhcp.setTerminalVendor(null);
                }
                if (StringUtils.isBlank(fingerPrintDhcp.getTerminalType())) {
                    fingerPrintDhcp.setTerminalType(null);
                }
                if (StringUtils.isBlank(fingerPrintDhcp.getDescription())) {
                    fingerPrintDhcp.setDescription(null);
                }
                this.fingerPrintDhcpDao.insert(fingerPrintDhcp);
                // Logged only after insert returns; if the DAO throws, no entry is written.
                this.optLog.insertLog(user, ip, 43, OperationLogMgr.OperationResult.SUCCESS, stringManager.getString("fingerPrint.dhcp.log.add", new Object[]{fingerPrintDhcp.getName()}), null);
            }
        }
    }

    /**
     * Runs the same checks as the logged overload but writes no operation-log entry; it also
     * replaces each given reference name with what readNameByName returns for it.
     */
    public void addFingerPrintDhcp(FingerPrintDhcp fingerPrintDhcp) {

        if (this.fingerPrintDhcpDao.ifNameRepeat(fingerPrintDhcp)) {
            throw new AcmException(60162);
        } else {
            // The checks run one after another on the passed object, so when the type or OS is
            // missing, the vendor name may already have been rewritten before the exception.
            if (!StringUtils.isBlank(fingerPrintDhcp.getTerminalVendor())) {
                if (!this.fingerPrintDhcpDao.isExists(TerminalVendor.class, "name", fingerPrintDhcp.getTerminalVendor())) {
                    throw new AcmException(50609);
                }

                fingerPrintDhcp.setTerminalVendor(this.fingerPrintDhcpDao.readNameByName(fingerPrintDhcp.getTerminalVendor(), "TerminalVendor"));
            }

            if (!StringUtils.isBlank(fingerPrintDhcp.getTerminalType())) {
                if (!this.fingerPrintDhcpDao.isExists(TerminalType.class, "name", fingerPrintDhcp.getTerminalType())) {
                    throw new AcmException(50611);
                }

                fingerPrintDhcp.setTerminalType(this.fingerPrintDhcpDao.readNameByName(fingerPrintDhcp.getTerminalType(), "TerminalType"));
            }

            if (!StringUtils.isBlank(fingerPrintDhcp.getTerminalOs())) {
                if (!this.fingerPrintDhcpDao.isExists(TerminalOs.class, "name", fingerPrintDhcp.getTerminalOs())) {
                    throw new AcmException(50613);
                }

                fingerPrintDhcp.setTerminalOs(this.fingerPrintDhcpDao.readNameByName(fingerPrintDhcp.getTerminalOs(), "TerminalOs"));
            }

            // Runs after the rewrites, so a blank value returned by readNameByName also ends up as
            // null.
            if (StringUtils.isBlank(fingerPrintDhcp.getTerminalOs())) {
                fingerPrintDhcp.setTerminalOs(null);
            }
            if (StringUtils.isBlank(fingerPrintDhcp.getTerminalVendor())) {
                fingerPrintDhcp.setTerminalVendor(null);
            }
            if (StringUtils.isBlank(fingerPrintDhcp.getTerminalType())) {
                fingerPrintDhcp.setTerminalType(null);
            }
            if (StringUtils.isBlank(fingerPrintDhcp.getDescription())) {
                fingerPrintDhcp.setDescription(null);
            }
            this.fingerPrintDhcpDao.insert(fingerPrintDhcp);
        }
    }

    public void deleteFingerPrintDhcp(FingerPrintDhcp fingerPrintDhcp, String user, String ip) {

        // No existence or reference check comes before the delete; the log entry takes the record
        // name from the passed object.
        this.fingerPrintDhcpDao.delete(fingerPrintDhcp);
        this.optLog.insertLog(user, ip, 43, OperationLogMgr.OperationResult.SUCCESS, stringManager.getString("fingerPrint.dhcp.log.delete", new Object[]{fingerPrintDhcp.getName()}), null);
    }

    public void modifyFingerPrintDhcp(FingerPrintDhcp fingerPrintDhcp, String user, String ip) {

        // Looks the record up by id first; a missing record throws 60165 with a localized message
        // naming the submitted record, before any name check runs.
        FingerPrintDhcp tmp = this.fingerPrintDhcpDao.readByFingerPrintDhcpId(fingerPrintDhcp.getId());
        if (tmp == null) {
            throw new AcmException(60165, stringManager.getString("fingerPrint.dhcp.not.exist", new Object[]{fingerPrintDhcp.getName()}));
        } else if (this.fingerPrintDhcpDao.ifNameRepeat(fingerPrintDhcp)) {
            throw new AcmException(60162);
        } else {
            if (!StringUtils.isBlank(fingerPrintDhcp.getTerminalVendor()) && !this.fingerPrintDhcpDao.isExists(TerminalVendor.class, "name", fingerPrintDhcp.getTerminalVendor())) {
                throw new AcmException(50609);
            } else if (!StringUtils.isBlank(fingerPrintDhcp.getTerminalType()) && !this.fingerPrintDhcpDao.isExists(TerminalType.class, "name", fingerPrintDhcp.getTerminalType())) {
                throw new AcmException(50611);
            } else if (!StringUtils.isBlank(fingerPrintDhcp.getTerminalOs()) && !this.fingerPrintDhcpDao.isExists(TerminalOs.class, "name", fingerPrintDhcp.getTerminalOs())) {
                throw new AcmException(50613);
            } else {
                if (StringUtils.isBlank(fingerPrintDhcp.getTerminalOs())) {
                    fingerPrintDhcp.setTerminalOs(null);
                }
                if (StringUtils.isBlank(fingerPrintDhcp.getTerminalVendor())) {
                    fingerPrintDhcp.setTerminalVendor(null);
                }
                if (StringUtils.isBlank(fingerPrintDhcp.getTerminalType())) {
                    fingerPrintDhcp.setTerminalType(null);
                }
                if (StringUtils.isBlank(fingerPrintDhcp.getDescription())) {
                    fingerPrintDhcp.setDescription(null);
                }
                // Update and log follow the same checks and blank-to-null steps as the logged add.
                this.fingerPrintDhcpDao.update(fingerPrintDhcp);
                this.optLog.insertLog(user, ip, 43, OperationLogMgr.OperationResult.SUCCESS, stringManager.getString("fingerPrint.dhcp.log.modify", new Object[]{fingerPrintDhcp.getName()}), null);
            }
        }
    }

    /**
     * Returns whatever the DAO returns for the id, with no check of its own.
     */
    public FingerPrintDhcp queryFingerPrintDhcpById(Long fingerPrintDhcpId) {
        return this.fingerPrintDhcpDao.readByFingerPrintDhcpId(fingerPrintDhcpId);
    }

    public OperationLogMgr getOptLog() {
        return this.optLog;
    }

    public void setOptLog(OperationLogMgr optLog) {
        this.optLog = optLog;
    }

    public FingerPrintDhcpDao getFingerPrintDhcpDao() {
        return this.fingerPrintDhcpDao;
    }

    public void setFingerPrintDhcpDao(FingerPrintDhcpDao fingerPrintDhcpDao) {
        this.fingerPrintDhcpDao = fingerPrintDhcpDao;
    }

    static {
        stringManager = StringManager.getManager("com.h3c.imc.acm");
    }
}
