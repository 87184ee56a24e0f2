/*
 * Declares an empty serializable JPA entity whose XmlEntity names the android.xml template with
 * single-element binding; ByodItemPasswordAndroid names android.xml as its parent.
 */
package com.h3c.imc.byodFastDeploy.entity;

import com.h3c.imc.byodFastDeploy.autotemplate.annotation.BindingType;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.XmlEntity;

import java.io.Serializable;

import javax.persistence.Entity;

@Entity
@XmlEntity(template = "android.xml", bindingType = BindingType.SINGLE_ELEMENT)
public class ByodItemParentAndroid implements Serializable {

    private static final long serialVersionUID = 3145651719173181417L;

}
