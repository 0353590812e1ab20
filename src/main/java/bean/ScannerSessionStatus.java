/*
 * The nested static Status holds the reply fields. The outer Status field is null until filled.
 */
package bean;

/**
 * GET /api/session/status 的回复
 */
public class ScannerSessionStatus {
    public Status Status;

    public static class Status {
        public String State;
        public int NumImagesStored;
    }
}
