package com.h3c.imc.portal.portalconf.func;

import com.h3c.imc.portal.entity.PortalLoginPage;
import com.h3c.imc.portal.entity.PortalLoginPageParent;

import java.util.List;

/**
 * Portal登录页面文件管理接口
 */
public interface PortalLoginPageMgr {
	/**
	 * 新增自定义登录页
	 * 
	 * @param inPortalParentPage
	 *            自定义Portal登录页面父对象
	 * @param userName
	 *            登录帐号
	 * @param ip
	 *            登录IP
	 */
	public void addPortalLoginPage(PortalLoginPageParent inPortalParentPage,
			String userName, String ip);

	/**
	 * 删除登录页
	 * 
	 * @param pageId
	 *            登录页ID
	 * @param userName
	 *            登录帐号
	 * @param ip
	 *            登录IP
	 */
	public void deletePortalLoginPage(Long pageId, String userName, String ip);

	/**
	 * 编辑登录页
	 * 
	 * @param inPortalParentPage
	 *            自定义Portal登录页面父对象
	 * @param userName
	 *            登录帐号
	 * @param ip
	 *            登录IP
	 * @return 自定义Portal登录页面父对象
	 */
	public PortalLoginPageParent modifyPortalLoginPage(
			PortalLoginPageParent inPortalParentPage, String userName, String ip);

	/**
	 * 查询PORTAL登录页面文件
	 */
	public List<PortalLoginPage> queryByCustomId(Long customId);

	/**
	 * 查询登录页和素材体积
	 */
	public List<PortalLoginPageParent> queryList(Long[] customId);

	/**
	 * 查询PORTAL登录页面Parent文件
	 * 
	 * @return 返回自定义登录页面，父对象表的数据
	 */
	public List<PortalLoginPageParent> queryPortalLoginPageParentList(
			Long[] customId);

	/**
	 * 根据登录页id查询登录页对象
	 * 
	 * @param loginPageId
	 *            登录页id
	 * @return 自定义Portal登录页面父对象
	 */
	public PortalLoginPageParent queryPortalLoginPageById(Long loginPageId);

	/**
	 * 查询属性的属性值
	 * 
	 * @param attrId
	 *            属性ID
	 * @return 属性的属性值
	 */
	public String queryAttrValue(Long attrId);

	/**
	 * 检测登录页的自定义名称是否重复
	 * 
	 * @param customName
	 *            自定义名称
	 * @return true：重复，false：不重复
	 */
	public boolean existRecord(String customName);

	/**
	 * 验证登录页父对象中是否已经存在登录页的记录,如果不存在,则新建
	 */
	public long existedParentRecord();

	/**
	 * 升级初始化
	 */
	public void initUpgrade();

	/**
	 * 查看PORTAL端口组是否被配置过
	 * 
	 * @param customId
	 *            自定义登录页ID
	 * @return true：已配置，false：未配置
	 */
	public boolean isPortalPortGroupUsed(Long customId);
}
