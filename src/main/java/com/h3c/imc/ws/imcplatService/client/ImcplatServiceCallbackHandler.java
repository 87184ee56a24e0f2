/*
 * Holds empty result and error hooks for login and logout that subclasses override; clientData
 * given to the constructor is returned by getClientData, and is null with the no-argument
 * constructor.
 */
package com.h3c.imc.ws.imcplatService.client;

public abstract class ImcplatServiceCallbackHandler
{
  protected Object clientData;

  public ImcplatServiceCallbackHandler(Object clientData)
  {
    this.clientData = clientData;
  }

  public ImcplatServiceCallbackHandler()
  {
    this.clientData = null;
  }

  public Object getClientData() {
    return this.clientData;
  }

  public void receiveResultlogin(ImcplatServiceStub.WSCommonResult result)
  {
  }

  public void receiveErrorlogin(Exception e)
  {
  }

  public void receiveResultlogout(ImcplatServiceStub.WSCommonResult result)
  {
  }

  public void receiveErrorlogout(Exception e)
  {
  }
}
