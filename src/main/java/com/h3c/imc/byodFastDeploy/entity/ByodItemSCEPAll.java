/*
 * Holds the settings of a SCEP certificate enrolment payload both as a row of
 * TBL_BYOD_ITEM_SCEP_ALL and as the data for the scepall.mobileconfig template. Most getters
 * return stored fields, but getName and getSubject overwrite their field with a fixed value on
 * each call, so a value given to setName or setSubject is lost on the next read. The subject is
 * not bound as a plain key: its getter is kept out of the template and names doSubject, which
 * parses the distinguished name and writes it into the template document as nested string arrays.
 */
package com.h3c.imc.byodFastDeploy.entity;

import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Action;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.ActionType;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Actions;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Binding;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.BindingType;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Condition;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.PropertyState;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.XmlEntity;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.XmlTarget;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.XmlTransient;
import com.h3c.imc.byodFastDeploy.autotemplate.process.XmlHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.xpath.XPathExpressionException;

import org.hibernate.annotations.AccessType;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

@Entity
@XmlEntity(template = "scepall.mobileconfig")
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_BYOD_ITEM_SCEP_ALL")
@Table(name = "TBL_BYOD_ITEM_SCEP_ALL")
public class ByodItemSCEPAll implements Serializable {

    private static final long serialVersionUID = -4338766156471293262L;
    /**
     * Applied through the field initialisers below, so a new instance starts with 3 retries and a
     * retry delay of 10.
     */
    public static final Integer RETRY_DELAY_DEFAULT = 10;
    public static final Integer RETRIES_DEFAULT = 3;

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    @Column(name = "URL")
    private String url;

    @Column(name = "NAME")
    private String name;

    @Column(name = "SUBJECT")
    private String subject;

    @Column(name = "RETRIES")
    private Integer retries = RETRIES_DEFAULT;

    @Column(name = "RETRYDELAY")
    private Integer retryDelay = RETRY_DELAY_DEFAULT;

    @Column(name = "KEYSIZE")
    private Integer keySize;

    @Column(name = "CAFINGERPRINT")
    private String caFingerprint;

    /**
     * Lazily loaded link to the owning ByodItem through the ITEM_ID column.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ITEM_ID")
    private ByodItem byodItem;

    @XmlTransient
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Binding(bindingName = "URL")
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Overwrites the field with the fixed name before returning it; since Hibernate reads the
     * field directly, the stored value is whatever setName gave unless getName has run since.
     */
    public String getName() {
        name = "byodSCEPName";
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @XmlTransient
    @Actions(actions = @Action(condition = @Condition(innerValues = PropertyState.STRING), actionType = ActionType.METHOD, xmlTarget = @XmlTarget(customMethod = "doSubject")))
    public String getSubject() {
        subject = "CN=BYODSCEP";
        return subject;
    }

    /**
     * Renders the subject into the template document and throws NamingException when LdapName
     * cannot parse the distinguished name.
     */
    public void doSubject(Document xmlDoc) throws NamingException, XPathExpressionException {
        // Takes the second element of what XmlHelper returns for the Subject key-value pair; this
        // lookup runs before the empty check below, so it happens even when nothing gets written.
        Node node = XmlHelper.getNodeByElemContent("Subject", BindingType.KEYVALUEPAIR)[1];
        String subjectSrc = getSubject();
        if (subjectSrc == null || subjectSrc.equals("")) {
            return;
        }
        // Each attribute gets its own single-entry map, so an RDN such as CN=a+O=b yields two
        // entries; the key is the upper-cased attribute id and the value comes from attr.get(),
        // the first value only.
        List<Map<String, String>> subjects = new ArrayList<Map<String, String>>();
        LdapName ln = new LdapName(subjectSrc);
        // LdapName keeps the rightmost RDN at index 0, so "CN=x,O=y" produces the O pair before
        // the CN pair.
        Iterator<Rdn> it = ln.getRdns().iterator();
        while (it.hasNext()) {
            Rdn rdn = it.next();
            NamingEnumeration<? extends Attribute> all = rdn.toAttributes().getAll();
            while(all.hasMoreElements()) {
                Attribute attr = all.nextElement();
                Map<String, String> m = new HashMap<>();
                m.put(attr.getID().toUpperCase(), attr.get().toString());
                subjects.add(m);
            }
        }
        // For each pair an outer and an inner array are appended to the Subject node, and the
        // inner one gets two string elements, key then value; "CN=BYODSCEP" becomes array, array,
        // string "CN", string "BYODSCEP".
        for (int i = 0; i < subjects.size(); i++) {
            Node innerNode = node.appendChild(xmlDoc.createElement("array"));
            innerNode = innerNode.appendChild(xmlDoc.createElement("array"));
            Map<String, String> m = subjects.get(i);
            Iterator<Map.Entry<String, String>> iterator = m.entrySet().iterator();
            // A single next() call is enough because every map built above holds exactly one
            // entry.
            Map.Entry<String, String> entry = iterator.next();
            Node leaf = innerNode.appendChild(xmlDoc.createElement("string"));
            leaf.setTextContent(entry.getKey());
            leaf = innerNode.appendChild(xmlDoc.createElement("string"));
            leaf.setTextContent(entry.getValue());
        }
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Integer getRetries() {
        return retries;
    }

    public void setRetries(Integer retries) {
        this.retries = retries;
    }

    public Integer getRetryDelay() {
        return retryDelay;
    }

    public void setRetryDelay(Integer retryDelay) {
        this.retryDelay = retryDelay;
    }

    /**
     * Bound to the template key Keysize; it stays null when never set, since the field has no
     * initial value.
     */
    @Binding(bindingName = "Keysize")
    public Integer getKeySize() {
        return keySize;
    }

    public void setKeySize(Integer keySize) {
        this.keySize = keySize;
    }

    /**
     * The fingerprint is stored in CAFINGERPRINT but kept out of the template.
     */
    @XmlTransient
    public String getCaFingerprint() {
        return caFingerprint;
    }

    public void setCaFingerprint(String caFingerprint) {
        this.caFingerprint = caFingerprint;
    }

    @XmlTransient
    public ByodItem getByodItem() {
        return byodItem;
    }

    public void setByodItem(ByodItem byodItem) {
        this.byodItem = byodItem;
    }

}
