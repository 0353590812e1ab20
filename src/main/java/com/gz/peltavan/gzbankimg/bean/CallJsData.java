/*
 * Adds one folderNodeId string to the base callback data. It is null until setFolderNodeId is
 * called.
 */
package com.gz.peltavan.gzbankimg.bean;

/**
 * 回传给H5的文件数据，另带文件夹节点id
 */
public class CallJsData extends com.peltavan.imagepool.bean.CallJsData {
    private String folderNodeId;

    public String getFolderNodeId() {
        return folderNodeId;
    }

    public void setFolderNodeId(String folderNodeId) {
        this.folderNodeId = folderNodeId;
    }
}
