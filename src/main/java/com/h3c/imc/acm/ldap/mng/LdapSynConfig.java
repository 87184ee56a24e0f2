/*
 * Converts an LDAP synchronisation configuration between a set of linked maps and an XML string.
 * The form-based setConfigXml fills the maps from an LdapConfig and an LdapUserAttribute, then
 * calls marshal, which builds a DOM tree and serialises it into configXml. Going the other way,
 * setConfigXml(String) stores the text, and unmarshal clears the maps and refills them from the
 * parsed XML. getLdapUserAttribute, getSyncAttribueCouple and getAttribueArray each call unmarshal
 * first, so configXml must be set before them. All methods read and write the same document,
 * configXml and map fields without synchronisation.
 */
package com.h3c.imc.acm.ldap.mng;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.acmservice.func.AcmServiceMgr;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.LdapConfig;
import com.h3c.imc.acm.entity.LdapUserAttribute;
import com.h3c.imc.cams.common.CamsUtils;
import com.h3c.imc.cams.sysinfo.func.CurrencyInfo;
import com.h3c.imc.common.StringManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * LDAP同步配置XML结构<br>
 * <pre>
 * <Config State=1 SynType=0 UserType=0>
 *   <ConfigName></ConfigName> 
 *   <LdapServerID></LdapServerID>
 *   <Filter></Filter>
 *   <FormalImportRule SynLdapNewEntry=1>
 *     <UserImportRule>
 *       <UserAttributeRule AttributeType=0 ImportType=0>
 *         <Name></Name>
 *         <LdapName></LdapName>
 *       </UserAttributeRule>
 *       <UserAttributeRule AttributeType=0 ImportType=1>
 *         <Name></Name>
 *         <AttributeDefault></AttributeDefault>
 *       </UserAttributeRule>
 *       <UserAttributeRule AttributeType=1 ImportType=0>
 *         <Name></Name>
 *         <LdapName></LdapName>
 *       </UserAttributeRule>
 *       <UserAttributeRule AttributeType=1 ImportType=1>
 *         <Name></Name>
 *         <AttributeDefault></AttributeDefault>
 *       </UserAttributeRule>
 *     </UserImportRule>
 *     <ServiceImportRule>
 *       <ServiceRule>
 *         <ServiceTemplateID></ServiceTemplateID>
 *         <ServiceAttributeRule ImportType=0>
 *           <Name></Name>
 *           <LdapName></LdapName>
 *         </ServiceAttributeRule>
 *         <ServiceAttributeRule ImportType=1>
 *           <Name></Name>
 *           <AttributeDefault></AttributeDefault>
 *         </ServiceAttributeRule>
 *       </ServiceRule>
 *     </ServiceImportRule>
 *   </FormalImportRule>
 *   <PreregisterImportRule>
 *     <UserImportRule>
 *       <UserAttributeRule AttributeType=0 ImportType=0>
 *         <Name></Name>
 *         <LdapName></LdapName>
 *       </UserAttributeRule>
 *       <UserAttributeRule AttributeType=0 ImportType=1>
 *         <Name></Name>
 *         <AttributeDefault></AttributeDefault>
 *       </UserAttributeRule>
 *       <UserAttributeRule AttributeType=1 ImportType=0>
 *         <Name></Name>
 *         <LdapName></LdapName>
 *       </UserAttributeRule>
 *       <UserAttributeRule AttributeType=1 ImportType=1>
 *         <Name></Name>
 *         <AttributeDefault></AttributeDefault>
 *       </UserAttributeRule>
 *     </UserImportRule>
 *   </PreregisterImportRule>
 * </Config>
 *</pre> 
 */

public class LdapSynConfig {
    /** 配置是否有效（0：无效，1：有效） */
    public static final String CONFIG_STATE_INVALID = "0";
    /**
     * The state is carried as a string. marshal copies whatever synConfigMap holds under State
     * without checking it against these two values.
     */
    public static final String CONFIG_STATE_VALID = "1";
    
    /** 创建用户类型（0：正式用户，1：预注册用户） */
    public static final String USER_TYPE_FORMAL = "0";
    /**
     * marshal writes a FormalImportRule section when UserType equals USER_TYPE_FORMAL and a
     * PreregisterImportRule section for any other value. unmarshal reads the preregister section
     * only when UserType equals this constant exactly.
     */
    public static final String USER_TYPE_PREREGISTER = "1";
    
    /** 是否同步LDAP的新增用户（0：不同步，1：同步） */
    public static final String SYN_LDAP_NEW_ENTRY_NO = "0";
    /**
     * This flag is written as an attribute of FormalImportRule, so it appears in the XML only for
     * configurations of formal users.
     */
    public static final String SYN_LDAP_NEW_ENTRY_YES = "1";
    
    /** 属性类型（0：标准属性，1：扩展属性） */
    public static final String ATTRIBUTE_TYPE_USER = "0";
    /**
     * On read, parseUserImportRule sends rules whose AttributeType equals ATTRIBUTE_TYPE_USER to
     * the user maps. Every other value, not just this one, goes to the append maps.
     */
    public static final String ATTRIBUTE_TYPE_APPEND = "1";
    
    /** 创建用户的属性值类型（0：LDAP映射属性，1：固定默认值） */
    public static final String IMPORT_TYPE_LDAP = "0";
    /**
     * Whether a rule's value sits in LdapName or in AttributeDefault depends only on equality with
     * IMPORT_TYPE_LDAP. Any other type string, including this one, is written and read as
     * AttributeDefault.
     */
    public static final String IMPORT_TYPE_DEFAULT = "1";
    
    /** 创建用户的属性值类型（0：LDAP映射属性,1:固定默认值,-1:不导入） */
    public static final String IMPORT_TYPE_LDAP_NO = "-1";
    
    /** 方法返回值 */
    public static final int RTN_SUCCESS = 0;
    /**
     * marshal and unmarshal report errors through these codes instead of throwing. The public
     * methods of this class that call them turn RTN_FAILURE into an AcmException.
     */
    public static final int RTN_FAILURE = 1;
    
    /** doc */
    private Document document = null;
    /** XML信息 */
    private String configXml = null;
    /**
     * 基本配置
     * key:State,SynType,UserType,ConfigName,LdapServerID,Filter,SynLdapNewEntry
     */
    private LinkedHashMap<String, String> synConfigMap = new LinkedHashMap<String, String>();
    /**
     * 正式用户基础属性 
     * key:UserAttributeRuleName(基础属性)
     * value:正式用户基础属性的IMPORT_TYPE
     */
    private LinkedHashMap<String, String> userImportRuleTypeMap = new LinkedHashMap<String, String>();
    /**
     * 正式用户基础属性值
     * key:UserAttributeRuleName
     * value:values IMPORT_TYPE ? LdapName : attributeDefault
     */
    private LinkedHashMap<String, String> userImportRuleValueMap = new LinkedHashMap<String, String>();
    /**
     * 正式用户扩展属性
     * key:UserAttributeRuleName(扩展属性)
     * value:正式用户扩展属性值的IMPORT_TYPE
     */
    private LinkedHashMap<String, String> appendImportRuleTypeMap = new LinkedHashMap<String, String>();
    /**
     * 正式用户扩展属性值
     * key:UserAttributeRuleName
     * value: values IMPORT_TYPE ? LdapName : attributeDefault
     */
    private LinkedHashMap<String, String> appendImportRuleValueMap = new LinkedHashMap<String, String>();
    /**
     * 正式用户服务属性
     * 服务的ID和该服务的属性映射
     */
    private LinkedHashMap<String, List<ServiceAttribute>> serviceImportRuleMap = new LinkedHashMap<String, List<ServiceAttribute>>();
    
    /**
     * Shared by all instances. It is used here only to format the error message for a selected
     * service template that is missing or not in normal status.
     */
    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");
    
    /**
     * Rebuilds document from the maps and serialises it into configXml. On a parser, transformer
     * or encoding error it prints the stack trace and returns RTN_FAILURE; configXml is assigned
     * only after a full transform, so it keeps its previous value. synConfigMap must hold a
     * UserType entry, otherwise the equals call below throws NullPointerException.
     */
    public int marshal() {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = null;
        List<ServiceAttribute> asList = null;
        Element root = null;
        Element ele = null;
        ByteArrayOutputStream bufferStream = null;
        try {
            db = dbf.newDocumentBuilder();
            // A fresh document replaces any earlier one, so each call serialises only the current
            // contents of the maps.
            document = db.newDocument();
            // Config
            root = document.createElement("Config");
            document.appendChild(root);
            // unmarshal reads back exactly these three root attributes and the three child element
            // names below. Renaming any of them here needs the same change there, or the value is
            // lost on the round trip.
            root.setAttribute("State", synConfigMap.get("State"));
            root.setAttribute("SynType", synConfigMap.get("SynType"));
            root.setAttribute("UserType", synConfigMap.get("UserType"));
            ele = buildTextElement("ConfigName", synConfigMap.get("ConfigName"));
            root.appendChild(ele);
            ele = buildTextElement("LdapServerID", synConfigMap.get("LdapServerID"));
            root.appendChild(ele);
            ele = buildTextElement("Filter", synConfigMap.get("Filter"));
            root.appendChild(ele);
            // Only one rule section is written. A preregister configuration never carries
            // SynLdapNewEntry or service rules in its XML, even if the maps hold them.
            if (synConfigMap.get("UserType").equals(USER_TYPE_FORMAL)) {
                // FormalImportRule
                ele = this.document.createElement("FormalImportRule");
                root.appendChild(ele);
                // SynLdapNewEntry lives on FormalImportRule rather than on Config, which is why
                // unmarshal reads it only inside the formal branch.
                ele.setAttribute("SynLdapNewEntry", synConfigMap.get("SynLdapNewEntry"));
                // UserImportRule
                ele.appendChild(buildUserImportRule());
                // ServiceImportRule
                Element serviceImportEle = this.document.createElement("ServiceImportRule");
                ele.appendChild(serviceImportEle);
                // The field starts as an empty map and can be null only after
                // setServiceImportRuleMap(null).
                if(serviceImportRuleMap != null) {
                    // Each map entry becomes one ServiceRule. LinkedHashMap keeps insertion order,
                    // so the XML lists services in the order they were put.
                    for(Map.Entry<String, List<ServiceAttribute>> e : this.serviceImportRuleMap.entrySet()) {
                        Element serviceRuleEle = this.document.createElement("ServiceRule");
                        serviceImportEle.appendChild(serviceRuleEle);
                        // The map key is written as the template ID text, and unmarshal uses that
                        // text as the key again.
                        serviceRuleEle.appendChild(buildTextElement("ServiceTemplateID", e.getKey()));
                        
                        asList = e.getValue();
                        // A null or empty list still yields a ServiceRule holding only its
                        // ServiceTemplateID.
                        if (asList != null) {
                            for (ServiceAttribute attribute : asList) {
                                Element serviceAttributeRuleEle = this.document.createElement("ServiceAttributeRule");
                                serviceRuleEle.appendChild(serviceAttributeRuleEle);
                                serviceAttributeRuleEle.setAttribute("ImportType", attribute.getType());
                                serviceAttributeRuleEle.appendChild(buildTextElement("Name", attribute.getName()));
                                // For example, an attribute with name IP_ADDRESS, type "0" and
                                // value "2" gives an LdapName element with text 2, while type "1"
                                // puts the same value in AttributeDefault.
                                if(attribute.getType().equals(IMPORT_TYPE_LDAP)) {
                                    serviceAttributeRuleEle.appendChild(buildTextElement("LdapName", attribute.getValue()));
                                } else {
                                    serviceAttributeRuleEle.appendChild(buildTextElement("AttributeDefault", attribute.getValue()));
                                }
                            }
                        }
                    }
                }
            } else {
                // PreregisterImportRule
                ele = document.createElement("PreregisterImportRule");
                root.appendChild(ele);
                // UserImportRule
                ele.appendChild(buildUserImportRule());
            }

            // The encoding is set here for the XML declaration and again below when decoding the
            // bytes. The two names must match, or non-ASCII text such as Chinese configuration
            // names would come back garbled.
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "GB2312");
            DOMSource source = new DOMSource(document);
            bufferStream = new ByteArrayOutputStream();
            StreamResult streamResult = new StreamResult(bufferStream);
            transformer.transform(source, streamResult);
            // configXml includes the XML declaration naming GB2312, and the DocumentBuilder uses
            // that declaration when parsing the string back.
            this.configXml = bufferStream.toString("GB2312");
        } catch (TransformerConfigurationException te) {
            te.printStackTrace();
            return RTN_FAILURE;
        } catch (ParserConfigurationException pe) {
            pe.printStackTrace();
            return RTN_FAILURE;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return RTN_FAILURE;
        } catch (TransformerException e) {
            e.printStackTrace();
            return RTN_FAILURE;
        } finally {
            // Closing a ByteArrayOutputStream has no effect in the JDK; the block only guards the
            // call.
            if (bufferStream != null) {
                try {
                    bufferStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return RTN_SUCCESS;
    }
    
    /**
     * Builds one UserImportRule element: standard attributes come first with AttributeType 0, then
     * extended ones with AttributeType 1, each in its map's insertion order. The value for each
     * name is looked up in the value map that pairs with its type map. It uses document, so it
     * works only after marshal has created it.
     */
    private Element buildUserImportRule() {
        Element ele = null;
        Element userImportRuleEle = document.createElement("UserImportRule");
        Element attrRuleEle = null;
        for (Map.Entry<String, String> entry : userImportRuleTypeMap.entrySet()) {
            String key = entry.getKey();
            attrRuleEle = document.createElement("UserAttributeRule");
            userImportRuleEle.appendChild(attrRuleEle);
            attrRuleEle.setAttribute("AttributeType", ATTRIBUTE_TYPE_USER);
            attrRuleEle.setAttribute("ImportType", entry.getValue());
            ele = buildTextElement("Name", key);
            attrRuleEle.appendChild(ele);
            // A null import type in the map would throw NullPointerException here. The type
            // string, not the value, decides the element name.
            if(entry.getValue().equals(IMPORT_TYPE_LDAP)) {
                attrRuleEle.appendChild(buildTextElement("LdapName", userImportRuleValueMap.get(key)));
            } else {
                attrRuleEle.appendChild(buildTextElement("AttributeDefault", userImportRuleValueMap.get(key)));
            }
        }
        // Extended attributes follow the same pattern but draw from the append maps. A name
        // present in both sets is written twice, once per AttributeType.
        for (Map.Entry<String, String> entry : appendImportRuleTypeMap.entrySet()) {
            String key = entry.getKey();
            attrRuleEle = document.createElement("UserAttributeRule");
            userImportRuleEle.appendChild(attrRuleEle);
            attrRuleEle.setAttribute("AttributeType", ATTRIBUTE_TYPE_APPEND);
            attrRuleEle.setAttribute("ImportType", entry.getValue());
            ele = buildTextElement("Name", key);
            attrRuleEle.appendChild(ele);
            if(entry.getValue().equals(IMPORT_TYPE_LDAP)) {
                attrRuleEle.appendChild(buildTextElement("LdapName", appendImportRuleValueMap.get(key)));
            } else {
                attrRuleEle.appendChild(buildTextElement("AttributeDefault", appendImportRuleValueMap.get(key)));
            }
        }
        return userImportRuleEle;
    }

    /**
     * Creates an element with a single text child on the current document. Characters such as < or
     * & in the value are escaped by the serialiser and come back unchanged through getNodeText.
     */
    private Element buildTextElement(String name, String value) {
        Element ele = document.createElement(name);
        Text text = document.createTextNode(value);
        ele.appendChild(text);
        return ele;
    }

    /**
     * Parses configXml and refills every map. It clears them first, so after any failure the maps
     * are left empty rather than holding the previous contents. A null configXml makes the
     * StringReader constructor throw NullPointerException, which is not caught here.
     */
    public int unmarshal() {
        // clear also detaches the old document's children before the new parse replaces the
        // document.
        this.clear();
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = null;
        StringReader sr = null;
        try {
            // 禁止DOCTYPE，防止外部实体注入
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            db = dbf.newDocumentBuilder();
            sr = new StringReader(configXml);
            document = db.parse(new InputSource(sr));
        } catch (ParserConfigurationException pe) {
            pe.printStackTrace();
            return RTN_FAILURE;
        } catch (SAXException se) {
            se.printStackTrace();
            return RTN_FAILURE;
        } catch (IOException ie) {
            ie.printStackTrace();
            return RTN_FAILURE;
        } finally {
            if (sr != null) {
                try {
                    sr.close();
                } catch (Exception e) {
                }
            }
        }
        // 获取根元素，如Config
        Element root = document.getDocumentElement();
        // A well-formed document with a different root name is rejected, but the maps have already
        // been cleared.
        if (!root.getNodeName().equals("Config")) {
            return RTN_FAILURE;
        }
        synConfigMap.put("State", root.getAttribute("State"));
        synConfigMap.put("SynType", root.getAttribute("SynType"));
        // DOM getAttribute returns an empty string for a missing attribute. With no UserType,
        // neither rule section is read, while the basic fields still are.
        String userType = root.getAttribute("UserType");
        synConfigMap.put("UserType", root.getAttribute("UserType"));
        Node child = null;
        Node grandChild = null;
        Node greatGrandChild = null;
        Node greatGreatGrandChild = null;
        
        String serviceTemplateId = null;
        List<ServiceAttribute> asList = null;
        String serviceAttributeRuleType = null;
        String serviceAttributeRuleName = null;
        String serviceAttributeRuleLdapName = null;
        String serviceAttributeRuleDefault = null;
        
        // Whitespace text nodes between elements are skipped because each step matches the node
        // name against an element name.
        for (child = root.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeName().equals("ConfigName")) {
                synConfigMap.put("ConfigName", getNodeText(child));
            }
            if (child.getNodeName().equals("LdapServerID")) {
                synConfigMap.put("LdapServerID", getNodeText(child));
            }
            if (child.getNodeName().equals("Filter")) {
                synConfigMap.put("Filter", getNodeText(child));
            }
            // A FormalImportRule section is ignored unless the root declared a formal user type,
            // even if the section is present.
            if (userType.equals(USER_TYPE_FORMAL) && child.getNodeName().equals("FormalImportRule")) {
                synConfigMap.put("SynLdapNewEntry", ((Element) child).getAttribute("SynLdapNewEntry"));
                for (grandChild = child.getFirstChild(); grandChild != null; grandChild = grandChild.getNextSibling()) {
                    if (grandChild.getNodeName().equals("UserImportRule")) {
                        parseUserImportRule(grandChild);
                    }
                    
                    if (grandChild.getNodeName().equals("ServiceImportRule")) {
                        // Every child of ServiceImportRule is treated as a ServiceRule without
                        // checking its name, and each one gets a new list.
                        for(greatGrandChild = grandChild.getFirstChild(); greatGrandChild != null; greatGrandChild = greatGrandChild.getNextSibling()) {
                            // Reset for each rule, so a ServiceRule without a ServiceTemplateID is
                            // stored under a null key, which LinkedHashMap accepts.
                            serviceTemplateId = null;
                            asList = new LinkedList<ServiceAttribute>();
                            for(greatGreatGrandChild = greatGrandChild.getFirstChild(); greatGreatGrandChild != null; 
                                    greatGreatGrandChild = greatGreatGrandChild.getNextSibling()) {
                                if(greatGreatGrandChild.getNodeName().equals("ServiceTemplateID")) {
                                    serviceTemplateId = getNodeText(greatGreatGrandChild);
                                }
                                if(greatGreatGrandChild.getNodeName().equals("ServiceAttributeRule")) {
                                    // A missing ImportType reads as an empty string, which does
                                    // not equal IMPORT_TYPE_LDAP, so the AttributeDefault text is
                                    // used.
                                    serviceAttributeRuleType = ((Element) greatGreatGrandChild).getAttribute("ImportType");
                                    // Reset for each attribute, so a child missing from one rule
                                    // does not inherit the text of the previous rule.
                                    serviceAttributeRuleName = null;
                                    serviceAttributeRuleLdapName = null;
                                    serviceAttributeRuleDefault = null;
                                    for(Node n = greatGreatGrandChild.getFirstChild(); n != null; n = n.getNextSibling()) {
                                        if (n.getNodeName().equals("Name")) {
                                            serviceAttributeRuleName = getNodeText(n);
                                        }
                                        if (n.getNodeName().equals("LdapName")) {
                                            serviceAttributeRuleLdapName = getNodeText(n);
                                        }
                                        if (n.getNodeName().equals("AttributeDefault")) {
                                            serviceAttributeRuleDefault = getNodeText(n);
                                        }
                                    }
                                    ServiceAttribute serviceAttribute = null;;
                                    // Only the child that matches the import type is kept. For
                                    // example, with type "0" the LdapName text is stored and any
                                    // AttributeDefault in the same rule is dropped.
                                    if(serviceAttributeRuleType.equals(IMPORT_TYPE_LDAP)) {
                                        serviceAttribute = new ServiceAttribute(serviceAttributeRuleName, serviceAttributeRuleType, serviceAttributeRuleLdapName);
                                    } else {
                                        serviceAttribute = new ServiceAttribute(serviceAttributeRuleName, serviceAttributeRuleType, serviceAttributeRuleDefault);
                                    }
                                    asList.add(serviceAttribute);
                                }
                            }
                            // When two rules share a template ID, the later list replaces the
                            // earlier one, and the key keeps its first position in the map.
                            this.serviceImportRuleMap.put(serviceTemplateId, asList);
                        }
                    }
                }
            }
            // Only UserImportRule children are read here; a preregister configuration has no
            // service section.
            if (userType.equals(USER_TYPE_PREREGISTER) && child.getNodeName().equals("PreregisterImportRule")) {
                for (grandChild = child.getFirstChild(); grandChild != null; grandChild = grandChild.getNextSibling()) {
                    if (grandChild.getNodeName().equals("UserImportRule")) {
                        parseUserImportRule(grandChild);
                    }
                }
            }
        }
        return RTN_SUCCESS;
    }
    
    //获取同步属性对应关系表
    public TreeMap<String, String> getSyncAttribueCouple() {
        //获取所有属性
        int res = unmarshal();
        // The method re-parses configXml on every call, discarding any changes made to the maps
        // since the last parse. A parse failure becomes an AcmException.
        if(res != RTN_SUCCESS) {
            throw new AcmException(60433);
        }
        // TreeMap sorts keys in natural string order, so user, service and extended entries come
        // out merged alphabetically. For example, a key such as "12 IP_ADDRESS" sorts before
        // "Email" because digits precede capital letters.
        TreeMap<String, String> acmAttribueCouple = new TreeMap<String, String>();
        // Only standard attributes mapped to LDAP with a non-null LDAP name enter the table; those
        // with fixed default values are left out.
        for(String acmAttribue : this.userImportRuleTypeMap.keySet()) {
            String type = this.userImportRuleTypeMap.get(acmAttribue);
            //不映射，使用默认不往对应关系表中放该属性
            if(!type.equals(IMPORT_TYPE_LDAP)) {
                continue;
            }
            if(this.userImportRuleValueMap.get(acmAttribue) == null) {
                continue;
            }
            acmAttribueCouple.put(acmAttribue, this.userImportRuleValueMap.get(acmAttribue));
        }
        // After unmarshal every value here is a non-null list. A null template key turns into the
        // string "null IP_ADDRESS".
        for(String serviceUuid : this.serviceImportRuleMap.keySet()) {
            List<ServiceAttribute> list = this.serviceImportRuleMap.get(serviceUuid);
            // Walking backwards means that if a list holds several IP_ADDRESS entries, the one
            // nearest the start is put last and wins. The import type is not checked, so a
            // default-typed entry contributes its default value too.
            for(int i = list.size() - 1; i >= 0; i--) {
                ServiceAttribute seviceAttribute = list.get(i);
                if(seviceAttribute.getName().equals("IP_ADDRESS")) {
                    acmAttribueCouple.put(serviceUuid + " IP_ADDRESS", seviceAttribute.getValue());
                }
            }
        }
        // Extended attributes are added last. One with the same name as a standard attribute
        // overwrites the standard entry in the table.
        for(String acmAttribue : this.appendImportRuleTypeMap.keySet()) {
            String type = this.appendImportRuleTypeMap.get(acmAttribue);
            //不映射，使用默认不往对应关系表中放该属性
            if(!type.equals(IMPORT_TYPE_LDAP)) {
                continue;
            }
            if(this.appendImportRuleValueMap.get(acmAttribue) == null) {
                continue;
            }
            acmAttribueCouple.put(acmAttribue, this.appendImportRuleValueMap.get(acmAttribue));
        }
        return acmAttribueCouple;
    }
    
    /**
     * Routes each UserAttributeRule into either the user maps or the append maps, keyed by its
     * Name text. Every child of importRule is cast to Element, so the section must contain no text
     * nodes; marshal's output, written without indentation, meets this.
     */
    private void parseUserImportRule(Node importRule) {
        Node grandChild;
        String userAttributeRuleName;
        String userAttribureRuleType;
        String userAttribureRuleLdapName;
        String userAttribureRuleDefault;
        String attributeType;
        for (grandChild = importRule.getFirstChild(); grandChild != null; grandChild = grandChild.getNextSibling()) {
            // A missing AttributeType reads as an empty string and therefore lands in the append
            // maps.
            attributeType = ((Element) grandChild).getAttribute("AttributeType");
            userAttribureRuleType = ((Element) grandChild).getAttribute("ImportType");
            // Reset for each rule. A rule without a Name element is stored under a null key.
            userAttributeRuleName = null;
            userAttribureRuleLdapName = null;
            userAttribureRuleDefault = null;
            for (Node importRuleChild = grandChild.getFirstChild(); importRuleChild != null; importRuleChild = importRuleChild.getNextSibling()) {
                if (importRuleChild.getNodeName().equals("Name")) {
                    userAttributeRuleName = getNodeText(importRuleChild);
                }
                if (importRuleChild.getNodeName().equals("LdapName")) {
                    userAttribureRuleLdapName = getNodeText(importRuleChild);
                }
                if (importRuleChild.getNodeName().equals("AttributeDefault")) {
                    userAttribureRuleDefault = getNodeText(importRuleChild);
                }
            }
            // Type map and value map always receive the same key, so the two maps stay in step for
            // every rule parsed here.
            if (attributeType.equals(ATTRIBUTE_TYPE_USER)) {
                userImportRuleTypeMap.put(userAttributeRuleName, userAttribureRuleType);
                // As with service rules, only the text matching the import type is kept, and the
                // other child is ignored.
                if(userAttribureRuleType.equals(IMPORT_TYPE_LDAP)) {
                    userImportRuleValueMap.put(userAttributeRuleName, userAttribureRuleLdapName);
                } else {
                    userImportRuleValueMap.put(userAttributeRuleName, userAttribureRuleDefault);
                }
            } else {
                appendImportRuleTypeMap.put(userAttributeRuleName, userAttribureRuleType);
                if(userAttribureRuleType.equals(IMPORT_TYPE_LDAP)) {
                    appendImportRuleValueMap.put(userAttributeRuleName, userAttribureRuleLdapName);
                } else {
                    appendImportRuleValueMap.put(userAttributeRuleName, userAttribureRuleDefault);
                }
            }
        }
    }
    
    /**
     * 取得一个结点的文本值，<br>
     * eg:<abc>xyg</abc> 的值为xyg
     * @param node 结点
     * @return String
     */
    private static String getNodeText(Node node) {
        // A node with no children gives an empty string rather than null.
        if (!node.hasChildNodes())
            return "";
        StringBuffer buffer = new StringBuffer();
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            // Node type 3 is Node.TEXT_NODE. Only plain text children are joined, so CDATA
            // sections and the text of nested elements are skipped. The result is trimmed, so a
            // Name element containing "  Email " yields "Email".
            if (child.getNodeType() == 3)
                buffer.append(child.getNodeValue());
        }
        return buffer.toString().trim();
    }

    /**
     * Only stores the text; the maps do not change until unmarshal runs.
     */
    public void setConfigXml(String configXml) {
        this.configXml = configXml;
    }

    /**
     * Empties each map in place rather than replacing it, so a map a caller obtained through a
     * getter is emptied too. Each service list is cleared before the outer map, which also empties
     * lists a caller may still hold. The null checks cover maps replaced through the setters.
     */
    public void clear() {
        if (this.synConfigMap != null)
            this.synConfigMap.clear();
        if (this.userImportRuleTypeMap != null)
            this.userImportRuleTypeMap.clear();
        if (this.userImportRuleValueMap != null)
            this.userImportRuleValueMap.clear();
        if (this.appendImportRuleTypeMap != null)
            this.appendImportRuleTypeMap.clear();
        if (this.appendImportRuleValueMap != null)
            this.appendImportRuleValueMap.clear();
        if(this.serviceImportRuleMap != null) {
            for(Map.Entry<String, List<ServiceAttribute>> e : this.serviceImportRuleMap.entrySet()) {
                List<ServiceAttribute> asList = e.getValue();
                asList.clear();
            }
            this.serviceImportRuleMap.clear();
        }
        if (this.document != null) {
            NodeList nodes = this.document.getChildNodes();
            // NodeList is live, so children are removed from the end to keep the remaining indexes
            // valid.
            for(int i = nodes.getLength() - 1; i >= 0; i--) {
                this.document.removeChild(nodes.item(i));
            }
        }
        this.document = null;
    }
    
    /**
     * 根据LDAP配置和用户属性生成同步配置XML
     * @param ldapConfig LDAP同步配置
     * @param userAttribute LDAP用户属性
     * @param sMgr 业务管理
     */
    public void setConfigXml(LdapConfig ldapConfig, LdapUserAttribute userAttribute, AcmServiceMgr sMgr) {
        // Fills the maps from the form objects and then marshals. The maps are not cleared first,
        // so keys left from earlier calls are also serialised. Service templates are checked
        // against sMgr before the XML is built, and every failure surfaces as an AcmException.
        this.synConfigMap.put("State", ldapConfig.getState().toString());
        this.synConfigMap.put("SynType", ldapConfig.getIfSynType().toString());
        // UserType is fixed to formal, so marshal always writes the FormalImportRule section for
        // configurations built here.
        this.synConfigMap.put("UserType", USER_TYPE_FORMAL);
        this.synConfigMap.put("ConfigName", ldapConfig.getName());
        this.synConfigMap.put("LdapServerID", ldapConfig.getServerId().toString());
        this.synConfigMap.put("Filter", ldapConfig.getFilter());
        this.synConfigMap.put("SynLdapNewEntry", ldapConfig.getIfSynNewUser().toString());

        // UserAttributeRule
        this.userImportRuleTypeMap.put("FullName", userAttribute.getFullName().equals("-1")
                ? IMPORT_TYPE_DEFAULT : IMPORT_TYPE_LDAP);
        // A value of "-1" marks an attribute that is not mapped to LDAP and switches its type to
        // default. FullName stores the raw value either way, so "-1" itself becomes the
        // AttributeDefault text.
        this.userImportRuleValueMap.put("FullName", userAttribute.getFullName());

        this.userImportRuleTypeMap.put("Address", userAttribute.getAddress().equals("-1")
                ? IMPORT_TYPE_DEFAULT : IMPORT_TYPE_LDAP);
        // Unlike FullName, Address replaces "-1" with an empty default value; Phone and Email
        // below do the same.
        this.userImportRuleValueMap.put("Address", userAttribute.getAddress().equals("-1") ? "" : userAttribute.getAddress());

        this.userImportRuleTypeMap.put("Phone", userAttribute.getPhone().equals("-1")
                ? IMPORT_TYPE_DEFAULT : IMPORT_TYPE_LDAP);
        this.userImportRuleValueMap.put("Phone", userAttribute.getPhone().equals("-1") ? "" : userAttribute.getPhone());

        this.userImportRuleTypeMap.put("Email", userAttribute.getEmail().equals("-1")
                ? IMPORT_TYPE_DEFAULT : IMPORT_TYPE_LDAP);
        this.userImportRuleValueMap.put("Email", userAttribute.getEmail().equals("-1") ? "" : userAttribute.getEmail());

        this.userImportRuleTypeMap.put("Certification", userAttribute.getPlatUserCertification().equals("-1")
                ? IMPORT_TYPE_DEFAULT : IMPORT_TYPE_LDAP);
        // Certification and UserName keep the raw value, so an unmapped one is written as
        // AttributeDefault "-1".
        this.userImportRuleValueMap.put("Certification", userAttribute.getPlatUserCertification());

        this.userImportRuleTypeMap.put("UserName", userAttribute.getUserName().equals("-1")
                ? IMPORT_TYPE_DEFAULT : IMPORT_TYPE_LDAP);
        this.userImportRuleValueMap.put("UserName", userAttribute.getUserName());

        // These three keys exist only when CamsUtils.camsInstalled() is true. getLdapUserAttribute
        // tests FeeType, CardPrepay and SelfPay for null for that reason.
        if (CamsUtils.camsInstalled()) {
            // The fee type is compared as text. For example, a fee type of 2 is stored as type "0"
            // with LdapName "2", while -1 gives type "1" with AttributeDefault "-1".
            this.userImportRuleTypeMap.put("FeeType", String.valueOf(userAttribute.getFeeType()).equals("-1") ? IMPORT_TYPE_DEFAULT : IMPORT_TYPE_LDAP);
            this.userImportRuleValueMap.put("FeeType", String.valueOf(userAttribute.getFeeType()));
            
            // CardPrepay and SelfPay are always stored as fixed defaults and never as LDAP
            // mappings.
            this.userImportRuleTypeMap.put("CardPrepay", IMPORT_TYPE_DEFAULT);
            this.userImportRuleValueMap.put("CardPrepay", userAttribute.getCardPrepayValue());
            
            this.userImportRuleTypeMap.put("SelfPay", IMPORT_TYPE_DEFAULT);
            // String.valueOf turns the boolean into "true" or "false", which Boolean.valueOf reads
            // back in getLdapUserAttribute.
            this.userImportRuleValueMap.put("SelfPay", String.valueOf(userAttribute.isIfSelfPay()));
        }

        // When mapped, the value is the LDAP attribute name. When it is "-1", the fixed password
        // from getUserPasswordValue is written as the AttributeDefault text of the XML.
        this.userImportRuleTypeMap.put("UserPassword", userAttribute.getUserPassword().equals("-1")
                ? IMPORT_TYPE_DEFAULT : IMPORT_TYPE_LDAP);
        this.userImportRuleValueMap.put("UserPassword",
                !userAttribute.getUserPassword().equals("-1") ? userAttribute.getUserPassword() : userAttribute.getUserPasswordValue());

        // The same year-month-day pattern is used to parse this value in getLdapUserAttribute, so
        // the two must stay identical.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // When InvalidTime is "-1", a null date falls back to a fixed date string and any other
        // date is formatted. Otherwise the value is the LDAP attribute name.
        this.userImportRuleTypeMap.put("InvalidTime", userAttribute.getInvalidTime().equals("-1")
                ? IMPORT_TYPE_DEFAULT : IMPORT_TYPE_LDAP);
        this.userImportRuleValueMap.put(
                        "InvalidTime",
                        userAttribute.getInvalidTime().equals("-1") ? userAttribute
                                .getInvalidTimeValue() == null ?
                                "2038-01-01" : sdf.format(userAttribute.getInvalidTimeValue())
                                : userAttribute.getInvalidTime());
        // The type of dateFormat follows the InvalidTime flag rather than its own value, so the
        // two are always mapped or defaulted together.
        this.userImportRuleTypeMap.put("dateFormat", userAttribute.getInvalidTime().equals("-1")
                ? IMPORT_TYPE_DEFAULT : IMPORT_TYPE_LDAP);
        this.userImportRuleValueMap.put("dateFormat", userAttribute.getDateFormat());

        // From here on, each attribute follows one pattern. "-1" stores the separate default value
        // from the matching getter with type "1"; anything else stores the LDAP attribute name
        // with type "0".
        this.userImportRuleTypeMap.put("IdleTimeout", userAttribute.getIdleTimeout().equals("-1")
                ? IMPORT_TYPE_DEFAULT : IMPORT_TYPE_LDAP);
        this.userImportRuleValueMap.put("IdleTimeout",
                userAttribute.getIdleTimeout().equals("-1")
                        ? userAttribute.getIdleTimeoutValue() : userAttribute.getIdleTimeout());

        this.userImportRuleTypeMap.put("OnlineLimit", userAttribute.getOnlineLimit().equals("-1")
                ? IMPORT_TYPE_DEFAULT : IMPORT_TYPE_LDAP);
        this.userImportRuleValueMap.put("OnlineLimit",
                userAttribute.getOnlineLimit().equals("-1")
                        ? userAttribute.getOnlineLimitValue() : userAttribute.getOnlineLimit());

        this.userImportRuleTypeMap.put("MacBoundLimit", userAttribute.getMacBoundLimit().equals("-1")
                ? IMPORT_TYPE_DEFAULT : IMPORT_TYPE_LDAP);
        this.userImportRuleValueMap.put("MacBoundLimit",
                userAttribute.getMacBoundLimit().equals("-1")
                        ? userAttribute.getMacBoundLimitValue() : userAttribute.getMacBoundLimit());

        this.userImportRuleTypeMap.put("PromptInfo", userAttribute.getPromptInfo().equals("-1")
                ? IMPORT_TYPE_DEFAULT : IMPORT_TYPE_LDAP);
        this.userImportRuleValueMap.put("PromptInfo",
                userAttribute.getPromptInfo().equals("-1") ? userAttribute.getPromptInfoValue() : userAttribute.getPromptInfo());

        // The NAS, VLAN, SSID and serial-number entries below repeat that pattern.
        // getLdapUserAttribute reads them with null-tolerant checks, so configurations without
        // them still load.
        this.userImportRuleTypeMap.put("NasIp", userAttribute.getNasIp().equals("-1")
                ? IMPORT_TYPE_DEFAULT : IMPORT_TYPE_LDAP);
        this.userImportRuleValueMap.put("NasIp",
                userAttribute.getNasIp().equals("-1") ? userAttribute.getNasIpValue()
                        : userAttribute.getNasIp());

        this.userImportRuleTypeMap.put("NasPort", userAttribute.getNasPort().equals("-1")
                ? IMPORT_TYPE_DEFAULT : IMPORT_TYPE_LDAP);
        this.userImportRuleValueMap.put("NasPort",
                userAttribute.getNasPort().equals("-1") ? userAttribute.getNasPortValue()
                        : userAttribute.getNasPort());

        this.userImportRuleTypeMap.put("Vlan", userAttribute.getVlan().equals("-1")
                ? IMPORT_TYPE_DEFAULT : IMPORT_TYPE_LDAP);
        this.userImportRuleValueMap.put("Vlan",
                userAttribute.getVlan().equals("-1") ? userAttribute.getVlanValue()
                        : userAttribute.getVlan());

        this.userImportRuleTypeMap.put("Vlan2", userAttribute.getVlan2().equals("-1")
                ? IMPORT_TYPE_DEFAULT : IMPORT_TYPE_LDAP);
        this.userImportRuleValueMap.put("Vlan2",
                userAttribute.getVlan2().equals("-1") ? userAttribute.getVlan2Value()
                        : userAttribute.getVlan2());

        this.userImportRuleTypeMap.put("WlanSsid", userAttribute.getWlanSsid().equals("-1")
                ? IMPORT_TYPE_DEFAULT : IMPORT_TYPE_LDAP);
        this.userImportRuleValueMap.put("WlanSsid",
                userAttribute.getWlanSsid().equals("-1") ? userAttribute.getWlanSsidValue()
                        : userAttribute.getWlanSsid());

        this.userImportRuleTypeMap.put("DeviceSn", userAttribute.getDeviceSn().equals("-1")
                ? IMPORT_TYPE_DEFAULT : IMPORT_TYPE_LDAP);
        this.userImportRuleValueMap.put("DeviceSn",
                userAttribute.getDeviceSn().equals("-1") ? userAttribute.getDeviceSnValue()
                        : userAttribute.getDeviceSn());

        /*
         * 如果不是自动申请业务,则绑定所选业务
         */
        // 业务绑定
        if (!FuncUtil.isAutoApplyService()) {
            // Runs only when FuncUtil.isAutoApplyService() returns false. Each selected template
            // in userAttribute becomes one service rule.
            AcmServiceTemplate serviceTemplate = null;
            for (AcmServiceTemplate forTemplate : userAttribute.getServiceTemplates()) {
                serviceTemplate = forTemplate;
                // 如果选中了该业务
                if (serviceTemplate.isSelected()) {
                    // A template that is missing or not in normal status aborts the method with a
                    // localised error naming it. Rules added earlier in this loop stay in the map,
                    // but marshal is not reached.
                    AcmServiceTemplate forAreaEntity = sMgr.queryASTById(serviceTemplate.getServiceTemplateId());
                    if (null == forAreaEntity || !AcmServiceTemplate.STATUS_NORMAL.equals(forAreaEntity.getStatus())) {
                        throw new AcmException(60102,
                                stringManager.getString("errorCode.60102",
                                        new Object[] { serviceTemplate.getServiceTemplateName() }));
                    }

                    // 设置业务属性
                    List<ServiceAttribute> tmpSA = new LinkedList<ServiceAttribute>();
                    // 如果配置了部署地址
                    if (serviceTemplate.getIfDeployIpAddress()) {
                        // The deploy-address index is looked up by template name. A missing entry
                        // gives null, and the equals call then throws NullPointerException.
                        String ipAddressIndex = userAttribute.getDeployIpAddressIndexMap().get(
                                serviceTemplate.getServiceTemplateName());
                        tmpSA.add(new ServiceAttribute("IP_ADDRESS",
                                ipAddressIndex.equals("-1") ? IMPORT_TYPE_DEFAULT
                                        : IMPORT_TYPE_LDAP, ipAddressIndex));
                    }
                    // 放入业务导入规则
                    this.serviceImportRuleMap.put(serviceTemplate.getServiceTemplateId().toString(), tmpSA);
                }
            }
        }
        // The check counts every rule in the map, including any left from earlier calls. For
        // example, 17 rules raise an AcmException before any XML is built.
        if (this.serviceImportRuleMap.size() > 16)
            throw new AcmException(60448); 
        else {
            // configXml is replaced only when marshal succeeds; otherwise an AcmException is
            // thrown.
            int result = marshal();//序列化到xml
            if (result != RTN_SUCCESS)
                throw new AcmException(60433);
        }
    }
    
    /**
     * 获取LDAP用户基本属性信息
     */
    public LdapUserAttribute getLdapUserAttribute() {
        // Parses configXml and rebuilds an LdapUserAttribute, reversing setConfigXml. FullName,
        // Address, Phone, Email, Certification, UserName, InvalidTime, UserPassword, IdleTimeout,
        // OnlineLimit and PromptInfo must be present in the type map, or a NullPointerException is
        // thrown. The later attributes tolerate absence.
        LdapUserAttribute userAttribute = new LdapUserAttribute();
        int result = unmarshal();
        if (result != RTN_SUCCESS)
            throw new AcmException(60433);
        // A mapped attribute returns its LDAP name; an unmapped one returns "-1", the same marker
        // setConfigXml turns back into a default type.
        userAttribute.setFullName(this.userImportRuleTypeMap.get("FullName").equals(IMPORT_TYPE_LDAP) ? this.userImportRuleValueMap
                .get("FullName") : "-1");
        userAttribute.setAddress(this.userImportRuleTypeMap.get("Address").equals(IMPORT_TYPE_LDAP) ? this.userImportRuleValueMap
                .get("Address") : "-1");
        userAttribute.setPhone(this.userImportRuleTypeMap.get("Phone").equals(IMPORT_TYPE_LDAP) ? this.userImportRuleValueMap
                .get("Phone") : "-1");
        userAttribute.setEmail(this.userImportRuleTypeMap.get("Email").equals(IMPORT_TYPE_LDAP) ? this.userImportRuleValueMap
                .get("Email") : "-1");
        userAttribute.setPlatUserCertification(this.userImportRuleTypeMap.get("Certification").equals(IMPORT_TYPE_LDAP) ? this.userImportRuleValueMap
                .get("Certification") : "-1");
        userAttribute.setUserName(this.userImportRuleTypeMap.get("UserName").equals(IMPORT_TYPE_LDAP) ? this.userImportRuleValueMap
                .get("UserName") : "-1");

        if (CamsUtils.camsInstalled()) {
            try {
                // A missing FeeType falls back to 2. Non-numeric text becomes an AcmException.
                userAttribute.setFeeType(this.userImportRuleValueMap.get("FeeType") != null ? Integer.parseInt(this.userImportRuleValueMap.get("FeeType")) : 2);
            } catch (NumberFormatException e) {
                throw new AcmException(60433);
            }
            
            // Presence is tested on the type map, while the amount itself comes from the value
            // map.
            if (this.userImportRuleTypeMap.get("CardPrepay") != null) {
                //转化给页面的值为当前货币显示值
                CurrencyInfo currentCurrencyInfo = CamsUtils.getCurrencyInfoInstance();
                // The stored amount is multiplied by the currency conversion factor and rounded to
                // a whole number. For example, "1.5" with a conversion of 100 becomes 150, and
                // unparseable text becomes 0.
                Integer conversion = currentCurrencyInfo.getConversion();
                String cardPrepayValue = this.userImportRuleValueMap.get("CardPrepay");
                Long targetUnitValue = null;
                if(conversion != null && cardPrepayValue != null) {
                    try {
                        targetUnitValue = Math.round(Double.parseDouble(cardPrepayValue) * conversion);
                    } catch (NumberFormatException e) {
                        targetUnitValue = 0L;
                    }
                    userAttribute.setCardPrepay(BigDecimal.valueOf(targetUnitValue));
                    userAttribute.setCardPrepayDisplay(CamsUtils.convertBigDecimalFeeToString(BigDecimal.valueOf(targetUnitValue), false));
                } else {
                    userAttribute.setCardPrepay(BigDecimal.ZERO);
                    userAttribute.setCardPrepayDisplay(CamsUtils.convertBigDecimalFeeToString(BigDecimal.ZERO, false));
                }
                // The raw stored string is kept alongside the converted amount, so setConfigXml
                // writes the unconverted value back.
                userAttribute.setCardPrepayValue(cardPrepayValue);
            } else {
                userAttribute.setCardPrepay(BigDecimal.ZERO);
                userAttribute.setCardPrepayDisplay(CamsUtils.convertBigDecimalFeeToString(BigDecimal.ZERO, false));
                userAttribute.setCardPrepayValue("0");
            }
            // A missing SelfPay reads as false; any text other than "true", ignoring case, also
            // gives false through Boolean.valueOf.
            userAttribute.setIfSelfPay(this.userImportRuleValueMap.get("SelfPay") == null ? false : Boolean.valueOf(this.userImportRuleValueMap.get("SelfPay")));
        }
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // As with the other attributes, the LDAP name is returned when mapped and "-1" when not.
        userAttribute.setInvalidTime(this.userImportRuleTypeMap.get("InvalidTime").equals(IMPORT_TYPE_LDAP) ? this.userImportRuleValueMap
                .get("InvalidTime") : "-1");
        try {
            // When mapped, the date value is set to the fixed fallback date. Otherwise that
            // fallback string maps back to null, reversing setConfigXml, and any other text is
            // parsed with the year-month-day pattern. A parse failure becomes an AcmException.
            boolean neverExpire = this.userImportRuleTypeMap.get("InvalidTime").equals(IMPORT_TYPE_LDAP);
            if (neverExpire)
                userAttribute.setInvalidTimeValue(sdf.parse("2038-01-01"));
            else
                userAttribute.setInvalidTimeValue("2038-01-01".equals(this.userImportRuleValueMap.get("InvalidTime")) ? null : sdf.parse(this.userImportRuleValueMap.get("InvalidTime")));
                
        } catch (ParseException e) {
            throw new AcmException(60433);
        }
        // A missing dateFormat entry falls back to the fixed code "15".
        userAttribute.setDateFormat(this.userImportRuleValueMap.get("dateFormat") == null ? "15" : this.userImportRuleValueMap
                .get("dateFormat"));

        // Each attribute is split into two fields: the LDAP name or "-1", and the default value or
        // an empty string, with exactly one of them meaningful.
        userAttribute.setUserPassword(this.userImportRuleTypeMap.get("UserPassword").equals(IMPORT_TYPE_LDAP) ? this.userImportRuleValueMap
                .get("UserPassword") : "-1");
        userAttribute.setUserPasswordValue(this.userImportRuleTypeMap.get("UserPassword").equals(IMPORT_TYPE_LDAP) ? "" : this.userImportRuleValueMap
                .get("UserPassword"));
        userAttribute.setUserPasswordValue(this.userImportRuleTypeMap.get("UserPassword").equals(IMPORT_TYPE_LDAP) ? "" : this.userImportRuleValueMap
                .get("UserPassword"));

        // IdleTimeout and OnlineLimit use the same two-field split.
        userAttribute.setIdleTimeout(this.userImportRuleTypeMap.get("IdleTimeout").equals(IMPORT_TYPE_LDAP) ? this.userImportRuleValueMap
                .get("IdleTimeout") : "-1");
        userAttribute.setIdleTimeoutValue(this.userImportRuleTypeMap.get("IdleTimeout").equals(IMPORT_TYPE_LDAP) ? "" : this.userImportRuleValueMap
                .get("IdleTimeout"));

        userAttribute.setOnlineLimit(this.userImportRuleTypeMap.get("OnlineLimit").equals(IMPORT_TYPE_LDAP) ? this.userImportRuleValueMap
                .get("OnlineLimit") : "-1");
        userAttribute.setOnlineLimitValue(this.userImportRuleTypeMap.get("OnlineLimit").equals(IMPORT_TYPE_LDAP) ? "" : this.userImportRuleValueMap
                .get("OnlineLimit"));

        // Putting the constant first in the equals call keeps a missing entry from throwing.
        // MacBoundLimitValue falls back to "1" when the entry is missing or mapped.
        userAttribute.setMacBoundLimit((IMPORT_TYPE_LDAP.equals(this.userImportRuleTypeMap.get("MacBoundLimit"))) ? this.userImportRuleValueMap
                .get("MacBoundLimit") : "-1");
        userAttribute.setMacBoundLimitValue((this.userImportRuleTypeMap.get("MacBoundLimit") == null) || (IMPORT_TYPE_LDAP.equals(this.userImportRuleTypeMap.get("MacBoundLimit"))) ? "1" : this.userImportRuleValueMap
                .get("MacBoundLimit"));

        userAttribute.setPromptInfo(this.userImportRuleTypeMap.get("PromptInfo").equals(IMPORT_TYPE_LDAP) ? this.userImportRuleValueMap
                .get("PromptInfo") : "-1");
        userAttribute.setPromptInfoValue(this.userImportRuleTypeMap.get("PromptInfo").equals(IMPORT_TYPE_LDAP) ? "" : this.userImportRuleValueMap
                .get("PromptInfo"));
        // The flag is true exactly when PromptInfo holds a fixed default rather than an LDAP
        // mapping.
        userAttribute.setShowPromptInfoValue(!this.userImportRuleTypeMap.get("PromptInfo").equals(IMPORT_TYPE_LDAP));

        // If NasIp is absent from the type map, NasIp becomes "-1" and NasIpValue becomes null
        // from the value map. NasPort, Vlan, Vlan2 and WlanSsid behave the same way.
        userAttribute.setNasIp((IMPORT_TYPE_LDAP.equals(this.userImportRuleTypeMap.get("NasIp"))) ? this.userImportRuleValueMap
                .get("NasIp") : "-1");
        userAttribute.setNasIpValue((IMPORT_TYPE_LDAP.equals(this.userImportRuleTypeMap.get("NasIp"))) ? ""
                : this.userImportRuleValueMap.get("NasIp"));

        userAttribute.setNasPort((IMPORT_TYPE_LDAP.equals(this.userImportRuleTypeMap.get("NasPort"))) ? this.userImportRuleValueMap
                .get("NasPort") : "-1");
        userAttribute.setNasPortValue((IMPORT_TYPE_LDAP.equals(this.userImportRuleTypeMap.get("NasPort"))) ? ""
                : this.userImportRuleValueMap.get("NasPort"));

        userAttribute.setVlan((IMPORT_TYPE_LDAP.equals(this.userImportRuleTypeMap.get("Vlan"))) ? this.userImportRuleValueMap
                .get("Vlan") : "-1");
        userAttribute.setVlanValue((IMPORT_TYPE_LDAP.equals(this.userImportRuleTypeMap.get("Vlan"))) ? ""
                : this.userImportRuleValueMap.get("Vlan"));

        userAttribute.setVlan2((IMPORT_TYPE_LDAP.equals(this.userImportRuleTypeMap.get("Vlan2"))) ? this.userImportRuleValueMap
                .get("Vlan2") : "-1");
        userAttribute.setVlan2Value((IMPORT_TYPE_LDAP.equals(this.userImportRuleTypeMap.get("Vlan2"))) ? ""
                : this.userImportRuleValueMap.get("Vlan2"));

        userAttribute.setWlanSsid((IMPORT_TYPE_LDAP.equals(this.userImportRuleTypeMap.get("WlanSsid"))) ? this.userImportRuleValueMap
                .get("WlanSsid") : "-1");
        userAttribute.setWlanSsidValue((IMPORT_TYPE_LDAP.equals(this.userImportRuleTypeMap.get("WlanSsid"))) ? ""
                : this.userImportRuleValueMap.get("WlanSsid"));

        userAttribute.setDeviceSn((IMPORT_TYPE_LDAP.equals(this.userImportRuleTypeMap.get("DeviceSn"))) ? this.userImportRuleValueMap
                .get("DeviceSn") : "-1");
        // DeviceSnValue is empty both when the entry is missing and when it is mapped, so it is
        // never null.
        userAttribute.setDeviceSnValue((this.userImportRuleTypeMap.get("DeviceSn") != null)
                && (!IMPORT_TYPE_LDAP.equals(this.userImportRuleTypeMap.get("DeviceSn"))) ? this.userImportRuleValueMap
                .get("DeviceSn") : "");

        // Keyed by the template ID text read from the XML.
        Map<String, String> deployIpAddressIndexMap = new HashMap<String, String>();
        List<ServiceAttribute> tmpSA = null;
        for (Map.Entry<String, List<ServiceAttribute>> e : this.serviceImportRuleMap.entrySet()) {
            tmpSA = e.getValue();
            String defautIpAddressIndex = "-1";
            // An empty list gives "-1". Otherwise the first attribute's value is used whatever its
            // name or type.
            if(tmpSA.size() > 0) {
                // 绑定的服务只有一个IP_ADDRESS
                defautIpAddressIndex = tmpSA.get(0).getValue();
            }
            deployIpAddressIndexMap.put(e.getKey(), defautIpAddressIndex);
        }
        // When no service rules exist, the setter is not called and userAttribute keeps its own
        // initial value.
        if (deployIpAddressIndexMap.size() > 0) {
            userAttribute.setServiceTemplatesValue(deployIpAddressIndexMap);
        }

        // 扩展属性
        userAttribute.setAppendImportRuleTypeMap(this.appendImportRuleTypeMap);
        // Extended attributes are handed over as the two maps rather than as named fields like the
        // standard ones.
        userAttribute.setAppendImportRuleValueMap(this.appendImportRuleValueMap);

        return userAttribute;
    }

    /**
     * Returns the text last set or last produced by marshal; it is not regenerated from the
     * current maps.
     */
    public String getConfigXml() {
        return configXml;
    }
    
    /**
     * Replaces the map object itself. The next unmarshal or clear empties and refills whatever map
     * is installed here.
     */
    public void setSynConfigMap(LinkedHashMap<String, String> synConfigMap) {
        this.synConfigMap = synConfigMap;
    }

    /**
     * Returns the live map, so changes a caller makes are seen by marshal.
     */
    public LinkedHashMap<String, String> getSynConfigMap() {
        return synConfigMap;
    }

    /**
     * The same replacement and live-map rules apply to each of the following setters and getters.
     */
    public void setUserImportRuleTypeMap(LinkedHashMap<String, String> userImportRuleTypeMap) {
        this.userImportRuleTypeMap = userImportRuleTypeMap;
    }

    public LinkedHashMap<String, String> getUserImportRuleTypeMap() {
        return userImportRuleTypeMap;
    }

    /**
     * This map must hold a value for every key of the user type map, or marshal writes a rule
     * without a usable value.
     */
    public void setUserImportRuleValueMap(LinkedHashMap<String, String> userImportRuleValueMap) {
        this.userImportRuleValueMap = userImportRuleValueMap;
    }

    public LinkedHashMap<String, String> getUserImportRuleValueMap() {
        return userImportRuleValueMap;
    }

    /**
     * Extended-attribute names set here are written with AttributeType 1 by buildUserImportRule.
     */
    public void setAppendImportRuleTypeMap(LinkedHashMap<String, String> appendImportRuleTypeMap) {
        this.appendImportRuleTypeMap = appendImportRuleTypeMap;
    }

    public LinkedHashMap<String, String> getAppendImportRuleTypeMap() {
        return appendImportRuleTypeMap;
    }

    public void setAppendImportRuleValueMap(LinkedHashMap<String, String> appendImportRuleValueMap) {
        this.appendImportRuleValueMap = appendImportRuleValueMap;
    }

    public LinkedHashMap<String, String> getAppendImportRuleValueMap() {
        return appendImportRuleValueMap;
    }
    
    /**
     * Each list must be non-null for getSyncAttribueCouple and getLdapUserAttribute, which call
     * size on it.
     */
    public void setServiceImportRuleMap(LinkedHashMap<String, List<ServiceAttribute>> serviceImportRuleMap) {
        this.serviceImportRuleMap = serviceImportRuleMap;
    }

    public LinkedHashMap<String, List<ServiceAttribute>> getServiceImportRuleMap() {
        return serviceImportRuleMap;
    }

    
    /**
     * Adds a key, user_name, that differs from the UserName key used elsewhere, with type "0", the
     * value of IMPORT_TYPE_LDAP. Nothing is marshalled here, and the entry is lost on the next
     * unmarshal unless marshal runs first.
     */
    public void setUserAttrName(String userAttrName) {
        userImportRuleTypeMap.put("user_name", "0");
        userImportRuleValueMap.put("user_name", userAttrName);
    }
    
    /**
     * Lists the LDAP side of getSyncAttribueCouple in key order. It re-parses configXml, so it
     * reflects the stored XML rather than unsaved map changes, and may contain duplicates when
     * several attributes map to one LDAP name.
     */
    public List<String> getAttribueArray() {
        List<String> attributes = new ArrayList<String>();
        attributes.addAll(getSyncAttribueCouple().values());
        return attributes;
    }
}
