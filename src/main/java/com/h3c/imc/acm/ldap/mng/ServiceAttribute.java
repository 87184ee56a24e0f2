package com.h3c.imc.acm.ldap.mng;

/**
 * Plain holder of a name, type and value. Fields start as empty strings, but the constructor and
 * setters store whatever they are given, null included.
 */
public class ServiceAttribute {
    
    private String name = "";
    
    private String type = "";
    
    private String value = "";
    
    public ServiceAttribute(String name, String type, String value){
        this.name = name;
        this.type = type;
        this.value = value;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * @param value the value to set
     */
    public void setValue(String value) {
        this.value = value;
    }
    
    

}
