// Stand-in for the payment platform's recommended item: the Serializable that DKSuspensionService
// receives under "corss_recomend_data" and hands to SuspensionController. No members are called.
package com.bridetra.platform.single.item;

import java.io.Serializable;

public class RecommendItem implements Serializable {
  private static final long serialVersionUID = 1L;
}
