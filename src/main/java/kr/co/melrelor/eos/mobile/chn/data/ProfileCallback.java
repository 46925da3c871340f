/*
 * Receives the ProductSummary when a profile request finishes; uploads pass null.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import kr.co.melrelor.eos.mobile.chn.model.ProductSummary;

public interface ProfileCallback {
    void onProfileLoaded(ProductSummary summary);
}
