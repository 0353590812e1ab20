package bean;

/**
 * 扫描配置；position 是界面里的行号（100000 为上次使用的扫描仪），随配置一起经 EventBus 传回
 */
public class Configuration {
    public int position;
    public String ScanSide = "Simplex";
    public int SkipBlankPages;
    public String ColorMode = "Color";
    public int DPI = 200;
}
