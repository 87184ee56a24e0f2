/*
 * Stand-in for the host platform's view of one additional user field with the value searched for, as user query
 * pages hand it on; the module only carries such views in AcmUserQueryCondition.
 */
package com.h3c.imc.usr.entity;

import java.io.Serializable;

/**
 * 扩展信息查询视图
 */
public class AppendInfoDefineView implements Serializable
{
    private static final long serialVersionUID = -1907447301712549836L;
}
