/*
 * Plain holder with public fields. ScannerConfiguration and SessionId stay null, and the flags
 * stay false, until assigned.
 */
package bean;

/**
 * 扫描仪列表的一行：名称、地址(addId)、状态(type 0可用、1出错、2其他)、会话和待推送的配置
 */
public class ScannerServiceInfo {
    public String name;
    public boolean isTitle;
    public int type;
    public String addId;
    public boolean canBeUse;
    public ScannerConfiguration ScannerConfiguration;
    public String SessionId;
}
