/*
 * Plain mutable pair of a file id and a file URL, with one getter and one setter for each and no
 * checks on the values.
 */
package com.gz.peltavan.gzbankimg.model;

public class imgmodel {
    private String file_id;
    private String file_url;

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public String getFile_id() {
        return file_id;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getFile_url() {
        return file_url;
    }
}
