/*
 * The nested static Status holds the reply field. The outer Status field is null until filled.
 */
package bean;

/**
 * GET /api/scanner/status 的回复
 */
public class ScannerStatus {
    public Status Status;

    public static class Status {
        public String ScannerState;
    }
}
