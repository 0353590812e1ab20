/*
 * Receives the decoded text of a scanned code.
 */
package com.peltavan.imagepool.code.decode;

public interface ScanCallback {

	void onScanResult(String result);
}
