/*
 * Two certificate kinds, CA and CLIENT, carried by CertGenInfo.
 */
package com.h3c.imc.byodFastDeploy.autotemplate.process;

public enum CertType {
	
	CA,
	CLIENT

}
