/*
 * Persists one website or program entry of an inode strategy as a row of TBL_ENTRANCE_INODE_SUB,
 * with its id drawn from SEQ_ENTRANCE_INODE_SUB and a many-to-one link to the owning
 * InodeUnifyItStrategy. The type field selects website or program handling, and the run type and
 * the two Boolean check flags hold its behaviour. The description getters turn these values into
 * localized text through the shared StringManager. Equality and hashing use only name and type, so
 * entries are compared by those two values and not by database id.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.common.StringManager;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;

/**
 * Field access is declared, so Hibernate reads and writes the fields directly, and the trimming in
 * setName, setUrl and setCommand is not applied when rows are loaded.
 */
@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ENTRANCE_INODE_SUB")
@Table(name = "TBL_ENTRANCE_INODE_SUB")
public class WebSiteProgramConfig implements Serializable {
    private static final long serialVersionUID = -8507387618268036670L;
    
    /**
     * 操作系统配置项类型：网站
     */
    public final static int CONFIG_TYPE_WEBSITE = 1;
    /**
     * 操作系统配置项类型：程序
     */
    public final static int CONFIG_TYPE_PROGRAM = 2;
    
    /**
     * 网站校验模式：是
     */
    public final static boolean CHECK_MODE_TRUE = true;
    /**
     * 网站校验模式：否
     */
    public final static boolean CHECK_MODE_FALSE = false;
    /**
     * 网站校验模式：未校验
     */
    public final static int CHECK_MODE_UNCHECK = 3;

    /**
     * 网站程序运行时机：不启用
     */
    public final static int RUN_MODE_UNENABLE = 1;
    /**
     * 网站程序运行时机：立即运行
     */
    public final static int RUN_MODE_PROMPT = 2;
    /**
     * 网站程序运行时机：安全认证后运行
     */
    public final static int RUN_MODE_AFTER_SECURITY_AUTH = 3;
    /**
     * 网站程序运行时机：安全认证成功后运行
     */
    public final static int RUN_MODE_AFTER_SECURITY_AUTH_SUCCESS = 4;
    /**
     * 网站程序运行时机：安全认证失败后运行
     */
    public final static int RUN_MODE_AFTER_SECURITY_AUTH_FAILURE = 5;

    /**
     * Generated from the SEQ_GEN sequence declared on the class; it stays null until the entity is
     * first saved, since no constructor sets it.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * Unboxed when compared with CONFIG_TYPE_WEBSITE in the type constructor and in
     * getRunTypeDesc, so it must be non-null there; any value other than 1 is described as a
     * program.
     */
    @Column(name = "TYPE")
    private Integer type;

    @Column(name = "NAME")
    private String name;
    
    @Column(name = "URL")
    private String url;
    
    @Column(name = "COMMAND")
    private String command;
    
    /**
     * getCheckModeDesc unboxes this flag and checkModeTimestamp, so both must be non-null before
     * that method is called.
     */
    @Column(name = "AUTH_PASSWORD")
    private Boolean checkModePassword;
    
    @Column(name = "AUTH_TIMESTAMP")
    private Boolean checkModeTimestamp;

    @Column(name = "PRIORITY")
    private Integer priority;

    /**
     * The copy constructor and setAllParameter never touch this link, so a copy starts without an
     * owning strategy.
     */
    @ManyToOne
    @JoinColumn(name = "ENTRANCE_INODE_ID")
    private InodeUnifyItStrategy inodeUnifyItStrategy;
    
    /**
     * Starts as RUN_MODE_UNENABLE (1), which both branches of getRunTypeDesc map to the noAuth
     * text.
     */
    @Column(name = "RUN_TYPE")
    private Integer runType = RUN_MODE_UNENABLE;

    /**
     * Transient, so every new or loaded instance starts with true, and the value is never written
     * to the table; the same holds for downEnabled.
     */
    @Transient
    private boolean upEnabled = true;

    @Transient
    private boolean downEnabled = true;

    /**
     * Shared bundle lookup for com.h3c.imc.acm, used by every description getter.
     */
    protected static final StringManager sm = StringManager.getManager("com.h3c.imc.acm");

    
    public WebSiteProgramConfig() {

    }

    /**
     * Copies only runType, name, url and both check flags. Id, type, command, priority and the
     * owning strategy stay null, and the fields are assigned directly, so no trimming happens.
     */
    public WebSiteProgramConfig(WebSiteProgramConfig c) {
        this.runType = c.runType;
        this.name = c.name;
        this.url = c.url;
        this.checkModePassword = c.checkModePassword;
        this.checkModeTimestamp = c.checkModeTimestamp;
    }
    
    /**
     * Overwrites the same five fields as the copy constructor and leaves this instance's id, type,
     * command, priority and strategy unchanged.
     */
    public void setAllParameter(WebSiteProgramConfig c){
    	this.runType = c.runType;
    	this.name = c.name;
    	this.url = c.url;
    	this.checkModePassword = c.checkModePassword;
    	this.checkModeTimestamp = c.checkModeTimestamp;
    }
    
    /**
     * A website type (1) starts with password checking switched on, while other types leave
     * checkModePassword null; a null type throws when it is unboxed for the comparison.
     */
    public WebSiteProgramConfig(Integer type) {
        this.type = type;
        if (CONFIG_TYPE_WEBSITE == type) {
            checkModePassword = CHECK_MODE_TRUE;
        }
    }
    
    /**
     * True only when runType is RUN_MODE_AFTER_SECURITY_AUTH (3); runType must be non-null because
     * it is unboxed.
     */
    public boolean getRunTypeStateShow() {
        if (RUN_MODE_AFTER_SECURITY_AUTH == this.runType) {
            return true;
        }
        return false;
    }

    /**
     * Both flags true give the "both" text. Otherwise the password flag is tested first and then
     * the timestamp flag: password false with timestamp true yields the "time" text, and both
     * false yield the "unenable" text.
     */
    public String getCheckModeDesc() {
        if (this.checkModeTimestamp && this.checkModePassword) {
            return sm.getString("authUnifyConfig.checkMode.both");
        } else if (CHECK_MODE_TRUE == this.checkModePassword) {
            return sm.getString("authUnifyConfig.checkMode.password");
        } else if (CHECK_MODE_TRUE == this.checkModeTimestamp) {
            return sm.getString("authUnifyConfig.checkMode.time");
        } else {
            return sm.getString("authUnifyConfig.checkMode.unenable");
        }
    }
    
    /**
     * Websites recognise run types 2 to 5, while programs recognise only 2 and 3. For example,
     * runType 4 gives a website the "success" text but drops a program through to the noAuth text.
     */
    public String getRunTypeDesc() {
        if (CONFIG_TYPE_WEBSITE == this.type) {
            if (RUN_MODE_PROMPT == this.runType) {
                return sm.getString("authUnifyConfig.item.clientautorun.popUpRunType.now");
            } else if (RUN_MODE_AFTER_SECURITY_AUTH == this.runType) {
                return sm.getString("authUnifyConfig.item.clientautorun.popUpRunType.afterAuth");
            } else if (RUN_MODE_AFTER_SECURITY_AUTH_SUCCESS == this.runType) {
                return sm.getString("authUnifyConfig.item.clientautorun.popUpRunType.afterAuth.success");
            } else if (RUN_MODE_AFTER_SECURITY_AUTH_FAILURE == this.runType) {
                return sm.getString("authUnifyConfig.item.clientautorun.popUpRunType.afterAuth.failure");
            } else {
                return sm.getString("authUnifyConfig.item.clientautorun.popUpRunType.noAuth");
            }
        } else {
            // 客户端程序
            if (RUN_MODE_PROMPT == this.runType) {
                return sm.getString("authUnifyConfig.item.clientautorun.popUpRunType.now");
            } else if (RUN_MODE_AFTER_SECURITY_AUTH == this.runType) {
                return sm.getString("authUnifyConfig.item.clientautorun.popUpRunType.afterAuth");
            } else {
                return sm.getString("authUnifyConfig.item.clientautorun.popUpRunType.noAuth");
            }
        }
    }

    /**
     * Mixes name and type with the usual 31 multiplier: with name null and type 1, the result is
     * 31 * (31 * 1 + 0) + 1 = 962.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((type == null) ? 0 : type.hashCode());

        return result;
    }

    /**
     * Agrees with hashCode by comparing only name and type, with two nulls counting as equal; the
     * runtime classes must match exactly.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        WebSiteProgramConfig other = (WebSiteProgramConfig) obj;
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        if (type == null) {
            if (other.type != null)
                return false;
        } else if (!type.equals(other.type))
            return false;

        return true;
    }

    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public Integer getType() {
        return type;
    }
    public void setType(Integer type) {
        this.type = type;
    }
    public String getName() {
        return name;
    }
    /**
     * Trims surrounding whitespace, so a null argument throws; setUrl and setCommand behave the
     * same way.
     */
    public void setName(String name) {
        this.name = name.trim();
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url.trim();
    }
    public String getCommand() {
        return command;
    }
    public void setCommand(String command) {
        this.command = command.trim();
    }
    public Integer getPriority() {
        return priority;
    }
    public void setPriority(Integer priority) {
        this.priority = priority;
    }
    public InodeUnifyItStrategy getInodeUnifyItStrategy() {
        return inodeUnifyItStrategy;
    }
    public void setInodeUnifyItStrategy(InodeUnifyItStrategy inodeUnifyItStrategy) {
        this.inodeUnifyItStrategy = inodeUnifyItStrategy;
    }
    public boolean isUpEnabled() {
        return upEnabled;
    }
    public void setUpEnabled(boolean upEnabled) {
        this.upEnabled = upEnabled;
    }
    public boolean isDownEnabled() {
        return downEnabled;
    }
    public void setDownEnabled(boolean downEnabled) {
        this.downEnabled = downEnabled;
    }

    public void setRunType(Integer runType) {
        this.runType = runType;
    }

    public Integer getRunType() {
        return this.runType;
    }

    public Boolean getCheckModePassword() {
        return checkModePassword;
    }
    public void setCheckModePassword(Boolean checkModePassword) {
        this.checkModePassword = checkModePassword;
    }
    public Boolean getCheckModeTimestamp() {
        return checkModeTimestamp;
    }
    public void setCheckModeTimestamp(Boolean checkModeTimestamp) {
        this.checkModeTimestamp = checkModeTimestamp;
    }

}
