/*
 * Gives callers of the query service a base class with one empty result hook and one empty error
 * hook per operation, so a subclass overrides only the pairs it needs. Result hooks take the
 * stub's array or record types, two take a plain String array, and each error hook takes an
 * Exception. clientData is set by the constructor, null with the no-argument one, and read back
 * through getClientData.
 */
package com.h3c.imc.ws.imcwsmService.client;

public abstract class ImcwsmServiceCallbackHandler
{
  /**
   * Protected, so subclasses may read or replace it directly instead of through getClientData.
   */
  protected Object clientData;

  public ImcwsmServiceCallbackHandler(Object clientData)
  {
    this.clientData = clientData;
  }

  public ImcwsmServiceCallbackHandler()
  {
    this.clientData = null;
  }

  public Object getClientData() {
    return this.clientData;
  }

  /**
   * AcBasicInfoArray is also the result type of queryAcBasicInfoByCondition, so one handling
   * routine can serve both hooks.
   */
  public void receiveResultqueryAcBasicInfo(ImcwsmServiceStub.AcBasicInfoArray result)
  {
  }

  /**
   * Error hooks do nothing by default, so a subclass that does not override one ignores that
   * exception.
   */
  public void receiveErrorqueryAcBasicInfo(Exception e)
  {
  }

  /**
   * This hook has its own ApPerfInfoExtArray type, unlike the other AP performance hooks that
   * share ApPerfInfoArray.
   */
  public void receiveResultqueryApPerfInfoExtByHour(ImcwsmServiceStub.ApPerfInfoExtArray result)
  {
  }

  public void receiveErrorqueryApPerfInfoExtByHour(Exception e)
  {
  }

  /**
   * ApPerfInfoArray is shared by the ByHour, ByHourByCondition, LastHour and LastHourByCondition
   * AP hooks.
   */
  public void receiveResultqueryApPerfInfoByHour(ImcwsmServiceStub.ApPerfInfoArray result)
  {
  }

  public void receiveErrorqueryApPerfInfoByHour(Exception e)
  {
  }

  /**
   * ApPerfInfoBySsidArray serves four hooks: this one and the ByHour, LastHour and
   * ByHourByCondition forms of the per-Ssid AP query.
   */
  public void receiveResultqueryApPerfInfoBySsidLastHourByCondition(ImcwsmServiceStub.ApPerfInfoBySsidArray result)
  {
  }

  public void receiveErrorqueryApPerfInfoBySsidLastHourByCondition(Exception e)
  {
  }

  /**
   * LocationInfoArray is used by no other hook.
   */
  public void receiveResultqueryLocationInfo(ImcwsmServiceStub.LocationInfoArray result)
  {
  }

  public void receiveErrorqueryLocationInfo(Exception e)
  {
  }

  /**
   * queryAllClientBasicInfo delivers a ClientBasicInfoArray, while queryClientBasicInfo delivers a
   * single ClientBasicInfo.
   */
  public void receiveResultqueryAllClientBasicInfo(ImcwsmServiceStub.ClientBasicInfoArray result)
  {
  }

  public void receiveErrorqueryAllClientBasicInfo(Exception e)
  {
  }

  /**
   * AcAlarmInfoArray also comes back from queryAcAlarmInfo.
   */
  public void receiveResultqueryAcAlarmInfoByCondition(ImcwsmServiceStub.AcAlarmInfoArray result)
  {
  }

  public void receiveErrorqueryAcAlarmInfoByCondition(Exception e)
  {
  }

  /**
   * AcPerfInfoArray is shared by four AC performance hooks: this one, LastHour, ByHour and
   * ByHourByCondition.
   */
  public void receiveResultqueryAcPerfInfoLastHourByCondition(ImcwsmServiceStub.AcPerfInfoArray result)
  {
  }

  public void receiveErrorqueryAcPerfInfoLastHourByCondition(Exception e)
  {
  }

  /**
   * The result is a plain String array rather than a stub type, as with queryHbydAcPerfInfoByHour.
   */
  public void receiveResultqueryHbydLocationPerfInfoByHour(String[] result)
  {
  }

  public void receiveErrorqueryHbydLocationPerfInfoByHour(Exception e)
  {
  }

  /**
   * A single ClientBasicInfo, not an array, is passed to this hook.
   */
  public void receiveResultqueryClientBasicInfo(ImcwsmServiceStub.ClientBasicInfo result)
  {
  }

  public void receiveErrorqueryClientBasicInfo(Exception e)
  {
  }

  public void receiveResultqueryApAlarmInfoByCondition(ImcwsmServiceStub.ApAlarmInfoArray result)
  {
  }

  public void receiveErrorqueryApAlarmInfoByCondition(Exception e)
  {
  }

  /**
   * AcPerfInfoBySsidArray is the result of four hooks: this one and the ByHour, LastHour and
   * ByHourByCondition forms.
   */
  public void receiveResultqueryAcPerfInfoBySsidLastHourByCondition(ImcwsmServiceStub.AcPerfInfoBySsidArray result)
  {
  }

  public void receiveErrorqueryAcPerfInfoBySsidLastHourByCondition(Exception e)
  {
  }

  public void receiveResultqueryAcPerfInfoLastHour(ImcwsmServiceStub.AcPerfInfoArray result)
  {
  }

  public void receiveErrorqueryAcPerfInfoLastHour(Exception e)
  {
  }

  public void receiveResultqueryAcPerfInfoBySsidByHour(ImcwsmServiceStub.AcPerfInfoBySsidArray result)
  {
  }

  public void receiveErrorqueryAcPerfInfoBySsidByHour(Exception e)
  {
  }

  public void receiveResultqueryApPerfInfoLastHourByCondition(ImcwsmServiceStub.ApPerfInfoArray result)
  {
  }

  public void receiveErrorqueryApPerfInfoLastHourByCondition(Exception e)
  {
  }

  public void receiveResultqueryApPerfInfoBySsidByHour(ImcwsmServiceStub.ApPerfInfoBySsidArray result)
  {
  }

  public void receiveErrorqueryApPerfInfoBySsidByHour(Exception e)
  {
  }

  public void receiveResultqueryAcPerfInfoByHour(ImcwsmServiceStub.AcPerfInfoArray result)
  {
  }

  public void receiveErrorqueryAcPerfInfoByHour(Exception e)
  {
  }

  public void receiveResultqueryApPerfInfoBySsidLastHour(ImcwsmServiceStub.ApPerfInfoBySsidArray result)
  {
  }

  public void receiveErrorqueryApPerfInfoBySsidLastHour(Exception e)
  {
  }

  public void receiveResultqueryApBasicInfo(ImcwsmServiceStub.ApBasicInfoArray result)
  {
  }

  public void receiveErrorqueryApBasicInfo(Exception e)
  {
  }

  public void receiveResultqueryAcPerfInfoBySsidLastHour(ImcwsmServiceStub.AcPerfInfoBySsidArray result)
  {
  }

  public void receiveErrorqueryAcPerfInfoBySsidLastHour(Exception e)
  {
  }

  public void receiveResultqueryAcBasicInfoByCondition(ImcwsmServiceStub.AcBasicInfoArray result)
  {
  }

  public void receiveErrorqueryAcBasicInfoByCondition(Exception e)
  {
  }

  public void receiveResultqueryApBasicInfoByCondition(ImcwsmServiceStub.ApBasicInfoArray result)
  {
  }

  public void receiveErrorqueryApBasicInfoByCondition(Exception e)
  {
  }

  public void receiveResultqueryHotSpotInfo(ImcwsmServiceStub.HotSpotInfoArray result)
  {
  }

  public void receiveErrorqueryHotSpotInfo(Exception e)
  {
  }

  public void receiveResultqueryApPerfInfoByHourByCondition(ImcwsmServiceStub.ApPerfInfoArray result)
  {
  }

  public void receiveErrorqueryApPerfInfoByHourByCondition(Exception e)
  {
  }

  public void receiveResultqueryApAlarmInfo(ImcwsmServiceStub.ApAlarmInfoArray result)
  {
  }

  public void receiveErrorqueryApAlarmInfo(Exception e)
  {
  }

  /**
   * Second of the two hooks whose result is a String array.
   */
  public void receiveResultqueryHbydAcPerfInfoByHour(String[] result)
  {
  }

  public void receiveErrorqueryHbydAcPerfInfoByHour(Exception e)
  {
  }

  public void receiveResultqueryApPerfInfoBySsidByHourByCondition(ImcwsmServiceStub.ApPerfInfoBySsidArray result)
  {
  }

  public void receiveErrorqueryApPerfInfoBySsidByHourByCondition(Exception e)
  {
  }

  public void receiveResultqueryAcPerfInfoBySsidByHourByCondition(ImcwsmServiceStub.AcPerfInfoBySsidArray result)
  {
  }

  public void receiveErrorqueryAcPerfInfoBySsidByHourByCondition(Exception e)
  {
  }

  public void receiveResultqueryApPerfInfoLastHour(ImcwsmServiceStub.ApPerfInfoArray result)
  {
  }

  public void receiveErrorqueryApPerfInfoLastHour(Exception e)
  {
  }

  public void receiveResultqueryAcAlarmInfo(ImcwsmServiceStub.AcAlarmInfoArray result)
  {
  }

  public void receiveErrorqueryAcAlarmInfo(Exception e)
  {
  }

  /**
   * Like every pair here, these hooks are named receiveResult and receiveError followed by the
   * operation name.
   */
  public void receiveResultqueryAcPerfInfoByHourByCondition(ImcwsmServiceStub.AcPerfInfoArray result)
  {
  }

  public void receiveErrorqueryAcPerfInfoByHourByCondition(Exception e)
  {
  }
}
