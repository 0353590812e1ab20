/*
 * Holds one Configuration in a field named Configuration, which is null until assigned.
 */
package bean;

/**
 * 扫描仪配置，读写配置时收发的 JSON
 */
public class ScannerConfiguration {
    public Configuration Configuration;
}
