/*
 * Stand-in for the host platform's description of an action that a component offers to the platform's event
 * handling (its bean, parameters, speed, priority and how it is undone).
 */
package com.h3c.imc.rf.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 联动动作
 */
public class RFAction implements Serializable
{
    private static final long serialVersionUID = -3049913962627232186L;

    private String beanId;

    private String componentId;

    private String name;

    private String actionDisplayName;

    private String des;

    private String addConfigUrl;

    private String modifyConfigUrl;

    private String detailConfigUrl;

    private int maxSpeed;

    private int priority;

    private int recoverType;

    private String recoverActionName;

    private boolean renderFlag;

    private Set<RFActionPara> paras = new HashSet<RFActionPara>();

    /**
     * @return the key under which the action's handler is registered
     */
    public String getBeanId()
    {
        return beanId;
    }

    public String getName()
    {
        return name;
    }

    public void setBeanId(String beanId)
    {
        this.beanId = beanId;
    }

    public void setComponentId(String componentId)
    {
        this.componentId = componentId;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setActionDisplayName(String actionDisplayName)
    {
        this.actionDisplayName = actionDisplayName;
    }

    public void setDes(String des)
    {
        this.des = des;
    }

    public void setAddConfigUrl(String addConfigUrl)
    {
        this.addConfigUrl = addConfigUrl;
    }

    public void setModifyConfigUrl(String modifyConfigUrl)
    {
        this.modifyConfigUrl = modifyConfigUrl;
    }

    public void setDetailConfigUrl(String detailConfigUrl)
    {
        this.detailConfigUrl = detailConfigUrl;
    }

    public void setMaxSpeed(int maxSpeed)
    {
        this.maxSpeed = maxSpeed;
    }

    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    public void setRecoverType(int recoverType)
    {
        this.recoverType = recoverType;
    }

    public void setRecoverActionName(String recoverActionName)
    {
        this.recoverActionName = recoverActionName;
    }

    public void setRenderFlag(boolean renderFlag)
    {
        this.renderFlag = renderFlag;
    }

    public Set<RFActionPara> getParas()
    {
        return paras;
    }

    public void setParas(Set<RFActionPara> paras)
    {
        this.paras = paras;
    }
}
