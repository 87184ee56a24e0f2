package com.h3c.imc.acm.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 终端弹出窗口。
 * 
 * 
 */
@Entity
@AccessType("field")
@Table(name = "TBL_POPUP")
public class PopUp
{

    /**
     * URL弹出窗口类型。
     */
    public static final int POPUP_TYPE_URL = 0;

    /**
     * EXE弹出窗口类型。
     */
    public static final int POPUP_TYPE_EXE = 1;

    /**
     * 立即生效。
     */
    public static final int POPUP_RUN_TYPE_NOW = 1;

    /**
     * 认证通过后弹出。
     */
    public static final int POPUP_RUN_TYPE_AFTERAUTH = 2;

    /**
     * 终端弹出窗口标识
     */
    @Id
    @Column(name = "POPUP_ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long popUpId;

    /**
     * 是否启用终端弹出窗口
     */
    @Column(name = "IF_USE_POPUP")
    private Integer ifUsePopUp;

    /**
     * 生效方式
     */
    @Column(name = "POPUP_RUN_TYPE")
    private Integer popUpRunType;

    /**
     * 弹出窗口类型
     */
    @Column(name = "POPUP_TYPE")
    private Integer popUpType;

    /**
     * 弹出窗口URL
     */
    @Column(name = "POPUP_URL")
    private String popUpUrl;

    /**
     * 弹出窗口宽度
     */
    @Column(name = "POPUP_WIDTH")
    private Integer popUpWidth;

    /**
     * 弹出窗口高度
     */
    @Column(name = "POPUP_HEIGHT")
    private Integer popUpHeight;

    /**
     * getIfUsePopUp 获取是否启用终端弹出窗口
     * 
     * @return Integer Integer
     */
    public Integer getIfUsePopUp()
    {
        // The on/off flag is an Integer rather than a Boolean. It can be null when the column is
        // NULL.
        return ifUsePopUp;
    }

    /**
     * setIfUsePopUp 设置是否启用终端弹出窗口
     * 
     * @param ifUsePopUp void
     */
    public void setIfUsePopUp(Integer ifUsePopUp)
    {
        this.ifUsePopUp = ifUsePopUp;
    }

    /**
     * getPopUpHeight 获取弹出窗口高度
     * 
     * @return Integer Integer
     */
    public Integer getPopUpHeight()
    {
        // Width and height are stored unchecked, so null, zero and negative values pass through as
        // given.
        return popUpHeight;
    }

    /**
     * setPopUpHeight 设置弹出窗口高度
     * 
     * @param popUpHeight void
     */
    public void setPopUpHeight(Integer popUpHeight)
    {
        this.popUpHeight = popUpHeight;
    }

    /**
     * getPopUpId 获取弹出标识
     * 
     * @return Long Long
     */
    public Long getPopUpId()
    {
        // The database assigns this through an identity column on insert. It stays null until the
        // entity has been persisted and flushed.
        return popUpId;
    }

    /**
     * setPopUpId 设置弹出标识
     * 
     * @param popUpId void
     */
    public void setPopUpId(Long popUpId)
    {
        this.popUpId = popUpId;
    }

    /**
     * getPopUpType 获取弹出窗口类型
     * 
     * @return Integer Integer
     */
    public Integer getPopUpType()
    {
        // Expected to hold POPUP_TYPE_URL (0) or POPUP_TYPE_EXE (1). The setter accepts any
        // Integer, including null.
        return popUpType;
    }

    /**
     * setPopUpType 设置弹出窗口类型
     * 
     * @param popUpType void
     */
    public void setPopUpType(Integer popUpType)
    {
        this.popUpType = popUpType;
    }

    /**
     * getPopUpUrl 获取弹出窗口Url
     * 
     * @return String String
     */
    public String getPopUpUrl()
    {
        return popUpUrl;
    }

    /**
     * setPopUpUrl 设置弹出窗口Url
     * 
     * @param popUpUrl void
     */
    public void setPopUpUrl(String popUpUrl)
    {
        this.popUpUrl = popUpUrl;
    }

    /**
     * getPopUpWidth 获取弹出窗口宽度
     * 
     * @return Integer Integer
     */
    public Integer getPopUpWidth()
    {
        return popUpWidth;
    }

    /**
     * setPopUpWidth 设置弹出窗口宽度
     * 
     * @param popUpWidth void
     */
    public void setPopUpWidth(Integer popUpWidth)
    {
        this.popUpWidth = popUpWidth;
    }

    /**
     * getPopUpRunType 获取弹出窗口生效方式
     * 
     * @return Integer Integer
     */
    public Integer getPopUpRunType()
    {
        // Expected to hold POPUP_RUN_TYPE_NOW (1) or POPUP_RUN_TYPE_AFTERAUTH (2). There is no 0
        // constant, and the setter accepts any Integer.
        return popUpRunType;
    }

    /**
     * setPopUpRunType 设置弹出窗口生效方式
     * 
     * @param popUpRunType void
     */
    public void setPopUpRunType(Integer popUpRunType)
    {
        this.popUpRunType = popUpRunType;
    }
}
