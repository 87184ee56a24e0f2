package com.h3c.imc.acm.viewdef.func;

import com.h3c.imc.acm.entity.AcmViewDefine;

import java.util.List;

/**
 * AcmViewDefineMgr定义
 * @ClassName AcmViewDefineMgr
 * 
 */
public interface AcmViewDefineMgr {
     
	/**
	 * 用户视图
	 */
     public static final int ACM_USER_VIEW_ID = 1;
    
    /**
     * 在线用户视图
     */
    public static final int ACM_ONLINE_VIEW_ID = 100;
    
    /**
     * 认证明细
     */
    public static final int ACM_ACCESSDETAIL_VIEW_ID = 200;
    
    /**
	 * 删除自定义视图
	 * 
	 * @param viewDefine
	 *            自定义视图对象
	 */
    public void deleteViewDefine(AcmViewDefine viewDefine);
    
    /**
	 * 插入自定义视图
	 * 
	 * @param viewDefine
	 *            自定义视图对象
	 */
    public void insertViewDefine(AcmViewDefine viewDefine);
    
    /**
	 * 修改自定义视图
	 * 
	 * @param viewDefine
	 *            自定义视图对象
	 */
    public void updateViewDefine(AcmViewDefine viewDefine);
    
    /**
	 * 删除自定义视图
	 * 
	 * @param viewId
	 *            视图编号
	 */
    public void deleteViewDefineByViewId(Integer viewId);
    
    /**
	 * 删除自定义视图
	 * 
	 * @param viewId
	 *            视图编号
	 */
    public void deleteViewDefineByAtrrName(String atrribute,int viewId);
    
    /**
	 * 插入自定义视图
	 * 
	 * @param viewDefines
	 *            自定义视图列表
	 */
    public void saveViewDefines(List<AcmViewDefine> viewDefines);
   
    /**
	 * 查询自定义视图
	 * 
	 * @param viewId
	 *            视图编号
	 * @return 自定义视图列表
	 */
    public List<AcmViewDefine> queryViewDefineByViewId(Integer viewId);
    
    
    
    /**
	 * 上升优先级
	 * 
	 * @param priority
	 *            优先级
	 * @param viewId
	 *            视图编号
	 */
    public void upPriority(Integer priority, Integer viewId);
     
    
    /**
	 * 下降优先级
	 * 
	 * @param priority
	 *            优先级
	 * @param viewId
	 *            视图编号
	 */
    public void downPriority(Integer priority, Integer viewId);
    
    /**
	 * 更新自定义视图表
	 * 
	 * @param priority
	 *            优先级
	 * @param viewId
	 *            视图编号
	 */
    public void updateForDelete(Integer priority, Integer viewId);
    
    /**
	 * 查询自定义视图列表
	 * 
	 * @param id
	 *            自定义视图编号
	 * @return 自定义视图列表
	 */
    
    public List<AcmViewDefine> queryViewDefineById(Long id);
    
    /**
	 * 查询自定义视图列表
	 * 
	 * @param attributeName
	 *            视图属性名称
	 * @param viewId
	 *            视图编号
	 * @return 自定义视图列表
	 */
    
    public List<AcmViewDefine> queryViewDefineByAttribute(String attributeName, Integer viewId);
    
    /**
	 * 查询自定义视图
	 * 
	 * @param viewId
	 *            视图编号
	 * @return 自定义视图列表
	 */
    public List<AcmViewDefine> queryAllByViewId(Integer viewId);
     
}
