/*
 * Stand-in for the host platform's web-page result holder, which the module's managers keep as a bean property
 * for the platform's pages; the module itself sets nothing on it.
 */
package com.h3c.imc.faces.entity;

import java.io.Serializable;

/**
 * 操作结果
 */
public class OperateResult implements Serializable
{
    private static final long serialVersionUID = -3000531541727366791L;
}
