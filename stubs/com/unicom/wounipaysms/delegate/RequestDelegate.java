// Stand-in for the Unicom SMS-pay SDK's request callback interface.
package com.unicom.wounipaysms.delegate;

public interface RequestDelegate {
  void requestFailed(int innercode, String message);

  void requestSuccessed(Object reponse);
}
