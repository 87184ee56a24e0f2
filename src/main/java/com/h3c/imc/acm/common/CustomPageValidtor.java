/*
 * Validates one field of a custom authentication-page form, reading sibling inputs of the
 * component by fixed child index in its parent. If the client id contains "default1", the
 * account-mode settings are checked together; if it contains "default3", the submitted value is
 * checked against the declared data type; any other id passes. Each broken rule raises an
 * AcmException with an error code, which is turned at the end into a JSF ValidatorException
 * carrying a localized message. Null arguments, or a parent with fewer than ten children, end
 * validation with no error.
 */
package com.h3c.imc.acm.common;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.CustomPreregProperty;
import com.h3c.imc.common.IpMacUtils;
import com.h3c.imc.common.StringManager;

import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import org.apache.commons.lang.StringUtils;

/**
 * 描述：自定义认证页面校验类
 * 
 */
public class CustomPageValidtor implements Validator
{
    /** 国际化 */
    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");

    /**
     * Compared against the lower-cased value, so "Anonymous" is refused too.
     */
    public static final String ANONYMOUS = "anonymous";

    /* 
     * <P>1.自定义认证页面中
     * 认证方式不能全部关闭，否则抛异常
     * fixedMode:为账号固定方式
     * 
     * <P>2. 预注册属性字段校验
     * @param context
     * @param component
     * @param object
     */
    public void validate(FacesContext context, UIComponent component,
            Object object)
    {
        // A missing argument counts as nothing to validate, not as an error.
        if (null == context)
        {
            return;
        }
        if (null == component)
        {
            return;
        }
        if (null == object)
        {
            return;
        }

        // Siblings are read by position (1, 3, 5, 6, 7 and 8), so reordering the page's components
        // changes what each read returns.
        List children = component.getParent().getChildren();
        // Ten or more children are required, although the highest index read is 8.
        if (children.size() <= 9)
        {
            return;
        }
        
        try
        {
            String clientId = component.getClientId();
            UIInput uiInputDataType = (UIInput) children.get(6);
            // Parsed for both branches. A missing or non-numeric data type throws an exception
            // that the AcmException handler below does not catch, even for default1 components.
            int dataType = Integer.parseInt(uiInputDataType.getSubmittedValue()
                    .toString());
            UIInput uiInputTileMode = (UIInput) children.get(7);
            String titleMode = (String) uiInputTileMode.getSubmittedValue();
            UIInput uiInputPrincipal = (UIInput) children.get(8);
            // parseBoolean gives true only for "true" in any letter case; anything else counts as
            // false.
            Boolean isPrincipal = Boolean.parseBoolean(uiInputPrincipal.getSubmittedValue()
                    .toString());
            // Matched by substring and tested first, so an id containing both markers takes this
            // branch and returns without the data-type checks.
            if (clientId.contains("default1"))
            {
                UIInput uiInputDymCheck = (UIInput) children.get(1);
                boolean dymAcount = Boolean.parseBoolean(uiInputDymCheck.getSubmittedValue()
                        .toString());
    
                UIInput uiInputFixedMode = (UIInput) children.get(3);
                String fixedMode = (String) uiInputFixedMode.getSubmittedValue();
    
                UIInput uiInputValueTextBox = (UIInput) children.get(5);
                String inputValue = (String) uiInputValueTextBox.getSubmittedValue();
                
                /*
                 * 当启用禁用中，所有方式选择都不启用，抛异常；当方式单选框中选择‘不启用’，抛异常
                 * 
                 * */
                if (!isPrincipal && !dymAcount && "none".equals(fixedMode))
                {
                    throw new AcmException(68020, 
                            stringManager.getString("errorCode.68020"));
                }
                
                // Fixed mode requires a non-blank value (68018). A value entered under any other
                // mode is refused (68019) unless title mode is "append". Only the first broken
                // rule is reported.
                if ("fixed".equals(fixedMode)
                        && StringUtils.isBlank(inputValue))
                {
                    throw new AcmException(68018,
                            stringManager.getString("errorCode.68018"));
                }
                
                if (!"fixed".equals(fixedMode)
                        && !("append").equals(titleMode)
                        && StringUtils.isNotBlank(inputValue))
                {
                    throw new AcmException(68019,
                            stringManager.getString("errorCode.68019"));
                }
                return;
            }
            
            
            if (clientId.contains("default3"))
            {
                //邮箱
                if (dataType == CustomPreregProperty.DATATYPE_EMAIL)
                {
                    if (!FuncUtil.isLegalEmail(object.toString()))
                    {
                        throw new AcmException(68001,
                                stringManager.getString("errorCode.68001"));
                    }

                }
                // 手机号
                else if (dataType == CustomPreregProperty.DATATYPE_PHONE)
                {

                    if (!FuncUtil.isLegalPhone(object.toString()))
                    {
                        throw new AcmException(68002,
                                stringManager.getString("errorCode.68002"));
                    }
                }
                // ip地址
                else if (dataType == CustomPreregProperty.DATATYPE_IPV4)
                {
                    if (object.toString().equals("0.0.0.0")
                            || object.toString().equals("255.255.255.255")
                            || !IpMacUtils.isLegalIpV4(object.toString()))
                    {
                        throw new AcmException(68003, stringManager.getString("errorCode.68003"));
                    }

                }
                // IPV6
                else if (dataType == CustomPreregProperty.DATATYPE_IPV6)
                {
                    if (!IpMacUtils.isLegalIpV6All(object.toString()))
                    {
                        throw new AcmException(68004, stringManager.getString("errorCode.68004"));
                    }
                }
                // MAC地址
                else if (dataType == CustomPreregProperty.DATATYPE_MAC)
                {
                    if (!FuncUtil.isLegalMac6(object.toString()))
                    {
                        throw new AcmException(68005,
                                stringManager.getString("errorCode.68005"));
                    }
                }
                // 用户名
                else if (dataType == CustomPreregProperty.DATATYPE_SPEC_USERNAME)
                {
                    if (!FuncUtil.isValidAccountName(object.toString()))
                    {
                        throw new AcmException(68006, stringManager.getString("errorCode.68006"));
                    }
                    else if (((object.toString().toLowerCase()).equals(ANONYMOUS)))
                    {
                        throw new AcmException(68016, stringManager.getString("errorCode.68016"));
                    }
                }
            }
        }
        catch (AcmException e)
        {
            // The summary is the localized warning title and the detail is the exception's
            // message; the ValidatorException marks the field invalid in JSF.
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                    stringManager.getString("customPrereg.canvas.message.warn"), e.getMessage());
            throw new ValidatorException(message);
        }

    }

}
